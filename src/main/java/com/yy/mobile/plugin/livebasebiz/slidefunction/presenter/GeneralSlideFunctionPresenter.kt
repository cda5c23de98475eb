/*
 * Configures the slide function menu for general channels and adds a dress-up entry when the
 * channel's templateid is "0" and the GeneralShowDecorationAbTest bean reports decoration shown.
 * Tapping the entry asks for the decoration dialog at once for a logged-in user. Otherwise it
 * hands the activity to IBridgeToMainPluginCore and sets decorationOpened as a pending request.
 * Login cancel or failure clears that flag. openBridgeChannel consumes it and schedules the dialog
 * after a delay of 1000. The dialog is requested by posting an event on RxBus, not opened here.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.presenter

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.livebasebiz.basicfunction.ActionConfig.ActionTag
import com.duowan.mobile.livebasebiz.event.GeneralShowDecorationDialogEventArgs
import com.duowan.mobile.main.kinds.Kinds
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.newgeneral.abtest.GeneralShowDecorationAbTest
import com.yy.mobile.plugin.livebasebiz.slidefunction.view.GeneralSlideFunctionComponent
import com.yy.mobile.util.taskexecutor.YYTaskExecutor
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.businesstranport.IBridgeToMainPluginCore

/**
 * 功能区：通用频道相关操作
 */
class GeneralSlideFunctionPresenter : SlideFunctionBasePresenter<GeneralSlideFunctionComponent>() {

    //未登录时点击装扮，是否待打开装扮弹窗
    private var decorationOpened = false

    /**
     * Posts the fixed arguments 0, 0 and -1; the event's receiver decides what they select.
     */
    private fun showDecorationDialog() {
        RxBus.getDefault().post(
            GeneralShowDecorationDialogEventArgs(
            0,
            0,
            -1
        ))
    }

    override fun getDefaultActionTags(): Array<String> {
        return arrayOf(
            ActionTag.DRESS_UP.tagName,
            ActionTag.LIVE_MANAGE.tagName,
            ActionTag.CALLUP.tagName,
            ActionTag.PRIVATECHAT.tagName,
            ActionTag.REPORT_FEEDBACK.tagName,
            ActionTag.SUB_CHANNEL.tagName,
            ActionTag.LISTENSHOW.tagName,
            ActionTag.FLOATVIEW.tagName,
            ActionTag.AUDIO_MODE.tagName,
            ActionTag.HIDE_ELEMENTS.tagName
        )
    }

    override fun shouldApplyIconOverride() = true

    override fun onBasicFunctionsBuilt() {
        super.onBasicFunctionsBuilt()

        val bean = Kinds.get(GeneralShowDecorationAbTest::class.java)
        val isDecorationShown = bean.isDecorationShown()
        val channelInfo = ChannelApi.Factory.get().currentChannelInfo
        // templateid is compared as a string, so a null channel info or any other id leaves the
        // entry out, whatever the A/B bean says.
        if (channelInfo?.templateid == "0" && isDecorationShown) {
            addActionInfo(
                createActionInfo(
                    ActionTag.DRESS_UP.tagName,
                    R.drawable.selector_general_decoration_entry,
                    "我的装扮"
                ) {
                    if (LoginUtil.isLogined()) {
                        showDecorationDialog()
                    } else {
                        // With no view or no activity, nothing is handed over and the pending flag
                        // stays false.
                        view?.activity?.let {
                            CoreFactory.getCore(IBridgeToMainPluginCore::class.java)?.handleActivityReady(
                                it
                            )
                            // Set only after the handoff has run, so a later openBridgeChannel
                            // shows the dialog.
                            decorationOpened = true
                        }
                    }

                    // The hide call and the click report run whether or not the user is logged in.
                    view?.onHideSlideMenusComponent()
                    HiidoSDK.instance().reportTimesEvent(0,"51070","0010")
                })

            // Reported once for each build in which the entry is added, separate from the per-tap
            // report above.
            HiidoSDK.instance().reportTimesEvent(0,"51070","0009")
        }
    }

    override fun onLoginCanceled() {
        super.onLoginCanceled()
        // Cancel or failure drops a pending dialog, so a later openBridgeChannel does not show it.
        decorationOpened = false
    }

    override fun onLoginFailed() {
        super.onLoginFailed()
        decorationOpened = false
    }

    override fun isLiveSpecialMode() = true

    override fun openBridgeChannel(yyUid: Long) {
        super.openBridgeChannel(yyUid)
        if (decorationOpened) {
            // Cleared before scheduling, so repeated calls queue at most one dialog for each tap.
            decorationOpened = false
            YYTaskExecutor.execute({ showDecorationDialog() }, 1000)
        }
    }

}
