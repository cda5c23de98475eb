/*
 * Configures the slide function menu for template pages through SlideFunctionBasePresenter hooks:
 * a fixed list of default tags and three flags returned as true. After the base class has built
 * the basic functions, a share action is added, but only while ILianMaiCore reports reconnecting
 * and the view is not in landscape. That share handler acts only when a top channel id is being
 * joined. It then posts a share-click event, hides the barrage and reports a statistic; otherwise
 * it shows a failure toast.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.presenter

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.livebasebiz.basicfunction.ActionConfig.ActionTag
import com.yy.mobile.RxBus
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.EntBizSlideFunctionComponent
import com.yy.mobile.plugin.main.event.IEntLiveClient_onShareClick_EventArgs
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

/**
 * 模版页面相关操作
 */
class EntBizSlideFunctionPresenter : SlideFunctionBasePresenter<EntBizSlideFunctionComponent>() {
    private val TAG = "EntBizSlideFunctionPresenter"

    override fun getDefaultActionTags(): Array<String> {
        return arrayOf(
            ActionTag.SHARE.tagName,
            ActionTag.LIVE_MANAGE.tagName,
            ActionTag.PRIVATECHAT.tagName,
            ActionTag.STREAM_SWITCH.tagName,
            ActionTag.REPORT_FEEDBACK.tagName,
            ActionTag.SCREEN_SWITCH.tagName,//横竖屏
            ActionTag.ROOM_SETTINGS.tagName,
            ActionTag.SUB_CHANNEL.tagName,//切换频道
            ActionTag.HIDE_ELEMENTS.tagName,
            ActionTag.LISTENSHOW.tagName,
            ActionTag.FLOATVIEW.tagName
        )
    }

    override fun isLiveSpecialMode(): Boolean = true

    override fun shouldApplyIconOverride() = true

    override fun isDefaultEnabled() = true

    override fun onBasicFunctionsBuilt() {
        super.onBasicFunctionsBuilt()
        // A null view is treated as portrait, so it does not block the share action.
        val isLandscape = if (view != null) view!!.isLandScapeMode else false
        val liveCore = CoreFactory.getCore(ILianMaiCore::class.java)
        // A missing core, or an isReconnecting that is false or null, skips the extra action, and
        // so does landscape.
        if (liveCore?.isReconnecting == true && !isLandscape) {
            addActionInfo(
                createActionInfo(
                    ActionTag.SHARE.tagName,
                    R.drawable.ic_slide_menu_share,
                    "分享"
                ) {
                    // A joiningTopSid of zero or below takes the toast branch, and then no event
                    // is posted and nothing is reported.
                    if (ChannelApi.Factory.get().joiningTopSid > 0) {
                        RxBus.getDefault().post(IEntLiveClient_onShareClick_EventArgs())
                        val basicFunctionCore =
                            CoreFactory.getCore(IBasicFunctionCore::class.java)
                        // If there is no IBasicFunctionCore, the barrage is left as it is.
                        basicFunctionCore?.hideBarrage()
                        CoreFactory.getCore(IHiidoStatisticCore::class.java)
                            .reportEvent("56001", "0033")
                    } else {
                        SingleToastUtil.showToast("分享失败.")
                    }
                })
        }
    }

}
