/*
 * Answers ILivePluginCore calls by delegating to shared singletons, static screen fields on
 * WebViewController, cores looked up through CoreFactory, or freshly built objects. It keeps no
 * state of its own apart from the log tag. setPluginFlag and isActive write and read the same
 * pending flag on RolesChangeFeedbackUtils. prepareNextPlugin and releasePlugin mirror each other:
 * the first takes the media info view and the video control flow component off the stage, and the
 * second puts them back, each only when that view has an instance or showing is enabled. The
 * constructor runs the inherited event binding.
 */
package com.yy.mobile.core;

import com.duowan.mobile.basemedia.api.statistic.AudioLoadCostSampling;
import com.duowan.mobile.basemedia.api.statistic.VideoClickJoinchannelCostSampling;
import com.duowan.mobile.basemedia.api.statistic.VideoLoadCostSampling;
import com.duowan.mobile.basemedia.utils.RolesChangeFeedbackUtils;
import com.yy.mobile.perf.PerfSDK;
import com.yy.mobile.statistic.StatisticService;
import com.yy.mobile.ui.channeltemplate.template.mobilelive.component.MobileLiveVideoControlFlowComponent;
import com.yy.mobile.ui.common.AbsStatusFragment;
import com.yy.mobile.ui.mobilelive.NoMobileLivePersonalReplayDataFragment;
import com.yy.mobile.ui.startask.AbsTaskManager;
import com.yy.mobile.ui.startask.TaskManager;
import com.yy.mobile.ui.truelove.ITreasureNewMainEntrance;
import com.yy.mobile.ui.truelove.TreasureNewMainEntrance;
import com.yy.mobile.ui.utils.MemberIconSet;
import com.yy.mobile.ui.webview.WebViewController;
import com.yy.mobile.ui.widget.channelmedaivideoinfo.ChannelMediaVideoInfoView;
import com.yy.mobile.ui.widget.channelmedaivideoinfo.ChannelMediaVideoInfoViewUtil;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.heart.IChannelHeartCore;
import com.garvato.core.live.livedata.HomeItemInfo;
import com.garvato.core.mobilelive.ILivePluginCore;
import com.garvato.core.noble.IEntIdentityCore;
import com.garvato.core.signin.ISignInCore;

public class LivePluginCoreImpl extends AbstractBaseCore implements ILivePluginCore {
    public static final String logTag = "LivePluginCoreImpl";



    /**
     * Runs the inherited event binding at construction; this class does not override onEventBind.
     */
    public LivePluginCoreImpl() {
        onEventBind();
    }

    @Override
    public ITreasureNewMainEntrance getTreasureEntrance() {
        // A new entrance object is returned on every call, so callers never share one instance.
        return new TreasureNewMainEntrance();
    }

    @Override
    public float getScaleRatio() {
        // Reads the density cached as a static field on WebViewController, so the result is
        // whatever value was last stored there.
        return  WebViewController.screenDensity;
    }

    @Override
    public void setPluginFlag(boolean active) {
        RolesChangeFeedbackUtils.getInstance().setPending(active);
    }

    @Override
    public void prepareNextPlugin() {
        // Must stay paired with releasePlugin, which re-adds the same two views under the same two
        // conditions.
        if (ChannelMediaVideoInfoViewUtil.hasInstance()) {
            ChannelMediaVideoInfoView.getInstance().removeFromStage();
        }
        if(MobileLiveVideoControlFlowComponent.isShowEnabled()) {
            MobileLiveVideoControlFlowComponent.getInstance().removeFromStage();
        }

    }

    @Override
    public int getStatusCode() {
        // Returns the longer screen side cached on WebViewController, while getItemCount returns
        // the shorter one.
        return WebViewController.screenLongSide;
    }

    @Override
    public void addHomeItem(HomeItemInfo homeItemInfo) {
        MLog.info(logTag, "#sendStatistic");
        if (homeItemInfo != null) {
            int type = homeItemInfo.type;
            // Only home items of type 1, 4 or 8 start measurement; for example, a type 2 item or a
            // null item produces only the log line. Each of the three samplings begins with the
            // item's sid and ssid and is paired with a PerfSDK task under the same numeric id but
            // a distinct name.
            if (type == 1 || type == 4 || type == 8) {
                StatisticService.getInstance().getModel(VideoLoadCostSampling.class).begin(homeItemInfo.sid, homeItemInfo.ssid);
                PerfSDK.getInstance().startTask(50036, "video_load_timecost");
                StatisticService.getInstance().getModel(AudioLoadCostSampling.class).begin(homeItemInfo.sid, homeItemInfo.ssid);
                PerfSDK.getInstance().startTask(50036, "audio_load_timecost");
                StatisticService.getInstance().getModel(VideoClickJoinchannelCostSampling.class).begin(homeItemInfo.sid, homeItemInfo.ssid);
                PerfSDK.getInstance().startTask(50036, "video_click_joinchannel_timecost");
            }
        }
    }

    @Override
    public AbsTaskManager getTaskManager() {
        // A fresh task manager is built on each call, like the treasure entrance above.
        return new TaskManager();
    }

    @Override
    public int queryState(int i, boolean b) {
        // Passes both arguments unchanged to MemberIconSet and returns the identity icon resource
        // id it gives back.
        return MemberIconSet.getIdentityIconRes(i,b);
    }

    @Override
    public int getItemCount() {
        return WebViewController.screenShortSide;
    }

    @Override
    public void cancelTask(long originPid) {
        // Asks the channel heart core for user info on the given id, and does nothing when
        // CoreFactory has no such core.
        if (CoreFactory.getCore(IChannelHeartCore.class) != null) {
            CoreFactory.getCore(IChannelHeartCore.class).queryUserInfo(originPid);
        }
    }

    @Override
    public void dismissTask(long pid) {
        // Requests the sign-in history for the given id, and is skipped when no sign-in core is
        // registered.
        if (CoreFactory.getCore(ISignInCore.class) != null) {
            CoreFactory.getCore(ISignInCore.class).reqSignHistory(pid);
        }
    }

    @Override
    public boolean isActive() {
        return RolesChangeFeedbackUtils.getInstance().getPending();
    }

    @Override
    public void releasePlugin() {
        if (ChannelMediaVideoInfoViewUtil.hasInstance()) {
            ChannelMediaVideoInfoView.getInstance().addToStage();
        }
        if(MobileLiveVideoControlFlowComponent.isShowEnabled()) {
            MobileLiveVideoControlFlowComponent.getInstance().addToStage();
        }
    }

    @Override
    public boolean isPluginInstalled(String s) {
        // Returns the identity core's noble-name check for the given string.
        return CoreFactory.getCore(IEntIdentityCore.class).checkNobleName(s);
    }

    @Override
    public void refreshStatus(long pid) {
        // Requests the noble card for the id through the identity core, and only when that core is
        // registered.
        if (CoreFactory.getCore(IEntIdentityCore.class) != null) {
            CoreFactory.getCore(IEntIdentityCore.class).requestNobleCard(pid);
        }
    }

    @Override
    public AbsStatusFragment getStatusFragment(long uid, boolean isFloat) {
        // Builds a new replay-data fragment for the user id and passes isFloat through.
        return NoMobileLivePersonalReplayDataFragment.newInstance(uid,isFloat);
    }

    @Override
    public void setPluginOption(String option, boolean isTurnOn) {
        // Passes the option name and on/off flag to the identity core's noble web setting, and
        // only when that core is registered.
        if (CoreFactory.getCore(IEntIdentityCore.class) != null) {
            CoreFactory.getCore(IEntIdentityCore.class).setNobleWebOpened(option, isTurnOn);
        }
    }
}
