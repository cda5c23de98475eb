package com.yy.mobile.ui.home

/**
 * @description: 请求关注未开播列表
 **/
class RequestFollowLiveNotLivingDetailSuccessEvent(
    val notLivings: List<FollowLiveNotLivingDetailEntity>,
    val isEnd: Boolean,
    val isLoadMore: Boolean
){

}
