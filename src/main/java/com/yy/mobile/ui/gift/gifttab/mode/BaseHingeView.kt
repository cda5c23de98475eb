/*
 * Builds the gift panel from its sub-views and routes user input and state between them. onPreInit
 * creates each sub-view, skipping the optional ones whose names a subclass lists in
 * disabledGuides, and wires their callbacks. Item touches, clicks and long presses go to a single
 * OnGiftAndPackageItemListener, while page, amount and selection changes go to sibling views.
 * Public setters forward data from outside, such as tabs, gift lists, balance and the selected
 * gift, to the matching sub-view. onViewsAttached picks a dark or light background per sub-view.
 * onDestroy cancels toasts and releases every sub-view, so the lateinit views must exist by then.
 */
package com.yy.mobile.ui.gift.gifttab.mode

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.base.view.CornerRectLayout
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.entlive.client.gift.IGiftIconViewDiversity
import com.yy.mobile.liveapi.mobilelive.api.mobileliveapi.MobileLiveApiHolder
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore
import com.yy.mobile.pref2.SharedPreferencesUtils
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity
import com.yy.mobile.ui.gift.gifttab.orientationsolution.OrientationAutoAdaptiveView
import com.yy.mobile.ui.gift.gifttab.view.IGiftAmountView
import com.yy.mobile.ui.gift.gifttab.view.IGiftBalanceView
import com.yy.mobile.ui.gift.gifttab.view.IGiftBannerView
import com.yy.mobile.ui.gift.gifttab.view.IGiftColorfulView
import com.yy.mobile.ui.gift.gifttab.view.IGiftCommonGuideView
import com.yy.mobile.ui.gift.gifttab.view.IGiftPanelView
import com.yy.mobile.ui.gift.gifttab.view.IGiftPopupGuideView
import com.yy.mobile.ui.gift.gifttab.view.IGiftRuleView
import com.yy.mobile.ui.gift.gifttab.view.IGiftSendTips
import com.yy.mobile.ui.gift.gifttab.view.IGiftSendView
import com.yy.mobile.ui.gift.gifttab.view.IGiftTabView
import com.yy.mobile.ui.gift.gifttab.view.IGiftTipsView
import com.yy.mobile.ui.gift.gifttab.view.IPackagePanelView
import com.yy.mobile.ui.gift.gifttab.view.IPropsTipsView
import com.yy.mobile.ui.gift.gifttab.view.ITopTipsView
import com.yy.mobile.ui.gift.gifttab.view.IUsePropsView
import com.yy.mobile.ui.gift.gifttab.view.IUserLevelView
import com.yy.mobile.ui.gift.gifttab.view.impl.amount.GiftAmountViewImpl
import com.yy.mobile.ui.gift.gifttab.view.impl.balance.GiftBalanceViewImpl
import com.yy.mobile.ui.gift.gifttab.view.impl.banner.GiftBannerImpl
import com.yy.mobile.ui.gift.gifttab.view.impl.colorful.ColorGiftAdapter
import com.yy.mobile.ui.gift.gifttab.view.impl.colorful.GiftColorfulViewImpl
import com.yy.mobile.ui.gift.gifttab.view.impl.commonguide.GiftCommonGuideViewImpl
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.GiftPanelViewImpl
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.state.IGiftState
import com.yy.mobile.ui.gift.gifttab.view.impl.guide.GiftNamingPopupGuideViewImpl
import com.yy.mobile.ui.gift.gifttab.view.impl.guide.GiftPopupGuideViewImpl
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.PackagePanelViewImpl
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.UsePropsViewImpl
import com.yy.mobile.ui.gift.gifttab.view.impl.rule.GiftRuleViewImpl
import com.yy.mobile.ui.gift.gifttab.view.impl.send.BaseGiftSendController
import com.yy.mobile.ui.gift.gifttab.view.impl.send.GiftSendTipsImpl
import com.yy.mobile.ui.gift.gifttab.view.impl.send.GiftSendViewImpl
import com.yy.mobile.ui.gift.gifttab.view.impl.tab.GiftTabViewImpl
import com.yy.mobile.ui.gift.gifttab.view.impl.tips.GiftTipsViewImpl
import com.yy.mobile.ui.gift.gifttab.view.impl.tips.GiftTopTipsViewImpl
import com.yy.mobile.ui.gift.gifttab.view.impl.tips.PropsTipsViewImpl
import com.yy.mobile.ui.gift.gifttab.view.impl.userlevel.UserLevelViewImpl
import com.yy.mobile.ui.gift.utils.ToastSingle
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.config.bean.CategoryInfo
import com.garvato.core.gift.prop.PropsItem

import java.util.LinkedList

abstract class BaseHingeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : OrientationAutoAdaptiveView(context, attrs, defStyleAttr), EventCompat {

    /**
     * Most recent toast from showToast; it is kept so the next call or init can cancel it before
     * another one appears.
     */
    private var toast: Toast? = null
    /**
     * Popup guides not yet shown, in creation order. initGuideViews assigns it before any early
     * return, so the list methods below never see it uninitialised; it may simply be empty.
     */
    lateinit var giftPopupGuideViewList: LinkedList<IGiftPopupGuideView>
    private var namingPopupGuideView: IGiftPopupGuideView? = null
    lateinit var giftTabView: IGiftTabView
    lateinit var giftPanelView: IGiftPanelView
    lateinit var giftSendView: IGiftSendView
    lateinit var giftSendTips: IGiftSendTips
    lateinit var giftAmountView: IGiftAmountView
    lateinit var giftBalanceView: IGiftBalanceView
    lateinit var packagePanelView: IPackagePanelView
    /**
     * Must be assigned, by a subclass or another caller, before onPreInit reaches the send view
     * and send tips construction. Otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var giftSendController: BaseGiftSendController
    /**
     * Becomes true once setFreeGiftList or setPaidGiftList has run. dismissGiftGuide does nothing
     * until then.
     */
    private var giftListLoaded = false
    var usePropsView: IUsePropsView? = null
    var giftTipsVIew: IGiftTipsView? = null
    var propsTipsView: IPropsTipsView? = null
    var giftBannerView: IGiftBannerView? = null
    var mGiftColorView: IGiftColorfulView? = null
    var userLevelView: IUserLevelView? = null
    var giftRuleView: IGiftRuleView? = null
    /**
     * Names of optional sub-views to leave uncreated, compared against interface simple names in
     * onPreInit. The default null means every optional view is built, so each nullable view field
     * stays null only when its name is listed.
     */
    open val disabledGuides: MutableList<String>? get() = null

    var topTipsView: ITopTipsView? = null
    private var giftCommonGuideView: IGiftCommonGuideView? = null
    private var giftPopupGuideView: IGiftPopupGuideView? = null

    /**
     * Binds events first and reads disabledGuides once, then builds the optional views, the
     * guides, the required views and the colour view, in that order. Several lambdas refer to
     * views created later, such as giftSendView inside the amount and props callbacks. That works
     * only because those lambdas run after onPreInit returns.
     */
    override fun onPreInit() {
        onEventBind()
        val validCompList = disabledGuides
        initViewIfAbsent(IGiftRuleView::class.simpleName, validCompList) {
            giftRuleView = GiftRuleViewImpl(context)
        }
        // Matched by a literal string rather than ::class.simpleName, so a disabledGuides entry
        // must equal this text exactly.
        initViewIfAbsent("ITopTipsView", validCompList) {
            topTipsView = GiftTopTipsViewImpl(context)
        }
        initViewIfAbsent(IUserLevelView::class.simpleName, validCompList) {
            userLevelView = UserLevelViewImpl(context)
        }
        initViewIfAbsent(IGiftBannerView::class.simpleName, validCompList) {
            giftBannerView = GiftBannerImpl(context)
        }
        initViewIfAbsent(IGiftTipsView::class.simpleName, validCompList) {
            giftTipsVIew = GiftTipsViewImpl(context, this)
        }
        initViewIfAbsent(IPropsTipsView::class.simpleName, validCompList) {
            propsTipsView = PropsTipsViewImpl(context, this)
        }
        initViewIfAbsent(IUsePropsView::class.simpleName, validCompList) {
            // The use-props view starts hidden. The props selection callback below is what later
            // shows it.
            usePropsView = UsePropsViewImpl(context).apply {
                setVisible(false)
            }
        }
        initViewIfAbsent(IGiftCommonGuideView::class.simpleName, validCompList) {
            giftCommonGuideView = GiftCommonGuideViewImpl(context).apply {
                onCreate()
            }
        }
        initGuideViews()
        giftTabView = GiftTabViewImpl(context)
        giftPanelView = GiftPanelViewImpl(context).apply {
            // Each item callback forwards to the listener through a safe call, so events are
            // dropped silently while no listener is set.
            setOnGiftItemClickBlock { view, giftItem, isPlay ->
                MLog.debug(TAG, "setOnGiftItemClickBlock, view:$view, giftItem:$giftItem")
                mOnGiftAndPackageItemListener?.onGiftItemClick(view, giftItem, isPlay)
            }
            setOnGiftLongPressBlock { view, giftItem ->
                MLog.debug(TAG, "setOnGiftLongPressBlock, view:$view, giftItem:$giftItem")
                mOnGiftAndPackageItemListener?.onGiftLongPress(view, giftItem)
            }
            setOnGiftItemTouchBlock { view, giftItem, event ->
                MLog.debug(TAG, "setOnGiftItemTouchBlock, view:$view, giftItem:$giftItem")
                mOnGiftAndPackageItemListener?.onGiftItemTouch(view, giftItem, event)
            }
            // Keeps the tab strip in step with the panel: swiping to page n checks tab n.
            setOnPageChangedBlock {
                giftTabView.setCheckTabByIndex(it)
            }
            setOnPageScrollBlock {
                hideGiftTips()
            }
            setOnGiftPanelScrollBlock {
                hideGiftTips()
            }
            setOnGiftChildItemClickBlock { view, giftItem, category ->
                mOnGiftAndPackageItemListener?.onGiftChildItemClick(view, giftItem, category)
            }
            setOnGiftChildItemLongPressBlock { view, giftItem, category ->
                mOnGiftAndPackageItemListener?.onGiftChildItemLongPress(view, giftItem, category)
            }
        }
        giftAmountView = GiftAmountViewImpl(context, this).apply {
            // A confirmed amount updates the send view's count, then refreshes the banner and
            // level view, but only when the send view has a selected gift.
            setOnAmountConfirmBlock {
                giftSendView.setAccountNum(it)
                giftSendView.getSelectGiftItem()?.let { item ->
                    giftBannerView?.showGift(it, item)
                    userLevelView?.showUserLevel(it, item)
                }
            }
        }
        giftBalanceView = GiftBalanceViewImpl(context)
        packagePanelView = PackagePanelViewImpl(context).apply {
            // Resets a flag on PackagePanelViewImpl itself, not on this instance, so every panel
            // shares it and each new panel clears it.
            PackagePanelViewImpl.panelShowing = false
            setOnPackageItemTouchBlock { view, giftItem, event ->
                MLog.debug(TAG, "setOnPackageItemTouchBlock, view:$view, giftItem:$giftItem")
                mOnGiftAndPackageItemListener?.onPackageItemTouch(view, giftItem, event)
            }
            setOnPackageLongPressBlock { view, giftItem ->
                MLog.debug(TAG, "setOnPackageLongPressBlock, view:$view, giftItem:$giftItem")
                mOnGiftAndPackageItemListener?.onPackageLongPress(view, giftItem)
            }
            setOnPackageItemSelected { mGiftItem, isFromClick ->
                MLog.debug(TAG, "setOnPackageItemSelected, giftItem:$mGiftItem")
                mOnGiftAndPackageItemListener?.onPackageItemSelected(mGiftItem, isFromClick)
            }
            setOnPropsItemTouchBlock { view, propsItem, event ->
                MLog.debug(TAG, "setOnPropsItemTouchBlock, view:$view, propsItem:$propsItem")
                mOnGiftAndPackageItemListener?.onPropsItemTouch(view, propsItem, event)
            }
            setOnPropsLongPressBlock { view, propsItem ->
                MLog.debug(TAG, "setOnPropsLongPressBlock, view:$view, propsItem:$propsItem")
                mOnGiftAndPackageItemListener?.onPropsLongPress(view, propsItem)
            }
            setOnPackagePanelScrollChangedBlock {
                hideGiftTips()
                hidePropsTips()
            }
            // The use-props button is adjusted only inside a mobile live activity and only for a
            // non-null item, taking its visibility from isAnchorUse. The send button is hidden for
            // every props selection, including a null one.
            setOnPropsItemSelected {
                val activity = YYActivityManager.INSTANCE.currentActivity
                if (activity != null && MobileLiveApiHolder.INSTANCE.isMobileLiveActivity(activity)) {
                    if (it != null) {
                        setUsePropsViewVisible(it.isAnchorUse)
                    }
                }
                setSendBtnVisible(false)
                mOnGiftAndPackageItemListener?.onPropsItemSelected(it)
            }
        }
        giftSendView = GiftSendViewImpl(context, giftSendController).apply {
            setOnGiftAccountClickListener(object : IGiftSendView.OnSendViewClickListener {
                override fun onClick(num: Long) {
                    // Tapping the count area re-anchors the amount picker to the send view's
                    // current location and count.
                    updateAmountPosition()
                }
            })
        }
        giftSendTips = GiftSendTipsImpl(context, giftSendController).apply {
            setOnSendTipsClickListener(object : IGiftSendTips.OnSendTipsClickListener {
                override fun onClick() {
                    giftSendTips.setVisible(View.GONE)
                }
            })
        }
        initColorGiftView()
    }

    /**
     * Shows the user level panel only when logged in. A colour item click looks up its gift id,
     * narrowed from Long with toInt, and selects the gift only if the config lookup finds it.
     */
    private fun initColorGiftView() {
        userLevelView?.setPanelVisible(LoginUtil.isLogined())
        mGiftColorView = GiftColorfulViewImpl(context).apply {
            setOnItemClickListener(object : ColorGiftAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int, item: GiftConfigParser.ColorGiftItem) {
                    MLog.info(TAG, "mGiftColorView OnItemClickListener, view:$view,  position:$position, item:$item")
                    val gift = GiftConfigParser.getConfigApi().getGiftItem(item.getGiftId().toInt())
                    if (gift != null) {
                        MLog.info(TAG, "mGiftColorView OnItemClickListener, null != mGift, mGift:$gift")
                        setSelectGiftItem(gift)
                    }
                }
            })
        }
    }

    /**
     * Official channels get no popup guides and the list stays empty. Otherwise each guide is
     * queued only if its flag in the GiftPopupGuideViewPreferences file is still false. The
     * general guide goes in first and the naming guide second, and each instance is also kept in
     * its own field for later removal.
     */
    private fun initGuideViews() {
        giftPopupGuideViewList = LinkedList()
        val listener = CoreFactory.getCore(IChannelOfficialInfoCore::class.java)
        val isChannelInfo = ChannelApi.Factory.get().getCurrentChannelInfo().topSid
        if (listener.isOfficialChannel(isChannelInfo)) return
        val sp = SharedPreferencesUtils.getSharedPreferences(BasicConfig.getInstance().appContext, "GiftPopupGuideViewPreferences",
                Context.MODE_PRIVATE)
        val isShowGuide = sp.getBoolean("is_guide_shown", false)
        val isNamingShowGuide = sp.getBoolean("is_naming_guide_shown", false)
        if (!isShowGuide) {
            GiftPopupGuideViewImpl(context).also {
                giftPopupGuideView = it
                giftPopupGuideViewList.offer(it)
            }
        }
        if (!isNamingShowGuide) {
            GiftNamingPopupGuideViewImpl(context).also {
                namingPopupGuideView = it
                giftPopupGuideViewList.offer(it)
            }
        }
    }

    /**
     * Replacing the listener affects every callback wired in onPreInit, because they all read this
     * field at call time. Passing null turns them all off.
     */
    fun setOnGiftAndPackageItemListener(ls: OnGiftAndPackageItemListener?) {
        MLog.info(TAG, "setOnGiftAndPackageItemListener ls:$ls")
        mOnGiftAndPackageItemListener = ls
    }

    open fun setSelectAnchorbyId(aid: Long?) {}

    /**
     * Runs [createView] unless [viewName] is listed in [disabledGuides].
     */
    private fun initViewIfAbsent(viewName: String?, disabledGuides: List<String>?, createView: () -> Unit) {
        val customizableElements = disabledGuides
        if (customizableElements == null || !customizableElements.contains(viewName)) {
            createView()
        }
    }

    open fun setAnchorChooseVisible(isVisible: Boolean) {}

    open fun onVisibilityChanged(isVisible: Boolean) {}

    fun setOnTabItemClickListener(onItemClickListener: (CategoryInfo, Int) -> Unit) {
        giftTabView.setOnTabChangedBlock(onItemClickListener)
    }

    fun setOnTabItemReClickListener(onItemClickListener: (CategoryInfo, Int) -> Unit) {
        giftTabView.setOnTabSelectedBlock(onItemClickListener)
    }

    fun setOnTabChangedBeforeBlock(block: (() -> Unit)?) {
        giftTabView.setOnTabChangedBeforeBlock(block)
    }

    fun updateTopTips(giftItem: GiftConfigItemBase?) {
        if (giftItem != null) {
            topTipsView?.show(giftItem)
        } else {
            topTipsView?.hide()
        }
    }

    fun hideTopTips() {
        topTipsView?.hide()
    }

    fun refreshGiftTab() {
        giftTabView.refresh()
    }

    /**
     * The gift panel receives both the new visibility and whether the package panel is showing.
     * The amount picker is dismissed only when the panel becomes visible.
     */
    open fun setPanelVisible(visible: Boolean) {
        giftBannerView?.setBannerVisible(visible)
        giftPanelView.setPanelState(visible, isPackagePanelShowing())
        packagePanelView.setPanelVisible(visible)
        if (visible) {
            giftAmountView.dismiss()
        }
    }

    fun isPackagePanelShowing(): Boolean {
        return packagePanelView.isPanelShowing()
    }

    open fun getSelectAnchorId(): Long {
        return 0L
    }

    /**
     * A null block leaves any earlier click block on the use-props view in place.
     */
    fun setPropsViewClickBlock(block: (() -> Unit)?) {
        block?.let { usePropsView?.setClickBlock(it) }
    }

    /**
     * Passes a mutable copy, so the tab view can change it without touching the caller's list.
     * Returns whatever updateTab reports.
     */
    fun updateTabs(tabList: List<CategoryInfo>, giftTabIndex: Int? = null, forceUpdate: Boolean = false): Boolean {
        return giftTabView.updateTab(tabList.toMutableList(), giftTabIndex, forceUpdate)
    }

    /**
     * Passes Int.MIN_VALUE to hasTab as the category id.
     */
    fun checkGiftTabAtStart(): Boolean{
        return giftTabView.hasTab(Int.MIN_VALUE)
    }

    fun setAmountBtnEnable(isCanChoose: Boolean) {
        giftSendView.setAccountNumCanChoose(isCanChoose)
    }

    fun setOnTabChangedAfterBlock(block: (() -> Unit)?) {
        giftTabView.setOnTabChangedAfterBlock(block)
    }

    fun setSendBtnEnable(isCanSend: Boolean) {
        giftSendView.setSendAble(isCanSend)
    }

    fun setSendBtnVisible(isVisible: Boolean) {
        giftSendView.setVisible(isVisible)
    }

    fun setSendNumber(number: Long) {
        giftSendView.setAccountNum(number)
    }

    fun setCurrentPage(index: Int) {
        giftPanelView.setCurrentPage(index)
    }

    /**
     * Does nothing when the send view cannot report a location yet. Otherwise it seeds the picker
     * with that location and the current count.
     */
    fun updateAmountPosition() {
        val location = giftSendView.getLocation() ?: return
        giftAmountView.setDefaultAmounts(location, giftSendView.getAccountNum())
    }

    /**
     * 显示礼物选中提示
     * @param msg
     * @param showTime 提示停留时间
     */
    fun showSendTips(msg: String?, showTime: Int? = 5) {
        MLog.info(TAG, "showSendTips $msg, showTime = $showTime")
        // An empty or null message keeps the previous tips text, but the tips are still made
        // visible. A null showTime skips setTipsGravity, which otherwise receives the value, 5 by
        // default.
        if (!TextUtils.isEmpty(msg)) giftSendTips.setTipsContent(msg!!)
        giftSendTips.setVisible(View.VISIBLE)
        showTime?.let {
            giftSendTips.setTipsGravity(it)
        }
    }

    fun showGiftTips(view: View, giftItem: GiftConfigItemBase) {
        giftTipsVIew?.showTips(view, giftItem)
    }

    fun hideGiftTips() {
        giftTipsVIew?.hide()
    }

    fun showPropsTips(view: View, propsItem: PropsItem) {
        propsTipsView?.showTips(view, propsItem)
    }

    fun hidePropsTips() {
        propsTipsView?.hide()
    }

    /**
     * Marks the list as loaded before handing it to the panel, which lets dismissGiftGuide act
     * from then on.
     */
    fun setFreeGiftList(list: List<GiftConfigParser.FreeGiftConfigItem>) {
        giftListLoaded = true
        giftPanelView.setFreeGifts(list)
    }

    fun setFlowerState(flowerState: IGiftState.FlowerState?) {
        giftPanelView.setFlowerState(flowerState)
    }

    /**
     * A package gift must exist in the free gift config; it is then targeted in the package panel
     * and the bag category is checked. A paid gift is targeted and its own category checked. If
     * the paid lookup returns null, only id -1000 is still targeted, and checkGiftTabAtStart runs.
     * Any other unknown id is ignored.
     */
    fun setTargetSelectGift(giftId: Int, isPackageGift: Boolean = false) {
        MLog.info(TAG, "setTargetSelectGiftId, giftId:$giftId, isPackage:$isPackageGift")
        if (isPackageGift) {
            val giftItem = GiftConfigParser.getConfigApi().getFreeGiftItem(giftId)
            if (giftItem != null) {
                packagePanelView.setTargetSelectGiftId(giftId)
                CategoryInfo.BagCategoryInfo.categoryID?.let {
                    checkTabByIndex(it)
                }
            }
        } else {
            val giftItem = GiftConfigParser.getConfigApi().getGiftItem(giftId)
            if (giftItem != null) {
                giftPanelView.setTargetSelectGiftId(giftId)
                checkTabByIndex(giftItem.categoryId)
            } else if (giftId == -1000) {
                // id -1000 has no gift config item but can still be selected in the panel
                giftPanelView.setTargetSelectGiftId(giftId)
                checkGiftTabAtStart()
            }
        }
    }

    /**
     * 设置bar不同tab下的gift
     * @param paidGiftItems
     */
    fun setPaidGiftList(paidGiftItems: List<GiftConfigParser.PaidGiftConfigItem>, categoryIdList: List<Int> = emptyList(), isForceUpdate: Boolean = true) {
        // Groups gifts by category. With categoryIdList [1, 2] and gifts in categories 1, 1 and 3,
        // key 1 holds two gifts, key 2 an empty list, and the category-3 gift is dropped. With an
        // empty categoryIdList, every gift goes under key -1.
        val listSparseArray = SparseArray<MutableList<GiftConfigParser.PaidGiftConfigItem>>()
        MLog.info(TAG, "categoryIdList size: ${categoryIdList.size}, idList size:${categoryIdList.size} isForceUpdate:$isForceUpdate")
        MLog.debug(TAG, "setPaidGiftList :$paidGiftItems")
        if (categoryIdList.isEmpty()) {
            listSparseArray.put(-1, paidGiftItems.toMutableList())
        } else {
            categoryIdList.forEach { c ->
                val temp = mutableListOf<GiftConfigParser.PaidGiftConfigItem>()
                for (gift in paidGiftItems) {
                    if (c == gift.categoryId) {
                        temp.add(gift)
                    }
                }
                listSparseArray.put(c, temp)
            }
        }
        giftListLoaded = true
        // A forced update also passes the category order. Without it the panel gets only the
        // grouped lists.
        if (isForceUpdate) {
            giftPanelView.setGiftListWithOrder(listSparseArray, categoryIdList.toMutableList())
        } else {
            giftPanelView.setGiftList(listSparseArray)
        }
    }

    fun checkTabByIndex(categoryId: Int) = giftTabView.hasTab(categoryId)

    fun getTabIndexByCategory(categoryId: Int) = giftTabView.getTabIndex(categoryId)

    private fun updateGiftPanel(tabIndex: Int, payload: Any?) = giftPanelView.setPageData(tabIndex, payload)

    /**
     * Sets the gift on the send view first. The banner and level views then read the count from
     * the send view via getSelectGiftNum, while the amount dialog's callback rewrites that count
     * and whether it can be chosen. The common guide is shown only for selections that come from a
     * click.
     */
    private fun applySelectedGift(item: GiftConfigItemBase?, isFromClick: Boolean = false) {
        giftSendView.setSelectGiftItem(item)
        giftAmountView.showAmountDialog(item) { num, able ->
            giftSendView.setAccountNum(num)
            giftSendView.setAccountNumCanChoose(able)
            MLog.info(TAG, "setAmountStatus== result  $num  $able")
        }
        item?.let { giftBannerView?.showGift(getSelectGiftNum(), it) }
        item?.let { userLevelView?.showUserLevel(getSelectGiftNum(), it) }
        giftRuleView?.setStatus(item)
        if (isFromClick) {
            item?.let { giftCommonGuideView?.showGift(it) }
        }
    }

    /**
     * A colour gift is never applied directly. Its selected colour entry is resolved to a gift and
     * that gift is applied instead. If there is no selected colour entry or the lookup fails,
     * nothing changes. Any other item, including null, is applied as it stands.
     */
    fun setSelectGiftItem(item: GiftConfigItemBase?, isFromClick: Boolean = false) {
        MLog.info(TAG, "setSelectGiftItem fromClick = $isFromClick")
        if (item is GiftConfigParser.PaidGiftConfigItem) {
            if (item.isColorGift) {
                MLog.info(TAG, "mGiftColorView setSelectGiftItem, giftItem.isColorGift, giftItem:$item")
                if (item.getSelectColorItem() != null) {
                    MLog.info(TAG, "mGiftColorView setSelectGiftItem, giftItem.isColorGift, giftItem.selectColorItem:"
                            + item.getSelectColorItem())
                    val gift = GiftConfigParser.getConfigApi()
                            .getGiftItem(item.getSelectColorItem().getGiftId().toInt())
                    if (gift != null) {
                        MLog.info(TAG, "mGiftColorView setSelectGiftItem, giftItem.isColorGift, null != mGift mGift:$gift")
                        applySelectedGift(gift, isFromClick)
                        return
                    }
                }
                return
            }
        }
        applySelectedGift(item, isFromClick)
    }

    fun setArGiftInfo(arType: Int, giftId: Int, price: Int) {
        MLog.info(TAG, "setArGiftInfo==$arType  $giftId  $price")
        giftAmountView.updateAmounts(arType, giftId, price)
    }

    fun updateArGiftInfo(arType: Int, giftId: Int, price: Long) {
        MLog.info(TAG, "updateArGiftInfo==$arType  $giftId  $price")
        giftAmountView.updateAmountsByPrice(arType, giftId, price)
    }

    /**
     * 设置余额ui块点击事件。
     */
    fun setBalanceClickBlocks(onBalanceClick: (() -> Unit)? = null, onRechargeClick: (() -> Unit)? = null) {
        giftBalanceView.setOnClickBlock(onBalanceClick, onRechargeClick)
    }

    fun setBalance(balance: Long) {
        giftBalanceView.setBalance(balance)
    }

    fun getSelectGiftNum(): Long {
        return giftSendView.getAccountNum()
    }

    fun onFragmentAttached(parentComponent: Fragment) {
        giftCommonGuideView?.attachFragment(parentComponent)
    }

    /**
     * Skips empty messages and a missing app context. Cancelling the previous toast first means
     * only the latest message stays on screen.
     */
    fun showToast(msg: String, duration: Int = Toast.LENGTH_SHORT) {
        if (msg.isEmpty() || BasicConfig.getInstance().appContext == null) return
        toast?.cancel()
        toast = Toast.makeText(BasicConfig.getInstance().appContext, msg, duration)
        toast?.show()
    }

    /**
     * Only after a gift list has loaded, and only once the general guide reports
     * isNamingGuideShown, is that guide removed from the queue and its field cleared, so this runs
     * at most once per instance.
     */
    open fun dismissGiftGuide() {
        if (giftListLoaded) {
            val guideView = giftPopupGuideView
            if (guideView != null && guideView.isNamingGuideShown()) {
                giftPopupGuideViewList.remove(guideView)
                giftPopupGuideView = null
            }
        }
    }

    /**
     * Marks every queued guide as shown but leaves them all in the list.
     */
    fun hideGiftPopupGuides() {
        giftPopupGuideViewList.forEach {
            it.markGuideShown()
        }
    }

    /**
     * False for an empty list, for example in official channels.
     */
    fun hasVisiblePopupGuide(): Boolean {
        return giftPopupGuideViewList.any {
            it.isGuideShown()
        }
    }

    /**
     * Positions the naming guide only while no other queued guide is showing, and only if it is
     * still queued. Once it reports isNamingGuideShown, it is dequeued and its field cleared, so
     * later calls return early.
     */
    fun updateNamingGuide(giftPosition: Int) {
        if (hasVisiblePopupGuide()) return
        val namingGuide = namingPopupGuideView
        if (namingGuide != null && giftPopupGuideViewList.contains(namingGuide)) {
            (namingGuide as? GiftNamingPopupGuideViewImpl)?.setGiftPosition(giftPosition)
            if (namingGuide.isNamingGuideShown()) {
                giftPopupGuideViewList.remove(namingGuide)
                namingPopupGuideView = null
            }
        }
    }

    fun attachPackagePanelView(parentComponent: Fragment,
                               parentView: BaseHingeView,
                               packagePanelVisibleBlock: ((Boolean) -> Unit)?,
                               propsVisibleBlock: ((Boolean) -> Unit)?) {
        // The visibility and props blocks are installed only when attachFragment returns true. The
        // visibility block also drives the gift panel's loading state with the same boolean before
        // notifying the caller.
        if (packagePanelView.attachFragment(parentComponent)) {
            packagePanelView.setPanelVisibleBlock {
                giftPanelView.setLoading(it)
                packagePanelVisibleBlock?.invoke(it)
            }
            propsVisibleBlock?.let { packagePanelView.setPropsVisibleBlock(it) }
        }
    }

    fun hidePackagePanel(block: (() -> Unit)? = null) {
        packagePanelView.hidePanel(block)
    }

    fun setUsePropsViewVisible(isVisible: Boolean) {
        usePropsView?.setVisible(isVisible)
    }

    /**
     * Looks up the tab index before checking the category. It then asks the panel to reload that
     * page with the RELOAD_SELECTED_ITEM payload.
     */
    fun setCheckTabAndReSelectedGift(targetCategoryId: Int) {
        val tabIndex = getTabIndexByCategory(targetCategoryId)
        MLog.debug(TAG, "setCheckTabAndReSelectedGift, currentTabId:$targetCategoryId, tabIndex:$tabIndex")
        checkTabByIndex(targetCategoryId)
        updateGiftPanel(tabIndex, "RELOAD_SELECTED_ITEM")
    }

    fun reloadPackagePanel() {
        packagePanelView.resetPanel()
    }

    fun resetPackagePanel() {
        packagePanelView.refreshPanel()
    }

    /**
     * The user level panel and the colour panel never show together. Level shows only when logged
     * in and the item is not a colour gift, while the colour panel shows only for colour gifts and
     * receives the item before it becomes visible.
     */
    fun handleColorGiftPanel(item: GiftConfigItemBase) {
        MLog.info(TAG, "handleColorGiftPanel item=:$item")
        val bol = item is GiftConfigParser.PaidGiftConfigItem && item.isColorGift
        MLog.info(TAG, "handleColorGiftPanel bol=:$bol")
        userLevelView?.setPanelVisible(LoginUtil.isLogined() && !bol)
        if (bol) {
            mGiftColorView?.setGiftItem(item as GiftConfigParser.PaidGiftConfigItem)
        }
        mGiftColorView?.setPanelVisible(bol)
    }

    /**
     * Every method has an empty default body, so an implementer overrides only the events it
     * needs.
     */
    interface OnGiftAndPackageItemListener {
        fun onPackageItemSelected(mGiftItem: GiftConfigItemBase?, isFromClick: Boolean) {}
        fun onPackageItemTouch(view: View?, giftItem: GiftConfigItemBase?, motionEvent: MotionEvent) {}
        fun onPackageLongPress(view: View, giftItem: GiftConfigItemBase) {}
        fun onGiftItemClick(view: View, giftItem: GiftConfigItemBase?, isPlay: Boolean) {}
        fun onGiftLongPress(view: View, giftItem: GiftConfigItemBase) {}
        fun onGiftChildItemClick(view: View, giftItem: GiftConfigItemBase, position: Int) {}
        fun onGiftChildItemLongPress(view: View, giftItem: GiftConfigItemBase?, position: Int) {}
        fun onGiftItemTouch(view: View?, giftItem: GiftConfigItemBase?, motionEvent: MotionEvent) {}

        fun onPropsItemSelected(item: PropsItem?) {}
        fun onPropsItemTouch(view: View?, item: PropsItem?, motionEvent: MotionEvent) {}
        fun onPropsLongPress(view: View, item: PropsItem) {}
    }

    private var mOnGiftAndPackageItemListener: OnGiftAndPackageItemListener? = null
    private val TAG = "BaseHingeView"

    /**
     * Styles only the first visible child of root. If that child is not a ViewGroup, the loop has
     * already stopped and nothing is styled. Each known sub-view found by id gets the dark or the
     * light panel colour according to the gift background diversity flag.
     */
    override fun onViewsAttached(root: ViewGroup) {
        val showDark: Boolean = CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()
        MLog.debug("GiftPanelViewImpl", "GiftPanelViewImpl handleView showDarkTheme=: $showDark")

        val showDarkTheme = showDark
        root?.let {
            val count = it.childCount
            var targetView: ViewGroup? = null
            for (i in 0 until count) {
                val viewGroup = it.getChildAt(i)
                if (viewGroup.visibility == View.VISIBLE) {
                    targetView = viewGroup as? ViewGroup
                    break
                }
            }
            if (targetView != null) {
                MLog.info(TAG, "handleView showDark = $showDarkTheme, childCount = $count, targetView = $targetView")
                val topParent = targetView?.findViewById<RelativeLayout>(R.id.container_gift_top_parent)
                if (topParent != null) {
                    if (showDarkTheme) {
                        topParent.setBackgroundColor(context.resources.getColor(R.color.ent_tag_gift_dark_bg))
                    } else {
                        topParent.setBackgroundColor(context.resources.getColor(R.color.color_gift_panel_background))
                    }
                }
                val giftPanelView = targetView?.findViewById<RelativeLayout>(R.id.layout_gift_panel)
                if (giftPanelView != null) {
                    if (showDarkTheme) {
                        giftPanelView.setBackgroundColor(context.resources.getColor(R.color.ent_tag_gift_dark_bg))
                    } else {
                        giftPanelView.setBackgroundColor(context.resources.getColor(R.color.color_gift_panel_background))
                    }
                }
                val giftOPT = targetView?.findViewById<LinearLayout>(R.id.layout_gift_opt)
                if (giftOPT != null) {
                    if (showDarkTheme) {
                        giftOPT.setBackgroundColor(context.resources.getColor(R.color.ent_tag_gift_dark_bg))
                    } else {
                        giftOPT.setBackgroundColor(context.resources.getColor(R.color.color_gift_panel_background))
                    }
                }
                val maskView = targetView?.findViewById<View>(R.id.mask_view)
                if (maskView != null) {
                    if (showDarkTheme) {
                        maskView.setBackgroundColor(context.resources.getColor(R.color.ent_tag_gift_dark_bg))
                    } else {
                        maskView.setBackgroundColor(context.resources.getColor(R.color.color_gift_panel_background))
                    }
                }
                val maskViewRight = targetView?.findViewById<View>(R.id.mask_view_right)
                if (maskViewRight != null) {
                    if (showDarkTheme) {
                        maskViewRight.setBackgroundColor(context.resources.getColor(R.color.ent_tag_gift_dark_bg))
                    } else {
                        maskViewRight.setBackgroundColor(context.resources.getColor(R.color.color_gift_panel_background))
                    }
                }
                (targetView?.findViewById<View>(R.id.container_gift_top_parent) as? CornerRectLayout)?.let {
                    // The radius is given in dp and converted with the display density. At density
                    // 3.0 this gives 63 px when the icon is shown and 36 px otherwise; app
                    // resources are used, or system resources when the app context is missing.
                    if (CoreFactory.getCore(IGiftIconViewDiversity::class.java).shouldShowIcon()) {
                        val resources = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
                        it.setCornerRadius((21f * resources.displayMetrics.density).toInt())
                    } else {
                        val resources = BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()
                        it.setCornerRadius((12f * resources.displayMetrics.density).toInt())
                    }
                }
                val lineView = targetView?.findViewById<View>(R.id.line_view)
                if (lineView != null) {
                    if (showDarkTheme) {
                        // In dark mode both divider lines get a fixed ARGB colour. In light mode
                        // they get a colour resource as their background instead.
                        lineView.setBackgroundColor(Color.parseColor("#0DFFFFFF"))
                    } else {
                        lineView.setBackgroundResource(R.color.common_list_selector)
                    }
                }
                val lineView2 = targetView?.findViewById<View>(R.id.line_view2)
                if (lineView2 != null) {
                    if (showDarkTheme) {
                        lineView2.setBackgroundColor(Color.parseColor("#0DFFFFFF"))
                    } else {
                        lineView2.setBackgroundResource(R.color.common_list_selector)
                    }
                }
            }
        }
    }

    /**
     * Cancels pending toasts, then releases each sub-view. The required lateinit views must
     * therefore have been created, otherwise Kotlin throws. Clearing disabledGuides does nothing
     * with the default null getter, but it empties whatever list a subclass returns. Events are
     * unbound last.
     */
    open fun onDestroy() {
        init()
        giftAmountView.dismiss()
        giftBannerView?.destory()
        giftPanelView.release()
        mGiftColorView?.destroy()
        userLevelView?.destroy()
        packagePanelView.destroy()
        usePropsView?.destroy()
        giftRuleView?.destroy()
        topTipsView?.release()
        giftCommonGuideView?.onDestroy()
        disabledGuides?.clear()
        onEventUnBind()
    }

    /**
     * Cancels this view's own toast and the ToastSingle one. onDestroy calls it before tearing the
     * views down.
     */
    fun init() {
        toast?.cancel()
        ToastSingle.cancelToast()
    }

    override fun onEventBind() {}

    override fun onEventUnBind() {}
}
