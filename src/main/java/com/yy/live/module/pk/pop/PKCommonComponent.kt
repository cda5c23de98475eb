/*
 * Holds the display settings for a web pop, read from a Bundle under the KEY_ constants, and shows
 * them through a PKWebPopComponent in one of three styles. The half screen style uses fixed dp
 * sizes, the full screen style uses the screen's short side and colour resources, and the common
 * style uses the bundle's size, colour and alpha with no title bar. Each show method builds a new
 * component and stores it in webPopComponent. dismiss and getCurrentUrl then act on that stored
 * component, and dismiss clears it. The fields are public JvmFields, so callers can change them
 * before a show.
 */
package com.yy.live.module.pk.pop

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentManager
import com.duowan.mobile.entlive.events.WebOpenFullScreenWebComponentEventArgs
import com.duowan.mobile.entlive.events.WebOpenGiftComponentEventArgs
import com.yy.mobile.RxBus
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.liveapi.pk.common.PKWebPopComponent
import com.yy.mobile.util.ColorUtil
import com.yy.mobile.util.FP
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class PKCommonComponent {

    @JvmField
    var url: String = ""

    @JvmField
    var helpUrl:String = ""

    @JvmField
    var title: String? = null

    /**
     * This is true only when the bundle string is exactly "1"; a missing key or any other text
     * gives false.
     */
    @JvmField
    var supportLandscape: Boolean = false

    /**
     * Parsed with ColorUtil.parseColorOrZero only in showCommonScreen.
     */
    @JvmField
    var backgroundColor: String = "#ffffff"

    /**
     * Given in dp and converted in showCommonScreen. width is the landscape width on the right and
     * height is the portrait height at the bottom; for example, a height of 300 becomes
     * dpToPx(300).
     */
    @JvmField
    var width: Int = 0

    @JvmField
    var height: Int = 0

    /**
     * Applied together with backgroundColor through setBackgroundColorWithAlpha in
     * showCommonScreen.
     */
    @JvmField
    var alpha: Float = 1f

    /**
     * Passed to setWebTag by every show method and read back through getCurrentUrl.
     */
    @JvmField
    var tag: String = ""

    //是否在关闭该弹窗时弹出礼物组件
    @JvmField
    var openGiftPanelOnDismiss: Boolean = false

    /**
     * This holds the component from the last show call and is null before any show and after
     * dismiss.
     */
    private var webPopComponent: PKWebPopComponent? = null

    /**
     * Missing keys fall back to the defaults given here, so title becomes an empty string rather
     * than null.
     */
    constructor(bundle: Bundle) {
        url = bundle.getString(KEY_URL, "")
        helpUrl = bundle.getString(KEY_HELP_URL, "")
        title = bundle.getString(KEY_TITLE, "")
        supportLandscape = bundle.getString(KEY_SUPPORT_LANDSCAPE, "0") == "1"
        backgroundColor = bundle.getString(KEY_BACKGROUND_COLOR, "#ffffff")
        width = bundle.getInt(KEY_WIDTH, 0)
        height = bundle.getInt(KEY_HEIGHT, 0)
        alpha = bundle.getFloat(KEY_ALPHA, 1f)
        tag = bundle.getString(KEY_TAG, "")
        openGiftPanelOnDismiss = bundle.getBoolean(KEY_OPEN_GIFT_PANEL_ON_DISMISS, false)
    }

    /**
     * Both branches use a 347dp portrait height at the bottom. With landscape support, landscape
     * is a 375dp-wide right panel with the landscape animation; without it, landscape is a
     * 260dp-high bottom sheet.
     */
    fun showHalfScreen(fragmentManager: FragmentManager) {
        MLog.info(TAG, "showHalfScreen")
        if (supportLandscape) {
            webPopComponent = PKWebPopComponent()
            webPopComponent!!.setUrl(url)
                    .setTitle(title)
                    .setCancelOnOutsideTouch(true)
                    .setInterceptBackKey(true)
                    .setPortraitLayout(0, ScreenUtil.getInstance().dpToPx(347), Gravity.BOTTOM)
                    .setLandscapeLayout(ScreenUtil.getInstance().dpToPx(375), 0, Gravity.RIGHT)
                    .enableLandscapeAnim()
                    .setOnBackClickListener{ MLog.info(TAG, "backHalfScreen") }
                    .setWebTag(tag)
        } else {
            webPopComponent = PKWebPopComponent()
            webPopComponent!!.setUrl(url)
                    .setTitle(title)
                    .setCancelOnOutsideTouch(true)
                    .setInterceptBackKey(true)
                    .setPortraitLayout(0, ScreenUtil.getInstance().dpToPx(347), Gravity.BOTTOM)
                    .setLandscapeLayout(0, ScreenUtil.getInstance().dpToPx(260), Gravity.BOTTOM)
                    .setOnBackClickListener{ MLog.info(TAG, "backHalfScreen") }
                    .setWebTag(tag)
        }

        // A help button is wired only when helpUrl is non-empty. Tapping it posts a full-screen
        // web event carrying helpUrl on RxBus instead of loading the page in this pop.
        if (!FP.isNullOrEmpty(helpUrl)) {
            webPopComponent?.setOnHelpClickListener {
                RxBus.getDefault().post(WebOpenFullScreenWebComponentEventArgs(helpUrl))
            }
        }
        webPopComponent?.show(fragmentManager, TAG)
    }

    /**
     * Shows the full-screen style with the status bar flag set to false.
     */
    fun showFullScreen(fragmentManager: FragmentManager) {
        showFullScreen(fragmentManager, false)
    }

    /**
     * Returns the web tag of the current component, or an empty string when no component is
     * stored.
     */
    fun getCurrentUrl(): String {
        return webPopComponent?.getWebTag() ?: ""
    }

    fun dismiss() {
        webPopComponent?.dismissAllowingStateLoss()
        webPopComponent = null
    }

    /**
     * No portrait layout is set here. In landscape the width is the screen's short side on the
     * right, and the colours come from the web_full_pop resources. A help button is never wired in
     * this style.
     */
    fun showFullScreen(fragmentManager: FragmentManager, showStatus: Boolean) {
        MLog.info(TAG, "showFullScreen")
        webPopComponent = PKWebPopComponent()
        webPopComponent!!.setUrl(url)
                .setCancelOnOutsideTouch(true)
                .setTitleColor(BasicConfig.getInstance().appContext.resources.getColor(R.color.web_full_pop_title))
                .setBackIcon(R.drawable.icon_nav_back)
                .setLandscapeLayout(ScreenUtil.getInstance().shortSide, 0, Gravity.RIGHT)
                .setTitleBarBackgroundColor(BasicConfig.getInstance().appContext.resources.getColor(R.color.web_full_pop_title_bg))
                .setBackgroundColor(BasicConfig.getInstance().appContext.resources.getColor(R.color.web_full_pop_web_bg))
                .setShowStatusBar(showStatus)
                .setOnBackClickListener{ MLog.info(TAG, "backFullScreen") }
                .setWebTag(tag)
                .show(fragmentManager, TAG)
    }

    /**
     * The title bar is hidden, and the size, colour and alpha all come from the bundle values.
     */
    fun showCommonScreen(fragmentManager: FragmentManager) {
        MLog.info(TAG, "showCommonScreen")
        webPopComponent = PKWebPopComponent()
        // When openGiftPanelOnDismiss is set, closing the pop in any way posts a gift component
        // event with argument 0.
        webPopComponent!!.setOnDismissListener { dialog ->
            if (openGiftPanelOnDismiss) {
                RxBus.getDefault().post(WebOpenGiftComponentEventArgs(0))
            }
        }
        webPopComponent!!.setUrl(url)
                .setCancelOnOutsideTouch(true)
                .setPortraitLayout(0, ScreenUtil.getInstance().dpToPx(height), Gravity.BOTTOM)
                .setLandscapeLayout(ScreenUtil.getInstance().dpToPx(width), 0, Gravity.RIGHT)
                .setTitleBarVisibility(View.GONE)
                .setBackgroundColorWithAlpha(ColorUtil.parseColorOrZero(backgroundColor), alpha)
                .setWebTag(tag)
                .show(fragmentManager, TAG)
    }

    companion object {
        /**
         * Not a const, and used both as the log tag and as the fragment tag for every style.
         */
        val TAG = "PKCommonComponent"
        const val KEY_URL = "URL"
        const val KEY_TITLE = "TITLE"
        const val KEY_SUPPORT_LANDSCAPE = "BUNDLE_ISSUPPORTLANDSPACE"
        const val KEY_BACKGROUND_COLOR = "BUNDLE_BACKGROUNDCOLOR"
        const val KEY_WIDTH = "BUNDLE_WIDTH"
        const val KEY_HEIGHT = "BUNDLE_HEIGHT"
        const val KEY_ALPHA = "BUNDLE_ALPHA"
        const val KEY_HELP_URL = "BUNDLE_HELPURL"
        const val KEY_TAG = "BUNDLE_TAG"
        const val KEY_OPEN_GIFT_PANEL_ON_DISMISS = "BUNDLE_ISOPENGIFTPANELONDISMISS"

        /**
         * JvmStatic lets Java callers write PKCommonComponent.newInstance(bundle) directly on the
         * class.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle): PKCommonComponent {
            return PKCommonComponent(bundle)
        }
    }
}
