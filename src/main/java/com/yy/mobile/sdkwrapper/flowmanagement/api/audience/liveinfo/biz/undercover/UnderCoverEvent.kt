package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.undercover

/**
 * Posted on RxBus when the live infos show the undercover game.
 */
class UnderCoverEvent
