/*
 * Shows a one-line banner explaining what the chosen gift and count will yield, for lucky,
 * card-collect and fast-send gifts or any gift whose config asks for a banner. attachToContainer
 * inflates the view and wires its help and detail buttons. onGiftSelected then parses the gift's
 * level tip strings, picks the one matching the count, sets mode and posts the delayed show and
 * text updates. mode, giftType, giftItem and tipsLevel are shared by the click handlers,
 * navigateToDetail and the runnables, so they follow the most recent selection. The help button
 * opens a centered web popup held in webDialog, which onCloseActWindow can hide on a bus event;
 * release undoes the attach, the event binding and the pending posts.
 */
package com.yy.mobile.ui.gift

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftComponent_EventArgs
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs
import com.yy.mobile.ui.utils.CommonWebPopupComponent
import com.yy.mobile.ui.utils.ViewUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.blockIfTrue
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.GiftConfigParser.CardCollectGiftConfigItem
import com.garvato.core.gift.GiftConfigParser.FastSendConfigItem
import com.garvato.core.gift.GiftConfigParser.LuckyGiftConfigItem
import com.garvato.core.statistic.IHiidoStatisticCore
import com.bratevik.utils.FP

import io.reactivex.android.schedulers.AndroidSchedulers

import org.json.JSONException
import org.json.JSONObject

/**
 * Registered with BannerShowManager under TURN_TABLE_GIFT; show and hide are inherited from the
 * base controller and are called here only through showRunnable and hideBanner.
 */
class TurnTableGiftBanner : BaseBannerController() {

    /**
     * Values for mode; each one picks which config subclass navigateToDetail expects and which
     * help action runs.
     */
    companion object {
        const val MODE_LUCKY = 0
        const val MODE_CARD_COLLECT = 1
        const val MODE_FAST_SEND = 2
        const val MODE_GIFT_BANNER = 3
    }

    private val tag = "[TurnTableGiftBanner]"
    private var rootView: View? = null
    private var helpView: View? = null
    private var fragmentManager: FragmentManager? = null
    private var container: ViewGroup? = null
    private var contentView: TextView? = null
    private var btnView: TextView? = null
    /**
     * Created lazily by showWebDialog and cleared by its dismiss listener.
     */
    private var webDialog: CommonWebPopupComponent? = null
    /**
     * Key used by navigateToDetail and the click handlers to re-read the config; release resets it
     * to 0.
     */
    private var giftType = 0
    /**
     * Level picked for the last lucky or card-collect selection; the delayed runnables read it, so
     * it must be set before they run.
     */
    private var tipsLevel: TipsLevel? = null
    private var giftItem: GiftConfigItemBase? = null
    /**
     * Set only by onGiftSelected, and only on the branches that go on to show the banner.
     */
    private var mode = MODE_LUCKY
    private var eventBinder: TurnTableGiftBannerEventBinder? = null
    private val popupUrl = "https://web.example/card_collect/popup.html"
    /**
     * Converted to pixels once, at construction, for the popup size.
     */
    private val popupWidth = ScreenUtil.getInstance().dpToPx(280)
    private val popupHeight = ScreenUtil.getInstance().dpToPx(294)

    /**
     * min and max form an inclusive count range; tips1 keeps the raw range text, which is what
     * appears highlighted in the banner, and tips2 keeps the text after the semicolon.
     */
    data class TipsLevel(val min: Int, val max: Int, val tips1: String, val tips2: String)
    /**
     * num is compared exactly against the count; tips becomes the whole banner text.
     */
    data class FastTipsLevel(val num: Long, val tips: String)

    /**
     * Posted 300 ms after selection, so it runs after the 250 ms show; the mode check drops it if
     * another gift type was picked in between. It also shows the help icon.
     */
    val cardRunnable = Runnable kt@{
        if (mode != MODE_CARD_COLLECT) return@kt
        val tipsLevel = tipsLevel ?: return@kt
        val giftItem = giftItem ?: return@kt
        contentView?.text = buildGiftText(tipsLevel, giftItem)
        btnView?.text = "卡片屋"
        helpView?.visibility = View.VISIBLE
    }

    /**
     * Same delayed update for lucky gifts; the cast skips it when the current item is no longer a
     * lucky gift. The button shows the gift's desc, and the elvis branch sets it GONE whenever
     * blockIfTrue yields null.
     */
    val luckyRunnable = Runnable {
        val tipsLevel = tipsLevel ?: return@Runnable
        val giftItem = giftItem as? LuckyGiftConfigItem ?: return@Runnable
        contentView?.text = buildLuckyGiftText(tipsLevel, giftItem)
        btnView?.apply {
            text = giftItem.desc
            giftItem.desc.isNotEmpty().blockIfTrue {
                visibility = View.VISIBLE
                this
            } ?: run { visibility = View.GONE }
        }
        helpView?.visibility = View.VISIBLE
    }

    /**
     * Kept as one instance so hideBanner and release can cancel a pending show with
     * removeCallbacks.
     */
    val showRunnable = Runnable {
        show()
    }

    /**
     * Shows the page as a centered, dimmed dialog unless url is empty or a dialog is already
     * showing. The return inside apply leaves the whole method when no FragmentManager was
     * attached, so nothing shows before attachToContainer.
     */
    private fun showWebDialog(url: String) {
        MLog.info(tag, "show webDialog url :" + url)
        if (TextUtils.isEmpty(url)) {
            return
        }
        if (webDialog == null) {
            webDialog = CommonWebPopupComponent()
        }
        if (webDialog!!.isShowing) {
            return
        }
        webDialog?.apply {
            val fm = this@TurnTableGiftBanner.fragmentManager ?: return
            this.setUrl(url)
                .setWidth(popupWidth)
                .setHeight(popupHeight)
                .setDimBackground(true)
                .setTransparentBackground(true)
                .setCanceledOnTouchOutside(true)
                .setGravity(Gravity.CENTER)
                .setWebViewListener(null as IWebViewEventListener?)
                .setDismissListener(DialogInterface.OnDismissListener {
                    // Clearing the field makes the next call build a fresh component.
                    webDialog = null
                })
                .show(fm, "TurnTableGiftBannerWebView")
        }
    }

    /**
     * Opens the gift's description page from the button by re-reading the config by giftType; the
     * cast must match mode, otherwise nothing happens. In MODE_GIFT_BANNER a null item, giftBanner
     * or descUrl stops it silently. rootView's context is cast to Activity, so the view must have
     * been inflated with an Activity context.
     */
    private fun navigateToDetail() {
        val rootView = rootView ?: return
        if (mode == MODE_LUCKY) {
            val item =
                GiftConfigParser.getConfigApi().getGiftItem(giftType) as? LuckyGiftConfigItem ?: return
            CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
                .navTo(rootView.context as Activity, item.descUrl)
        } else if (mode == MODE_CARD_COLLECT) {
            val item =
                GiftConfigParser.getConfigApi().getGiftItem(giftType) as? CardCollectGiftConfigItem
                    ?: return
            CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
                .navTo(rootView.context as Activity, item.descUrl)
        } else if (mode == MODE_FAST_SEND) {
            val item =
                GiftConfigParser.getConfigApi().getGiftItem(giftType) as? FastSendConfigItem ?: return
            CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
                .navTo(rootView.context as Activity, item.descUrl)
        } else if (mode == MODE_GIFT_BANNER) {
            GiftConfigParser.getConfigApi().getGiftItem(giftType)?.let { configItem ->
                configItem.giftBanner?.let { bannerData ->
                    bannerData.descUrl?.let {
                        CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java)
                            .navTo(rootView.context as Activity, it)
                    }
                }
            }
        }
    }

    // Format: "<min>-<max>;<text>" or "<min>;<text>"
    private fun parseTipsLevel(tips: String): TipsLevel? {
        // Example: "5-10;text" gives min 5, max 10 and tips1 "5-10"; "20;text" gives min 20 and
        // max Int.MAX_VALUE. An empty string returns null directly; a missing semicolon or
        // non-numeric bound returns null through the caught exception.
        if (tips.isNotEmpty()) {
            try {
                val tipsStr = tips.split(";")[0]
                // Indexing [1] throws when there is no semicolon; any text after a second
                // semicolon is dropped.
                val desStr = tips.split(";")[1]
                val min: Int
                var max = Integer.MAX_VALUE
                if (tipsStr.contains("-")) {
                    min = tipsStr.split("-")[0].toInt()
                    max = tipsStr.split("-")[1].toInt()
                } else {
                    min = tipsStr.toInt()
                }
                return TipsLevel(min, max, tipsStr, desStr)
            } catch (e: Exception) {
                MLog.error(tag, "toLevelObj error :$e")
            }
        }
        return null
    }

    /**
     * Expects "<count>;<text>", e.g. "99;text" gives num 99. A count that does not parse becomes 0
     * instead of failing, but a missing semicolon throws and the method returns null.
     */
    private fun parseFastTipsLevel(tips: String): FastTipsLevel? {
        if (tips.isNotEmpty()) {
            try {
                val tipsStr = tips.split(";")[0]
                val desStr = tips.split(";")[1]
                val min = tipsStr.toLongOrNull() ?: 0L
                return FastTipsLevel(min, desStr)
            } catch (e: Exception) {
                MLog.error(tag, "toLevelObj error :$e")
            }
        }
        return null
    }

    /**
     * Scans every level and keeps the last whose inclusive range holds count, so a later level
     * wins on overlap. With no match it falls back to the first entry, which is null if that one
     * failed to parse. Example: count 7 with "1-4", "5-10", "11" picks the second; count 0 picks
     * the first.
     */
    private fun pickTipsLevel(count: Long, tipsLevel: Array<TipsLevel?>): TipsLevel? {
        var tips: TipsLevel? = null
        tipsLevel.forEach {
            if (it != null && count >= it.min && count <= it.max) {
                tips = it
            }
        }
        if (tips == null && tipsLevel.isNotEmpty()) {
            tips = tipsLevel[0]
        }
        return tips
    }

    /**
     * Exact-count match, last match winning; otherwise the first entry, so any fast-send gift
     * whose first level parsed gets a level.
     */
    private fun pickFastTipsLevel(count: Long, tipsLevel: Array<FastTipsLevel?>): FastTipsLevel? {
        var tips: FastTipsLevel? = null
        tipsLevel.forEach {
            if (it != null && count == it.num) {
                tips = it
            }
        }
        if (tips == null && tipsLevel.isNotEmpty()) {
            tips = tipsLevel[0]
        }
        return tips
    }

    /**
     * Builds fixed phrases around tips1, the gift name and tips2, coloring only the two tip spans,
     * and ends with subDesc.
     */
    private fun buildLuckyGiftText(tipsLevel: TipsLevel, giftConfig: LuckyGiftConfigItem): CharSequence {
        val giftSpanMark = "个"
        val giftText1 = "单笔赠送"
        val giftText2 = "，获得"
        val giftText3 = "张"
        val tips1Span = SpannableString(tipsLevel.tips1)
        tips1Span.setSpan(ForegroundColorSpan(Color.parseColor("#ffe00b")), 0, tipsLevel.tips1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val tips2Span = SpannableString(tipsLevel.tips2)
        tips2Span.setSpan(ForegroundColorSpan(Color.parseColor("#ffe00b")), 0, tipsLevel.tips2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val content = SpannableStringBuilder(giftText1)
            .append(tips1Span)
            .append(giftSpanMark + giftConfig.name + giftText2)
            .append(tips2Span)
            .append(giftText3 + giftConfig.subDesc)
        return content
    }

    /**
     * Same layout as buildLuckyGiftText with different fixed phrases and no subDesc; used for
     * card-collect gifts.
     */
    private fun buildGiftText(tipsLevel: TipsLevel, giftConfig: GiftConfigItemBase): CharSequence {
        val giftSpanMark = "个"
        val giftText1 = "单笔送出"
        val giftText2 = "，获得"
        val giftText3 = "张卡片"
        val tips1Span = SpannableString(tipsLevel.tips1)
        tips1Span.setSpan(ForegroundColorSpan(Color.parseColor("#ffe00b")), 0, tipsLevel.tips1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val tips2Span = SpannableString(tipsLevel.tips2)
        tips2Span.setSpan(ForegroundColorSpan(Color.parseColor("#ffe00b")), 0, tipsLevel.tips2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val content = SpannableStringBuilder(giftText1)
            .append(tips1Span)
            .append(giftSpanMark + giftConfig.name + giftText2)
            .append(tips2Span)
            .append(giftText3)
        return content
    }

    /**
     * release unregisters the same type.
     */
    override fun registerController() {
        BannerShowManager.register(BannerShowManager.BannerType.TURN_TABLE_GIFT, this)
    }

    override fun makeVisible() {
        rootView?.visibility = View.VISIBLE
    }

    /**
     * Centers the text in landscape and left-aligns it otherwise.
     */
    fun onOrientationChanged(isLandscape: Boolean) {
        contentView?.gravity = if (isLandscape) Gravity.CENTER else Gravity.LEFT
    }

    override fun makeGone() {
        rootView?.visibility = View.GONE
    }

    /**
     * Must run before the banner can show, because it sets container and fragmentManager, which
     * showWithDelay and showWebDialog need. Calling it again first removes the old view from the
     * given container, then inflates a new one, rebinds the child views and hides the banner.
     */
    fun attachToContainer(context: Context, container: ViewGroup, fm: FragmentManager) {
        rootView?.let {
            container.removeView(it)
        }
        this.fragmentManager = fm
        this.container = container
        // attachToRoot is false, so the view is added explicitly on the next line.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_turntable_gift_banner, container, false)
        container.addView(rootView)
        rootView?.run {
            findViewById<View>(R.id.help).apply {
                // Clicks are throttled to one per 500 ms and handled on the main thread; errors go
                // to an empty handler.
                ViewUtils.throttledClicks(this, 500L)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                                   // Lucky gifts open their own help page only when helpUrl is
                                   // non-empty, and card-collect gifts open the fixed popup page.
                                   // Other modes open nothing.
                                   if (mode == MODE_LUCKY) {
                                       val giftItem =
                                           GiftConfigParser.getConfigApi()
                                               .getGiftItem(giftType) as? LuckyGiftConfigItem
                                       if (giftItem != null && giftItem.helpUrl.isNotEmpty()) {
                                           showWebDialog(giftItem.helpUrl)
                                       }
                                   } else if (mode == MODE_CARD_COLLECT) {
                                       showWebDialog(popupUrl)
                                   }
                                   // The statistic is sent for every help click, whatever the
                                   // mode.
                                   val reportDataMap = HashMap<String, String>()
                                   reportDataMap["goods_type"] = giftType.toString()
                                   CoreFactory.getCore(IHiidoStatisticCore::class.java)
                                       .sendEventStatistic("51068",
                                          "0012",
                                          reportDataMap)
                               }, {})
            }.run {
                helpView = this
            }
            findViewById<View>(R.id.btn).apply {
                btnView = this as TextView
                ViewUtils.throttledClicks(this, 500L)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                                   // The gift panel is asked to hide before the description page
                                   // opens.
                                   RxBus.getDefault().post(IGiftUIListener_onHideGiftComponent_EventArgs())
                                   navigateToDetail()
                                   val reportDataMap = HashMap<String, String>()
                                   reportDataMap["goods_type"] = giftType.toString()
                                   CoreFactory.getCore(IHiidoStatisticCore::class.java)
                                       .sendEventStatistic("51068",
                                          "0013",
                                          reportDataMap)
                               }, {})
            }
            findViewById<TextView>(R.id.content).apply {
                contentView = this
            }
            // Root clicks are subscribed with empty handlers, so taps on the banner background do
            // nothing.
            ViewUtils.throttledClicks(this, 500L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {})
        }
        // The banner starts hidden, and bus events are bound only once the views exist.
        hideBanner()
        onEventBind()
    }

    /**
     * Returns when BannerShowManager already reports this banner type as current, so a reselection
     * only updates the text. Otherwise show runs 250 ms later; the logged time covers only the
     * post, not the show.
     */
    fun showWithDelay() {
        if (BannerShowManager.currentType === BannerShowManager.BannerType.TURN_TABLE_GIFT) {
            return
        }
        val now = System.currentTimeMillis()
        container?.postDelayed(showRunnable, 250)
        MLog.info(tag, "show banner useTime:" + (System.currentTimeMillis() - now))
    }

    /**
     * Cancels a pending show before hiding; the delayed text runnables stay posted.
     */
    fun hideBanner() {
        container?.removeCallbacks(showRunnable)
        hide()
    }

    /**
     * Runs on each gift selection. A null gift hides the banner. Otherwise giftType and giftItem
     * are stored first, and then the gift's subclass decides the mode; a gift with no usable
     * level, or any other gift without isShowGiftBanner, hides the banner.
     */
    fun onGiftSelected(count: Long, giftInfo: GiftConfigItemBase?) {
        MLog.info(tag, "gift select banner $count  $giftInfo")
        if (giftInfo == null) {
            hideBanner()
            return
        }
        giftType = giftInfo.type
        giftItem = giftInfo
        if (giftInfo is LuckyGiftConfigItem) {
            // All five tip strings are parsed, so the array is never empty; tipsLevel ends null
            // only when nothing matches and level1Tips fails to parse.
            tipsLevel = pickTipsLevel(
                count, arrayOf(
                    parseTipsLevel(
                        giftInfo.level1Tips),
                    parseTipsLevel(
                        giftInfo.level2Tips),
                    parseTipsLevel(
                        giftInfo.level3Tips),
                    parseTipsLevel(
                        giftInfo.level4Tips),
                    parseTipsLevel(
                        giftInfo.level5Tips)))
            if (tipsLevel != null) {
                mode = MODE_LUCKY
                showWithDelay()
                // luckyRunnable fills in the text 300 ms later, after the 250 ms show.
                contentView?.postDelayed(luckyRunnable, 300)
            } else {
                hideBanner()
            }
        } else if (giftInfo is CardCollectGiftConfigItem && giftInfo.isWork) {
            tipsLevel = pickTipsLevel(
                count, arrayOf(
                    parseTipsLevel(
                        giftInfo.level1Tips),
                    parseTipsLevel(
                        giftInfo.level2Tips),
                    parseTipsLevel(
                        giftInfo.level3Tips),
                    parseTipsLevel(
                        giftInfo.level4Tips),
                    parseTipsLevel(
                        giftInfo.level5Tips)))
            if (tipsLevel != null) {
                mode = MODE_CARD_COLLECT
                showWithDelay()
                contentView?.postDelayed(cardRunnable, 300)
            } else {
                hideBanner()
            }
        } else if (giftInfo is FastSendConfigItem) {
            // Only three levels here, matched by exact count.
            val level = pickFastTipsLevel(
                count, arrayOf(
                    parseFastTipsLevel(
                        giftInfo.level1Tips),
                    parseFastTipsLevel(
                        giftInfo.level2Tips),
                    parseFastTipsLevel(
                        giftInfo.level3Tips)))
            if (level != null) {
                mode = MODE_FAST_SEND
                // Fast-send text and button are set at once rather than through a delayed
                // runnable; the help icon is made invisible, so it keeps its space but cannot be
                // tapped.
                btnView?.run {
                    text = giftInfo.desc
                    giftInfo.desc.isNotEmpty().blockIfTrue {
                        visibility = View.VISIBLE
                        this
                    } ?: run { visibility = View.GONE }
                }
                helpView?.visibility = View.INVISIBLE
                showWithDelay()
                contentView?.text = level.tips
            } else {
                hideBanner()
            }
        } else if (giftInfo.isShowGiftBanner) {
            mode = MODE_GIFT_BANNER
            btnView?.run {
                text = giftInfo.giftBanner.btnText
                giftInfo.giftBanner.btnText.isNotEmpty().blockIfTrue {
                    visibility = View.VISIBLE
                    this
                } ?: run { visibility = View.GONE }
            }
            helpView?.visibility = View.INVISIBLE
            showWithDelay()
            contentView?.text = giftInfo.giftBanner.bannerDesc
        } else {
            hideBanner()
        }
    }

    /**
     * The binder is created once and reused on later binds.
     */
    override fun onEventBind() {
        super.onEventBind()
        (eventBinder ?: TurnTableGiftBannerEventBinder().also { eventBinder = it }).bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    /**
     * Undoes attachToContainer: it unbinds events, removes the view, hides any popup, cancels all
     * three posted runnables and unregisters from BannerShowManager. Errors from hiding the popup
     * are only logged.
     */
    fun release() {
        onEventUnBind()
        giftType = 0
        if (rootView != null) {
            container?.removeView(rootView)
        }
        try {
            webDialog?.hide()
        } catch (e: Exception) {
            MLog.debug(tag, "webDialog hide error!")
        }
        container?.removeCallbacks(showRunnable)
        contentView?.removeCallbacks(cardRunnable)
        contentView?.removeCallbacks(luckyRunnable)
        BannerShowManager.unregister(BannerShowManager.BannerType.TURN_TABLE_GIFT)
    }

    /**
     * Called through TurnTableGiftBannerEventBinder. The event's url is read as JSON, and the
     * popup is hidden when FP.empty reports from as empty. An empty url, "{}", invalid JSON or a
     * missing "from" key all leave from null.
     */
    fun onCloseActWindow(busEventArgs: IWebViewClient_closeActWindow_EventArgs) {
        var from: String? = null
        val url = busEventArgs.url
        if (!FP.empty(url) && url != "{}") {
            try {
                from = JSONObject(url).getString("from")
            } catch (je: JSONException) {
                MLog.errorWithThrowable(tag, je)
            }
        }
        if (FP.empty(from)) {
            webDialog?.hide()
        }
    }
}
