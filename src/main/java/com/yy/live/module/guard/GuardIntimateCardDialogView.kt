/*
 * Builds a small card on demand and attaches it, centered, inside a ViewGroup the caller supplies;
 * the card congratulates the user on a guard prop card tied to the given nick. The inflated card
 * is kept in rootView so hideSelf can later detach it from whatever parent holds it, and both the
 * close button and the "go see" button call hideSelf. The "go see" button reads a remote config
 * flag to choose between two settings pages, adds the current top mic id to the link, and opens it
 * in a web view.
 */
package com.yy.live.module.guard

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.example.configcenter.Publess
import com.yy.mobile.plugin.homeapi.ui.utils.NavigationUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

/**
 * 主播亲密付送道具卡片
 */
class GuardIntimateCardDialogView {

    /**
     * Holds the most recently inflated card and stays null until show passes its checks; each show
     * call replaces it, so hideSelf can only detach the latest card.
     */
    var rootView : View? = null

    companion object {
        fun newInstance(): GuardIntimateCardDialogView = GuardIntimateCardDialogView()

        const val logTag = "GuardIntimateCardDialogView"
        const val anchorSettingUrl = "https://web.live.example/new_guard/setting.html?anchorUid="
        /**
         * Unlike the constant above, this is a var, and the click handler builds the link from it
         * at click time, so a reassigned value takes effect on the next click.
         */
        var guardSettingUrl: String = "https://web.live.example/cherish/guard_setting.html"
    }

    /**
     * Does nothing if the card was never shown or is already detached, so calling it twice is
     * harmless.
     */
    fun hideSelf() {
        rootView?.let {
            if (it.parent != null && it.parent is ViewGroup) {
                (it.parent as ViewGroup).removeView(rootView)
                MLog.info(logTag, "hideSelf")
            }
        }
    }

    /**
     * Gives a fixed 260 by 280 dp box centered in its parent.
     */
    private fun createLayoutParams(): RelativeLayout.LayoutParams {
        var layoutParams =
            RelativeLayout.LayoutParams(
                ScreenUtil.getInstance().dpToPx(260),
                ScreenUtil.getInstance().dpToPx(280)
            )

        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        return layoutParams
    }

    /**
     * Does nothing unless all three arguments are non-null; any exception while inflating or
     * attaching is logged and swallowed. A second call adds another card while rootView forgets
     * the first.
     */
    fun show(rootView: ViewGroup?, activity: Activity?, adminNick: String?) {
        try {
            if (rootView != null && activity != null && adminNick != null) {
                this.rootView =
                    activity.getLayoutInflater().inflate(R.layout.guard_card_msg_popup_component, null, false)

                val showTxt: TextView? = this.rootView?.findViewById(R.id.show_text)
                showTxt?.setText("恭喜获得“主播亲密付-$adminNick”守护道具卡1张！")

                this.rootView?.findViewById<View>(R.id.ic_close)?.setOnClickListener {
                    hideSelf()
                }

                this.rootView?.findViewById<View>(R.id.goto_see)?.setOnClickListener {
                    var url = ""
                    // The config is read on each click rather than at show time.
                    var config = Publess.of(GuardianUrlConfig::class.java)
                    var useOldLink = config?.data?.useOldLink
                    // Only an explicit true picks the old link; false, a missing config or missing
                    // data all lead to the guard setting page.
                    if (useOldLink == true) {
                        url = anchorSettingUrl + ChannelApi.Factory.get()?.currentTopMicId
                    } else {
                        url = guardSettingUrl + "?piUid=" + ChannelApi.Factory.get()?.currentTopMicId
                    }
                    NavigationUtils.toJsSupportedWebView(activity, url)
                    hideSelf()
                }

                // The host here is the parameter rootView, while this.rootView is the card being
                // added.
                rootView.addView(this.rootView, createLayoutParams());
                MLog.info(logTag, "show ${adminNick}")
            }
        } catch (e: Throwable) {
            MLog.error(logTag, "show error = ${e}")
        }
    }

}
