/*
 * Callbacks for events of a single download thread; only onThreadHeader returns a value.
 */
package com.baidu.xirang.framework.network;

interface IFDMThreadListener {

	void onThreadStarted();

	void onThreadConnectFailed();

	int onThreadHeader(String header, int code);

	void onThreadReadFailed();

	void onThreadRead(int size);

	void onThreadOtherError(int err);
}
