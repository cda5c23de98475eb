/*
 * Queues file downloads onto one background looper thread that owns all task state. Public calls
 * such as start and stopAll check their input on the caller's thread and then only post messages.
 * The handler then creates, polls and stops FDMGetTask objects keyed by destination path. A
 * refresh message that reposts itself fires every 100 ms. Each refresh polls every task, keeps a
 * running count of worker threads, and routes progress, success and failure through
 * FDMTaskListener to the caller's FileDownloadCallback. Those callbacks therefore arrive on the
 * background thread, not the caller's.
 */
package com.baidu.xirang.framework.network;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Manager -> Task -> Thread
 *
 */
public final class FileDownloadManager {

	/**
	 * Handler message codes: START is 1, REFRESH is 2 and STOP is 3, so all three stay distinct in
	 * handleMessage's switch.
	 */
	private static final int FDM_MSG_START	= 1;
	private static final int FDM_MSG_REFRESH= 1 << 1;
	private static final int FDM_MSG_STOP	= 3;

	/**
	 * Lazily created singleton; volatile so that the double-checked lock in getInstance hands
	 * other threads a fully built instance.
	 */
	private static volatile FileDownloadManager mFDM = null;
	private final Context mContext;
	private final HandlerThread mFDMThread;
	private final Handler mFDMTHandler;

	private FileDownloadManager(final Context context) {
		// Keeps the application context rather than the one passed in, so an Activity given here
		// is not held alive by the singleton.
		mContext = context.getApplicationContext();

		// FDM UI UpDate Thread:
		mFDMThread = new HandlerThread("sofire.FDM");
		// The thread must be started before getLooper is called, because getLooper waits for the
		// looper to exist.
		mFDMThread.start();
		mFDMTHandler = new FDMMessageHandler(mFDMThread.getLooper());
		// Starts the refresh loop. refreshTask reposts this message each time, so this single send
		// keeps polling going for the manager's lifetime.
		mFDMTHandler.sendEmptyMessageDelayed(FDM_MSG_REFRESH, 100L);// ms
	}

	public static FileDownloadManager getInstance(final Context context)
			throws Throwable {
		// The outer test skips locking once the instance exists; the inner test stops two racing
		// callers from both constructing. Only the first caller's context is ever used.
		if (mFDM == null) {
			synchronized (FileDownloadManager.class) {
				if (mFDM == null) {
					mFDM = new FileDownloadManager(context);
				}
			}
		}
		return mFDM;
	}

	/**
	 * Does no work and always reports success.
	 */
	public int resumeAll() {
		return FileDownloadResult.OK;
	}

	/**
	 * StartAnewTask
	 * @param url , make sure validation of url is OK!
	 * @param path , make sure this path's parent/grandparent exist!
	 * @param callback , will use to callback processing, if needed.
	 * @return 0 or an error code from FileDownloadResult
	 */
	public int start(final String url, final String path,
			final FileDownloadCallback callback) {
		// A malformed string throws and maps to ERROR_URL_PARSE. A parseable URL with an empty
		// host, such as a file URL, yields ERROR_HOST_NULL.
		try {
			// Check URL
			final String host = new URL(url).getHost();
			if (TextUtils.isEmpty(host)) {
				return FileDownloadResult.ERROR_HOST_NULL;
			}
		} catch (final Throwable t) {
			return FileDownloadResult.ERROR_URL_PARSE;
		}

		try {
			// Check PATH
			if (!FDMUtils.isFilenameValid(path)) {
				return FileDownloadResult.ERROR_FILE_PATH;
			}
			final File pf = new File(path);
			// Refuses to overwrite an existing destination file; side files such as path + ".s"
			// are not checked here.
			if (pf.exists()) {
				return FileDownloadResult.ERROR_FILE_EXIST;
			}
			// Creates the parent directory if needed, so the task can write there later.
			if (!FDMUtils.ensureDirectory(pf.getParentFile())) {
				return FileDownloadResult.ERROR_FILE_PARENT_DIR;
			}

			// Hands the request to the looper thread. OK here only means the message was queued;
			// the download's outcome comes later through the callback.
			final Message msg = mFDMTHandler.obtainMessage(FDM_MSG_START,
					new FDMMessage(url, path, callback));
			if (mFDMTHandler.sendMessage(msg)) {
				return FileDownloadResult.OK;
			} else {
				return FileDownloadResult.ERROR_SEND_START_MSG;
			}
		} catch (final Throwable t) {
			return FileDownloadResult.ERROR_UNKNOWN;
		}
	}

	/**
	 * Stop all operations
	 * @return 0 or an error code from FileDownloadResult
	 */
	public int stopAll() {
		try {
			// Only queues the stop. The tasks are stopped later, on the looper thread, with
			// ERROR_STOPED.
			if (mFDMTHandler.sendEmptyMessage(FDM_MSG_STOP)) {
				return FileDownloadResult.OK;
			} else {
				return FileDownloadResult.ERROR_SEND_STOP_MSG;
			}
		} catch (final Throwable t) {
			return FileDownloadResult.ERROR_UNKNOWN;
		}
	}

	/**
	 * Warning: Asychronized callback!
	 *
	 */
	public interface FileDownloadCallback {
		/**
		 * progress is whatever getTaskProgress returns, reported once every ten successful task
		 * polls across all tasks.
		 */
		void onDownloadProgress(String url, int progress);

		void onDownloadSuc(String url);

		void onDownloadFail(String url, int err);
	}

	/**
	 * Carrier for one start request, passed as Message.obj from start to the handler.
	 */
	private class FDMMessage {

		final String mURL;
		final String mPATH;
		final FileDownloadCallback mCB;

		FDMMessage(final String su, final String sp, final FileDownloadCallback cb) {
			mURL = su;
			mPATH = sp;
			mCB = cb;
		}
	}

	private class FDMMessageHandler extends Handler {

		/**
		 * Tasks are keyed by destination path, so two requests for the same file conflict while
		 * different paths run side by side. The map is touched only on the looper thread, so it
		 * needs no locking.
		 */
		private final HashMap<String, FDMGetTask> mTasks;
		/**
		 * Sum of getThreadNum over the started tasks; checked against 8 before a new task is
		 * started.
		 */
		private int mThreadNum;// Pending + Downloading
		/**
		 * Counts successful polls across all tasks, and every tenth one triggers a progress
		 * report. With a single task at 100 ms per refresh, that is about once per second.
		 */
		private int mProgressNum;// Report every 1 second

		FDMMessageHandler(final Looper looper) {
			super(looper);
			mTasks = new HashMap<String, FDMGetTask>();
			mThreadNum = 0;
			mProgressNum = 0;
		}

		private void startTask(final String TURL, final String TPATH,
				final FileDownloadCallback TCB) {
			// The same path with the same URL is rejected as a duplicate. The same path with a
			// different URL stops the old task, reports it with ERROR_URL_UPDATE, releases its
			// thread count and replaces it.
			final FDMGetTask ts = mTasks.get(TPATH);
			if (ts != null) {
				if (TextUtils.equals(TURL, ts.mURL)) {
					TCB.onDownloadFail(TURL, FileDownloadResult.ERROR_ALREADY_STARTED);
					return;
				} else {
					mThreadNum -= ts.getThreadNum();
					ts.stopTask(FileDownloadResult.ERROR_URL_UPDATE);
					ts.mTaskListener.onTaskFail(ts, FileDownloadResult.ERROR_URL_UPDATE);
					mTasks.remove(TPATH);
				}
			}
			final FDMGetTask task = new FDMGetTask(TURL, TPATH,
					new FDMTaskListener(TCB));
			// At most 8 active threads
			if (mThreadNum < 8) {
				final int ret = task.startTask();
				if (ret == FileDownloadResult.OK) {
					mTasks.put(TPATH, task);
					mThreadNum += task.getThreadNum();
				} else {
					TCB.onDownloadFail(TURL, ret);
				}
			} else {
				mTasks.put(TPATH, task);
			}
		}

		/**
		 * The thread count is taken before and after each poll so that mThreadNum follows any
		 * change; for example, a task going from 2 to 3 threads adds 1. Removal goes through the
		 * iterator, because removing from the map directly while iterating would throw
		 * ConcurrentModificationException.
		 */
		private void refreshTask() {
			int ret, tn, td;
			FDMGetTask task;
			final Iterator<Map.Entry<String, FDMGetTask>> iter = mTasks.entrySet().iterator();
			while (iter.hasNext()) {
				task = iter.next().getValue();

				tn = task.getThreadNum();
				ret = task.refreshTask(mThreadNum);
				if (ret != FileDownloadResult.OK) {
					// Remove task.
					task.mTaskListener.onTaskFail(task, ret);
					iter.remove();
					// A failed task gives back the count it held before this poll.
					mThreadNum -= tn;
				} else {
					td = task.getThreadNum();
					mThreadNum += (td - tn);
					mProgressNum++;
					if (mProgressNum >= 10) {
						mProgressNum = 0;
						task.mTaskListener.onTaskProgress(task, task.getTaskProgress());
					}
					// Success is checked after the progress step, so a task that finishes on a
					// tenth poll gets one last progress callback first.
					if (task.isDone()) {
						// Report success.
						task.mTaskListener.onTaskSuc(task);
						iter.remove();
					}
				}
			}

			// Schedules the next tick 100 ms out. If posting fails, the loop ends, so every task
			// is stopped with ERROR_SEND_REFRESH_MSG.
			if (!FileDownloadManager.this.mFDMTHandler.
					sendEmptyMessageDelayed(FDM_MSG_REFRESH, 100L)) {
				stopTask(FileDownloadResult.ERROR_SEND_REFRESH_MSG);
			}
		}

		/**
		 * Asks each tracked task to stop with the given code, without removing it from mTasks.
		 */
		private void stopTask(final int err) {
			for (final FDMGetTask task : mTasks.values()) {
				task.stopTask(err);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			// Any Throwable raised while handling a message is swallowed, so it does not end the
			// looper thread.
			try {
				switch (msg.what) {
				case FDM_MSG_START:
					{
						final FDMMessage fm = (FDMMessage) msg.obj;
						startTask(fm.mURL, fm.mPATH, fm.mCB);
					}
					break;
				case FDM_MSG_REFRESH:
					refreshTask();
					break;
				case FDM_MSG_STOP:
					stopTask(FileDownloadResult.ERROR_STOPED);
					break;
				}
			} catch (final Throwable t) {
			}
		}
	}

	/**
	 * Adapts task events to the caller's callback and deletes side files named after the
	 * destination path.
	 */
	private class FDMTaskListener implements IFDMTaskListener {

		private final FileDownloadCallback mCB;

		FDMTaskListener(final FileDownloadCallback cb) {
			mCB = cb;
		}

		@Override
		public void onTaskSuc(final FDMGetTask task) {
			// After success, the path + ".s" file is deleted; the result of the delete is ignored.
			mCB.onDownloadSuc(task.mURL);
			// Delete s file.
			final File f = new File(task.mPATH + ".s");
			f.delete();
		}

		@Override
		public void onTaskProgress(final FDMGetTask task, final int progress) {
			mCB.onDownloadProgress(task.mURL, progress);
		}

		@Override
		public void onTaskFail(final FDMGetTask task, final int err) {
			// Report error.
			mCB.onDownloadFail(task.mURL, err);
			// Only an ETag failure deletes both side files, so a later start for this path begins
			// without them. Other failures leave the side files in place.
			if (err == FileDownloadResult.ERROR_THREAD_READ_RSP_ETAG) {
				// Delete s & t file.
				File f = new File(task.mPATH + ".s");
				f.delete();
				f = new File(task.mPATH + ".t");
				f.delete();
			}
		}
	}

}
