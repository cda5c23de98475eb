/*
 * Carries a user id and a source code used to show a person's profile page during a mobile live.
 * Both values are fixed at construction and returned through getters.
 */
package com.yy.mobile.livebasebiz.event;

/**
 *
 * @ClassName: IMobileLiveClient_onShowPersonPagerInMobileLive_EventArgs 
 * @Description: 点击弹幕,评论等头像时显示的个人信息*注意这里userId和source*
 */
public final class IMobileLiveClient_onShowPersonPagerInMobileLive_EventArgs {

	public final long userId;
	
	public final int source;

	public IMobileLiveClient_onShowPersonPagerInMobileLive_EventArgs(long userId, int source) {
		super();
		this.userId = userId;
		this.source = source;
	}

	public long getUserId() {
		return userId;
	}
	
    public int getSource() {
		return source;
	}
}
