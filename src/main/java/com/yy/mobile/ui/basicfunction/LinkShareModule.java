/*
 * Builds and shows the live-room share panel and follows it to its result. A share starts from
 * onRequestLiveShare, onRequestCustomLiveShare or share(); doShare sends a statistic, resets the
 * channel's share text configuration and builds the share URL, shareWithFallbackInfo settles the
 * title and text, and buildSharePanel fills a ShareRequest with custom logos, a copy-link
 * listener, a panel callback and a platform listener before handing it to ShareApi. Bus events
 * delivered through the generated binder update shared fields such as anchorName,
 * shareObjectTitle, shareImageUrl, configId and the current title and text, which the callbacks
 * read later when a platform is picked. customizeContent records platformType and shareType, and
 * the completion listener uses shareType to choose which broadcast and statistics to send.
 */
package com.yy.mobile.ui.basicfunction;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.hiidoStatistic.IHiddoStatisticChannelCore;
import com.duowan.mobile.basemedia.api.micinfo.IChannelMicCore;
import com.duowan.mobile.main.kinds.Kinds;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.jsapi.methods.share.LiveRoomShareManage;
import com.yy.jsapi.methods.share.LiveRoomShareResult;
import com.yy.mobile.RxBus;
import com.yy.mobile.abtest.subscribe.SubscribeFriendRecommendABTest;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.IShareBroadcastCore;
import com.yy.mobile.livebasebiz.IFriendRecommend;
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore;
import com.yy.mobile.plugin.main.event.IBasicFunctionClient_onRequestLiveShare_EventArgs;
import com.yy.mobile.plugin.main.events.IBasicFunctionClient_onRequestCustomLiveShare_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IShareTextClient_onResponeShareInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IShareTextClient_onShareLanguagePersonalInfo_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.share.BaseCopyClickListener;
import com.yy.mobile.share.BaseCustomerLogo;
import com.yy.mobile.share.BasePlatform;
import com.yy.mobile.share.BasePlatformActionListener;
import com.yy.mobile.share.IShareViewCore;
import com.yy.mobile.share.OnekeyViewListener;
import com.yy.mobile.share.ShareApi;
import com.yy.mobile.share.SharePanelCallback;
import com.yy.mobile.share.ShareRequest;
import com.yy.mobile.ui.basicfunction.report.BaseModule;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.BaseShareComponentApi;
import com.yy.mobile.ylink.bridge.coreapi.BasicFunctionApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.basechannel.IChannelLinkCore;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.media.IMediaCoreForAudience;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.mobilelive.MobileLiveInfo;
import com.garvato.core.share.IShareInfoCore;
import com.garvato.core.share.IShareTextConfigurationCore;
import com.garvato.core.share.ShareDescInfo;
import com.garvato.core.share.ShareInfo;
import com.garvato.core.share.ShareLanguagePersonalInfo;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.IUserCore;
import com.garvato.core.user.UserInfo;
import com.garvato.event.share.LiveShareResultEventArgs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class LinkShareModule extends BaseModule implements EventCompat, ILinkShareModule {
    public static final String TAG = "LinkShareModule";
    /**
     * Entrance reported on share clicks when alternateEntrance is true; ENTRANCE_DEFAULT is
     * reported otherwise and in the non-showing branch of reportShareSuccess, and ENTRANCE_SUCCESS
     * only on success when newLiveRoom is set.
     */
    public static final String ENTRANCE_ALTERNATE = "21";
    public static final int ENTRANCE_DEFAULT = 4;
    public static final int ENTRANCE_SUCCESS = 15;

    /**
     * Created lazily on the first onEventBind and reused for later binds and unbinds.
     */
    public EventBinder eventBinder;
    /**
     * Fetched lazily the first time onRequestDetailUserInfo runs.
     */
    public IMediaCoreForAudience mediaCore;

    public String shareTextPrefix; //添加在分享文字前面的前缀(“#YY直播#” or 空)
    public String shareText; //web分享的文字
    /**
     * Set by doShare from the current top-mic id; onRequestDetailUserInfo only updates anchorName
     * for a user whose uid equals this value.
     */
    public long anchorUid; //主播uid
    /**
     * Acts as a cache: getAnchorName looks the name up only while this is empty, and
     * onRequestDetailUserInfo can overwrite it at any time.
     */
    public String anchorName; //主播昵称
    public String shareTitle; //web分享title
    public String shareObjectTitle; //个性化标题
    public String shareImageUrl;

    /**
     * Refreshed by doShare and buildSharePanel, replaced by the channel owner uid in
     * customizeContent when it is 0, and sent as the anchor uid in click and success statistics.
     */
    public long topMicUid;//获取的麦上的头麦Uid
    /**
     * Comes from ShareModuleUtils.getShareInfoId or from an accepted personal-info event, and is
     * appended as config_id to every tagged share URL and copied link.
     */
    public int configId = 0;
    /**
     * Stays -1 until a platform is picked; customizeContent sets 0 to 4 for the platforms it
     * recognises and the copy link sets 5, while an unrecognised platform leaves the previous
     * value in the URL.
     */
    public int platformType = -1;
    public SafeDispatchHandler mainHandler = new SafeDispatchHandler(Looper.getMainLooper());
    /**
     * Set true only when the caller supplied both title and text; while true,
     * onShareLanguagePersonalInfo leaves the title and text alone. The fallback path and every
     * platform result (complete, error, cancel) set it back to false.
     */
    public boolean shareInProgress = false;

    /**
     * Two-character code written by customizeContent, the copy link ("06") and the airticket logo
     * ("07"); onComplete picks its broadcast from it and the click and success statistics report
     * it.
     */
    public String shareType = "00";
    /**
     * Name of the last picked platform, or empty when it matched no branch or ShareApi was
     * missing; only a non-empty name leads to reportShareSaveInfo.
     */
    public String platformName = "";
    /**
     * Sent as the last argument of every LiveShareResultEventArgs posted from the platform
     * listener.
     */
    public String shareUrl = "";

    /**
     * Selects the success report in onComplete: the builder with ENTRANCE_SUCCESS when true,
     * reportShareSuccess when false.
     */
    public boolean newLiveRoom = false;

    /**
     * Filled asynchronously by the preview bitmap subscription and cleared, with its bitmap
     * recycled, when the panel's onDestory runs.
     */
    public EduSharePreviewHelper.ShareImageInfo shareImageInfo = null;

    public boolean alternateEntrance = false;
    /**
     * Replaced by each buildSharePanel call and reused by createCopyClickListener; destroy clears
     * its context and drops it.
     */
    public ShareRequest shareRequest;

    public LinkShareModule(Activity activity) {
        super(activity);
        // Seeds the personalised title from the channel extend info entry "home_click_desc" when
        // that map is available; later title events or onLeaveCurrentChannel can replace it.
        if (StringUtils.isEmpty(shareObjectTitle) && ChannelApi.Factory.get().getExtendInfo() != null) {
            shareObjectTitle = ChannelApi.Factory.get().getExtendInfo().get("home_click_desc");
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new LinkShareModule$$EventBinder();
        }
        // A binder that has already bound returns early because of its invoke guard, so calling
        // onEventBind again does not add subscriptions.
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

    @Override
    public void destroy() {
        // The request's context is cleared before the base teardown; onCancel checks mainHandler
        // for null, so a cancel arriving after destroy skips the delayed keyboard hide.
        if (shareRequest != null) {
            shareRequest.context = null;
            shareRequest = null;
        }
        mainHandler = null;
        super.destroy();
    }

    public void onLeaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs args) {
        // Drops the personalised title and restores the default prefix, which an accepted
        // personal-info event may have replaced with its url value.
        shareObjectTitle = null;
        shareTextPrefix = "#YY直播#";
    }

    public void onRequestLiveShare(IBasicFunctionClient_onRequestLiveShare_EventArgs args) {
        shareWithPanelViews(args.view, args.shareView);
    }

    public void onRequestCustomLiveShare(IBasicFunctionClient_onRequestCustomLiveShare_EventArgs args) {
        // The event's share URL is passed in the shareText slot, so when both strings are
        // non-empty shareWithFallbackInfo uses them as given and skips the configured text.
        String shareTitle = args.getShareTitle();
        String shareText = args.getShareUrl();
        doShare(shareTitle, shareText, null, null);
        MLog.infoTagged(TAG, "onRequestCustomLiveShare shareTitle:%s shareText:%s", shareTitle, shareText);
    }

    private void shareWithPanelViews(View panelView, View headerView) {
        // Passing null title and text forces the configured fallback text in
        // shareWithFallbackInfo.
        doShare(null, null, panelView, headerView);
    }

    private void doShare(String shareTitle, String shareText, View panelView, View headerView) {
        // A failure here is only logged and topMicUid keeps its previous value; the later
        // getCurrentTopMicId call for anchorUid is not guarded.
        try {
            topMicUid = ChannelApi.Factory.get().getCurrentTopMicId();
        } catch (Throwable throwable) {
            MLog.error(TAG, throwable.getMessage(), throwable);
        }

        Property property = new Property();
        // getTopSid yields 0 when no channel info is available, so the statistic then carries "0".
        property.putString("key1", String.valueOf(getTopSid()));
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51001", "0010", property);
        anchorUid = ChannelApi.Factory.get().getCurrentTopMicId();
        // Resets prefix, text and image for the new share; shareImageUrl stays empty unless an
        // onResponeShareInfo or personal-info event fills it, in which case customizeContent uses
        // the default image string.
        this.shareTextPrefix = "#YY直播#";
        this.shareText = null;
        this.shareImageUrl = null;

        // Removes the stored text configuration for this topSid, subSid and anchor, then saves a
        // new one with fixed arguments; the removal comes first so the save is the configuration
        // left in place.
        CoreFactory.getCore(IShareTextConfigurationCore.class)
                .removeTextConfig(ChannelApi.Factory.get().getCurrentChannelInfo().topSid,
                        ChannelApi.Factory.get().getCurrentChannelInfo().subSid, anchorUid);
        CoreFactory.getCore(IShareTextConfigurationCore.class)
                .saveTextConfig(0, 1, 0, 1
                        , anchorUid, ChannelApi.Factory.get().getCurrentChannelInfo().topSid, ChannelApi.Factory.get().getCurrentChannelInfo().subSid, "-1");

        // The app version and the current time from IShareInfoCore are passed to buildShareUrl
        // together with the anchor and channel ids.
        Map<String, String> parameters = new HashMap<>();
        parameters.put("version", VersionUtil.getVersionName(BasicConfig.getInstance().getAppContext()));
        String shareUrl = ShareUtil.buildShareUrl(anchorUid, ChannelApi.Factory.get().getCurrentChannelInfo().topSid, ChannelApi.Factory.get().getCurrentChannelInfo().subSid,
                CoreFactory.getCore(IShareInfoCore.class).getCurrentTime(), parameters);

        MLog.info(TAG, "onRequestLiveShare url = " + shareUrl);

        CoreFactory.getCore(IUserCore.class).setUserFlag(anchorUid, false);
        shareWithFallbackInfo(shareUrl, shareTitle, shareText, panelView, headerView);
    }

    // Uses the given title and text when both are set, otherwise falls back to the configured share text.
    private void shareWithFallbackInfo(String url, String shareTitle, String shareText, View panelView, View headerView) {
        // Example: a custom share with title "A" and text "B" marks the share in progress and goes
        // straight to the panel; with only one of them set, the configured text is resolved, and
        // if ShareModuleUtils returns null the passed values are kept as they are.
        if (!TextUtils.isEmpty(shareTitle) && !TextUtils.isEmpty(shareText)) {
            this.shareInProgress = true;
            buildSharePanel(url, shareTitle, shareText, panelView, headerView);
            return;
        }
        this.shareInProgress = false;
        String anchorName = getAnchorName(anchorUid);
        // configId is taken before resolving the text, so the URL tags carry this id unless a
        // later personal-info event replaces it.
        configId = ShareModuleUtils.getShareInfoId(1, 1);
        // A null result keeps the incoming title and text, which are null for panel and share()
        // requests.
        ShareInfo info = ShareModuleUtils.resolveShareInfo(1, 1, anchorName, shareObjectTitle);
        if (info != null) {
            shareTitle = info.title;
            shareText = info.content;
        }
        MLog.info(TAG, "share anchorName = " + anchorName + " shareTitle = " + shareTitle);
        buildSharePanel(url, shareTitle, shareText, panelView, headerView);
    }

    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs args) {
        long userId = args.getUid();
        UserInfo userInfo = args.getUserInfo();

        // Requested only once; later calls reuse the stored core.
        if (mediaCore == null) {
            mediaCore = CoreFactory.getCore(IMediaCoreForAudience.class);
        }
        MLog.info(TAG, "onRequestDetailUserInfo mAid = " + anchorUid + " , userId = " + userId + " , streamUid = " + mediaCore.getBufferedBytes() + " , UserInfo = " + userInfo);
        // The name is updated only for a non-null user whose uid matches anchorUid; reserve1 is
        // stored even when empty, in which case getAnchorName looks the name up again.
        if (userInfo != null) {
            if (userId == anchorUid) {
                anchorName = userInfo.reserve1;
            }
        }
    }

    /**
     * Resolves the anchor name in order: cached field, then user core reserve1, then nickName,
     * then the top-mic name. Example: an empty cache, uid 42 and a user with empty reserve1 and
     * nickName "Ann" caches and returns "Ann". A uid of 0 skips the lookup, and the top-mic name
     * is returned without being cached.
     */
    private String getAnchorName(long uid) {
        if (TextUtils.isEmpty(anchorName)) {
            if (uid != 0) {
                IUserCore userCore = CoreFactory.getCore(IUserCore.class);
                if (userCore != null) {
                    UserInfo userInfo = userCore.getUserInfo(uid);
                    if (userInfo != null) {
                        if (!FP.isNullOrEmpty(userInfo.reserve1)) {
                            anchorName = userInfo.reserve1;
                        } else if (!FP.isNullOrEmpty(userInfo.nickName)) {
                            anchorName = userInfo.nickName;
                        }
                    }
                }
            }
        }
        return FP.isNullOrEmpty(anchorName) ? CoreFactory.getCore(IChannelMicCore.class).getTopMicInfo().name : anchorName;
    }

    public void onResponeShareInfo(IShareTextClient_onResponeShareInfo_EventArgs args) {
        final ShareDescInfo shareDescInfo = args.getShareDescInfo();
        // Without share description info nothing changes and the previous title and image remain.
        if (shareDescInfo == null) {
            MLog.info(TAG, "onResponeShareInfo shareDescInfo is null");
            return;
        }

        // Only a non-empty title replaces shareObjectTitle, but the image URL is always rewritten:
        // the thumb when present, otherwise the formatted default string resource.
        if (!FP.isNullOrEmpty(shareDescInfo.title)) {
            shareObjectTitle = shareDescInfo.title;
        }
        if (!FP.isNullOrEmpty(shareDescInfo.thumb)) {
            this.shareImageUrl = shareDescInfo.thumb;
        } else {
            this.shareImageUrl = BasicConfig.getInstance().getAppContext()
                    .getString(R.string.str_friend_head_index_url_format, 10001);
        }
    }
    public void onShareLanguagePersonalInfo(IShareTextClient_onShareLanguagePersonalInfo_EventArgs args) {
        ShareLanguagePersonalInfo shareLanguagePersonalInfo = args.getShareLanguagePersonalInfo();
        // Only info with shareType 1 and contentType 1 is used; anything else, including a null
        // event payload, takes the logging branch.
        if (shareLanguagePersonalInfo != null && shareLanguagePersonalInfo.shareType == 1 && shareLanguagePersonalInfo.contentType == 1) {
                // configId is updated even while a caller-supplied share is in progress, so the id
                // in tagged URLs follows the latest accepted event.
                configId = shareLanguagePersonalInfo.id;
            if (!FP.isNullOrEmpty(shareLanguagePersonalInfo.title)) {
                shareObjectTitle = shareLanguagePersonalInfo.title;
            }

            // Called before the in-progress check, so the anchor name is resolved and possibly
            // cached either way.
            String anchorName = getAnchorName(anchorUid);
            // While a caller-supplied share is in progress its title and text are kept; otherwise
            // the resolved personal text replaces them and info.url becomes the prefix used in the
            // text built by customizeContent.
            if (!shareInProgress) {
                ShareInfo info = ShareModuleUtils.resolvePersonalShareInfo(1, 1,
                        anchorName, shareObjectTitle, shareLanguagePersonalInfo);
                if(info != null) {
                    shareTitle = info.title;
                    shareText = info.content;
                    shareTextPrefix = info.url;
                }
                // Patches the request already built so it carries the new title and text; if the
                // resolved info was null the current field values are copied instead.
                if (shareRequest != null) {
                    shareRequest.title = shareTitle;
                    shareRequest.text = shareText;
                }
                MLog.info(TAG, "onShareLanguagePersonalInfo personalInfo = " + shareLanguagePersonalInfo + " anchorName = " + anchorName + " mObjectTitle " + shareObjectTitle);
            }
            if (!FP.isNullOrEmpty(shareLanguagePersonalInfo.thumb)) {
                shareImageUrl = shareLanguagePersonalInfo.thumb;
            } else {
                shareImageUrl = BasicConfig.getInstance().getAppContext()
                        .getString(R.string.str_friend_head_index_url_format, 10001);
            }
            MLog.info(TAG, "onShareLanguagePersonalInfo = " + shareLanguagePersonalInfo);
        } else {
            MLog.info(TAG, "onShareLanguagePersonalInfo personalInfo is null");
        }
    }

    private void buildSharePanel(final String url, String shareTitle, String shareText, View panelView, View headerView) {
        // Each call builds a fresh request; the title and text are also stored in fields because
        // customizeContent reads the fields, not these parameters.
        shareRequest = new ShareRequest();
        this.shareTitle = shareTitle;
        this.shareText = shareText;
        shareRequest.customView = panelView;
        shareRequest.headerView = headerView;
        shareRequest.title = this.shareTitle;
        shareRequest.text = this.shareText;

        shareRequest.url = url;
        // The application context is preferred, with the activity as fallback; destroy later
        // clears this reference.
        shareRequest.context = BasicConfig.getInstance().getAppContext() != null ? BasicConfig.getInstance().getAppContext() : getActivity();
        shareRequest.showText = true;
        shareRequest.titleUrl = shareRequest.url;
        shareRequest.imagePath = "";
        // shareRequest is already set at this point, so createCopyClickListener does not create
        // another one.
        shareRequest.copyClickListener = createCopyClickListener(url);
        shareRequest.tab = ShareRequest.ShareTab.LIVE;
        shareRequest.subtitle = "分享到";

        // Example: topMicUid 0, or topMicUid 123 while the logged-in uid is 456, enters the block;
        // topMicUid 123 with logged-in uid 123 skips it and leaves these request fields unset.
        topMicUid = ChannelApi.Factory.get().getCurrentTopMicId();
        long mCurrentAnchorUid = LoginUtil.getCurrentUid();
        if (topMicUid == 0 || topMicUid != mCurrentAnchorUid) {
            shareRequest.autoDismiss = true;
            shareRequest.createTime = topMicUid;
            shareRequest.startTime = mCurrentAnchorUid;
            shareRequest.endTime = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
            shareRequest.duration = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
            shareRequest.expireTime = CoreFactory.getCore(IShareInfoCore.class).getCurrentTime();
        }

        // Drawable loading or the AB lookup failing is only logged, and the panel is still shown
        // without the remaining custom logos.
        try {
            if (checkActivityValid() && getActivity() != null && shareRequest.context != null) {
                BaseCustomerLogo airticket = new BaseCustomerLogo();
                airticket.drawable = shareRequest.context.getResources().getDrawable(R.drawable.bg_share_panel_airticket_newstyle);
                airticket.title = "飞机票";
                airticket.clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doFlyTicket();
                    }
                };
                shareRequest.customLogos.add(airticket);
            }
            //分享面板添加推荐主播自定义功能 当前关闭则不展示
            boolean isPushOpen = Kinds.of(SubscribeFriendRecommendABTest.class).isFriendPushOpen();
            if (isPushOpen &&  checkActivityValid() && getActivity() != null && shareRequest.context != null) {
                BaseCustomerLogo booking = new BaseCustomerLogo();
                booking.drawable = shareRequest.context.getResources().getDrawable(R.drawable.bg_share_friend_recommend);
                booking.title = "推荐主播";
                booking.clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doFriendRecommend();
                    }
                };
                shareRequest.customLogos.add(booking);
            }
        } catch (Throwable tx) {
            MLog.error(TAG, "Share panel add custom function failed! throwable = " + tx);
        }
        // Both onShow and onDismiss clear the share view visibility flag in IShareViewCore.
        shareRequest.oneKeyListener = new OnekeyViewListener() {
            @Override public void onShow() {
                MLog.info(TAG, "onOutsideClick");
                CoreFactory.getCore(IShareViewCore.class).setShareViewVisible(false);
            }

            //点击取消
            @Override public void onDismiss() {
                MLog.info(TAG, "onCancelClick");
                CoreFactory.getCore(IShareViewCore.class).setShareViewVisible(false);
            }
        };
        shareRequest.enableReplay = true;
        // One result object is shared by customizeContent, which sets onShareStyle, and the
        // platform listener, which sets code and sends the JS callback; the copy link builds its
        // own result instead.
        LiveRoomShareResult shareResult = new LiveRoomShareResult();
        SharePanelCallback panelCallback = new SharePanelCallback() {

            private Disposable previewDisposable = null;
            private Disposable shareBitmapDisposable = null;
            private EduSharePreviewHelper previewHelper;

            @Override
            public void attachPanel(ViewGroup viewGroup, Activity activity) {
            }

            // Does nothing but log unless the activity, user info, non-empty url and preview
            // container are all present.
            private void initPreview(Activity activity, UserInfo userInfo, String url, ViewGroup flPreview) {
                if (activity != null && userInfo != null && !FP.isNullOrEmpty(url) && flPreview != null) {
                    MLog.info(TAG,"initPreview uid ="+userInfo.userId+",shareurl= "+url);
                    previewHelper = new EduSharePreviewHelper();
                    previewHelper.createView(activity.getLayoutInflater(), flPreview);
                    previewHelper.initView(activity, userInfo, () -> {
                        EduSharePreviewHelper.showStorageDialog(getActivity(), shareImageInfo);
                        return null;
                    });

                    //生成分享图片
                    if (shareBitmapDisposable != null && !shareBitmapDisposable.isDisposed()) {
                        shareBitmapDisposable.dispose();
                    }
                    // The bitmap is paired with a file saved synchronously inside map, and the
                    // result is delivered on the main thread before it is stored in
                    // shareImageInfo; an error is only logged and leaves the field unchanged.
                    shareBitmapDisposable = EduSharePreviewHelper.createShareBitmap(activity, activity.getLayoutInflater().inflate(R.layout.edu_share_content, null), userInfo, url)
                            .map(bitmap -> new EduSharePreviewHelper.ShareImageInfo(bitmap, EduSharePreviewHelper.saveBitmapToFileSync(bitmap)
                            ))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(r -> {
                                shareImageInfo = r;
                                MLog.info(TAG, "init sharebitmapinfo " + shareImageInfo);
                            }, err -> {
                                MLog.info(TAG, "createShareBitmap err0r=" + err.getMessage());
                            });

                } else {
                    MLog.info(TAG, "initPreview a=" + activity + ",u=" + userInfo + ",url=" + url + ",vi=" + flPreview);
                }
            }

            // Switches the params to share type 2; a file path is used when present, else bitmap
            // data, and with neither only a log line is written.
            private void setShareImage(BasePlatform.ShareParams paramsToShare, EduSharePreviewHelper.ShareImageInfo imageInfo, String platform) {
                paramsToShare.setShareType(2);
                if (imageInfo.getPath() != null) {
                    paramsToShare.setImagePath(shareImageInfo.getPath().getAbsolutePath());
                } else if (imageInfo.getBitmap() != null) {
                    paramsToShare.setImageData(imageInfo.getBitmap());
                } else {
                    MLog.info(TAG, platform + " image is null");
                }
            }

            @Override
            public boolean customizeContent(BasePlatform basePlatform, BasePlatform.ShareParams paramsToShare) {
                // Recorded before matching so reportShareSaveInfo can use it; the final else
                // resets it to empty when the name matches no branch.
                String name = basePlatform.getPlatformName();
                platformName = name;
                MLog.info(TAG, "platformName=" + name);
                ShareApi share = CoreApiManager.getInstance().getApi(ShareApi.class);
                // Without ShareApi or a platform name no branch runs, platformName becomes empty
                // and the URLs are not tagged.
                if (share != null && name != null) {
                    if (name.equals(share.getPackageName())) {
                        paramsToShare.setShareType(6);
                        if (!FP.isNullOrEmpty(LinkShareModule.this.shareTitle)) {
                            paramsToShare.setTitle(LinkShareModule.this.shareText);
                        }
                        platformType = 1;
                        shareType = "02";
                        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportJoinEvent(LoginUtil.getCurrentUid(), "51018", "0003");
                    } else if (name.equals(share.getAppSecret())) {
                        if (!FP.isNullOrEmpty(LinkShareModule.this.shareTitle)) {
                            paramsToShare.setTitle(LinkShareModule.this.shareTitle);
                        }
                        // Example: prefix "#YY直播#" and text "hello" produce "#YY直播#hello @YY直播".
                        paramsToShare.setText(shareTextPrefix + LinkShareModule.this.shareText + " @YY直播");
                        platformType = 4;
                        shareType = "00";
                        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportJoinEvent(LoginUtil.getCurrentUid(), "51018", "0001");
                    } else if ("QZone".equals(name)) {
                        if (!FP.isNullOrEmpty(LinkShareModule.this.shareTitle)) {
                            paramsToShare.setTitle(LinkShareModule.this.shareTitle);
                        }
                        if (!FP.isNullOrEmpty(LinkShareModule.this.shareText)) {
                            paramsToShare.setText(LinkShareModule.this.shareText);
                        }
                        platformType = 3;
                        shareType = "05";
                        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportJoinEvent(LoginUtil.getCurrentUid(), "51018", "0005");
                    } else if ("QQ".equals(name)) {
                        if (!FP.isNullOrEmpty(LinkShareModule.this.shareTitle)) {
                            paramsToShare.setTitle(LinkShareModule.this.shareTitle);
                        }
                        if (!FP.isNullOrEmpty(LinkShareModule.this.shareText)) {
                            paramsToShare.setText(LinkShareModule.this.shareText);
                        }
                        platformType = 2;
                        shareType = "04";
                        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportJoinEvent(LoginUtil.getCurrentUid(), "51018", "0004");
                    } else if (name.equals(share.getUserAgent())) {
                        paramsToShare.setShareType(4);
                        // A zero top-mic uid is replaced by the channel owner uid, which then
                        // appears in later statistics.
                        if (topMicUid == 0) {
                            topMicUid = ChannelApi.Factory.get().getChannelOwUid();
                        }
                        long topSid = getTopSid();
                        long subSid =  ChannelApi.Factory.get().getCurrentChannelInfo().subSid;

                        if (!FP.isNullOrEmpty(LinkShareModule.this.shareTitle)) {
                            paramsToShare.setTitle(LinkShareModule.this.shareTitle);
                        }
                        if (!FP.isNullOrEmpty(LinkShareModule.this.shareText)) {
                            paramsToShare.setText(LinkShareModule.this.shareText);
                        }
                        platformType = 0;
                        shareType = "01";
                        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportJoinEvent(LoginUtil.getCurrentUid(), "51018", "0002");
                    } else {
                        platformName = "";
                    }
                    // Example: platformType 2, configId 7 and uid 100 turn url into url +
                    // "&platform=2&config_id=7&userUid=100"; the title URL gets the same suffix.
                    paramsToShare.setUrl(paramsToShare.getUrl() + "&platform=" + platformType + "&config_id=" + configId + "&userUid=" + LoginUtil.getCurrentUid());
                    paramsToShare.setTitleUrl(paramsToShare.getTitleUrl() + "&platform=" + platformType + "&config_id=" + configId + "&userUid=" + LoginUtil.getCurrentUid());
                } else {
                    MLog.error("share", "shareapi is null");
                    platformName = "";
                }
                // Uses the image set by a share info event, otherwise the formatted default string
                // resource.
                if (!FP.isNullOrEmpty(shareImageUrl)) {
                    paramsToShare.setImageUrl(shareImageUrl);
                } else {
                    paramsToShare.setImageUrl(BasicConfig.getInstance().getAppContext()
                            .getString(R.string.str_friend_head_index_url_format, 10001));
                }
                MLog.info(TAG, " paramsToShare = " + paramsToShare);

                MLog.error(TAG,"是否为新版直播间："+newLiveRoom);
                // The click statistic is sent for every platform pick, while reportShareSaveInfo
                // runs only for a recognised platform.
                reportShareClick();

                if (!FP.isNullOrEmpty(platformName)) {
                    reportShareSaveInfo(platformName);
                }
                // The style follows shareType, which keeps its previous value when the platform
                // matched no branch.
                shareResult.onShareStyle = LiveRoomShareManage.getInstance().convertPlatform(shareType);
                return false;
            }

            @Override
            public void onDestory() {
                // Releases subscriptions and the preview view, then recycles the bitmap and clears
                // shareImageInfo so a recycled bitmap is not shared later.
                if (previewDisposable != null) {
                    previewDisposable.dispose();
                }
                if (shareBitmapDisposable != null && !shareBitmapDisposable.isDisposed()) {
                    shareBitmapDisposable.dispose();
                }
                if (previewHelper != null) {
                    previewHelper.onDestroyView();
                }
                if (shareImageInfo != null && shareImageInfo.getBitmap() != null) {
                    shareImageInfo.getBitmap().recycle();
                }
                shareImageInfo = null;
                MLog.info(TAG, "share destory");
            }
        };

        // Example: a screen size class of LARGE or XLARGE marks the request as pad, NORMAL does
        // not, and a missing context yields false.
        shareRequest.isPad = shareRequest.context != null
                && (shareRequest.context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "####share show share");
        }

        // Without a valid activity or ShareApi nothing is shown and shareInProgress keeps the
        // value set earlier.
        if (checkActivityValid() && getActivity() != null && CoreApiManager.getInstance().getApi(ShareApi.class) != null) {
            CoreApiManager.getInstance().getApi(ShareApi.class).shareContentWithListener(getActivity() , shareRequest, panelCallback,
                        new BasePlatformActionListener() {
                            @Override
                            public void onComplete(BasePlatform basePlatform, int i, HashMap<String, Object> hashMap) {
                                MLog.info("LinkShareModule->PlatformActionListener", "[onComplete] share onComplete");
                                // Clearing the flag lets later personal-info events rewrite the
                                // title and text again.
                                shareInProgress = false;
                                //静态上报
                                CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportJoinEvent(LoginUtil.getCurrentUid(), "51001", "0011");
                                // Codes "00", "01", "02", "04" and "05" each send one broadcast
                                // and one statistic; any other shareType sends neither.
                                if (shareType.equals("00")) {
                                    CoreFactory.getCore(IShareBroadcastCore.class).sendShareBroadcast("1", url);
                                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51018", "0007");
                                } else if (shareType.equals("01")) {
                                    CoreFactory.getCore(IShareBroadcastCore.class).sendShareBroadcast("2", url);
                                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51018", "0008");
                                } else if (shareType.equals("02")) {
                                    CoreFactory.getCore(IShareBroadcastCore.class).sendShareBroadcast("3", url);
                                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51018", "0009");
                                } else if (shareType.equals("04")) {
                                    CoreFactory.getCore(IShareBroadcastCore.class).sendShareBroadcast("4", url);
                                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51018", "0010");
                                } else if (shareType.equals("05")) {
                                    CoreFactory.getCore(IShareBroadcastCore.class).sendShareBroadcast("5", url);
                                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51018", "0011");
                                }
                                new Property();
                                if (newLiveRoom) {
                                    BaseShareComponentApi.ShareSuccessHiidoBuilder.create()
                                            .setEntrance(String.valueOf(ENTRANCE_SUCCESS))
                                            .setType(shareType)
                                            .setAchorUid(String.valueOf(topMicUid))
                                            .setTopsid(String.valueOf(getTopSid()))
                                            .setTemplateId(ChannelApi.Factory.get().getTemplateId())
                                            .shareSuccessStatic();
                                } else {
                                    reportShareSuccess();
                                }
                                // Posts the success result on the bus, then reports code 1 to the
                                // JS side with the style stored by customizeContent.
                                RxBus.getDefault().post(new LiveShareResultEventArgs(true, shareType, url, shareUrl));
                                if (shareResult != null) {
                                    shareResult.code = 1;
                                    LiveRoomShareManage.getInstance().sendJsCallback(shareResult);
                                }
                            }

                            @Override
                            public void onError(BasePlatform basePlatform, int i, Throwable throwable) {
                                MLog.info("LinkShareModule->PlatformActionListener", "[onError] share onError platform = " + basePlatform + " i = " + i + " throwable = " + throwable);
                                shareInProgress = false;
                                // Hides the soft keyboard only while the activity is still valid,
                                // then reports code 0.
                                if (checkActivityValid()) {
                                    ImeUtil.hideIME(getActivity());
                                }
                                RxBus.getDefault().post(new LiveShareResultEventArgs(false, shareType, url, shareUrl));
                                if (shareResult != null) {
                                    shareResult.code = 0;
                                    LiveRoomShareManage.getInstance().sendJsCallback(shareResult);
                                }
                            }

                            @Override
                            public void onCancel(BasePlatform basePlatform, int i) {
                                MLog.info("LinkShareModule->PlatformActionListener", "[onCancel] share onCancel");
                                shareInProgress = false;
                                // The keyboard hide runs 100 ms later on the main-thread handler
                                // and is skipped once destroy has cleared mainHandler; code -1
                                // marks the cancel.
                                if (checkActivityValid() && mainHandler != null) {
                                    mainHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ImeUtil.hideIME(getActivity());
                                        }
                                    }, 100);
                                }

                                RxBus.getDefault().post(new LiveShareResultEventArgs(false, shareType, url, shareUrl));
                                if (shareResult != null) {
                                    shareResult.code = -1;
                                    LiveRoomShareManage.getInstance().sendJsCallback(shareResult);
                                }
                            }
                        });
        }
    }

    public void share() {
        // Same path as a panel request without custom views, so the configured text is always
        // resolved.
        doShare(null, null, null, null);
    }

    public BaseCopyClickListener createCopyClickListener(final String url) {
        // Creates a request only when none exists, so a request built earlier is kept.
        if (shareRequest == null) {
            shareRequest = new ShareRequest();
        }
        return new BaseCopyClickListener() {
            @Override
            public String getText() {
                // Reading the text also sets platformType to 5 as a side effect. Example: configId
                // 3 and uid 100 give url + "&platform=5&config_id=3&userUid=100".
                platformType = 5;
                return url + "&platform=" + platformType + "&config_id=" + configId + "&userUid=" + LoginUtil.getCurrentUid();
            }

            @Override
            public void onClick(View v) {
                super.onClick(v);
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "onClick/sendEventStatistic EVENT_LABEL_MOBILE_LIVE_SHARE_COPY_LINK");
                }
                // Marks the click as a copy before reporting it, then sends a separate JS callback
                // with code 1 and style 6.
                shareType = "06";
                reportShareClick();
                LiveRoomShareResult shareResult = new LiveRoomShareResult();
                shareResult.code = 1;
                shareResult.onShareStyle = 6;
                LiveRoomShareManage.getInstance().sendJsCallback(shareResult);
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51018", "0006");
            }
        };
    }

    public void setAlternateEntrance(boolean flag) {
        alternateEntrance = flag;
    }

    private void reportShareClick() {
        MLog.info(TAG, "sendShareClickStatic");
        boolean isOfficialChannel = CoreFactory.getCore(IChannelOfficialInfoCore.class).isOfficialChannel(getTopSid());

        String isOfficial;
        // Example: topSid 0 gives "-1"; a non-zero topSid gives "1" for an official channel and
        // "0" otherwise.
        if (getTopSid() == 0) {
            isOfficial = "-1";
        } else {
            isOfficial = isOfficialChannel ? "1" : "0";
        }
        // Entrance 18 is used while the share view is showing; otherwise ENTRANCE_ALTERNATE or
        // ENTRANCE_DEFAULT depending on alternateEntrance.
        if (CoreFactory.getCore(IShareViewCore.class).isShareViewShowing()) {
            BaseShareComponentApi.ShareClickHiidoBuilder.create()
                    .setType(shareType)
                    .setEntrance(String.valueOf(18))
                    .setLiveChannelType(isOfficial)
                    .setLiveScreenStatus(isLandScape())
                    .setTemplateId(ChannelApi.Factory.get().getTemplateId())
                    .setSubid(ChannelApi.Factory.get().getCurrentChannelInfo().subSid + "")
                    .setTopsid(ChannelApi.Factory.get().getCurrentChannelInfo().topSid + "")
                    .setAchorUid(topMicUid + "")
                    .shareTypeStatic();
        } else {
            String entrance = alternateEntrance ? ENTRANCE_ALTERNATE : String.valueOf(ENTRANCE_DEFAULT);
            BaseShareComponentApi.ShareClickHiidoBuilder.create()
                    .setType(shareType)
                    .setEntrance(entrance)
                    .setLiveChannelType(isOfficial)
                    .setLiveScreenStatus(isLandScape())
                    .setTemplateId(ChannelApi.Factory.get().getTemplateId())
                    .setSubid(ChannelApi.Factory.get().getCurrentChannelInfo().subSid + "")
                    .setTopsid(ChannelApi.Factory.get().getCurrentChannelInfo().topSid + "")
                    .setAchorUid(topMicUid + "")
                    .shareTypeStatic();
        }
    }

    private void reportShareSuccess() {
        MLog.info(TAG, "sendShareSuccessStatic");
        // While the share view is showing, success is reported with entrance 18 and the view flag
        // is then cleared; otherwise ENTRANCE_DEFAULT is reported and the flag is left alone.
        if (CoreFactory.getCore(IShareViewCore.class).isShareViewShowing()) {
            BaseShareComponentApi.ShareSuccessHiidoBuilder.create()
                    .setEntrance(String.valueOf(18))
                    .setType(shareType)
                    .setAchorUid(topMicUid + "")
                    .setTopsid(getTopSid() + "")
                    .setTemplateId(ChannelApi.Factory.get().getTemplateId())
                    .shareSuccessStatic();
            CoreFactory.getCore(IShareViewCore.class).setShareViewVisible(false);
        } else {
            BaseShareComponentApi.ShareSuccessHiidoBuilder.create()
                    .setEntrance(String.valueOf(ENTRANCE_DEFAULT))
                    .setType(shareType)
                    .setAchorUid(topMicUid + "")
                    .setTopsid(getTopSid() + "")
                    .setTemplateId(ChannelApi.Factory.get().getTemplateId())
                    .shareSuccessStatic();
        }
    }

    private void reportShareSaveInfo(String platformName) {
        MLog.info(TAG, "[shareReportSaveInfo] platformName=" + platformName);
        long anchorUid = 0;
        String programID = "";
        // A connected mobile live session supplies the anchor and program id; otherwise the
        // top-mic id is used and the program id stays empty.
        if (CoreFactory.getCore(IMobileLiveCore.class) != null &&
                CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
            MobileLiveInfo liveInfo = CoreFactory.getCore(IMobileLiveCore.class).getLiveInfo();
            if (liveInfo != null) {
                anchorUid = liveInfo.anchorUid;
                programID = liveInfo.programId;
            }
        } else {
            //默认为topMicId
            anchorUid = ChannelApi.Factory.get().getCurrentTopMicId();
        }
        // Nothing is reported when no anchor uid could be found.
        if (anchorUid == 0) {
            return;
        }
        long topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        long subSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        //userid
        long uid = LoginUtil.getCurrentUid();

        CoreFactory.getCore(IMobileLiveCore.class).startMultiMic(programID, topSid, subSid, anchorUid, uid, platformName);
    }

    /**
     * Returns string codes: "0" for portrait, "1" for landscape, and "-1" for any other
     * orientation or when the activity, resources or configuration is missing.
     */
    private String isLandScape() {
        if (getActivity() != null && getActivity().getResources() != null && getActivity().getResources().getConfiguration() != null) {
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                return "0";
            } else if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return "1";
            }
        }
        return "-1";
    }

    private void doFlyTicket() {
        // Reported as a click with shareType "07" before the network and login checks, so the
        // statistic is sent even if navigation does not happen.
        shareType = "07";
        reportShareClick();
        CoreFactory.getCore(IHiddoStatisticChannelCore.class).reportTripleEvent(LoginUtil.getCurrentUid(), "51009", "0007");
        if (checkActivityValid() && getActivity() != null) {
            // With network and login the user goes to the chat screen; without login the open-mic
            // flag is set and the login dialog shown after 300 ms; without network only a toast is
            // shown.
            if (CoreApiManager.getInstance().getApi(BaseFragmentApi.class).isNetworkAvailable(getActivity())) {
                if (LoginUtil.isLogined()) {
                    if (getActivity() != null) {
                        MLog.info(TAG, "[flyTicket] nav to MyChatActivity");
                        CoreApiManager.getInstance().getApi(BasicFunctionApi.class).toMyChatActivity(getActivity(), true, ChannelApi.Factory.get().getCurrentChannelInfo().topASid, ChannelApi.Factory.get().getCurrentChannelInfo().subSid);
                    }
                } else {
                    if (getActivity() != null) {
                        MLog.info(TAG, "[flyTicket] showLoginDialog");
                        YYTaskExecutor.postToMainThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CoreFactory.getCore(IChannelLinkCore.class).setOpenMic(true);
                                if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
                                }
                            }
                        }, 300);
                    }
                }
            } else {
                Toast.makeText(getActivity(), "当前网络不给力，请检查你的网络设置", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns 0 when the channel API or its current channel info is null.
     */
    private long getTopSid() {
        long mTopSid = 0;
        ChannelApi channelView = ChannelApi.Factory.get();
        if (channelView != null) {
            ChannelInfo channelInfo = channelView.getCurrentChannelInfo();
            if (channelInfo != null) {
                mTopSid = channelInfo.topSid;
            }
        }
        return mTopSid;
    }

    private void doFriendRecommend() {
        // The click statistic is sent before any check; then a logged-in user with network has the
        // recommendation cleared, a logged-out user gets the login dialog on the main thread, and
        // a missing network shows a toast.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51001", "0134", new Property());//推荐主播按钮被点击
        if (checkActivityValid() && getActivity() != null) {
            if (CoreApiManager.getInstance().getApi(BaseFragmentApi.class).isNetworkAvailable(getActivity())) {
                if (LoginUtil.isLogined()) {
                    IFriendRecommend friendRecommend = ICoreManagerBase.getCore(IFriendRecommend.class);
                    if (friendRecommend != null) {
                        friendRecommend.clearRecommend();
                    }
                } else {
                    if (getActivity() != null) {
                        MLog.info(TAG, "[friendRecommend] showLoginDialog");
                        YYTaskExecutor.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
                                }
                            }
                        });
                    }
                }
            } else {
                Toast.makeText(getActivity(), "当前网络不给力，请检查你的网络设置", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
