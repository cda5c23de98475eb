/*
 * Acts as a gift-tab module controller that forwards every interface call to one of three concrete
 * controllers, chosen again on each call from the priority of the multi-player send-gift core's
 * current supplier. resolveController maps that supplier to a mode and forces entertainment mode
 * while the mobile live core reports a connection. It rebuilds the delegate only when the mode
 * changes, disposing the old one first. Each new delegate gets a listener that relays panel show
 * and hide events to this object's own listener, and is then wrapped in
 * MultiPlayerStatusListenerController.
 */
package com.yy.mobile.ui.gift.gifttab.module.controller

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.yy.mobile.liveapi.gift.multigift.IMultiPlayerSendGiftCore
import com.yy.mobile.ui.gift.gifttab.IGiftTabModuleController
import com.yy.mobile.ui.gift.gifttab.mode.entertainment.EntertainmentModuleControllerImpl
import com.yy.mobile.ui.gift.gifttab.mode.masked.MaskedModuleControllerImpl
import com.yy.mobile.ui.gift.gifttab.mode.multiplayer.MultiPlayerModuleControllerImpl
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.CoreFactory
import com.garvato.core.channel.ChannelInfo
import com.garvato.core.flower.FlowerInfo
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.pay.MoneyBalance

/**
 * Description :　根据[IMultiPlayerSendGiftCore]当前的供应方自动切换礼物面板模块控制器。
 * 开播中只使用娱乐模式。
 **
 * Delegates to the entertainment, multi-player or masked module controller,
 * chosen from the current supplier of [IMultiPlayerSendGiftCore].
 */
class AutoSwitchModeController(
    private val context: Context,
    private val parentComponent: Fragment,
    private val parentView: ViewGroup
) : IGiftTabModuleController {
    /**
     * Fetched once at construction and reused by every resolveController call to read the current
     * supplier.
     */
    private val multiPlayerCore =
        CoreApiManager.getInstance().getApi(IMultiPlayerSendGiftCore::class.java)

    /**
     * Mode of the delegate in use. It starts at MODE_NONE, which resolveController never produces,
     * so the first call allowed to create always builds a controller.
     */
    var currentMode : Int = 0

    /**
     * Null until the first creating resolveController call. After that it holds the
     * MultiPlayerStatusListenerController wrapper, not the bare controller.
     */
    private var currentController : IGiftTabModuleController? = null

    companion object {
        const val TAG = "AutoSwitchModeController"

        const val MODE_NONE = 0
        const val MODE_ENTERTAINMENT = 1
        const val MODE_MULTI_PLAYER = 2
        const val MODE_MASKED = 3
        const val MODE_RESERVED_4 = 4
        const val MODE_RESERVED_5 = 5
    }

    /**
     * With createWhenNoAvailable false, a mode change is computed but not applied. The held
     * delegate is returned unchanged, even if it is null or belongs to the old mode.
     */
    private fun resolveController(createWhenNoAvailable:Boolean=true):IGiftTabModuleController? {
        // A supplier with priority SCENE_TYPE_MASKED selects MODE_MASKED. Any other priority
        // selects MODE_MULTI_PLAYER, and having no supplier selects MODE_ENTERTAINMENT.
        val currentControllerType = multiPlayerCore.getCurrentSupplier()?.let { supplier->
            when(supplier.getPriority()){
                IMultiPlayerSendGiftCore.Priority.SCENE_TYPE_MASKED -> MODE_MASKED
                IMultiPlayerSendGiftCore.Priority.COMMON_MULTI_PERSON_SEND_GIFT -> MODE_MULTI_PLAYER
                else -> MODE_MULTI_PLAYER
            }
        } ?: MODE_ENTERTAINMENT

        // 开播中只使用娱乐模式
        val finalControllerType = if (currentControllerType != MODE_ENTERTAINMENT &&
            CoreFactory.getCore(IMobileLiveCore::class.java).isConnected()
        ) {
            // Example: a masked supplier while the live core is connected resolves to MODE_MASKED
            // above and to MODE_ENTERTAINMENT here, so the masked controller is never built during
            // live streaming.
            MLog.info(TAG, "switch() living. MODE_ENTERTAINMENT only.")
            MODE_ENTERTAINMENT
        } else {
            currentControllerType
        }

        // Rebuilding only on a mode change keeps the same delegate, and its state, across calls,
        // including when the supplier changes but maps to the same mode. On a switch, the old
        // delegate is disposed before its replacement exists, which also unregisters the executor
        // listener its wrapper added.
        if(currentMode != finalControllerType && createWhenNoAvailable){
            // 切换控制器
            currentController?.onDispose()
            currentController = null

            // finalControllerType is always 1, 2 or 3 here, so one branch always assigns a fresh
            // controller, built with the same context, fragment and parent view.
            when(finalControllerType){
                MODE_ENTERTAINMENT -> {
                    currentController = EntertainmentModuleControllerImpl(context,parentComponent,parentView)
                }
                MODE_MULTI_PLAYER ->{
                    currentController = MultiPlayerModuleControllerImpl(context,parentComponent,parentView)
                }
                MODE_MASKED->{
                    currentController = MaskedModuleControllerImpl(context,parentComponent,parentView)
                }
            }
            // 将子控制器的回调转发给外部设置的 listener
            currentController?.setListener(object:IGiftTabModuleController.IListener{
                override fun onPanelShow() {
                    // listener is read when the event fires, not when the relay is built. A
                    // listener set later through setListener therefore still receives events from
                    // an existing delegate.
                    listener?.onPanelShow()
                }
                override fun onPanelHide() {
                    listener?.onPanelHide()
                }
            })
            // 包装一层，监听多人送礼供应方的变化
            currentController?.let {
                // The relay was set on the bare controller before wrapping. The wrapper registers
                // with the multi-player core as soon as it is constructed.
                currentController = MultiPlayerStatusListenerController(it)
            }

            MLog.info(TAG,"switch() old=${currentMode} new=${finalControllerType}")
            // Updated only after the new delegate is in place, so the next call compares against
            // the mode that was actually built.
            currentMode = finalControllerType
        }

        return currentController
    }
    /////////////////////////////////////////IGiftTabModuleController///////////////////////////////////////
    override var listener: IGiftTabModuleController.IListener? = null
        private set

    /**
     * Only stores the value. Delegates reach it through the relaying listener built in
     * resolveController and are never given it directly.
     */
    override fun setListener(value: IGiftTabModuleController.IListener?) {
        listener = value
    }

    override fun onDismiss() {
        resolveController()?.onDismiss()
    }

    override fun onTabSwitched() {
        resolveController()?.onTabSwitched()
    }

    override fun setInteractive(enabled: Boolean) {
        resolveController()?.setInteractive(enabled)
    }

    override fun setPosition(screenType: Int) {
        resolveController()?.setPosition(screenType)
    }

    override fun setChannelInfo(channelInfo: ChannelInfo) {
        resolveController()?.setChannelInfo(channelInfo)
    }

    override fun reset() {
        resolveController()?.reset()
    }

    override fun showSendTips(str: String?, giftSize: Int?) {
        resolveController()?.showSendTips(str,giftSize)
    }

    /**
     * Like every member below, even a property read goes through resolveController, so it can
     * dispose the current delegate and build a new one before answering.
     */
    override val isShowing: Boolean
        get() = resolveController()?.isShowing ?: false

    override val isEnabled: Boolean
        get() = resolveController()?.isEnabled ?: false

    override fun onCreate() {
        resolveController()?.onCreate()
    }

    override fun showTab() {
        resolveController()?.showTab()
    }

    override fun updateFlower(index: Int, flowerInfo: FlowerInfo) {
        resolveController()?.updateFlower(index,flowerInfo)
    }

    override fun setFlowerInfo(flowerInfo: FlowerInfo?) {
        resolveController()?.setFlowerInfo(flowerInfo)
    }

    override fun updateFlowerCount(i: Int, flowerInfo: FlowerInfo?) {
        resolveController()?.updateFlowerCount(i,flowerInfo)
    }

    override fun removeGift(count: Int) {
        resolveController()?.removeGift(count)
    }

    override fun setCountDown(time: Long) {
        resolveController()?.setCountDown(time)
    }

    override fun updateState(range: Int, time: Int, interval: Int) {
        resolveController()?.updateState(range,time,interval)
    }

    override fun setBadgeCount(range: Int, time: Int) {
        resolveController()?.setBadgeCount(range,time)
    }

    override fun updateTimer(from: Int, to: Int, time: Long) {
        resolveController()?.updateTimer(from,to,time)
    }

    override fun hideTab() {
        resolveController()?.hideTab()
    }

    override fun setBalance(balance: MoneyBalance) {
        resolveController()?.setBalance(balance)
    }

    override fun setGiftMap(maps: Map<Uint32, Uint32>?) {
        resolveController()?.setGiftMap(maps)
    }

    override fun setFreeGiftConfig(freeGiftItems: List<GiftConfigParser.FreeGiftConfigItem>?) {
        resolveController()?.setFreeGiftConfig(freeGiftItems)
    }

    override fun refresh() {
        resolveController()?.refresh()
    }

    override val remainingTime: Long
        get() = resolveController()?.remainingTime ?: 0

    override fun onVisibilityChanged(enable: Boolean) {
        resolveController()?.onVisibilityChanged(enable)
    }

    override fun onOrientationChanges(isLandscape: Boolean) {
        resolveController()?.onOrientationChanges(isLandscape)
    }

    override fun onBackPress(): Boolean {
       return resolveController()?.onBackPress() ?: false
    }
    override fun selectGiftAndFling(position: Int, fling: Boolean) {
        resolveController()?.selectGiftAndFling(position,fling)
    }

    override fun setTimeLimit(duration: Long?) {
        resolveController()?.setTimeLimit(duration)
    }

    override fun onDispose() {
        // Passes false so disposal never builds a new controller. It disposes whichever delegate
        // is held, and neither currentController nor currentMode is reset.
        resolveController(false)?.onDispose()
    }

    override fun onPause() {
        resolveController()?.onPause()
    }

    override fun onResume() {
        resolveController()?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        resolveController()?.onSaveInstanceState(outState)
    }

    override fun clear() {
        resolveController()?.clear()
    }
}
