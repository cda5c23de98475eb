/*
 * Drives a gift panel whose view a subclass supplies as a BaseHingeView, hosted in parentView and
 * tied to parentComponent. Construction builds the view, wires its item, props and balance
 * callbacks, and hides the container. showTab and hideTab animate the container and route through
 * onVisibleOrGone, whose first visible call builds the tabs and gift lists. Tab clicks, config
 * callbacks, flower updates and orientation changes all feed into updateGiftPanel or
 * updatePaidGiftList, which read paid gifts from GiftConfigParser, swap in step-gift upgrades and
 * push the lists into the view. Selection lives in selectedGift and currentTabId, and pending
 * async work is held in disposables that refresh, tab changes and onDispose clear.
 */
package com.yy.mobile.ui.gift.gifttab.mode

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore
import com.yy.hiidostatis.defs.obj.Property
import com.yy.live.module.giftmodule.WallThumpController
import com.yy.mobile.RxBus
import com.yy.mobile.basicliveapi.BasicLiveCheck
import com.yy.mobile.basicliveapi.IBasicLivePluginStateListener
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.gift.GiftConfigConstant
import com.yy.mobile.liveapi.pk.IPkCore
import com.yy.mobile.pay.IPayEntrance
import com.yy.mobile.pay.PayParams
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUICreated_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils
import com.yy.mobile.ui.gift.GiftUIClientController
import com.yy.mobile.ui.gift.event.IGiftClient_OnGiftSelected_EventArgs
import com.yy.mobile.ui.gift.event.IGiftClient_OnHelpIconClick_EventArgs
import com.yy.mobile.ui.gift.gifttab.IGiftTabModuleController
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.state.GiftSelectState
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.state.IGiftState
import com.yy.mobile.ui.luckybag.LuckyBagManager
import com.yy.mobile.util.FP
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.YYJumpWebUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yy.mobile.yyprotocol.core.Uint32
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.businesstranport.TrueLoveInfo
import com.garvato.core.channel.ChannelInfo
import com.garvato.core.events.GiftPanel_OnTabChanged_Event
import com.garvato.core.flower.FlowerInfo
import com.garvato.core.flower.IFlowerCore
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.gift.IGiftCore
import com.garvato.core.gift.IGiftNamingCore
import com.garvato.core.gift.config.GiftConfigParserNew
import com.garvato.core.gift.config.IGiftConfigApi
import com.garvato.core.gift.config.bean.CategoryInfo
import com.garvato.core.gift.core.IGiftUICore
import com.garvato.core.gift.prop.PropsItem
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.pay.IMoneyQueryCore
import com.garvato.core.pay.MoneyBalance
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.useraction.IUserActionTrackReport
import com.garvato.core.useraction.UserAction1

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import tv.athena.util.infix.click

/**
 * Subclasses only supply the view through createHingeView. The init block runs inside this base
 * constructor, before any subclass property initializers, so createHingeView must not rely on the
 * subclass's own initialized fields.
 */
abstract class BaseModuleControllerImpl
(
    val context: Context,
    val parentComponent: Fragment,
    val parentView: ViewGroup
) : IGiftTabModuleController {
    companion object {
        /**
         * Shared log tag for every message from this controller and its subclasses.
         */
        const val TAG = "EntertainmentModuleController"

        /**
         * Lives in the companion, so every instance shares it. setChannelInfo writes key1,
         * handleRechargeClick may write key2, and the whole property goes out with the recharge
         * statistic. Nothing here clears key2 once it is set, so later recharge reports still
         * carry it.
         */
        val statProperty = Property()
    }

    // The lifecycle overrides onCreate, onPause, onResume, onDismiss, onSaveInstanceState and
    // onVisibilityChanged do nothing themselves and only forward to this object.
    private val emptyController = IGiftTabModuleController.GiftTabModuleControllerEmptyImpl()

    private var panelListener: IGiftTabModuleController.IListener? = null
    // Read-only view of the listener stored by setListener. showTab and hideTab call onPanelShow
    // and onPanelHide on it.
    override val listener: IGiftTabModuleController.IListener?
        get() = panelListener
    // Set by createView during construction and never reset to null. onDispose detaches it from
    // parentView and destroys it but keeps the reference, so every access still goes through a
    // null-safe call.
    private var hingeView: BaseHingeView? = null

    // Holds the special-category requests started in onTabItemClick. It is cleared on every tab
    // change, on refresh and on dispose, which drops any reply that arrives after the user has
    // moved on.
    private var disposables: CompositeDisposable = CompositeDisposable()

    /**
     * 当前礼物tab的分类id
     */
    private var currentTabId = 0

    /**
     * 是否获取到付费礼物列表
     */
    private var hasPaidGifts = false

    // Becomes true only at the end of createView, after the view is attached and its listeners are
    // bound. onDispose sets it back to false, and isEnabled reports it.
    private var viewCreated = false

    /** 界面首次显示  */
    private var viewFirstVisible = false

    /**
     * 背包上报过
     */
    private var userActionReported: Boolean = false

    /**
     * 当前不在背包tab
     */
    private var packagePanelHidden = false

    /**
     * 当前选中的礼物
     */
    private var selectedGift: GiftConfigItemBase? = null


    override val isEnabled: Boolean
        get() = viewCreated

    // Reads only the container's visibility. hideTab sets GONE when its animation ends, so this
    // stays true while the hide animation runs.
    override val isShowing: Boolean
        get() = parentView.visibility == View.VISIBLE

    /**
     * 是否首充，由 setInteractive 更新
     */
    private var firstRecharge = false


    // Subscription from BasicLiveCheck.activePluginWithDialog in initGiftPanel. It is disposed
    // before a new one replaces it and again in onDispose.
    private var pluginStateDisposable: Disposable? = null
    // Only the latest can-send check is kept. requestCheckGiftCanSend disposes any earlier one
    // still running, so a slow reply for an old selection cannot change the buttons.
    private var checkGiftDisposable: Disposable? = null

    // The tab click lambda built in initGiftTab. It is kept so onDispose can hand it back to the
    // view.
    private var categoryChangeCallback: Function2<CategoryInfo, Int, Unit>? = null
    // Registered with GiftConfigParser in initGiftTab and removed in onDispose. It stays null
    // until the panel has been shown once.
    private var categoryInfoChangeListener: IGiftConfigApi.OnGiftCategoryInfoChangeListener? = null

    // Runs as part of the base constructor, so the view exists and the container is GONE before
    // any caller can reach the controller.
    init {
        initViews()
    }

    // Called once per construction, from createView. The returned view is added to parentView and
    // then receives every callback wired by bindGiftListeners.
    abstract fun createHingeView(): BaseHingeView


    // Runs on the first show after construction or after onDispose. Tabs are set up before the
    // gift lists so that tab callbacks exist before the lists are pushed. The created event is
    // posted only when a view is present.
    open fun onViewFirstVisible() {
        MLog.info(TAG, "onViewFirstVisible")

        initGiftTab()
        initGiftPanel()
        if (hingeView != null) {
            RxBus.getDefault().post(IGiftUIListener_onGiftUICreated_EventArgs(hingeView!!))
        }
    }


    /**
     * 可见或隐藏
     */
    open fun onVisibleOrGone(isVisible: Boolean) {

        MLog.info(TAG, "onVisibleOrGone, isVisible:$isVisible, isFirstVisible:$viewFirstVisible")
        // The barrage is shown only while the panel is visible, and lucky-bag grab pages may pop
        // up only while it is hidden.
        val giftUICore = CoreFactory.getCore<IGiftUICore>(IGiftUICore::class.java)
        giftUICore.setBarrageVisible(isVisible)
        LuckyBagManager.getInstance().canPopGrabPage = !isVisible
        if (isVisible) {
            // The flag keeps the lazy setup to a single run. onDispose resets it, so the next show
            // after a dispose builds everything again.
            if (!viewFirstVisible) {
                viewFirstVisible = true
                onViewFirstVisible()
            }

            //查询余额
            queryMoneyBalance()

            //请求免费礼物配置
            requestFreeGiftConfig()

            val hiidoStatisticCore = CoreFactory.getCore<IHiddoStatisticChannelCore>(IHiddoStatisticChannelCore::class.java)
            hiidoStatisticCore.reportJoinEvent(LoginUtil.getCurrentUid(), "51001", "0090")

            RxBus.getDefault().post(IGiftUIListener_onGiftUIShow_EventArgs())

            // Hiding clears the view's selection but keeps selectedGift. On reshow the same gift
            // is selected again in the view, and its send permission is checked again because it
            // may have changed while the panel was hidden.
            val gift = selectedGift
            if (gift != null) {
                hingeView?.setSelectGiftItem(gift)
                requestCheckGiftCanSend(gift.type, gift.categoryId)
            }

            val giftCore = CoreFactory.getCore<IGiftCore>(IGiftCore::class.java)
            // Runs on every show, not only the first one.
            giftCore.prepareGift()

        } else {
            // Only the view's selection is cleared. selectedGift stays set so the next show can
            // restore it.
            hingeView?.setSelectGiftItem(null)

            RxBus.getDefault().post(IGiftUIListener_onGiftUIHide_EventArgs())
        }
        // The view is told about the change last, after the selection has been restored or cleared
        // and the show or hide event has been posted.
        hingeView?.onVisibilityChanged(isVisible)
    }


    // Expects context to be a FragmentActivity, because of the cast. When no BaseFragmentApi is
    // registered, nothing happens.
    fun showLoginDialog() {
        if (CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java) != null) {
            CoreApiManager.getInstance()
                    .getApi(BaseFragmentApi::class.java)
                    .showLoginDialog(context as FragmentActivity)
        }
    }

    /**
     * 查询金币余额
     */
    open fun queryMoneyBalance() {
        // Does nothing for guests. The query asks IMoneyQueryCore for a balance of the single type
        // in typeList and returns nothing here. The displayed value changes only when setBalance
        // is called.
        if (LoginUtil.isLogined()) {
            val typeList = ArrayList<Int>()
            typeList.add(10)
            CoreFactory.getCore<IMoneyQueryCore>(IMoneyQueryCore::class.java).queryBalanceByTypes(LoginUtil.getCurrentUid(), typeList)
        }
    }


    override fun removeGift(categoryId: Int) {
        hingeView?.checkTabByIndex(categoryId)
    }


    // Asks GiftConfigParserNew whether the gift can be sent. The reply arrives on the main thread
    // and changes the send controls only if the same category is still selected. A state of 1
    // disables both the amount and send buttons and shows the toast when one is given. Any other
    // state enables only the send button and leaves the amount button as it was. For example, if a
    // gift in category 5 is selected and the user switches to category 7 before the reply comes,
    // the reply is ignored.
    private fun requestCheckGiftCanSend(giftType: Int, categoryId: Int) {

        var lastDisposable = checkGiftDisposable
        if (lastDisposable != null) {
            // A subscription that has already finished is neither disposed again nor logged.
            if (lastDisposable.isDisposed) {
                lastDisposable = null
            }
            if (lastDisposable != null) {
                lastDisposable.dispose()
                MLog.info(TAG, "requestCheckIsGiftCanSendAndChangeStatus() disposed last one!")
            }
        }

        val cateGoryInfo = GiftConfigParserNew.getInstance().getCategoryInfo(categoryId)

        // 分类无需查询时不做检查
        if (cateGoryInfo != null && !cateGoryInfo.decodeNeedQuery()) {
            return
        }

        checkGiftDisposable = GiftConfigParserNew.getInstance().checkGiftCanSend(giftType, categoryId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    MLog.info(TAG, "requestCheckIsGiftCanSendAndChangeStatus $result")
                    val gift = selectedGift
                    // Only the category is compared, not the gift type. Another gift picked in the
                    // same category still accepts this reply.
                    if (gift == null || categoryId != gift.categoryId) {
                        return@subscribe
                    }
                    val state = result.result.toInt()
                    if (state == 1) {
                        // An empty toast is treated the same as a missing one, and no message is
                        // shown.
                        val canUseMsg = if (result.toast == null || result.toast.isEmpty()) null else result.toast
                        if (canUseMsg != null) {
                            hingeView?.showToast(canUseMsg)
                        }

                        hingeView?.setAmountBtnEnable(false)
                        hingeView?.setSendBtnEnable(false)
                    } else {

                        hingeView?.setSendBtnEnable(true)
                    }
                }, { e -> MLog.error(TAG, "requestCheckIsGiftCanSendAndChangeStatus error:$e") })
    }


    // Used by initGiftPanel when no paid gifts are available yet. It flushes the gift core's
    // buffer and stops its gift timer.
    private fun reloadGiftConfig() {
        CoreFactory.getCore<IGiftCore>(IGiftCore::class.java).flushBuffer()
        CoreFactory.getCore<IGiftCore>(IGiftCore::class.java).stopGiftTimer()
    }

    // Queries naming status for the current top-mic user. It runs at the end of every
    // handleSelectedGiftItem call.
    private fun updateGiftNamingTopMic() {
        val currentTopMicId = ChannelApi.Factory.get().currentTopMicId
        CoreFactory.getCore<IGiftNamingCore>(IGiftNamingCore::class.java).queryGiftNamingStatus(currentTopMicId)
    }

    // Returns to the last non-bag tab recorded in currentTabId. It does nothing while the package
    // panel is open, so the bag view is not pulled away.
    private fun restoreCurrentPage() {
        val view = hingeView
        if (view != null && !view.isPackagePanelShowing()) {
            val id = currentTabId
            MLog.debug(TAG, "restoreCurrentPage, tabId: $id")
            view.checkTabByIndex(id)
        }
    }

    // Passes no list, so setFreeGiftItems falls back to its empty default. The free row is then
    // rebuilt from the first-send gift or the flower item alone, with the true-love icon applied
    // when that state is active.
    private fun refreshTrueLoveFlower() {
        val isTrueLove = TrueLoveInfo.MyTrueLoveInfo.isTopMicTrueLoveActive()
        setFreeGiftItems(isTrueLove)
    }

    // Pushes the current paid list and category ids without the first-time flag, then rebuilds the
    // free row. Unlike updatePaidGiftList, it leaves hasPaidGifts untouched.
    private fun updateGiftPanel() {
        val paidGiftList = getPaidGiftList()
        val supportedCategoryIds = getCategoryIds()

        MLog.info(TAG, "updateGiftPanel, idListSize:" + supportedCategoryIds.size + ", paidGiftListSize:" + paidGiftList.size)

        MLog.debug(TAG, "update idList:$supportedCategoryIds")
        hingeView?.setPaidGiftList(paidGiftList, supportedCategoryIds)

        refreshTrueLoveFlower()
    }

    //更新Tab，不处理选中态
    private fun updateGiftTab(): Boolean {
        val configApi = GiftConfigParser.getInstance()
        val categoryInfos = configApi.getCategoryInfos()
        // Stays false when there is no category list or no view. refresh does its own paid-list
        // update and page restore only when this returns false.
        var result = false
        if (categoryInfos != null) {
            val view = hingeView
            if (view != null) {
                result = view.updateTabs(categoryInfos)
            }
            MLog.info(TAG, "updateGiftTab tabSize:" + categoryInfos.size + ", tabList:"
                    + categoryInfos + ", result:" + result)
        }
        return result
    }

    // The first-time flag is true only on the first call since dispose, or since initGiftPanel
    // found an empty list. Every later call passes false.
    private fun updatePaidGiftList() {
        val paidGiftList = getPaidGiftList()
        MLog.info(TAG, "updatePaidGiftList size:" + paidGiftList.size)
        val supportedCategoryIds = getCategoryIds()
        val isFirstTimeGettingPaidGift = !hasPaidGifts
        hasPaidGifts = true

        hingeView?.setPaidGiftList(paidGiftList, supportedCategoryIds, isFirstTimeGettingPaidGift)
    }

    // The count comes from the owned flower number. iconPath holds a drawable resource id turned
    // into a string, and setFreeGiftItems may replace it with the rose icon. Callers check that
    // flowerInfo is non-null first.
    private fun createFlowerFreeGiftItem(): GiftConfigParser.FolwerFreeGiftConfigItem {
        val folwerFreeGiftConfigItem = GiftConfigParser.FolwerFreeGiftConfigItem()
        folwerFreeGiftConfigItem.name = "鲜花"
        val flowerInfo = CoreFactory.getCore<IFlowerCore>(IFlowerCore::class.java).flowerInfo
        folwerFreeGiftConfigItem.num = flowerInfo.flowerOwnedNums
        folwerFreeGiftConfigItem.iconPath = R.drawable.icon_hua.toString()

        return folwerFreeGiftConfigItem
    }

    // Keeps the order of the category list and skips categories whose id is null.
    private fun getCategoryIds(): List<Int> {
        val api = GiftConfigParser.getInstance()
        val categoryInfos = api.getCategoryInfos()
        val ids = ArrayList<Int>()

        for (categoryInfo in categoryInfos) {
            val categoryId = categoryInfo.categoryID
            if (categoryId != null) {
                ids.add(categoryId.toInt())
            }
        }

        return ids
    }


    private fun initViews() {
        createView()
        // The container starts GONE, so the first showTab passes its visibility check and animates
        // the panel in.
        parentView.visibility = View.GONE
    }

    // Forwards view events to this controller's handlers. It reads hingeView, so createView must
    // assign the view before calling it. The barrage also starts hidden here.
    fun bindGiftListeners() {
        val view = hingeView
        if (view != null) {
            // Ordinary item clicks are handled only while the package panel is closed, through
            // onGiftItemSelected. Package item selections are handled only while it is open,
            // through handleSelectedGiftItemIfShown. Each path therefore changes the selection
            // only from its own panel.
            view.setOnGiftAndPackageItemListener(object : BaseHingeView.OnGiftAndPackageItemListener {
                override fun onGiftItemClick(view: View, giftItem: GiftConfigItemBase?, isSummon: Boolean) {
                    onGiftItemSelected(view, giftItem, isSummon)
                }

                override fun onGiftChildItemClick(view: View, giftItem: GiftConfigItemBase, childIndex: Int) {
                    onGiftNamingOrHelpClick(view, giftItem, childIndex)
                }

                override fun onGiftChildItemLongPress(view: View, giftItem: GiftConfigItemBase?, childIndex: Int) {
                    handleGiftItemClickExtra(view, giftItem, childIndex)
                }

                override fun onGiftLongPress(view: View, giftItem: GiftConfigItemBase) {
                    handleGiftLongPress(view, giftItem)
                }

                override fun onPropsLongPress(view: View, propsItem: PropsItem) {
                    handlePropsClick(view, propsItem)
                }

                override fun onPackageLongPress(view: View, giftItem: GiftConfigItemBase) {
                    dispatchGiftItemClick(view, giftItem)
                }

                override fun onPackageItemTouch(view: View?, giftItem: GiftConfigItemBase?, event: MotionEvent) {
                    handleGiftItemTouchEnd(view, giftItem, event)
                }

                override fun onGiftItemTouch(view: View?, giftItem: GiftConfigItemBase?, event: MotionEvent) {
                    handleGiftItemTouch(view, giftItem, event)
                }

                override fun onPropsItemTouch(view: View?, itemData: PropsItem?, event: MotionEvent) {
                    handlePropsTouch(view, itemData, event)
                }

                override fun onPackageItemSelected(giftItem: GiftConfigItemBase?, isSummon: Boolean) {
                    handleSelectedGiftItemIfShown(giftItem, isSummon)
                }
            })

            // Tapping the props view reloads the package panel's contents.
            view.setPropsViewClickBlock(object : Function0<Unit> {
                override fun invoke() {
                    view.reloadPackagePanel()
                }
            })
            // The first block handles recharge and the second handles the balance, following the
            // argument order of setBalanceClickBlocks.
            view.setBalanceClickBlocks(object : Function0<Unit> {
                override fun invoke() {
                    handleRechargeClick()
                }
            }, object : Function0<Unit> {
                override fun invoke() {
                    handleBalanceClick()
                }
            })
        }
        val giftUICore = CoreFactory.getCore<IGiftUICore>(IGiftUICore::class.java)
        giftUICore.setBarrageVisible(false)
    }

    // Serves package-item long presses and shows tips only when both the view and the item are
    // present.
    private fun dispatchGiftItemClick(view: View?, giftItem: GiftConfigItemBase?) {
        if (view != null && giftItem != null) hingeView?.showGiftTips(view, giftItem)
    }

    // Ignored while the package panel is showing. The statistic carries gift_id as the gift type,
    // or an empty string when no item is given, and is sent before the selection is applied.
    open fun onGiftItemSelected(view: View?, giftItem: GiftConfigItemBase?, isSummon: Boolean = false) {
        val hinge = hingeView
        if (hinge != null && !hinge.isPackagePanelShowing()) {
            val map = LinkedHashMap<String, String>()
            map["gift_id"] = giftItem?.type?.toString() ?: ""
            val hiidoStatisticCore = CoreFactory.getCore<IHiidoStatisticCore>(IHiidoStatisticCore::class.java)
            hiidoStatisticCore.sendEventStatistic("51068", "0004", map)
            handleSelectedGiftItem(giftItem, isSummon)
        }
    }

    // The tapped child view's id decides the action. Naming views require login and a non-empty
    // naming title, then open that title with "&giftid=" and the gift type appended. For example,
    // type 123 adds "&giftid=123", and a null item adds nothing after the "=". The help icon posts
    // a help event for a non-null item, and any other id does nothing.
    open fun onGiftNamingOrHelpClick(view: View?, giftItem: GiftConfigItemBase?, i: Int) {
        val id = view?.id

        if (id == R.id.tv_gift_naming || id == R.id.svga_naming) {
            if (!LoginUtil.isLogined()) {
                showLoginDialog()
                return
            }

            val namingUrl = CoreFactory.getCore<IGiftNamingCore>(IGiftNamingCore::class.java).getNamingTitle()
            if (namingUrl == null || namingUrl.isEmpty()) {
                return
            }
            val giftId = giftItem?.type ?: ""
            val url = "$namingUrl&giftid=$giftId"
            MLog.info(TAG, "giftNaming url=$url")
            YYJumpWebUtils.openHalfWindowWithRatio(url, 0.5f)
            CoreFactory.getCore<IHiidoStatisticCore>(IHiidoStatisticCore::class.java)
                    .reportEvent("51068", "0022")
            return
        }
        if (id != R.id.iv_help_common_guide) {
            return
        }
        giftItem?.let { RxBus.getDefault().post(IGiftClient_OnHelpIconClick_EventArgs(it)) }
    }

    // The counterpart of onGiftItemSelected: a selection from the package panel counts only while
    // that panel is showing.
    private fun handleSelectedGiftItemIfShown(giftItem: GiftConfigItemBase?, isSummon: Boolean) {
        val view = hingeView
        if (view != null && view.isPackagePanelShowing()) {
            handleSelectedGiftItem(giftItem, isSummon)
        }
    }

    // First resets the controls to gift-mode defaults: tips hidden, send and anchor chooser shown,
    // and the use-props view hidden. It then attaches the package panel with two visibility
    // callbacks. Opening resets the panel and reports a statistic. Closing hides the panel and,
    // once it is hidden, re-checks currentTabId and reselects its gift.
    open fun onShowPackagePanel(isVisible: Boolean) {
        MLog.info(TAG, "onShowPackagePanel isVisible:$isVisible")
        hingeView?.let { view ->

            val backToGiftPanel = {
                view.setCheckTabAndReSelectedGift(currentTabId)
            }

            view.hideGiftTips()
            view.hidePropsTips()
            view.setSendBtnVisible(true)
            view.setAnchorChooseVisible(true)
            view.setUsePropsViewVisible(false)
            // The first callback follows the package panel's visibility: closing it returns to the
            // gift tab, and opening it runs requestFreeGiftConfig. The second callback follows the
            // props view.
            view.attachPackagePanelView(parentComponent, view,
                { isPackagePanelVisible: Boolean ->
                    MLog.info(TAG, "packagePanel visible:$isPackagePanelVisible")
                    view.hideGiftTips()
                    view.hidePropsTips()
                    if (!isPackagePanelVisible) {
                        backToGiftPanel()
                    } else {
                        requestFreeGiftConfig()
                    }
                }, { isPropsVisible: Boolean ->
                    MLog.info(TAG, "propView visible:$isPropsVisible")
                    view.hideGiftTips()
                    view.hidePropsTips()
                    // The props view and the send and anchor controls are mutually exclusive, so
                    // only one set is visible at a time.
                    view.setSendBtnVisible(!isPropsVisible)
                    view.setAnchorChooseVisible(!isPropsVisible)
                    view.setUsePropsViewVisible(isPropsVisible)
                    if (isPropsVisible) {
                        view.hideTopTips()
                    }
                }
            )
            if (isVisible) {
                view.resetPackagePanel()
                val hiidoStatisticCore = CoreFactory.getCore(IHiidoStatisticCore::class.java)
                hiidoStatisticCore.reportEvent("51068", "0003")
            } else {
                hingeView?.hidePackagePanel {
                    backToGiftPanel()
                }
            }
        }
    }

    // Acts only for a logged-in user while the package panel is showing, and then it just stops
    // the gift timer on IGiftCore. It is called on every show and whenever the package panel
    // becomes visible.
    private fun requestFreeGiftConfig() {
        if (LoginUtil.isLogined()) {
            val view = hingeView
            if (view != null && view.isPackagePanelShowing()) {
                MLog.info("PackagePanelComponent", "queryFreeGiftConfig")
                CoreFactory.getCore(IGiftCore::class.java).stopGiftTimer()
            }
        }
    }

    // Guests get the login dialog. For a logged-in user, the pay entrance is called only when
    // context is an Activity that ActivityCheckUtils reports as valid. Otherwise the click is only
    // logged.
    private fun handleBalanceClick() {
        if (!LoginUtil.isLogined()) {
            MLog.info(TAG, "onBalanceClick user not login")
            showLoginDialog()
            return
        }

        val activity = context
        if (activity is Activity && ActivityCheckUtils.isActivityValid(activity)) {
            MLog.info(TAG, "onBalanceClick")
            CoreFactory.getCore<IPayEntrance>(IPayEntrance::class.java)?.dismissPayDialog(activity)
            return
        }
        MLog.info(TAG, "onBalanceClick activity invalid")
    }

    // payEntry is set only when a "category" map exists in the new PayParams and the
    // first-recharge flag is on. It becomes 1 when a PK invite is pending and 4 otherwise, and
    // only the second path marks key2 in statProperty. The statistic and user-action event are
    // sent even when no pay entrance is available.
    private fun handleRechargeClick() {
        if (!LoginUtil.isLogined()) {
            showLoginDialog()
            return
        }
        MLog.info(TAG, "onRechargeClick")
        val payEntrance = CoreFactory.getCore(IPayEntrance::class.java)
        if (payEntrance != null) {
            val params = PayParams()
            val extraMap = params.extMap["category"] as HashMap<String, Any>?
            if (extraMap != null && isFirstRecharge()) {
                if (CoreFactory.getCore(IPkCore::class.java)?.isPkInvited == true) {
                    MLog.info(TAG, "onRechargeClick call payEntrance pkFirstRecharge")
                    extraMap["payEntry"] = 1
                } else {
                    MLog.info(TAG, "onRechargeClick call payEntrance firstRecharge")
                    statProperty.putString("key2", "1")
                    extraMap["payEntry"] = 4
                }
            }
            MLog.info("pay==", "EntertainmentModuleController onRechargeClick showPayDialog")
            // The safe cast passes null when context is not an Activity.
            payEntrance.showPayDialog(context as? Activity, params)
        }
        val iHiidoStatisticCore = CoreFactory.getCore(IHiidoStatisticCore::class.java)
        iHiidoStatisticCore.reportEvent(LoginUtil.getCurrentUid(), "51001", "0029", statProperty)
        CoreFactory.getCore(IUserActionTrackReport::class.java)
                .trackEvent("2005", UserAction1(System.currentTimeMillis().toString()))
    }

    // Fetches paid gifts for the resolved gift type, with the flag set to true. Step gifts are
    // then replaced using the status map held by IGiftCore, so the panel shows each step gift at
    // its current level.
    private fun getPaidGiftList(): List<GiftConfigParser.PaidGiftConfigItem> {
        val configApi = GiftConfigParser.getInstance()
        val putAwayGiftList = configApi.getPaidGiftsByType(GiftConfigConstant.resolveGiftType(), true)
        val giftCore = CoreFactory.getCore<IGiftCore>(IGiftCore::class.java)
        val stepGiftIdsMap = giftCore.giftStatusMap
        return replaceStepGifts(putAwayGiftList, stepGiftIdsMap)
    }

    // Each map entry pairs a level-0 step gift id (key) with the gift id to show (value). List
    // entries whose stepGiftLv0Id equals the key are swapped in place for the value's item, which
    // takes over the key and the category. Stored selections that point at the old gift move to
    // the new one. For example, with a list of [A(type 100, lv0 100), B] and a map of {100→101},
    // index 0 becomes gift 101 in A's category. The list is changed in place and returned.
    private fun replaceStepGifts(giftItems: MutableList<GiftConfigParser.PaidGiftConfigItem>, giftIds: Map<Uint32, Uint32>): List<GiftConfigParser.PaidGiftConfigItem> {
        if (giftItems.isEmpty() || giftIds.isEmpty()) {
            MLog.info(TAG, "giftIds is null or empty")
            // An empty list or empty map returns the input unchanged.
            return giftItems
        }

        for ((key, value) in giftIds) {
            val item = GiftConfigParserNew.getInstance().getGiftItem(value.toInt()) as? GiftConfigParser.PaidGiftConfigItem

            if (item != null) {
                // The size is read once. Each swap removes one element and inserts one at the same
                // index, so the size and the indices stay valid during the scan.
                val size = giftItems.size
                for (i in 0 until size) {
                    val srcItem = giftItems[i]
                    //if giftId is equal to stepGiftLv0Id,swap them
                    if (srcItem.stepGiftLv0Id == key.toInt()) {

                        // A gift that is already at the mapped level is left in place, but the
                        // selection update below still runs.
                        if (srcItem.type != item.type) {
                            giftItems.remove(srcItem)
                            item.stepGiftLv0Id = key.toInt()
                            item.categoryId = srcItem.categoryId
                            giftItems.add(i, item)
                        }

                        // -1 marks a category with no stored selection, and then the selection is
                        // left alone.
                        val currentTabStoredId = GiftSelectState.selectedGiftCounts[srcItem.categoryId] ?: -1
                        if (-1 != currentTabStoredId) {
                            val baseItem = GiftConfigParserNew.getInstance().getGiftItem(currentTabStoredId) as? GiftConfigParser.PaidGiftConfigItem
                            if (baseItem != null) {
                                if (baseItem.stepGiftLv0Id == item.stepGiftLv0Id) {
                                    MLog.info(TAG, "replace selectedGiftId")
                                    GiftSelectState.selectedGiftCounts[srcItem.categoryId] = item.type
                                }
                                if (GiftSelectState.selectedGiftId == currentTabStoredId) {
                                    MLog.info(TAG, "replace currentSelectGiftId")
                                    GiftSelectState.selectedGiftId = item.type
                                }
                            }
                        }

                        MLog.info(TAG, "index:" + i
                                + " replace " + srcItem.name + " " + srcItem.categoryId
                                + "  to " + item.name + " " + item.categoryId)
                    }
                }
            } else {
                MLog.info(TAG, "can not find id:" + value.toInt())
            }
        }
        return giftItems
    }

    override fun onCreate() {
        emptyController.onCreate()
    }

    override val remainingTime: Long get() = hingeView?.getSelectAnchorId() ?: 0L

    override fun reset() {
        hingeView?.setBalance(0L)
    }

    override fun onTabSwitched() {
        queryMoneyBalance()
    }

    override fun clear() {
        hingeView?.refreshGiftTab()
    }

    override fun setTimeLimit(selectedUid: Long?) {
        hingeView?.setSelectAnchorbyId(selectedUid)
    }

    override fun setCountDown(number: Long) {
        hingeView?.setSendNumber(number)
    }

    override fun selectGiftAndFling(giftType: Int, enable: Boolean) {
        hingeView?.setTargetSelectGift(giftType, enable)
    }

    override fun updateState(giftType: Int, state: Int, extra: Int) {
        val type = selectedGift?.type
        if (type != null && type == giftType) {
            hingeView?.setArGiftInfo(giftType, state, extra)
        }
    }

    override fun updateTimer(giftType: Int, state: Int, time: Long) {
        val type = selectedGift?.type
        if (type != null && type == giftType) {
            hingeView?.updateArGiftInfo(giftType, state, time)
        }
    }

    override fun setBadgeCount(giftType: Int, state: Int) {
        val type = selectedGift?.type
        if (type != null && type == giftType) {
            hingeView?.setArGiftInfo(giftType, state, 0)
        }
    }

    // The true-love flag comes from the current top-mic state, so the flower icon follows whoever
    // is on mic now.
    override fun setFreeGiftConfig(freeGiftItems: List<GiftConfigParser.FreeGiftConfigItem>?) {
        MLog.info(TAG, "onFreeGiftUpdate :$freeGiftItems")
        val isTrueLoveUser = TrueLoveInfo.MyTrueLoveInfo.isTopMicTrueLoveActive()
        setFreeGiftItems(isTrueLoveUser, freeGiftItems)
    }


    // Builds the free row from the given items. A first-send gift goes to the front. Without one,
    // a flower item goes to the front in entertainment or party channels or while mobile live is
    // connected, provided flower info exists and the row does not already start with a flower. For
    // example, [X, Y] in a party channel becomes [flower, X, Y], and with first-send gift F it
    // becomes [F, X, Y] with no flower.
    private fun setFreeGiftItems(isTrueLoveUser: Boolean, freeGiftItems: List<GiftConfigParser.FreeGiftConfigItem>? = emptyList()) {

        val retList = ArrayList<GiftConfigParser.FreeGiftConfigItem>()
        // Null and empty input both start from an empty row.
        if (freeGiftItems != null && !freeGiftItems.isEmpty()) {
            retList.addAll(freeGiftItems)
        }
        val giftCore = CoreFactory.getCore<IGiftCore>(IGiftCore::class.java)
        val container = giftCore.giftContainer
        val firstSendFreeGift = container.getFirstSendFreeGift()
        if (firstSendFreeGift != null) {
            retList.add(0, firstSendFreeGift)
        } else {
            val apiMgr = ChannelApi.Factory.get()
            val isParty = apiMgr.businessId == "entertainment" || apiMgr.businessId == "party"
            if ((isParty || CoreFactory.getCore<IMobileLiveCore>(IMobileLiveCore::class.java).isConnected)

                    && CoreFactory.getCore<IFlowerCore>(IFlowerCore::class.java).flowerInfo != null
                    && (retList.isEmpty() || retList[0] !is GiftConfigParser.FolwerFreeGiftConfigItem)) {

                val freeGiftConfigItem = createFlowerFreeGiftItem()
                // True-love users see the rose icon instead of the regular flower icon.
                if (isTrueLoveUser) {
                    freeGiftConfigItem.iconPath = R.drawable.icon_hua_rose.toString()
                }
                retList.add(0, freeGiftConfigItem)
            }
        }
        MLog.info(TAG, "setFreeGiftItems, firstSendGift:$firstSendFreeGift, freeList:$freeGiftItems, " + " retList:" + retList
                + ", isTrueLoveUserAutoFlower:" + isTrueLoveUser)
        hingeView?.setFreeGiftList(retList)
    }


    /**
     * 付费礼物更新
     */
    override fun setGiftMap(giftStatus: Map<Uint32, Uint32>?) {
        MLog.info(TAG, "onPaidGiftUpdate")
        updatePaidGiftList()
    }


    override fun setChannelInfo(info: ChannelInfo) {
        // Stored in the shared statProperty and later sent with the recharge statistic.
        statProperty.putString("key1", info.topSid.toString())
    }

    override fun updateFlowerCount(millis: Int, flowerInfo: FlowerInfo?) {
        if (flowerInfo != null) {
            MLog.debug(TAG, "onFlowerRemained: info = $flowerInfo time = $millis")
            // Null info and info whose hasIncreasedSecs is -1 are ignored.
            if (flowerInfo.hasIncreasedSecs != -1) {
                hingeView?.setFlowerState(IGiftState.FlowerState(flowerInfo, millis, "HANDLE_FLOWER_REMAINED"))
            }
        }
    }

    override fun updateFlower(result: Int, flowerInfo: FlowerInfo) {
        // Only a result of 0 updates the flower state, and any other result is ignored.
        if (result == 0) {
            hingeView?.setFlowerState(IGiftState.FlowerState(flowerInfo))
        }
    }

    override fun setFlowerInfo(info: FlowerInfo?) {
        if (info != null) {
            MLog.info(TAG, "onGetFlowerInfo :" + info)
            // Rebuilds the free row without the config list, as refreshTrueLoveFlower does.
            refreshTrueLoveFlower()
        }
    }

    override fun showSendTips(str: String?, colorResId: Int?) {
        hingeView?.showSendTips(str, colorResId)
    }

    override fun setPosition(categoryId: Int) {
        hingeView?.checkTabByIndex(categoryId)
        MLog.info(TAG, "flingToTab, isViewFirstVisible:$viewFirstVisible, categoryId:$categoryId")
    }

    /**
     * update current balance
     *
     * @param balance 账户余额
     */
    override fun setBalance(balance: MoneyBalance) {
        updateBalance(balance)
    }

    override fun showTab() {
        MLog.info(TAG, "visible parentView isVisible:" + (parentView.visibility == View.VISIBLE))
        // Acts only when the container is hidden and no animation is running, so repeated calls
        // during an animation are ignored. The container is made visible before the animation
        // starts. The view hears about attachment only when the animation ends, while the listener
        // and onVisibleOrGone are told right away.
        if (parentView.visibility != View.VISIBLE) {
            val animation = parentView.animation
            if (animation == null || animation.hasEnded()) {
                val showAnimation = AnimationUtils.loadAnimation(context, R.anim.gift_tab_animation_turn_on)
                parentView.visibility = View.VISIBLE
                parentView.clearAnimation()
                parentView.startAnimation(showAnimation)
                showAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {}

                    override fun onAnimationEnd(animation: Animation) {
                        hingeView?.let { it.onViewsAttached(it) }
                    }

                    override fun onAnimationRepeat(animation: Animation) {}
                })
                val listener = listener
                listener?.onPanelShow()
                onVisibleOrGone(true)
                // Resetting the flag lets the next hideTab offer the wall-thump dialog again.
                WallThumpController.mWallThumpShown = false
            }
        }
    }


    override fun onPause() {
        emptyController.onPause()
    }

    override fun onDismiss() {
        emptyController.onDismiss()
    }

    override fun onResume() {
        emptyController.onResume()
    }

    override fun hideTab() {
        // Acts only when visible and not animating. The container becomes GONE only when the
        // animation ends, so isShowing stays true in between. The client controller is hidden
        // first, then the listener, onVisibleOrGone and the wall-thump dialog follow, the dialog
        // only if it was not already shown and the controller says it should be.
        if (parentView.visibility == View.VISIBLE) {
            val animation = parentView.animation
            if (animation == null || animation.hasEnded()) {
                val hideAnimation = AnimationUtils.loadAnimation(context, R.anim.gift_tab_animation_turn_off)
                hideAnimation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {

                    }

                    override fun onAnimationEnd(animation: Animation) {
                        parentView.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation) {

                    }
                })
                parentView.clearAnimation()
                parentView.startAnimation(hideAnimation)
                if (context is Activity && GiftUIClientController.isInstanceCreated()) {
                    GiftUIClientController.getInstance().hide()
                }
                val listener = listener
                listener?.onPanelHide()
                onVisibleOrGone(false)
                if (!WallThumpController.mWallThumpShown && WallThumpController.getInstance().shouldShowWallThump()) {
                    WallThumpController.getInstance().showBuyWallThumpGiftDialog()
                }
                return
            }
        }
        // Reached only when nothing was hidden, either because the panel was already gone or an
        // animation was running.
        MLog.info(TAG, "visible parentView isGone:" + (parentView.visibility != View.VISIBLE))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        emptyController.onSaveInstanceState(outState)
    }

    override fun onVisibilityChanged(flag: Boolean) {
        emptyController.onVisibilityChanged(flag)
    }

    override fun setListener(value: IGiftTabModuleController.IListener?) {
        panelListener = value
    }

    override fun setInteractive(isInteractive: Boolean) {
        // The interactive flag is stored as the first-recharge state that handleRechargeClick
        // reads.
        firstRecharge = isInteractive
    }

    fun isFirstRecharge(): Boolean {
        return firstRecharge
    }

    // An open package panel is closed first, then a visible panel is hidden. Returning false
    // leaves the back press to the caller. isShown also requires every ancestor to be visible.
    override fun onBackPress(): Boolean {
        val view = hingeView
        if (view != null && view.isPackagePanelShowing()) {
            hingeView?.hidePackagePanel()
            return true
        }
        if (parentView.isShown) {
            hideTab()
            return true
        }
        return false
    }

    // Resets every flag and selection, so the next show runs onViewFirstVisible again. The view is
    // removed from the container and destroyed but not recreated, because createView runs only
    // from the constructor.
    override fun onDispose() {
        MLog.info(TAG, "onDispose")
        pluginStateDisposable?.dispose()
        checkGiftDisposable?.dispose()
        disposables.clear()
        currentTabId = 0
        hasPaidGifts = false

        viewCreated = false
        viewFirstVisible = false
        packagePanelHidden = false
        userActionReported = false
        selectedGift = null

        val view = hingeView
        if (view != null) {
            parentView.removeView(view)
        }
        val callback = categoryChangeCallback
        if (callback != null) {
            hingeView?.setOnTabItemReClickListener(callback)
        }

        // The item listener is detached before the view is destroyed, so late item events reach no
        // handler.
        hingeView?.setOnGiftAndPackageItemListener(null)

        GiftConfigParser.getInstance().removeCategoryInfoListener(categoryInfoChangeListener)

        val giftUICore = CoreFactory.getCore<IGiftUICore>(IGiftUICore::class.java)
        giftUICore.setBarrageVisible(false)
        hingeView?.onDestroy()
    }

    // The view switches orientation first, then the gift lists are pushed again and the last gift
    // tab is restored.
    override fun onOrientationChanges(isLand: Boolean) {
        MLog.info(TAG, "onOrientationChanges, isLand:$isLand")
        hingeView?.changeOrientation(isLand)

        updateGiftPanel()
        restoreCurrentPage()
    }

    override fun refresh() {
        MLog.debug(TAG, "refreshGiftContent")
        // Pending special-category requests are dropped before the tabs are rebuilt.
        disposables.clear()
        if (!updateGiftTab()) {
            updatePaidGiftList()
            restoreCurrentPage()
        }
    }

    private fun updateBalance(balance: MoneyBalance) {
        val balanceValue = BalanceShowUtils.getBalanceValue(balance)
        hingeView?.setBalance(balanceValue)
    }

    // The before and after tab-change blocks are detached while the tabs are first populated and
    // attached afterwards, so any tab-change callback raised by that initial updateTabs finds no
    // block to run. The category listener added here keeps the tabs in sync with later config
    // changes.
    private fun initGiftTab() {

        hingeView?.setOnTabChangedBeforeBlock(null)
        hingeView?.setOnTabChangedAfterBlock(null)

        val click = { categoryInfo: CategoryInfo, itemPosition: Int ->
            this.onTabItemClick(categoryInfo, itemPosition)
        }
        hingeView?.setOnTabItemClickListener(click)

        categoryChangeCallback = click

        categoryInfoChangeListener = object : IGiftConfigApi.OnGiftCategoryInfoChangeListener {

            override fun onCategoryInfoChanged(list: List<CategoryInfo>) {
                val result = hingeView?.updateTabs(list)
                MLog.info(TAG, "OnGiftCategoryInfoChangeListener, tabSize:" + list.size
                        + ",  tabList:" + list + ", result:" + result)
            }

        }
        GiftConfigParser.getInstance().addCategoryInfoListener(categoryInfoChangeListener)


        val configApi = GiftConfigParser.getInstance()
        val categoryInfos = configApi.getCategoryInfos()
        if (categoryInfos != null) {
            // The first category is checked by default. When the list is empty or its first id is
            // null, DefaultCategoryInfo's id is used instead.
            val defaultCheckTabId = categoryInfos.firstOrNull()?.categoryID
                    ?: CategoryInfo.DefaultCategoryInfo.categoryID

            val initResult = hingeView?.updateTabs(categoryInfos, defaultCheckTabId, true)
            MLog.info(TAG, "initGiftTab, tabSize:" + categoryInfos.size
                    + ",  tabList:" + categoryInfos + ", defaultCheckTabId:" + defaultCheckTabId + " result:" + initResult)
        }
        val view = hingeView
        if (view != null) {

            view.setOnTabChangedBeforeBlock(object : Function0<Unit> {
                override fun invoke() {
                    onTabChanged(false)
                }
            })
            view.setOnTabChangedAfterBlock(object : Function0<Unit> {
                override fun invoke() {
                    onTabChanged(true)
                }
            })
        }
    }

    // Both phases drop pending special-category requests and push the lists again. Only the after
    // phase returns to the stored tab.
    open fun onTabChanged(isAfter: Boolean) {
        MLog.info(TAG, "onTabChanged, isAfter:$isAfter")
        disposables.clear()
        updateGiftPanel()
        if (isAfter) {
            restoreCurrentPage()
        }
    }

    // The bag-entry event is sent once per stay in the bag, and the bag-exit event only after an
    // entry was reported. For example, the sequence bag, bag, gift tab sends the entry event once
    // and then the exit event once. The balance is queried on every switch.
    private fun initGiftPanelState(isPackageTab: Boolean) {
        packagePanelHidden = !isPackageTab
        queryMoneyBalance()
        if (isPackageTab) {
            if (!userActionReported) {
                userActionReported = true
                CoreFactory.getCore(IUserActionTrackReport::class.java)
                        .trackEvent("2003", UserAction1(System.currentTimeMillis().toString()))
            }
        } else if (userActionReported) {
            userActionReported = false
            CoreFactory.getCore(IUserActionTrackReport::class.java)
                    .trackEvent("2004", UserAction1(System.currentTimeMillis().toString()))
        }
        onShowPackagePanel(isPackageTab)
    }


    // Uses the initial paid list to decide between an immediate panel update and a config reload.
    // When the base live plugin is not ready, it activates the plugin, and a state of 0 refreshes
    // the paid list, but only if that initial list was non-empty.
    private fun initGiftPanel() {
        val paidGiftItems = getPaidGiftList()
        MLog.info(TAG, "initGiftPanel, paidGiftItems size: " + paidGiftItems.size)
        if (!FP.empty(paidGiftItems)) {
            hasPaidGifts = true
            updateGiftPanel()
        } else {
            hasPaidGifts = false
            reloadGiftConfig()
        }
        if (!BasicLiveCheck.isBaseLivePluginReady()) {

            RxUtils.dispose(pluginStateDisposable)
            pluginStateDisposable = BasicLiveCheck.activePluginWithDialog(null, object : IBasicLivePluginStateListener {
                override fun onPluginStateChanged(state: Int) {
                    MLog.info(TAG, "activePluginWithCallback, onStateChanged:$state")
                    if (state == 0 && !paidGiftItems.isEmpty()) {
                        updatePaidGiftList()
                    }
                }
            })
        }
    }

    open fun onTabItemClick(categoryInfo: CategoryInfo, itemPosition: Int) {
        // Only the bag tab leaves the gift page and currentTabId unchanged. It opens the package
        // panel through initGiftPanelState instead.
        val isPackageTab = categoryInfo == CategoryInfo.BagCategoryInfo
        if (!isPackageTab) {
            hingeView?.setCurrentPage(itemPosition)
        }

        RxBus.getDefault().post(GiftPanel_OnTabChanged_Event())
        MLog.info(TAG, "onTabItemClickListener, category:" + categoryInfo + ", index:"
                + itemPosition + ", isPackageTab:" + isPackageTab)
        if (!isPackageTab) {

            // A category with a null id records 0.
            currentTabId = categoryInfo.categoryID ?: 0

            // Special categories are requested only when no request is already running for them.
            // isQuerying is set on subscribe and cleared in doFinally, which also runs on dispose.
            categoryInfo.categoryID?.takeIf { categoryInfo.decodeSpecialCategory() && !categoryInfo.isQuerying }?.let { id ->
                MLog.info(TAG, "getSpecialCatetoryCfg start, id:$id")
                val originPaidGiftItems = ArrayList<GiftConfigParser.PaidGiftConfigItem>()
                originPaidGiftItems.addAll(getPaidGiftList())

                // Captured by doFinally so that a finished request removes itself from
                // disposables. It is assigned only after subscribe returns.
                var disposable: Disposable? = null
                val specialCategoryDisposable = GiftConfigParser.getInstance().requestSpecialCategory(id)
                        .doOnSubscribe(Consumer {
                            categoryInfo.isQuerying = true
                        })
                        .doFinally {
                            MLog.info(TAG, "getSpecialCatetoryCfg finally, id:$id")
                            categoryInfo.isQuerying = false
                            disposable?.let {
                                disposables.delete(it)
                            }
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .map {
                            val paidGiftList = ArrayList<GiftConfigParser.PaidGiftConfigItem>()
                            paidGiftList.addAll(getPaidGiftList())
                            paidGiftList
                        }
                        .observeOn(Schedulers.io())
                        .filter { paidGiftListAfterRspSprecialCategory ->
                            val isUpdatePaidGiftList = !paidGiftListAfterRspSprecialCategory.toTypedArray().contentEquals(originPaidGiftItems.toTypedArray())
                            MLog.info(TAG, "getSpecialCatetoryCfg, id:$id, isUpdatePaidGiftList:$isUpdatePaidGiftList")
                            isUpdatePaidGiftList
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            updatePaidGiftList()
                        }, Consumer { e -> MLog.error(TAG, "getSpecialCatetoryCfg id:$id, error:$e") })

                disposable = specialCategoryDisposable
                disposables.add(specialCategoryDisposable)
            }
        }
        initGiftPanelState(isPackageTab)

        // The statistic is reported only for category id 2.
        categoryInfo.categoryID?.takeIf { it == 2 }?.let {
            CoreFactory.getCore<IHiidoStatisticCore>(IHiidoStatisticCore::class.java).reportEvent("51068", "0002")
        }

    }

    // The selection, the send button, the view and the selected event change only when the item
    // differs from selectedGift. For a paid gift, the later can-send reply may override the send
    // button. The color panel, top tips and naming query run on every call, even when the
    // selection is unchanged.
    private fun handleSelectedGiftItem(m: GiftConfigItemBase?, isSummon: Boolean = false) {
        MLog.info(TAG, "handleSelectedGiftItem, giftItem==" + m
                + ", "
                + "isPackPanelShown:" + hingeView?.isPackagePanelShowing())

        if (m != selectedGift) {
            selectedGift = m
            hingeView?.setSendBtnEnable(isGiftAvailable(m))
            hingeView?.setSelectGiftItem(m, isSummon)
            if (m != null) {
                val giftType = m.type
                val ifOfGift = isGiftTypeOfGift(giftType)
                MLog.info(TAG, "handleSelectedGiftItem, ifOfGift:$ifOfGift")
                // A gift that needs the base live plugin gets a loading toast instead of a
                // can-send check. isGiftAvailable has already disabled its send button.
                if (ifOfGift && !BasicLiveCheck.isBaseLivePluginReady()) {
                    MLog.info(TAG, "handleSelectedGiftItem,isBaseLivePluginReady: false")
                    hingeView?.showToast("礼物加载中")
                } else if (m is GiftConfigParser.PaidGiftConfigItem) {
                    requestCheckGiftCanSend(m.type, m.categoryId)
                }

                hingeView?.let {
                    val selectGiftNum = it.getSelectGiftNum()
                    RxBus.getDefault().post(IGiftClient_OnGiftSelected_EventArgs(m.type, selectGiftNum, packagePanelHidden))
                }
            }
        }
        if (m != null) {
            hingeView?.handleColorGiftPanel(m)
        }
        // A null selection is not a flower item, so updateTopTips is called with null.
        if (m !is GiftConfigParser.FolwerFreeGiftConfigItem) {
            hingeView?.updateTopTips(m)
        } else {
            hingeView?.hideTopTips()
        }
        updateGiftNamingTopMic()
    }

    private fun isGiftTypeOfGift(type: Int): Boolean {
        return GiftConfigParserNew.getInstance().requiresBasicLive(type)
    }

    // Free gifts use their own availability flag, and the flower item is always available. Any
    // other gift needs the base live plugin to be ready when its type requires it, then must be
    // enabled in GiftConfigParser. A null item is never available.
    private fun isGiftAvailable(giftItem: GiftConfigItemBase?): Boolean {
        var isAvailable = false
        if (giftItem != null) {
            if (giftItem is GiftConfigParser.FreeGiftConfigItem) {
                isAvailable = giftItem.isAvaliable
            } else if (giftItem is GiftConfigParser.FolwerFreeGiftConfigItem) {
                isAvailable = true
            } else {
                if (isGiftTypeOfGift(giftItem.type)) {
                    if (BasicLiveCheck.isBaseLivePluginReady()) {
                        val api = GiftConfigParser.getInstance()
                        isAvailable = api.isGiftEnabled(giftItem.type)
                    }
                } else {
                    val api = GiftConfigParser.getInstance()
                    isAvailable = api.isGiftEnabled(giftItem.type)
                }
            }

        }
        return isAvailable
    }

    // Tips from a long press stay visible only while the finger is down. Lifting or cancelling the
    // touch hides them.
    open fun handleGiftItemTouch(view: View?, giftItem: GiftConfigItemBase?, event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                hingeView?.hideGiftTips()
            }
        }
    }


    // Empty hook for subclasses. It receives long presses on an item's child views.
    open fun handleGiftItemClickExtra(view: View?, giftItem: GiftConfigItemBase?, position: Int) {
    }

    // Flower and treasure-box items show no tips.
    open fun handleGiftLongPress(view: View, giftItem: GiftConfigItemBase) {
        if (giftItem is GiftConfigParser.FolwerFreeGiftConfigItem) {
            return
        }
        if (giftItem is GiftConfigParser.TreasureBoxConfigItem) {
            return
        }
        hingeView?.showGiftTips(view, giftItem)
    }

    private fun handleGiftItemTouchEnd(view: View?, giftItem: GiftConfigItemBase?, event: MotionEvent) {
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                hingeView?.hideGiftTips()
            }
        }
    }

    private fun handlePropsClick(view: View?, propsItem: PropsItem?) {
        if (view != null && propsItem != null) hingeView?.showPropsTips(view, propsItem)
    }

    private fun handlePropsTouch(view: View?, propsItem: PropsItem?, event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            hingeView?.hidePropsTips()
        }
    }

    // Clicking the container outside the panel hides the tab. The view must be assigned before
    // bindGiftListeners runs, because that method reads hingeView, and viewCreated is set only
    // after everything is bound.
    fun createView() {
        val view = createHingeView().also {
            parentView.addView(it)
            parentView.click {
                hideTab()
            }
        }
        hingeView = view

        hingeView?.onFragmentAttached(parentComponent)

        bindGiftListeners()
        viewCreated = true
    }

}
