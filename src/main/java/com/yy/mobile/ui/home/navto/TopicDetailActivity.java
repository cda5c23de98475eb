/*
 * Shows one topic's detail page. The topic id comes from saved state or the launching intent, and
 * a TopicDetailFragment for that id fills the container. The fragment calls back through
 * applyBanner, which sets the title bar text and stores the banner image link. shareTopic later
 * reads both to build the share URL, title, body text and image. Both buttons first send a
 * statistics event tagged with the topic id, then either start mobile live or open the share flow.
 * During sharing, customizeContent stores a per-platform code in shareType, and onComplete reads
 * it to choose which success event to send, so that field ties the two callbacks together.
 */
package com.yy.mobile.ui.home.navto;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.share.BaseCopyClickListener;
import com.yy.mobile.share.BasePlatform;
import com.yy.mobile.share.BasePlatformActionListener;
import com.yy.mobile.share.BaseShareContentCustomizeCallback;
import com.yy.mobile.share.ShareApi;
import com.yy.mobile.share.ShareRequest;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.home.IRefreshTitle;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.UrlSettings;
import com.garvato.core.channel.ChannelState;
import com.garvato.core.share.IShareInfoCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.HashMap;

/**
 * 专题详情
 */
public class TopicDetailActivity extends BaseActivity implements IRefreshTitle {
    public static final String TAG = "TopicDetailActivity";
    public static final String EXTRA_KEY_ID = "KEY_ID";

    /**
     * Fallback body text used when no topic title is available; onCreate reassigns it to the same
     * literal.
     */
    public static String defaultShareText = "这个YY直播专题有点意思！快点来围观～";
    /**
     * Body template whose ${objectTitle} and ${shareWord} placeholders are filled by shareTopic;
     * it is used only when the share-info core returns an empty content template.
     */
    public static String shareTextTemplate = "《${objectTitle}》正在YY直播！${shareWord}";

    public SimpleTitleBar titleBar;
    public TextView letMePlayButton;
    /**
     * Banner image link from applyBanner, passed as the share image; it stays null until the
     * fragment reports its banner.
     */
    public String bannerLink;
    public TextView shareButton;

    /**
     * Code written by customizeContent for the chosen platform and read by onComplete; it starts
     * as "00" and keeps its last value when no platform branch matches.
     */
    public String shareType = "00";
    /**
     * Topic id from saved state or the intent; it is used for the fragment, the share URL and as
     * the property key of every statistics event here.
     */
    public int topicId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lvbc_feature);
        initTitleBar();

        // These static fields are public and outlive the activity, so every create resets them to
        // their literals.
        defaultShareText = "这个YY直播专题有点意思！快点来围观～";
        shareTextTemplate = "《${objectTitle}》正在YY直播！${shareWord}";

        // Saved state is checked before the intent so a recreated activity keeps the same topic; a
        // missing intent extra gives 0.
        if (savedInstanceState != null) {
            topicId = savedInstanceState.getInt(EXTRA_KEY_ID);
        } else {
            topicId = getIntent().getIntExtra(EXTRA_KEY_ID, 0);
        }
        letMePlayButton = (TextView) findViewById(R.id.ll_mob_lvbc_let_me_play);
        letMePlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Property property = new Property();
                // The topic id is the property key and a single space is the value; every event in
                // this class builds its property the same way.
                property.putString(String.valueOf(topicId), " ");
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                        LoginUtil.getCurrentUid(), "1911", "0003", property);
                startMobileLive();
            }
        });

        shareButton = (TextView) findViewById(R.id.mob_live_txt_share);
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Property property = new Property();
                property.putString(String.valueOf(topicId), " ");
                MLog.info(TAG, topicId + "");
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                        LoginUtil.getCurrentUid(), "1911", "0004", property);
                shareTopic(TopicDetailActivity.this);
            }
        });

        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();

        // The fragment is added only for ids other than -1; otherwise the container stays empty.
        if (topicId != -1) {
            TopicDetailFragment fragment = TopicDetailFragment
                    .newInstance(topicId);
            // Registering this activity lets the fragment call applyBanner with its banner data.
            fragment.setRefreshTitle(this);
            transaction.replace(R.id.feature_topic_container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key as the intent extra, so onCreate reads both sources the same
        // way.
        outState.putInt(EXTRA_KEY_ID, topicId);
    }

    /**
     * Sets the title bar text to the topic name, in the common title color at size 17, and keeps
     * the banner URL. shareTopic reads the title back from the title bar, so this call decides the
     * share title.
     */
    @Override
    public void applyBanner(TopicDetailFragment.FeatureBannerHolder holder) {
        titleBar.setTitleTextWithColorAndSize(holder.topicName, getResources()
                .getColor(R.color.common_title_color), 17);
        bannerLink = holder.bannerUrl;
    }

    /**
     * Needs network and login. Without network it returns; without login it shows the login
     * dialog. Otherwise it leaves any current channel before opening the camera preview screen.
     */
    private void startMobileLive() {
        if (!checkNetToast()) {
            return;
        }

        if (!LoginUtil.isLogined()) {
            showLoginDialog();
        } else {
            // Leaving first means no channel is still joined when the preview screen opens.
            if (YYStore.INSTANCE.getState().getChannelState() != ChannelState.No_Channel) {
                ICoreManagerBase.getChannelLinkCore().leaveChannel();
            }

            MLog.info(TAG, "startMobileLive from TopicDetailActivity");
            CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toCameraPerviewActivity(getContext());
        }
    }

    private void initTitleBar() {
        titleBar = (SimpleTitleBar) findViewById(R.id.sticky_title_bar);
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    /**
     * Builds a ShareRequest from the topic id, the current title bar text and the share-info
     * templates. It then hands the request to the share API with a callback that adjusts content
     * per platform and a listener that reports success.
     */
    public void shareTopic(Context activity) {
        final ShareApi api = CoreApiManager.getInstance().getApi(ShareApi.class);
        // With no share API, nothing is shown and only an error is logged.
        if (api == null) {
            MLog.error("share", "shareapi is null");
            return;
        }

        ShareRequest shareRequest = new ShareRequest();

        // For example, topic 42 gives topicShareUrl followed by "42.html"; the same URL is also
        // the title link and the copied text.
        final String shareUrl = UrlSettings.topicShareUrl + topicId  + ".html";
        shareRequest.url = shareUrl;
        shareRequest.titleUrl = shareRequest.url;

        String shareTitle = titleBar.getCenterTitleTextView().getText().toString();

        // Title template from the share-info core. An empty result falls back to the bare
        // placeholder, so the title becomes the topic name itself.
        String shareTitleTemplate = CoreFactory.getCore(IShareInfoCore.class).getShareText(4, 1, 2);

        if(FP.empty(shareTitleTemplate)){
            shareTitleTemplate = "${objectTitle}";
        }

        // With no title yet, because applyBanner has not run or the name was empty, the title is
        // the fixed "YY直播".
        if (FP.empty(shareTitle)) {
            shareRequest.title = "YY直播";
        } else {
            shareRequest.title = shareTitleTemplate.replace("${objectTitle}", shareTitle);
        }

        String shareContentTemplate = CoreFactory.getCore(IShareInfoCore.class).getShareText(4, 1, 4);

        if(FP.empty(shareContentTemplate)){
            shareContentTemplate = shareTextTemplate;
        }

        final String bodyText;
        // For a title "Foo" and share word "W", the default template yields "《Foo》正在YY直播！W".
        // Without a title, the fixed default text is used and no share word is fetched.
        if (FP.empty(shareTitle)) {
            bodyText = defaultShareText;
        } else {
            String shareWord = CoreFactory.getCore(IShareInfoCore.class).getShareText(4, 1, 0);

            if(FP.empty(shareWord)){
                shareWord = "明明有才华，偏要靠颜值！";
            }

            bodyText = shareContentTemplate.replace("${objectTitle}", shareTitle).replace("${shareWord}", shareWord);
        }
        shareRequest.text = bodyText;

        shareRequest.context = getContext();
        shareRequest.showText = true;
        shareRequest.notificationIcon = R.drawable.ic_launcher_yy;

        // Copying the link sends its own statistics event, and getText makes the copied text the
        // share URL.
        shareRequest.copyClickListener = new BaseCopyClickListener() {
            @Override
            public void onClick(View v) {
                super.onClick(v);
                MLog.info("MobileLiveFeature", "copy url");
                Property property = new Property();
                property.putString(String.valueOf(topicId), " ");
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                        LoginUtil.getCurrentUid(), "1906", "0019", property);
            }

            @Override
            public String getText() {
                return shareUrl;
            }
        };

        shareRequest.imageUrl = bannerLink; //shareRequest.text已经定义

        // customizeContent runs for the chosen platform and returns false after its changes. It
        // has to run before onComplete so that shareType matches that platform.
        api.shareContentWithListener(TopicDetailActivity.this, shareRequest, new BaseShareContentCustomizeCallback() {
            @Override
            public boolean customizeContent(BasePlatform platform, BasePlatform.ShareParams params) {
                // A null platform name becomes empty, so the equals calls below cannot throw.
                String platformName = platform.getPlatformName() == null ? "" : platform.getPlatformName();
                MLog.info(TAG, "platformName=" + platformName);
                Property property = new Property();
                property.putString(String.valueOf(topicId), " ");
                // Platform names are compared with values from the share API's accessors and with
                // the literals "QZone" and "QQ"; the first match sends its event and sets
                // shareType.
                if(platformName.equals(api.getPackageName())){
                    ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                            LoginUtil.getCurrentUid(), "1906", "0017", property);
                    // On this platform the body text replaces the title.
                    params.setTitle(bodyText);
                    shareType = "02";
                } else if(platformName.equals(api.getAppSecret())){
                    String shareHashtag = CoreFactory.getCore(IShareInfoCore.class).getShareText(4, 1, 1);
                    if(FP.empty(shareHashtag)){
                        shareHashtag = "#YY直播#";
                    }

                    // The text here becomes the hashtag, then the body, then a trailing mention;
                    // an empty hashtag from the core falls back to "#YY直播#".
                    params.setText(shareHashtag + bodyText + " @YY直播");
                    ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                            LoginUtil.getCurrentUid(), "1906", "0014", property);
                    shareType = "00";
                } else if ("QZone".equals(platformName)){
                    ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                            LoginUtil.getCurrentUid(), "1906", "0015", property);
                    shareType = "05";
                } else if("QQ".equals(platformName)){
                    ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                            LoginUtil.getCurrentUid(), "1906", "0018", property);
                    shareType = "04";
                } else if(platformName.equals(api.getUserAgent())) {
                    ICoreManagerBase.getCore(IHiidoStatisticCore.class)
                            .sendEventStatistic(LoginUtil.getCurrentUid(), "1906", "0016", property);
                    shareType = "01";
                }
                return false;
            }
        }, new BasePlatformActionListener() {
                @Override
                public void onComplete(BasePlatform platform, int i, HashMap<String, Object> stringObjectHashMap) {
                    // The success event depends on the code left in shareType by customizeContent;
                    // the closing log line runs whichever branch is taken.
                    Property property = new Property();
                    property.putString(String.valueOf(topicId), " ");
                    if(shareType.equals("00")) {
                        MLog.info(TAG, "weiboshare success!");
                        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                                LoginUtil.getCurrentUid(), "1906", "0020", property);
                    } else if(shareType.equals("01")){
                        MLog.info(TAG, "Wechatshare success!");
                        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                                LoginUtil.getCurrentUid(), "1906", "0022", property);
                    } else if(shareType.equals("02")){
                        MLog.info(TAG, "WechatMoments success!");
                        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                                LoginUtil.getCurrentUid(), "1906", "0023", property);
                    } else if(shareType.equals("04")){
                        MLog.info(TAG, "QQ success!");
                        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                                LoginUtil.getCurrentUid(), "1906", "0024", property);
                    } else if(shareType.equals("05")){
                        MLog.info(TAG, "QQZONE success!");
                        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(
                                LoginUtil.getCurrentUid(), "1906", "0021", property);
                    }
                    MLog.info("MobileLiveFeature", "share success!");
                }

                @Override
                public void onError(BasePlatform platform, int i, Throwable throwable) {
                    // Errors and cancels are only logged. shareType is not reset, so it keeps the
                    // code from this attempt.
                    MLog.info("MobileLiveFeature", "onError");
                }

                @Override
                public void onCancel(BasePlatform platform, int i) {
                    MLog.info("MobileLiveFeature", "onCancel!");
                }
            }
        );
    }
}
