/*
 * Shows lucky-bag popups (a grab view, a grab-result view and a treasure-box view) inside a
 * container that onCreate obtains through the overridable attachContainer. onCreate also attaches
 * a list controller to that container. The popups are created on their first show event and then
 * reused. Each show handler hides the other popups before showing its own. Events reach the
 * handlers through the EventBinder bound in onEventBind. Leaving the channel or being kicked off
 * closes popups, and onDispose destroys the list controller and unbinds the treasure box.
 */
package com.yy.live.module.luckyBag

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.duowan.mobile.entlive.events.IGrabLuckyBag_open_EventArgs
import com.yy.android.sniper.api.event.EventBinder
import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.IAuthClient_onKickOff_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.ui.luckybag.LuckyBagListController
import com.yy.mobile.ui.luckybag.LuckyBagManager
import com.yy.mobile.ui.luckybag.view.LuckyBagGrabResultView
import com.yy.mobile.ui.luckybag.view.LuckyBagGrabView
import com.yy.mobile.ui.luckybag.view.TreasureBoxView
import com.yy.mobile.ui.luckybag.view.base.LuckyBagGrabResultViewBase
import com.yy.mobile.ui.luckybag.view.base.LuckyBagGrabViewBase
import com.yy.mobile.util.log.MLog
import com.garvato.core.luckybag.event.ShowLuckyBagGrabPageEvent
import com.garvato.core.luckybag.event.ShowLuckyBagResultPageEvent
import com.garvato.core.luckybag.event.UpdateLuckyBagGrabPageEvent
import com.garvato.core.luckybag.event.UpdateLuckyBagResultPageEvent

open class LuckyBagGrabModule : ELBasicModule<Any?>() {
    var grabbing = false
    /**
     * Set during onCreate by attachContainer; the popups and the list controller are placed in it.
     */
    var container: ViewGroup? = null
    /**
     * Created on the first non-treasure show event and reused after that.
     */
    var grabView: LuckyBagGrabViewBase? = null
    var resultView: LuckyBagGrabResultViewBase? = null
    private var listController: LuckyBagListController? = null
    private var treasureBoxView: TreasureBoxView? = null
    /**
     * Created once and reused across bind and unbind cycles.
     */
    private var eventBinder: EventBinder<LuckyBagGrabModule>? = null
    private val logTag = "[3-福袋-LuckyBagGrabModule]"

    /**
     * Open so that a subclass can supply its own container; a null context leaves the container
     * null.
     */
    open fun attachContainer(context: ELModuleContext?) {
        container = context?.allocateLayout(this)
    }

    override fun onDispose() {
        super.onDispose()
        listController?.destroy()
        treasureBoxView?.onEventUnBind()
    }

    override fun onCreate(context: ELModuleContext?, name: String?) {
        super.onCreate(context, name)
        // The container must exist before listController.create receives it, so this call has to
        // come first.
        attachContainer(context)
        listController = LuckyBagListController()
        // The controller is attached to the module context before create is given the bundle and
        // container.
        listController?.attach(mContext)
        listController?.create(context?.getBundle(), container)
        LuckyBagManager.getInstance().onLuckyBagGrabModuleInit()
    }

    override fun onOrientationChanged(isLandscape: Boolean) {
        listController?.orientationChanged(isLandscape)
    }

    private fun createResultView() {
        val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The rule centres the view only when the container is a RelativeLayout.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        resultView = LuckyBagGrabResultView.createWithLayoutParams(
                mContext,
                container,
                layoutParams
        )
    }

    private fun createGrabView() {
        val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Centres the grab popup the same way as the result popup.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        grabView = LuckyBagGrabView.createWithLayoutParams(
                mContext,
                container,
                layoutParams
        )
    }

    private fun createTreasureBox() {
        treasureBoxView = TreasureBoxView()
        // Shows the box through the context's fragment manager, inside the module's container.
        treasureBoxView?.showInContainer(mContext.supportFragmentManager, container)
    }

    fun onShowGrabPage(event: ShowLuckyBagGrabPageEvent) {
        MLog.info(logTag, "[jdoe][onShowLuckyBagGrabPageEvent][弹起抢夺]" + event.getPackageEntity().redPacketId)
        // The open event is posted before the activity check, so listeners are told even when the
        // popup is then skipped.
        RxBus.getDefault().post(IGrabLuckyBag_open_EventArgs())
        if (!checkActivityValid())
            return
        try {
            // Entities with userType 9 take the treasure-box path; any other value, such as 8,
            // takes the grab-view path.
            if (event.getPackageEntity().userType == 9) {//宝箱
                resultView?.close()
                grabView?.close()
                // On the first box event the view is created and shown. Later events only rebind
                // the new package to the existing box, without calling show.
                if (null == treasureBoxView){
                    createTreasureBox()
                    treasureBoxView!!.show(event.getPackageEntity())
                }else{
                    treasureBoxView?.bindPackage(event.getPackageEntity())
                }
            } else {
                treasureBoxView?.dismiss()
                resultView?.close()
                if (grabView == null)
                    createGrabView()
                // isShowResult true shows the grab view directly; false fades it in.
                if(event.isShowResult){
                    // grabView was created just above if it was missing.
                    grabView!!.show(event.getPackageEntity())
                }else{
                    grabView!!.showFadeIn(event.getPackageEntity())
                }
            }
        } catch (e: Exception) {
            MLog.error(logTag, "[jdoe][onShowLuckyBagGrabPageEvent][错误]$e")
        }
    }

    fun onUpdateGrabPage(event: UpdateLuckyBagGrabPageEvent) {
        MLog.info(logTag, "[jdoe][onUpdateLuckyBagGrabPageEvent][更新抢夺]")
        if (!checkActivityValid())
            return
        try {
            // Only userType 8 updates the grab view; other types, including treasure boxes, are
            // ignored.
            if (event.getPackageEntity().userType == 8)
                grabView?.update(event.getPackageEntity())
        } catch (e: Exception) {
            MLog.error(logTag, "[jdoe][onUpdateLuckyBagGrabPageEvent][错误]$e")
        }
    }

    fun onShowResultPage(event: ShowLuckyBagResultPageEvent) {
        MLog.info(logTag, "[jdoe][onShowLuckyBagResultPageEvent][弹起结果]")
        if (!checkActivityValid())
            return
        try {
            // A non-empty resultText returns early, so the result view is shown only when the text
            // is empty, and in that case no other popup is closed.
            if (!TextUtils.isEmpty(event.getGrabResultEntity().resultText)) {
                return
            }
            treasureBoxView?.dismiss()
            // The grab view is closed without animation so it does not overlap the result view as
            // that appears.
            grabView?.closeNoAnimation()
            if (resultView == null)
                createResultView()
            resultView!!.show(event.getGrabResultEntity())
        } catch (e: Exception) {
            MLog.error(logTag, "[jdoe][onShowLuckyBagResultPageEvent][错误]$e")
        }
    }

    fun onUpdateResultPage(event: UpdateLuckyBagResultPageEvent) {
        MLog.info(logTag, "[jdoe][UpdateLuckyBagResultPageEvent][更新结果]")
        try {
            // Updates use the same empty-text condition as onShowResultPage, and do nothing if no
            // result view was ever created.
            if (TextUtils.isEmpty(event.getGrabResultEntity().resultText)) {
                resultView?.update(event.getGrabResultEntity())
            }
        } catch (e: Exception) {
            MLog.error(logTag, "[jdoe][UpdateLuckyBagResultPageEvent][错误]$e")
        }
    }


    /**
     * Closes all three popups when the channel is left; the grab view closes without animation.
     */
    fun onLeaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        try {
            grabView?.closeNoAnimation()
            resultView?.close()
            treasureBoxView?.dismiss()
        } catch (e: Exception) {
            MLog.error(logTag, "[jdoe][leaveCurrentChannel][错误]$e")
        }

    }

    /**
     * A kick-off closes only the result view.
     */
    fun onKickOff(busEventArgs: IAuthClient_onKickOff_EventArgs) {
        try {
            resultView?.close()
        } catch (e: Exception) {
            MLog.error(logTag, "[jdoe][onKickOff][错误]$e")
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null)
            eventBinder = `LuckyBagGrabModule$$EventBinder`()
        // Safe to call repeatedly, because bindEvent itself ignores calls after the first
        // successful bind.
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

}
