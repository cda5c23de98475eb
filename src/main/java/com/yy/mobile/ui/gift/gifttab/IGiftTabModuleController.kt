/*
 * Declares the control surface of the gift tab panel: showing and hiding it, feeding it channel,
 * flower, balance, gift and timer data, and reporting its state. It adds to the lifecycle and
 * event hooks inherited from ModuleLifeCycle and ModuleEventOperator.
 * GiftTabModuleControllerEmptyImpl forwards each member it overrides to an optional agent
 * controller. With no agent, the calls do nothing and the read members return false, 0L or null.
 * The log tag used in showTab is the top-level TAG constant of the same package.
 */
package com.yy.mobile.ui.gift.gifttab

import android.os.Bundle
import com.yy.live.basic.ModuleEventOperator
import com.yy.live.basic.ModuleLifeCycle
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.garvato.core.channel.ChannelInfo
import com.garvato.core.flower.FlowerInfo
import com.garvato.core.gift.GiftConfigParser
import com.garvato.core.pay.MoneyBalance

interface IGiftTabModuleController : ModuleEventOperator, ModuleLifeCycle {

    val isShowing: Boolean
    val listener: IGiftTabModuleController.IListener?
    val isEnabled: Boolean
    /**
     * With no agent, GiftTabModuleControllerEmptyImpl reports 0L here.
     */
    val remainingTime: Long

    fun showTab()

    /**
     * 隐藏礼物面板
     */
    fun hideTab()

    /**
     * 设置礼物面板回调
     */
    fun setListener(value: IGiftTabModuleController.IListener?)

    fun onDismiss()

    /**
     * With no agent, GiftTabModuleControllerEmptyImpl returns false from this method.
     */
    fun onBackPress(): Boolean

    fun updateFlower(type: Int, flowerInfo: FlowerInfo)

    fun updateFlowerCount(type: Int, flowerInfo: FlowerInfo?)

    /**
     * Default arguments declared on an interface apply at call sites. Overrides cannot redeclare
     * them, so a call selectGiftAndFling(7) on any implementation passes immediateFling = false.
     */
    fun selectGiftAndFling(giftId: Int, immediateFling: Boolean = false)

    fun updateTimer(type: Int, giftId: Int, remain: Long)

    fun removeGift(giftId: Int)

    /**
     * The default of 5 applies only when the argument is omitted. timeDelay is nullable, so a
     * caller may still pass null explicitly and implementations must handle it.
     */
    fun showSendTips(combol: String?, timeDelay: Int? = 5)

    fun setInteractive(isInteractive: Boolean)

    fun refresh()

    /**
     * endTime is nullable, so implementations receive null as a possible value.
     */
    fun setTimeLimit(endTime: Long?)

    fun setChannelInfo(channelInfo: ChannelInfo)

    fun setFlowerInfo(flowerInfo: FlowerInfo?)

    fun setBadgeCount(type: Int, count: Int)

    fun setBalance(balance: MoneyBalance)

    fun setFreeGiftConfig(freeGiftConfigs: List<GiftConfigParser.FreeGiftConfigItem>?)

    fun setGiftMap(giftMap: Map<Uint32, Uint32>?)

    fun setPosition(position: Int)

    fun setCountDown(countDown: Long)

    fun reset()

    fun clear()

    fun onTabSwitched()

    fun updateState(top: Int, bottom: Int, sign: Int)

    /**
     * Pair of panel show and hide callbacks, registered through setListener.
     */
    interface IListener {
        fun onPanelShow()

        fun onPanelHide()
    }

    /**
     * Optional agent, null by default. Each override below forwards to it through a ?. call, so
     * with no agent nothing happens. Because the class is open, a subclass can replace single
     * members while the rest keep delegating.
     */
    open class GiftTabModuleControllerEmptyImpl(private val agent: IGiftTabModuleController? = null) : IGiftTabModuleController {
        override fun onCreate() {
            agent?.onCreate()
        }

        override fun setInteractive(isInteractive: Boolean) {
            agent?.setInteractive(isInteractive)
        }


        override fun refresh() {
            agent?.refresh()
        }

        override fun onTabSwitched() {
            agent?.onTabSwitched()
        }

        override fun onVisibilityChanged(isVisible: Boolean) {
            agent?.onVisibilityChanged(isVisible)
        }

        override fun onOrientationChanges(isLandscape: Boolean) {
            agent?.onOrientationChanges(isLandscape)
        }

        /**
         * The Elvis fallback turns a missing agent into false.
         */
        override val isShowing: Boolean
            get() = agent?.isShowing ?: false

        override fun showTab() {
            // The agent reference is logged before forwarding, so a null agent shows up in the log
            // even though the call is then dropped.
            MLog.info(TAG, "visible call $agent")
            agent?.showTab()
        }

        override fun hideTab() {
            agent?.hideTab()
        }

        override fun onSaveInstanceState(outState: Bundle) {
            agent?.onSaveInstanceState(outState)
        }

        override fun onPause() {
            agent?.onPause()
        }

        override fun onResume() {
            agent?.onResume()
        }

        override fun onDismiss() {
            agent?.onDismiss()
        }

        override val listener: IGiftTabModuleController.IListener?
            get() = agent?.listener

        override fun setListener(value: IGiftTabModuleController.IListener?) {
            agent?.setListener(value)
        }

        override fun onDispose() {
            agent?.onDispose()
        }

        override fun onBackPress(): Boolean {
            // false when there is no agent.
            return agent?.onBackPress() ?: false
        }

        override fun setBalance(balance: MoneyBalance) {
            agent?.setBalance(balance)
        }

        override fun clear() {
            agent?.clear()
        }

        override fun updateFlower(type: Int, flowerInfo: FlowerInfo) {
            agent?.updateFlower(type, flowerInfo)
        }

        override fun updateFlowerCount(type: Int, flowerInfo: FlowerInfo?) {
            agent?.updateFlowerCount(type, flowerInfo)
        }

        override fun setChannelInfo(channelInfo: ChannelInfo) {
            agent?.setChannelInfo(channelInfo)
        }

        override fun setCountDown(countDown: Long) {
            agent?.setCountDown(countDown)
        }

        override fun setTimeLimit(endTime: Long?) {
            agent?.setTimeLimit(endTime)
        }

        override fun setGiftMap(giftMap: Map<Uint32, Uint32>?) {
            agent?.setGiftMap(giftMap)
        }

        override val isEnabled: Boolean
            get() = agent?.isEnabled ?: false

        override fun reset() {
            agent?.reset()
        }

        override fun setPosition(position: Int) {
            agent?.setPosition(position)
        }

        override fun setFreeGiftConfig(freeGiftConfigs: List<GiftConfigParser.FreeGiftConfigItem>?) {
            agent?.setFreeGiftConfig(freeGiftConfigs)
        }

        /**
         * When the caller omits timeDelay, it arrives here already set to 5, because the default
         * comes from the interface declaration.
         */
        override fun showSendTips(combol: String?, timeDelay: Int?) {
            agent?.showSendTips(combol, timeDelay)
        }

        override fun setFlowerInfo(flowerInfo: FlowerInfo?) {
            agent?.setFlowerInfo(flowerInfo)
        }

        override fun removeGift(giftId: Int) {
            agent?.removeGift(giftId)
        }

        override val remainingTime: Long
            get() = agent?.remainingTime ?: 0L

        /**
         * immediateFling has no default here. Callers that omit it get false from the interface
         * declaration.
         */
        override fun selectGiftAndFling(giftId: Int, immediateFling: Boolean) {
            agent?.selectGiftAndFling(giftId, immediateFling)
        }

        override fun updateState(top: Int, bottom: Int, sign: Int) {
            agent?.updateState(top, bottom, sign)
        }

        override fun setBadgeCount(type: Int, count: Int) {
            agent?.setBadgeCount(type, count)
        }

        override fun updateTimer(type: Int, giftId: Int, remain: Long) {
            agent?.updateTimer(type, giftId, remain)
        }
    }
}
