/*
 * Holds the app's endpoint and page URLs as public static fields that start with product values,
 * and lets applyEnv move them to the Dev, Product or a test environment's hosts. applyEnv picks
 * one of three reset methods. Each method overwrites only its own subset of fields, so a field it
 * omits keeps whatever the initializer or the previous call left, and the end state depends on the
 * order of calls. Fields built with String.format take their host from EnvUriSetting's data
 * domain: the initializers read it once when the class loads, and each reset method reads it
 * again. Readers see whatever value the latest call wrote.
 */
package com.garvato.core;

/**
 * h5页链接集中管理
 */

public class LinkUriProvider {

    /**
     * Declared final, so none of the apply methods can retarget it, and it stays on this host in
     * every environment.
     */
    public static final String contributionAdConfigUrl = "https://ys.m.live.example/getContributionAdConfig/";//签赠礼活动配置地址
    public static String sensitiveWordsUrl = "https://res.3g.static-cdn.example/config/m/android/sensitiveWords.json";
    /**
     * uploadPhotoUrl, shareUrl and supervisionStatisticsUrl are never reassigned by any apply
     * method, so they keep these hosts in Dev and test as well.
     */
    public static String uploadPhotoUrl = "https://order.live.example/order/uploadPhotoWithBucket.action";
    public static String shareUrl = "https://www.live.example/share/i/";
    public static String supervisionStatisticsUrl = "https://statistics.live.example/statistics/MobileSupervisionSuccessRateStatisticsAction.json";
    public static String shakeConfigUrl = "https://res0.3g.static-cdn.example/config/m/android/shake2.json";
    public static String danmuConfigUrl = "https://static.bs2cdn.live.example/config/m/android/danmu.json";
    public static String messageAttentionConfigUrl = "https://w-channel-interactive-up.live.example/interactive/messageAttentionConfig";
    public static String highLightLikeSpeakMessageUrl = "https://w-channel-interactive-up.live.example/interactive/highLightLikeSpeakMessage";
    /**
     * Initializers like this run once at class load and use the Product data domain. applyDevUrls
     * and applyTestEnvUrls rebuild the three shake2 URLs from their own environment's domain.
     */
    public static String shakeSearchUrl = String.format("https://%s/shake2/search", EnvUriSetting.Product.getDataDomain());
    public static String shakeTrendUrl = String.format("https://%s/shake2/trend", EnvUriSetting.Product.getDataDomain());
    public static String shakeRecommendUrl = String.format("https://%s/shake2/recommend", EnvUriSetting.Product.getDataDomain());
    public static String shareInfoUrl = String.format("https://%s/share/info", EnvUriSetting.Product.getDataDomain());
    /**
     * weekCardUrl, cherishInChannelUrl and the SLIP_CHANNEL_CONFIG below are left out of all three
     * apply methods, so their values do not follow the environment.
     */
    public static String weekCardUrl = "https://m.live.example/earn/weekcard/mobile/index.html";
    public static String cherishInChannelUrl = "https://m.live.example/ents/cherish/InChannelIndex.action";
    public static String signInRecordsUrl = "https://ws.3g.live.example/signIn/records.html";
    public static String anchorSignInRecordsUrl = "https://ws.3g.live.example/signIn/records4anchor.html";
    public static String signInRankingsUrl = "https://ws.3g.live.example/signIn/rankings.html";
    public static String anchorSignInRankingsUrl = "https://ws.3g.live.example/signIn/rankings4anchor.html";
    public static String SLIP_CHANNEL_CONFIG = "https://res.3g.live.example/config/m/android/slipChannelConfig.json";// 上下滑切换频道配置
    public static String mediaConfigUrl = "https://res.3g.static-cdn.example/config/m/android/mediaconfig.json";
    public static String broadcastGroupFilterUrl = "https://res.3g.live.example/config/m/android/broadCastGroupFilter.json";
    public static String channelWordsUrl = "https://data.3g.live.example/channel/words";
    public static String resolutionConfigUrl = "https://res.3g.static-cdn.example/config/m/android/resolutionConfig.json";
    public static String netPromptModeUrl = "https://res.3g.live.example/config/m/android/netPromptMode.json";
    public static String anchorTagsUrl = String.format("https://%s/anchor/tags", EnvUriSetting.Product.getDataDomain());// 主播标签
	/**
	 * Ends in "aid=", so the anchor id is concatenated straight onto it. Each apply method
	 * re-derives this URL from its environment's domain.
	 */
	public static String anchorImpressUrl = String.format("https://%s/anchorImpress/info?aid=", EnvUriSetting.Product.getDataDomain());// 房表印象
	public static String offlineRecommendUrl = String.format("https://%s/live/offlinerecommend/", EnvUriSetting.Product.getDataDomain());// 非活跃房间推荐接口
	/**
	 * The trailing "?" lets query parameters be concatenated directly. applyDevUrls does not reset
	 * it, so after a test-then-dev switch it still holds the order-test host.
	 */
	public static String openLiveWhyNotUrl = "https://order.live.example/order/openlive/whynot.action?";
	public static String mic2micConfigUrl = "https://res.3g.live.example/config/m/android/mic2mic.json";
	public static String lianMaiUrl = "https://order.live.example/order/mobile/html/lianMai/boot.html#!/index";
	public static String orderManageOldUrl = "https://web.live.example/order_manage_sy/index.html?vp=true";//会频老版本地址
    public static String orderManageUrl = "https://web.live.example/order_manage_sy/index.html";//会频dss地址
    /** Whether the barrage plug-in may be used in a channel (sid, ssid); answers {"code":0,...} when it may. */
    public static String BARRAGE_PLUGIN_VALID_URL = String.format("https://%s/plugin/barrage/valid", EnvUriSetting.Product.getDataDomain());
    /**
     * Product and Dev set 133 and applyTestEnvUrls sets 60108. It is the only non-URL value the
     * apply methods change per environment.
     */
    public static int hamburgerGiftId = 133;//送汉堡的id
    public static String nobleHomeUrl = "https://web.live.example/hillbilly/#/index";//贵族主页地址
    /**
     * Ends with a slash, so the group id is appended as the last path segment.
     */
    public static String richerGroupsUrl = "https://web.live.example/hillbilly/#/richer_groups/";//后面加groupId,跳转pc豪门
    public static String freeTrafficUrl = "https://web.live.example/group_topic/freetraffic/index.html";//上首页
    public static String cherishUrl = "http://web.live.example/cherish/index.html";
    public static String hdLogoUploadUrl = "https://uphdlogos.live.example/hdlogo";// 上传高清logo
	/**
	 * The three carrier agreement URLs are external pages that no apply method touches.
	 */
	public static String cmccAgreementUrl = "https://wap.cmpassport.com/resources/html/contract.html";// 移动认证自定义协议解析前url,三大运营商不同
	public static String ctccAgreementUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";// 电信认证自定义协议解析前url,三大运营商不同
	public static String cuccAgreementUrl = "https://ms.zzx9.cn/html/oauth/protocol2.html";// 联通认证自定义协议解析前url,三大运营商不同
	/**
	 * The %d placeholder takes an integer: String.format(guildUrl, 42) gives
	 * ".../mobileweb/gu/42#/index". All three apply methods write this same value, so it never
	 * varies by environment.
	 */
	public static String guildUrl = "https://wap.live.example/mobileweb/gu/%d#/index";// 会长公会
	public static String policyUrl = "file:///android_asset/web/policy_android.html";// 本地政策页面
	/**
	 * Starts as a bare host with no path. Each apply method replaces it with a full
	 * .../lottery/getInterceptInfo endpoint, so this initial value is visible only until applyEnv
	 * first runs.
	 */
	public static String lotteryInterceptUrl = "https://dmlottery.live.example"; //弹幕打赏拦截域名

	/**
	 * Dev and Product are matched by identity before isTestEnv() is consulted, so isTestEnv()
	 * decides only for other constants. An environment matching none of the three leaves every
	 * field unchanged. A null argument fails both comparisons, reaches environment.isTestEnv() and
	 * throws NullPointerException.
	 */
	public static void applyEnv(EnvUriSetting environment) {
		if (environment == EnvUriSetting.Dev) {
			applyDevUrls();
		} else if (environment == EnvUriSetting.Product) {
			applyProductUrls();
		} else if (environment.isTestEnv()) {
			applyTestEnvUrls(environment);
		}
	}

	/**
	 * This resets only the fields assigned below. Fields it omits keep whatever value an earlier
	 * apply call left.
	 */
	public static void applyProductUrls() {
		// This value differs from the field's initializer, as do resolutionConfigUrl and
		// netPromptModeUrl below. After this call those three fields no longer equal their values
		// from before any apply call.
		lotteryInterceptUrl = "https://w-dmlottery.live.example/lottery/getInterceptInfo";
		sensitiveWordsUrl = "https://res.3g.static-cdn.example/config/m/android/sensitiveWords.json";
		shakeConfigUrl = "https://res0.3g.static-cdn.example/config/m/android/shake2.json";
		danmuConfigUrl = "https://static.bs2cdn.live.example/config/m/android/danmu.json";
		shakeSearchUrl = String.format("https://%s/shake2/search", EnvUriSetting.Product.getDataDomain());
		shakeRecommendUrl = String.format("https://%s/shake2/recommend", EnvUriSetting.Product.getDataDomain());
		shakeTrendUrl = String.format("https://%s/shake2/trend", EnvUriSetting.Product.getDataDomain());
        signInRecordsUrl = "https://ws.3g.live.example/signIn/records.html";
        anchorSignInRecordsUrl = "https://ws.3g.live.example/signIn/records4anchor.html";
        signInRankingsUrl = "https://ws.3g.live.example/signIn/rankings.html";
        anchorSignInRankingsUrl = "https://ws.3g.live.example/signIn/rankings4anchor.html";
        mediaConfigUrl = "https://res.3g.static-cdn.example/config/m/android/mediaconfig.json";
        broadcastGroupFilterUrl = "https://res.3g.live.example/config/m/android/broadCastGroupFilter.json";
        channelWordsUrl = "https://data.3g.live.example/channel/words";
        resolutionConfigUrl = "https://res.3g.live.example/config/m/android/resolutionConfig.json";
		shareInfoUrl = String.format("https://%s/share/info", EnvUriSetting.Product.getDataDomain());
        netPromptModeUrl = "https://res.3g.static-cdn.example/config/m/android/netPromptMode.json";
		anchorTagsUrl = String.format("https://%s/anchor/tags", EnvUriSetting.Product.getDataDomain());
		anchorImpressUrl = String.format("https://%s/anchorImpress/info?aid=", EnvUriSetting.Product.getDataDomain());
		offlineRecommendUrl = String.format("https://%s/live/offlinerecommend/", EnvUriSetting.Product.getDataDomain());
		hamburgerGiftId = 133;
		hdLogoUploadUrl = "https://uphdlogos.live.example/hdlogo";
		guildUrl = "https://wap.live.example/mobileweb/gu/%d#/index";
		orderManageOldUrl = "https://web.live.example/order_manage_sy/index.html?vp=true";
        orderManageUrl = "https://web.live.example/order_manage_sy/index.html";
		messageAttentionConfigUrl = "https://w-channel-interactive-up.live.example/interactive/messageAttentionConfig";
        highLightLikeSpeakMessageUrl = "https://w-channel-interactive-up.live.example/interactive/highLightLikeSpeakMessage";
		mic2micConfigUrl = "https://res.3g.live.example/config/m/android/mic2mic.json";
		openLiveWhyNotUrl = "https://order.live.example/order/openlive/whynot.action?";
	}

	/**
	 * This method leaves mediaConfigUrl, resolutionConfigUrl, mic2micConfigUrl and
	 * openLiveWhyNotUrl untouched. Those fields keep the previous environment's values, or the
	 * product initializers if nothing ran before.
	 */
	public static void applyDevUrls() {
		lotteryInterceptUrl = "https://wtest-dmlottery.live.example/lottery/getInterceptInfo";
		sensitiveWordsUrl = "https://restest.3g.live.example/config/m/android/sensitiveWords.json";
		shakeConfigUrl = "https://resdev.3g.live.example/config/m/android/shake2.json";
		danmuConfigUrl = "https://restest.3g.live.example/config/m/android/danmu.json";
		// Dev data-domain URLs are built from EnvUriSetting.Dev, except the two anchor URLs below.
		shakeSearchUrl = String.format("https://%s/shake2/search", EnvUriSetting.Dev.getDataDomain());
		shakeRecommendUrl = String.format("https://%s/shake2/recommend", EnvUriSetting.Dev.getDataDomain());
		shakeTrendUrl = String.format("https://%s/shake2/trend", EnvUriSetting.Dev.getDataDomain());
        signInRecordsUrl = "https://wstest.3g.live.example/signIn/records.html";
        anchorSignInRecordsUrl = "https://wstest.3g.live.example/signIn/records4anchor.html";
        signInRankingsUrl = "https://wstest.3g.live.example/signIn/rankings.html";
        anchorSignInRankingsUrl = "https://wstest.3g.live.example/signIn/rankings4anchor.html";
        channelWordsUrl = "https://datatest.3g.live.example/channel/words";
		shareInfoUrl = String.format("https://%s/share/info", EnvUriSetting.Dev.getDataDomain());
        netPromptModeUrl = "https://resdev.3g.live.example/config/m/android/netPromptMode.json";
		// anchorTagsUrl and anchorImpressUrl take their host from EnvUriSetting.Test rather than
		// Dev.
		anchorTagsUrl = String.format("https://%s/anchor/tags", EnvUriSetting.Test.getDataDomain());
		anchorImpressUrl = String.format("https://%s/anchorImpress/info?aid=", EnvUriSetting.Test.getDataDomain());
		offlineRecommendUrl = String.format("https://%s/live/offlinerecommend/", EnvUriSetting.Dev.getDataDomain());
        broadcastGroupFilterUrl = "https://restest.3g.live.example/config/m/android/broadCastGroupFilter.json";
		// Same gift id as product; only applyTestEnvUrls changes it.
		hamburgerGiftId = 133;
		hdLogoUploadUrl = "https://uphdlogos.live.example/hdlogo";
		guildUrl = "https://wap.live.example/mobileweb/gu/%d#/index";
		orderManageOldUrl = "https://webtest.live.example/order_manage_sy/index.html?vp=true";
        orderManageUrl = "https://webtest.live.example/order_manage_sy/index.html";
		messageAttentionConfigUrl = "https://wtest-ch-iu.live.example/interactive/messageAttentionConfig";
        highLightLikeSpeakMessageUrl = "https://wtest-ch-iu.live.example/interactive/highLightLikeSpeakMessage";
	}

	/**
	 * The fixed hosts (restest, wstest, webtest, order-test) are shared by every test environment,
	 * while the data-domain URLs follow the environment passed in. sensitiveWordsUrl is not reset
	 * here, so it keeps the previous environment's value.
	 */
	public static void applyTestEnvUrls(EnvUriSetting environment) {
		lotteryInterceptUrl = "https://wtest-dmlottery.live.example/lottery/getInterceptInfo";
		shakeConfigUrl = "https://restest.3g.live.example/config/m/android/shake2.json";
		danmuConfigUrl = "https://restest.3g.live.example/config/m/android/danmu.json";
		// With two different test environments, only these domain-derived fields differ between
		// them.
		shakeRecommendUrl = String.format("https://%s/shake2/recommend", environment.getDataDomain());
		shakeTrendUrl = String.format("https://%s/shake2/trend", environment.getDataDomain());
		shakeSearchUrl = String.format("https://%s/shake2/search", environment.getDataDomain());
        mediaConfigUrl = "https://restest.3g.live.example/config/m/android/mediaconfig.json";
        channelWordsUrl = "https://datatest.3g.live.example/channel/words";
        resolutionConfigUrl = "https://restest.3g.live.example/config/m/android/resolutionConfig.json";
        broadcastGroupFilterUrl = "https://restest.3g.live.example/config/m/android/broadCastGroupFilter.json";
		shareInfoUrl = String.format("https://%s/share/info", environment.getDataDomain());
        netPromptModeUrl = "https://restest.3g.live.example/config/m/android/netPromptMode.json";
		anchorTagsUrl = String.format("https://%s/anchor/tags", environment.getDataDomain());
		anchorImpressUrl = String.format("https://%s/anchorImpress/info?aid=", environment.getDataDomain());
		mic2micConfigUrl = "https://restest.3g.live.example/config/m/android/mic2mic.json";
		offlineRecommendUrl = String.format("https://%s/live/offlinerecommend/", environment.getDataDomain());
		// Test-only gift id; switching back with applyProductUrls or applyDevUrls restores 133.
		hamburgerGiftId = 60108;
		hdLogoUploadUrl = "https://test-uphdlogo.live.example/hdlogo";
		guildUrl = "https://wap.live.example/mobileweb/gu/%d#/index";
		orderManageOldUrl = "https://webtest.live.example/order_manage_sy/index.html?vp=true";
        orderManageUrl = "https://webtest.live.example/order_manage_sy/index.html";
        openLiveWhyNotUrl = "https://order-test.live.example/order/openlive/whynot.action?";
		messageAttentionConfigUrl = "https://wtest-ch-iu.live.example/interactive/messageAttentionConfig";
        highLightLikeSpeakMessageUrl = "https://wtest-ch-iu.live.example/interactive/highLightLikeSpeakMessage";
        signInRecordsUrl = "https://wstest.3g.live.example/signIn/records.html";
        anchorSignInRecordsUrl = "https://wstest.3g.live.example/signIn/records4anchor.html";
        signInRankingsUrl = "https://wstest.3g.live.example/signIn/rankings.html";
        anchorSignInRankingsUrl = "https://wstest.3g.live.example/signIn/rankings4anchor.html";
	}

}
