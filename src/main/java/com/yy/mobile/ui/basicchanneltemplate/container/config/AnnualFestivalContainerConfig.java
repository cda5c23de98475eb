/*
 * Sets shared live-room state when this branch container starts and clears it when the branch
 * ends. onBranchContainerInit publishes the template id, resets danmu and keeps the optional
 * channel_action route. onBranchInitDone then takes the top-mic uid, or the getChannelOwUid() uid
 * when none is on mic, and stores its display name in EndorsementGroupData. It also opens the
 * saved route, starts the share guide and hides the fake bottom bar. onBranchContainerUninit
 * resets the template id and endorsement data to empty values, so init and uninit are meant to run
 * as a pair.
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

public class AnnualFestivalContainerConfig extends BranchContainerConfig {

    public static final String LOG_TAG = "AnnualFestivalContainerConfig";

    /**
     * Route path read from the channel_action argument at init. If the bundle lacks that key,
     * Bundle.getString returns null, and openChannelAction treats null the same as empty.
     */
    public String channelAction = "";

    public AnnualFestivalContainerConfig(TrunkContainerConfig mTrunkContainerConfig) {
        super(mTrunkContainerConfig);
    }

    /**
     * 当前 Activity 为直播模板页时,跳转到 channel_action 指定的路由
     */
    private void openChannelAction() {
        // A null or empty route means there is nothing to open.
        if (TextUtils.isEmpty(channelAction)) {
            return;
        }
        // Navigation happens only when the foreground activity is still valid and is the live
        // template page, so the route is never pushed onto some other screen.
        Activity activity = YYActivityManager.INSTANCE.getCurrentActivity();
        if (ActivityCheckUtils.isActivityValid(activity)) {
            if (activity instanceof LiveTemplateActivity) {
                ARouter.getInstance().build(channelAction).navigation(activity);
            }
        }
    }

    @Override
    public void onBranchContainerInit(Bundle arguments) {
        // The template id goes both to the room data center and to TemplateIdAction; uninit resets
        // them to "" and -1.
        LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentTemplateIdAction("entertainment"));
        TemplateIdAction.INSTANCE.setTemplateId(2);
        CoreFactory.getCore(IBasicFunctionCore.class).resetDanmu();
        // The top sid, the joining sid and their official flags are read here only for the log
        // line at the end of this method.
        long topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        boolean isOfficial = CoreFactory.getCore(IChannelOfficialInfoCore.class).isOfficialChannel(topSid);
        long joiningSid = ChannelApi.Factory.get().getJoiningTopSid();
        boolean isJoingOfficial = CoreFactory.getCore(IChannelOfficialInfoCore.class).isOfficialChannel(joiningSid);
        // With null arguments, channelAction keeps its current value, which is empty on a new
        // instance.
        if (arguments != null){
            channelAction = arguments.getString("channel_action");
        }
        // Router handler lifecycle: init here, onInitFinish in onBranchInitDone, onDispose in
        // onBranchContainerUninit.
        ChannelSecondARouterHandler.getInstance().init();
        MLog.infoTagged(LOG_TAG, "onInit: sid=%s, isOffifical=%s, joiningSid=%s, isJoingOfficial=%s, action=%s", topSid, isOfficial, joiningSid, isJoingOfficial, this.channelAction);
    }

    @Override
    public void onBranchContainerUninit() {
        MLog.info(LOG_TAG, "#onUnInit");
        LiveRoomDataCenter.INSTANCE.dispatch(new LiveRoomDataState_CurrentTemplateIdAction(""));
        TemplateIdAction.INSTANCE.setTemplateId(-1);
        CoreFactory.getCore(IBasicFunctionCore.class).showMenu();
        // Clears the uid and nickname that onBranchInitDone stored.
        EndorsementGroupData.INSTANCE.setUid(0L);
        EndorsementGroupData.INSTANCE.setNickName("");
        ShareGuideManager.Companion.getINSTANCE().release();
        ChannelSecondARouterHandler.getInstance().onDispose();
    }

    @Override
    public int getOrientationWhenAsRoot() {
        // Always landscape, whatever the channel state.
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onBranchInitDone() {
        LoginFollowGuideManager.getInstance().notifyExpandSceneInitDone();
        CoreFactory.getCore(IBasicFunctionCore.class).clearCache();
        // A top-mic uid of 0 means nobody is on mic, so the getChannelOwUid() uid is used instead.
        // For example, top mic 0 and that uid 12345 gives cur_id 12345.
        long cur_id = ChannelApi.Factory.get().getCurrentTopMicId();
        if (cur_id == 0) {
            cur_id = ChannelApi.Factory.get().getChannelOwUid();
        }
        // The name is empty while the user info is not cached, and the empty name is stored as it
        // is.
        String nick = getDisplayNickname(cur_id);
        MLog.infoTagged(LOG_TAG, "onInitFinish: testliveinfo mCurTopMicId = %d, nickName = %s", cur_id, nick);
        EndorsementGroupData.INSTANCE.setUid(cur_id);
        EndorsementGroupData.INSTANCE.setNickName(nick);
        // The route opens after the endorsement data is set and before the share guide starts.
        openChannelAction();
        ShareGuideManager.Companion.getINSTANCE().init(ShareFrom.LIVE);
        ChannelSecondARouterHandler.getInstance().onInitFinish();


        MLog.info(LOG_TAG, "post message to hide fake Toolbar");
        // Posts visibility=false so that listeners hide the fake bottom bar once the branch is
        // ready.
        RxBus.getDefault().post(new ILiveBaseFakeBottomBarVisibility(false));
    }

    /**
     * 优先取 reserve1,否则取昵称(最多 12 个字符);用户信息缺失时发起请求并返回空串
     */
    private String getDisplayNickname(long uid) {
        UserInfo userInfo = CoreFactory.getCore(IUserCore.class).getUserInfo(uid);
        // With no cached info, the method marks the uid through setUserFlag(uid, true) and returns
        // "" at once, without looking up any other source.
        if (userInfo == null) {
            CoreFactory.getCore(IUserCore.class).setUserFlag(uid, true);
            return "";
        } else {
            if (!FP.isNullOrEmpty(userInfo.reserve1)) {
                return userInfo.reserve1;
            } else if (!FP.isNullOrEmpty(userInfo.nickName)) {
                // The nickname is cut by UTF-16 units: a 15-char name keeps its first 12, and a
                // 12-char name is returned whole.
                if (userInfo.nickName.length() > 12) {
                    return userInfo.nickName.substring(0, 12);
                } else {
                    return userInfo.nickName;
                }
            }
        }
        // Reached when both reserve1 and nickName are null or empty.
        return "";
    }

}
