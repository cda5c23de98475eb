package com.yy.mobile.livebizwrapper.guideview.followguide

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent

/**
 * @Package com.yy.mobile.livebizwrapper.guideview.followguide
 * 关注引导送礼popup
 */
@FlavorDiffApi
interface IFollowSendGiftGuideCore {

    /**
     * 获取送礼引导的popup
     */
    fun getSendGiftPopup(): BasePopupComponent?

    /**
     * 设置送礼引导是否已显示
     */
    fun setSendGiftShown(isShown: Boolean)

    /**
     * 设置送礼引导主播uid
     */
    fun setSendGiftUid(uid: Long)

    //送礼后刷新引导
    fun onGiftSent(giftId: Int, sendCount: Int) {

    }

    //获取送礼引导的配置信息
    fun getSendGiftConfig(): ConfigData?
}
