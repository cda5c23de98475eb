/*
 * Hosts the free-mic speaker area of a live channel. onCreateView inflates the container layout,
 * places a NewMicFreedomSpeakerComponent into it through the child FragmentManager and sets the
 * top margin by channel type. The event binder delivers channel-info updates to
 * onUpdateCurrentChannelInfo, which shows the component while the user is in the channel and hides
 * it otherwise. onEventBind and onEventUnBind start and stop that delivery.
 */
package com.yy.mobile.ui.mic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.channel.ChannelState;

public class NewMicFreedomComponent extends Component {

    public static final String TAG = "NewMicFreedomComponent";
    public static final String freedomSpeakerTag = "tag_freedom_speaker";
    public static final String micOrderOrOnlineTag = "tag_mic_order_or_online";

    /**
     * Both margins are converted from dp once, when the class is loaded: 111dp for an OW channel
     * and 80dp otherwise.
     */
    public static final int topMarginOw = ScreenUtil.getInstance().dpToPx(111);
    public static final int topMarginDefault = ScreenUtil.getInstance().dpToPx(80);

    public boolean initialized = false;

    public EventBinder mEventBinder;
    private void addFreedomSpeaker(int containerId, FragmentManager childManager){
        FragmentTransaction ft = childManager.beginTransaction();
        // Looking the child up by tag keeps a restored or earlier speaker fragment from being
        // added a second time; an existing one is only shown.
        Fragment freedomComponent = childManager.findFragmentByTag(freedomSpeakerTag);
        if(freedomComponent == null) {
            ft.add(containerId, new NewMicFreedomSpeakerComponent(), freedomSpeakerTag);
        }else{
            ft.show(freedomComponent);
        }
        // commitAllowingStateLoss lets this run even after the host state has been saved, at the
        // cost that the transaction may not be kept in the saved state.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_basic_mic_freedom_new, container, false);
        addFreedomSpeaker(R.id.mic_freedom_speaker, getChildFragmentManager());
        if(ChannelLoginPowerApi.Factory.get().isChannelOW()){
            // The cast requires root to carry FrameLayout.LayoutParams, which inflate takes from
            // the passed container. The container must therefore produce that type, and a null
            // container leaves the params null.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)root.getLayoutParams();
            layoutParams.topMargin = topMarginOw;
        }else{
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)root.getLayoutParams();
            layoutParams.topMargin = topMarginDefault;
        }
        return root;
    }

    public void onUpdateCurrentChannelInfo(IChannelLinkClient_updateCurrentChannelInfo_EventArgs info){
        MLog.debug(TAG, "#updateCurrentChannelInfo info = %s", info.getNewInfo());
        // Only In_Channel shows the component, and every other channel state hides it.
        if (ChannelApi.Factory.get().getChannelState() == ChannelState.In_Channel) {
            MLog.info(TAG, "#updateCurrentChannelInfo showSelf");
            showSelf();
        } else {
            MLog.info(TAG, "#updateCurrentChannelInfo hideSelf");
            hideSelf();
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created lazily once and then reused; a repeated bind is ignored by the
        // binder's own compareAndSet guard while its flag is set.
        if (mEventBinder == null) {
            mEventBinder = new NewMicFreedomComponent$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
