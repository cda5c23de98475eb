package com.yy.mobile.ui.home

/**
 * Posted on the default RxBus when the followed-but-not-live list answers with a non-zero result.
 **/
class RequestFollowLiveNotLivingDetailErrorEvent
