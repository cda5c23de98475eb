package com.garvato.core.channel.slipchannel

/*
 * => 半屏二次聊天
 * @biz room
 * @subBiz halfscreen
 * @fromId
 * => 半屏侧边栏
 * @biz room
 * @subBiz side
 * => 半屏会话列表切换
 * @biz room
 * @subBiz other
 * => 在线列表
 * @biz search
 * @subBiz online
 * => 猜你喜欢搜索页
 * @biz search
 * @subBiz guess
 * => 搜索结果
 * @biz search
 * @subBiz result
 * => 热门搜索
 * @biz search
 * @subBiz hot
 * => 搜索其它（从直播卡片打开）
 * @biz search
 * @subBiz other
 * => 关注正在直播
 * @biz follow
 * @subBiz living
 * => 关注猜你喜欢
 * @biz follow
 * @subBiz guess
 * => 关注其它
 * @biz follow
 * @subBiz other
 * => 附近主播
 * @biz biz
 * @subBiz subbiz
 * => 推送
 * @biz push
 * @subBiz push
 * => 推送飞机窗
 * @biz push
 * @subBiz airplane
 * => 中心页以往的直播（以往直播模块的点击）
 * @biz center
 * @subBiz his
 * => 中心页包含此主播的频道列表（包含该主播的直播列表点击）
 * @biz center
 * @subBiz anchorid
 */
object SlipConstant {
    /**
     * The doc above lists fromId only for the half-screen second chat.
     */
    const val FROM_ID = "fromId"
    /**
     * The key names below are case sensitive: subBiz is camel case.
     */
    const val BIZ = "biz"
    const val SUB_BIZ = "subBiz"
}
