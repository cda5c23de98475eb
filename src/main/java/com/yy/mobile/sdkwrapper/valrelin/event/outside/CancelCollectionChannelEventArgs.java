/*
 * Both ids are public and mutable; the getters read the fields as they are now, so a later write
 * shows through them.
 */
package com.yy.mobile.sdkwrapper.valrelin.event.outside;

/**
 * 取消收藏频道成功：顶级频道和子频道。
 */
public class CancelCollectionChannelEventArgs {
	public long topSid;
	public long subSid;

	public CancelCollectionChannelEventArgs(long topSid, long subSid) {
		this.topSid = topSid;
		this.subSid = subSid;
	}

	public long getTopSid() {
		return topSid;
	}

	public long getSubSid() {
		return subSid;
	}
}
