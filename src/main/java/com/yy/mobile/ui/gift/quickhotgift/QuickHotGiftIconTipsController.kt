/*
 * Shows a tip bubble above the quick hot-gift icon, at most once per calendar day. bindGiftInfo
 * stores the gift and fills the icon, description and shortened nickname into a view that init
 * inflates. scheduleShow checks the tip text, the anchor uid and the last show date. After a delay
 * it shows the tip only if the current top-mic id still matches the gift's anchorUid. show runs
 * through RuleManager under the "QuickHotGiftTips" key; hide and destroy cancel every pending
 * delayed show.
 */
package com.yy.mobile.ui.gift.quickhotgift

import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.bubble.RuleManager
import com.yy.mobile.livebizwrapper.bubble.ShowConfig
import com.yy.mobile.ui.utils.DimensUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.garvato.core.CoreFactory
import com.garvato.core.quickhotgift.IQuickHotGiftCore
import com.garvato.core.quickhotgift.QuickHotGiftInfo
import com.yy.union.builtin.R

import org.jetbrains.anko.sdk19.coroutines.onClick

/**
 * container receives the tip view on show. landscape is updated by onOrientationChanged but is
 * only stored.
 */
class QuickHotGiftIconTipsController(context: FragmentActivity, var container: ViewGroup?, var landscape: Boolean) :
    EmptyEventCompat() {

    private var lifecycleOwner: FragmentActivity? = null
    private var rootView: View? = null

    /**
     * Holds the delayed show posted by scheduleShow. hide and destroy clear all of its callbacks.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var giftInfo: QuickHotGiftInfo? = null
    private var extraParams: Map<String, String>? = null

    private var iconView: ImageView? = null
    private var contentView: TextView? = null
    private var nameView: TextView? = null

    fun bindGiftInfo(giftInfo: QuickHotGiftInfo?) {
        this.giftInfo = giftInfo
        renderTips()
    }

    private fun renderTips() {
        // Without tips nothing is rendered, and the views keep whatever they showed before.
        val tipsInfo = giftInfo?.tips ?: return

        if (lifecycleOwner == null) return

        tipsInfo.anchorIcon?.let { url ->
            iconView?.let { iv ->
                (lifecycleOwner ?: throw NullPointerException()).let {
                    Glide.with(it).load(url).into(iv)
                }
            }
        }

        contentView?.text = tipsInfo.desc ?: ""

        var name = tipsInfo.anchorNick ?: ""
        // Nicknames longer than six characters become their first six plus "...", e.g. "abcdefgh"
        // becomes "abcdef...".
        if (name.length > 6) name = "${name.subSequence(0, 6)}..."
        nameView?.text = name
    }

    private fun checkActivityValid() = rootView?.let {} != null && lifecycleOwner != null

    private fun canShowToday(): Boolean {
        // A tip that is already visible counts as shown, so it is not scheduled again.
        if (rootView?.run { visibility == View.VISIBLE } == true) {
            MLog.debug(LOG_TAG, "rootview  show")
            return false
        }

        val lastMillis = CommonPref.getInstance().getLong(LAST_SHOW_MILLIS_KEY)
        // Compares the stored last-show time with today, so one show per calendar day is allowed.
        return !DateUtils.isToday(lastMillis)
    }

    /**
     * The activity is stored before inflating. The view is inflated without attaching to
     * container, so show can add it later.
     */
    init {
        this.lifecycleOwner = context
        onEventBind()
        rootView = if (lifecycleOwner?.layoutInflater != null) {
            lifecycleOwner?.layoutInflater?.inflate(R.layout.layout_quick_hot_gift_tips, container,
                    false)
        } else {
            null
        }
        initView()
    }

    private fun initView() {
        rootView?.findViewById<View>(R.id.iv_close)?.onClick {
            hide()
        }

        // The view stays hidden until show makes it visible.
        rootView?.visibility = View.GONE

        iconView = rootView?.findViewById(R.id.iv_icon)
        contentView = rootView?.findViewById(R.id.tv_content)
        nameView = rootView?.findViewById(R.id.tv_name)
    }

    fun destroy() {
        handler.removeCallbacksAndMessages(null)
        rootView?.visibility = View.GONE
        onEventUnBind()
        // Uses the same key as show, so RuleManager also drops this bubble.
        RuleManager.dismissBubble("QuickHotGiftTips")
    }

    fun hide() {
        handler.removeCallbacksAndMessages(null)
        rootView?.visibility = View.GONE
    }

    fun onOrientationChanged(isLandscape: Boolean) {
        landscape = isLandscape
        updateLayoutPosition()
    }

    fun show() {
        val rootView = rootView ?: return
        // RuleManager decides when the show lambda runs, using PRIORITY. Its dismiss callback only
        // hides the view.
        RuleManager.showBubble(
            "QuickHotGiftTips", ShowConfig(PRIORITY), show = {
                updateLayoutPosition()
                if (container?.indexOfChild(rootView) == -1) {
                    container?.addView(rootView)
                }
                rootView.visibility = View.VISIBLE

                MLog.info(LOG_TAG, "show tips")
                CommonPref.getInstance().putLong(LAST_SHOW_MILLIS_KEY, System.currentTimeMillis())
                val property = Property()
                property.putString("gift_id", giftInfo?.gift?.giftId)
                HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(),
                    "51068", "0015", property)
            }, dismiss = {
                hide()
            }
        )
    }

    fun scheduleShow() {
        // Tips are skipped when there is no text or the value is explicitly 0
        if (giftInfo?.tips?.desc.isNullOrEmpty() || giftInfo?.tips?.anchorUid == 0L) {
            MLog.info(LOG_TAG, "tipsInfo == null")
            return
        }

        if (!canShowToday()) {
            MLog.info(LOG_TAG, "has showed")
            return
        }

        // waitTimes is in seconds, e.g. 3 gives 3000 ms. A missing value falls back to 5000 ms.
        val showMillis = giftInfo?.tips?.waitTimes?.toLong()?.times(1000)
            ?: DEFAULT_DELAY_MILLIS
        MLog.debug(LOG_TAG, "show time :$showMillis")

        handler.postDelayed({
            // Checked when the post fires. If the anchor changed meanwhile, the tip is silently
            // dropped. The uid is compared as a string with rawInfo's value.
            val currentAnchorUid = ChannelApi.Factory.get().getCurrentTopMicId().toString()
            val anchorUid = giftInfo?.rawInfo?.get("anchorUid")
            if (currentAnchorUid.isNotEmpty() && currentAnchorUid == anchorUid) {
                show()
            }
        }, showMillis)
    }

    fun updateLayoutPosition() {
        MLog.info(LOG_TAG, "updateLayoutPosition invoke")

        val iconPosition = CoreFactory.getCore(IQuickHotGiftCore::class.java).getLocation()

        rootView?.let { rootView ->
            rootView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED)

            // The tip's right edge sits 16dp right of the icon's center. For example, a center of
            // 500, a width of 300 and 16dp = 48px give x = 248.
            rootView.x =
                iconPosition.centerX() - rootView.measuredWidth + DimensUtils.dip2px(rootView.context,
                    16f)
            // The tip's bottom edge sits 4dp above the top of the icon.
            rootView.y =
                iconPosition.top - rootView.measuredHeight - DimensUtils.dip2px(rootView.context, 4f)

            MLog.info(LOG_TAG,
                "updateLayoutPosition, [x:${rootView.x}, y:${rootView.y}, measuredWidth:${rootView.measuredWidth}, measuredHeight:${rootView.measuredHeight}, iconPosition:$iconPosition]")
        }
    }

    companion object {
        const val LOG_TAG = "[热度礼物快捷送礼-QuickHotGiftIconTipsController]"
        const val DEFAULT_DELAY_MILLIS = 5000L
        const val PRIORITY = 5
        const val LAST_SHOW_MILLIS_KEY = "KEY_QUICK_HOT_GIFT_TIPS_LAST_SHOW_MILLIS"
    }

}
