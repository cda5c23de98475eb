/*
 * Hosts one of two child fragments for live room info, official or general, chosen by whether the
 * current channel is official. loadLiveInfoComponent compares the wanted type with loadedCompType
 * and replaces the child in the container only when the type changes. It is called when the view
 * is created, on join-channel progress and success, and on pre-join events, which reach the
 * component through the generated event binder. isOfficialChannel uses the joining channel id when
 * the current top channel id is 0, then asks IChannelOfficialInfoCore. onDetach resets the type so
 * a recreated view loads a child again.
 */
package com.yy.mobile.livebizwrapper.programinfo.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelProgress_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;

/**
 * 直播间信息支持页面层
 */
public abstract class AbsLiveInfoTransitionComponent extends Component {
    public static final String TAG = "AbsLiveInfoTransitionComponent";

    /** 当前加载的直播间信息组件类型 */
    private enum LoadedCompType {
        /**
         * No child has been loaded into the container yet, so the next load always creates one.
         */
        INIT,
        GENERAL,
        OFFOCIAL
    }

    public View rootView;
    public EventBinder mEventBinder;

    public static final String LOADED_COMP_TAG_KEY = "LOADED_LIVEINFO_COMP_TAG";

    /**
     * Records which child is loaded so repeated events do not replace a fragment of the same type.
     */
    public LoadedCompType loadedCompType = LoadedCompType.INIT;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        long time = System.currentTimeMillis();
        rootView = inflater.inflate(R.layout.fragment_live_info_transition_component, container, false);
        MLog.info(TAG, "inflate view time = " +  (System.currentTimeMillis() - time));
        return rootView;
    }

    /**
     * Subclasses supply the general info fragment; a new instance is expected on each call.
     */
    public abstract Fragment createGeneralComponent();

    public Fragment createOfficialComponent() {
        return OfficialLiveInfoComponent.newInstance();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 重置已加载的组件类型，重建后重新加载fragment
        loadedCompType = LoadedCompType.INIT;
    }

    /**
     * Example: from INIT with isOfficial true, an official fragment is created and the type
     * becomes OFFOCIAL. Another call with true creates nothing. A later call with false creates a
     * general fragment. The transaction is committed only when a new fragment was made.
     */
    private void loadLiveInfoComponent(boolean isOfficial) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        MLog.infoTagged(TAG, "loadLiveInfoComponent: isOfficial=%s, mLoadedCompType=%s", isOfficial, loadedCompType);
        try {
            Fragment pendingLoadComp = null;
            // Any failure while creating or replacing the child is caught and logged, so an event
            // handler does not crash the host.
            if (loadedCompType == LoadedCompType.INIT) {
                pendingLoadComp = isOfficial ? createOfficialComponent() : createGeneralComponent();
                this.loadedCompType = isOfficial ? LoadedCompType.OFFOCIAL : LoadedCompType.GENERAL;
            } else if (isOfficial && loadedCompType != LoadedCompType.OFFOCIAL) {
                pendingLoadComp = createOfficialComponent();
                this.loadedCompType = LoadedCompType.OFFOCIAL;
            } else if (!isOfficial && loadedCompType != LoadedCompType.GENERAL) {
                pendingLoadComp = createGeneralComponent();
                this.loadedCompType = LoadedCompType.GENERAL;
            }

            MLog.info(TAG, "loadLiveInfoComponent: pendingLoadComp=" + pendingLoadComp + "， fragmentManager" +
                    "=" + fragmentManager);
            if (pendingLoadComp != null) {
                MLog.warnTagged(TAG, "loadLiveInfoComponent: pending load new LiveInfoComponent, mLoadedCompType=%s"
                        , loadedCompType);
                // Adding the fragment under LOADED_COMP_TAG_KEY keeps one tagged child in the
                // container. commitAllowingStateLoss lets the replace run even after state has
                // been saved, as can happen when a bus event arrives while the screen is stopped,
                // though the change may be lost on restore.
                transaction.replace(R.id.ll_live_info_component_container, pendingLoadComp, LOADED_COMP_TAG_KEY).commitAllowingStateLoss();
            }

        } catch (Throwable e) {
            MLog.error(TAG, "loadLiveInfoComponent: error=" + e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On first display the current channel's top id decides which child is shown.
        long topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        loadLiveInfoComponent(isOfficialChannel(topSid));
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused. Binding again while already bound does nothing
        // because of its compareAndSet guard.
        if (mEventBinder == null) {
            mEventBinder = new AbsLiveInfoTransitionComponent$$EventBinder();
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

    private boolean isOfficialChannel(long topSid) {
        long joiningSid = ChannelApi.Factory.get().getJoiningTopSid();
        MLog.infoTagged(TAG, "isOfficialChannel: topSid=%s, joiningSid=%s", topSid, joiningSid);
        // A 0 top id means no channel is entered yet, so the joining one is checked. For example,
        // topSid 0 and joiningSid 123 check 123.
        topSid = (topSid == 0) ? joiningSid : topSid; // topSid为0时使用要进入的频道id
        // Returns false if IChannelOfficialInfoCore is unavailable, so the general child is used.
        boolean isOfficial = CoreFactory.getCore(IChannelOfficialInfoCore.class) != null && CoreFactory
                .getCore(IChannelOfficialInfoCore.class).isOfficialChannel(topSid);
        MLog.infoTagged(TAG, "isOfficialChannel: isOfficial=%s", isOfficial);
        return isOfficial;
    }

    /**
     * Reloads only while the activity is valid. If the type has not changed, the child is left as
     * it is.
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs evt) {
        MLog.info(TAG, "onJoinChannelSuccess:");
        if (checkActivityValid()) {
            loadLiveInfoComponent(isOfficialChannel(ChannelApi.Factory.get().getCurrentChannelInfo().topSid));
        }
    }

    public void onJoinChannelProgress(IChannelLinkClient_onJoinChannelProgress_EventArgs evt) {
        // The event fields are only logged; officiality is read from the current channel info
        // instead.
        MLog.infoTagged(TAG, "onJoinChannelProgress: topSid=%s, subSid=%s, templateId=%s", evt.getTopSid(), evt.getSubSid(),
                evt.getTemplateId());
        if (checkActivityValid()) {
            loadLiveInfoComponent(isOfficialChannel(ChannelApi.Factory.get().getCurrentChannelInfo().topSid));
        }
    }

    /**
     * Uses the sid carried by the event, parsed with safeParseLong. Unlike the join handlers, it
     * does not call checkActivityValid first.
     */
    public void onPreJoinChannel(PreJoinChannelEvent event) {
        MLog.infoTagged(TAG, "onPreJoinChannel data:%s", event.getData());
        if (event.getData() != null) {
            long curSid = StringUtils.safeParseLong(event.getData().getSid());
            boolean isOfficial = isOfficialChannel(curSid);
            MLog.infoTagged(TAG, "onPreJoinChannel isOfficial=%s", isOfficial);
            loadLiveInfoComponent(isOfficial);
        }
    }
}
