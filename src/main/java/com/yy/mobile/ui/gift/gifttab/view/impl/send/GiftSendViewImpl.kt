/*
 * The send bar of the gift panel: an amount button and a send button whose state lives in
 * properties that also restyle the inflated buttons. Callers set the selected gift, amount and
 * enabled flags through the IGiftSendView setters. A throttled tap on send passes the selected
 * item and amount to the shared controller, and a tap on the amount button passes the amount to
 * the registered listener. Both taps report a statistic event. The controller's event binding
 * follows this view's attachment to the window.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.send

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout
import com.yy.mobile.memoryrecycle.views.YYTextView
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity
import com.yy.mobile.ui.gift.gifttab.view.IGiftSendView
import com.yy.mobile.ui.utils.ViewUtils
import com.yy.mobile.util.blockIfTrue
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.gift.GiftConfigItemBase
import com.garvato.core.statistic.IHiidoStatisticCore
import io.reactivex.android.schedulers.AndroidSchedulers

open class GiftSendViewImpl constructor(context: Context, val controller: BaseGiftSendController) : YYRelativeLayout(context), IGiftSendView {
    companion object {
        const val TAG = "GiftSendViewImpl"
    }

    private var sendClickListener: IGiftSendView.OnSendViewClickListener? = null

    private var amountClickListener: IGiftSendView.OnSendViewClickListener? = null

    private var selectedItem: GiftConfigItemBase? = null
    /**
     * Each assignment rewrites the amount button's label, so 10 shows "10"; the starting 1 does
     * not update the label, because initializers bypass the setter.
     */
    private var amount: Long = 1
        set(value) {
            field = value
            findViewById<YYTextView>(R.id.btn_amount)?.text = value.toString()
        }

    /**
     * When false, the button is dimmed to half opacity and disabled.
     */
    private var amountCanChoose: Boolean = true
        set(value) {
            field = value
            findViewById<YYTextView>(R.id.btn_amount)?.alpha = if (value) 1.0f else 0.5f
            findViewById<YYTextView>(R.id.btn_amount)?.isEnabled = value
        }

    /**
     * Same dim-and-disable rule as amountCanChoose, but for the send button; these lookups have no
     * null check, so the layout must contain btn_send_gift.
     */
    private var sendEnabled: Boolean = true
        set(value) {
            field = value
            findViewById<YYTextView>(R.id.btn_send_gift).isEnabled = value
            findViewById<YYTextView>(R.id.btn_send_gift).alpha = if (value) 1.0f else 0.5f
        }

    private var landscapeMode: Boolean = false

    override fun getOnSendBtnClickListener() = sendClickListener
    override fun setOnSendBtnClickListener(onSendBtnClickListener: IGiftSendView.OnSendViewClickListener?) {
        this.sendClickListener = onSendBtnClickListener
    }
    override fun getOnGiftAccountClickListener() = amountClickListener
    override fun setOnGiftAccountClickListener(onGiftClickListener: IGiftSendView.OnSendViewClickListener?) {
        this.amountClickListener = onGiftClickListener
    }
    override fun getSelectGiftItem() = selectedItem
    override fun setSelectGiftItem(selectGiftItem: GiftConfigItemBase?) {
        this.selectedItem = selectGiftItem
    }
    override fun getAccountNum() = amount
    override fun setAccountNum(accountNum: Long) {
        this.amount = accountNum
    }
    override fun setAccountNumCanChoose(choose: Boolean) {
        amountCanChoose = choose
    }
    override fun setSendAble(sendable: Boolean) {
        sendEnabled = sendable
    }
    override fun isLandscape() = landscapeMode
    override fun setLandscape(landscape: Boolean) {
        landscapeMode = landscape
    }

    /**
     * Returns a new two-element array holding this view's top-left x and y on screen.
     */
    override fun getLocation(): IntArray {
        val loc = intArrayOf(0, 0)
        getLocationOnScreen(loc)
        return loc
    }

    init {
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_giftsend_view, this)
        // The background and amount text colour come from one of two themes, chosen once at
        // construction by the gift background diversity core.
        if (CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()) {
            layout?.setBackgroundResource(R.drawable.bg_gift_send_dark)
            findViewById<YYTextView>(R.id.btn_amount).setTextColor(resources.getColor(R.color.color_gift_amount_dark))
        } else {
            layout?.setBackgroundResource(R.drawable.bg_gift_send)
            findViewById<YYTextView>(R.id.btn_amount).setTextColor(resources.getColor(R.color.color_gift_amount))
        }
        // Clicks go through ViewUtils.throttledClicks with an 800 ms window and are handled on the
        // main thread; the listener gets the amount current at tap time.
        ViewUtils.throttledClicks(findViewById<YYTextView>(R.id.btn_amount), 800L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    MLog.info(TAG, "click btn_amount")
                    amountClickListener?.onClick(amount)
                    CoreFactory.getCore(IHiidoStatisticCore::class.java).apply {
                        reportEvent("51068", "0007")
                    }
                }
        ViewUtils.throttledClicks(findViewById<YYTextView>(R.id.btn_send_gift), 800L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    MLog.info(TAG, "click send gift btn")
                    // The selected item may be null and is passed on unchanged together with the
                    // current amount.
                    controller?.apply {
                        sendGift(selectedItem, amount)
                    }
                    CoreFactory.getCore(IHiidoStatisticCore::class.java).apply {
                        reportEvent("51068", "0008")
                    }
                }
    }

    override fun isSendable(): Boolean {
        return amountCanChoose
    }

    override fun isAccountChoosable(): Boolean {
        return sendEnabled
    }

    override fun getView(): View {
        return this
    }

    override fun dispose() {
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Binding on attach and unbinding on detach ties the controller's events to the view's
        // window lifetime, so adding the view again binds again.
        controller?.onEventBind()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        controller.onEventUnBind()
    }

    override fun setVisible(isVisible: Boolean) {
        // When isVisible is true the block sets VISIBLE and returns this; GONE is applied only
        // when the blockIfTrue call yields null.
        if (isVisible.blockIfTrue { visibility = View.VISIBLE; this } == null) {
            visibility = View.GONE
        }
    }
}
