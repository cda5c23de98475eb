/*
 * Holds the web page and service URLs of live-room features as mutable public static strings, plus
 * a pageId number, that other code reads directly. Static initializers give the production values,
 * and the data-domain ones are built from EnvUriSetting.Product when the class loads.
 * applyEnvSetting picks one of three setters for Dev, Product or a test environment, and each
 * setter overwrites the same set of fields with that environment's hosts. Fields that no setter
 * touches, such as the noble, integral, medal wall, guard and lianjinfang pages, keep their
 * initial values in every environment.
 */
package com.garvato.core.url;

import com.yy.mobile.mock.UnionMockUtil;
import com.garvato.core.EnvUriSetting;

/**
 * All members are static, so the values are process-wide: a switch made through applyEnvSetting is
 * seen by every later read of a field, while a string copied out earlier keeps the old host.
 */
public class LiveUriProvider {

    /**
     * No setter reassigns this field, so it points at the production host in every environment.
     */
    public static String cherishOpenSuccessUrl = "https://web.liveapp.example/cherish/open_success_dialog.html";

    /**
     * 积分首页
     */
    public static String integralIndexUrl = "https://web.liveapp.example/integral/index.html";
    /**
     * The noble description, chat pop and user pages, like the rebate and shouting pages above,
     * are never reassigned and stay on the production host whatever environment is applied.
     */
    public static String nobleDescriptionUrl = "https://web.liveapp.example/noble/description.html";
    public static String nobleChatPopUrl = "https://web.liveapp.example/noble/nobleChatPop.html";
    /** Page where a noble collects (withdraws) the rebate of the noble fee. */
    public static String nobleRebateUrl = "https://web.liveapp.example/noble/rebate.html";
    // 贵族喇叭活动弹窗 (the noble trumpet activity pop-up page)
    public static String NOBLE_SHOUTING_URL = "https://web.liveapp.example/noble/shouting.html";

    /**
     * 抽签的规则
     */
    public static String drawLotsRuleUrl = "https://web.liveapp.example/drawlots/rule.html";
    public static String nobleUserUrl = "https://web.liveapp.example/noble/user.html";
    /**
     * Built once at class load from the Product data domain, so it holds the production host until
     * the first applyEnvSetting call; the setters then rebuild it from the chosen environment's
     * data domain.
     */
    public static String bgMusicRightsUrl = "https://" +
            EnvUriSetting.Product.getDataDomain() + "/bgMusic/rights";
    /**
     * Only the host comes from the data domain; the path and the fixed os=android query are the
     * same in every environment.
     */
    public static String gameListUrl = "https://" +
            EnvUriSetting.Product.getDataDomain() + "/mob/game/list?os=android";
    /**
     * ovo表情包
     */
    public static String ovoExpressionUrl = "https://ovo.liveapp.example/expression/common";
    public static String ovoExpressionChannelUrl = "https://ovo.liveapp.example/expression/common?channel=YOUR_CHANNEL_ID";


    /**
     * Like the other data-domain fields, only the host part changes on a switch; the path is
     * identical in all three setters.
     */
    public static String offlineRecommendUrl = "https://" +
            EnvUriSetting.Product.getDataDomain() + "/channel/offline/recommend";

    public static String replayBacktrackUrl = "https://" +
            EnvUriSetting.Product.getDataDomain() + "/replay/backtrack";

    public static String isGameBattleUrl = "https://" +
            EnvUriSetting.Product.getDataDomain() + "/gametype/isGameBattle";

    public static String quizIndexUrl = "https://web.liveapp.example/quiz/index.html";
    /**
     * The string ends in an empty aid parameter, so a value appended to it becomes the aid, and
     * every setter keeps that trailing "?aid=".
     */
    public static String quizRankUrl = "https://web.liveapp.example/quiz/rank.html?aid=";
    public static String inviteUrl = "https://api.liveapp.example/api/internal/assistnewer/getInviteUrl.json";
    /**
     * The host passes through UnionMockUtil.resolveMockUrl before the path is added, here at class
     * load and again in each setter; the string ends in "?piUid=", so an appended value becomes
     * that parameter.
     */
    public static String cherishIndexUrl = UnionMockUtil.INSTANCE.resolveMockUrl("https://web.liveapp.example") + "/cherish/index.html?piUid=";
    /**
     * Neither duke URL is reassigned by a setter; the rank anchor variant places its query before
     * the #/duke fragment.
     */
    public static String nobleDukeUrl = "https://web.liveapp.example/noble/user.html#/duke";
    public static String nobleRankAnchorDukeUrl = "https://web.liveapp.example/noble/user.html?rankAnchor=1#/duke";

    /**
     * The initial value uses https, while all three setters write an http address, so after the
     * first applyEnvSetting call this field uses http.
     */
    public static String gameTeamUrl = "https://data.3g.liveapp.example/channel/game/team";

    public static String medalWallUrl = "https://web.liveapp.example/wall-for-medal/index.html";

    /**
     * 页面pageId，随环境切换
     */
    public static int pageId = 5098;


    /**
     * The big wheel and crystal ball pages are reassigned by every setter, but all three setters
     * write this same production host, so in practice they do not change with the environment.
     */
    public static String bigWheelHistoryUrl = "https://web.liveapp.example/big_wheel/big_wheel_history.html";

    public static String bigWheelRuleUrl = "https://web.liveapp.example/big_wheel/big_wheel_rule.html";
    
    public static String crystalBallHeartUrl = "https://web.liveapp.example/big_wheel/crystal_ball_heart.html";

    public static String crystalBallHistoryUrl = "https://web.liveapp.example/big_wheel/crystal_ball_history.html";

    public static String crystalBallRankUrl = "https://web.liveapp.example/big_wheel/crystal_ball_rank.html";

    public static String crystalBallRuleUrl = "https://web.liveapp.example/big_wheel/crystal_ball_rule.html";

    // 连进房系统
    /**
     * 规则页面
     */
    public static String lianjinfangRuleUrl = "https://web.liveapp.example/lianjinfang/#/rule";
    /**
     * 排名列表页面
     */
    public static String lianjinfangListUrl = "https://web.liveapp.example/lianjinfang/#/list";


    /**
     * 是否是新主播
     */
    public static String isNewAnchorUrl = "https://w-task.liveapp.example/task/isNewAnchor";
    /**
     * 已完成任务统计
     */
    public static String finishCountUrl = "https://w-task.liveapp.example/task/finishCount";

    /**
     * 成长体系新手页
     */
    public static String growthNewbieUrl = "https://web.liveapp.example/sy_growth_system/newbie.html";
    /**
     * 成长体系首页
     */
    public static String growthIndexUrl = "https://web.liveapp.example/sy_growth_system/index.html";

    /**
     * 公屏聊天黑名单查询
     */
    public static String screenChatBlacklistUrl = "https://data.3g.liveapp.example/whitelist/screenChat/queryScreenChatBlacklist";

    /**
     * 推荐关注
     */
    public static String recommendFollowUrl = "https://guide.liveapp.example/recommend/follow";

    /**
     * 新手指南请求 开始学习
     */
    public static String startLearningUrl = "https://guide.liveapp.example/noviceGuide/startLearning";

    /**
     * 新手指南请求 领取奖励
     */
    public static String receiveAwardsUrl = "https://guide.liveapp.example/noviceGuide/receiveAwards";

    /**
     * 新手指南请求 宝箱通知
     */
    public static String notifyTreasureBoxUrl = "https://guide.liveapp.example/noviceGuide/notifyTreasureBox";

    /**
     * Same host and path as cherishIndexUrl but without the piUid parameter or the mock
     * resolution, and no setter changes it.
     */
    public static String cherishHomeUrl = "https://web.liveapp.example/cherish/index.html";

    /**
     * The guard page, without a file name: the guard module appends either "?inChannel=1&..." or
     * "/?inChannel=1&..." to it.
     */
    public static String GUARD_PAGE_URL = "https://web.liveapp.example/cherish";

    /**
     * 开黑房间发布
     */
    public static String roomPublishUrl = "https://gangupzone.liveapp.example/roomPublish/publish";

    /**
     * 开黑房间移除
     */
    public static String roomRemoveUrl = "https://gangupzone.liveapp.example/roomPublish/remove";

    /**
     * 开黑房间取消发布
     */
    public static String roomCancelPublishUrl = "https://gangupzone.liveapp.example/roomPublish/cancelPublish";

    /**
     * 频道背景
     */
    public static String channelBgUrl = "https://channelbg.liveapp.example/getBg";

    /**
     * The sid and ssid values are the literal words topSid and subSid in every environment; the
     * setters change only the host.
     */
    public static String gangupChatUrl = "https://web.liveapp.example/gangup_chat_sy/index.html?sid=topSid&ssid=subSid" ;
    public static String gangupConveneUrl = "https://web.liveapp.example/gangup_chat_sy/convene.html?sid=topSid&ssid=subSid" ;
    //房间互动上麦相关
    public static String interactiveUpBaseUrl = "https://w-channel-interactive-up.liveapp.example";
    /**
     * Spells out the interactiveUpBaseUrl host instead of building on that field; every setter
     * writes both, with the same host in each.
     */
    public static String speechGuideBubbleUrl = "https://w-channel-interactive-up.liveapp.example/interactive/speechGuideBubble";
    public static String talentFlowcardRuleUrl = "https://web.liveapp.example/talent_flowcard/rule.html";
    public static String talentFlowcardPopupUrl = "https://web.liveapp.example/talent_flowcard/popup.html";

    //新年红包活动
    public static String redPackQualifyUrl = "https://new-year-2022.liveapp.example/userRedPack/qualify";
    /**
     * In Dev and test environments the red pack URLs move to the new-year-2022-test host, with the
     * paths unchanged.
     */
    public static String redPackMarkUrl = "https://new-year-2022.liveapp.example/userRedPack/mark";
    public static String redPackGainGiftUrl = "https://new-year-2022.liveapp.example/userRedPack/gainGift";


    //环境设置
    public static void applyEnvSetting(EnvUriSetting env) {
        // Dev and Product are matched by identity before isTestEnv is asked, so those two always
        // reach their own setter whatever isTestEnv returns for them. Any other value for which
        // isTestEnv is false takes no branch and leaves every field as it was, and a null env
        // reaches env.isTestEnv() and throws NullPointerException.
        if(env == EnvUriSetting.Dev) {
            applyDevSettings();
        }else if(env == EnvUriSetting.Product) {
            applyProductSettings();
        }else 	if(env.isTestEnv()) {
            // env is passed on because the test setter builds the data-domain fields from env
            // itself, whereas the Dev and Product setters name their environment directly.
            applyTestSettings(env);
        }
    }
    /**
     * Writes back the same values as the field initializers, so calling it after another
     * environment restores the class-load state of the fields it covers, apart from gameTeamUrl,
     * which it sets to an http address.
     */
    public static void applyProductSettings(){
        bgMusicRightsUrl = "https://" + EnvUriSetting.Product.getDataDomain() + "/bgMusic/rights";
        gameListUrl = "https://" + EnvUriSetting.Product.getDataDomain() + "/mob/game/list?os=android";
        ovoExpressionUrl = "https://ovo.liveapp.example/expression/common";
        ovoExpressionChannelUrl = "https://ovo.liveapp.example/expression/common?channel=YOUR_CHANNEL_ID";
        offlineRecommendUrl = "https://" + EnvUriSetting.Product.getDataDomain() + "/channel/offline/recommend";
        replayBacktrackUrl = "https://" + EnvUriSetting.Product.getDataDomain() + "/replay/backtrack";
        isGameBattleUrl = "https://" + EnvUriSetting.Product.getDataDomain() + "/gametype/isGameBattle";
        quizIndexUrl = "https://web.liveapp.example/quiz/index.html";
        quizRankUrl = "https://web.liveapp.example/quiz/rank.html?aid=";
        inviteUrl = "https://api.liveapp.example/api/internal/assistnewer/getInviteUrl.json";
        // resolveMockUrl is called again on each switch rather than reusing the class-load result,
        // so its answer at switch time decides the host.
        cherishIndexUrl = UnionMockUtil.INSTANCE.resolveMockUrl("https://web.liveapp.example") + "/cherish/index.html?piUid=";
        gameTeamUrl = "http://data.3g.liveapp.example/channel/game/team";
        // pageId moves with the environment too: 5098 here and 40092 in the Dev and test setters.
        pageId = 5098;
        drawLotsRuleUrl = "https://web.liveapp.example/drawlots/rule.html";
        bigWheelHistoryUrl = "https://web.liveapp.example/big_wheel/big_wheel_history.html";
        bigWheelRuleUrl = "https://web.liveapp.example/big_wheel/big_wheel_rule.html";
        crystalBallHeartUrl = "https://web.liveapp.example/big_wheel/crystal_ball_heart.html";
        crystalBallHistoryUrl = "https://web.liveapp.example/big_wheel/crystal_ball_history.html";
        crystalBallRankUrl = "https://web.liveapp.example/big_wheel/crystal_ball_rank.html";
        crystalBallRuleUrl = "https://web.liveapp.example/big_wheel/crystal_ball_rule.html";
        isNewAnchorUrl = "https://w-task.liveapp.example/task/isNewAnchor";
        finishCountUrl = "https://w-task.liveapp.example/task/finishCount";
        growthNewbieUrl = "https://web.liveapp.example/sy_growth_system/newbie.html";
        growthIndexUrl = "https://web.liveapp.example/sy_growth_system/index.html";
        screenChatBlacklistUrl = "https://data.3g.liveapp.example/whitelist/screenChat/queryScreenChatBlacklist";
        recommendFollowUrl = "https://guide.liveapp.example/recommend/follow";
        startLearningUrl = "https://guide.liveapp.example/noviceGuide/startLearning";
        receiveAwardsUrl = "https://guide.liveapp.example/noviceGuide/receiveAwards";
        notifyTreasureBoxUrl = "https://guide.liveapp.example/noviceGuide/notifyTreasureBox";
        roomPublishUrl = "https://gangupzone.liveapp.example/roomPublish/publish";
        roomRemoveUrl = "https://gangupzone.liveapp.example/roomPublish/remove";
        roomCancelPublishUrl = "https://gangupzone.liveapp.example/roomPublish/cancelPublish";
        channelBgUrl = "https://channelbg.liveapp.example/getBg";

        gangupChatUrl = "https://web.liveapp.example/gangup_chat_sy/index.html?sid=topSid&ssid=subSid" ;
        gangupConveneUrl = "https://web.liveapp.example/gangup_chat_sy/convene.html?sid=topSid&ssid=subSid" ;
        interactiveUpBaseUrl = "https://w-channel-interactive-up.liveapp.example";
        speechGuideBubbleUrl = "https://w-channel-interactive-up.liveapp.example/interactive/speechGuideBubble";
        talentFlowcardRuleUrl = "https://web.liveapp.example/talent_flowcard/rule.html";
        talentFlowcardPopupUrl = "https://web.liveapp.example/talent_flowcard/popup.html";

        redPackQualifyUrl = "https://new-year-2022.liveapp.example/userRedPack/qualify";
        redPackMarkUrl = "https://new-year-2022.liveapp.example/userRedPack/mark";
        redPackGainGiftUrl = "https://new-year-2022.liveapp.example/userRedPack/gainGift";

    }

    /**
     * Moves most fields to test hosts (webtest, apitest, wtest-, test- and -test variants) and
     * pageId to 40092, while bgMusicRightsUrl, offlineRecommendUrl and replayBacktrackUrl are
     * built from the Dev data domain.
     */
    public static void applyDevSettings(){
        bgMusicRightsUrl = "https://" + EnvUriSetting.Dev.getDataDomain() + "/bgMusic/rights";
        // gameListUrl takes its data domain from Product here, not from Dev, so in Dev it keeps
        // the production host.
        gameListUrl = "https://" + EnvUriSetting.Product.getDataDomain() + "/mob/game/list?os=android";
        // Both ovo URLs stay on the production ovo host in Dev; only the test setter moves them to
        // ovotest.
        ovoExpressionUrl = "https://ovo.liveapp.example/expression/common";
        ovoExpressionChannelUrl = "https://ovo.liveapp.example/expression/common?channel=YOUR_CHANNEL_ID";
        offlineRecommendUrl = "https://" + EnvUriSetting.Dev.getDataDomain() + "/channel/offline/recommend";
        replayBacktrackUrl = "https://" + EnvUriSetting.Dev.getDataDomain() + "/replay/backtrack";
        // isGameBattleUrl takes its data domain from EnvUriSetting.Test here, not from Dev.
        isGameBattleUrl = "https://" + EnvUriSetting.Test.getDataDomain() + "/gametype/isGameBattle";
        quizIndexUrl = "https://webtest.liveapp.example/quiz/index.html";
        quizRankUrl = "https://webtest.liveapp.example/quiz/rank.html?aid=";
        inviteUrl = "https://apitest.liveapp.example/api/internal/assistnewer/getInviteUrl.json";
        // Same mock resolution as in the other setters, applied to the webtest host.
        cherishIndexUrl = UnionMockUtil.INSTANCE.resolveMockUrl("https://webtest.liveapp.example") + "/cherish/index.html?piUid=";
        gameTeamUrl = "http://datatest.3g.liveapp.example/channel/game/team";
        pageId = 40092;
        drawLotsRuleUrl = "https://webtest.liveapp.example/drawlots/rule.html";
        bigWheelHistoryUrl = "https://web.liveapp.example/big_wheel/big_wheel_history.html";
        bigWheelRuleUrl = "https://web.liveapp.example/big_wheel/big_wheel_rule.html";
        crystalBallHeartUrl = "https://web.liveapp.example/big_wheel/crystal_ball_heart.html";
        crystalBallHistoryUrl = "https://web.liveapp.example/big_wheel/crystal_ball_history.html";
        crystalBallRankUrl = "https://web.liveapp.example/big_wheel/crystal_ball_rank.html";
        crystalBallRuleUrl = "https://web.liveapp.example/big_wheel/crystal_ball_rule.html";
        isNewAnchorUrl = "https://wtest-task.liveapp.example/task/isNewAnchor";
        finishCountUrl = "https://wtest-task.liveapp.example/task/finishCount";
        growthNewbieUrl = "https://webtest.liveapp.example/sy_growth_system/newbie.html";
        growthIndexUrl = "https://webtest.liveapp.example/sy_growth_system/index.html";
        screenChatBlacklistUrl = "https://datatest.3g.liveapp.example/whitelist/screenChat/queryScreenChatBlacklist";
        recommendFollowUrl = "https://test-guide.liveapp.example/recommend/follow";
        startLearningUrl = "https://test-guide.liveapp.example/noviceGuide/startLearning";
        receiveAwardsUrl = "https://test-guide.liveapp.example/noviceGuide/receiveAwards";
        notifyTreasureBoxUrl = "https://test-guide.liveapp.example/noviceGuide/notifyTreasureBox";
        roomPublishUrl = "https://wtest-gangupzone.liveapp.example/roomPublish/publish";
        roomRemoveUrl = "https://wtest-gangupzone.liveapp.example/roomPublish/remove";
        roomCancelPublishUrl = "https://wtest-gangupzone.liveapp.example/roomPublish/cancelPublish";
        channelBgUrl = "https://test-channelbg.liveapp.example/getBg";


        gangupChatUrl = "https://webtest.liveapp.example/gangup_chat_sy/index.html?sid=topSid&ssid=subSid" ;
        gangupConveneUrl = "https://webtest.liveapp.example/gangup_chat_sy/convene.html?sid=topSid&ssid=subSid" ;
        interactiveUpBaseUrl = "https://wtest-ch-iu.liveapp.example";
        speechGuideBubbleUrl = "https://wtest-ch-iu.liveapp.example/interactive/speechGuideBubble";
        talentFlowcardRuleUrl = "https://webtest.liveapp.example/talent_flowcard/rule.html";
        talentFlowcardPopupUrl = "https://webtest.liveapp.example/talent_flowcard/popup.html";

        redPackQualifyUrl = "https://new-year-2022-test.liveapp.example/userRedPack/qualify";
        redPackMarkUrl = "https://new-year-2022-test.liveapp.example/userRedPack/mark";
        redPackGainGiftUrl = "https://new-year-2022-test.liveapp.example/userRedPack/gainGift";
    }

    public static void applyTestSettings(EnvUriSetting env){
        bgMusicRightsUrl = "https://" + env.getDataDomain() + "/bgMusic/rights";
        gameListUrl = "https://" + env.getDataDomain() + "/mob/game/list?os=android";
        // Unlike Dev, which keeps the production ovo host, this setter moves both ovo URLs to the
        // ovotest host.
        ovoExpressionUrl = "https://ovotest.liveapp.example/expression/common";
        ovoExpressionChannelUrl = "https://ovotest.liveapp.example/expression/common?channel=YOUR_TEST_CHANNEL_ID";
        offlineRecommendUrl = "https://" + env.getDataDomain() + "/channel/offline/recommend";
        replayBacktrackUrl = "https://" + env.getDataDomain() + "/replay/backtrack";
        isGameBattleUrl = "https://" + env.getDataDomain() + "/gametype/isGameBattle";
        inviteUrl = "https://apitest.liveapp.example/api/internal/assistnewer/getInviteUrl.json";

        // The quiz pages use http here, while Dev writes https for the same webtest paths.
        quizIndexUrl = "http://webtest.liveapp.example/quiz/index.html";
        quizRankUrl = "http://webtest.liveapp.example/quiz/rank.html?aid=";
        cherishIndexUrl = UnionMockUtil.INSTANCE.resolveMockUrl("https://webtest.liveapp.example") + "/cherish/index.html?piUid=";
        gameTeamUrl = "http://datatest.3g.liveapp.example/channel/game/team";
        // Same pageId as Dev, so any test environment and Dev report 40092.
        pageId = 40092;
        drawLotsRuleUrl = "https://webtest.liveapp.example/drawlots/rule.html";
        bigWheelHistoryUrl = "https://web.liveapp.example/big_wheel/big_wheel_history.html";
        bigWheelRuleUrl = "https://web.liveapp.example/big_wheel/big_wheel_rule.html";
        crystalBallHeartUrl = "https://web.liveapp.example/big_wheel/crystal_ball_heart.html";
        crystalBallHistoryUrl = "https://web.liveapp.example/big_wheel/crystal_ball_history.html";
        crystalBallRankUrl = "https://web.liveapp.example/big_wheel/crystal_ball_rank.html";
        crystalBallRuleUrl = "https://web.liveapp.example/big_wheel/crystal_ball_rule.html";
        isNewAnchorUrl = "https://wtest-task.liveapp.example/task/isNewAnchor";
        finishCountUrl = "https://wtest-task.liveapp.example/task/finishCount";
        growthNewbieUrl = "https://webtest.liveapp.example/sy_growth_system/newbie.html";
        growthIndexUrl = "https://webtest.liveapp.example/sy_growth_system/index.html";
        screenChatBlacklistUrl = "https://datatest.3g.liveapp.example/whitelist/screenChat/queryScreenChatBlacklist";
        recommendFollowUrl = "https://test-guide.liveapp.example/recommend/follow";
        startLearningUrl = "https://test-guide.liveapp.example/noviceGuide/startLearning";
        receiveAwardsUrl = "https://test-guide.liveapp.example/noviceGuide/receiveAwards";
        notifyTreasureBoxUrl = "https://test-guide.liveapp.example/noviceGuide/notifyTreasureBox";
        roomPublishUrl = "https://wtest-gangupzone.liveapp.example/roomPublish/publish";
        roomRemoveUrl = "https://wtest-gangupzone.liveapp.example/roomPublish/remove";
        roomCancelPublishUrl = "https://wtest-gangupzone.liveapp.example/roomPublish/cancelPublish";
        channelBgUrl = "https://test-channelbg.liveapp.example/getBg";


        gangupChatUrl = "https://webtest.liveapp.example/gangup_chat_sy/index.html?sid=topSid&ssid=subSid" ;
        gangupConveneUrl = "https://webtest.liveapp.example/gangup_chat_sy/convene.html?sid=topSid&ssid=subSid" ;
        // The interactive host and the speech guide bubble URL match what Dev writes, keeping the
        // two fields on one host.
        interactiveUpBaseUrl = "https://wtest-ch-iu.liveapp.example";
        speechGuideBubbleUrl = "https://wtest-ch-iu.liveapp.example/interactive/speechGuideBubble";
        talentFlowcardRuleUrl = "https://webtest.liveapp.example/talent_flowcard/rule.html";
        talentFlowcardPopupUrl = "https://webtest.liveapp.example/talent_flowcard/popup.html";

        // The red pack URLs match Dev exactly, so every test environment and Dev share the same
        // red pack host.
        redPackQualifyUrl = "https://new-year-2022-test.liveapp.example/userRedPack/qualify";
        redPackMarkUrl = "https://new-year-2022-test.liveapp.example/userRedPack/mark";
        redPackGainGiftUrl = "https://new-year-2022-test.liveapp.example/userRedPack/gainGift";
    }
}
