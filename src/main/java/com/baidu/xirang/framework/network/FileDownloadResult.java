/*
 * Integer result codes shared by the download manager and its callbacks. Zero means success, and
 * negative values fall into bands. Codes -1 to -12 cover manager-level request and messaging
 * outcomes, -100 and below cover task file handling, and -200 and below cover per-thread network
 * errors. start and stopAll return these codes directly, while onDownloadFail receives them
 * asynchronously.
 */
package com.baidu.xirang.framework.network;

public class FileDownloadResult {
	public static final int OK = 0;

	public static final int ERROR_HOST_NULL = -1;
	public static final int ERROR_URL_PARSE = -2;
	public static final int ERROR_FILE_PATH = -3;
	public static final int ERROR_FILE_EXIST = -4;
	public static final int ERROR_FILE_PARENT_DIR = -5;
	public static final int ERROR_SEND_START_MSG = -6;
	public static final int ERROR_SEND_STOP_MSG = -7;
	public static final int ERROR_SEND_REFRESH_MSG = -8;
	public static final int ERROR_UNKNOWN = -9;
	public static final int ERROR_ALREADY_STARTED = -10;
	/**
	 * Given to a running task whose path is reused with a different URL.
	 */
	public static final int ERROR_URL_UPDATE = -11;
	/**
	 * Sent to every tracked task when a stopAll message is processed.
	 */
	public static final int ERROR_STOPED = -12;


	/** Error for a task: -100 ~ -110 */
	// File IO
	public static final int ERROR_TASK_ALREADY_STARTED = -100;
	public static final int ERROR_TASK_ST_CREATE = -101;
	public static final int ERROR_TASK_ST_READ_HEAD = -102;
	public static final int ERROR_TASK_ST_READ_RECORD_SIZE = -103;
	public static final int ERROR_TASK_ST_READ_DOWN_RECORD_SIZE = -104;
	public static final int ERROR_TASK_ST_READ = -105;
	public static final int ERROR_TASK_ST_WRITE = -106;
	public static final int ERROR_TASK_RENAME = -107;

	/** Error for a thread: -200 ~ -250 */
	// RSP: Redirect Error
	public static final int ERROR_THREAD_REDIRECT_URL = -200;
	public static final int ERROR_THREAD_REDIRECT_NULL = -201;
	public static final int ERROR_THREAD_REDIRECT_TOO_MANY = -202;

	// Open
	public static final int ERROR_THREAD_OPEN	= -203;
	public static final int ERROR_THREAD_OPEN_SSL = -204;
	public static final int ERROR_THREAD_CONNECT_TIMEOUT = -205;

	// RSP: Code & NO Size
	public static final int ERROR_THREAD_CONNECT = -206;
	public static final int ERROR_THREAD_READ_RSP_TIMEOUT = -207;
	public static final int ERROR_THREAD_READ_RSP = -208;
	public static final int ERROR_THREAD_READ_RSP_NOSIZE = -209;
	/**
	 * The only code for which the manager's task listener deletes both the .s and .t side files of
	 * a download.
	 */
	public static final int ERROR_THREAD_READ_RSP_ETAG = -210;

	// EXT: remote timeout
	public static final int ERROR_THREAD_READ_TIMEOUT = -211;
	public static final int ERROR_THREAD_READ_SOCKET = -212;
	public static final int ERROR_THREAD_READ = -213;
	public static final int ERROR_THREAD_RETRY_TOO_MANY = -214;

}
