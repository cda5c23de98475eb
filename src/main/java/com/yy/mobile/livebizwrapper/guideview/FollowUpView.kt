/*
 * Shows a follow-up suggestion with a title and a message that the user can tap to send that
 * message to public chat. showFollowUp fills the two text views and reports a show event. A tap
 * removes the view and then takes one of two paths. With an available account it sends the shown
 * content through a SendChatPresenter and posts a LiteChatSendMessageEvent. Otherwise it hands the
 * hosting Activity to the main-plugin bridge core. Both paths report a click event to page 56003.
 * dismissFollowUp pauses the follow-up core and stops the animation started by
 * startSlideAnimation.
 */
package com.yy.mobile.livebizwrapper.guideview

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.chatinput.SendChatPresenter
import com.yy.mobile.livebizwrapper.chatscreen.IPublicChatFollowUpCore
import com.yy.mobile.livebizwrapper.events.LiteChatSendMessageEvent
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.businesstranport.IBridgeToMainPluginCore

class FollowUpView : RelativeLayout{



    var slideAnimation: Animation? = null

    /**
     * Created in initView, so it is non-null after either constructor.
     */
    var chatPresenter:SendChatPresenter?=null

    constructor(context: Context?):super(context){
        initView()
    }

    constructor(context: Context?,attrs: AttributeSet?):super(context,attrs){
        initView()
    }

    companion object {

        private val TAG="[跟帖-FollowUpView]"
    }

    private fun handleClick(){


        val parent = this.parent
        if (parent!=null) {
            (parent as ViewGroup).removeView(this)
        }

        // Sending needs an available account; without one, no message goes out.
        if (LoginUtil.isAccountAvailable()){
            val content_tv= this.findViewById<EmotionTextView>(R.id.content_tv)
            if (content_tv!=null){
                val content = content_tv.getText().toString()
                // Empty content sends nothing and posts no event.
                if (content.length> 0){
                    chatPresenter?.sendMessage(content_tv.text.toString(),null, booleanArrayOf(false),"0")
                    RxBus.getDefault().post(LiteChatSendMessageEvent("send_message"))
                }

            }
        }else{

            // The bridge call runs only when the view's context is an Activity and the core
            // exists.
            if (this.getContext()is Activity) {
                val iBridge: IBridgeToMainPluginCore? = CoreFactory.getCore(IBridgeToMainPluginCore::class.java)
                iBridge?.handleActivityReady(this.getContext() as Activity)
            }

        }

        MLog.info("FollowUpView","handleClick")
        // Reported on every tap, whether or not a message was sent.
        reportEvent("0010")
    }

    private fun initView() {
        chatPresenter=SendChatPresenter(context)
        inflate(context,R.layout.layout_follow_up,this)
        this.setOnClickListener { handleClick() }
    }


    /**
     * Does not remove the view. It pauses the follow-up core and cancels the animation, which
     * stays null if startSlideAnimation never ran.
     */
    fun dismissFollowUp() {
        val follow_up_core=CoreFactory.getCore(IPublicChatFollowUpCore::class.java)
        follow_up_core?.pause()
        if (slideAnimation!=null){
            slideAnimation!!.cancel()
            slideAnimation!!.setAnimationListener(null)
        }
    }

    /**
     * Each call loads a new animation and replaces the stored one, so dismissFollowUp cancels only
     * the latest.
     */
    fun startSlideAnimation() {
        slideAnimation = AnimationUtils.loadAnimation(context, R.anim.follow_guide_slide_left)
        this.startAnimation(slideAnimation)
    }


    /**
     * Missing title or content views are skipped, and the show event 0009 is reported either way.
     */
    fun showFollowUp(title: String, content: String) {

        val title_tv= this.findViewById<TextView>(R.id.title_tv)
        if (title_tv!=null){
            title_tv.text="$title"
        }
        val content_tv= this.findViewById<EmotionTextView>(R.id.content_tv)
        if (content_tv!=null){
            content_tv.text="$content"
        }
        MLog.info("FollowUpView", "show follow up view")
        reportEvent("0009")
    }

    /**
     * The click event 0010 carries the current channel's topSid as a "sid" property. Every other
     * key is reported without properties.
     */
    private fun reportEvent(ent_first: String) {
        if (("0010" == ent_first)) {
            val prop = Property()
            val channelLinkCore = ICoreManagerBase.getChannelLinkCore()
            prop.putString("sid", "" + channelLinkCore.getCurrentChannelInfo().topSid)
            HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "56003", ent_first, prop)
        } else {
            HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "56003", ent_first)
        }
    }
}
