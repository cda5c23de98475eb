/*
 * Component that inflates its layout, hands view lifecycle steps to NewUserVoicePresenter and
 * receives video play status events through its generated event binder. On view creation it keeps
 * the inflated root as contentView and asks the presenter to bind. On destroy it asks the
 * presenter to unbind after the base class has torn down. onEventBind and onEventUnBind attach and
 * detach the binder, whose single event leads only to a log line.
 */
package com.yy.newuserlink

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName
import com.duowan.mobile.basemedia.watchlive.template.generate.CanRemove
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.sdkwrapper.flowmanagement.event.audience.playstatus.AudienceVideoPlayStatusEvent
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

@ComponentName(value = "新用户嘉宾端组件")
@DelegateBind(presenter = NewUserVoicePresenter::class)
@CanRemove
class NewUserVoiceGuestComponent : Component<NewUserVoicePresenter, INewUserVoiceView>(),
    INewUserVoiceView {
    private var mEventBinder: EventBinder<NewUserVoiceGuestComponent>? = null
    private var contentView: ViewGroup? = null

    companion object {
        const val TAG = "NewUserVoiceGuestComponent"
    }

    /**
     * Called by the event binder for each AudienceVideoPlayStatusEvent; it only logs the event.
     */
    fun onVideoPlayStatusChanged(event: AudienceVideoPlayStatusEvent) {
        MLog.info(NewUserVoiceGuestComponent.TAG, "onVideoPlayStatusChanged called with: event = [" + event + "]")
    }

    override fun getHostContext(): Context? {
        return context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val start = System.currentTimeMillis()
        val rootView = inflater.inflate(R.layout.new_user_guest_component_layout, container, false)
        // The cast requires the layout root to be a ViewGroup; any other root type throws
        // ClassCastException here.
        this.contentView = rootView as ViewGroup
        // Elapsed milliseconds of the inflate alone, measured from start.
        MLog.info(TAG, "inflate view time = ${System.currentTimeMillis() - start}")
        // If presenter is null, the safe call skips the presenter's create step.
        presenter?.handleCreateView()

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.handleDestroyView()
    }


    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and reused on later bind and unbind cycles.
        if (mEventBinder == null) {
            mEventBinder = `NewUserVoiceGuestComponent$$EventBinder`()
        }
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }


}
