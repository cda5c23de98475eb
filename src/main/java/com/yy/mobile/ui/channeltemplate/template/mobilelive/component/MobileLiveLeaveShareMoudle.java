/*
 * Builds and launches a share of a finished mobile live, then records statistics for it. shareLive
 * builds a ShareRequest: the link comes from ShareUtil, and the text and title come from
 * ShareModuleUtils, picked by whether the current user is the anchor. It passes the request to
 * ShareApi with a callback that adds tracking parameters to the link for the chosen platform, and
 * a listener that sends statistics on success. The fields shareText, shareDesc, shareCode and
 * configId are shared by shareLive, its callbacks and handleShareLanguagePersonalInfo, which the
 * event binder calls. The callbacks read these fields when they run, not when shareLive runs.
 */
package com.yy.mobile.ui.channeltemplate.template.mobilelive.component;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebasebiz.mobilelive.IMobileLiveCoreEx;
import com.yy.mobile.plugin.main.events.IShareTextClient_onShareLanguagePersonalInfo_EventArgs;
import com.yy.mobile.share.BaseCopyClickListener;
import com.yy.mobile.share.BasePlatform;
import com.yy.mobile.share.BasePlatformActionListener;
import com.yy.mobile.share.BaseShareContentCustomizeCallback;
import com.yy.mobile.share.ShareApi;
import com.yy.mobile.share.SharePlatform;
import com.yy.mobile.share.ShareRequest;
import com.yy.mobile.ui.basicfunction.ShareModuleUtils;
import com.yy.mobile.ui.basicfunction.ShareUtil;
import com.yy.mobile.ui.mobilelive.BaseShareComponentConfig;
import com.yy.mobile.ui.utils.MobileLiveLeaveShareUtil;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.moment.MomentInfo;
import com.garvato.core.share.IShareTextConfigurationCore;
import com.garvato.core.share.ShareInfo;
import com.garvato.core.share.ShareLanguagePersonalInfo;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.HashMap;
import java.util.Map;

/**
 * Share handling for the mobile live leave page.
 */
public class MobileLiveLeaveShareMoudle extends EmptyEventCompat {

    public static final String TAG = "MobileLiveLeaveShareMoudle";

    /**
     * Set by shareLive and read later by the moment click listener and by
     * handleShareLanguagePersonalInfo to look up the display name.
     */
    public long anchorUid;
    /**
     * Stays -1 until the copy-link getText sets it to 5.
     */
    public int platform = -1;
    /**
     * Set by a platform branch in customizeContent or to "06" by the copy-link click. onComplete
     * uses it to choose which statistic event to send.
     */
    public String shareCode;   /* 用来传递第三方平台编号 */
    public String shareText;
    public String shareDesc;
    public String shareTitle;
    /**
     * Created on the first onEventBind and reused after that.
     */
    public EventBinder mSniperEventBinder;

    /**
     * Set by shareLive and replaced by handleShareLanguagePersonalInfo. Every rewritten link
     * carries it as config_id.
     */
    public int configId = 0; /* 分享服务器给定文案的配置id  */

    /**
     * @param context          context
     * @param anchorUid        anchor uid
     * @param topSid           top SID
     * @param subSid           sub SID
     * @param folder           folder
     * @param desc             desc
     * @param iconUrl          icon url
     * @param pid              program id
     * @param sharePlatform    platform
     */
    public void shareLive(final Context context, long anchorUid, long topSid, long subSid, final long folder, final String desc,
                          final String iconUrl, final String pid,
                          SharePlatform sharePlatform) {
        // Without ShareApi the method only logs and returns, so no field is changed.
        final ShareApi api = CoreApiManager.getInstance().getApi(ShareApi.class);
        if (api == null) {
            MLog.error("share", "shareapi is null");
            return;
        }

        final Context applicationContext = context.getApplicationContext();
        // Stored before anything else uses it, because the listeners and the event handler read
        // the field rather than the parameter.
        this.anchorUid = anchorUid;

        final ShareRequest shareRequest = new ShareRequest();

        // The pid goes into the share URL as an extra query parameter.
        Map<String, String> params = new HashMap<>();
        params.put("pid", pid);
        final String shareUrl = ShareUtil.buildShareUrl(this.anchorUid, topSid, subSid, folder, params);

        MLog.info(TAG, "liveshare url = " + shareUrl);

        // liveStatus holds the anchor's display name and becomes an argument to
        // resolveDefaultShareInfo.
        String liveStatus = MobileLiveLeaveShareUtil.getUserDisplayName(this.anchorUid);

        shareTitle = ((IMobileLiveCoreEx) CoreFactory.getCore(IMobileLiveCore.class)).getLiveStatusText();
        final String infoUrl;
        ShareInfo shareInfo = null;
        // The viewer and anchor branches differ only in the first argument to getShareInfoId and
        // resolveDefaultShareInfo (1 or 2) and the fourth argument to saveTextConfig
        // (1 or 2). An empty pid is saved as "-1".
        if (LoginUtil.getCurrentUid() != this.anchorUid) {
            configId = ShareModuleUtils.getShareInfoId(1, 2);
            shareInfo = ShareModuleUtils.resolveDefaultShareInfo(1, 2, liveStatus, desc);

            CoreFactory.getCore(IShareTextConfigurationCore.class).
                    saveTextConfig(0, 2, 0, 1, anchorUid, ChannelApi.Factory.get().getCurrentChannelInfo().topSid, ChannelApi.Factory.get().getCurrentChannelInfo().subSid, (FP.empty(pid) ? "-1" : pid));
        } else {
            configId = ShareModuleUtils.getShareInfoId(2, 2);
            shareInfo = ShareModuleUtils.resolveDefaultShareInfo(2, 2, liveStatus, desc);
            CoreFactory.getCore(IShareTextConfigurationCore.class).
                    saveTextConfig(0, 2, 0, 2, anchorUid, ChannelApi.Factory.get().getCurrentChannelInfo().topSid, ChannelApi.Factory.get().getCurrentChannelInfo().subSid, (FP.empty(pid) ? "-1" : pid));
        }
        // infoUrl is read only by the customizeContent branch that matches api.getAppSecret(),
        // where it is put in front of the text.
        infoUrl = shareInfo.url;
        shareText = shareInfo.content;
        shareDesc = shareInfo.title;
        // The request title is the resolved shareInfo title (shareDesc), not shareTitle.
        shareRequest.title = shareDesc;

        shareRequest.url = shareUrl;
        shareRequest.text = shareText;
        shareRequest.context = context.getApplicationContext();
        int drawableId = R.drawable.ic_launcher_yy;
        shareRequest.notificationIcon = drawableId;
        shareRequest.titleUrl = shareUrl;
        shareRequest.platform = sharePlatform;
        shareRequest.tab = ShareRequest.ShareTab.REPLAY;
        // 1 when no platform was chosen in advance, 0 otherwise. Every reportShareType and
        // reportShareSuccess call gets this value.
        int finalShareType = sharePlatform == null ? 1 : 0;

        shareRequest.imageUrl = MobileLiveLeaveShareUtil.getUserIconUrl(iconUrl, this.anchorUid);
        // Builds a MomentInfo for the replay. A user who is not logged in goes to login with that
        // MomentInfo instead of to the moment page.
        shareRequest.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MomentInfo momentInfo = new MomentInfo();
                momentInfo.shareTab = MomentInfo.ShareTab.REPLAY;
                momentInfo.shareReplayPid = pid;
                momentInfo.icon = iconUrl;
                momentInfo.name = MobileLiveLeaveShareUtil.getUserDisplayName(MobileLiveLeaveShareMoudle.this.anchorUid);
                momentInfo.shareTitle = momentInfo.name;
                momentInfo.shareContent = desc;
                momentInfo.uid = MobileLiveLeaveShareMoudle.this.anchorUid;
                if (!LoginUtil.isLogined()) {
                    CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toLogin(context, momentInfo);
                    return;
                }
                CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toShareMomentActivity(context, momentInfo);
            }
        };
        // The copy-link path reports code "06" with the same finalShareType as the platform
        // shares.
        shareRequest.copyClickListener = new BaseCopyClickListener(){
            @Override
            public void onClick(View v) {
                super.onClick(v);
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "leave onClick/sendEventStatistic EVENT_LABEL_MOBILE_LIVE_SHARE_COPY_LINK");
                }
                shareCode = "06";
                BaseShareComponentConfig.reportShareType(shareCode, finalShareType);
            }

            @Override
            public String getText() {
                platform = 5;
                // For example, with configId 7 and current uid 100 this appends
                // "&platform=5&config_id=7&userUid=100" to shareUrl.
                return shareUrl + "&platform=" + platform + "&config_id=" + configId + "&userUid=" + LoginUtil.getCurrentUid();
            }

        };

        // When no icon URL is resolved, a bundled bitmap is decoded and used as the image data
        // instead.
        if (FP.empty(shareRequest.imageUrl)) {
            shareRequest.imageData = BitmapFactory.decodeResource(context.getResources(), R.drawable.yy_bear_logo);
        }
        api.shareContentWithListener(context, shareRequest,

                new BaseShareContentCustomizeCallback() {

                    @Override
                    public boolean customizeContent(BasePlatform platform, BasePlatform.ShareParams params) {
                        int finalSharePlatform;
                        // If the platform or its name is null, the links are left unchanged and
                        // shareCode keeps whatever value it had before it is reported.
                        if (platform != null) {
                            if (platform.getPlatformName() != null) {

                                String plateName = platform.getPlatformName();
                                MLog.info(TAG, "platformName=" + plateName);
                                finalSharePlatform = -1;
                                // Each branch sets the share params and the statistic code for one
                                // target. For example, "QQ" gives platform 2 and code "04", and
                                // "QZone" gives 3 and "05". A name that matches no branch leaves
                                // finalSharePlatform at -1.
                                if (plateName.equals(api.getPackageName())) {
                                    finalSharePlatform = 1;
                                    params.setShareType(6);
                                    params.setTitle(shareText);
                                    shareCode = "02"; /* 生成统计码 */
                                } else if (plateName.equals(api.getAppSecret())) {
                                    finalSharePlatform = 4;
                                    params.setTitle("");
                                    params.setText(infoUrl + shareText + " @YY直播");
                                    shareCode = "00"; /* 生成统计码 */
                                } else if ("QZone".equals(plateName)) {
                                    finalSharePlatform = 3;
                                    params.setText(shareText);
                                    params.setTitle(shareDesc);
                                    shareCode = "05"; /* 生成统计码 */
                                } else if ("QQ".equals(plateName)) {
                                    finalSharePlatform = 2;
                                    params.setText(shareText);
                                    params.setTitle(shareDesc);
                                    shareCode = "04"; /* 生成统计码 */
                                } else if (plateName.equals(api.getUserAgent())) {
                                    params.setText(shareText);
                                    params.setTitle(shareDesc);
                                    shareCode = "01"; /* 生成统计码 */
                                    finalSharePlatform = 0;
                                }
                                // Both the link and the title link get the same suffix. For
                                // example, QZone with configId 7 and uid 100 appends
                                // "&platform=3&config_id=7&userUid=100".
                                params.setUrl(params.getUrl() + "&platform=" + finalSharePlatform + "&config_id=" + configId + "&userUid=" + LoginUtil.getCurrentUid());
                                params.setTitleUrl(params.getTitleUrl() + "&platform=" + finalSharePlatform + "&config_id=" + configId + "&userUid=" + LoginUtil.getCurrentUid());
                            }
                        }
                        BaseShareComponentConfig.reportShareType(shareCode, finalShareType);
                        return false;
                    }
                },
                new BasePlatformActionListener() {
                    @Override
                    public void onComplete(BasePlatform platform, int i, HashMap<String, Object> hashMap) {
                        // Event property "0001" carries the current live programId.
                        Property pro = new Property();
                        pro.putString("0001", (CoreFactory.getCore(IMobileLiveCore.class)).getLiveInfo().programId);
                        /* 统计离开页面分享统计量 */
                        if ("00".equals(shareCode)) {
                            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1906", "0001", pro);
                        } else if ("01".equals(shareCode)) {
                            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1906", "0002", pro);
                        } else if ("02".equals(shareCode)) {
                            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1906", "0003", pro);
                        } else if ("04".equals(shareCode)) {
                            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1906", "0004", pro);
                        } else if ("05".equals(shareCode)) {
                            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1906", "0005", pro);
                        }
                        // This event, the success report and the toast are sent whatever shareCode
                        // is.
                        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "50402", "0007");
                        BaseShareComponentConfig.reportShareSuccess(shareCode, finalShareType);
                        // Uses the application context captured earlier, so the toast does not
                        // depend on the caller's context.
                        com.yy.mobile.ui.widget.toast.Toast.makeText(applicationContext, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(BasePlatform platform, int i, Throwable throwable) {
                        // A failed share is only logged; no statistic is sent and no toast is
                        // shown.
                        MLog.info(TAG, "share onError platform=" + platform + "throwable="
                                + throwable.toString());
                    }

                    @Override
                    public void onCancel(BasePlatform platform, int i) {
                    }
                }
        );
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and kept, so later binds reuse it.
        if (mSniperEventBinder == null) {
            mSniperEventBinder = new MobileLiveLeaveShareMoudle$$EventBinder();
        }
        mSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // If no bind ever happened there is no binder, and unbinding does nothing.
        if (mSniperEventBinder != null) {
            mSniperEventBinder.unBindEvent();
        }
    }

    /**
     * Applies the personal share text configuration.
     *
     * @param data
     */
    public void handleShareLanguagePersonalInfo(IShareTextClient_onShareLanguagePersonalInfo_EventArgs data) {
        ShareLanguagePersonalInfo personalInfo = data.getShareLanguagePersonalInfo();

        // A null payload leaves configId, shareTitle, shareText and shareDesc unchanged.
        if (personalInfo == null) {
            MLog.info(TAG, "onShareLanguagePersonalInfo personalInfo is null");
            return;

        }
        // From now on every link built by the callbacks carries this personal config id.
        configId = personalInfo.id;
        // An empty personal title keeps the earlier shareTitle.
        if (!FP.empty(personalInfo.title)) {
            shareTitle = personalInfo.title;
        }

        // Always resolved with the arguments (2, 2), unlike shareLive, which picks its arguments
        // by whether the user is the anchor.
        ShareInfo shareInfo = ShareModuleUtils.resolvePersonalShareInfo(2, 2,
                MobileLiveLeaveShareUtil.getUserDisplayName(anchorUid),
                shareTitle, personalInfo);
        // A null result keeps the text and description set earlier by shareLive.
        if (shareInfo != null) {
            shareText = shareInfo.content;
            shareDesc = shareInfo.title;
        }
        MLog.info(TAG, "onShareLanguagePersonalInfo = " + personalInfo);
    }
}
