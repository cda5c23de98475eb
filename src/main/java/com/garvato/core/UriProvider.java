/*
 * Holds the app's service endpoint URLs as public static strings that other code reads directly,
 * and rewrites them in place when the environment changes. The initializers give production-style
 * values built at class load, many of them from EnvUriSetting.Product's data domain and three of
 * them passed through UnionMockUtil. applyEnvironment picks one of three rewrite methods:
 * applyProductUris for Product, applyTestUris for Dev, and applyCustomTestUris for any other
 * setting that reports a test environment. applyCustomTestUris runs applyTestUris first and then
 * points a subset of endpoints at the given setting's own data domain. Each method assigns only
 * the fields it names, so a field left out keeps whatever the last call or its initializer gave
 * it.
 */
package com.garvato.core;

import com.yy.mobile.mock.UnionMockUtil;

/**
 * Every member is static, so the fields form one shared table for the whole process. Strings are
 * immutable, so code that copied a field's value before an environment switch keeps the old URL.
 * Only reads made after the switch see the new host, and each assignment takes effect separately
 * while a switch is running.
 */
public class UriProvider {
    /**
     * The three beacon fields are final, so no apply method can rewrite them. They have the same
     * value in every environment, unlike the non-final fields below.
     */
    public static final String dataBeaconB = "https://dataaq.streamapp.example/b.gif";
    public static final String dataBeaconC = "https://dataaq.streamapp.example/c.gif";
    public static final String dataBeaconF = "https://dataaq.streamapp.example/f.gif";
    /** Real-name certification page of the certify SDK (opened with appid, ticket and yyuid). */
    public static final String CERTIFY_SDK_PAGE = "https://aq.streamapp.example/certify/sdk.html";
    /** Face certification page (opened with appid, ticket, device data, yyuid and version). */
    public static final String FACE_CERTIFY_PAGE = "https://aq.streamapp.example/certify/face.html";
    /**
     * Concatenated once during class initialization from the Product data domain, whatever
     * environment is chosen later. EnvUriSetting.Product.getDataDomain() must therefore be usable
     * when this class loads. The value changes only when an apply method assigns the field again.
     */
    public static String entLiveList = ("https://" + EnvUriSetting.Product.getDataDomain() + "/recommend/entLiveList");
    /**
     * Final, so it is the same in every environment.
     */
    public static final String lotteryPage = "https://m.streamapp.example/act/lottery/mobileLottery2.html";
    /**
     * Final, and it ends in uid=, so a caller appends the user id directly. Appending 123, for
     * example, gives a query of uid=123 with nothing else between them.
     */
    public static final String myIncomePage = "https://m.streamapp.example/earn/myIncome/money.html?uid=";
    /**
     * bannerList, moduleList and hypertextList are built from the Product data domain, and none of
     * the three apply methods assigns them. They stay on that host even after Dev or a custom test
     * setting is applied.
     */
    public static String bannerList = ("https://" + EnvUriSetting.Product.getDataDomain() + "/index/bannerList");
    public static String moduleList = ("https://" + EnvUriSetting.Product.getDataDomain() + "/index/moduleList");
    /**
     * Assigned by all three apply methods. Product uses its own data domain, Dev uses
     * EnvUriSetting.Dev's domain, and a custom test setting uses the domain of the setting passed
     * in.
     */
    public static String navInfoList = ("https://" + EnvUriSetting.Product.getDataDomain() + "/nav/v3/infoList");
    public static String liveList = ("https://" + EnvUriSetting.Product.getDataDomain() + "/moblive/data/liveList");
    public static String hypertextList = ("https://" + EnvUriSetting.Product.getDataDomain() + "/index/hypertextList");
    /**
     * Product restores this initializer value. Both test paths point it at EnvUriSetting.Test's
     * domain, because applyCustomTestUris does not override it.
     */
    public static String navTabs = ("https://" + EnvUriSetting.Product.getDataDomain() + "/nav/tabs");
    /**
     * Under Dev and under a custom test setting alike, this ends on EnvUriSetting.Dev's domain.
     * applyCustomTestUris does not reassign it, so the custom domain never reaches it.
     */
    public static String liveNotice = ("https://" + EnvUriSetting.Product.getDataDomain() + "/user/v4/liveNotice");
    /**
     * Starts on http. applyProductUris moves it to https, applyTestUris keeps http on the Dev data
     * domain, and applyCustomTestUris uses https on the custom domain.
     */
    public static String liveAnchor = ("http://" + EnvUriSetting.Product.getDataDomain() + "/channel/liveAnchor");
    /**
     * A bare scheme and host with no path, so callers append the API path themselves. In Dev it
     * becomes an https address with an explicit port, 8098.
     */
    public static String updatePlfHost = "http://updateplf.streamapp.example";
    public static String declareNotice = "http://3g.streamapp.example/notice/declare.html";
    public static String hdLogo = "https://uphdlogos.streamapp.example/hdlogo";
    /**
     * The Dev value ends with /v1/ and the production value ends with /v1. A caller that appends a
     * path starting with a slash gets different joins in the two environments.
     */
    public static String clientReport = "http://clientreport.streamapp.example/v1";
    /**
     * Contains the literal markers {1} and {2}. Nothing in this class fills them, so the code that
     * builds the share link must replace them before use.
     */
    public static String shareUserGroup = "http://shenqu.3g.streamapp.example/share/u/{1}/g/{2}";
    /**
     * No apply method assigns shareDevice, so its {1} template keeps this host in every
     * environment.
     */
    public static String shareDevice = "http://www.streamapp.example/share/d/{1}";
    public static String ugcTopic = "http://shenqu.3g.streamapp.example/ugc/topic/{1}";
    public static String entReport = "http://report.m.streamapp.example/entPhoneClientReport.action";
    /**
     * applyProductUris moves liveUser to https, and applyTestUris moves it to https on a
     * test-prefixed host.
     */
    public static String liveUser = "http://m.streamapp.example/live/u";
    public static String moodIndex = "http://m.vip.streamapp.example/mood/index";
    /**
     * flowpackStatus and unicomIndex stay on http in production as well. The test methods only
     * swap the host for its test variant.
     */
    public static String flowpackStatus = "http://plugin.3g.streamapp.example/flowpackV2/getIndividualStatus";
    public static String unicomIndex = "http://plugin.3g.streamapp.example/flowpackV2/unicom/index";
    /**
     * The host passes through UnionMockUtil.resolveMockUrl once, at class load, and then gets a
     * path with two %s slots for String.format. String.format(iapList, "a", "7") ends in
     * app_id=a&v=7. No apply method rebuilds it, so an environment switch never changes it.
     */
    public static String iapList = (UnionMockUtil.INSTANCE.resolveMockUrl("http://iap.proxy.streamapp.example") + "/iap_list.php?app_id=%s&v=%s");
    public static String bbsMobile = "http://bbs.1931.streamapp.example/mobile_m.php";
    public static String messageNum = "http://1931.streamapp.example/dream/mobile/messageNum.action";
    public static String nobleIndex = "http://m.streamapp.example/ents/noble/nobleIndex.action";
    public static String channelNoble = "http://m.streamapp.example/ents/noble/channelNobel.action";
    public static String renobleIndex = "http://m.streamapp.example/ents/noble/renobleIndex.action";
    /**
     * applyProductUris writes the same https value back. Dev moves it to the appstatictest CDN
     * host, still on https.
     */
    public static String appIdJson = "https://appstatic.bs2cdn.streamapp.example/config/m/android/appid.json";
    /**
     * Dev sets this field to an http URL on the test CDN. Production writes back https.
     */
    public static String guessJson = "https://appstatic.bs2cdn.streamapp.example/config/m/android/act/guess_201412.json";
    /**
     * No apply method assigns threeGHome, so it is the same in every environment.
     */
    public static String threeGHome = "https://3g.streamapp.example";
    /**
     * switchInfo, bundleInfo, splashInfo, searchHot, hoursRank, searchTab and searchRecommend are
     * https here and in applyProductUris. In Dev they drop to http on EnvUriSetting.Test's domain,
     * and the custom path keeps those Dev values.
     */
    public static String switchInfo = ("https://" + EnvUriSetting.Product.getDataDomain() + "/switch/info");
    public static String bundleInfo = ("https://" + EnvUriSetting.Product.getDataDomain() + "/bundle/info");
    public static String splashInfo = ("https://" + EnvUriSetting.Product.getDataDomain() + "/splash/info");
    public static String searchHot = ("https://" + EnvUriSetting.Product.getDataDomain() + "/search/hot");
    public static String hoursRank = ("https://" + EnvUriSetting.Product.getDataDomain() + "/search/hoursRank");
    public static String followSubRecommend = "https://follow.streamapp.example/re/subRecommend";
    public static String searchTab = ("https://" + EnvUriSetting.Product.getDataDomain() + "/search/tab");
    public static String searchRecommend = ("https://" + EnvUriSetting.Product.getDataDomain() + "/search/recommend");
    public static String searchV2Recommend = ("https://" + EnvUriSetting.Product.getDataDomain() + "/search/v2/recommend");
    /**
     * Ends with ?, so callers append query parameters without a leading question mark. The v2
     * variant has no trailing ?, so the two are joined differently.
     */
    public static String searchV3Recommend = ("https://" + EnvUriSetting.Product.getDataDomain() + "/search/v3/recommend?");
    /**
     * The initializer uses http. Every apply method that assigns it uses https, so the scheme
     * differs only until the first switch.
     */
    public static String searchV4Recommend = ("http://" + EnvUriSetting.Product.getDataDomain() + "/search/v4/recommend?");
    /**
     * Already carries two query parameters, so any extra ones must be appended with &. Dev points
     * it at a fixed address on port 8088 with https, and the custom path inherits that.
     */
    public static String feedbackApp = "http://dm.streamapp.example/feedback?app=4&type=1";
    public static String appBox = "http://ws.3g.streamapp.example/app/appBoxV3.html";
    public static String idolRoot = "http://idol.streamapp.example/";
    public static String signInRecords = "http://ws.3g.streamapp.example/signIn/records.html";
    public static String signInRecordsAnchor = "http://ws.3g.streamapp.example/signIn/records4anchor.html";
    public static String signInRankings = "http://ws.3g.streamapp.example/signIn/rankings.html";
    public static String signInRankingsAnchor = "http://ws.3g.streamapp.example/signIn/rankings4anchor.html";
    /**
     * Ends with ?, ready for parameters to be appended.
     */
    public static String guildReport = "http://m.streamapp.example/ents/guildStaticDataReport.action?";
    /**
     * No apply method assigns this field, so it keeps the Product data domain in every
     * environment. It already has from=android, so further parameters need &.
     */
    public static String liveSearchRecommend = ("https://" + EnvUriSetting.Product.getDataDomain() + "/live/search/recommend?from=android");
    /**
     * All three apply methods assign exactly this string, so every environment uses the same
     * value. The callbackurl parameter is present but empty.
     */
    public static String thirdLoginToken = "https://thirdlogin.streamapp.example/open/xtokenlogin.do?callbackurl=&ticket_flag=1";
    public static String kfPost = "https://3g.kf.streamapp.example/post";
    public static String userFeedback = "https://isoda-inforeceiver.streamapp.example/userFeedback";
    public static String userFeedbackSec = "https://imobfeedback.streamapp.example/userFeedbackSec";
    /**
     * Dev and the custom path point it at the test CDN on http, and production restores https.
     */
    public static String feedbackConfig = "https://appstatic.bs2cdn.streamapp.example/feedback/m/android/feedbackV2.json";
    /**
     * Only applyProductUris and applyCustomTestUris assign feedbackSdk, and both use the same
     * value as this initializer. applyTestUris leaves it alone.
     */
    public static String feedbackSdk = "http://appstatictest.bs2cdn.streamapp.example/feedback/sdk/feedback.json";
    /**
     * In Dev the host gains a test. prefix. applyProductUris restores it.
     */
    public static String anchorTabData = "https://star.m.appstatic.example/star/mobile/interf/mobileAnchorTabJsonData";
    public static String gameJson = "https://appstatic.bs2cdn.streamapp.example/game/m/android/game.json";
    /**
     * The artist API fields (baikeShow, wikiPrefix, the album, photo and comment actions) all move
     * together to the test-artist host in Dev and back in Product. Keep them on one host in each
     * method.
     */
    public static String baikeShow = "https://artist.streamapp.example/star/api/getBaikeShowByUid.action";
    /**
     * Ends with a slash, so callers append the wiki path segment.
     */
    public static String wikiPrefix = "https://artist.streamapp.example/wiki/";
    public static String splashV2Info = ("https://" + EnvUriSetting.Product.getDataDomain() + "/splash/v2/info");
    public static String splashV3Info = ("https://" + EnvUriSetting.Product.getDataDomain() + "/splash/v3/info");
    public static String messageTypeJson = "https://appstatic.bs2cdn.streamapp.example/message/m/android/messageTypeV5.json";
    public static String messageQuery = "https://mobmsg.streamapp.example/message/v2/query";
    /**
     * The initializer uses /index/youLike, but every apply method writes /user/guessYouLike. The
     * path therefore changes on the first environment switch, whichever environment is chosen.
     */
    public static String youLike = ("https://" + EnvUriSetting.Product.getDataDomain() + "/index/youLike");
    public static String findAlbums = "https://artist.streamapp.example/star/api/findAlbums.action";
    public static String findAlbumPhotos = "https://artist.streamapp.example/star/api/findAlbumPhotos.action";
    public static String deletePhotos = "https://artist.streamapp.example/star/api/deletePhotos.action";
    public static String addAlbum = "https://artist.streamapp.example/star/api/addAlbum.action";
    public static String updateAlbumInfo = "https://artist.streamapp.example/star/api/updateAlbumInfo.action";
    public static String deleteAlbum = "https://artist.streamapp.example/star/api/deleteAlbum.action";
    public static String findAlbumAuths = "https://artist.streamapp.example/star/api/findAlbumAuths.action";
    public static String addPhoto = "https://artist.streamapp.example/star/api/addPhoto.action";
    public static String findPhotoInfo = "https://artist.streamapp.example/star/api/findPhotoInfo.action";
    /**
     * uploadVideo, uploadAuthority and uploadVideoMsg are assigned together in every apply method.
     * Dev sends them to a fixed address on port 8090 over https. A custom test setting sends them
     * to another address on port 8097 over http.
     */
    public static String uploadVideo = "https://upload.shenqu.streamapp.example/3g/uploadVideo";
    /**
     * No apply method assigns uploadToken or recordUpload, so they stay the same in every
     * environment.
     */
    public static String uploadToken = "https://upload.shenqu.streamapp.example/common/token/1396849654";
    public static String recordUpload = "https://api.record.streamapp.example/appperform/upload";
    public static String uploadAuthority = "https://upload.shenqu.streamapp.example/3g/uploadAuthority";
    public static String uploadVideoMsg = "https://upload.shenqu.streamapp.example/3g/uploadVideoMsg";
    public static String cherishInChannel = "https://m.streamapp.example/ents/cherish/InChannelIndex.action";
    public static String cherishMyTab = "https://m.streamapp.example/ents/cherish/myTabIndex.action";
    public static String findPhotoInfoWithComment = "https://artist.streamapp.example/star/api/findPhotoInfoWithComment.action";
    public static String updatePhotoInfo = "https://artist.streamapp.example/star/api/updatePhotoInfo.action";
    public static String findHotPhotos = "https://artist.streamapp.example/star/api/findHotPhotos.action";
    public static String findRecentPhotos = "https://artist.streamapp.example/star/api/findRecentPhotos.action";
    public static String addPhotoPraise = "https://artist.streamapp.example/star/api/addPhotoPraise.action";
    public static String findShareContent = "https://artist.streamapp.example/star/api/findShareContent.action";
    public static String addPhotoComment = "https://artist.streamapp.example/star/api/addPhotoComment.action";
    public static String addCommentPraise = "https://artist.streamapp.example/star/api/addCommentPraise.action";
    public static String findMyCommentPraises = "https://artist.streamapp.example/star/api/findMyCommentPraises.action";
    public static String reportShareResult = "https://artist.streamapp.example/star/api/reportShareResult.action";
    public static String decodeSwitch = "https://appstatic.bs2cdn.streamapp.example/config/m/android/decodeSwitchV2.json";
    /**
     * In Dev this moves to a test host that keeps port 8088. The production method drops the port.
     */
    public static String logReport = "https://logreport.shenqu.streamapp.example:8088/report";
    /**
     * After applyEnvironment(Dev) from a fresh start, personalCenterList, queryTaskCenter and
     * yycodeBound point at the test data host. mobyyTabs, garvatoRedirect and localPush still hold
     * these initial values. Only applyCustomTestUris moves all six.
     */
    public static String mobyyTabs = "https://data.3g.streamapp.example/mobapp/tabs";
    public static String garvatoRedirect = "https://data.3g.streamapp.example/appmobile/redirect";
    public static String localPush = "https://data.3g.streamapp.example/local/push";
    public static String personalCenterList = "https://data.3g.streamapp.example/personalcenter/list";
    public static String queryTaskCenter = "https://data.3g.streamapp.example/personalcenter/queryTaskCenter";
    public static String yycodeBound = "https://data.3g.streamapp.example/appcode/bound";
    /**
     * No apply method assigns these noble and cherish pages, nobleMyTab through myNoble, so they
     * never change with the environment. cherishMobile and cherishMobileAlt hold the same string.
     */
    public static String nobleMyTab = "https://m.streamapp.example/earn/mNoble/v3/myTabIndex.html";
    public static String openNobleShow = "https://m.streamapp.example/earn/mNoble/v3/openNobleShow.html";
    public static String renewalsNoble = "https://m.streamapp.example/earn/mNoble/v3/new_renewals_noble.html";
    public static String cherishMobile = "https://m.streamapp.example/earn/cherish/v1/mobile/cherish.html";
    public static String cherishMobileAlt = "https://m.streamapp.example/earn/cherish/v1/mobile/cherish.html";
    public static String nobleInfo = "https://m.streamapp.example/earn/mNoble/v3/info.html";
    public static String nobleSet = "https://m.streamapp.example/earn/mNoble/v3/mNobleSet_v3.html";
    public static String nobleAccount = "https://m.streamapp.example/earn/mNoble/v3/noble_account.html";
    public static String openNoble = "https://m.streamapp.example/earn/mNoble/v3/new_open_noble.html";
    public static String cherishInfo = "https://m.streamapp.example/earn/cherish/v1/mobile/info.html";
    public static String nobleGrow = "https://m.streamapp.example/earn/mNoble/v4/noble_grow.html";
    public static String myNoble = "https://m.streamapp.example/earn/mNoble/v3/new_my_noble.html";
    /**
     * In Dev the photo QR, compose, cover and latest-photo actions move with the other artist
     * fields to the test-artist host.
     */
    public static String albumQrCode = "https://artist.streamapp.example/star/api/getAlbumQRCode.action";
    public static String addComposePhoto = "https://artist.streamapp.example/star/api/addComposePhoto.action";
    public static String hotPhotoCovers = "https://artist.streamapp.example/star/api/findHotPhotoCovers.action";
    public static String lastestPhotos = "https://artist.streamapp.example/star/api/findLastestPhotos.action";
    public static String mySlicePhoto = "https://act.streamapp.example/act/mySlicePhoto.html";
    /**
     * Starts with a dot, so it is joined after a leading label to form a full host name. Only
     * applyProductUris assigns bs2ulDomain, and it writes back the same value. No method assigns
     * bs2dlDomain.
     */
    public static String bs2ulDomain = ".bs2ul.streamapp.example";
    public static String bs2dlDomain = ".bs2dl.streamapp.example";
    /**
     * No apply method assigns these tieba pages, showPublishPosts through hallThread.
     */
    public static String showPublishPosts = "https://tieba.artist.streamapp.example/tieba/showPublishPosts.action";
    public static String canForbidFans = "https://tieba.artist.streamapp.example/tieba/intrf/canForbidFans.action";
    public static String userManagerPage = "https://tieba.artist.streamapp.example/tieba/showUserManagerPage.action";
    public static String hasTieba = "https://tieba.artist.streamapp.example/tieba/hasTieba.action";
    public static String hallThread = "https://tieba.artist.streamapp.example/hall/hallThread.html";
    /**
     * The initializer lacks /v2/, but applyProductUris and applyTestUris both write the same /v2/
     * path. The value differs from the initializer only until one of them runs.
     */
    public static String checkUrl = "https://domainsafety.streamapp.example/url/checkUrl.do";
    /**
     * Even in Dev this stays on the production tieba host over http. Only production switches it
     * to https.
     */
    public static String discoveryJson = "http://tieba.artist.streamapp.example/tieba/mobile/html/discovery/discovery.json";
    /**
     * Dev changes both the host, to a fixed address on port 8087, and the path, which gains
     * /idol/. applyCustomTestUris writes the same value again. idolHost is not assigned anywhere,
     * so it does not follow.
     */
    public static String findZcTab = "http://idol.streamapp.example/findZcTab.action";
    public static String idolHost = "http://idol.streamapp.example";
    /**
     * offchSchedule and scheduleList start on http. Production and both test paths switch them to
     * https, on the Product, Dev or custom data domain respectively.
     */
    public static String offchSchedule = ("http://" + EnvUriSetting.Product.getDataDomain() + "/schedule/offch");
    public static String scheduleList = ("http://" + EnvUriSetting.Product.getDataDomain() + "/schedule/list");
    /**
     * Ends with a slash, so callers append the next path segment directly.
     */
    public static String previewV2 = ("https://" + EnvUriSetting.Product.getDataDomain() + "/mob/preview/v2/");
    /**
     * Ends with ?, ready for query parameters. Dev and custom test each use a different test host
     * on http.
     */
    public static String shareHtml = "https://w.3g.streamapp.example/s/share/share.html?";
    public static String shareX = "https://www.streamapp.example/share/x/";
    /**
     * Set only by applyProductUris and applyCustomTestUris. Under Dev it keeps the value it had
     * before.
     */
    public static String previewInfoList = ("https://" + EnvUriSetting.Product.getDataDomain() + "/mob/preview/infoList");
    public static String topicData = ("https://" + EnvUriSetting.Product.getDataDomain() + "/mob/v2/topic/data");
    /**
     * topicShare and previewShare are prefixes. The first ends in a slash and the second in
     * share_, so callers append an identifier straight after them.
     */
    public static String topicShare = "https://w.3g.streamapp.example/s/topic/";
    public static String topicInfoList = ("https://" + EnvUriSetting.Product.getDataDomain() + "/mob/topic/infoList");
    public static String navInfoListMob = ("https://" + EnvUriSetting.Product.getDataDomain() + "/mob/nav/infoList");
    /**
     * Ends with a slash. Dev uses http on the Dev domain, and the custom path uses https on its
     * own domain.
     */
    public static String tabNav = ("https://" + EnvUriSetting.Product.getDataDomain() + "/mob/tab/nav/");
    public static String indexInfoList = ("https://" + EnvUriSetting.Product.getDataDomain() + "/mob/index/infoList");
    /**
     * No apply method assigns mobileLiveSwitch, so it stays on this CDN host in every environment.
     */
    public static String mobileLiveSwitch = "https://appstatictest.bs2cdn.streamapp.example/config/m/android/mobileLiveSwitch.json";
    public static String previewShare = "https://w.3g.streamapp.example/s/preview/share_";
    /**
     * A String.format template with two %d slots. String.format(idolWorkFormat, 3, 42) gives a
     * page named xf3.html with the fragment #/wid/42. No apply method changes it.
     */
    public static String idolWorkFormat = "https://idol.streamapp.example/xf%d.html#/wid/%d";
    public static String publicityWork = "https://idol.streamapp.example/idol/getPublicityWork.action";
    public static String orginalSupport = "https://idol.streamapp.example/idol/updateOrginalSupport.action";
    public static String uploadPhotoBucket = "https://order.streamapp.example/order/uploadPhotoWithBucket.action";
    public static String tiebaAnchor = "https://tieba.artist.streamapp.example/tieba/anchor/";
    public static String sensitiveWords = "https://appstatic.bs2cdn.streamapp.example/config/m/android/sensitiveWords.json";
    /**
     * A bare host with no path. Production writes back this value, and Dev and custom test both
     * use the test gateway host. rechargeHistory is built separately at load time and does not
     * follow changes to payGate.
     */
    public static String payGate = "https://payplf-gate.streamapp.example";
    /**
     * No apply method assigns the fields from canSignToday through underageGuide, except
     * illegalHost.
     */
    public static String canSignToday = "https://interfaces.streamapp.example/canSignToday.json";
    /**
     * Under Dev and custom test this becomes a dev-suffixed host. Production restores it.
     */
    public static String illegalHost = "https://illegal.streamapp.example";
    public static String realnameInit = "https://aq.streamapp.example/p/realnameMix/m/v2/init.do";
    public static String forceVersion = "https://updateplf.streamapp.example/api/1/forceversion/getAll";
    public static String underageGuide = "https://aq.streamapp.example/realname/underageguide.html";
    public static String houYuanList = "https://tieba.artist.streamapp.example/tieba/theme/html/houYuanList.html";
    /**
     * weekcard, switchTxt and applyAuth are not assigned by any apply method.
     */
    public static String weekcard = "https://m.streamapp.example/earn/weekcard/mobile/index.html";
    public static String switchTxt = "https://earn.appstatic.example/earn/file/mobile/switch.txt";
    public static String applyAuth = "https://order.streamapp.example/order/mobile/html/auth/apply.html";
    public static String channelTips = "https://appstatic.bs2cdn.streamapp.example/config/m/android/channelTips.json";
    /**
     * adConfig, share2Json, channelTips and the two shareLanguage prefixes get test hosts in Dev.
     * applyCustomTestUris writes the same test values again.
     */
    public static String adConfig = "https://ysad.streamapp.example/getAdConfig";
    public static String mlogProtocol = "https://mlog.analytics.example/j.gif?act=websdkprotocol";
    public static String lianMaiBoot = "https://order.streamapp.example/order/mobile/html/lianMai/boot.html#!/index";
    public static String pushUrl = "https://m.streamapp.example/zone/getPushUrl.action";
    public static String share2Json = "https://appstatic.bs2cdn.streamapp.example/config/m/android/share2.json";
    /**
     * Both shareLanguage fields end with ?, so callers append query parameters directly.
     */
    public static String shareLanguageDefault = "https://data.3g.streamapp.example/shareLanguage/default?";
    public static String shareLanguagePersonal = "https://data.3g.streamapp.example/shareLanguage/personal?";
    public static String zoneIndex = "https://m.streamapp.example/zone/h5/index.html";
    /**
     * Resolved through UnionMockUtil once during class initialization. No apply method assigns it,
     * so later environment switches leave it as resolved then.
     */
    public static String guildIntroduce = UnionMockUtil.INSTANCE.resolveMockUrl("https://www.streamapp.example/web/guild_introduce/index.html");
    public static String reviewRule = "https://artist.streamapp.example/star/notice/reviewRule.html";
    public static String soundEffectJson = "https://appstatic.bs2cdn.streamapp.example/config/m/android/soundEffect.json";
    /**
     * Only applyProductUris and applyCustomTestUris assign rpinfo, so under Dev it keeps its
     * previous value.
     */
    public static String rpinfo = "https://m.streamapp.example/zone/h5/rpinfo.html";
    public static String appealConfig = "https://co.streamapp.example/html/appeal/config.txt";
    public static String rechargeHelp = "https://act.streamapp.example/act/rechargeHelp/index.html";
    /**
     * Already has a typeKey query, so extra parameters need &. Dev does not assign this field,
     * stickerList or the bgMusic fields; production and custom test do.
     */
    public static String switchMoblive = ("https://" + EnvUriSetting.Product.getDataDomain() + "/switch/info?typeKey=moblive");
    public static String stickerList = ("https://" + EnvUriSetting.Product.getDataDomain() + "/sticker/list/1,2");
    public static String bgMusicRecommend = ("https://" + EnvUriSetting.Product.getDataDomain() + "/bgMusic/recommend");
    public static String bgMusicSearch = ("https://" + EnvUriSetting.Product.getDataDomain() + "/bgMusic/search");
    /**
     * No apply method assigns indexV2 or officalDesc's neighbours sameCity excepted. sameCity
     * keeps the production host under Dev, and only applyCustomTestUris moves it to a test host.
     */
    public static String indexV2 = "https://aq.streamapp.example/p/mb/mob/mnew/indexv2.do";
    /**
     * The initializer and both test methods use the webtest host. Only applyProductUris moves it.
     */
    public static String officalDesc = "https://webtest.streamapp.example/group_embed/officalDesc/index.html";
    /**
     * Under Dev this uses EnvUriSetting.Test's domain. Under custom test it uses the setting's own
     * domain.
     */
    public static String pluginAll = ("https://" + EnvUriSetting.Product.getDataDomain() + "/plugin/all");
    public static String sameCity = "https://shenqu-tv.streamapp.example/switch/square/sameCity";
    public static String yijianProfile = "https://s-yijian.appstatic.example/app/yijian-universal-proxy/index.html#/profile";
    /**
     * groupLogo and hdLogo are assigned only by applyProductUris and applyCustomTestUris. Under
     * Dev both keep their previous values.
     */
    public static String groupLogo = "https://uphdlogos.streamapp.example/applogo/group";
    public static String qaTask = "https://page.streamapp.example/qatask/index.html";
    /**
     * myWallet, myGold, exchangeMall and userPhp are not assigned by any apply method.
     */
    public static String myWallet = "https://www.streamapp.example/web/group_topic/walletWithdraw/myWallet.html";
    public static String myGold = "https://www.streamapp.example/web/group_topic/walletWithdraw/myGold.html";
    public static String exchangeMall = "https://webtest.streamapp.example/exchangemall/index.html";
    public static String userPhp = "https://do-dw.streamapp.example/user.php";
    /**
     * Under Dev this keeps its previous value. Only the custom test path points it at the test
     * data host.
     */
    public static String recentQuery = "https://data.3g.streamapp.example/recent/query";
    /**
     * System.currentTimeMillis() is read once, during class initialization, so the flag is fixed
     * for the life of the class. No apply method rebuilds vipPage or vipIndex. If the class loads
     * at millisecond 1000, both keep flag=1000 until the process restarts.
     */
    public static String vipPage = ("https://web.streamapp.example/vip/vip.html?flag=" + System.currentTimeMillis());
    public static String vipIndex = ("https://web.streamapp.example/vip/index.html?flag=" + System.currentTimeMillis());
    /**
     * Both test paths use the pre host. Production restores turnover.
     */
    public static String checkVip = "https://turnover.streamapp.example/vip/checkVip";
    /**
     * In Dev, yycodeGet moves to the test data host along with yycodeBound.
     */
    public static String yycodeGet = "https://data.3g.streamapp.example/appcode/get";
    public static String twiceAuth = "https://ca.streamapp.example/v2/twicechk/s/authentication.do";
    public static String callbackUrl = "https://www.streamapp.example/callbackurl20180504";
    public static String rechargeHistoryTest = "https://payplf-gate-test.streamapp.example/ut/rechargeHistory.do";
    /**
     * The gateway host is resolved through UnionMockUtil at class load and the path is appended.
     * No apply method rebuilds this field, so it keeps that host even when payGate is switched.
     */
    public static String rechargeHistory = (UnionMockUtil.INSTANCE.resolveMockUrl("https://payplf-gate.streamapp.example") + "/ut/rechargeHistory.do");
    /**
     * Dev keeps the production web host. Only applyCustomTestUris moves it to webtest.
     */
    public static String contactUs = "https://web.streamapp.example/policy/contactUs.html";
    /**
     * adActivate and adRemain keep production hosts under Dev. Only the custom test path moves
     * them to adtest hosts.
     */
    public static String adActivate = "https://ad.3g.streamapp.example/api/android/activate";
    public static String adRemain = "https://ad.3g.streamapp.example/api/android/remain";
    public static String cmpassportContract = "https://wap.cmpassport.com/resources/html/contract.html";
    /**
     * In Dev this keeps the production host. The custom test path moves it to a test host.
     */
    public static String joinGame = "https://w-pvp.streamapp.example/pvpweb/gsv79/joinGame";
    /**
     * No apply method assigns bossAction, so it is the same in every environment.
     */
    public static String bossAction = "https://boss-monitor.streamapp.example/action";
    /**
     * Assigned by all three apply methods. Both test paths use the same test host.
     */
    public static String imRecommend = "https://imrecom.streamapp.example/imrecom/getRecommendList";

    // Points every endpoint at the hosts of the given environment.
    public static void applyEnvironment(EnvUriSetting uriSetting) {
        // Settings are compared by identity, and Dev is checked before the isTestEnv() branch. If
        // Dev also reported a test environment, it would still get only applyTestUris and not the
        // custom path.
        if (uriSetting == EnvUriSetting.Dev) {
            applyTestUris();
        } else if (uriSetting == EnvUriSetting.Product) {
            // Product is matched by identity before isTestEnv() is consulted, so it always gets
            // the production table.
            applyProductUris();
        } else if (uriSetting.isTestEnv()) {
            // A setting that is neither Dev, nor Product, nor a test environment falls through
            // with no assignments, so every field keeps its current value. A null setting fails
            // both identity checks and throws NullPointerException at the isTestEnv() call.
            applyCustomTestUris(uriSetting);
        }
    }

    /**
     * Sets the production hosts for the fields listed here. Calling it right after class load is
     * not a no-op, because several values differ from the initializers. clientReport,
     * updatePlfHost, liveUser, the three noble pages, liveAnchor, offchSchedule, scheduleList and
     * searchV4Recommend move from http to https. youLike becomes /user/guessYouLike instead of
     * /index/youLike, checkUrl gains /v2/, logReport loses its port, and officalDesc moves from
     * the webtest host to web. Fields otherwise set only by the test methods get their initial
     * values back.
     */
    public static void applyProductUris() {
        // Every field that applyTestUris or applyCustomTestUris assigns is also reassigned in this
        // method. That is what makes a switch from a test environment back to Product complete. A
        // field added to either test method must be added here as well, or it keeps its test value
        // after the switch.
        String httpsPrefix = "https://";
        clientReport = httpsPrefix + "clientreport.streamapp.example/v1";
        updatePlfHost = httpsPrefix + "updateplf.streamapp.example";
        // The data-domain endpoints here use EnvUriSetting.Product directly, not any setting
        // passed in. The method therefore always restores the production data host.
        navTabs = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/nav/tabs";
        liveUser = httpsPrefix + "m.streamapp.example/live/u";
        navInfoList = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/nav/v3/infoList";
        String liveListPath = "/moblive/data/liveList";
        liveList = httpsPrefix + EnvUriSetting.Product.getDataDomain() + liveListPath;
        entLiveList = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/recommend/entLiveList";
        nobleIndex = httpsPrefix + "m.streamapp.example/ents/noble/nobleIndex.action";
        channelNoble = httpsPrefix + "m.streamapp.example/ents/noble/channelNobel.action";
        renobleIndex = httpsPrefix + "m.streamapp.example/ents/noble/renobleIndex.action";
        appIdJson = httpsPrefix + "appstatic.bs2cdn.streamapp.example/config/m/android/appid.json";
        // Used below only for the ws.3g sign-in pages, appBox and the plugin.3g flow pages, which
        // stay on http in production. Entries written as full literals carry their own scheme.
        String httpPrefix = "http://";
        guessJson = httpsPrefix + "appstatic.bs2cdn.streamapp.example/config/m/android/act/guess_201412.json";
        switchInfo = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/switch/info";
        bundleInfo = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/bundle/info";
        splashInfo = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/splash/info";
        searchHot = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/search/hot";
        hoursRank = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/search/hoursRank";
        followSubRecommend = httpsPrefix + "follow.streamapp.example/re/subRecommend";
        searchTab = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/search/tab";
        searchRecommend = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/search/recommend";
        appBox = httpPrefix + "ws.3g.streamapp.example/app/appBoxV3.html";
        signInRecords = httpPrefix + "ws.3g.streamapp.example/signIn/records.html";
        signInRecordsAnchor = httpPrefix + "ws.3g.streamapp.example/signIn/records4anchor.html";
        signInRankings = httpPrefix + "ws.3g.streamapp.example/signIn/rankings.html";
        signInRankingsAnchor = httpPrefix + "ws.3g.streamapp.example/signIn/rankings4anchor.html";
        flowpackStatus = httpPrefix + "plugin.3g.streamapp.example/flowpackV2/getIndividualStatus";
        unicomIndex = httpPrefix + "plugin.3g.streamapp.example/flowpackV2/unicom/index";
        // The same string as in both test methods. It is written anyway so the production table is
        // complete on its own.
        thirdLoginToken = "https://thirdlogin.streamapp.example/open/xtokenlogin.do?callbackurl=&ticket_flag=1";
        feedbackConfig = "https://appstatic.bs2cdn.streamapp.example/feedback/m/android/feedbackV2.json";
        // Written back with the same value as its initializer, undoing any assignment from
        // applyCustomTestUris.
        feedbackSdk = "http://appstatictest.bs2cdn.streamapp.example/feedback/sdk/feedback.json";
        anchorTabData = httpsPrefix + "star.m.appstatic.example/star/mobile/interf/mobileAnchorTabJsonData";
        guildReport = httpsPrefix + "m.streamapp.example/ents/guildStaticDataReport.action?";
        gameJson = httpsPrefix + "appstatic.bs2cdn.streamapp.example/game/m/android/game.json";
        baikeShow = "https://artist.streamapp.example/star/api/getBaikeShowByUid.action";
        wikiPrefix = "https://artist.streamapp.example/wiki/";
        messageTypeJson = httpsPrefix + "appstatic.bs2cdn.streamapp.example/message/m/android/messageTypeV5.json";
        messageQuery = "https://mobmsg.streamapp.example/message/v2/query";
        youLike = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/user/guessYouLike";
        findAlbums = "https://artist.streamapp.example/star/api/findAlbums.action";
        findAlbumPhotos = "https://artist.streamapp.example/star/api/findAlbumPhotos.action";
        deletePhotos = "https://artist.streamapp.example/star/api/deletePhotos.action";
        addAlbum = "https://artist.streamapp.example/star/api/addAlbum.action";
        updateAlbumInfo = "https://artist.streamapp.example/star/api/updateAlbumInfo.action";
        deleteAlbum = "https://artist.streamapp.example/star/api/deleteAlbum.action";
        findAlbumAuths = "https://artist.streamapp.example/star/api/findAlbumAuths.action";
        addPhoto = "https://artist.streamapp.example/star/api/addPhoto.action";
        findPhotoInfo = "https://artist.streamapp.example/star/api/findPhotoInfo.action";
        uploadVideo = "https://upload.shenqu.streamapp.example/3g/uploadVideo";
        uploadAuthority = "https://upload.shenqu.streamapp.example/3g/uploadAuthority";
        uploadVideoMsg = "https://upload.shenqu.streamapp.example/3g/uploadVideoMsg";
        cherishInChannel = "https://m.streamapp.example/ents/cherish/InChannelIndex.action";
        cherishMyTab = "https://m.streamapp.example/ents/cherish/myTabIndex.action";
        // Restores liveNotice from the Dev data domain, which both test paths leave it on.
        liveNotice = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/user/v4/liveNotice";
        splashV2Info = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/splash/v2/info";
        splashV3Info = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/splash/v3/info";
        findPhotoInfoWithComment = "https://artist.streamapp.example/star/api/findPhotoInfoWithComment.action";
        updatePhotoInfo = "https://artist.streamapp.example/star/api/updatePhotoInfo.action";
        findHotPhotos = "https://artist.streamapp.example/star/api/findHotPhotos.action";
        findRecentPhotos = "https://artist.streamapp.example/star/api/findRecentPhotos.action";
        addPhotoPraise = "https://artist.streamapp.example/star/api/addPhotoPraise.action";
        findShareContent = "https://artist.streamapp.example/star/api/findShareContent.action";
        addPhotoComment = "https://artist.streamapp.example/star/api/addPhotoComment.action";
        addCommentPraise = "https://artist.streamapp.example/star/api/addCommentPraise.action";
        findMyCommentPraises = "https://artist.streamapp.example/star/api/findMyCommentPraises.action";
        reportShareResult = "https://artist.streamapp.example/star/api/reportShareResult.action";
        decodeSwitch = "https://appstatic.bs2cdn.streamapp.example/config/m/android/decodeSwitchV2.json";
        logReport = "https://logreport.shenqu.streamapp.example/report";
        albumQrCode = "https://artist.streamapp.example/star/api/getAlbumQRCode.action";
        hotPhotoCovers = "https://artist.streamapp.example/star/api/findHotPhotoCovers.action";
        lastestPhotos = "https://artist.streamapp.example/star/api/findLastestPhotos.action";
        addComposePhoto = "https://artist.streamapp.example/star/api/addComposePhoto.action";
        mySlicePhoto = "https://act.streamapp.example/act/mySlicePhoto.html";
        // The test methods never write this field, so here it only repeats the initializer.
        bs2ulDomain = ".bs2ul.streamapp.example";
        checkUrl = "https://domainsafety.streamapp.example/v2/url/checkUrl.do";
        discoveryJson = httpsPrefix + "tieba.artist.streamapp.example/tieba/mobile/html/discovery/discovery.json";
        shareHtml = httpsPrefix + "w.3g.streamapp.example/s/share/share.html?";
        shareX = httpsPrefix + "www.streamapp.example/share/x/";
        previewInfoList = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/mob/preview/infoList";
        topicData = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/mob/v2/topic/data";
        topicShare = httpsPrefix + "w.3g.streamapp.example/s/topic/";
        topicInfoList = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/mob/topic/infoList";
        navInfoListMob = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/mob/nav/infoList";
        tabNav = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/mob/tab/nav/";
        // Moves liveAnchor from Dev's http value to https on the Product domain.
        liveAnchor = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/channel/liveAnchor";
        previewShare = httpsPrefix + "w.3g.streamapp.example/s/preview/share_";
        sensitiveWords = httpsPrefix + "appstatic.bs2cdn.streamapp.example/config/m/android/sensitiveWords.json";
        // Restores the production gateway host after either test path. rechargeHistory is not
        // rebuilt, so it does not follow.
        payGate = "https://payplf-gate.streamapp.example";
        illegalHost = httpsPrefix + "illegal.streamapp.example";
        searchV2Recommend = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/search/v2/recommend";
        searchV3Recommend = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/search/v3/recommend?";
        searchV4Recommend = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/search/v4/recommend?";
        channelTips = httpsPrefix + "appstatic.bs2cdn.streamapp.example/config/m/android/channelTips.json";
        adConfig = httpsPrefix + "ysad.streamapp.example/getAdConfig";
        share2Json = httpsPrefix + "appstatic.bs2cdn.streamapp.example/config/m/android/share2.json";
        shareLanguageDefault = httpsPrefix + "data.3g.streamapp.example/shareLanguage/default?";
        shareLanguagePersonal = httpsPrefix + "data.3g.streamapp.example/shareLanguage/personal?";
        zoneIndex = httpsPrefix + "m.streamapp.example/zone/h5/index.html";
        soundEffectJson = httpsPrefix + "appstatic.bs2cdn.streamapp.example/config/m/android/soundEffect.json";
        offchSchedule = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/schedule/offch";
        scheduleList = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/schedule/list";
        // Rebuilt from the Product domain with its trailing slash kept, matching the format the
        // Dev and custom values use.
        previewV2 = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/mob/preview/v2/";
        rpinfo = "https://m.streamapp.example/zone/h5/rpinfo.html";
        officalDesc = httpsPrefix + "web.streamapp.example/group_embed/officalDesc/index.html";
        pluginAll = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/plugin/all";
        pushUrl = httpsPrefix + "m.streamapp.example/zone/getPushUrl.action";
        mobyyTabs = httpsPrefix + "data.3g.streamapp.example/mobapp/tabs";
        garvatoRedirect = httpsPrefix + "data.3g.streamapp.example/appmobile/redirect";
        localPush = httpsPrefix + "data.3g.streamapp.example/local/push";
        personalCenterList = httpsPrefix + "data.3g.streamapp.example/personalcenter/list";
        queryTaskCenter = httpsPrefix + "data.3g.streamapp.example/personalcenter/queryTaskCenter";
        yycodeBound = httpsPrefix + "data.3g.streamapp.example/appcode/bound";
        yijianProfile = httpsPrefix + "s-yijian.appstatic.example/app/yijian-universal-proxy/index.html#/profile";
        qaTask = httpsPrefix + "page.streamapp.example/qatask/index.html";
        yycodeGet = httpsPrefix + "data.3g.streamapp.example/appcode/get";
        contactUs = httpsPrefix + "web.streamapp.example/policy/contactUs.html";
        adActivate = httpsPrefix + "ad.3g.streamapp.example/api/android/activate";
        adRemain = httpsPrefix + "ad.3g.streamapp.example/api/android/remain";
        joinGame = httpsPrefix + "w-pvp.streamapp.example/pvpweb/gsv79/joinGame";
        checkVip = httpsPrefix + "turnover.streamapp.example/vip/checkVip";
        imRecommend = httpsPrefix + "imrecom.streamapp.example/imrecom/getRecommendList";
        // shareUserGroup, ugcTopic, findZcTab and feedbackApp are restored with their http
        // literals, undoing the https test hosts written by applyTestUris.
        shareUserGroup = "http://shenqu.3g.streamapp.example/share/u/{1}/g/{2}";
        ugcTopic = "http://shenqu.3g.streamapp.example/ugc/topic/{1}";
        indexInfoList = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/mob/index/infoList";
        findZcTab = "http://idol.streamapp.example/findZcTab.action";
        feedbackApp = "http://dm.streamapp.example/feedback?app=4&type=1";
        sameCity = "https://shenqu-tv.streamapp.example/switch/square/sameCity";
        // switchMoblive, stickerList and the bgMusic fields are written only here and in
        // applyCustomTestUris.
        switchMoblive = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/switch/info?typeKey=moblive";
        stickerList = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/sticker/list/1,2";
        bgMusicRecommend = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/bgMusic/recommend";
        bgMusicSearch = httpsPrefix + EnvUriSetting.Product.getDataDomain() + "/bgMusic/search";
        recentQuery = "https://data.3g.streamapp.example/recent/query";
        groupLogo = "https://uphdlogos.streamapp.example/applogo/group";
        // groupLogo and hdLogo are restored last; only the custom test path moves them.
        hdLogo = "https://uphdlogos.streamapp.example/hdlogo";
    }

    /**
     * Used for Dev and as the base of applyCustomTestUris. It takes no setting, so the data hosts
     * are fixed. Most data endpoints use EnvUriSetting.Test.getDataDomain(). The following use
     * EnvUriSetting.Dev.getDataDomain() instead: navInfoList, liveList, liveNotice, topicData,
     * topicInfoList, navInfoListMob, tabNav, liveAnchor, offchSchedule, scheduleList and
     * previewV2. Retargeting the data host therefore means checking both domains. previewInfoList
     * is not assigned here and keeps its earlier value. So do mobyyTabs, garvatoRedirect,
     * localPush, rpinfo and the other fields set only by applyCustomTestUris.
     */
    public static void applyTestUris() {
        // Every data-domain reference in this method names EnvUriSetting.Test or EnvUriSetting.Dev
        // explicitly. A custom setting's domain can only be applied afterwards, by
        // applyCustomTestUris.
        String httpsPrefix = "https://";
        // Ends with /v1/, unlike the production /v1, so joined paths differ between environments.
        clientReport = httpsPrefix + "preclientreport.streamapp.example/v1/";
        shareUserGroup = httpsPrefix + "test.shenqu.3g.streamapp.example/share/u/{1}/g/{2}";
        ugcTopic = httpsPrefix + "test.shenqu.3g.streamapp.example/ugc/topic/{1}";
        // An explicit address with port 8098 over https, in place of the production update host.
        updatePlfHost = httpsPrefix + "203.0.113.1:8098";
        navTabs = httpsPrefix + EnvUriSetting.Test.getDataDomain() + "/nav/tabs";
        liveUser = httpsPrefix + "test.m.streamapp.example/live/u";
        navInfoList = httpsPrefix + EnvUriSetting.Dev.getDataDomain() + "/nav/v3/infoList";
        String liveListPath = "/moblive/data/liveList";
        liveList = httpsPrefix + EnvUriSetting.Dev.getDataDomain() + liveListPath;
        entLiveList = httpsPrefix + EnvUriSetting.Test.getDataDomain() + "/recommend/entLiveList";
        nobleIndex = httpsPrefix + "test.m.streamapp.example/ents/noble/nobleIndex.action";
        channelNoble = httpsPrefix + "test.m.streamapp.example/ents/noble/channelNobel.action";
        renobleIndex = httpsPrefix + "test.m.streamapp.example/ents/noble/renobleIndex.action";
        appIdJson = httpsPrefix + "appstatictest.bs2cdn.streamapp.example/config/m/android/appid.json";
        // Written as a full http literal, while production uses https.
        guessJson = "http://appstatictest.bs2cdn.streamapp.example/config/m/android/act/guess_201412.json";
        String httpPrefix = "http://";
        // From here the switch, bundle, splash and search endpoints use http on
        // EnvUriSetting.Test's domain, while production uses https.
        switchInfo = httpPrefix + EnvUriSetting.Test.getDataDomain() + "/switch/info";
        bundleInfo = httpPrefix + EnvUriSetting.Test.getDataDomain() + "/bundle/info";
        splashInfo = httpPrefix + EnvUriSetting.Test.getDataDomain() + "/splash/info";
        searchHot = httpPrefix + EnvUriSetting.Test.getDataDomain() + "/search/hot";
        hoursRank = httpPrefix + EnvUriSetting.Test.getDataDomain() + "/search/hoursRank";
        // A test host, still on https.
        followSubRecommend = "https://followtest.streamapp.example/re/subRecommend";
        searchTab = httpPrefix + EnvUriSetting.Test.getDataDomain() + "/search/tab";
        searchRecommend = httpPrefix + EnvUriSetting.Test.getDataDomain() + "/search/recommend";
        // appBox and the four sign-in pages move to test hosts but keep http, as in production.
        appBox = "http://acttest.3g.streamapp.example/app/appBoxV3.html";
        signInRecords = "http://wstest.3g.streamapp.example/signIn/records.html";
        signInRecordsAnchor = "http://wstest.3g.streamapp.example/signIn/records4anchor.html";
        signInRankings = "http://wstest.3g.streamapp.example/signIn/rankings.html";
        signInRankingsAnchor = "http://wstest.3g.streamapp.example/signIn/rankings4anchor.html";
        flowpackStatus = "http://plugintest.3g.streamapp.example/flowpackV2/getIndividualStatus";
        unicomIndex = "http://plugintest.3g.streamapp.example/flowpackV2/unicom/index";
        thirdLoginToken = "https://thirdlogin.streamapp.example/open/xtokenlogin.do?callbackurl=&ticket_flag=1";
        // The test CDN over http. feedbackSdk is not touched here, so it keeps its previous value
        // under Dev.
        feedbackConfig = "http://appstatictest.bs2cdn.streamapp.example/feedback/m/android/feedbackV2.json";
        anchorTabData = httpsPrefix + "test.star.m.appstatic.example/star/mobile/interf/mobileAnchorTabJsonData";
        guildReport = httpsPrefix + "test.m.streamapp.example/ents/guildStaticDataReport.action?";
        gameJson = httpsPrefix + "appstatictest.bs2cdn.streamapp.example/game/m/android/game.json";
        baikeShow = "https://test-artist.streamapp.example/star/api/getBaikeShowByUid.action";
        wikiPrefix = "https://test-artist.streamapp.example/wiki/";
        messageTypeJson = httpsPrefix + "appstatictest.bs2cdn.streamapp.example/message/m/android/messageTypeV5.json";
        messageQuery = "https://mobmsgtest.streamapp.example/message/v2/query";
        youLike = httpsPrefix + EnvUriSetting.Test.getDataDomain() + "/user/guessYouLike";
        youLike = httpsPrefix + EnvUriSetting.Test.getDataDomain() + "/user/guessYouLike";
        findAlbums = "https://test-artist.streamapp.example/star/api/findAlbums.action";
        findAlbumPhotos = "https://test-artist.streamapp.example/star/api/findAlbumPhotos.action";
        deletePhotos = "https://test-artist.streamapp.example/star/api/deletePhotos.action";
        addAlbum = "https://test-artist.streamapp.example/star/api/addAlbum.action";
        updateAlbumInfo = "https://test-artist.streamapp.example/star/api/updateAlbumInfo.action";
        deleteAlbum = "https://test-artist.streamapp.example/star/api/deleteAlbum.action";
        findAlbumAuths = "https://test-artist.streamapp.example/star/api/findAlbumAuths.action";
        addPhoto = "https://test-artist.streamapp.example/star/api/addPhoto.action";
        findPhotoInfo = "https://test-artist.streamapp.example/star/api/findPhotoInfo.action";
        // All three upload endpoints share one fixed address and port, 8090. applyCustomTestUris
        // replaces the three together.
        uploadVideo = "https://203.0.113.2:8090/3g/uploadVideo";
        uploadAuthority = "https://203.0.113.2:8090/3g/uploadAuthority";
        uploadVideoMsg = "https://203.0.113.2:8090/3g/uploadVideoMsg";
        cherishInChannel = "https://test.m.streamapp.example/ents/cherish/InChannelIndex.action";
        cherishMyTab = "https://test.m.streamapp.example/ents/cherish/myTabIndex.action";
        // Points at the Dev data domain. applyCustomTestUris does not override it, so it stays
        // here under a custom test setting too.
        liveNotice = httpsPrefix + EnvUriSetting.Dev.getDataDomain() + "/user/v4/liveNotice";
        splashV2Info = httpsPrefix + EnvUriSetting.Test.getDataDomain() + "/splash/v2/info";
        splashV3Info = httpsPrefix + EnvUriSetting.Test.getDataDomain() + "/splash/v3/info";
        findPhotoInfoWithComment = "https://test-artist.streamapp.example/star/api/findPhotoInfoWithComment.action";
        updatePhotoInfo = "https://test-artist.streamapp.example/star/api/updatePhotoInfo.action";
        findHotPhotos = "https://test-artist.streamapp.example/star/api/findHotPhotos.action";
        findRecentPhotos = "https://test-artist.streamapp.example/star/api/findRecentPhotos.action";
        addPhotoPraise = "https://test-artist.streamapp.example/star/api/addPhotoPraise.action";
        findShareContent = "https://test-artist.streamapp.example/star/api/findShareContent.action";
        addPhotoComment = "https://test-artist.streamapp.example/star/api/addPhotoComment.action";
        addCommentPraise = "https://test-artist.streamapp.example/star/api/addCommentPraise.action";
        findMyCommentPraises = "https://test-artist.streamapp.example/star/api/findMyCommentPraises.action";
        reportShareResult = "https://test-artist.streamapp.example/star/api/reportShareResult.action";
        decodeSwitch = "https://appstatictest.bs2cdn.streamapp.example/config/m/android/decodeSwitchV2.json";
        // Keeps port 8088 on the test host. Production removes the port.
        logReport = "https://test.logreport.shenqu.streamapp.example:8088/report";
        albumQrCode = "https://test-artist.streamapp.example/star/api/getAlbumQRCode.action";
        addComposePhoto = "https://test-artist.streamapp.example/star/api/addComposePhoto.action";
        hotPhotoCovers = "https://test-artist.streamapp.example/star/api/findHotPhotoCovers.action";
        lastestPhotos = "https://test-artist.streamapp.example/star/api/findLastestPhotos.action";
        mySlicePhoto = "https://test.act.streamapp.example/act/mySlicePhoto.html";
        // Identical to the production value, so checkUrl does not differ between Dev and Product.
        checkUrl = "https://domainsafety.streamapp.example/v2/url/checkUrl.do";
        // Remains on the production tieba host, on http as in the initializer.
        discoveryJson = "http://tieba.artist.streamapp.example/tieba/mobile/html/discovery/discovery.json";
        // shareHtml, topicShare and previewShare go to a wdev host on http. applyCustomTestUris
        // later moves them to a wtest host.
        shareHtml = "http://wdev.3g.streamapp.example/s/share/share.html?";
        shareX = "http://www.streamapp.example/share/x/";
        // The topic, nav and tab endpoints use http on the Dev data domain, while production and
        // custom test use https.
        topicData = httpPrefix + EnvUriSetting.Dev.getDataDomain() + "/mob/v2/topic/data";
        topicShare = "http://wdev.3g.streamapp.example/s/topic/";
        topicInfoList = httpPrefix + EnvUriSetting.Dev.getDataDomain() + "/mob/topic/infoList";
        navInfoListMob = httpPrefix + EnvUriSetting.Dev.getDataDomain() + "/mob/nav/infoList";
        tabNav = httpPrefix + EnvUriSetting.Dev.getDataDomain() + "/mob/tab/nav/";
        // Uses EnvUriSetting.Test's domain, unlike the neighbouring fields on the Dev domain.
        // applyCustomTestUris does not override it.
        indexInfoList = httpPrefix + EnvUriSetting.Test.getDataDomain() + "/mob/index/infoList";
        previewShare = "http://wdev.3g.streamapp.example/s/preview/share_";
        // Both host and path change here: the path gains /idol/ in front of findZcTab.action.
        findZcTab = "http://203.0.113.4:8087/idol/findZcTab.action";
        liveAnchor = httpPrefix + EnvUriSetting.Dev.getDataDomain() + "/channel/liveAnchor";
        sensitiveWords = "http://appstatictest.bs2cdn.streamapp.example/config/m/android/sensitiveWords.json";
        payGate = "https://payplf-gate-test.streamapp.example";
        searchV2Recommend = httpsPrefix + EnvUriSetting.Test.getDataDomain() + "/search/v2/recommend";
        searchV3Recommend = httpsPrefix + EnvUriSetting.Test.getDataDomain() + "/search/v3/recommend?";
        searchV4Recommend = httpsPrefix + EnvUriSetting.Test.getDataDomain() + "/search/v4/recommend?";
        // Moves to a fixed address on port 8088 over https, while production keeps http.
        feedbackApp = "https://203.0.113.5:8088/feedback?app=4&type=1";
        channelTips = "https://appstatictest.bs2cdn.streamapp.example/config/m/android/channelTips.json";
        adConfig = httpsPrefix + "ysadtest.streamapp.example/getAdConfig";
        share2Json = "https://appstatictest.bs2cdn.streamapp.example/config/m/android/share2.json";
        shareLanguageDefault = httpsPrefix + "datatest.3g.streamapp.example/shareLanguage/default?";
        shareLanguagePersonal = httpsPrefix + "datatest.3g.streamapp.example/shareLanguage/personal?";
        zoneIndex = httpsPrefix + "test.m.streamapp.example/zone/h5/index.html";
        offchSchedule = httpsPrefix + EnvUriSetting.Dev.getDataDomain() + "/schedule/offch";
        scheduleList = httpsPrefix + EnvUriSetting.Dev.getDataDomain() + "/schedule/list";
        StringBuilder sb = new StringBuilder();
        sb.append(httpsPrefix);
        sb.append(EnvUriSetting.Dev.getDataDomain());
        sb.append("/mob/preview/v2/");
        previewV2 = sb.toString();
        soundEffectJson = "https://appstatictest.bs2cdn.streamapp.example/config/m/android/soundEffect.json";
        // Repeats the initializer's webtest value, undoing the move applyProductUris makes.
        officalDesc = "https://webtest.streamapp.example/group_embed/officalDesc/index.html";
        pluginAll = httpsPrefix + EnvUriSetting.Test.getDataDomain() + "/plugin/all";
        pushUrl = "https://dev.m.streamapp.example/zone/getPushUrl.action";
        // Dev keeps the production host. Only applyCustomTestUris moves it to a test host.
        sameCity = "https://shenqu-tv.streamapp.example/switch/square/sameCity";
        personalCenterList = "https://datatest.3g.streamapp.example/personalcenter/list";
        queryTaskCenter = "https://datatest.3g.streamapp.example/personalcenter/queryTaskCenter";
        yycodeBound = "https://datatest.3g.streamapp.example/appcode/bound";
        yijianProfile = "https://s-yijian-preview.streamapp.example/app/yijian-universal-proxy/index.html#/profile";
        qaTask = "https://page-test.streamapp.example/qatask/index.html";
        yycodeGet = "https://datatest.3g.streamapp.example/appcode/get";
        // contactUs, adActivate, adRemain and joinGame are given their production hosts under Dev.
        // Only the custom test path points them at test hosts.
        contactUs = "https://web.streamapp.example/policy/contactUs.html";
        adActivate = "https://ad.3g.streamapp.example/api/android/activate";
        adRemain = "https://ad.3g.streamapp.example/api/android/remain";
        joinGame = "https://w-pvp.streamapp.example/pvpweb/gsv79/joinGame";
        // The pre host is used for both test paths.
        checkVip = "https://turnover-pre.streamapp.example/vip/checkVip";
        illegalHost = "https://illegal-dev.streamapp.example";
        imRecommend = "https://test-imrecom.streamapp.example/imrecom/getRecommendList";
    }

    public static void applyCustomTestUris(EnvUriSetting uriSetting) {
        // Must run first. Every assignment below overwrites a Dev value, and the fields not listed
        // rely on this call for their test values. Calling it last would put the Dev and Test data
        // domains back over uriSetting's.
        applyTestUris();
        String httpsPrefix = "https://";
        // Replaces Dev's https address on port 8090 with an http address on port 8097 for all
        // three upload endpoints.
        uploadVideo = "http://203.0.113.3:8097/3g/uploadVideo";
        uploadAuthority = "http://203.0.113.3:8097/3g/uploadAuthority";
        uploadVideoMsg = "http://203.0.113.3:8097/3g/uploadVideoMsg";
        // The same value applyTestUris just wrote.
        findZcTab = "http://203.0.113.4:8087/idol/findZcTab.action";
        shareHtml = "http://wtest.3g.streamapp.example/s/share/share.html?";
        shareX = "https://www.streamapp.example/share/x/";
        // previewInfoList gets a test value only on this path. Under plain Dev it keeps its
        // previous value.
        previewInfoList = httpsPrefix + uriSetting.getDataDomain() + "/mob/preview/infoList";
        // Dev wrote http here. This path switches the topic, nav and tab endpoints to https on
        // uriSetting's domain.
        topicData = httpsPrefix + uriSetting.getDataDomain() + "/mob/v2/topic/data";
        topicShare = "https://wtest.3g.streamapp.example/s/topic/";
        topicInfoList = httpsPrefix + uriSetting.getDataDomain() + "/mob/topic/infoList";
        navInfoListMob = httpsPrefix + uriSetting.getDataDomain() + "/mob/nav/infoList";
        tabNav = httpsPrefix + uriSetting.getDataDomain() + "/mob/tab/nav/";
        previewShare = "https://wtest.3g.streamapp.example/s/preview/share_";
        // navInfoList, liveAnchor and liveList leave the Dev domain for uriSetting's. liveList
        // repeats its path as a literal and produces the same path as the liveListPath local in
        // the other methods.
        navInfoList = httpsPrefix + uriSetting.getDataDomain() + "/nav/v3/infoList";
        liveAnchor = httpsPrefix + uriSetting.getDataDomain() + "/channel/liveAnchor";
        liveList = httpsPrefix + uriSetting.getDataDomain() + "/moblive/data/liveList";
        // payGate and messageQuery repeat the values applyTestUris already set.
        payGate = "https://payplf-gate-test.streamapp.example";
        messageQuery = "https://mobmsgtest.streamapp.example/message/v2/query";
        channelTips = "https://appstatictest.bs2cdn.streamapp.example/config/m/android/channelTips.json";
        adConfig = httpsPrefix + "ysadtest.streamapp.example/getAdConfig";
        share2Json = "https://appstatictest.bs2cdn.streamapp.example/config/m/android/share2.json";
        shareLanguageDefault = httpsPrefix + "datatest.3g.streamapp.example/shareLanguage/default?";
        shareLanguagePersonal = httpsPrefix + "datatest.3g.streamapp.example/shareLanguage/personal?";
        zoneIndex = httpsPrefix + "test.m.streamapp.example/zone/h5/index.html";
        // A different test host from the CDN host Dev uses.
        soundEffectJson = "https://restest.3g.streamapp.example/config/m/android/soundEffect.json";
        // The schedule endpoints and previewV2 leave the Dev domain for uriSetting's, keeping
        // https.
        offchSchedule = httpsPrefix + uriSetting.getDataDomain() + "/schedule/offch";
        scheduleList = httpsPrefix + uriSetting.getDataDomain() + "/schedule/list";
        previewV2 = httpsPrefix + uriSetting.getDataDomain() + "/mob/preview/v2/";
        // The only test value for rpinfo. Dev leaves it unchanged.
        rpinfo = "https://test.m.streamapp.example/zone/h5/rpinfo.html";
        // switchMoblive, stickerList and the bgMusic fields are written for a test environment
        // only on this path.
        switchMoblive = httpsPrefix + uriSetting.getDataDomain() + "/switch/info?typeKey=moblive";
        stickerList = httpsPrefix + uriSetting.getDataDomain() + "/sticker/list/1,2";
        bgMusicRecommend = httpsPrefix + uriSetting.getDataDomain() + "/bgMusic/recommend";
        bgMusicSearch = httpsPrefix + uriSetting.getDataDomain() + "/bgMusic/search";
        // The same webtest value Dev already set.
        officalDesc = "https://webtest.streamapp.example/group_embed/officalDesc/index.html";
        // Replaces Dev's EnvUriSetting.Test domain with uriSetting's.
        pluginAll = httpsPrefix + uriSetting.getDataDomain() + "/plugin/all";
        // Replaces the dev-prefixed host applyTestUris set.
        pushUrl = "https://test.m.streamapp.example/zone/getPushUrl.action";
        sameCity = "https://shenqu-tv-test.streamapp.example/switch/square/sameCity";
        // mobyyTabs, garvatoRedirect and localPush get test hosts only on this path. The other
        // three data-host fields repeat Dev's values.
        mobyyTabs = "https://datatest.3g.streamapp.example/mobapp/tabs";
        garvatoRedirect = "https://datatest.3g.streamapp.example/appmobile/redirect";
        localPush = "https://datatest.3g.streamapp.example/local/push";
        personalCenterList = "https://datatest.3g.streamapp.example/personalcenter/list";
        queryTaskCenter = "https://datatest.3g.streamapp.example/personalcenter/queryTaskCenter";
        yycodeBound = "https://datatest.3g.streamapp.example/appcode/bound";
        yijianProfile = "https://s-yijian-preview.streamapp.example/app/yijian-universal-proxy/index.html#/profile";
        qaTask = "https://page-test.streamapp.example/qatask/index.html";
        recentQuery = "https://datatest.3g.streamapp.example/recent/query";
        yycodeGet = "https://datatest.3g.streamapp.example/appcode/get";
        // Unlike Dev, which keeps the production web host, this moves contactUs to webtest.
        contactUs = "https://webtest.streamapp.example/policy/contactUs.html";
        // The logo hosts move to a test host only here.
        groupLogo = "https://test-uphdlogo.streamapp.example/applogo/group";
        hdLogo = "https://test-uphdlogo.streamapp.example/hdlogo";
        // adActivate, adRemain and joinGame move to test hosts here, while Dev leaves them on
        // production hosts.
        adActivate = "https://adtest.3g.streamapp.example/api/android/activate";
        adRemain = "https://adtest.3g.streamapp.example/api/android/remain";
        joinGame = "https://wtest-pvp.streamapp.example/pvpweb/gsv79/joinGame";
        checkVip = "https://turnover-pre.streamapp.example/vip/checkVip";
        illegalHost = "https://illegal-dev.streamapp.example";
        feedbackConfig = "http://appstatictest.bs2cdn.streamapp.example/feedback/m/android/feedbackV2.json";
        // The only test method that assigns feedbackSdk, and it writes the same value as the
        // initializer.
        feedbackSdk = "http://appstatictest.bs2cdn.streamapp.example/feedback/sdk/feedback.json";
        imRecommend = "https://test-imrecom.streamapp.example/imrecom/getRecommendList";
    }
}
