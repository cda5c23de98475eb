/*
 * Holds package-wide constants for the downloader: thread state codes, network timeouts and
 * limits, tuning for splitting ranges and saving state, and the suffixes and charset of the
 * temporary and state files.
 */
package com.baidu.xirang.framework.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.charset.Charset;

class FDMConfig {

    @Retention(RetentionPolicy.SOURCE)
    @interface FDMThreadState {
    }

    /**
     * The state codes are ordered, and the task compares them with >= and <, for example treating
     * STARTING through CONNECTED as still connecting, so their numeric order must be kept.
     */
    static final int STATE_UNKNOWN = 0;
    static final int STATE_STARTING = 1;
    static final int STATE_STARTED = 2;
    static final int STATE_CONNECTING = 3;
    static final int STATE_CONNECTED = 4;
    static final int STATE_READHEAD = 5;
    static final int STATE_READING = 6;
    static final int STATE_STOPING = 7;
    static final int STATE_STOPED = 8;

    static final boolean ENABLE_LOG = false;
    static final String MGR_THREAD_NAME = "sofire.FDM";
    static final String THREAD_DEF_USER_AGENT = "sofire-FDM-1.0";
    static final int THREAD_BUFFER_SIZE = 4 * 1024;
    static final boolean THREAD_POST_CAN_REDIRECT = true;
    static final int THREAD_CONNECT_TIMEOUT = 10 * 1000;
    static final int THREAD_READ_TIMEOUT = 10 * 1000;
    static final int THREAD_MAX_REDIRECTS = 5;
    static final int THREAD_MAX_DOWNLOAD_SIZE = 128 * 1024 * 1024;
    static final int GLOBAL_MAX_THREADS_NUM = 8;
    static final int TASK_MAX_THREADS_NUM = 8;
    /**
     * This is the capacity of the task's ring of finished range records, and readStateFile rejects
     * a saved count above it.
     */
    static final int TASK_MAX_RECOREDS_NUM = 512;
    static final int TASK_REFRESH_INTERVAL = 100;
    static final int TASK_PROGRESS_INTERVAL = 10;
    static final int TASK_MIN_BYTES = 16 * 1024;
    static final int TASK_MIN_SPEED = 4 * 1024;
    static final int TASK_SPEED_TIMES = 8;
    /**
     * The task saves its state file on every tenth refresh.
     */
    static final int FILE_ST_SAVE_INTERVAL_TIMES = 10;
    /**
     * These suffixes are appended to the target path, .t for the data while downloading and .s for
     * the resume state.
     */
    static final String FILE_TMP_SUFFIX = ".t";
    static final String FILE_ST_SUFFIX = ".s";
    static final Charset FILE_ST_CHARSET_UTF8 = Charset.forName("UTF-8");

}
