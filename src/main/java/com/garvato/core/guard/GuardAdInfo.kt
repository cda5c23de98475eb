package com.garvato.core.guard

/**
 * 守护直播间广告
 */
class GuardAdInfo(
    var result: Int,
    var anchorUid: Long,
    var imageUrl: String,
    var landscapeImageUrl: String,
    var jumpUrl: String)
