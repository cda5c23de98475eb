/*
 * Holds every backend and web address the client uses as mutable static strings, which start out
 * with Product values when the class loads. applyEnvUri switches the whole set at once. It picks
 * the Dev, Product or test table by comparing the environment, that table overwrites nearly every
 * field in place, and refreshMaterialUrls then rebuilds the six addresses derived from
 * materialHostUrl. Some fields are concatenations of others: activityEntrance77Url and
 * navLeadingIdxUrl come from rubiksHostUrl, and the banner, search and fast-login URLs come from
 * materialHostUrl. So a host must be assigned before its dependents, both in the declarations and
 * inside each table. A value a caller copied into its own variable before a switch keeps the old
 * address.
 */
package com.garvato.core;

/**
 * Every field is public, static and non-final, so any code can reassign one. The only writers in
 * this class are useDevUrls, useProductUrls, useTestUrls and refreshMaterialUrls.
 * agreementListUrl, schoolOfficialListUrl and authApplyCapableUrl are assigned by none of them, so
 * they keep their initializer values in every environment.
 */
public class UrlSettings {
    /**
     * 数据后台HTTP基础地址
     */
    public static String dataHttpBase = "http://" + EnvUriSetting.Product.getDataDomain();
    /**
     * lynk获取模板URL
     */
    public static String lynkTplListUrl = "https://lynk.live.example/tpl/list";
    /**
     * 获取某个频道信息URL
     */
    public static String lynkChannelTplUrl = "https://lynk.live.example/channel/getTpl";
    /**
     * 获取配置的导航
     */
    public static String rubiksNavsUrl = "https://" + EnvUriSetting.Product.getRubiksDomain() + "/navs";
    /**
     * 标签、一级频道、item、guest
     */
    public static String rubiksBaseUrl = "https://" + EnvUriSetting.Product.getRubiksDomain();
    /**
     * 索引后台基础地址
     */
    public static String idxBaseUrl = "https://" + EnvUriSetting.Product.getIdxDomain();
    /**
     * 数据后台基础地址
     */
    public static String dataBaseUrl = "https://" + EnvUriSetting.Product.getDataDomain();
    /**
     * 3g 服务器
     */
    public static String threeGHostUrl = "https://d.3g.live.example";
    /**
     * 预览推荐列表URL
     */
    public static String idxPreviewInfoListUrl = "https://" + EnvUriSetting.Product.getIdxDomain() + "/previewV2/infoList";
    /**
     * 预览推荐列表URL
     */
    public static String dataPreviewV2Url = "https://" + EnvUriSetting.Product.getDataDomain() + "/mob/preview/v2/";
    /**
     * 推荐多个topic信息的URl
     */
    public static String idxTopicInfoListUrl = "https://" + EnvUriSetting.Product.getIdxDomain() + "/topic/infoList";
    /**
     * 推荐多个topic帖子
     */
    public static String dataTopicDataUrl = "https://" + EnvUriSetting.Product.getDataDomain() + "/mob/v2/topic/data";
    /**
     * topic 分享链接
     */
    public static String topicShareUrl = "https://w.3g.live.example/s/topicv2/share_";
    /**
     * 推荐页第三层内容顶部推荐位收藏点击数上报
     */
    public static String idxResourceBizUrl = "https://" + EnvUriSetting.Product.getIdxDomain() + "/resource/biz";
    /**
     * location 数据
     */
    public static String areaJsonUrl = "https://static.cdn.live.example/config/m/android/area.json";
    /**
     * 外围搜索json
     */
    public static String idxJsonUrl = "https://static.cdn.live.example/config/m/android/idx.json";


    /**
     * 推荐频道
     */
    public static String liveAnchorUrl = "https://" + EnvUriSetting.Product.getDataDomain() + "/channel/v2/liveAnchor?";

    /**
     * 推荐
     * 扩展icon
     */
    public static String extendedIconUrl = "https://" + EnvUriSetting.Product.getIdxDomain() + "/coping/extendedIcon";
    /**
     * 推荐
     * 微课信息
     */
    public static String schoolOfficialListUrl = "https://aq.live.example/p/school/officialList.do";
    /**
     * 认证主播免费领取流量包
     */
    public static String authApplyCapableUrl = "https://order.live.example/order/mobile/getAuthApplyCapable.action";


    /**
     * Ends with a slash, so text appended directly becomes a path segment under /play/assemble/
     * without needing its own leading slash. All three environment tables keep that trailing
     * slash.
     */
    public static String playAssembleUrl = "https://" + EnvUriSetting.Product.getDataDomain() + "/play/assemble/";

    /**
     * 主播详情
     * 主播信息
     * 不拼接参数
     */
    public static String anchorInfoUrl = "https://web.live.example/livePlay/anchor-info.html";
    /**
     * 约法三章
     */
    public static String agreementListUrl = "https://s-yijian.static.example/cms/help/agreement-list.html";
    /**
     * 发现
     * 热门主播地址.
     */
    public static String anchorPopularListUrl = "https://web.live.example/anchor_popular_list_2018/index.html";
    /**
     * 发现
     * 模块链接，分类信息，新人主播
     */
    public static String mobyyTabsUrl = "https://data.3g.live.example/mobyy/tabs";
    /**
     * 发现
     * 新人主播专区
     * 已关注页
     */
    public static String followUrl = "https://follow.live.example";
    /**
     * 发现
     * 我的悦
     */
    public static String myueIndexUrl = "https://web.live.example/myue/index.html";
    /**
     * 发现
     * 艺人排行榜
     */
    public static String celebrityIndexUrl = "https://web.live.example/celebrity/index.html";
    /**
     * 发现
     * 一起看
     */
    public static String watchTogetherUrl = "https://w-discovery.live.example/movie/watchTogether";
    /**
     * 发现
     * 电影
     */
    public static String movieTabUrl = "https://web.live.example/movietab_sy201901/index.html";
    /**
     * 发现模块查询
     */
    public static String discoveryQueryModuleUrl = "https://w-discovery.live.example/discovery/queryModule";

    /**
     * 新人专区
     */
    public static String anchorForNewListUrl = "https://data.3g.live.example/anchorForNew/list";


    /**
     * 语音配对地址
     */
    public static String voiceMatchUrl = "https://voice-match.live.example";

    /**
     * rubiks 后台地址
     */
    public static String rubiksHostUrl = "https://w-rubiks.live.example";

    /**
     * 在线时长活动位置
     */
    public static String activityEntrance77Url = rubiksHostUrl + "/material/mat_activityEntrance/77";

    /**
     * 首页
     * 语音房
     */
    public static String voiceChatListUrl = "https://yuyin-api.live.example/livelist/voicechat";


    /**
     * 绑定亲友团成功更新铭牌相关
     */
    public static String fansBoundUrl = "https://data.3g.live.example/specific/fans/bound";

    /**
     * 导航
     */
    public static String discoveryHostUrl = "https://w-discovery.live.example";
    /**
     * 二级悦单
     */
    public static String myueSearchIndexUrl = "https://web.live.example/myue_search/index.html";

    /**
     * 二级悦文
     */
    public static String myueArticleUrl = "https://web.live.example/myue/article.html";

    /**
     * 首页 下拉刷新数据源地址
     */
    public static String navLeadingIdxUrl = rubiksHostUrl + "/nav/leading/idx";

    /**
     * Has no comment of its own but is switched by every table. Product uses the anchor-leading
     * host, and both Dev and test use the test-anchor-leading host.
     */
    public static String anchorLeadingModuleUrl = "https://anchor-leading.live.example/queryAnchorLeadingModule";

    /**
     * “有评”广告URL
     */
    public static String activityEntrance144Url = "https://w-rubiks.live.example/material/mat_activityEntrance/144";

    /**
     * 新手礼包
     */
    public static String yyGuideUrl = "https://www.live.example/gu/";

    /**
     * Rewritten by each table. Dev and test both point it at the datatest host, and Product at the
     * data host.
     */
    public static String noIntoChannelRecommendUrl = "https://data.3g.live.example/noIntoChannel/recommend";

    /**
     * 后台推荐房间推送接口
     */
    public static String roomPushRecomUrl = "https://data.3g.live.example/room/push/recom";
    /**
     * 发现帐号隐私政策
     */
    public static String privacyAgreementUrl = "https://data.3g.live.example/privacy/agreement";
    /**
     * 公司调整部分功能查询
     */
    public static String companyChangeNoticeUrl = "https://data.3g.live.example/companyChange/notice";

    /**
     * Paired with companyChangeNoticeUrl above. Every table, and the initializer, puts both on the
     * same host, so the notice query and this clear call always reach the same backend.
     */
    public static String companyChangeClearUrl = "https://data.3g.live.example/companyChange/clear";
    /**
     * 获取频道名白名单数据
     */
    public static String chosenLiveTabWhiteUrl = "https://w-discovery.live.example/chosen/liveTab/white";

    /**
     * 无效房间时段获取
     */
    public static String chatroomInvalidPeriodUrl = "https://chatroom-center.live.example/chatroom/inValidPeriod";

    /**
     * 新手指引接口
     */
    public static String noviceGuideConfigUrl = "https://guide.live.example/noviceGuide/config";
    /**
     * Shares the guide host with noviceGuideConfigUrl, guideLogSelectUrl and guideUnlockPrizeUrl.
     * Each of the three tables moves all four together between the guide and test-guide hosts.
     */
    public static String guideV3PopInfoUrl = "https://guide.live.example/guideV3/popInfo";
    public static String guideLogSelectUrl = "https://guide.live.example/log/select";
    /**
     * 关注列表URL
     */
    public static String newcomerFollowListUrl = "https://web.live.example/newcomer_guide_sy202004/followList.html";
    /**
     * Lives in the same page directory as newcomerFollowListUrl. Dev keeps both on the web host,
     * while the test table moves both to the webtest host.
     */
    public static String newcomerNewUserUrl = "https://web.live.example/newcomer_guide_sy202004/newUser.html";
    /**
     * 获取开屏中奖数据
     */
    public static String guideUnlockPrizeUrl = "https://guide.live.example/guideV2/unlockPrize";

    /**
     * Holds a host only, with no path. The tables swap it between the adolescent and
     * test-adolescent hosts.
     */
    public static String adolescentHostUrl = "https://adolescent.live.example";

    /**
     * Host-only like adolescentHostUrl. Nothing in this class builds further URLs from it, so
     * changing it here touches no other field.
     */
    public static String exposureHostUrl = "https://exposure.live.example";


    /**
     * 推送召回地址
     */
    public static String pushRecallUrl = "https://push-agent.live.example/push/recall";

    /**
     * 个人信息召回地址
     */
    public static String personalRecallUrl = "https://data.3g.live.example/mob/personal/recall";

    /**
     * 大图款运营弹窗配置
     */
    public static String popupAskUrl = "https://my.live.example/popup/ask";

    /**
     * 个人页微信服务号-授权回调
     */
    public static String wxSubscribeCallbackUrl = "https://my.live.example/wx/subscribe/callback";

    /**
     * 个人页微信服务号-初始化数据
     */
    public static String wxSubscribeInitUrl = "https://my.live.example/wx/subscribe/init";

    /**
     * 个人页微信服务号-是否已关注我的服务号
     */
    public static String wxSubscribeHadConfirmUrl = "https://my.live.example/wx/subscribe/had/confirm";
    /**
     * 在线时长
     * 入口可见请求
     */
    public static String newUserTaskIndexShowUrl = "https://w-new-user-task.live.example/entrance/index/show";
    /**
     * 在线时长
     * 轮询任务
     */
    public static String newUserTaskCashPopUpUrl = "https://w-new-user-task.live.example/task/cash/getPopUp";

    /**
     * 召回频道数据接口
     */
    public static String channelRecallUrl = "https://push-agent.live.example/push/channelRecall";


    /**
     * 二级频道广告
     */
    public static String secondLayerMaterialUrl = rubiksHostUrl + "/material/mat_secondLayer/222";

    /**
     * 秒开 失败率埋点上报接口:
     */
    public static String uploadSendUrl ="https://w-uploaddata.live.example/upload/send";

    /**
     * Must stay declared above the six fields built from it below. Those initializers read it as
     * UrlSettings.materialHostUrl, and Java still compiles a qualified forward reference like
     * that. If this line moved lower, each dependent would start as the text null followed by its
     * path, because the field still holds its default null at that point of class initialization.
     * Only a later applyEnvUri call would repair them.
     */
    public static String materialHostUrl = "https://w-material.live.example";

    /**
     * 新客户端 精选 最近访问直播间.
     */
    public static String lastlyVisitBannerUrl = UrlSettings.materialHostUrl + "/material/mobCenter/lastlyVisitBanner";

    /**
     * 新客户端 精选 频道
     */
    public static String channelBannerUrl = UrlSettings.materialHostUrl + "/material/mobCenter/channelBanner";

    /**
     * 新客户端 春晓
     */
    public static String storeBannerUrl = UrlSettings.materialHostUrl + "/material/mobCenter/storeBanner";

    /**
     * 搜索资源位(默认搜索词和热搜词)
     * /material/search/searchRes
     */
    public static String searchResUrl = UrlSettings.materialHostUrl + "/material/search/searchRes";
    /**
     * 新客户端 搜索
     */
    public static String searchBannerUrl = UrlSettings.materialHostUrl + "/material/search/searchBanner";

    /**
     * 发起高亮
     */
    public static String highlightInfoUrl = "https://highlight-show.live.example/highlight/queryHighlightInfo";

    /**
     * 随机房间接口
     */
    public static String chatroomRandomRoomUrl = "https://chatroom-center.live.example//chatroom/randomRoom";


    /**
     * 红包雨配置接口
     */
    public static String redEnvelopeRainConfigsUrl = "https://red-envelope-rain.live.example/redEnvelopeRain/configs";

    /**
     * 获取订阅频道列表
     */
    public static String callUpChannelsUrl = "https://callup.live.example/user/callUpChannels";
    /**
     * 通知topic配置保存接口
     */
    public static String callUpConfigSaveUrl = "https://callup.live.example/userConfig/save";
    /**
     * 通知topic配置获取接口
     */
    public static String callUpConfigGetUrl = "https://callup.live.example/userConfig/get";
    /**
     * 百度联盟广告SDK白名单查询接口
     */
    public static String baiduWhiteListCheckUrl = "https://baidu-api-pro.live.example/whiteListCheck";

    /**
     * 用户动态开关配置查询接口
     */
    public static String switchInfoUrl = "https://data.3g.live.example/switch/info?typeKey=piece&os=android";
    /**
     * 设置-隐私设置-隐私政策
     */
    public static String policySecurityUrl = "https://web.live.example/policy_security_sy201911/bd.html";
    /**
     * 一键登录
     */
    public static String fastLoginConfigUrl = UrlSettings.materialHostUrl + "/material/fastLogin/fastLoginCfg";
    /**
     * 自定义顶部 sdk
     */
    public static String customLoginConfigUrl = "https://custom-login.live.example/fastAndCustomConfig";
    /**
     * 摇一摇推荐接口
     */
    public static String shakeRecommendUrl = "https://data.3g.live.example//mobyy/shakeRecommend";

    /**
     * Dev and Product are matched by identity before isTestEnv is asked. They therefore always get
     * their own tables, whatever isTestEnv would return for them. An environment that matches none
     * of the three branches leaves every table-set field as it was. A null env fails both identity
     * checks and then throws NullPointerException at env.isTestEnv(), before any field changes.
     * Fields are reassigned one at a time without locking, so code reading them while a switch
     * runs can see some old and some new addresses.
     */
    public static void applyEnvUri(EnvUriSetting env) {
        if (env == EnvUriSetting.Dev) {
            useDevUrls();
        } else if (env == EnvUriSetting.Product) {
            useProductUrls();
        } else if (env.isTestEnv()) {
            useTestUrls(env);
        }
        // Runs after whichever table was applied, including when no branch matched. The tables set
        // materialHostUrl but none of the six URLs derived from it, so without this step those six
        // would keep the previous environment's host. Example: after useTestUrls sets
        // materialHostUrl to the wtest-material host, this step makes searchResUrl that host
        // followed by /material/search/searchRes.
        refreshMaterialUrls();
    }

    /**
     * Dev table. Only the data, rubiks and idx addresses are computed from EnvUriSetting.Dev's
     * domain getters, and every other field gets a fixed literal. Calling this directly instead of
     * through applyEnvUri leaves the six material-derived URLs on the old host until
     * refreshMaterialUrls runs.
     */
    public static void useDevUrls() {
        dataHttpBase= "https://" + EnvUriSetting.Dev.getDataDomain();
        // rubiksNavsUrl is the Dev rubiks base plus /navs, so it and rubiksBaseUrl always share a
        // host after this table runs.
        rubiksNavsUrl = "https://" + EnvUriSetting.Dev.getRubiksDomain() + "/navs";
        rubiksBaseUrl = "https://" + EnvUriSetting.Dev.getRubiksDomain();
        idxBaseUrl = "https://" + EnvUriSetting.Dev.getIdxDomain();
        dataBaseUrl = "https://" + EnvUriSetting.Dev.getDataDomain();
        // A fixed host, not derived from EnvUriSetting.Dev, so changing Dev's domains does not
        // move it.
        threeGHostUrl = "https://ddev.3g.live.example";
        // Built from the Dev idx domain like every other idx field in this table, so all of them
        // follow that one getter together.
        idxPreviewInfoListUrl = "https://" + EnvUriSetting.Dev.getIdxDomain() + "/previewV2/infoList";
        dataPreviewV2Url = "https://" + EnvUriSetting.Dev.getDataDomain() + "/mob/preview/v2/";
        idxTopicInfoListUrl = "https://" + EnvUriSetting.Dev.getIdxDomain() + "/topic/infoList";
        dataTopicDataUrl = "https://" + EnvUriSetting.Dev.getDataDomain() + "/mob/v2/topic/data";
        // Keeps the share_ suffix, so whatever is appended follows it directly with no separator.
        topicShareUrl = "https://wdev.3g.live.example/s/topicv2/share_";
        idxResourceBizUrl = "https://" + EnvUriSetting.Dev.getIdxDomain() + "/resource/biz";
        // The area and idx JSON config files move to the same resdev host and keep their shared
        // config path.
        areaJsonUrl = "https://resdev.3g.live.example/config/m/android/area.json";
        idxJsonUrl = "https://resdev.3g.live.example/config/m/android/idx.json";
        // Ends with ?, so a query string appended directly completes the request URL. All three
        // tables keep that trailing ?.
        liveAnchorUrl = "https://" + EnvUriSetting.Dev.getDataDomain() + "/channel/v2/liveAnchor?";
        extendedIconUrl = "https://" + EnvUriSetting.Dev.getIdxDomain() + "/coping/extendedIcon";
        playAssembleUrl = "https://" + EnvUriSetting.Dev.getDataDomain() + "/play/assemble/";
        anchorInfoUrl = "https://webdev.live.example/livePlay/anchor-info.html";
        anchorPopularListUrl = "https://webtest.live.example/anchor_popular_list_2018/index.html";
        mobyyTabsUrl = "https://datatest.3g.live.example/mobyy/tabs";
        followUrl = "https://followtest.live.example";
        myueIndexUrl = "https://webtest.live.example/myue/index.html";
        celebrityIndexUrl = "https://webtest.live.example/celebrity/index.html";
        watchTogetherUrl = "https://w-discovery.live.example/movie/watchTogether";
        movieTabUrl = "https://webtest.live.example/movietab_sy201901/index.html";
        discoveryQueryModuleUrl = "https://w-discovery.live.example/discovery/queryModule";
        lynkTplListUrl = "https://test-lynk.live.example/tpl/list";
        lynkChannelTplUrl = "https://test-lynk.live.example/channel/getTpl";
        anchorForNewListUrl = "http://datatest.3g.live.example/anchorForNew/list";
        voiceMatchUrl = "http://voice-matchtest.live.example";
        // Assigned before activityEntrance77Url is built from it on the next line. In Dev it is
        // the same w-rubiks host that Product uses, so activityEntrance77Url resolves to that host
        // plus /material/mat_activityEntrance/77.
        rubiksHostUrl = "https://w-rubiks.live.example";
        activityEntrance77Url = rubiksHostUrl + "/material/mat_activityEntrance/77";
        // Written as a literal rather than built from rubiksHostUrl, so it stays on the
        // wtest-rubiks host whatever rubiksHostUrl holds.
        activityEntrance144Url = "https://wtest-rubiks.live.example/material/mat_activityEntrance/144";
        voiceChatListUrl = "https://yuyin-api-test.live.example/livelist/voicechat";
        fansBoundUrl = "https://data.3g.live.example/specific/fans/bound";
        discoveryHostUrl = "https://wtest-discovery.live.example";
        myueSearchIndexUrl = "https://webtest.live.example/myue_search/index.html";
        myueArticleUrl = "https://webtest.live.example/myue/article.html";
        // Also a literal on the wtest-rubiks host, whereas the Product and test tables build this
        // field from rubiksHostUrl.
        navLeadingIdxUrl = "https://wtest-rubiks.live.example/nav/leading/idx";
        anchorLeadingModuleUrl = "https://test-anchor-leading.live.example/queryAnchorLeadingModule";
        yyGuideUrl = "https://www.live.example/gu/";
        noIntoChannelRecommendUrl = "https://datatest.3g.live.example/noIntoChannel/recommend";
        roomPushRecomUrl = "https://data.3g.live.example/room/push/recom";
        privacyAgreementUrl = "https://datatest.3g.live.example/privacy/agreement";
        companyChangeNoticeUrl = "https://datatest.3g.live.example/companyChange/notice";
        companyChangeClearUrl = "https://datatest.3g.live.example/companyChange/clear";
        chosenLiveTabWhiteUrl = "https://wtest-discovery.live.example/chosen/liveTab/white";
        chatroomInvalidPeriodUrl = "https://test-chatroom-center.live.example/chatroom/inValidPeriod";
        noviceGuideConfigUrl = "https://test-guide.live.example/noviceGuide/config";
        guideV3PopInfoUrl = "https://test-guide.live.example/guideV3/popInfo";
        guideLogSelectUrl = "https://test-guide.live.example/log/select";
        newcomerFollowListUrl = "https://web.live.example/newcomer_guide_sy202004/followList.html";
        newcomerNewUserUrl = "https://web.live.example/newcomer_guide_sy202004/newUser.html";
        guideUnlockPrizeUrl = "https://test-guide.live.example/guideV2/unlockPrize";
        // The test-adolescent and test-exposure hosts set here are the same ones useTestUrls
        // assigns, so Dev and test agree on these two hosts.
        adolescentHostUrl = "https://test-adolescent.live.example";
        exposureHostUrl = "https://test-exposure.live.example";
        pushRecallUrl = "https://push-agent-test.live.example/push/recall";
        personalRecallUrl = "https://datatest.3g.live.example/mob/personal/recall";
        popupAskUrl = "https://my-test.live.example//popup/ask";
        wxSubscribeCallbackUrl = "https://my-test.live.example/wx/subscribe/callback";
        wxSubscribeInitUrl = "https://my-test.live.example/wx/subscribe/init";
        wxSubscribeHadConfirmUrl = "https://my.live.example/wx/subscribe/had/confirm";
        newUserTaskIndexShowUrl = "https://wtest-new-user-task.live.example/entrance/index/show";
        newUserTaskCashPopUpUrl = "https://wtest-new-user-task.live.example/task/cash/getPopUp";
        channelRecallUrl = "https://push-agent-test.live.example/push/channelRecall";
        secondLayerMaterialUrl = "https://wtest-rubiks.live.example/material/mat_secondLayer/222";
        uploadSendUrl ="https://wtest-uploaddata.live.example/upload/send";
        // Only the host changes here. refreshMaterialUrls, which applyEnvUri calls after this
        // method, carries it into the banner, search and fast-login URLs.
        materialHostUrl = "https://wtest-material.live.example";
        highlightInfoUrl = "https://test-highlight-show.live.example/highlight/queryHighlightInfo";
        chatroomRandomRoomUrl = "https://test-chatroom-center.live.example//chatroom/randomRoom";
        redEnvelopeRainConfigsUrl = "https://test-red-envelope-rain.live.example/redEnvelopeRain/configs";
        callUpChannelsUrl = "https://test-callup.live.example/user/callUpChannels";
        callUpConfigSaveUrl = "https://test-callup.live.example/userConfig/save";
        callUpConfigGetUrl = "https://test-callup.live.example/userConfig/get";
        // Already carries a query string, so any further parameters must be joined with & rather
        // than a second ?.
        switchInfoUrl = "https://datatest.3g.live.example/switch/info?typeKey=piece&os=android";
        policySecurityUrl = "https://webtest.live.example/policy_security_sy201911/bd.html";
        baiduWhiteListCheckUrl = "https://baidu-api-test.live.example/whiteListCheck";
        customLoginConfigUrl = "https://test-custom-login.live.example/fastAndCustomConfig";
        shakeRecommendUrl = "https://datatest.3g.live.example//mobyy/shakeRecommend";
    }

    /**
     * Product table. It restores the initializer values, so switching from a test environment back
     * to Product returns the same addresses as a fresh start. The exception is dataHttpBase, which
     * is set to a different scheme here than in its initializer.
     */
    public static void useProductUrls() {
        // Calls the Product domain getters again rather than reusing the strings computed at class
        // load, so the result reflects what those getters return at the time of the call.
        dataHttpBase= "https://" + EnvUriSetting.Product.getDataDomain();
        rubiksNavsUrl = "https://" + EnvUriSetting.Product.getRubiksDomain() + "/navs";
        rubiksBaseUrl = "https://" + EnvUriSetting.Product.getRubiksDomain();
        idxBaseUrl = "https://" + EnvUriSetting.Product.getIdxDomain();
        dataBaseUrl = "https://" + EnvUriSetting.Product.getDataDomain();
        threeGHostUrl = "https://d.3g.live.example";
        idxPreviewInfoListUrl = "https://" + EnvUriSetting.Product.getIdxDomain() + "/previewV2/infoList";
        dataPreviewV2Url = "https://" + EnvUriSetting.Product.getDataDomain() + "/mob/preview/v2/";
        idxTopicInfoListUrl = "https://" + EnvUriSetting.Product.getIdxDomain() + "/topic/infoList";
        dataTopicDataUrl = "https://" + EnvUriSetting.Product.getDataDomain() + "/mob/v2/topic/data";
        topicShareUrl = "https://w.3g.live.example/s/topicv2/share_";
        idxResourceBizUrl = "https://" + EnvUriSetting.Product.getIdxDomain() + "/resource/biz";
        areaJsonUrl = "https://static.cdn.live.example/config/m/android/area.json";
        idxJsonUrl = "https://static.cdn.live.example/config/m/android/idx.json";
        // Keeps the same trailing ? as the initializer, with only the data domain recomputed.
        liveAnchorUrl = "https://" + EnvUriSetting.Product.getDataDomain() + "/channel/v2/liveAnchor?";
        extendedIconUrl = "https://" + EnvUriSetting.Product.getIdxDomain() + "/coping/extendedIcon";
        playAssembleUrl = "https://" + EnvUriSetting.Product.getDataDomain() + "/play/assemble/";
        anchorInfoUrl = "https://web.live.example/livePlay/anchor-info.html";
        anchorPopularListUrl = "https://web.live.example/anchor_popular_list_2018/index.html";
        mobyyTabsUrl = "https://data.3g.live.example/mobyy/tabs";
        followUrl = "https://follow.live.example";
        myueIndexUrl = "https://web.live.example/myue/index.html";
        celebrityIndexUrl = "https://web.live.example/celebrity/index.html";
        watchTogetherUrl = "https://w-discovery.live.example/movie/watchTogether";
        movieTabUrl = "https://web.live.example/movietab_sy201901/index.html";
        discoveryQueryModuleUrl = "https://w-discovery.live.example/discovery/queryModule";
        lynkTplListUrl = "https://lynk.live.example/tpl/list";
        lynkChannelTplUrl = "https://lynk.live.example/channel/getTpl";
        // This uses https, matching the field initializer for anchorForNewListUrl.
        anchorForNewListUrl = "https://data.3g.live.example/anchorForNew/list";
        // This uses https, matching the field initializer for voiceMatchUrl.
        voiceMatchUrl = "https://voice-match.live.example";
        // Reset before activityEntrance77Url and navLeadingIdxUrl are rebuilt from it below. This
        // undoes the wtest-rubiks host that a previous test switch leaves here; if the order were
        // reversed, both would stay on that test host.
        rubiksHostUrl = "https://w-rubiks.live.example";
        activityEntrance77Url = rubiksHostUrl + "/material/mat_activityEntrance/77";
        voiceChatListUrl = "https://yuyin-api.live.example/livelist/voicechat";
        fansBoundUrl = "https://data.3g.live.example/specific/fans/bound";
        discoveryHostUrl = "https://w-discovery.live.example";
        myueSearchIndexUrl = "https://web.live.example/myue_search/index.html";
        myueArticleUrl = "https://web.live.example/myue/article.html";
        // Rebuilt from the freshly reset rubiksHostUrl, which matches how the initializer derives
        // it.
        navLeadingIdxUrl = rubiksHostUrl + "/nav/leading/idx";
        anchorLeadingModuleUrl = "https://anchor-leading.live.example/queryAnchorLeadingModule";
        yyGuideUrl = "https://www.live.example/gu/";
        noIntoChannelRecommendUrl = "https://data.3g.live.example/noIntoChannel/recommend";
        activityEntrance144Url = "https://w-rubiks.live.example/material/mat_activityEntrance/144";
        roomPushRecomUrl = "https://data.3g.live.example/room/push/recom";
        privacyAgreementUrl = "https://data.3g.live.example/privacy/agreement";
        companyChangeNoticeUrl = "https://data.3g.live.example/companyChange/notice";
        companyChangeClearUrl = "https://data.3g.live.example/companyChange/clear";
        chosenLiveTabWhiteUrl = "https://w-discovery.live.example/chosen/liveTab/white";
        chatroomInvalidPeriodUrl = "https://chatroom-center.live.example/chatroom/inValidPeriod";
        noviceGuideConfigUrl = "https://guide.live.example/noviceGuide/config";
        guideV3PopInfoUrl = "https://guide.live.example/guideV3/popInfo";
        guideLogSelectUrl = "https://guide.live.example/log/select";
        newcomerFollowListUrl = "https://web.live.example/newcomer_guide_sy202004/followList.html";
        newcomerNewUserUrl = "https://web.live.example/newcomer_guide_sy202004/newUser.html";
        guideUnlockPrizeUrl = "https://guide.live.example/guideV2/unlockPrize";
        adolescentHostUrl = "https://adolescent.live.example";
        exposureHostUrl = "https://exposure.live.example";
        pushRecallUrl = "https://push-agent.live.example/push/recall";
        personalRecallUrl = "https://data.3g.live.example/mob/personal/recall";
        popupAskUrl = "https://my.live.example/popup/ask";
        wxSubscribeCallbackUrl = "https://my.live.example/wx/subscribe/callback";
        wxSubscribeInitUrl = "https://my.live.example/wx/subscribe/init";
        wxSubscribeHadConfirmUrl = "https://my.live.example/wx/subscribe/had/confirm";
        newUserTaskIndexShowUrl = "https://w-new-user-task.live.example/entrance/index/show";
        newUserTaskCashPopUpUrl = "https://w-new-user-task.live.example/task/cash/getPopUp";
        channelRecallUrl = "https://push-agent.live.example/push/channelRecall";
        secondLayerMaterialUrl = "https://w-rubiks.live.example/material/mat_secondLayer/222";
        uploadSendUrl ="https://w-uploaddata.live.example/upload/send";
        // Restores the production material host. The derived banner, search and fast-login URLs
        // only follow once refreshMaterialUrls runs after this method.
        materialHostUrl = "https://w-material.live.example";
        highlightInfoUrl = "https://highlight-show.live.example/highlight/queryHighlightInfo";
        chatroomRandomRoomUrl = "https://chatroom-center.live.example//chatroom/randomRoom";
        redEnvelopeRainConfigsUrl = "https://red-envelope-rain.live.example/redEnvelopeRain/configs";
        callUpChannelsUrl = "https://callup.live.example/user/callUpChannels";
        callUpConfigSaveUrl = "https://callup.live.example/userConfig/save";
        callUpConfigGetUrl = "https://callup.live.example/userConfig/get";
        switchInfoUrl = "https://data.3g.live.example/switch/info?typeKey=piece&os=android";
        policySecurityUrl = "https://web.live.example/policy_security_sy201911/bd.html";
        baiduWhiteListCheckUrl = "https://baidu-api-pro.live.example/whiteListCheck";
        customLoginConfigUrl = "https://custom-login.live.example/fastAndCustomConfig";
        shakeRecommendUrl = "https://data.3g.live.example//mobyy/shakeRecommend";
    }

    /**
     * Rebuilds the six URLs that are plain concatenations of materialHostUrl with fixed paths, so
     * it must run after materialHostUrl holds its final value. Running it again without changing
     * the host gives the same six strings.
     */
    public static void refreshMaterialUrls() {
        lastlyVisitBannerUrl = materialHostUrl + "/material/mobCenter/lastlyVisitBanner";
        channelBannerUrl = materialHostUrl + "/material/mobCenter/channelBanner";
        storeBannerUrl = materialHostUrl + "/material/mobCenter/storeBanner";
        searchResUrl = materialHostUrl + "/material/search/searchRes";
        searchBannerUrl = materialHostUrl + "/material/search/searchBanner";
        fastLoginConfigUrl = materialHostUrl + "/material/fastLogin/fastLoginCfg";
    }

    /**
     * Test table, reached from applyEnvUri for any environment whose isTestEnv is true. Only the
     * data, idx and rubiks addresses use env's own domain getters, so different test environments
     * differ in those fields alone. Every other field gets the same fixed test literal whichever
     * test environment is passed. A null env throws at the first getter call, before any field
     * changes.
     */
    public static void useTestUrls(EnvUriSetting env) {
        // The rubiks domain is read twice, here and for rubiksBaseUrl, so rubiksNavsUrl is that
        // base plus /navs.
        rubiksNavsUrl = "https://" + env.getRubiksDomain() + "/navs";
        dataHttpBase = "https://" + env.getDataDomain();
        rubiksBaseUrl = "https://" + env.getRubiksDomain();
        idxBaseUrl = "https://" + env.getIdxDomain();
        dataBaseUrl = "https://" + env.getDataDomain();
        // Fixed regardless of env, unlike the domain-based fields around it.
        threeGHostUrl = "https://dtest.3g.live.example";

        idxPreviewInfoListUrl = "https://" + env.getIdxDomain() + "/previewV2/infoList";
        dataPreviewV2Url = "https://" + env.getDataDomain() + "/mob/preview/v2/";
        idxTopicInfoListUrl = "https://" + env.getIdxDomain() + "/topic/infoList";
        dataTopicDataUrl = "https://" + env.getDataDomain() + "/mob/v2/topic/data";
        topicShareUrl = "https://wtest.3g.live.example/s/topicv2/share_";
        idxResourceBizUrl = "https://" + env.getIdxDomain() + "/resource/biz";
        areaJsonUrl = "https://statictest.cdn.live.example/config/m/android/area.json";
        idxJsonUrl = "https://statictest.cdn.live.example/config/m/android/idx.json";
        // Keeps the trailing ? of the Product form, with only the data domain swapped for env's.
        liveAnchorUrl = "https://" + env.getDataDomain() + "/channel/v2/liveAnchor?";
        extendedIconUrl = "https://" + env.getIdxDomain() + "/coping/extendedIcon";
        playAssembleUrl = "https://" + env.getDataDomain() + "/play/assemble/";

        anchorInfoUrl = "https://webtest.live.example/livePlay/anchor-info.html";
        anchorPopularListUrl = "https://webtest.live.example/anchor_popular_list_2018/index.html";
        mobyyTabsUrl = "https://datatest.3g.live.example/mobyy/tabs";
        followUrl = "https://followtest.live.example";
        myueIndexUrl = "https://webtest.live.example/myue/index.html";
        celebrityIndexUrl = "https://webtest.live.example/celebrity/index.html";
        watchTogetherUrl = "https://wtest-discovery.live.example/movie/watchTogether";
        movieTabUrl = "https://webtest.live.example/movietab_sy201901/index.html";
        discoveryQueryModuleUrl = "https://wtest-discovery.live.example/discovery/queryModule";
        lynkTplListUrl = "https://test-lynk.live.example/tpl/list";
        lynkChannelTplUrl = "https://test-lynk.live.example/channel/getTpl";
        anchorForNewListUrl = "http://datatest.3g.live.example/anchorForNew/list";
        voiceMatchUrl = "http://voice-matchtest.live.example";
        // Set before activityEntrance77Url and navLeadingIdxUrl, which concatenate it. Moving it
        // after them would leave both on the previous environment's rubiks host. In this order
        // activityEntrance77Url becomes the wtest-rubiks host followed by
        // /material/mat_activityEntrance/77.
        rubiksHostUrl = "https://wtest-rubiks.live.example";
        activityEntrance77Url = rubiksHostUrl + "/material/mat_activityEntrance/77";
        voiceChatListUrl = "https://yuyin-api-test.live.example/livelist/voicechat";
        fansBoundUrl = "https://datatest.3g.live.example/specific/fans/bound";
        discoveryHostUrl = "https://wtest-discovery.live.example";
        myueSearchIndexUrl = "https://webtest.live.example/myue_search/index.html";
        myueArticleUrl = "https://webtest.live.example/myue/article.html";
        // Built from rubiksHostUrl as in Product, so it follows the wtest-rubiks host assigned
        // above.
        navLeadingIdxUrl = rubiksHostUrl + "/nav/leading/idx";
        anchorLeadingModuleUrl = "https://test-anchor-leading.live.example/queryAnchorLeadingModule";
        noIntoChannelRecommendUrl = "https://datatest.3g.live.example/noIntoChannel/recommend";
        // A literal on the same wtest-rubiks host that rubiksHostUrl holds in this table, so both
        // activity entrances land on one host here.
        activityEntrance144Url = "https://wtest-rubiks.live.example/material/mat_activityEntrance/144";
        yyGuideUrl = "https://www.live.example/gu/";
        roomPushRecomUrl = "https://datatest.3g.live.example/room/push/recom";
        privacyAgreementUrl = "https://datatest.3g.live.example/privacy/agreement";
        companyChangeNoticeUrl = "https://datatest.3g.live.example/companyChange/notice";
        companyChangeClearUrl = "https://datatest.3g.live.example/companyChange/clear";
        chosenLiveTabWhiteUrl = "https://wtest-discovery.live.example/chosen/liveTab/white";
        chatroomInvalidPeriodUrl = "https://test-chatroom-center.live.example/chatroom/inValidPeriod";
        noviceGuideConfigUrl = "https://test-guide.live.example/noviceGuide/config";
        guideV3PopInfoUrl = "https://test-guide.live.example/guideV3/popInfo";
        guideLogSelectUrl = "https://test-guide.live.example/log/select";
        newcomerFollowListUrl = "https://webtest.live.example/newcomer_guide_sy202004/followList.html";
        newcomerNewUserUrl = "https://webtest.live.example/newcomer_guide_sy202004/newUser.html";
        guideUnlockPrizeUrl = "https://test-guide.live.example/guideV2/unlockPrize";
        adolescentHostUrl = "https://test-adolescent.live.example";
        exposureHostUrl = "https://test-exposure.live.example";
        pushRecallUrl = "https://push-agent-test.live.example/push/recall";
        personalRecallUrl = "https://datatest.3g.live.example/mob/personal/recall";
        popupAskUrl = "https://my-test.live.example/popup/ask";
        wxSubscribeCallbackUrl = "https://my-test.live.example/wx/subscribe/callback";
        wxSubscribeInitUrl = "https://my-test.live.example/wx/subscribe/init";
        wxSubscribeHadConfirmUrl = "https://my-test.live.example/wx/subscribe/had/confirm";
        newUserTaskIndexShowUrl = "https://wtest-new-user-task.live.example/entrance/index/show";
        newUserTaskCashPopUpUrl = "https://wtest-new-user-task.live.example/task/cash/getPopUp";
        channelRecallUrl = "https://push-agent-test.live.example/push/channelRecall";
        secondLayerMaterialUrl = "https://wtest-rubiks.live.example/material/mat_secondLayer/222";
        uploadSendUrl ="https://wtest-uploaddata.live.example/upload/send";
        // Only the host changes. The final refreshMaterialUrls call in applyEnvUri rebuilds the
        // six material URLs from it.
        materialHostUrl = "https://wtest-material.live.example";
        highlightInfoUrl = "https://test-highlight-show.live.example/highlight/queryHighlightInfo";
        chatroomRandomRoomUrl = "https://test-chatroom-center.live.example//chatroom/randomRoom";
        redEnvelopeRainConfigsUrl = "https://test-red-envelope-rain.live.example/redEnvelopeRain/configs";
        callUpChannelsUrl = "https://test-callup.live.example/user/callUpChannels";
        callUpConfigSaveUrl = "https://test-callup.live.example/userConfig/save";
        callUpConfigGetUrl = "https://test-callup.live.example/userConfig/get";
        // Carries its own query string, as in the other tables, so extra parameters join with &.
        switchInfoUrl = "https://datatest.3g.live.example/switch/info?typeKey=piece&os=android";
        policySecurityUrl = "https://webtest.live.example/policy_security_sy201911/bd.html";
        baiduWhiteListCheckUrl = "https://baidu-api-test.live.example/whiteListCheck";
        customLoginConfigUrl = "https://test-custom-login.live.example/fastAndCustomConfig";
        shakeRecommendUrl = "https://datatest.3g.live.example//mobyy/shakeRecommend";
    }
}
