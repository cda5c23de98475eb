/*
 * Presenter for the love-live info panel, extending the common live-info presenter.
 * AnchorInfoUpdate events, delivered by its event binder, set the anchor uid in use. A uid of zero
 * switches to the empty mic-mode display. A positive uid requests user details and subscription
 * state. getLatestAnchorUid prefers that uid over the live room data center's current anchor. The
 * anchor area shows only when the social plugin is present and enabled and the screen is not
 * landscape. Channel-id visibility events go straight to the view.
 */
package com.yy.mobile.ui.programinfo.v2;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.mobile.liveapi.anchortab.AnchorMomentShowApi;
import com.yy.mobile.liveapi.anchortab.ISocialPlugin;
import com.yy.mobile.liveapi.social.events.AnchorInfoUpdate_EventArgs;
import com.yy.mobile.liveapi.social.events.SocialProgramInfoChannleIdVisible_EventArgs;
import com.yy.mobile.livebizwrapper.programinfo.presenter.CommonLiveInfoPresenter;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.union.builtin.R;

public class YYLoveLiveInfoPresenter extends CommonLiveInfoPresenter<IYYLoveLiveInfoView> {
    public static final String TAG45 = "YYLoveLiveInfoPresenter";

    public EventBinder eventBinder;

    /**
     * Zero means no anchor from an update event; getLatestAnchorUid then falls back to the live
     * room state.
     */
    public long anchorUid = 0L;

    @Override
    public long getLatestAnchorUid() {
        // For example, after an update with uid 123 this returns 123 even if the room state names
        // another anchor; after an update with uid 0 it returns the room state's anchor.
        if (anchorUid>0) {
            return anchorUid;
        }
        return LiveRoomDataCenter.INSTANCE.getState().getCurrentAnchorUid();
    }

    @Override
    public void hideNoAvatarInfo() {
        super.hideNoAvatarInfo();
        if (null != getView() && checkActivityValid()) {
            // With no anchor the description shows the idle text; with one it shows the loading
            // text until details arrive.
            if (getLatestAnchorUid() == 0) {
                getView().setDescription(
                        context.getString(R.string.str_default_idle_nick));
            } else {
                getView().setDescription(
                        context.getString(R.string.str_default_loading_nick));
            }
        }
    }

    @Override
    public void resetData() {
        MLog.info(TAG45, "resetData");
        entUserInfo = null;
        anchorInfoShown = false;
        isFollowed = false;
        hasAnchorInfo = false;
        anchorInfoRequested = false;
        anchorNickname = null;
        anchorAvatar = null;
    }


    @Override
    public boolean handleJoinChannelError() {
      // Returns true only when the AnchorMomentShowApi is registered and its social plugin exists
      // and is enabled; otherwise false.
      if(null!=CoreApiManager.getInstance().getApi(AnchorMomentShowApi.class)){
          ISocialPlugin plugin=CoreApiManager.getInstance().getApi(AnchorMomentShowApi.class).getSocialPlugin();
          if(null!=plugin&&plugin.isEnabled()){
              return true;
          }
      }
        return false;
    }

    public void onChannelIdVisible(SocialProgramInfoChannleIdVisible_EventArgs args) {
        MLog.info(TAG45, "onChannelIdVisible: " + args.visible);
        if (getView() != null) {
            // The same flag both allows showing the channel id and shows or hides it.
            getView().setChannelIdShowEnabled(args.visible);
            getView().setChannelIdVisible(args.visible);
        }
    }

    @Override
    public boolean isAnchorAreaShown() {
        // The anchor area depends on the social plugin check and is hidden in landscape whatever
        // the plugin state.
        return handleJoinChannelError()&&!isLandscape();
    }

    public void onAnchorInfoUpdate(AnchorInfoUpdate_EventArgs args) {
        MLog.info(TAG45, "onAnchorInfoUpdate: " + "uid=" + args.uid);
        // A negative uid matches neither branch and leaves all state unchanged.
        if(args.uid==0){
            setUsingAnchorUid(0);
            anchorUid=0;
            initMicModeEmptyInfo();
        }else if(args.uid>0){
            setUsingAnchorUid(args.uid);
            anchorUid=args.uid;
            // Both requests are tagged with the event name as their source.
            reqUserDetailInfo("onAnchorInfoUpdate");
            requestSubscribe("onAnchorInfoUpdate");
        }

    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across rebinds.
        if (eventBinder == null) {
            eventBinder = new YYLoveLiveInfoPresenter$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
