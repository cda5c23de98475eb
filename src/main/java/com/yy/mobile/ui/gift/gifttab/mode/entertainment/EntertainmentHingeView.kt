/*
 * Supplies the entertainment gift panel to BaseHingeView: its two layouts, its send controller,
 * the guide to switch off, the pairing of sub-views with container ids, and a lazy cache of views
 * found by id. getViews builds its set once and returns that same set on every later call.
 */
package com.yy.mobile.ui.gift.gifttab.mode.entertainment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.util.Pair
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.mobile.ui.gift.gifttab.mode.BaseHingeView
import com.yy.mobile.ui.gift.gifttab.view.IGiftRuleView
import com.yy.mobile.ui.gift.gifttab.view.IUsePropsView
import com.yy.mobile.ui.gift.gifttab.view.impl.send.EntGiftSendController
import com.yy.union.builtin.R

class EntertainmentHingeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseHingeView(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "EntertainmentHingeView"
    }


    private var viewPairs: MutableSet<Pair<Any?, Int?>>? = null

    override fun getLandscapeLayoutId(): Int =
            R.layout.layout_gift_tab_entertainment_landscape

    override fun getPortraitLayoutId(): Int =
            R.layout.layout_gift_tab_entertainment_portrait

    override fun onPreInit() {
        // Set before super.onPreInit, so the controller is already in place while the base setup
        // runs.
        giftSendController = EntGiftSendController(context)
        super.onPreInit()
    }

    override val disabledGuides: MutableList<String> get() {
        // Built anew on each read. A "party" business id disables the use-props guide, and any
        // other id disables the gift-rule guide; the guide is named by the interface's simple
        // name, or by an empty string.
        return mutableListOf<String>().apply {
            val channelApi = ChannelApi.Factory.get()
            if ("party" == channelApi.businessId) {
                add(IUsePropsView::class.simpleName ?: "")
            } else {
                add(IGiftRuleView::class.simpleName ?: "")
            }
        }
    }

    override fun getViews(): MutableSet<Pair<Any?, Int?>> {
        // If usePropsView or giftRuleView is null at the first call, it stays out for good,
        // because the stored set is never rebuilt. usePropsView shares container_gift_send with
        // giftSendView.
        return viewPairs ?: mutableSetOf<Pair<Any?, Int?>>().also {
            giftPopupGuideViewList.forEach { guide ->
                it.add(Pair(guide, R.id.gift_tab_guide_view))
            }
            it.add(Pair(giftTabView, R.id.gift_tab_view))
            it.add(Pair(giftPanelView, R.id.gift_panel_view))
            it.add(Pair(giftSendView, R.id.container_gift_send))
            if (usePropsView != null){
                it.add(Pair(usePropsView, R.id.container_gift_send))
            }
            if (giftRuleView != null){
                it.add(Pair(giftRuleView, R.id.container_gift_rule))
            }
            it.add(Pair(topTipsView, R.id.container_top_tips))
            it.add(Pair(giftBannerView, R.id.container_gift_banner))
            it.add(Pair(giftBalanceView, R.id.container_recharge))
            it.add(Pair(mGiftColorView, R.id.container_colorful_gift))
            it.add(Pair(userLevelView, R.id.container_gift_level))
            it.add(Pair(packagePanelView, R.id.package_panel_view))
            it.add(Pair(giftSendTips, R.id.container_send_tips))
            viewPairs = it
        }
    }

    private var viewCache14: HashMap<Int, View>? = null

    /**
     * A miss calls findViewById and stores the result, even null, so a null entry is looked up
     * again next time; clearViewCache empties the map.
     */
    override fun findViewCached(id: Int): View? {
        if (viewCache14 == null) {
            viewCache14 = HashMap()
        }

        var v = viewCache14!![id]
        if (v == null) {
            v = findViewById(id)
            viewCache14!![id] = v
        }
        return v
    }

    override fun clearViewCache() {
        viewCache14?.clear()
    }
}
