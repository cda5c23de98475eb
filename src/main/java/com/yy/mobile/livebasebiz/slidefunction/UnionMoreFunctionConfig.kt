/*
 * Pairs each more-function entry with a tag name and a weight. DEFAULT_MAX_PRIORITY holds 300,
 * above all others, and SUBSCRIBE_RECOMMEND holds -20, the lowest.
 */
package com.yy.mobile.livebasebiz.slidefunction

/**
 * Both properties are var, so a runtime change alters the shared enum constant for every caller.
 */
enum class UnionMoreFunctionConfig(var tagName: String, var weight: Int) {
    DEFAULT_MAX_PRIORITY("DEFAULT", 300),//默认无配置的时候给个300的权重，优先级调到最高
    BIG_CONSUMER_KE_FU("BIG_CONSUMER_KE_FU", 120),
    /**
     * Its tagName, UNIONSHARE, differs from the constant name, so lookups by tag and by name
     * differ here.
     */
    SHARE("UNIONSHARE", 110),
    PRIVATECHAT("PRIVATECHAT", 100),
    FULL_SCREEN("FULL_SCREEN", 90),
    KE_FU("KE_FU", 80),
    REPORT_FEEDBACK("REPORT_FEEDBACK", 75),
    FEED_BACK("FEED_BACK", 70),
    SMALL_WINDOW("SMALL_WINDOW", 65),
    STREAM_SWITCH("STREAM_SWITCH", 60), //线路
    ROOM_SETTINGS("ROOM_SETTINGS", 55),//设置
    MASK_EFFECT("MASK_EFFECT", 50), // 视频增强
    REPORT_USER("REPORT_USER", 40), //举报
    HIDE_ELEMENTS("HIDE_ELEMENTS", 30), //隐藏
    AUDIO_MODE("AUDIO_MODE", 20), //音频
    SUB_CHANNEL("SUB_CHANNEL", 10), //分线
    OUTSIDE_HOTWORD_SWITCH("OUTSIDE_HOTWORD_SWITCH", 0),
    SUBSCRIBE_SETTING("SUBSCRIBE_SETTING", -10),
    SUBSCRIBE_RECOMMEND("SUBSCRIBE_RECOMMEND", -20), //关注推荐

}
