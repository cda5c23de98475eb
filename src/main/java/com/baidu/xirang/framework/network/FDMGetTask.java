/*
 * Runs one resumable, multi-threaded HTTP GET of mURL into mPATH, coordinating FDMGetThread
 * workers and keeping progress in a companion state file. startTask opens the state file, resumes
 * from it when it parses, and launches the main worker. The caller must then call refreshTask
 * repeatedly: it saves state every tenth call, reaps stopped workers, re-queues unfinished ranges,
 * may add a worker or split the largest remaining range, and finally renames the temporary file
 * into place. mThreads and mDownRecords are parallel lists, so the worker at index i downloads the
 * range at index i. A shared FDMThreadListener receives worker callbacks, holds counters, the etag
 * and the error state, and is the lock that refreshTask and writeStateFile hold while touching
 * these lists.
 */
package com.baidu.xirang.framework.network;

import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.xirang.framework.util.Logger;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;

class FDMGetTask {

    /**
     * This is the index of the worker that startTask launches; refreshTask also re-queues the
     * range at this index when its end is still 0.
     */
    private static final int TASK_MAIN_THREAD_ID = 0;
    private static final int MAX_RETRY = 10;

    /**
     * Four-byte markers bracket the state file, and readStateFile rejects a file whose head or
     * tail does not match.
     */
    private static final byte[] FILE_ST_HEAD = new byte[] { 'F', 'D', 'M', 'S' };
    private static final byte[] FILE_ST_TAIL = new byte[] { 'F', 'D', 'M', 'T' };

    final String mURL;
    final String mPATH;
    final IFDMTaskListener mTaskListener;
    private final FDMThreadListener mThreadListener;

    private ArrayList<FDMGetThread> mThreads;
    /**
     * This ring of finished range records is written at mRecordsNext and saved in the state file,
     * and mRecordsSize counts its valid entries up to TASK_MAX_RECOREDS_NUM.
     */
    private FDMRecordInfo[] mRecords;
    /**
     * These are the ranges still to download, aligned by index with mThreads; when empty, the task
     * counts as done.
     */
    private ArrayList<FDMRecordInfo> mDownRecords;
    private RandomAccessFile mOutStFile = null;
    private int mRefreshTimes = 0;
    /**
     * This is set when startTask launches. The time elapsed since then is added to
     * mTotalElapsedTime, which holds the total restored from earlier runs.
     */
    private long mStartTime = 0;
    private int mTotalElapsedTime;
    private int mRecordsSize = 0;
    private int mRecordsNext = 0;

    FDMGetTask(String url, String path, IFDMTaskListener taskListener) {
        mURL = url;
        mPATH = path;
        mTaskListener = taskListener;
        mThreadListener = new FDMThreadListener();
        mRecords = new FDMRecordInfo[FDMConfig.TASK_MAX_RECOREDS_NUM];
        mDownRecords = new ArrayList<>(FDMConfig.TASK_MAX_THREADS_NUM);
        mThreads = new ArrayList<>(FDMConfig.TASK_MAX_THREADS_NUM);
    }

    /**
     * Parses the file in exactly the order writeStateFile emits it, filling the listener, records
     * and counters. It returns 0 only when the tail marker is found. Otherwise it returns a
     * negative code and may leave fields partly filled, which startTask then resets.
     */
    private int readStateFile(RandomAccessFile file) {
        try {
            int tmpInt = 0;
            file.seek(0);
            byte[] buf = FILE_ST_HEAD;
            tmpInt = buf.length;
            buf = new byte[tmpInt];
            file.readFully(buf);
            if (!Arrays.equals(buf, FILE_ST_HEAD)) {
                // bad file header
                return -102;
            }
            tmpInt = file.readInt();
            // A length of zero or less means no etag was saved.
            if (tmpInt > 0) {
                byte[] etagBuf = new byte[tmpInt];
                file.readFully(etagBuf);
                mThreadListener.etag = new String(etagBuf, FDMConfig.FILE_ST_CHARSET_UTF8);
            } else {
                mThreadListener.etag = null;
            }
            mThreadListener.readBytes = file.readInt();
            mThreadListener.totalBytes = file.readInt();
            mThreadListener.connectTimes = file.readInt();
            mThreadListener.connectFailedTimes = file.readInt();
            mThreadListener.readFailedTimes = file.readInt();
            mTotalElapsedTime = file.readInt();

            tmpInt = file.readInt();
            // The saved active-record count must be from one to TASK_MAX_THREADS_NUM, because
            // startTask resumes from the record at index 0.
            if (tmpInt < 1 || tmpInt > FDMConfig.TASK_MAX_THREADS_NUM) {
                // bad thread count
                return -104;
            }
            for (int i = 0; i < tmpInt; i++) {
                FDMRecordInfo dinfo = new FDMRecordInfo();
                dinfo.readSplit(file);
                mDownRecords.add(dinfo);
            }

            mRecordsSize = file.readInt();
            mRecordsNext = file.readInt();

            // mRecordsNext may equal mRecordsSize, the next free slot, but may not exceed it.
            if (mRecordsSize < 0 || mRecordsSize > FDMConfig.TASK_MAX_RECOREDS_NUM || mRecordsNext < 0
                    || mRecordsNext > mRecordsSize) {
                // bad records count
                return -103;
            }

            for (int i = 0; i < mRecordsSize; i++) {
                mRecords[i] = new FDMRecordInfo();
                mRecords[i].readState(file);
            }
            // buf still has the head's length of four bytes, so it is reused to read the tail
            // marker.
            file.readFully(buf);
            if (Arrays.equals(buf, FILE_ST_TAIL)) {
                return 0;
            }
        } catch (Throwable t) {
        }
        // bad file tail or read error
        return -105;
    }

    /**
     * Rewrites the file from offset 0 in this order: head, etag length and bytes, the five
     * listener counters, accumulated elapsed time, active records, ring size and next index, each
     * ring record, tail. The listener lock keeps worker callbacks from changing counters or active
     * records while they are written. Any failed write returns -106.
     */
    private int writeStateFile(RandomAccessFile file, int curElapsedTime) {
        int err = 0;
        try {
            file.seek(0);
            file.write(FILE_ST_HEAD);

            synchronized (mThreadListener) {
                if (mThreadListener.etag != null) {
                    byte[] etagBytes = mThreadListener.etag.getBytes(FDMConfig.FILE_ST_CHARSET_UTF8);
                    file.writeInt(etagBytes.length);
                    file.write(etagBytes);
                } else {
                    file.writeInt(0);
                }
                file.writeInt(mThreadListener.readBytes);
                file.writeInt(mThreadListener.totalBytes);
                file.writeInt(mThreadListener.connectTimes);
                file.writeInt(mThreadListener.connectFailedTimes);
                file.writeInt(mThreadListener.readFailedTimes);
                file.writeInt(mTotalElapsedTime + curElapsedTime);

                int tmpInt = mDownRecords.size();
                file.writeInt(tmpInt);
                for (int i = 0; i < tmpInt; i++) {
                    mDownRecords.get(i).writeSplit(file);
                }
            }

            file.writeInt(mRecordsSize);
            file.writeInt(mRecordsNext);

            for (int i = 0; i < mRecordsSize; i++) {
                mRecords[i].writeState(file);
            }
            file.write(FILE_ST_TAIL);
        } catch (Throwable t) {
            err = -106;
        }
        return err;
    }

    private void onTaskClosed() {

        // These are the milliseconds since startTask; added to the saved total, they let elapsed
        // time accumulate across runs.
        int curElapsedTime = (int) (SystemClock.elapsedRealtime() - mStartTime);
        writeStateFile(mOutStFile, curElapsedTime);

        FDMUtils.close(mOutStFile);
        mOutStFile = null;

        return;
    }

    /**
     * Returns -100 while ranges are still active, -101 if the state file cannot be opened, and
     * otherwise 0 after starting the main worker.
     */
    int startTask() {
        if (!isDone()) {
            return -100;
        }

        RandomAccessFile outStateFile;
        try {
            outStateFile = mOutStFile = new RandomAccessFile(mPATH + FDMConfig.FILE_ST_SUFFIX, "rw");
        } catch (Throwable t) {
            return -101;
        }

        FDMRecordInfo threadInfo = null;
        int err = readStateFile(outStateFile);
        if (err == 0) {
            threadInfo = mDownRecords.get(TASK_MAIN_THREAD_ID);
        } else {
            // readStateFile may have added records before failing, so everything restored from it
            // is cleared and the download starts fresh.
            mDownRecords.clear();
            mRecordsSize = 0;
            mRecordsNext = 0;
            mTotalElapsedTime = 0;
            mThreadListener.etag = null;
            mThreadListener.readBytes = 0;
            mThreadListener.totalBytes = 0;
            mThreadListener.connectTimes = 0;
            mThreadListener.connectFailedTimes = 0;
            mThreadListener.readFailedTimes = 0;
        }

        // A fresh start gets a new record as the main range at index 0.
        if (threadInfo == null) {
            threadInfo = new FDMRecordInfo();
            mDownRecords.add(threadInfo);
        }

        FDMGetThread dt = new FDMGetThread(mURL, mPATH + FDMConfig.FILE_TMP_SUFFIX, mThreadListener.etag, threadInfo,
                mThreadListener);
        mThreads.add(dt);
        dt.startThread(TASK_MAIN_THREAD_ID);

        mStartTime = SystemClock.elapsedRealtime();
        return 0;
    }

    void stopTask(int errCode) {
        for (FDMGetThread dt : mThreads) {
            dt.stopThread(errCode);
        }
    }

    /**
     * newThreads is compared with TASK_SPEED_TIMES when deciding whether to add a worker, and
     * later reused as scratch, as is curElapsedTime. The method returns 0 while work continues or
     * after the final rename, and otherwise a negative code or the listener's errCode once the
     * task ends.
     */
    int refreshTask(int newThreads) {
        if (isDone()) {
            return 0;
        }

        int curElapsedTime = 0;
        // Only on these saving calls is curElapsedTime non-zero, which the speed estimate below
        // depends on.
        if (++mRefreshTimes >= FDMConfig.FILE_ST_SAVE_INTERVAL_TIMES) {
            mRefreshTimes = 0;
            curElapsedTime = (int) (SystemClock.elapsedRealtime() - mStartTime);
            writeStateFile(mOutStFile, curElapsedTime);
        }

        FDMGetThread dt;
        synchronized (mThreadListener) {
            // Walking backwards means removing index i does not shift entries not yet visited, so
            // both lists stay aligned.
            for (int i = mThreads.size() - 1; i >= 0; i--) {
                dt = mThreads.get(i);
                if (dt.mState != FDMConfig.STATE_STOPED) {
                    continue;
                }

                mThreads.remove(i);
                FDMRecordInfo threadInfo = mDownRecords.remove(i);

                // The finished record goes into the ring. For example, after the 512th entry
                // mRecordsNext wraps to 0 and mRecordsSize stays at 512, so the oldest entries are
                // overwritten.
                mRecords[mRecordsNext] = threadInfo;
                if (++mRecordsNext >= FDMConfig.TASK_MAX_RECOREDS_NUM) {
                    mRecordsNext = 0;
                }
                if (mRecordsSize < FDMConfig.TASK_MAX_RECOREDS_NUM) {
                    mRecordsSize++;
                }

                // A range that stopped before its end, or a main range whose end is still 0, is
                // re-queued as a copy at the end of mDownRecords for a later worker.
                if (threadInfo.mCurBytes < threadInfo.mLastBytes
                        || (threadInfo.mLastBytes == 0 && i == TASK_MAIN_THREAD_ID)) {
                    FDMRecordInfo info = new FDMRecordInfo();
                    info.mCurBytes = threadInfo.mCurBytes;
                    info.mLastBytes = threadInfo.mLastBytes;
                    mDownRecords.add(info);
                }
            }

            // With no ranges left the download is complete, so state is saved and closed and the
            // temporary file is renamed to the target path.
            if (mDownRecords.size() <= 0) {
                onTaskClosed();
                File tempFile = new File(mPATH + FDMConfig.FILE_TMP_SUFFIX);
                if (tempFile.renameTo(new File(mPATH))) {
                    return 0;
                }
                // rename of the finished file failed
                return -107;
            }

            // Once retrying is disabled, no worker is added. The task waits until running workers
            // stop, then closes and returns the recorded error.
            if (!mThreadListener.canRetry) {
                if (mThreads.size() > 0) {
                    return 0;
                }

                onTaskClosed();
                return mThreadListener.errCode;
            }

            for (FDMGetThread thread : mThreads) {
                // A worker between STARTING and CONNECTED is still connecting, so no worker is
                // added this round.
                if (thread.mState >= FDMConfig.STATE_STARTING && thread.mState < FDMConfig.STATE_READHEAD) {
                    return 0;
                }
            }

            // Without a fresh elapsed time the speed stays at TASK_MIN_SPEED, which blocks a new
            // worker whenever any are running. For example, 2,048,000 bytes over 4,000 ms gives
            // 2000 * 1000 / 4000 = 500.
            int speed = FDMConfig.TASK_MIN_SPEED;
            if (curElapsedTime > 0) {
                speed = mThreadListener.readBytes / 1024 * 1000 / (mTotalElapsedTime + curElapsedTime);
            }

            // A worker may be added only if none are running, or if the speed is below
            // TASK_MIN_SPEED with newThreads under TASK_SPEED_TIMES and fewer than
            // TASK_MAX_THREADS_NUM workers.
            curElapsedTime = mThreads.size();
            if (curElapsedTime > 0) {
                if (speed >= FDMConfig.TASK_MIN_SPEED || newThreads >= FDMConfig.TASK_SPEED_TIMES
                        || curElapsedTime >= FDMConfig.TASK_MAX_THREADS_NUM) {
                    return 0;
                }
            }

            FDMRecordInfo threadInfo = null;
            curElapsedTime = mDownRecords.size();
            // A re-queued record without a worker sits at index mThreads.size(), since the lists
            // are aligned up to there. Otherwise the range with the most bytes left is chosen for
            // splitting.
            if (mThreads.size() < curElapsedTime) {
                threadInfo = mDownRecords.get(mThreads.size());
            } else {
                newThreads = 0;
                for (FDMRecordInfo it : mDownRecords) {
                    curElapsedTime = it.mLastBytes - it.mCurBytes;
                    if (curElapsedTime > newThreads) {
                        threadInfo = it;
                        newThreads = curElapsedTime;
                    }
                }
                // A split happens only when more than TASK_MIN_BYTES remain and more than speed
                // times TASK_SPEED_TIMES. For example, cur 0 and last 99,999 leave 99,999; half is
                // 49,999, so the old range ends at 50,000 and the new one covers 50,001 to 99,999.
                if (threadInfo != null && newThreads > FDMConfig.TASK_MIN_BYTES
                        && newThreads > speed * FDMConfig.TASK_SPEED_TIMES) {
                    // split the largest remaining range in half
                    curElapsedTime = newThreads / 2;
                    FDMRecordInfo info = new FDMRecordInfo();
                    info.mLastBytes = threadInfo.mLastBytes;
                    threadInfo.mLastBytes -= curElapsedTime;
                    info.mCurBytes = threadInfo.mLastBytes + 1;
                    mDownRecords.add(info);
                    threadInfo = info;
                } else {
                    threadInfo = null;
                }
            }

            if (threadInfo != null) {
                dt = new FDMGetThread(mURL, mPATH + FDMConfig.FILE_TMP_SUFFIX, mThreadListener.etag, threadInfo,
                        mThreadListener);
                mThreads.add(dt);
                dt.startThread(1000 * 2);
            }
        }

        return 0;
    }

    /**
     * This is true before startTask and after the last range finishes, and startTask uses it to
     * refuse a second start.
     */
    boolean isDone() {
        return (mDownRecords.size() <= 0);
    }

    int getThreadNum() {
        return mThreads.size();
    }

    int getTaskProgress() {
        int progress = 0;
        int total = mThreadListener.totalBytes;
        int read = mThreadListener.readBytes;
        if (total > 0) {
            if (read < total) {
                // The long multiply avoids int overflow. For example, 30,000,000 of 120,000,000
                // bytes gives 25, whereas 30,000,000 * 100 would exceed the int range. An unknown
                // total leaves the progress at 0.
                progress = (int) (read * 100L / total);
            } else {
                progress = 100;
            }
        }

        return progress;
    }

    void dump() {
    }

    /**
     * All workers of this task share this callback target. Its methods are synchronized, and its
     * etag and counters are what the state file persists.
     */
    private class FDMThreadListener implements IFDMThreadListener {

        private int mRetryTimes = 0;
        String etag = null;
        int readBytes = 0;
        int totalBytes = 0;
        int connectTimes = 0;
        int connectFailedTimes = 0;
        int readFailedTimes = 0;
        int errCode;
        boolean canRetry = true;

        @Override
        public synchronized void onThreadStarted() {
            connectTimes++;
        }

        @Override
        public synchronized void onThreadConnectFailed() {
            // mRetryTimes counts connect failures across all workers of this task, and the
            // eleventh sets -214 and stops further retries.
            mRetryTimes++;
            connectFailedTimes++;
            Logger.d("onThreadConnectFailed connectFailedTimes=" + connectFailedTimes);

            if (mRetryTimes > MAX_RETRY) {
                errCode = -214;
                canRetry = false;
            }
        }

        @Override
        public synchronized int onThreadHeader(String etag, int filelen) {
            String oldetag = this.etag;
            this.etag = etag;

            if (!TextUtils.isEmpty(etag) && !TextUtils.isEmpty(oldetag) && !etag.equals(oldetag)) {
                errCode = -210;
                canRetry = false;
                // remote file was modified
                return -210;
            }

            if (totalBytes <= 0 && filelen > 0) {
                totalBytes = filelen;
            }
            return 0;
        }

        @Override
        public synchronized void onThreadRead(int readLen) {
            readBytes += readLen;
        }

        @Override
        public synchronized void onThreadReadFailed() {
            readFailedTimes++;
        }

        @Override
        public synchronized void onThreadOtherError(int httpCode) {
            // 416: range not satisfiable, 412: precondition failed
            if (httpCode == 416 || (httpCode == 412 && !TextUtils.isEmpty(etag))) {
                errCode = -210;
                canRetry = false;
                etag = null;
            } else {
                errCode = httpCode;
                canRetry = false;
            }
        }
    }
}
