/*
 * Shows the top background image of the general room. The presenter fetches the background URL
 * when the component is created, when a channel is joined and when channel info changes, then
 * calls showBackground, which loads the image with Glide. A BasicChannelBackgroundChangeEvent with
 * a non-empty URL skips the request and shows its image directly. The image view is looked up in
 * onCreateView, so nothing is drawn before that runs. Bus events reach the handlers through the
 * event binder set up in onEventBind.
 */
package com.yy.mobile.ui.newgeneral

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.yy.android.sniper.annotation.mvp.DelegateBind
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

@DelegateBind(presenter = NewGeneralBgPresenter::class)
class NewGeneralBgComponent : Component<NewGeneralBgPresenter, NewGeneralBgComponent>() {
    var rootView: View? = null
    private var topBgImageView: ImageView? = null
    private var topBgSecondaryView: View? = null
    private var mEventBinder: EventBinder<NewGeneralBgComponent>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPresenter.requestGeneralRoomBg()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated layout is not attached to container here; it is only returned.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_bg_new_general_room, container, false)
        topBgImageView = rootView?.findViewById(R.id.iv_top_bg)
        topBgSecondaryView = rootView?.findViewById(R.id.iv_top_bg2)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    fun showBackground(bgUrl: String) {
        // Glide.with needs a context, so without one the URL is ignored and both views keep their
        // current state.
        if (context != null) {
            // The secondary view is hidden first, so only the loaded image shows as the
            // background.
            topBgSecondaryView?.visibility = View.GONE
            topBgImageView?.let {
                Glide.with(context!!).load(bgUrl).into(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and then reused, so binding again after onEventUnBind goes
        // through the same instance.
        if (mEventBinder == null) {
            mEventBinder = `NewGeneralBgComponent$$EventBinder`()
        }
        mEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mEventBinder?.unBindEvent()
    }

    fun onUpdateCurrentChannelInfo(busEventArgs: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        val channelInfo = busEventArgs.newInfo
        MLog.debug(TAG, "updateCurrentChannelInfo: $channelInfo")
        // A null newInfo carries no channel to query, so no request is made.
        if (channelInfo != null) {
            mPresenter.requestGeneralRoomBg()
        }
    }

    fun onBasicChannelBackgroundChangeEvent(busEventArgs: BasicChannelBackgroundChangeEvent) {
        // A null or empty URL is ignored, and the current background stays in place.
        if (!busEventArgs.imageUrl.isNullOrEmpty()) {
            showBackground(busEventArgs.imageUrl!!)
        }
    }

    fun onJoinChannelSuccess(busEventArgs: IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
        // Joining a channel changes the sid and ssid that the request reads, so the background is
        // fetched again.
        mPresenter.requestGeneralRoomBg()
    }

    companion object {
        const val TAG = "NewGeneralBgComponent"
    }
}
