/*
 * Opens and closes web-based team PK dialogs in response to bus events. Construction binds the
 * generated event binder at once, and the binder delivers open events to openTeamPkDialog and
 * close events to closeTeamPkDialog. Each dialog that is shown is kept in a list. Close events
 * look dialogs up in that list by URL, and destory uses it to dismiss them all after unbinding
 * events.
 */
package com.yy.live.module.teampk

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.android.sniper.api.event.EmptyEventCompat
import com.yy.android.sniper.api.event.EventBinder
import com.yy.live.module.pk.pop.PKCommonComponent
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.garvato.core.channel.ChannelState
import com.garvato.event.teampk.WebCloseTeamPkWebComponentApi
import com.garvato.event.teampk.WebOpenTeamPkWebComponentApi

class TeamPkDialogController: EmptyEventCompat() {

    private val tag = "TeamPkDialogController"

    private var eventBinder: EventBinder<TeamPkDialogController>? = null

    private val components = mutableListOf<PKCommonComponent>()

    init {
        onEventBind()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused on later rebinds.
        if (eventBinder == null) {
            eventBinder = `TeamPkDialogController$$EventBinder`()
        }
        eventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        eventBinder?.unBindEvent()
    }

    fun openTeamPkDialog(event: WebOpenTeamPkWebComponentApi) {
        val activity = YYActivityManager.INSTANCE.getCurrentActivity()
        // Showing a dialog needs the fragment manager of a live FragmentActivity, so without one
        // the event is dropped.
        if (activity == null || activity.isFinishing || activity !is FragmentActivity) {
            return
        }
        // Adds a hash prefix when none is present, so "FF0000" becomes "#FF0000" and "#FF0000" is
        // kept as it is.
        val backgroundColor = if (event.extra.contains("#")) {
            event.extra
        } else {
            "#${event.extra}"
        }
        val component =
            PKCommonComponent.newInstance(
                bundleOf(
                    "URL" to event.url,
                    "BUNDLE_WIDTH" to event.width,
                    "BUNDLE_HEIGHT" to event.height,
                    "BUNDLE_BACKGROUNDCOLOR" to backgroundColor,
                    "BUNDLE_ALPHA" to event.alpha,
                    "BUNDLE_TAG" to event.componentId,
                )
            )


        val state = ChannelApi.Factory.get().channelState
        MLog.info(tag, "#startCommonebDialog api mState : $state")
        // The component is shown and tracked only while in a channel; otherwise it is built and
        // then discarded.
        if ( state == ChannelState.In_Channel) {
            component.showCommonScreen(activity.supportFragmentManager)
            components.add(component)
        }
    }

    fun closeTeamPkDialog(event: WebCloseTeamPkWebComponentApi) {
        MLog.info(tag, "closeTeamPkbDialog, tag:${event.componentId}")
        if (event.componentId.isEmpty()) {
            return
        }
        // Matches on each component's current URL. Dismissed components stay in the list until
        // destory clears it.
        components.forEach {
            val url = it.getCurrentUrl()
            if (event.componentId == url) {
                it.dismiss()
            }
        }
    }

    /**
     * Unbinds events, then dismisses every tracked component and empties the list.
     */
    fun destory() {
        onEventUnBind()
        components.forEach {
            it.dismiss()
        }
        components.clear()
    }
}
