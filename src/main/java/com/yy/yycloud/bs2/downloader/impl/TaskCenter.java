/*
 * Process-wide coordinator that submits downloader tasks to one DownloaderThreadPool and turns
 * worker messages into listener callbacks on the main thread. addTask skips any downloader whose
 * file path is already in taskIds. The handler drops that path on a pause, done, error or unknown
 * message, so the same path can be added again once its task ends. Workers call sendMessage with a
 * code and the downloader, and handleMessage dispatches on the code.
 */
package com.yy.yycloud.bs2.downloader.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.yycloud.bs2.BS2Consts;

import java.util.HashSet;
import java.util.Set;

public class TaskCenter {
    public DownloaderThreadPool threadPool;
    public static TaskCenter instance  = new TaskCenter();
    /**
     * Holds the file paths of added downloads that are not yet paused, done or failed, and lets
     * addTask drop duplicates.
     */
    public final Set<String> taskIds = new HashSet<String>();

    public Handler handler;
    public static final int MSG_START = 1;
    public static final int MSG_PAUSE = 2;
    public static final int MSG_CANCEL = 3;
    public static final int MSG_PROGRESS = 4;
    public static final int MSG_DONE = 255;
    public static final int MSG_ERROR = -1;

    public TaskCenter() {
        super();

        threadPool = new DownloaderThreadPool();
        threadPool.startPool();

        // Bound to the main looper, so every callback below runs on the UI thread, whichever
        // thread sent the message.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                DownloaderImpl downloader = (DownloaderImpl)msg.obj;
                // Every message object must be a DownloaderImpl, and its current result code goes
                // along with each event.
                int error = downloader.getResultCode();
                switch (msg.what) {
                    case MSG_PAUSE:
                        taskIds.remove(downloader.getFilePath());
                        downloader.notifyEvent(MSG_PAUSE, error);
                        break;
                    case MSG_DONE:
                        taskIds.remove(downloader.getFilePath());
                        downloader.notifyEvent(MSG_DONE, error);
                        break;
                    case MSG_START:
                        downloader.notifyEvent(MSG_START, error);
                        break;
                    case MSG_ERROR:
                        taskIds.remove(downloader.getFilePath());
                        downloader.notifyEvent(MSG_ERROR, error);
                        break;
                    case MSG_CANCEL:
                        // A cancel reaches listeners as a progress notification with the current
                        // figures, and the path stays in taskIds.
                        downloader.notifyProgress(downloader.getProgress(), downloader.getProgressTotal(), downloader.getProgressBytes());
                        break;
                    default:
                        // Codes with no case of their own, MSG_PROGRESS among them, are treated as
                        // completion.
                        taskIds.remove(downloader.getFilePath());
                        downloader.notifyEvent(MSG_DONE, error);
                        break;
                }
            }
        };
    }

    public int startTask(final DownloaderImpl task) {
        // Unlike addTask, this skips the duplicate check and records no path.
        boolean bOk = threadPool.submitTask(task.getTask());
        if (!bOk) {
            return BS2Consts.RES.FAILED;
        }

        return BS2Consts.RES.SUCCESS;
    }

    public int addTask(DownloaderImpl task) {
        String id = task.getFilePath();
        if(taskIds.contains(id))
        {
            return BS2Consts.RES.SUCCESS;
        }
        // The path is recorded before submission and stays recorded even if submission fails.
        taskIds.add(id);
        boolean bOk = threadPool.submitTask(task.getTask());
        if (!bOk) {
            return BS2Consts.RES.FAILED;
        }
        return BS2Consts.RES.SUCCESS;
    }

    public int cancelTask(DownloaderImpl task)  {
        boolean bOk = threadPool.cancelTask(task.getTask());
        if (!bOk) {
            return BS2Consts.RES.FAILED;
        }
        return BS2Consts.RES.SUCCESS;
    }

    public static TaskCenter getInstance() {
        return instance;
    }


    public int pauseTask(DownloaderImpl task) {
        boolean bOk = threadPool.pauseTask(task.getTask());
        if (!bOk) {
            return BS2Consts.RES.FAILED;
        }

        return BS2Consts.RES.SUCCESS;
    }

    public void sendMessage(int msgId, DownloaderImpl task) {
        Message msg = handler.obtainMessage(msgId, task);
        msg.sendToTarget();
    }
}
