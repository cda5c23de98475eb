/*
 * Shows a bottom-anchored web popup for the Prophet play and records one statistics event each
 * time it is opened; the popup's help button opens a second popup with the rules page. showDialog
 * and showHelp build a PKWebPopComponent the same way: a URL that falls back to a fixed default
 * when the given one is empty, closing on outside touch, the 260 dp value for the landscape layout
 * and the 347 dp value for the portrait layout. The help popup is shown under the main tag plus
 * "_help".
 */
package com.yy.live.module.pk.pop

import android.view.Gravity
import androidx.fragment.app.FragmentManager
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.pk.common.PKWebPopComponent
import com.yy.mobile.util.FP
import com.yy.mobile.util.ScreenUtil

/**
 *  Prophet 玩法的网页弹窗，附带规则帮助页。
 */
object ProphetWebDialog {

    var TAG = "ProphetWebDialog"

    var RULE_URL = "https://web.live.example/superseer/rule.html"


    var NOW_URL = "https://web.live.example/superseer/#/now"


    private var STAT_EVENT_ID = "51726"

    private var STAT_EVENT_KEY = "0002"

    /**
     * Converted to pixels once, when this object is first used, and kept for every later popup.
     */
    private val WIDTH = ScreenUtil.getInstance().dpToPx(260)

    private val HEIGHT = ScreenUtil.getInstance().dpToPx(347);

    fun getStatEventKey() = STAT_EVENT_KEY

    fun getStatEventId() = STAT_EVENT_ID

    private fun reportEvent() {
        // Runs on every showDialog call, before the popup is built, and counts the event against
        // the current user's uid.
        HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(),
                STAT_EVENT_ID,
                STAT_EVENT_KEY)
    }

    fun showDialog(fragmentManager: FragmentManager, urlNow: String, urlHelp: String) {
        reportEvent()
        PKWebPopComponent().apply {
            // An empty urlNow, as FP.isEmpty judges it, falls back to NOW_URL.
            setUrl(if (FP.isEmpty(urlNow)) NOW_URL else urlNow)
            setCancelOnOutsideTouch(true)
            setLandscapeLayout(0, WIDTH, Gravity.BOTTOM)
            setPortraitLayout(0, HEIGHT, Gravity.BOTTOM)
            setOnBackClickListener(object : PKWebPopComponent.OnBackClickListener {
                override fun onBackClick() {
                }
            })
            setOnHelpClickListener(object : PKWebPopComponent.OnHelpClickListener {
                override fun onHelpClick() {
                    // urlHelp is captured when the main popup is built, so the help popup opens
                    // the URL that was passed to that showDialog call.
                    showHelp(fragmentManager, urlHelp)
                }
            })
        }.show(fragmentManager, TAG)
    }

    private fun showHelp(fragmentManager: FragmentManager, refreshUrl: String) {
        PKWebPopComponent().apply {
            // An empty refreshUrl falls back to RULE_URL.
            setUrl(if (FP.isEmpty(refreshUrl)) RULE_URL else refreshUrl)
            setCancelOnOutsideTouch(true)
            setLandscapeLayout(0, WIDTH, Gravity.BOTTOM)
            setPortraitLayout(0, HEIGHT, Gravity.BOTTOM)
            setOnBackClickListener(object : PKWebPopComponent.OnBackClickListener {
                override fun onBackClick() {
                }
            })
        }.show(fragmentManager, "${TAG}_help")
    }

}
