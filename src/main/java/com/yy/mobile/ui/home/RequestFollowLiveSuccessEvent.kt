package com.yy.mobile.ui.home

/**
 * @description: 请求关注列表
 **/
class RequestFollowLiveSuccessEvent(val followLiveEntity: FollowLiveEntity, val isEnd: Boolean, val isLoadMore: Boolean) {

}
