/*
 * Receives gift, auth, pay, flower and AR-gift events and turns each into calls on an
 * IGiftTabModuleController. The controller is fetched through controllerAccess on every use rather
 * than stored, so each handler acts on whatever getController returns at that moment. onEventBind
 * creates a BusEventBridge$$EventBinder once, keeps it in eventBinder, and binds it to this
 * object. The binder then calls the handlers below; onEventUnBind asks the same binder to unbind.
 * Most handlers log through MLog and call the controller directly; a few first filter on result
 * codes, ids, nulls or gift availability.
 */
package com.yy.mobile.ui.gift.gifttab.module

import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftLockStatus_EventArgs
import com.duowan.mobile.entlive.events.IArGiftClient_onArGiftUpgradeNotify_EventArgs
import com.duowan.mobile.entlive.events.IArGiftClient_onUpdateArGiftLockInfo_EventArgs
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerRemained_EventArgs
import com.duowan.mobile.entlive.events.IFlowerClient_onFlowerSendResult_EventArgs
import com.duowan.mobile.entlive.events.IFlowerClient_onGetFlowerInfo_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onFreeGiftConfigUpdate_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigGet_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onGiftConfigUpdate_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onPaidGiftConfigUpdate_EventArgs
import com.duowan.mobile.entlive.events.IGiftClient_onUserPacketPropChangeNotify_EventArgs
import com.duowan.mobile.entlive.events.WebOpenGiftComponentEventArgs
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.live.module.giftmodule.event.GameTemplateShowGiftEvent
import com.yy.mobile.liveapi.gift.ShowGiftCompoentEventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IAuthClient_onLogout_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftButtonClick_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_onHideGiftComponent_EventArgs
import com.yy.mobile.plugin.main.events.IGiftUIListener_showGiftBag_EventArgs
import com.yy.mobile.plugin.main.events.IPayClient_onQueryMoneyBalance_EventArgs
import com.yy.mobile.ui.firstrecharge.events.IFirstRechargeClient_onFirstRechargeInfo_EventArgs
import com.yy.mobile.ui.gift.gifttab.IGiftTabModuleController
import com.yy.mobile.ui.gift.gifttab.view.impl.giftPanel.event.GiftPanel_OnGiftItemClick_EventArgs
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.gift.IGiftNamingCore
import com.garvato.core.gift.config.bean.CategoryInfo

/**
 * 总线 [EmptyEventCompat] 事件监听
 */
class BusEventBridge(
        @JvmField val controllerAccess: GetController
) : EmptyEventCompat() {

    /** 模块控制器 */
    private val moduleController: IGiftTabModuleController get() = controllerAccess.getController()

    /**
     * Supplies the controller on demand. getController is invoked once per moduleController
     * access, so a handler making two controller calls calls it twice.
     */
    interface GetController {
        fun getController(): IGiftTabModuleController
    }

    companion object {
        const val TAG = "BusEventBridge"
    }

    /** 事件绑定器 */
    @JvmField
    var eventBinder: EventBinder<BusEventBridge>? = null

    /**
     * A gift-button click only shows the tab; it does not change the selected category or gift.
     */
    fun onGiftButtonClick(event: IGiftUIListener_onGiftButtonClick_EventArgs) {
        MLog.info(TAG, "onGiftButtonClickEvent()")
        moduleController.showTab()
    }

    /** 加入频道成功 */
    fun onJoinChannelSuccess(event: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess")
        // Channel info is forwarded only when the event carries a non-null channelInfo; a null
        // value leaves the controller unchanged.
        event.channelInfo?.let { moduleController.setChannelInfo(it) }
    }

    /** 游戏模板显示或隐藏礼物 */
    fun onGameTemplateShowGift(event: GameTemplateShowGiftEvent) {
        MLog.info(TAG, "gameTemplateShowGiftEvent() isShow=${event.showGift}")
        if (event.showGift) {
            moduleController.showTab()
        } else {
            moduleController.hideTab()
        }
    }

    /** 被踢下线 */
    fun onKickOff(event: IAuthClient_onKickOff_EventArgs) {
        MLog.info(TAG, "onKickOffEvent()")
        // The tab is hidden before reset, so the panel is no longer shown when its state is reset.
        moduleController.hideTab()
        moduleController.reset()
    }

    /** 查询钱包余额 */
    fun onQueryMoneyBalance(event: IPayClient_onQueryMoneyBalance_EventArgs) {
        MLog.info(TAG, "onQueryMoneyBalanceEvent() eventResult=${event.result}")
        // Only result 0 updates the balance; any other result is logged and ignored. A null
        // balance is ignored even when the result is 0.
        if (event.result == 0) {
            event.balance?.let { moduleController.setBalance(it) }
        }
    }

    /** 礼物配置拉取返回 */
    fun onGiftConfigGet(event: IGiftClient_onGiftConfigGet_EventArgs) {
        MLog.info(TAG, "onGiftConfigGetEvent()")
        moduleController.refresh()
    }

    /** 礼物配置数据更新 */
    fun onGiftConfigUpdate(event: IGiftClient_onGiftConfigUpdate_EventArgs) {
        MLog.info(TAG, "onGiftConfigUpdateEvent()")
        moduleController.refresh()
    }

    /** 显示礼物面板并选中背包分类 */
    fun onShowGiftBag(event: IGiftUIListener_showGiftBag_EventArgs) {
        MLog.info(TAG, "showGiftBagEvent()")
        moduleController.showTab()
        // The tab is shown first; the bag category is selected only when its categoryID is
        // non-null, and otherwise the current position is kept.
        CategoryInfo.BagCategoryInfo.categoryID?.let {
            moduleController.setPosition(it)
        }
    }

    /** 开启礼物组件——web发出 */
    fun onWebOpenGiftComponent(event: WebOpenGiftComponentEventArgs) {
        MLog.info(TAG, "webOpenGiftComponentEvent() giftType=${event.giftId}")
        moduleController.showTab()
        // giftId from the web event is passed through unchecked, with no zero test unlike
        // onShowGiftComponent.
        moduleController.selectGiftAndFling(event.giftId)
    }

    /** 外部直接发出，控制礼物组件面板显示 */
    fun onShowGiftComponent(event: ShowGiftCompoentEventArgs) {
        MLog.info(TAG, "showGiftComponentEvent() loadBagFirst=${event.visible} selectGiftId=${event.componentType} selectGiftAmount=${event.giftId} aid=${event.senderId}")
        moduleController.showTab()
        // Example: visible=true, componentType=5, giftId=0, senderId=0, fromLocal=false gives
        // showTab, setPosition to the bag category, and selectGiftAndFling(5, true). No countdown,
        // time limit or send tip follows. With componentType=0, no gift is selected, and giftId is
        // not examined at all.
        if (event.visible) {
            CategoryInfo.BagCategoryInfo.categoryID?.let {
                moduleController.setPosition(it)
            }
        }
        if (event.componentType != 0) {
            moduleController.selectGiftAndFling(event.componentType, event.visible)

            // setCountDown is only reachable inside the componentType branch, so a non-zero giftId
            // with componentType 0 is ignored.
            if (event.giftId != 0L) {
                moduleController.setCountDown(event.giftId)
            }
        }
        // senderId is checked independently of componentType, so setTimeLimit can run even when no
        // gift was selected.
        if (event.senderId != 0L) {
            moduleController.setTimeLimit(event.senderId)
        }
        if (event.fromLocal) {
            // The send tip uses the event's title and duration and is shown only when fromLocal is
            // true.
            moduleController.showSendTips(event.title, event.duration)
        }
    }

    /** 礼物组件隐藏 */
    fun onHideGiftComponent(event: IGiftUIListener_onHideGiftComponent_EventArgs) {
        moduleController.hideTab()
    }

    fun onArGiftLockStatus(event: IArGiftClient_onArGiftLockStatus_EventArgs) {
        MLog.info(TAG, "onArGiftLockStatusEvent() mType=${event.type} mLockLevel=${event.lockLevel} mCurLevelGiftSetNum=${event.curLevelGiftSetNum}")
        val type = event.type
        val lockLevel = event.lockLevel
        val curLevelGiftSetNum = event.curLevelGiftSetNum
        // The three values go to updateState in the order type, lockLevel, curLevelGiftSetNum.
        moduleController.updateState(type, lockLevel, curLevelGiftSetNum)
    }

    fun onArGiftUpgradeNotify(event: IArGiftClient_onArGiftUpgradeNotify_EventArgs) {
        MLog.info(TAG, "onArGiftUpgradeNotifyEvent() mType=${event.upgradeLevel} mLevel=${event.giftId}")
        moduleController.setBadgeCount(event.upgradeLevel, event.giftId)
    }

    fun onUpdateArGiftLockInfo2(event: IArGiftClient_onUpdateArGiftLockInfo_EventArgs) {
        MLog.info(TAG, "onUpdateArGiftLockInfo() mType=${event.type} mSendId=${event.sendId} mNum=${event.num}")
        // Arguments reach updateTimer in the order type, sendId, num.
        moduleController.updateTimer(event.type, event.sendId, event.num)
    }

    /** 普通免费礼物进行数据更新 */
    fun onFreeGiftConfigUpdate(event: IGiftClient_onFreeGiftConfigUpdate_EventArgs) {
        moduleController.setFreeGiftConfig(event.items)
    }

    /** 普通付费礼物进行数据更新 */
    fun onPaidGiftConfigUpdate(event: IGiftClient_onPaidGiftConfigUpdate_EventArgs) {
        MLog.info(TAG, "onPaidGiftConfigUpdateEvent ${event.giftIdMap}")
        moduleController.setGiftMap(event.giftIdMap)
    }

    /** 鲜花信息 */
    fun onGetFlowerInfo(event: IFlowerClient_onGetFlowerInfo_EventArgs) {
        moduleController.setFlowerInfo(event.flowerInfo)
    }

    /** 鲜花发送结果 */
    fun onFlowerSendResult(event: IFlowerClient_onFlowerSendResult_EventArgs) {
        moduleController.updateFlower(event.resultCode, event.flowerInfo)
    }

    /** 更新鲜花剩余个数 */
    fun onFlowerRemained(event: IFlowerClient_onFlowerRemained_EventArgs) {
        moduleController.updateFlowerCount(event.remainCount, event.flowerInfo)
    }

    fun onLoginSucceed(event: IAuthClient_onLoginSucceed_EventArgs) {
        MLog.info(TAG, "onLoginSucceedEvent()")
        // After login the tab is hidden and then refreshed, so it reloads without being left open.
        moduleController.hideTab()
        moduleController.refresh()
    }

    fun onLogout(event: IAuthClient_onLogout_EventArgs) {
        MLog.info(TAG, "onLogoutEvent()")
        moduleController.reset()
    }

    fun onFirstRechargeInfo(event: IFirstRechargeClient_onFirstRechargeInfo_EventArgs) {
        MLog.info(TAG, "onFirstRechargeInfoEvent()")
        // When info is non-null, its isFirstPay decides interactivity. When info is null, the
        // elvis branch builds a lambda and invokes it at once, so interactivity becomes false.
        // setInteractive runs exactly once either way.
        event.info?.let {
            moduleController.setInteractive(it.isFirstPay)
        } ?: {
            moduleController.setInteractive(false)
        }()
    }

    /** 背包道具变更 */
    fun onUserPacketPropChangeNotify(event: IGiftClient_onUserPacketPropChangeNotify_EventArgs) {
        MLog.info(TAG, "onUserPacketPropChangeNotifyEvent()")
        moduleController.refresh()
    }

    /** 礼物点击 */
    fun onGiftItemClick(busEventArgs: GiftPanel_OnGiftItemClick_EventArgs) {
        // Both lookups use the clicked item's type. Availability is only queried when the core
        // already has info for that type, so isAvailable stays true for unknown gifts.
        val hasGiftInfo = CoreFactory.getCore(IGiftNamingCore::class.java).hasGiftInfo(busEventArgs.giftItem.type)
        var isAvailable = true
        if (hasGiftInfo) {
            isAvailable = CoreFactory.getCore(IGiftNamingCore::class.java).isGiftAvailable(busEventArgs.giftItem.type)
        }
        // Example: hasGiftInfo=true and isAvailable=false removes the item at pos.
        // hasGiftInfo=false, or an available gift, leaves the panel unchanged.
        if (hasGiftInfo && !isAvailable) {
            moduleController.removeGift(busEventArgs.pos)
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across bind and unbind cycles; the later bindEvent
        // call still relies on the binder's own invoke flag to avoid duplicate subscriptions.
        if (eventBinder == null) {
            eventBinder = `BusEventBridge$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // eventBinder is not cleared here, so the next onEventBind reuses the same binder
        // instance.
        eventBinder?.unBindEvent()
    }
}
