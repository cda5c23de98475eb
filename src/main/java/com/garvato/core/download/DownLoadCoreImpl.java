/*
 * Runs downloads one at a time from a shared FIFO queue (downloadQueue) into a single directory
 * (downloadDir). addDownload validates and enqueues an item, prepares the directory and starts the
 * chain when the queue holds exactly one item. startDownload always works on the head entry. When
 * a download succeeds, the head is removed, the ad statistics are reported and openFile starts the
 * next download before opening or installing the finished file. When a download fails, the head is
 * removed and the next one starts at once. Progress and results go out as RxBus events, and an
 * empty queue posts DownloadSuccess.
 */
package com.garvato.core.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.DiskCache;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.plugin.main.events.IDownLoadClient_onDownLoadProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IDownLoadClient_onDownLoadResult_EventArgs;
import com.yy.mobile.plugin.main.events.IDownLoadClient_setNotificationInfo_EventArgs;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.athena.util.toast.ToastUtil;

public class DownLoadCoreImpl extends AbstractBaseCore implements IDownLoadCore {
    public static final String TAG = "DownLoadCoreImpl";

    /**
     * Relative sub-path joined under a "garvato" folder in addDownload to form the directory name
     * passed to initDownloadDir.
     */
    public static String downloadSubDir = "download";
    /**
     * Stays null until initDownloadDir succeeds; startDownload resolves every target file against
     * it.
     */
    public File downloadDir;

    /**
     * Created lazily by addDownload; index 0 is always the entry being downloaded, and it is
     * removed before the next download starts.
     */
    public List<DownLoadFileInfo> downloadQueue;
    public Context context;

    public DownLoadCoreImpl() {
        context = BasicConfig.getInstance().getAppContext();
    }

    /**
     * Resolves downloadDir only once, while it is null. The disk-cache location is tried first. If
     * that directory cannot be created, the app's files dir is used instead. If the cache lookup
     * returns null, a relative File built from the name is used.
     */
    private void initDownloadDir(String name) {
        try {
            if (downloadDir == null) {

                downloadDir = DiskCache.getDiskCacheDir(context, name);
                if (downloadDir != null) {
                    if (!downloadDir.exists() && !downloadDir.mkdirs()) {
                        MLog.error(TAG, "Can't create update dir " + downloadDir);
                        downloadDir = context.getFilesDir();
                    }
                } else {
                    downloadDir = new File(name);
                    downloadDir.mkdirs();
                }
            }

        } catch (Exception e) {
            // Any failure here is only logged, so downloadDir can stay null and later files
            // resolve against the working directory.
            MLog.info(TAG, "setDownLoadDir error = " + e.getMessage());
        }
    }


    /**
     * Reads only the queue head. Callers must remove the head before calling again, or the same
     * entry would be downloaded again.
     */
    public void startDownload() {
        if (downloadQueue != null && downloadQueue.size() > 0) {
            final DownLoadFileInfo info = downloadQueue.get(0);
            // Without a storageName the file is named with the current time in milliseconds, so
            // the name carries no extension and will not match the ".apk" check in openFile.
            final File file = new File(downloadDir, FP.isNullOrEmpty(info.storageName) ? String.valueOf(System.currentTimeMillis()) : info.storageName);
            // Rejects names that escape the directory, such as "../x", then drops the entry, posts
            // an error and recurses on the rest of the queue.
            if (!isInsideDir(downloadDir, file)) {
                MLog.error(TAG, "[Download].[invalid storage name].storageName=" + info.storageName);
                downloadQueue.remove(0);
                RxBus.getDefault().post(new IDownLoadClient_onDownLoadResult_EventArgs(DownLoadResult.error));
                startDownload();
                return;
            }
            // Removes any earlier copy so the new download never writes into an old file of the
            // same name.
            if (file.exists()) {
                file.delete();
            }
            MLog.info(TAG, "[DownLoad].[start download file].url=" + info.downLoadUrl);
            // The second argument is how many entries wait behind this one; for a queue of 3 it is
            // 2.
            RxBus.getDefault().post(new IDownLoadClient_setNotificationInfo_EventArgs(info, downloadQueue.size() - 1));
            RequestManager.getInstance().downloadFile(info.downLoadUrl, file.getAbsolutePath(), new ResponseListener<String>() {
                @Override
                public void onResponse(String response) {
                    MLog.info(TAG, "[Download].[success].response = " + response);
                    // The head is removed before openFile, because openFile calls startDownload
                    // straight away.
                    downloadQueue.remove(0);
                    sendDownloadFinishHiido(info);
                    openFile(file, info.fileType);

                }
            }, new ResponseErrorListener() {
                @Override
                public void onErrorResponse(RequestError error) {
                    MLog.info(TAG, "[Download].error = " + (error == null ? "null" : error.getMessage()));
                    // Dropping the failed head before recursing lets the remaining entries carry
                    // on; an empty queue then posts DownloadSuccess before this error event.
                    downloadQueue.remove(0);
                    startDownload();
                    RxBus.getDefault().post(new IDownLoadClient_onDownLoadResult_EventArgs(DownLoadResult.error));
                    ToastUtil.showToast("目前下载用户较多…… 请稍后再试");
                }
            }, new ProgressListener() {
                @Override
                public void onProgress(ProgressInfo progressInfo) {
                    // Forwards the raw progress and total values from the request layer without
                    // scaling them.
                    RxBus.getDefault().post(new IDownLoadClient_onDownLoadProgress_EventArgs(progressInfo.getProgress(), progressInfo.getTotal()));
                    MLog.info(TAG, "[Download].------Progress=" + progressInfo.getProgress() + ",---getTotal=" + progressInfo.getTotal());
                }
            }, false, true);

        } else {
            // Reached both when nothing was ever queued and when the last entry has been removed,
            // so DownloadSuccess marks a drained queue.
            MLog.info(TAG, "[download].[file list is null]");
            RxBus.getDefault().post(new IDownLoadClient_onDownLoadResult_EventArgs(DownLoadResult.DownloadSuccess));
        }
    }

    /**
     * Compares canonical paths, so "..", "." and symlinks are resolved first. A separator is
     * appended to the base so a sibling such as ".../download2" does not match ".../download". A
     * null dir falls back to the working directory, and any IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = (dir == null ? new File("") : dir).getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Starts the next download before opening the file, so a failure to open never stalls the
     * queue. An empty fileType skips opening entirely. The apk decision uses the file name's
     * extension, not fileType.
     */
    private void openFile(File file, String fileType) {
        //继续下载队列中的下一个文件
        startDownload();

        if (!FP.isNullOrEmpty(fileType)) {
            try {
                MLog.info(TAG, "[DownLoad].[Open File].name=" + file.getAbsolutePath());
                if (file.getName().endsWith(".apk")) {//文件为安装包
                    MLog.info(TAG, "openFile -> is apk, install");
                    installApk(file);
                } else {
                    MLog.info(TAG, "openFile -> is not apk, open");
                    if (null != context) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        Uri mediaUri = AndPermission.getFileUri(context, file);
                        intent.setDataAndType(mediaUri, fileType);
                        // Needed because context is the application context, and starting an
                        // activity from outside an Activity requires a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                }
            } catch (Throwable t) {
                // Catches Throwable so a missing viewer activity or a URI error only logs and does
                // not reach the network callback.
                MLog.error(TAG, "[DownLoad].[open fail].fileName=" + file.getAbsolutePath());
            }
        }
    }

    /**
     * 添加下载，避免重复下载
     *
     * @param index index=-1为加入队列
     */
    @Override
    public void addDownload(DownLoadFileInfo info, int index) {
        if (info == null) {
            MLog.info(TAG, "[download].[file info is null]");
            return;
        }

        if (FP.isNullOrEmpty(info.downLoadUrl)) {
            MLog.info(TAG, "[download].[download url is null]");
            return;
        }
        if (downloadQueue == null) {
            downloadQueue = new ArrayList<>();
        }

        if (index == -1) {//如果是加入队列的，先判断是否重复
            // Duplicate detection relies on DownLoadFileInfo.equals, which compares URL, fileName
            // and storageName.
            if (downloadQueue.contains(info)) {//避免重复下载
                Toast.makeText(context, "文件正在下载", Toast.LENGTH_SHORT).show();
                return;
            }
            downloadQueue.add(info);
        }
        Toast.makeText(context, "成功加入下载队列", Toast.LENGTH_SHORT).show();

        // With any index other than -1 the queue is left unchanged, and a download starts only if
        // it already holds exactly one entry.
        if (downloadQueue.size() == 1) {//如果是开始下载不管如何都需要通知channel调整notification

            String path = "garvato" + File.separator + downloadSubDir;
            initDownloadDir(path);
            startDownload();
        }
    }

    /**
     * Asks for install permission through AndPermission. The rationale step proceeds at once
     * without showing any UI, and the granted and denied callbacks only log.
     */
    private void installApk(File file) {
        AndPermission.with(context)
                .install()
                .file(file)
                .rationale(new Rationale<File>() {
                    @Override
                    public void showRationale(Context context, File data, RequestExecutor executor) {
                        executor.execute();
                    }
                })
                .onGranted(new Action<File>() {
                    @Override
                    public void onAction(File data) {
                        MLog.info(TAG, "onGranted, install..");
                    }
                })
                .onDenied(new Action<File>() {
                    @Override
                    public void onAction(File data) {
                        MLog.info(TAG, "onDenied, install fail");
                    }
                })
                .start();
    }

    private void sendDownloadFinishHiido(DownLoadFileInfo info) {
        // Reports only for items built with an adId; the six-argument constructor leaves
        // statisContent null, so those downloads are never reported.
        if (null != info.statisContent && !TextUtils.isEmpty(info.adId)) {
            HiidoSDK.instance().reportStatisticContent("webmobchannelad", info.statisContent);
            MLog.debug(TAG, "sendDownloadFinishHiido");
        }
    }
}
