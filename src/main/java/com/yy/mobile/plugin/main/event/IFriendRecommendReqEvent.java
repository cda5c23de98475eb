package com.yy.mobile.plugin.main.event;

/**
 * 好友推荐请求的event
 */

public class IFriendRecommendReqEvent {
}
