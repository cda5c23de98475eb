/*
 * Hides a fixed set of business-component views under an attached root view when a
 * pre-join-channel event arrives. It shows them again when the join succeeds or after a one-second
 * timeout, whichever comes first. attach stores the root and subscribes through the generated
 * binder, and the two event handlers call hideLevel and showLevel. Both methods share the
 * main-thread handler and its timeout runnable. onDestroy clears the root, cancels the pending
 * timeout and unbinds.
 */
package com.duowan.mobile.basemedia.watchlive.newslide.levelanim

import android.os.Handler
import android.os.Looper
import android.view.View

import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

/**
 * 进频道前隐藏业务组件，进频道成功或超时后再显示
 */
class ComponentAppearVisibleCtrl : EventCompat, IComponentAppearCtrl {
    /**
     * Null before attach and after onDestroy; while null, hideLevel and showLevel change no views,
     * but hideLevel still schedules the timeout.
     */
    private var rootView: View? = null

    /**
     * Created on the first onEventBind and reused afterwards.
     */
    var eventBinder: EventBinder<ComponentAppearVisibleCtrl>? = null

    //默认1s，超时后直接显示业务层
    private val timeoutRunnable: Runnable = object : Runnable {
        override fun run() {
            MLog.info(tag, "time out")
            showLevel()
        }
    }

    /**
     * Bound to the main looper, so the timeout runs on the UI thread, where visibility changes are
     * made.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    /**
     * A second attach replaces the root, but the binder ignores the repeated bind and keeps its
     * first subscription.
     */
    override fun attach(rootView: View) {
        this.rootView = rootView
        onEventBind()
    }

    override fun onDetach() {
    }

    /**
     * INVISIBLE keeps each view's layout space, so showing them again does not shift the
     * surrounding layout.
     */
    private fun hideLevel() {
        MLog.info(tag, "hideLevel")
        rootView?.let {
            rootView?.findViewById<View>(R.id.basic_channel_pk_component)?.visibility = View.INVISIBLE
            rootView?.findViewById<View>(R.id.basic_textsticker)?.visibility = View.INVISIBLE
            rootView?.findViewById<View>(R.id.basic_live_chat_emotion_component)?.visibility = View.INVISIBLE
            rootView?.findViewById<View>(R.id.basic_pk_bar_component)?.visibility = View.INVISIBLE
            rootView?.findViewById<View>(R.id.basic_live_bussiness_component)?.visibility = View.INVISIBLE
            rootView?.findViewById<View>(R.id.basic_live_program_component)?.visibility = View.INVISIBLE
            rootView?.findViewById<View>(R.id.basic_live_online_audience_component)?.visibility = View.INVISIBLE
            rootView?.findViewById<View>(R.id.layout_racing_track)?.visibility = View.INVISIBLE
            rootView?.findViewById<View>(R.id.basic_live_content_recommend)?.visibility = View.INVISIBLE
            rootView?.findViewById<View>(R.id.basic_plugincenter_container_component)?.visibility = View.INVISIBLE
            rootView?.findViewById<View>(R.id.layout_arena_pk)?.visibility = View.INVISIBLE
        }
        // Each call posts another timeout without removing an earlier one; removeCallbacks in
        // showLevel clears every pending copy.
        handler.postDelayed(timeoutRunnable, 1000L)
    }

    private fun showLevel() {
        MLog.info(tag, "showLevel")
        // Cancelling first means a join success at, say, 400 ms stops the 1000 ms timeout from
        // calling showLevel a second time.
        handler.removeCallbacks(timeoutRunnable)
        rootView?.let {
            rootView?.findViewById<View>(R.id.basic_channel_pk_component)?.visibility = View.VISIBLE
            rootView?.findViewById<View>(R.id.basic_textsticker)?.visibility = View.VISIBLE
            rootView?.findViewById<View>(R.id.basic_live_chat_emotion_component)?.visibility = View.VISIBLE
            rootView?.findViewById<View>(R.id.basic_pk_bar_component)?.visibility = View.VISIBLE
            rootView?.findViewById<View>(R.id.basic_live_bussiness_component)?.visibility = View.VISIBLE
            rootView?.findViewById<View>(R.id.basic_live_program_component)?.visibility = View.VISIBLE
            rootView?.findViewById<View>(R.id.basic_live_online_audience_component)?.visibility = View.VISIBLE
            rootView?.findViewById<View>(R.id.layout_racing_track)?.visibility = View.VISIBLE
            rootView?.findViewById<View>(R.id.basic_live_content_recommend)?.visibility = View.VISIBLE
            rootView?.findViewById<View>(R.id.basic_plugincenter_container_component)?.visibility = View.VISIBLE
            rootView?.findViewById<View>(R.id.layout_arena_pk)?.visibility = View.VISIBLE
        }
    }

    fun onJoinChannelSuccess(args: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        MLog.info(tag, "onJoinChannelSuccess show level")
        showLevel()
    }

    override fun onEventBind() {
        if (this.eventBinder == null) {
            this.eventBinder = `ComponentAppearVisibleCtrl$$EventBinder`()
        }

        this.eventBinder!!.bindEvent(this)
    }

    /**
     * The root is cleared before the timeout is removed; a timeout that still ran in between would
     * find no root and change no views.
     */
    override fun onDestroy() {
        rootView = null
        handler.removeCallbacks(timeoutRunnable)
        onEventUnBind()
    }

    override fun onEventUnBind() {
        if (this.eventBinder != null) {
            this.eventBinder!!.unBindEvent()
        }
    }

    fun onPreJoinChannel(event: PreJoinChannelEvent) {
        MLog.info(tag, "onPreJoinChannel hide level")
        hideLevel()
    }

    var tag = "ComponentAppearVisibleCtrl"
}
