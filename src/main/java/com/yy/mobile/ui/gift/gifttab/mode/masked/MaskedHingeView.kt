/*
 * Supplies the masked-mode gift panel to BaseHingeView, using the multi-player layouts plus an
 * anchor chooser and a masked guide. onPreInit creates the chooser first and hands it to the send
 * controller, then runs the base setup, then replaces the balance view and creates the guide.
 * Anchor visibility, anchor selection and the selected id are all forwarded to the chooser. The
 * chooser is enabled only while the panel is visible and is disposed after the base teardown.
 */
package com.yy.mobile.ui.gift.gifttab.mode.masked

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.util.Pair
import com.yy.mobile.ui.gift.gifttab.mode.BaseHingeView
import com.yy.mobile.ui.gift.gifttab.view.IAnchorChooseView
import com.yy.mobile.ui.gift.gifttab.view.IGiftMaskedGuideView
import com.yy.mobile.ui.gift.gifttab.view.impl.anchorChoose.MaskedGiftAnchorChooseImpl
import com.yy.mobile.ui.gift.gifttab.view.impl.balance.MultiGiftBalanceViewImpl
import com.yy.mobile.ui.gift.gifttab.view.impl.maskedguide.GiftMaskedGuideViewImpl
import com.yy.mobile.ui.gift.gifttab.view.impl.send.MaskedGiftSendController
import com.yy.union.builtin.R

class MaskedHingeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseHingeView(context, attrs, defStyleAttr) {

    /**
     * Both fields are assigned only in onPreInit; touching either one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var giftAnchorChoose: IAnchorChooseView
    private lateinit var maskedGuideView: IGiftMaskedGuideView
    override fun getLandscapeLayoutId() =
            R.layout.layout_gift_tab_multi_player_landscape

    override fun getPortraitLayoutId(): Int =
            R.layout.layout_gift_tab_multi_player_portrait

    override fun onPreInit() {
        giftAnchorChoose = MaskedGiftAnchorChooseImpl(context, this)
        giftSendController = MaskedGiftSendController(context, giftAnchorChoose)

        super.onPreInit()

        // Assigned after super.onPreInit, so it overwrites whatever the base setup left in
        // giftBalanceView.
        giftBalanceView = MultiGiftBalanceViewImpl(context)

        maskedGuideView = GiftMaskedGuideViewImpl(context)
    }

    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)
        giftAnchorChoose.setAnchorChooseEnabled(visible)
    }

    override fun getSelectAnchorId(): Long {
        return giftAnchorChoose.getSendAnchorId()
    }

    private var viewPairs: MutableSet<Pair<Any?, Int?>>? = null

    override fun getViews(): MutableSet<Pair<Any?, Int?>> {
        // Built once and then reused. Unlike the entertainment panel, usePropsView and
        // giftRuleView go in even when null, and usePropsView shares container_gift_send with
        // giftSendView. No top-tips or send-tips views are paired here.
        return viewPairs ?: mutableSetOf<Pair<Any?, Int?>>().also {
            giftPopupGuideViewList.forEach { guide ->
                it.add(Pair(guide, R.id.gift_tab_guide_view))
            }
            it.add(Pair(giftTabView, R.id.gift_tab_view))
            it.add(Pair(giftPanelView, R.id.gift_panel_view))
            it.add(Pair(usePropsView, R.id.container_gift_send))
            it.add(Pair(giftSendView, R.id.container_gift_send))
            it.add(Pair(giftRuleView, R.id.container_gift_rule))
            it.add(Pair(giftBannerView, R.id.container_gift_banner))
            it.add(Pair(giftBalanceView, R.id.container_recharge))
            it.add(Pair(mGiftColorView, R.id.container_colorful_gift))
            it.add(Pair(userLevelView, R.id.container_gift_level))
            it.add(Pair(giftAnchorChoose, R.id.container_anchor_choose))
            it.add(Pair(packagePanelView, R.id.package_panel_view))
            it.add(Pair(maskedGuideView, R.id.gift_tab_masked_guide_view))
            viewPairs = it
        }
    }


    override fun dismissGiftGuide() {
        // Closing the regular gift guide brings up the masked guide in its place.
        super.dismissGiftGuide()
        maskedGuideView.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposed after super.onDestroy, so the base teardown still sees a live chooser.
        giftAnchorChoose.dispose()
    }

    override fun setAnchorChooseVisible(isVisible: Boolean) {
        giftAnchorChoose.setVisable(isVisible)
    }

    override fun setSelectAnchorbyId(aid: Long?) {
        giftAnchorChoose.setSelectAnchor(aid)
    }

    private var viewCache15: HashMap<Int, View>? = null

    /**
     * Same lazy cache as the entertainment panel: a miss calls findViewById and stores the result,
     * and clearViewCache empties the map.
     */
    override fun findViewCached(id: Int): View? {
        if (viewCache15 == null) {
            viewCache15 = HashMap()
        }

        var v = viewCache15!![id]
        if (v == null) {
            v = findViewById(id)
            viewCache15!![id] = v
        }
        return v
    }

    override fun clearViewCache() {
        viewCache15?.clear()
    }
}
