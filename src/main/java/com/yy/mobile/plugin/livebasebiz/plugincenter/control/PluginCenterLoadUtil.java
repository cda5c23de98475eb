/*
 * Decides whether a plugin-center plugin may start in the current live room and then starts it.
 * startPluginChecked is the entry point and routes plugins by their isMutex flag. Non-mutex
 * plugins open directly by pluginId or ARouter path. Mutex plugins first pass the active-plugin,
 * live-state and business-conflict checks in turn. They then go to a pluginId-specific RxBus
 * event, the 一起播 flow, or PluginCenterController. The 一起播 flow also reads the caller's permission
 * code through checkYiqiboAuth, which may show the no-permission dialog built here.
 */
package com.yy.mobile.plugin.livebasebiz.plugincenter.control;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.ChannelLoginPowerApi;
import com.duowan.mobile.livebasebiz.events.LuckyBagSlideActionEvent;
import com.duowan.mobile.livebasebiz.events.QuickMatchLianMaiEventArgs;
import com.duowan.mobile.livebasebiz.events.WebLuckyZoneComponentEventArgs;
import com.duowan.mobile.livebasebiz.feedback.FeedbackDialogListener;
import com.duowan.mobile.livebasebiz.plugincenter.data.ExSinglePluginInfo;
import com.duowan.mobile.livebasebiz.plugincenter.data.SinglePluginInfo;
import com.duowan.mobile.livebasebiz.utils.DialogUtil;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.basicliveapi.LiveBizTypeHolder;
import com.yy.mobile.basicliveapi.entity.LiveBizType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebasebiz.delegate.YiQiBoApiDelegate;
import com.yy.mobile.livebasebiz.lianmai.ILianMaiCore;
import com.yy.mobile.livebasebiz.media.IMediaCoreCacheApi;
import com.yy.mobile.livebasebiz.transchannellianmai.ITransChannelLianMaiCore;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.livebasebiz.plugincenter.event.PluginCenterMutexEventArgv;
import com.yy.mobile.plugin.livebasebiz.sponsor.SponsorUtil;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.small.SmallProxy;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.UriProvider;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

public class PluginCenterLoadUtil {
    public static String LOG_TAG = "PluginCenterLoadUtil";

    /**
     * CommonPref key that startYiqiboPlugin sets to false once the 一起播 entry is used.
     */
    public static final String PREF_YIQIBO_FIRST_USED = "is_yiqibo_first_used";

    /**
     * Same checks as startPluginChecked with checkDownload set to false, so startUnMutexPlugin and
     * startMutexPlugin never stop for an undownloaded plugin on this path.
     */
    public static boolean startPlugin(SinglePluginInfo plugin, int yiqiboAuthCode, Bundle bundle) {
        return PluginCenterLoadUtil.startPluginChecked(plugin, yiqiboAuthCode, false, bundle);
    }

    public static Activity getTopActivity() {
        return YYActivityManager.INSTANCE.getCurrentActivity();
    }

    public static SinglePluginInfo getCurrentActivatedPlugin() {
        IPluginCenterCore core = CoreFactory.getCore(IPluginCenterCore.class);
        // Returns null when the IPluginCenterCore is absent, which startPluginChecked treats the
        // same as having no active plugin.
        return core != null ? core.getCurrentActivatedPlugin() : null;
    }

    public static boolean isCurrentChannelMA() {
        ChannelApi channelApi = ChannelApi.Factory.get();
        // Both ids come from the same channel info, so the check is made against the current top
        // and sub channel pair.
        long rootChannel = channelApi.getCurrentChannelInfo().topSid;
        long subChannel = channelApi.getCurrentChannelInfo().subSid;
        ChannelLoginPowerApi channelPowerApi = ChannelLoginPowerApi.Factory.get();

        return channelPowerApi.getCurrentChannelLoginUserPowerInfo().isChannelMA(rootChannel, subChannel);
    }

    public static void showNoPlayPermissionDialog() {
        final Activity activity = PluginCenterLoadUtil.getTopActivity();
        // The dialog needs a live activity, so nothing is shown and no statistic is sent if the
        // top activity is invalid.
        if (!ActivityCheckUtils.isActivityValid(activity)) return;
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51036", "0001");
        DialogUtil.INSTANCE.showFeedbackContentMessageOkCancelDialogWithTitle("您没有玩法使用权限",
                "   账号违规，无法使用玩法功能\n申请解封请于电脑登录service.example",
                "我知道了",
                "违规查询", false,
                false, new OkCancelDialogListener() {
                    @Override
                    public void onCancel() {
                        // The 违规查询 button leads here and opens the host in UriProvider.illegalHost
                        // in a JS-enabled web view before sending its statistic.
                        CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toJSSupportedWebView(activity, UriProvider.illegalHost);
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51036", "0002");
                    }

                    @Override
                    public void onOk() {
                        // The 我知道了 button only records a statistic and then closes the dialog.
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51036", "0003");
                    }
                }, true, new FeedbackDialogListener() {
                    @Override
                    public void onContactServer() {

                    }
                }, false);
    }

    /**
     * 是否拉起判断
     * plugin pluginInfo
     * yiqiboAuthCode 是否有权限开启以起播
     * bundle 存储key-value的信息
     */
    public static boolean startPluginChecked(SinglePluginInfo plugin, int yiqiboAuthCode, boolean checkDownload, Bundle bundle) {
        // ExSinglePluginInfo instances are rejected here, even though they are SinglePluginInfo
        // subtypes.
        if (plugin == null || plugin instanceof ExSinglePluginInfo) {
            MLog.info(LOG_TAG, "startPlugin but plugin invalid");
            return false;
        }

        if (!plugin.isMutex) {
            // Non-mutex plugins skip every conflict check, and the result is true even when
            // startUnMutexPlugin returns early because the plugin is not downloaded.
            startUnMutexPlugin(plugin, checkDownload);
            return true;
        }

        if (plugin.pluginId == 127) {   //幸运礼物大转盘
            // Id 127 is handled before the active-plugin check, so its event is posted even while
            // another mutex plugin is active.
            RxBus.getDefault().post(new LuckyBagSlideActionEvent());
            return true;
        }

        SinglePluginInfo activatedPlugin = PluginCenterLoadUtil.getCurrentActivatedPlugin();

        // A start is blocked when another plugin is active, or when the same plugin is active but
        // isAnchorReOpen() is true. The one exception is an active 151 followed by a request for
        // 155. For example, active 151 and requested 155 falls through, while active 151 and
        // requested 152 posts the mutex event and returns false.
        if (activatedPlugin != null &&
                (activatedPlugin.pluginId != plugin.pluginId || activatedPlugin.isAnchorReOpen()) &&
                (activatedPlugin.pluginId != 151 || plugin.pluginId != 155)) {
            MLog.error(LOG_TAG, " current activated plugin is %s can not open another %s", activatedPlugin.getAndroidId(), plugin.getAndroidId());
            RxBus.getDefault().post(new PluginCenterMutexEventArgv(activatedPlugin, plugin));
            return false;
        }

        IMobileLiveCore mobileLiveCore = CoreFactory.getCore(IMobileLiveCore.class);
        // When switchCamera(true) returns false, only ids 100 and 101 may continue, and every
        // other id gets the not-live toast and fails.
        if (!mobileLiveCore.switchCamera(true)) {
            if (plugin.pluginId != 100 && plugin.pluginId != 101) {
                SingleToastUtil.showToast("您当前未开播，无法开启游戏");
                return false;
            }
        }

        // Runs after the active-plugin and camera checks, so a business conflict is only toasted
        // once those have passed.
        if (!checkLiveBizConflict()) {
            return false;
        }

        // 一起播 is recognised by its display name, not by its id, and it never goes through
        // PluginCenterController.
        if (plugin.pluginName.equals("一起播")) {
            startYiqiboPlugin(yiqiboAuthCode, checkDownload);
        } else if (plugin.pluginId == 125) {
            RxBus.getDefault().post(new WebLuckyZoneComponentEventArgs(true));
        }else if (plugin.pluginId == 133){
            RxBus.getDefault().post(new QuickMatchLianMaiEventArgs(plugin));
        }else {
            // If the same plugin is already active, which is allowed above only when it is not an
            // anchor reopen, reload is false. Otherwise the plugin is loaded afresh.
            boolean isLoadPlugin = activatedPlugin == null || activatedPlugin.pluginId != plugin.pluginId;

            startMutexPlugin(plugin, checkDownload, bundle, isLoadPlugin);
        }
        return true;
    }

    /**
     * 非互斥玩法插件开启
     *
     * @param plugin   插件信息
     * @param checkDownload 是否判断下载
     */
    public static void startUnMutexPlugin(SinglePluginInfo plugin, boolean checkDownload) {
        // Only a plugin that isPluginLoaded2 reports as loaded may open when checkDownload is set.
        // Otherwise a please-wait toast is shown.
        if (checkDownload &&!SmallProxy.isPluginLoaded2(plugin.getAndroidId())) {
            MLog.info(LOG_TAG, "startUnMutexPlugin error, plugin is not download->" + plugin.getAndroidId());
            SingleToastUtil.showToast("正在下载中，请稍后");

            return;
        }
        // Id 156 ignores its router, opens the sponsor component and reports the top mic id and
        // top channel id as string properties.
        if (plugin.pluginId == 156 ) {
            SponsorUtil.INSTANCE.openSponsorComponent();
            ChannelApi channelApi = ChannelApi.Factory.get();
            Property property = new Property();
            property.putString("aid", "" + channelApi.getCurrentTopMicId());
            property.putString("sid", "" + channelApi.getCurrentChannelInfo().topSid);
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51735","0001",property);
        }else{
            String router = plugin.getRouter();
            MLog.info(LOG_TAG, "startUnMutexPlugin->pluginId:" + plugin.pluginId + ", router:" + router);
            // A plugin with an empty router is only logged, and nothing opens.
            if (!TextUtils.isEmpty(router)) {
                ARouter.getInstance().build(plugin.getRouter()).navigation();
            }
        }
    }

    /**
     * 互斥的插件加载
     *
     * @param plugin PluginInfo
     * @param checkDownload 是否判断下载
     * @param bundle 插件参数
     * @param reload 是否重新加载插件
     */
    public static void startMutexPlugin(final SinglePluginInfo plugin, boolean checkDownload, final Bundle bundle, boolean reload) {
        if (checkDownload && !SmallProxy.isPluginLoaded2(plugin.getAndroidId())) {
            MLog.info(LOG_TAG, "startMutexPlugin error, plugin is not download->" + plugin.getAndroidId());
            SingleToastUtil.showToast("正在下载中，请稍后");

            return;
        }
        // A pluginId equal to Long.MIN_VALUE passes the download check but is never handed to
        // PluginCenterController.
        if (plugin.pluginId != Long.MIN_VALUE) {
            PluginCenterController.INSTANCE.loadPlugin(plugin, bundle, reload, true);
        }
    }

    /**
     * 直播业务冲突检查
     *
     * @return true 可正常开启
     */
    public static boolean checkLiveBizConflict() {
        //单本地录屏互斥检查
        LiveBizType liveBizType = IMediaCoreCacheApi.getInstance().getBizType();
        // Screen-capture live conflicts with every mutex plugin and is checked first, so its toast
        // wins over the 连麦 toast.
        if (liveBizType == LiveBizType.SCREEN_CAPTURE) {
            SingleToastUtil.showToast("请先结束“录屏直播”");
            return false;
        }
        //连麦互斥检查
        if (LiveBizTypeHolder.getInstance().isLinkMic() || CoreFactory.getCore(ILianMaiCore.class).getLianMaiState() == 1) {
            SingleToastUtil.showToast("请先结束“连麦”");
            return false;
        }
        //一起播互斥检查
        if (liveBizType == LiveBizType.NORMAL_LIVE) {
            return true;
        }
        if (CoreFactory.getCore(ITransChannelLianMaiCore.class).isAnchorOnline()) {
            SingleToastUtil.showToast("正在进行“一起播”");
            return false;
        }
        return true;
    }

    /**
     * 启动一起播玩法
     *
     * @param yiqiboAuthCode 一起播权限查询结果。无权限：2， 查询失败：0， 查询中：-1，其他值可使用。
     * @param checkDownload 是否判断下载
     */
    public static void startYiqiboPlugin(int yiqiboAuthCode, boolean checkDownload) {
        //一起播功能未开放时直接返回
        if (!CoreFactory.getCore(ITransChannelLianMaiCore.class).isScreenShared()) {
            MLog.info(LOG_TAG, "mPlugItemClicker : yiqibo function closed , so return");
            SingleToastUtil.showToast("暂时无法使用“一起播功能”");

            return;
        }

        MLog.info(LOG_TAG, "mPlugItemClicker : plugin is yiqibo, so no need to load plugin, just call local yiqibo function.");
        //标记一起播已使用过
        CommonPref.getInstance().putBoolean(PREF_YIQIBO_FIRST_USED, false);

        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51036", "0004");
        MLog.info(LOG_TAG, "yiqibo button clicked");

        if (!checkYiqiboAuth(yiqiboAuthCode)) return;

        if (CoreFactory.getCore(ITransChannelLianMaiCore.class).isAnchorOnline() && !CoreFactory.getCore(ITransChannelLianMaiCore.class).isLianMaiReady()) {
            // The int cast applies before the division by 1000. For a difference of 4,500 ms
            // between the current time and getAnchorUid(), count is 15 - 4 = 11. Any difference
            // over 15,999 ms gives a negative value, which is clamped to 0.
            int count = 15 - (int) (System.currentTimeMillis() - CoreFactory.getCore(ITransChannelLianMaiCore.class).getAnchorUid()) / 1000;
            if (count < 0) {
                count = 0;
            }
            YiQiBoApiDelegate.getInstance().updateAnchorInfoWithSwitch(CoreFactory.getCore(ITransChannelLianMaiCore.class).getAnchorInfo(), count, checkDownload);
        } else if (CoreFactory.getCore(ITransChannelLianMaiCore.class).isAnchorOnline()) {
            YiQiBoApiDelegate.getInstance().setLianMaiStatus(3, checkDownload);
        } else {
            // No cross-channel anchor is online, so lianmai is simply enabled.
            YiQiBoApiDelegate.getInstance().setLianMaiEnabled(checkDownload);
        }
    }

    public static boolean checkYiqiboAuth(int yiqiboAuthCode) {
        //一起播开启权限
        ITransChannelLianMaiCore transChannelLianMaiCore = CoreFactory.getCore(ITransChannelLianMaiCore.class);
        // Without the core no permission can be acted on, so the start is refused outright.
        if (transChannelLianMaiCore == null) return false;

        // Code 2 means no permission and shows the no-play-permission dialog instead of a toast.
        if (yiqiboAuthCode == 2) {
            PluginCenterLoadUtil.showNoPlayPermissionDialog();
            return false;
        }

        if (yiqiboAuthCode == 0) {
            SingleToastUtil.showToast("查询一起播开播权限失败，请重试");
            return false;
        }

        if (yiqiboAuthCode == -1) {
            // While the query is still running (-1), channels are released before asking the user
            // to retry. Any code other than 2, 0 or -1 is accepted.
            transChannelLianMaiCore.releaseChannels();
            SingleToastUtil.showToast("正在查询一起播开播权限，请重试");
            return false;
        }

        return true;
    }
}
