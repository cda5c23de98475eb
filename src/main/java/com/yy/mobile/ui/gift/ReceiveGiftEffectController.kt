/*
 * Turns floating-gift bus events into icons on a FloatGiftView that is inflated into a given
 * container. init binds events and inflates the view. Events arrive through
 * ReceiveGiftEffectControllerEventBinder, which calls onReceivePaidGift. destroy unbinds and
 * clears running animations.
 */
package com.yy.mobile.ui.gift

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.ui.gift.event.IGiftClient_OnFloatGift_EventArgs
import com.yy.mobile.ui.gift.widget.FloatGiftView
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.gift.GiftConfigParser

/**
 * <p> 收到主播（platform）礼物特效控制器 </p>
 *
 */
class ReceiveGiftEffectController : EmptyEventCompat() {

    companion object {
        const val TAG = "ReceiveGiftEffectController"
    }

    var floatGiftView: FloatGiftView? = null
    var context: Context? = null
    var container: ViewGroup? = null

    private var eventBinder: EventBinder<ReceiveGiftEffectController>? = null

    fun init(context: Context, container: ViewGroup) {
        MLog.info(TAG, "init ")
        // Binding happens before floatGiftView is set, so an event arriving in between is dropped
        // by the safe call on floatGiftView.
        onEventBind()
        this.context = context
        this.container = container
        val ret = LayoutInflater.from(context).inflate(R.layout.layout_receiver_gift_effect, container, true)
        // With attachToRoot true, inflate returns the container, so the lookup searches the whole
        // container.
        floatGiftView = ret.findViewById(R.id.float_gift_view)
    }

    fun destroy() {
        MLog.info(TAG, "destroy")
        onEventUnBind()
        floatGiftView?.clearAnim()
    }


    /**
     * 接收飘屏礼物的回调
     *
     * @param event 飘屏礼物的数据
     */
    fun onReceivePaidGift(event: IGiftClient_OnFloatGift_EventArgs) {
        MLog.info(TAG, "onReceivePaidGift")
        if (event.gift == null) {
            MLog.info(TAG, "event.gift==null")
            return;
        }
        // The gift type is mapped to a name that is used as the icon path; an empty result skips
        // the icon.
        val giftIconPath = GiftConfigParser.getConfigApi().getGiftNameById(event.gift!!.type)
        if (TextUtils.isEmpty(giftIconPath)) {
            MLog.info(TAG, "giftIconPath is empty")
            return;
        }
        floatGiftView?.addFloatingIcon(giftIconPath)
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused across bind and unbind cycles.
        if (eventBinder == null) {
            eventBinder = ReceiveGiftEffectControllerEventBinder()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // The binder instance is kept so a later onEventBind reuses it.
        eventBinder?.unBindEvent()
    }


}
