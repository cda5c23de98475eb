package com.yy.mobile.livebizwrapper.guideview.followguide

/**
 * @Package com.yy.mobile.livebizwrapper.guideview.followguide
 * 共用关注引导礼物引导
 */
interface IFollowGiftGuideCore {
	//显示礼物引导
	fun showGiftGuide(position: Int, location: Int, uid: Long, giftId: Long, flag: Int, params: Map<String, String>)
}
