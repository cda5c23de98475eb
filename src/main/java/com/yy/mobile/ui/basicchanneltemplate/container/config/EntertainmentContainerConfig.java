/*
 * Branch container config that puts the live room into its entertainment state and supplies
 * EntertainmentContainerPresenter as the container presenter. Init stores the channel_action route
 * and publishes the template id. Init-done resolves the top-mic uid (falling back to
 * getChannelOwUid()), writes that uid and its display name into EndorsementGroupData, navigates to
 * the route and starts the share guide. Uninit resets the template id and endorsement data and
 * disposes the router and share helpers. Init-done relies on the channelAction that init stored.
 */
package com.yy.mobile.ui.basicchanneltemplate.container.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.event.ILiveBaseFakeBottomBarVisibility;
import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity;
import com.duowan.mobile.basemedia.watchlive.template.DLContainerMvpPresenter;
import com.duowan.mobile.basemedia.watchlive.template.generate.BranchContainerConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;
import com.yy.datacenter.LiveRoomDataCenter;
import com.yy.datacenter.action.LiveRoomDataState_CurrentTemplateIdAction;
import com.yy.mobile.RxBus;
import com.yy.mobile.endorsementgroup.EndorsementGroupData;
import com.yy.mobile.livebizwrapper.guideview.followguide.LoginFollowGuideManager;
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore;
import com.yy.mobile.plugin.homeapi.TemplateIdAction;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.ui.basicchanneltemplate.presenter.EntertainmentContainerPresenter;
import com.yy.mobile.ui.basicfunction.ShareGuideManager;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.channelsecondarouter.ChannelSecondARouterHandler;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.share.ShareFrom;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;

public class EntertainmentContainerConfig extends BranchContainerConfig {
    public static final String LOG_TAG = "EntertainmentContainerConfig";

    /**
     * Holds the channel_action route from the init arguments; it becomes null when the key is
     * absent, and openChannelAction skips null or empty values.
     */
    public String channelAction = "";

    public EntertainmentContainerConfig(TrunkContainerConfig mTrunkContainerConfig) {
        super(mTrunkContainerConfig);
    }

    /**
     * 当前 Activity 为直播模板页时,跳转到 channel_action 指定的路由
     */
    private void openChannelAction() {
        // An empty route is a normal case, and nothing is navigated.
        if (TextUtils.isEmpty(channelAction)) {
            return;
        }
        Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
        // The route is used only while a valid LiveTemplateActivity is in front; in any other case
        // it is dropped silently.
        if (ActivityCheckUtils.isActivityValid(activity)) {
            if (activity instanceof LiveTemplateActivity) {
                ARouter.getInstance().build(channelAction).navigation(activity);
            }
        }
    }

    @Override
    public void onBranchContainerInit(Bundle arguments) {
        // The data-center action and TemplateIdAction are set together here, and uninit clears
        // both ("" and -1).
        LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentTemplateIdAction("entertainment"));
        TemplateIdAction.INSTANCE.setTemplateId(2);
        CoreFactory.getCore(IBasicFunctionCore.class).resetDanmu();
        // These sids and official flags feed only the log call below and are not kept.
        long topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        boolean isOfficial = CoreFactory.getCore(IChannelOfficialInfoCore.class).isOfficialChannel(topSid);
        long joiningSid = ChannelApi.Factory.get().getJoiningTopSid();
        boolean isJoingOfficial = CoreFactory.getCore(IChannelOfficialInfoCore.class).isOfficialChannel(joiningSid);
        // Null arguments leave channelAction unchanged (empty for a new instance).
        if (arguments != null){
            channelAction = arguments.getString("channel_action");
        }
        // ChannelSecondARouterHandler is initialised here, finished in onBranchInitDone and
        // disposed on uninit, in that order.
        ChannelSecondARouterHandler.getInstance().init();
        MLog.infoTagged(LOG_TAG, "onInit: sid=%s, isOffifical=%s, joiningSid=%s, isJoingOfficial=%s, action=%s", topSid, isOfficial, joiningSid, isJoingOfficial, this.channelAction);
    }

    @Override
    public void onBranchContainerUninit() {
        MLog.info(LOG_TAG, "#onUnInit");
        // Undoes the template id that onBranchContainerInit published.
        LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentTemplateIdAction(""));
        TemplateIdAction.INSTANCE.setTemplateId(-1);
        CoreFactory.getCore(IBasicFunctionCore.class).showMenu();
        // Resets the endorsement uid to 0 and the name to empty, the values onBranchInitDone
        // replaced.
        EndorsementGroupData.INSTANCE.setUid(0L);
        EndorsementGroupData.INSTANCE.setNickName("");
        ShareGuideManager.Companion.getINSTANCE().release();
        ChannelSecondARouterHandler.getInstance().onDispose();
    }

    @Override
    public Class<? extends DLContainerMvpPresenter> getDLContainerPresenter() {
        // Only this config in the branch overrides the presenter class; the container builds its
        // presenter from this class.
        return EntertainmentContainerPresenter.class;
    }

    @Override
    public int getOrientationWhenAsRoot() {
        // Fixed landscape orientation.
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onBranchInitDone() {
        LoginFollowGuideManager.getInstance().notifyExpandSceneInitDone();
        CoreFactory.getCore(IBasicFunctionCore.class).clearCache();
        // Zero means no one on the top mic, so the getChannelOwUid() uid is used. Example: 0 on
        // mic and 67890 from getChannelOwUid() stores uid 67890.
        long cur_id = ChannelApi.Factory.get().getCurrentTopMicId();
        if (cur_id == 0) {
            cur_id = ChannelApi.Factory.get().getChannelOwUid();
        }
        // Returns "" until the user info is cached, so the stored nickname can be empty.
        String nick = getDisplayNickname(cur_id);
        MLog.infoTagged(LOG_TAG, "onInitFinish: testliveinfo mCurTopMicId = %d, nickName = %s", cur_id, nick);
        EndorsementGroupData.INSTANCE.setUid(cur_id);
        EndorsementGroupData.INSTANCE.setNickName(nick);
        // Runs after EndorsementGroupData is filled, so the opened route can already read the uid
        // and name.
        openChannelAction();
        ShareGuideManager.Companion.getINSTANCE().init(ShareFrom.LIVE);
        ChannelSecondARouterHandler.getInstance().onInitFinish();


        MLog.info(LOG_TAG, "post message to hide fake Toolbar");
        // The false flag tells listeners to hide the fake bottom bar.
        RxBus.getDefault().post(new ILiveBaseFakeBottomBarVisibility(false));
    }

    /**
     * 优先取 reserve1,否则取昵称(最多 12 个字符);用户信息缺失时发起请求并返回空串
     */
    private String getDisplayNickname(long uid) {
        UserInfo userInfo = CoreFactory.getCore(IUserCore.class).getUserInfo(uid);
        // Uncached user: setUserFlag(uid, true) is called and an empty name is returned for this
        // call.
        if (userInfo == null) {
            CoreFactory.getCore(IUserCore.class).setUserFlag(uid, true);
            return "";
        } else {
            // reserve1 wins whenever it is non-empty, and it is not truncated.
            if (!FP.isNullOrEmpty(userInfo.reserve1)) {
                return userInfo.reserve1;
            } else if (!FP.isNullOrEmpty(userInfo.nickName)) {
                // Only nickName is capped: a 20-char name returns its first 12 UTF-16 units.
                if (userInfo.nickName.length() > 12) {
                    return userInfo.nickName.substring(0, 12);
                } else {
                    return userInfo.nickName;
                }
            }
        }
        // Both reserve1 and nickName are null or empty.
        return "";
    }

}
