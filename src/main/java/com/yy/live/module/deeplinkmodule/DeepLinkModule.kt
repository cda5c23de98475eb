/*
 * A live-room module that shows and hides a back-to-previous-app view through DeepLinkBackManager.
 * init stores the module context and allocates a container, and onCreateView uses that container
 * to show the view when the manager allows it. Join-channel and leave-channel events come in
 * through DeepLinkModuleEventBinder, which is bound in onEventBind. Those events and orientation
 * changes hide the view if the manager asks for it, and onDispose removes it. addBackView is a
 * separate path that inflates a layout straight into a content view that the caller passes in.
 */
package com.yy.live.module.deeplinkmodule

import android.app.Activity
import android.content.res.Resources
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes

import com.yy.android.sniper.api.event.EventBinder
import com.yy.live.basic.ELBasicModule
import com.yy.live.basic.module.management.ELModuleContext
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.ui.deeplink.DeepLinkBackManager
import com.yy.mobile.ui.deeplink.DeeplinkUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class DeepLinkModule : ELBasicModule<Any>() {

    companion object {
        const val TAG = "DeepLinkModule"
    }

    /**
     * Holds the view most recently created by onCreateView, createBackView or addBackView;
     * onDispose sets it back to null.
     */
    @JvmField
    var backView: ViewGroup? = null

    /**
     * Stays null when init receives a null context, and then neither onCreateView nor
     * createBackView creates a view.
     */
    @JvmField
    var container: ViewGroup? = null

    @JvmField
    var moduleContext: ELModuleContext? = null

    /**
     * Created on the first bind and reused after that, so bind, unbind and bind again work with
     * one binder object.
     */
    @JvmField
    var eventBinder: EventBinder<DeepLinkModule>? = null

    @DrawableRes
    private fun getBackIconResId(): Int {
        return R.drawable.ic_dplink_back_gray
    }

    @DrawableRes
    private fun getThirdBackgroundResId(): Int {
        return R.drawable.hp_bg_dplink_iqiyi
    }

    override fun onEventBind() {
        super.onEventBind()
        if (eventBinder == null) {
            eventBinder = DeepLinkModuleEventBinder()
        }
        eventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        if (eventBinder != null) {
            eventBinder!!.unBindEvent()
        }
    }

    override fun init(moduleContext: ELModuleContext?, moduleName: String?) {
        super.init(moduleContext, moduleName)
        this.moduleContext = moduleContext
        // init must run before onCreateView, because the view is only shown inside this container.
        container = moduleContext?.allocateLayout(this)
        MLog.info(TAG, "init")
    }

    override fun onCreateView() {
        super.onCreateView()
        MLog.info(TAG, "onCreateView")
        // The view is shown only when the manager allows it, so a module can be created without
        // the back view ever appearing.
        if (DeepLinkBackManager.instance.canShowDpBackView()) {
            val container = this.container
            if (container != null) {
                // 140 dp is turned into pixels with the screen density, so a density of 3.0 gives
                // 420; if there is no app context, the system resources are used.
                backView = DeepLinkBackManager.instance
                    .showComponentView(mContext, container, (140 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt())
            }
        }
    }

    override fun onDispose() {
        super.onDispose()
        // The manager removes the view first, and then the module drops its own reference.
        DeepLinkBackManager.instance.removeBackView()
        backView = null
    }

    fun onJoinChannelSuccess(event: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess")
        closeBackIfShowing()
    }

    override fun onOrientationChanges(isPortrait: Boolean) {
        MLog.info(TAG, "onOrientationChanges")
        closeBackIfShowing()
    }

    private fun closeBackIfShowing() {
        // Hiding depends on the manager's flag, so a join, leave or rotation can leave the view
        // shown.
        if (DeepLinkBackManager.instance.isNeedHideBtnViewValue()) {
            DeepLinkBackManager.instance.hideBackView()
        }
    }

    /**
     * This repeats the onCreateView logic but skips the canShowDpBackView check.
     */
    private fun createBackView() {
        val container = this.container
        if (container != null) {
            backView = DeepLinkBackManager.instance
                .showComponentView(mContext, container, (140 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt())
        }
    }

    fun addBackView(context: Activity, contentView: ViewGroup, bottomMargin: Int) {
        // A 32 dp height becomes pixels the same way, so a density of 2.0 gives 64.
        val height = (32 * (BasicConfig.getInstance()?.appContext?.resources ?: Resources.getSystem()).displayMetrics.density).toInt()
        // The layout is inflated without a parent, so the layout params of its XML root are not
        // used, and the size comes from the params built below.
        backView = LayoutInflater.from(context).inflate(R.layout.hp_layout_dplink_back_to_third_new, null) as ViewGroup
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            height)
        // This rule and the bottom margin lift the view bottomMargin pixels above the bottom edge,
        // but only when contentView is a RelativeLayout.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        layoutParams.bottomMargin = bottomMargin
        contentView.addView(backView, layoutParams)
        backView?.let {
            val container = it.findViewById<LinearLayout>(R.id.dpLinkBackContainer)
            container.setBackgroundResource(getThirdBackgroundResId())
            // A tap calls only DeeplinkUtils.reportShow.
            container.setOnClickListener { DeeplinkUtils.reportShow() }
            val thirdName = it.findViewById<TextView>(R.id.dpLinkBackThirdNameTv)
            thirdName.text = getBackText()
            it.findViewById<ImageView>(R.id.dpLinkBackIv).setImageResource(getBackIconResId())
            val thirdIconIv = it.findViewById<ImageView>(R.id.dpLinkBackThirdIv)
            if (!TextUtils.isEmpty("百度")) {
                thirdIconIv.visibility = View.VISIBLE
            } else {
                thirdIconIv.visibility = View.GONE
            }
        }
    }

    private fun getBackText(): String {
        return "返回百度"
    }

    fun onLeaveCurrentChannel(busEventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.info(TAG, "leaveCurrentChannel")
        closeBackIfShowing()
    }
}
