/*
 * Shows a ranking web popup for the anchor currently on the channel and keeps references to it and
 * to its help popup, so dismissDialogs can close both together. showDialog reports one statistics
 * event, then builds the popup with a URL that ends in the resolved anchor uid. The popup sits at
 * the bottom in portrait and at the right edge in landscape. showHelp builds a white-themed popup
 * for the fixed help page with the same sizes. Each call overwrites the stored reference, so
 * dismissDialogs closes only the most recently shown popup of each kind.
 */
package com.yy.live.module.pk.pop

import android.graphics.Color
import android.view.Gravity
import androidx.fragment.app.FragmentManager
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.pk.common.PKWebPopComponent
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

class RankWebDialog {
    private val STAT_EVENT_ID = "51712"
    private val STAT_EVENT_KEY = "0043";
    private val TAG = "RankWebDialog"
    private val HELP_URL = "https://web.live.example/happy_fight_rank/help.html"
    private val URL_TEMPLATE = "https://web.live.example/happy_fight_rank/index.html?anchorUid="
    private val WIDTH = ScreenUtil.getInstance().dpToPx(260)
    private val HEIGHT = ScreenUtil.getInstance().dpToPx(460)
    /**
     * Set each time showDialog builds a popup, and set back to null by dismissDialogs.
     */
    var dialog: PKWebPopComponent? = null
    /**
     * Set each time the help button opens a help popup, and set back to null by dismissDialogs.
     */
    var helpDialog: PKWebPopComponent? = null

    fun getWidth() = WIDTH

    fun getHeight() = HEIGHT

    fun getStatEventId() = STAT_EVENT_ID

    fun getStatEventKey() = STAT_EVENT_KEY

    private fun reportEvent() {
        CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent(LoginUtil.getCurrentUid(),
                STAT_EVENT_ID,
                STAT_EVENT_KEY)
    }

    /**
     * Prefers the top mic uid and falls back to the channel owner uid only when it is 0. For
     * example, top mic 0 and owner 123 give a URL ending in "anchorUid=123".
     */
    private fun resolveChannelUid(): Long {
        var ownerUid: Long = ChannelApi.Factory.get().getCurrentTopMicId()
        if (ownerUid == 0L) {
            ownerUid = ChannelApi.Factory.get().getChannelOwUid()
        }
        return ownerUid
    }

    /**
     * dismissAllowingStateLoss lets this run after the host has saved its state without throwing.
     * Each reference is nulled, so a second call does nothing.
     */
    fun dismissDialogs() {
        dialog?.dismissAllowingStateLoss()
        dialog = null
        helpDialog?.dismissAllowingStateLoss()
        helpDialog = null
    }

    fun showDialog(fragmentManager: FragmentManager) {
        reportEvent()
        PKWebPopComponent().also { dialog = it }.apply {
            // The uid is read when the popup is built and is not updated while the popup stays
            // open.
            setUrl(URL_TEMPLATE + resolveChannelUid())
            setCancelOnOutsideTouch(true)
            setInterceptBackKey(false)
            setTitleBarBackgroundColor(Color.BLACK)
            setPortraitLayout(0, HEIGHT, Gravity.BOTTOM)
            setLandscapeLayout(WIDTH, 0, Gravity.RIGHT)
            setOnBackClickListener(object : PKWebPopComponent.OnBackClickListener {
                override fun onBackClick() {
                }
            })
            setOnHelpClickListener(object : PKWebPopComponent.OnHelpClickListener {
                override fun onHelpClick() {
                    showHelp(fragmentManager)
                }
            })

            setOnRefreshClickListener(object : PKWebPopComponent.OnRefreshClickListener {
                override fun onRefreshClick() {
                }
            })
        }.show(fragmentManager, TAG)
    }

    private fun showHelp(fragmentManager: FragmentManager) {
        PKWebPopComponent().also { helpDialog = it }.apply {
            // The dark-mode flag is only logged; the help popup always uses black title text on
            // white, whatever the mode.
            val isInDarkMode = ScreenUtil.isDarkMode()
            MLog.infoTagged(TAG, "#showHelp isInDarkMode:%s", isInDarkMode)
            val backIconResId: Int = R.drawable.entlive_nav_back_normal
            setUrl(HELP_URL)
            setTitleColor(Color.BLACK)
            setBackIcon(backIconResId)
            setCancelOnOutsideTouch(true)
            setInterceptBackKey(false)
            setTitleBarBackgroundColor(Color.WHITE)
            setBackgroundColor(Color.WHITE)
            setPortraitLayout(0, HEIGHT, Gravity.BOTTOM)
            setLandscapeLayout(WIDTH, 0, Gravity.RIGHT)
            setOnBackClickListener(object : PKWebPopComponent.OnBackClickListener {
                override fun onBackClick() {
                }
            })
        }.show(fragmentManager, "${TAG}_help")
    }
}
