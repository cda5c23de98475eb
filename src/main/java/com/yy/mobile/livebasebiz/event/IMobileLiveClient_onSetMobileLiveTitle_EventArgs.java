/*
 * Immutable result of setting a live title, pairing the result code with the title string. Both
 * are assigned once in the constructor and read through getters.
 */
package com.yy.mobile.livebasebiz.event;

/**
 *
 * @ClassName:  IMobileLiveClient_onSetMobileLiveTitle_EventArgs 
 * @Description:设置直播标题事件参数
 */
public final class IMobileLiveClient_onSetMobileLiveTitle_EventArgs {

	public final int resultCode;

	public final String  title;

	public IMobileLiveClient_onSetMobileLiveTitle_EventArgs(int resultCode, String title) {
		super();
		this.resultCode = resultCode;
		this.title = title;
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getTitle(){
		return title;
	}
}
