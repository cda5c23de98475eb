/*
 * Plays quick gift effects near the gift icon: a bubble view shows animations for quick-sent paid
 * and free gifts, and when the bubble reports a trigger, a combo resource is downloaded and played
 * in a Y2APlayer behind the other views. Events arrive through the generated binder set up in
 * onEventBind; send results feed the bubble, query notifications replace the gift info, icon
 * changes re-run the layout step, and leaving the channel destroys the bubble. The layout step
 * moves the root and bubble to the shared quick hot gift position and is skipped when that
 * position is unchanged.
 */
package com.yy.mobile.ui.gift.quickhotgift

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.duowan.mobile.livebasebiz.utils.AbstractViewController
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.ui.gift.quickhotgift.fastgift.GiftBubbleView
import com.yy.mobile.ui.gift.quickhotgift.fastgift.Y2ADownloadHelper
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.yy.y2aplayerandroid.Y2APlayer
import com.yy.y2aplayerandroid.Y2APlayerListener
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftIconPositionManager
import com.garvato.core.gift.IconPosition
import com.garvato.core.quickhotgift.IQuickHotGiftCore
import com.garvato.core.quickhotgift.QuickHotGiftInfo
import com.garvato.core.quickhotgift.QuickHotGiftQueryNotifyEventArgs

import io.reactivex.disposables.Disposable

/**
 * 礼物特效播放
 */
class FastGiftEffectController : AbstractViewController() {
    companion object {
        const val TAG = "FastGiftEffectController"
    }

    var eventBinder: EventBinder<FastGiftEffectController>? = null

    var disposable: Disposable? = null

    /**
     * Last info seen; the bubble only gets a new value when the gift id differs from this one.
     */
    private var giftInfo: QuickHotGiftInfo? = null

    var player: Y2APlayer? = null

    var bubbleView: GiftBubbleView? = null

    /**
     * Position last applied by onOrientationChanged, compared against to skip repeated layout
     * updates.
     */
    var iconPosition: IconPosition? = null

    /**
     * Called from the bubble's trigger listener; url goes to the downloader with the current
     * gift's comboUrl, and the emitted pair supplies the sprite image and the resource to load.
     */
    private fun requestEffect(url: String) {
        val iQuickHotGiftCore = CoreFactory.getCore(IQuickHotGiftCore::class.java) ?: return
        if (!iQuickHotGiftCore.isComboEffect()) {
            return
        }
        if (iQuickHotGiftCore.getGiftInfo()?.comboUrl == null) {
            return
        }
        if (isLandScape) {
            // 横屏不播放
            return
        }
        // A newer trigger disposes an unfinished download, so only the latest result reaches the
        // player.
        disposable?.dispose()
        val comboUrl = iQuickHotGiftCore.getGiftInfo()!!.comboUrl!!
        disposable = Y2ADownloadHelper.downY2AResource(url, comboUrl).subscribe({ pair ->
            if (player == null) {
                player = Y2APlayer(mRootView.context)
            }
            if (player?.parent == null) {
                // Index 0 puts the player behind the root's other children.
                val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                val parent = mRootView as? ViewGroup
                parent?.addView(player, 0, lp)
                player?.setListener(object : Y2APlayerListener {

                    override fun onLoaded(loopCount: Int) {

                    }

                    override fun onPlayed(loopCount: Int) {

                    }

                    override fun onStopped() {
                        val parent = mRootView as? ViewGroup
                        parent?.removeView(player)
                    }

                    override fun onDestroyed() {
                        val parent = mRootView as? ViewGroup
                        parent?.removeView(player)
                    }
                })
            }

            player?.load(pair.second)
            player?.setScaleMode(2)
            player?.setImageForSptire("key", pair.first)
            player?.play(1f, 1)
        }, { e ->
            MLog.info(TAG, "requestEffect download error: $e")
        })
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.layout_fastgift_effect, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        bubbleView?.destroy()
        player?.stop()
        disposable?.dispose()
    }

    override fun onOrientationChanged(isLandscape: Boolean) {
        super.onOrientationChanged(isLandscape)
        val position = GiftIconPositionManager.instance
                .getIconPosition(GiftIconPositionManager.GiftIconType.QUICK_HOT_GIFT)
        MLog.info(TAG, "onOrientationChanged position:$position")
        if (position == null) {
            return
        }
        if (position.isEqualTo(iconPosition)){
            return
        }
        MLog.info(TAG, "update position")

        val layoutParams = mRootView?.layoutParams as? RelativeLayout.LayoutParams
        // Uses height when set, otherwise icon height plus bottom margin; for example a null
        // height, iconHeight 40 and bottomMargin 12 give 52.
        layoutParams?.bottomMargin = position.height
                ?: (GiftIconPositionManager.iconHeight + position.bottomMargin)
        // The bubble's right edge sits past the icon: rightMargin 10 with width 48 gives 58, and
        // iconWidth stands in when width is null.
        bubbleView?.setXRight(position.rightMargin + (position.width
                ?: GiftIconPositionManager.iconWidth))
        iconPosition = position
    }


    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bubbleView = view?.findViewById(R.id.bv_gift_effect)
        bubbleView?.setComboNumChangeListener(object : GiftBubbleView.CritTriggerListener {
            override fun onTrigger(url: String) {
                requestEffect(url)
            }
        })
        // Runs after bubbleView is found, since updateGiftInfo pushes the info into it; the next
        // call places the views at the current position.
        updateGiftInfo(CoreFactory.getCore(IQuickHotGiftCore::class.java)?.getGiftInfo())
        onOrientationChanged(isLandScape)
    }

    private fun updateGiftInfo(giftInfo: QuickHotGiftInfo?) {
        val oldInfo = this.giftInfo
        this.giftInfo = giftInfo
        // TextUtils.equals treats two null ids as equal, so null replacing a null-id info leaves
        // the bubble as is; a new info with the same id is stored but not pushed.
        if (!TextUtils.equals(oldInfo?.gift?.giftId, this.giftInfo?.gift?.giftId)) {
            bubbleView?.quickHotGiftInfo = this.giftInfo
        }
    }

    fun updateIconPositionEvent(busEveentArgs: com.duowan.mobile.entlive.events.IGiftClient_onGiftIconChange_EventArgs) {
        MLog.info(TAG, "updateIconPositionEvent :" + busEveentArgs.shown)
        onOrientationChanged(isLandScape)
    }

    fun onSendPaidGiftExtend(busEventArgs: com.duowan.mobile.entlive.events.IGiftClient_onSendPaidGiftExtend_EventArgs) {
        MLog.info(TAG, "onSendPaidGiftExtend " + busEventArgs.extend + "  id:" + busEventArgs.giftId)
        // A non-zero result means the send failed, and it is only logged.
        if (busEventArgs.result != 0) {
            MLog.info(TAG, "onSendPaidGiftExtend failed " + busEventArgs.result)
            return
        }

        // Only sends tagged quickSendGiftBiz 1 are shown; an empty animation url calls showText
        // with an empty string once, while a url is shown once per gift, so num 3 shows it three
        // times and num 0 not at all.
        val quickSendGiftBiz = busEventArgs.extend["quickSendGiftBiz"]
        if ("1" == quickSendGiftBiz) {
            val url = busEventArgs.extend["giftAnimation"]
            if (url.isNullOrEmpty()) {
                bubbleView?.showText("")
                MLog.info(TAG, "onSendPaidGiftExtend icon null")
            } else {
                for (i in 0 until busEventArgs.num) {
                    bubbleView?.showText(busEventArgs.extend["giftAnimation"]!!)
                }
            }

        }
    }

    fun onSendFreeGiftEventArgs(args: com.duowan.mobile.entlive.events.IGiftClientExternal_onSendFreeGiftRsp_EventArgs?) {
        // Same flow as the paid path, except that an empty animation url shows nothing.
        args ?: return
        if (args.result != 0) {
            return
        }
        val quickSendGiftBiz = args.detailInfo["quickSendGiftBiz"]
        if ("1" == quickSendGiftBiz) {
            val url = args.detailInfo["giftAnimation"]
            if (url.isNullOrEmpty()) {
                MLog.info(TAG, "onSendFreeGiftEventArgs icon null")
            } else {
                for (i in 0 until args.num) {
                    bubbleView?.showText(args.detailInfo["giftAnimation"]!!)
                }
            }
        }
    }

    fun onReceiveQuickHotGiftQueryNotifyEventArgs(event: QuickHotGiftQueryNotifyEventArgs) {
        updateGiftInfo(event.info)
    }

    fun onLeaveCurrentChannel(busEventArgs: com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        bubbleView?.destroy()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across bind cycles.
        if (eventBinder == null) {
            eventBinder = `FastGiftEffectController$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }
}
