/*
 * A tappable bubble that offers a hotword for the user to send as chat. Setup inflates the layout
 * and wires the click, and showBubble fills the word and tip views. A click reports the word and
 * stops with a toast when the network is down. Otherwise the bubble removes itself, then either
 * sends the word and posts a send event, or hands the Activity to the bridge core when no account
 * is available. Attach starts a slide-in animation and detach cancels it.
 */
package com.yy.mobile.livebizwrapper.hotword

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.chatinput.SendChatPresenter
import com.yy.mobile.livebizwrapper.events.LiteChatSendMessageEvent
import com.yy.mobile.util.NetworkUtils
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.businesstranport.IBridgeToMainPluginCore
import tv.athena.util.toast.ToastCompat

class HotwordBubbleView : RelativeLayout, EventCompat {

    private var animation: Animation? = null
    var sendPresenter: SendChatPresenter? = null

    constructor(context: Context) : super(context) { initView() }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) { initView() }

    override fun onEventBind() {}

    override fun onEventUnBind() {}

    /**
     * 初始化View
     */
    private fun initView() {
        // One presenter per view is reused by every click; the property is public, so callers can
        // replace it.
        sendPresenter = SendChatPresenter(context)
        View.inflate(context, R.layout.layout_hotword_bubble_view, this)
        setOnClickListener {
            // Reported before the network check, so the word is reported even when the click then
            // stops at the toast.
            UnionHotwordWrapper.reportHotwordDismiss(findViewById<TextView?>(R.id.bubblewordTv)?.text.toString())
            if (!NetworkUtils.isNetworkStrictlyAvailable(context)) {
                context?.applicationContext?.let {
                    ToastCompat.makeText(it, "网络异常，请稍候再试", Toast.LENGTH_SHORT).show()
                }
                return@setOnClickListener
            }
            handleBubbleClick()
        }
    }

    private fun handleBubbleClick() {
        // The bubble leaves its parent on every click that passes the network check, whether or
        // not a message is then sent.
        if (parent != null) {
            (parent as ViewGroup).removeView(this)
        }
        if (LoginUtil.isAccountAvailable()) {
            findViewById<TextView?>(R.id.bubblewordTv)?.let {
                sendPresenter?.sendMessage(it.text.toString(), null, booleanArrayOf(false), "0")
                RxBus.getDefault().post(LiteChatSendMessageEvent("send_message"))
            }
        } else if (context is Activity) {
            CoreFactory.getCore(IBridgeToMainPluginCore::class.java)?.handleActivityReady(context as Activity)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Loaded again on each attach, so a re-attached bubble slides in again.
        animation = AnimationUtils.loadAnimation(context, R.anim.follow_guide_slide_left)
        setAnimation(animation)
        animation!!.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling and clearing the listener stops the animation and its callbacks once the view
        // is detached.
        animation?.let {
            it.cancel()
            it.setAnimationListener(null)
        }
    }

    /**
     * 更新View
     */
    fun showBubble(title: String, content: String = "快快发言让主播看见你"){
        findViewById<TextView?>(R.id.bubblewordTv)?.text = title
        findViewById<TextView?>(R.id.bubbleTipTv)?.text = content
    }

    companion object {
        private const val TAG = "HotwordBubbleView"
    }
}
