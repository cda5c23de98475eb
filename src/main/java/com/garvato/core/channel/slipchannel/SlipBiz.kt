package com.garvato.core.channel.slipchannel

/**
 * Pairs the biz and subBiz values listed in SlipConstant's doc. Each pair is distinct, so one pair
 * maps back to one entry.
 */
enum class SlipBiz(val biz: String, val subBiz: String) {
    /**
     * Nearby uses the literal values "biz" and "subbiz".
     */
    NearBy("biz", "subbiz"), //附近主播
    FollowLiving("follow", "living"), //正在直播
    FollowGuess("follow", "guess"), //猜你喜欢
    FollowOther("follow", "other"), //其它 (卡片)
    SearchOnline("search", "online"), //在线-搜索
    SearchHot("search", "hot"), //热&搜-搜索
    SearchGuess("search", "guess"), //猜你喜欢-搜索
    SearchResult("search", "result"), //搜索结果-搜索
    SearchOther("search", "other"), //其它（卡片）-搜索
    PushAirPlane("push", "airplane"), //飞机展，
    PushPush("push",  "push"), //系统推送
    PushCallback("push", "callback"), //推送回流
    VideoLine("video", "line"), //双录线间
    CenterHis("center", "his"), //主播以前直播间
    CenterAnchorid("center", "anchorid"), //包含此主播的频道列表
    RoomSide("room", "side"), //侧边栏
    RoomHalfscreen("room", "halfscreen"), //半屏二次聊天
    RoomOther("room", "other"), //直播间会话列表
    OtherOther("other", "other") //其它（直播卡片）
}
