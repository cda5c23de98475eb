/*
 * Shows a tappable guide that slides in when attached and removes itself when tapped. A tap
 * detaches the view from its parent. It then posts, on the RxBus default bus, a web-view broadcast
 * event whose JSON type is HotVoteChatEvent. The slide animation is loaded on each attach and
 * cancelled, with its listener cleared, on detach. showContent sets the text of the tips_text
 * view.
 */
package com.yy.mobile.livebizwrapper.guideview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import com.yy.hiidostatis.api.HiidoSDK
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.event.SendWebViewBroadcastEvent
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import org.json.JSONObject

class FireVoteGuideView : RelativeLayout{
    var slideAnimation: Animation? = null

    constructor(context: Context?):super(context){
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?):super(context,attrs){
        initView()
    }

    private fun handleClick(){
        MLog.info("FireVoteGuideView","handleClick")
        // Removing itself first means a single tap hides the guide, whether or not it has a
        // parent.
        val parent = this.parent
        if (parent!=null) {
            (parent as ViewGroup).removeView(this)
        }

        reportHotVoteEvent()
    }

    /**
     * Both constructors call this. It inflates the layout into this view and makes the whole view
     * the click target.
     */
    private fun initView() {
        inflate(context, R.layout.layout_live_fire_vote_guide,this)
        this.setOnClickListener { handleClick() }
    }

    private fun reportHotVoteEvent() {
        val msgObj = JSONObject()
        msgObj.put("type", "HotVoteChatEvent")
        val webViewEvent = SendWebViewBroadcastEvent(msgObj)
        RxBus.getDefault().post(webViewEvent)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Loaded anew on each attach, so a reattached view slides in again.
        slideAnimation = AnimationUtils.loadAnimation(context, R.anim.follow_guide_slide_left)
        this.animation = slideAnimation
        slideAnimation!!.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val animation = this.slideAnimation
        // Null when the view has never been attached.
        if (animation!=null){
            animation.cancel()
            animation.setAnimationListener(null)
        }
    }

    fun showContent(content: String) {
        MLog.info("FireVoteGuideView", "show fire vote guide content:" + content)
        val tipText = this.findViewById<TextView>(R.id.tips_text)
        // Does nothing when the inflated layout has no tips_text view.
        if (tipText != null) {
            tipText.text = content
        }
    }

    private fun reportEvent(key: String) {
        var ent_first = key
        //默认事件类型上报到 pageid = 56003
        val pageid = "56003"
        val pageidHiido = HiidoSDK.instance()
        pageidHiido.reportTimesEvent(LoginUtil.getCurrentUid(), pageid, ent_first)
    }

}
