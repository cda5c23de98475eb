/*
 * Shows a rule button for the selected gift and opens that gift's description page when it is
 * tapped. setStatus stores the gift and its description url, hiding rule_layout when there is no
 * url and otherwise showing it with a shortened label. A tap passes the stored url to
 * OpenUrl.openUrl2 and sends a statistic event with the gift type. Bag tab events hide the layout
 * while that tab is selected and restore it afterwards; events are bound at construction and on
 * attach, and unbound on detach and destroy.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.rule

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.base.utils.OpenUrl
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity
import com.yy.mobile.ui.gift.gifttab.view.IGiftRuleView
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.event.BagTabMenu_EventArgs
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.statistic.IHiidoStatisticCore

import tv.athena.util.infix.click

/**
 * 礼物规则，头上规则 h5 页面
 */

class GiftRuleViewImpl(context: Context) : RelativeLayout(context), IGiftRuleView,
    EventCompat {
    /**
     * Last gift passed to setStatus; its type is reported when the button is tapped.
     */
    private var giftItem: GiftConfigItemBase? = null
    /**
     * Url opened on tap. setStatus sets it to null when it hides the layout, so a tap then does
     * nothing.
     */
    private var rulesUrl: String? = null


    /**
     * Visibility of rule_layout captured when the bag tab becomes selected, and put back when it
     * is deselected.
     */
    private var savedVisibility: Int = View.GONE

    /**
     * True while the bag tab keeps the layout hidden; stops repeated selected events from
     * overwriting savedVisibility with GONE.
     */
    private var packageTabHidden: Boolean = false

    /**
     * Created lazily in onEventBind and reused across attach and detach cycles.
     */
    private var eventBinder: EventBinder<GiftRuleViewImpl>? = null

    init {
        View.inflate(getContext(), R.layout.layout_gift_rule, this)
        // Chooses the dark or the normal background and text colour for the button, depending on
        // whether gift background diversity is enabled.
        if(CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()) {
            findViewById<TextView>(R.id.gift_rules_of_play)
                ?.setBackgroundResource(R.drawable.bg_gift_rules_of_play_dark)
            findViewById<TextView>(R.id.gift_rules_of_play)
                ?.setTextColor(resources.getColor(R.color.ent_tag_gift_rule_txt))
        } else {
            findViewById<TextView>(R.id.gift_rules_of_play)
                ?.setBackgroundResource(R.drawable.bg_gift_rules_of_play)
            findViewById<TextView>(R.id.gift_rules_of_play)?.setTextColor(resources.getColor(R.color.social_color_1))
        }

        findViewById<TextView>(R.id.gift_rules_of_play)?.click {
            val context = getContext()
            // Opens the page only when the view sits in a FragmentActivity, because openRulesWeb2
            // takes one.
            if (context is FragmentActivity) {
                val url = rulesUrl
                if (url != null) {
                    openRulesWeb2(url, context)

                    val map: MutableMap<String, String> = LinkedHashMap()
                    // Empty string when no gift or no type is set.
                    map["goods_type"] = giftItem?.type?.toString() ?: ""
                    CoreFactory.getCore(IHiidoStatisticCore::class.java).sendEventStatistic("51068", "0005", map)
                }
            }
        }

        // Binds here and again in onAttachedToWindow; bindEvent registers only while its invoke
        // flag is unset.
        onEventBind()
    }

    override fun destroy() {
        onEventUnBind()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onEventBind()
    }

    override fun onDetachedFromWindow() {
        onEventUnBind()
        super.onDetachedFromWindow()
    }

    @Synchronized
    override fun setStatus(selectGiftItem: GiftConfigItemBase?) {
        giftItem = selectGiftItem
        val url = if (selectGiftItem?.mDescUrl?.url == null) {
            null
        } else {
            selectGiftItem.mDescUrl?.url
        }
        var p = selectGiftItem?.mDescUrl
        MLog.info(TAG, "setStatus==" + p?.url)

        if (url == null) {
            findViewById<RelativeLayout>(R.id.rule_layout)?.run {
                visibility = View.GONE
            }
            rulesUrl = null
        } else {
            p = selectGiftItem?.mDescUrl
            var name = p?.name
            // Names longer than 4 characters are cut to 3 plus "...": "ABCDE" shows "ABC...",
            // while a 4-character name stays whole.
            name = if (name != null && name.length > 4) name.substring(0, 3) + "..." else name
            findViewById<RelativeLayout>(R.id.rule_layout)?.run { visibility = View.VISIBLE }
            findViewById<TextView>(R.id.gift_rules_of_play)?.text = name
            rulesUrl = url
        }
    }

    private fun openRulesWeb2(s: String, activity: FragmentActivity?) {
        MLog.info(TAG, "openRulesWeb() $s")
        if (FP.isNullOrEmpty(s)) {
            return
        }

        if (activity != null) {
            // Uses the app context's density and falls back to system metrics when that is null; a
            // density of 3.0 gives a width of 960 px.
            val density = BasicConfig.getInstance()?.appContext?.resources?.let{it.displayMetrics.density} ?: Resources.getSystem().displayMetrics.density
            val width = 320 * density
            OpenUrl.openUrl2(s, activity, width.toInt())
        }
    }

    fun onPackageTabChanged(e: BagTabMenu_EventArgs) {
        val selected = e.selected
        val ruleVisibility = findViewById<RelativeLayout>(R.id.rule_layout).visibility
        MLog.info(TAG, "onPackageTabChanged=$selected $ruleVisibility")
        if (selected) {
            if (!packageTabHidden) {
                savedVisibility = findViewById<RelativeLayout>(R.id.rule_layout)?.visibility?:View.GONE
            }
            packageTabHidden = true
            findViewById<RelativeLayout>(R.id.rule_layout)?.run { visibility = View.GONE }
        } else if (packageTabHidden) {
            findViewById<RelativeLayout>(R.id.rule_layout)?.visibility = savedVisibility
            packageTabHidden = false
        }
    }

    override fun onEventBind() {
        if (eventBinder == null) {
            eventBinder = GiftRuleViewImplEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        eventBinder?.unBindEvent()
    }

    companion object {
        const val TAG = "GiftRuleViewImpl"
    }
}
