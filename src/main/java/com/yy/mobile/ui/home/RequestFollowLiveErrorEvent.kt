package com.yy.mobile.ui.home

/**
 * Posted on the default RxBus when the followed-and-live list request fails (non-zero result or
 * transport error).
 **/
class RequestFollowLiveErrorEvent
