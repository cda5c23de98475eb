/*
 * Wraps one transcoding-info object delivered with a received JSONP response. The reference is set
 * once in the constructor and returned unchanged by the getter.
 */
package com.yy.mobile.livebasebiz.event;

import com.garvato.core.media.MobileLiveTranscodingInfo;

/**
 *
 * @ClassName: IMobileLiveClient_onReceiveJSONP_EventArgs 
 * @Description: 收到JSONP响应事件
 */
public final class IMobileLiveClient_onReceiveJSONP_EventArgs {
	
	public final MobileLiveTranscodingInfo transcodingInfo;

	public IMobileLiveClient_onReceiveJSONP_EventArgs(MobileLiveTranscodingInfo transcodingInfo) {
		super();
		this.transcodingInfo = transcodingInfo;
	}

	public MobileLiveTranscodingInfo getTranscodingInfo() {
		return transcodingInfo;
	}
}
