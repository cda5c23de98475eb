/*
 * Task-level events that FileDownloadManager turns into user callbacks.
 */
package com.baidu.xirang.framework.network;

interface IFDMTaskListener {

	void onTaskSuc(FDMGetTask task);

	void onTaskProgress(FDMGetTask task, int progress);

	void onTaskFail(FDMGetTask task, int err);
}
