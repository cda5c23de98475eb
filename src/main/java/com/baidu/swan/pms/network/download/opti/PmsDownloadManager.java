/*
 * Serves as the single entry point for starting and stopping package download tasks on one shared
 * pool of download threads. A listener made for a task routes its start and stop calls back to the
 * lazily created singleton. The singleton forwards the work to the pool and answers whether a
 * package, given by a key string, is running or still waiting.
 */
package com.baidu.swan.pms.network.download.opti;

final class PmsDownloadManager {

    /**
     * volatile so the double-checked locking in get never hands out a partly built instance.
     */
    private static volatile PmsDownloadManager sInstance;

    private final PmsDownloadThreadPool mDownloadExecutor;

    private PmsDownloadManager() {
        mDownloadExecutor = new PmsDownloadThreadPool();
    }

    /**
     * The instance is built on the first call only; the second null check inside the lock stops
     * two racing threads from each building a manager.
     */
    public static PmsDownloadManager get() {
        if (sInstance == null) {
            synchronized (PmsDownloadManager.class) {
                if (sInstance == null) {
                    sInstance = new PmsDownloadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null for a null task, so callers must check before using the listener.
     */
    final PmsDownloadListener createTaskListener(PmsTask<?> pmsTask) {
        if (pmsTask == null) {
            return null;
        }
        return new DefaultPmsDownloadListener(pmsTask);
    }

    /**
     * Shares the instance lock with stopTask so a start and a stop never interleave; the stopped
     * flag is cleared before queueing so a task stopped earlier can run again.
     */
    final synchronized <T> void startTask(PmsTask<T> task) {
        if (task == null) {
            return;
        }
        task.setStopped(false);
        mDownloadExecutor.execute(task);
    }

    /**
     * Whether the task is running is read before anything changes. removeTask only flags running
     * tasks as stopped, so the stop notification is sent here only for a task that was not running
     * at the call. The executor is purged only once nothing is left waiting.
     */
    final synchronized <T> void stopTask(PmsTask<T> task) {
        boolean isRunningTask = mDownloadExecutor.isRunningTask(task);
        task.changeState(2);
        mDownloadExecutor.removeTask(task);
        if (mDownloadExecutor.waitingQueueSize() <= 0) {
            mDownloadExecutor.purgeTasks();
        }
        if (!isRunningTask) {
            task.notifyDownloadStop();
        }
    }

    final boolean isPkgDownloading(String key) {
        return mDownloadExecutor.isPkgDownloading(key);
    }

    final boolean isPkgInWaitingQueue(String key) {
        return mDownloadExecutor.isPkgInWaitingQueue(key);
    }

    static final class DefaultPmsDownloadListener implements PmsDownloadListener {

        private final PmsTask<?> mTask;

        private DefaultPmsDownloadListener(PmsTask<?> pmsTask) {
            mTask = pmsTask;
        }

        @Override
        public void startDownload() {
            PmsDownloadManager.get().startTask(mTask);
        }

        @Override
        public void stopDownload() {
            PmsDownloadManager.get().stopTask(mTask);
        }

        @Override
        public boolean matchTask(PmsTask<?> task) {
            // Matches the same instance first, then falls back to the task's own equalsTask
            // comparison.
            return mTask == task || mTask.equalsTask(task);
        }

        @Override
        public String toString() {
            return "DefaultPmsDownloadListener{" +
                    "task=" + mTask +
                    "}";
        }
    }
}
