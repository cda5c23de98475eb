/*
 * Builds the multi player variant of the gift tab hinge view by adding an anchor chooser to the
 * base hinge view and using a multi-gift balance view. In onPreInit the chooser and a send
 * controller bound to it are created first, then the base initialization runs, and then the
 * balance view is assigned. Because giftAnchorChoose is lateinit, the chooser must exist before
 * getViews, onVisibilityChanged, onDestroy or the anchor selection methods run. getViews pairs
 * each sub view with the id of its container and caches that set on the first call.
 */
package com.yy.mobile.ui.gift.gifttab.mode.multiplayer

import android.content.Context
import android.util.AttributeSet
import androidx.core.util.Pair
import com.yy.mobile.ui.gift.gifttab.mode.BaseHingeView
import com.yy.mobile.ui.gift.gifttab.view.IAnchorChooseView
import com.yy.mobile.ui.gift.gifttab.view.impl.anchorChoose.GiftAnchorChooseImpl
import com.yy.mobile.ui.gift.gifttab.view.impl.balance.MultiGiftBalanceViewImpl
import com.yy.mobile.ui.gift.gifttab.view.impl.send.MultiGiftSendController
import com.yy.union.builtin.R

/**
 * Hinge view of the multi player gift tab, with an anchor chooser.
 */
open class MultiPlayerHingeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseHingeView(context, attrs, defStyleAttr) {

    lateinit var giftAnchorChoose: IAnchorChooseView

    /**
     * initColorGiftView runs before super.onPreInit so the chooser and send controller are already
     * set when the base initialization runs.
     */
    override fun onPreInit() {
        initColorGiftView()
        super.onPreInit()
        giftBalanceView = MultiGiftBalanceViewImpl(context)
    }

    /**
     * The chooser accepts input only while the hinge view is visible.
     */
    override fun onVisibilityChanged(isVisible: Boolean) {
        super.onVisibilityChanged(isVisible)
        giftAnchorChoose.setAnchorChooseEnabled(isVisible)
    }

    override fun getLandscapeLayoutId(): Int = R.layout.layout_gift_tab_multi_player_landscape

    override fun getPortraitLayoutId(): Int = R.layout.layout_gift_tab_multi_player_portrait

    /**
     * Cache for getViews, filled on the first call and never rebuilt, so later changes to the view
     * fields are not reflected in it.
     */
    private var views: Set<Pair<Any?, Int?>>? = null

    // Each sub view paired with the id of the container it is placed in
    override fun getViews(): Set<Pair<Any?, Int?>> {
        // Fields are read at the first call, so every view referenced below must already be
        // assigned by then.
        if (views == null) {
            val set = mutableSetOf<Pair<Any?, Int?>>()
            giftPopupGuideViewList.forEach { set.add(Pair(it, R.id.gift_tab_guide_view)) }
            set.add(Pair(giftTabView, R.id.gift_tab_view))
            set.add(Pair(giftPanelView, R.id.gift_panel_view))
            set.add(Pair(usePropsView, R.id.container_gift_send))
            // giftSendView shares container_gift_send with usePropsView, so both are placed in the
            // same container.
            set.add(Pair(giftSendView, R.id.container_gift_send))
            set.add(Pair(giftRuleView, R.id.container_gift_rule))
            set.add(Pair(giftBannerView, R.id.container_gift_banner))
            set.add(Pair(giftBalanceView, R.id.container_recharge))
            set.add(Pair(mGiftColorView, R.id.container_colorful_gift))
            set.add(Pair(userLevelView, R.id.container_gift_level))
            // Reading giftAnchorChoose before initColorGiftView has run throws
            // UninitializedPropertyAccessException.
            set.add(Pair(giftAnchorChoose, R.id.container_anchor_choose))
            set.add(Pair(packagePanelView, R.id.package_panel_view))
            views = set
        }
        return views as Set<Pair<Any?, Int?>>
    }

    override fun onDestroy() {
        super.onDestroy()
        giftAnchorChoose.dispose()
    }

    /**
     * Subclasses that override this must still assign giftAnchorChoose, because the other methods
     * here read it without checking.
     */
    open fun initColorGiftView() {
        giftAnchorChoose = GiftAnchorChooseImpl(context, this).apply {
            setupDefaultAnchor(true)
        }
        // The send controller is given the chooser so it can work with the chosen anchor.
        giftSendController = MultiGiftSendController(context, giftAnchorChoose)
    }

    override fun setAnchorChooseVisible(isVisible: Boolean) {
        giftAnchorChoose.setVisable(isVisible)
    }

    override fun setSelectAnchorbyId(aid: Long?) {
        giftAnchorChoose.setSelectAnchor(aid)
    }

}
