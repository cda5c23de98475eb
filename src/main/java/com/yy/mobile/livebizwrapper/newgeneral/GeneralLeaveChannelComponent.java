/*
 * Provides a live room's exit button and decides what leaving does. onCreate requests a business
 * holder, reads extra channel info from the launching intent and gets the more-entrance manager;
 * the holder arrives later through a callback. Button clicks and pre-leave bus events both go
 * through handleLeave. handleLeave tries the active-user popup first, then lets an available
 * holder decide, and otherwise calls exitChannel. Orientation, configuration, view and destroy
 * callbacks reach the more-entrance manager when it exists.
 */
package com.yy.mobile.livebizwrapper.newgeneral;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.livebizwrapper.audience.DefaultOnlineAudienceBizHolder;
import com.yy.mobile.livebizwrapper.audience.IMoreLiveEntranceManagerCore;
import com.yy.mobile.livebizwrapper.audience.IOnlineAudienceBizHolder;
import com.yy.mobile.livebizwrapper.component.LiveBizComponentLinkProvider;
import com.yy.mobile.livebizwrapper.micaudience.event.IMicAudienceClient_onPreLeaveChannel_EventArgs;
import com.yy.mobile.livebizwrapper.slidefunction.core.IActiveUserCore;
import com.yy.mobile.livebizwrapper.statistic.GameTplStatisticModel;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用退出按钮, 详见{@link Component}.
 */
public class GeneralLeaveChannelComponent extends Component
        implements View.OnClickListener, LiveBizComponentLinkProvider.OnHolderCreatedWithDefaultListener<IOnlineAudienceBizHolder> {

    public static final String TAG = "GeneralLeaveChannelComponent";
    public ImageView leaveButton;

    public View rootView = null;
    /**
     * 当前直播间的额外信息
     */
    public Map<String, String> extendInfo = new HashMap<>();
    /** 更多直播入口管理器 */
    public IMoreLiveEntranceManagerCore moreEntranceManager;

    /**
     * Queried on every call, so handleLeave sees the core's current flag rather than a cached one.
     */
    private boolean hasActiveUserPopup() {
        return CoreFactory.getCore(IActiveUserCore.class).isActiveUserEnabled();
    }

    public EventBinder mEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and kept, so unbinding and binding again reuse the same
        // instance.
        if (mEventBinder == null) {
            mEventBinder = new GeneralLeaveChannelComponent$$EventBinder();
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

    @Override
    public void onOrientationChanged(boolean isPortrait) {
        super.onOrientationChanged(isPortrait);
        if (moreEntranceManager != null) {
            moreEntranceManager.onOrientationChanged(isPortrait);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (moreEntranceManager != null) {
            moreEntranceManager.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Stays null until a holder callback sets it; while it is null or unavailable, handleLeave and
     * exitChannel fall back to the default leave path.
     */
    public IOnlineAudienceBizHolder bizHolder;

    @Override
    public Class<IOnlineAudienceBizHolder> getHolderClass() {
        return IOnlineAudienceBizHolder.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // DefaultOnlineAudienceBizHolder is the fallback class; the result arrives through
        // onHolderCreated or onDefaultHolderCreated, and onDestroy cancels a still-pending
        // request.
        LiveBizComponentLinkProvider.INSTANCE.callCreateHolder(this, DefaultOnlineAudienceBizHolder.class);

        if (getActivity().getIntent() != null) {
            Bundle bundle = getActivity().getIntent().getExtras();
            if (bundle != null) {
                extendInfo = (Map<String, String>) bundle.get("channel_mobile_extend_info");
            }
        }
        moreEntranceManager = CoreFactory.getCore(IMoreLiveEntranceManagerCore.class);

    }

    public int getLayoutId() {
        return R.layout.fragment_general_leave_channnel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        leaveButton = (ImageView) rootView.findViewById(R.id.channel_leave);
        leaveButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending holder request, detaches the holder from this lifecycle, then clears
        // the manager's state under this component's hashCode, the key registered in
        // onViewCreated.
        LiveBizComponentLinkProvider.INSTANCE.cancelCreateHolder(this);
        if (bizHolder != null) {
            bizHolder.detach(getLifecycle());
        }
        if (moreEntranceManager != null) {
            moreEntranceManager.onDestroyTag(hashCode());
        }

    }

    /**
     * 处理离开频道，优先弹出活跃用户推荐，其次交给业务holder处理，否则直接退出频道
     * @param clickExitButton 是否是点击退出按钮
     */
    public boolean handleLeave(boolean isMic, boolean clickExitButton) {
        // The popup check comes first, so an enabled active-user popup consumes the leave attempt
        // and returns true even when the popup component is null.
        if(hasActiveUserPopup()){
            MLog.info(TAG, "pop active user recommend");
            PopupComponent component = CoreFactory.getCore(IActiveUserCore.class).getPopupComponent();
            if (component != null){
                component.show(getChildFragmentManager(), component.getClass().getSimpleName());
                CoreFactory.getCore(IActiveUserCore.class).setActiveUserEnabled(true);
            }
            return true;
        } else if (CoreFactory.getCore(IActiveUserCore.class).isActiveUserVisible()) {
            MLog.info(TAG, "isAlreadyPopInCurChannel Do not show other guides");
            exitChannel();
            return true;
        }

        if (bizHolder != null && bizHolder.isAvailable()) {
            // The holder's answer is the only way handleLeave can return false; every other branch
            // returns true.
            return bizHolder.onPreLeaveChannel(isMic, clickExitButton, extendInfo);
        } else {
            exitChannel();
        }
        return true;
    }

    private void exitChannel() {
        if (bizHolder != null && bizHolder.isAvailable()) {
            bizHolder.leaveChannelDirect();
        } else {
            // Without a usable holder, the component reports its destruction, finishes the
            // activity if it is still valid, and then leaves the channel.
            GameTplStatisticModel.getInstance().reportComponentDestroy(getContext());

            if (checkActivityValid() && getActivity() != null) {
                getActivity().finish();
            }

            ChannelApi.Factory.get().leaveChannel();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.channel_leave) {
            MLog.info(TAG, "click exit live room button");
            handleLeave(false, true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (moreEntranceManager != null) {
            moreEntranceManager.onComponentViewCreated(hashCode(), (ViewGroup)view.getParent(), this);
        }
    }

    public void onPreLeaveChannel(IMicAudienceClient_onPreLeaveChannel_EventArgs busEventArgs) {
        MLog.info(TAG, "onLeaveChannel called with: busEventArgs = [" + busEventArgs + "]");
        // Bus-driven leaves also pass clickExitButton as true, so a holder cannot tell them from a
        // button press by that flag.
        handleLeave(busEventArgs.micEnabled, true);
    }

    @Override
    public void onHolderCreated(IOnlineAudienceBizHolder bizHolder) {
        this.bizHolder = bizHolder;
        // Only a holder delivered here is attached to the activity and lifecycle; a default holder
        // is stored without attaching, while onDestroy detaches whichever holder is set.
        bizHolder.attach(getActivity(), getLifecycle());
    }

    @Override
    public void onDefaultHolderCreated(IOnlineAudienceBizHolder bizHolder) {
        this.bizHolder = bizHolder;
    }
}
