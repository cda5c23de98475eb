/*
 * Shows a small popup at the bottom-left of an activity that, when tapped, returns the user to the
 * app or browser that deep-linked in, using the channel stored in
 * DeepLinkBackManager.instance.dpChannel. Both show methods inflate the layout, replace any popup
 * already showing, label it from the channel tag and route its click to doOnClick. doOnClick
 * reports a statistics event, posts HideDeeplinkChannel_EventArgs on RxBus, opens the back URL,
 * then unbinds from events. onHideDeeplinkChannel either only closes the popup or also clears the
 * stored channel, depending on the event's hidden flag. The popupWindow field is the only popup
 * state, and it is set back to null after every dismissal.
 */
package com.yy.mobile.ui.deeplink

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.homepage.ui.event.HideDeeplinkChannel_EventArgs
import com.yy.mobile.ui.deeplink.bean.DplinkBackInfo
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.activity.ActUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

/**
 * Binds to events when constructed and unbinds after a click, so an instance takes part in events
 * only until its popup is tapped.
 */
@Deprecated("建议使用 DeepLinkBackManager,创建activity 悬浮窗的方式生成返回按钮 ")
class LinkBackToThirdPresenter : EmptyEventCompat() {

    /**
     * Current popup, or null when none has been created since the last dismissal.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Recomputed from the channel tag on each show: false when a tag is present, true when it is
     * empty.
     */
    var canHideBackView = false

    /**
     * "OPPO" uses the manager's configured btnName, and any other tag gets the browser suffix, so
     * "vivo" becomes "vivo浏览器".
     */
    private fun getChannelDisplayName(channelTag: String): String {
        return when (channelTag) {
            "OPPO" -> {
                DeepLinkBackManager.instance.dpChannel.btnName
            }
            else -> {
                "${channelTag}浏览器"
            }
        }
    }

    init {
        onEventBind()
        canHideBackView = true
    }

    /**
     * hidden set to true only closes the popup and keeps the stored channel; false also resets the
     * channel to empty defaults through dismissPopView.
     */
    fun onHideDeeplinkChannel(it: HideDeeplinkChannel_EventArgs) {
        MLog.info(TAG, "hideView canHideBackView:$canHideBackView, justHideView:${it.hidden}")

        if (it.hidden) {
            hidePopView()
        } else {
            dismissPopView()
        }
    }

    /**
     * Both show methods check this gate before doing any view work.
     */
    private fun canShowBackView(): Boolean {
        return false
    }

    /**
     * Places the popup 130 dp above the bottom-left of the content view, and returns early if the
     * gate is closed or the activity is no longer valid.
     */
    fun showBackPopView(context: Activity) {
        val dplinkChannel = DeepLinkBackManager.instance.dpChannel
        MLog.info(TAG, "showBackPopView canShow:${canShowBackView()} Activity:${context}")
        if (!canShowBackView() || !ActUtils.isContextValid(context)) {
            return
        }
        updateCanHideBackView(dplinkChannel.channelTag)
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view =
            inflater.inflate(R.layout.hp_layout_deeplink_back_to_third, null, true)

        val viewGroup = view as ViewGroup
        // Hides the manager's own back button so that only this popup is shown.
        DeepLinkBackManager.instance.setNeedHideBtnView(true)
        DeepLinkBackManager.instance.hideDeepLinkBackBtnView(context)

        // Closes and nulls any popup that is showing, so the null check below builds a new window
        // around the freshly inflated view.
        hidePopView()
        if (popupWindow == null) {
            popupWindow = PopupWindow(viewGroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        }
        popupWindow?.apply {
            // The popup is neither outside-touchable nor focusable, so taps elsewhere reach the
            // activity and the popup stays until code dismisses it.
            isOutsideTouchable = false
            isTouchable = true
            animationStyle = R.style.left_popup_view_animation

            val height = ScreenUtil.getInstance().dpToPx(130)
            this.showAtLocation(context.findViewById<View>(android.R.id.content), Gravity.BOTTOM or Gravity.LEFT, 0, height)
            update()
            viewGroup.findViewById<TextView>(R.id.deeplink_channel_name_tv).text = getChannelDisplayName(dplinkChannel.channelTag)
        }

        // The listener sits on the root view, so a tap anywhere in the popup triggers the return.
        viewGroup.setOnClickListener {
            doOnClick(context)
        }

    }

    /**
     * "OPPO" opens the back URL through openBackUrl and "vivo" through launchBackIntent. Any other
     * non-empty tag still reports the event, with an empty property set. An empty tag skips
     * reporting.
     */
    fun doOnClick(context: Activity) {
        val dpLinkChannelInfo = DeepLinkBackManager.instance.dpChannel
        if (!TextUtils.isEmpty(dpLinkChannelInfo.channelTag)) {
            val pro = Property()
            when (dpLinkChannelInfo.channelTag) {
                "OPPO" -> {
                    pro.putString("key1", "1")
                    RxBus.getDefault().post(HideDeeplinkChannel_EventArgs())
                    DeeplinkUtils.openBackUrl(context, dpLinkChannelInfo.backUrl)
                }
                "vivo" -> {
                    pro.putString("key1", "2")
                    RxBus.getDefault().post(HideDeeplinkChannel_EventArgs())
                    DeeplinkUtils.launchBackIntent(context, dpLinkChannelInfo.backUrl)
                }
            }
            HiidoSDK.instance().reportTimesEvent(0, "50029", "0002", pro)
        }

        // Runs whether or not a channel was set, so events bound in init no longer reach this
        // instance afterwards.
        onEventUnBind()
        MLog.info(TAG, "doOnClick 返回${dpLinkChannelInfo.channelTag}渠道   backurl:${dpLinkChannelInfo.backUrl}")

    }

    fun updateCanHideBackView(channelTag: String) {
        MLog.info(TAG, "canHideBackView channel:${channelTag}")
        if (!TextUtils.isEmpty(channelTag)) {
            canHideBackView = false
        } else {
            canHideBackView = true
        }

    }

    /**
     * An IllegalArgumentException from dismiss is logged, and finally always nulls the field, so
     * the next show creates a new window.
     */
    fun hidePopView() {
        if (popupWindow?.isShowing == true) {
            MLog.info(TAG, "hidePoupView isShowing:${popupWindow?.isShowing}")
            try {
                popupWindow?.dismiss()
            } catch (e: IllegalArgumentException) {
                MLog.errorWithThrowable(TAG, e)
            } finally {
                popupWindow = null
            }

        }
    }

    /**
     * Works like hidePopView but also replaces the stored channel with an empty DplinkBackInfo, so
     * a later doOnClick finds an empty tag. It does nothing when no popup is showing.
     */
    fun dismissPopView() {
        if (popupWindow?.isShowing == true) {
            DeepLinkBackManager.instance.updateDpChannel(DplinkBackInfo())
            try {
                popupWindow?.dismiss()
            } catch (e: IllegalArgumentException) {
                MLog.errorWithThrowable(TAG, e)
            } finally {
                popupWindow = null
            }
        }
    }

    fun isPopViewShowing(): Boolean {
        return popupWindow?.isShowing == true
    }

    /**
     * The landscape variant skips the activity validity check. A layoutType of 2 places the popup
     * 60 dp above the bottom, and any other value uses 130 dp.
     */
    fun showLandscapeBackPopView(context: Activity, layoutType: Int) {
        val dplinkChannel = DeepLinkBackManager.instance.dpChannel
        MLog.info(TAG, "showLandscapeBackPopView canShow:${canShowBackView()} Activity:${context}")
        if (!canShowBackView()) {
            return
        }
        updateCanHideBackView(dplinkChannel.channelTag)
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view =
            inflater.inflate(R.layout.hp_layout_deeplink_back_to_third, null, true)

        val viewGroup = view as ViewGroup

        hidePopView()

        if (popupWindow == null) {
            popupWindow = PopupWindow(viewGroup, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        }
        popupWindow?.apply {
            isOutsideTouchable = false
            isTouchable = true
            animationStyle = R.style.left_popup_view_animation

            MLog.debug("LinkBackToThirdPresenter", "showLandscapeBackPopView height:${ScreenUtil.getInstance().longSide}")

            if (layoutType == 2) {
                val height = ScreenUtil.getInstance().dpToPx(60)
                this.showAtLocation(context.findViewById<View>(android.R.id.content), Gravity.BOTTOM or Gravity.LEFT, 0, height)
            } else {
                val height = ScreenUtil.getInstance().dpToPx(130)
                this.showAtLocation(context.findViewById<View>(android.R.id.content), Gravity.BOTTOM or Gravity.LEFT, 0, height)
            }
            update()
            viewGroup.findViewById<TextView>(R.id.deeplink_channel_name_tv).text = getChannelDisplayName(dplinkChannel.channelTag)
        }

        viewGroup.setOnClickListener {
            doOnClick(context)
        }

    }

    companion object {
        const val TAG = "LinkBackToThirdPresenter"
    }


}
