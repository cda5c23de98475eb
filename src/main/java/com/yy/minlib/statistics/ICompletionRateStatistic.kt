/*
 * Declares the completion-rate tracking calls for entering a live room and loading its plugins:
 * channel join and its end, plugin download, install, init and load, and the room's chat, online
 * users, input box and video being loaded. Every method except completionTag has a default body.
 * Most of these bodies only write an info log under statisticTag, while a few do nothing or return
 * an empty tag, so an implementation records only what it overrides. Most steps that take a time
 * parameter also have a twin without it that forwards System.currentTimeMillis(), so the timestamp
 * is taken at the moment of the call.
 */
package com.yy.minlib.statistics

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * Desc: 成功率统计接口
 */
@FlavorDiffApi
interface ICompletionRateStatistic {

    companion object {
        /**
         * Log tag shared by every default body here that writes a log.
         */
        const val statisticTag = "CompletionRateV2"

        // 入口的来源
        const val entranceSource = "entrance"

        // 直播间的来源
        const val liveRoomSource = "liveroom"

        /**
         * Source strings for callers to pass; no default body in this interface reads any of them.
         */
        const val yyLibSource = "yylib"

        // 小游戏来源
        const val bdGameSource = "bdgame"
    }

    /**
     * 清除所有追踪数据
     */
    fun clearData() {
        // The default body keeps no state, so it only logs; clearing anything is left to
        // implementations.
        com.yy.mobile.util.log.MLog.info(statisticTag, "clearData#")
    }

    /**
     * 模板ID更新
     */
    fun updateTemplateId(sid: Long, subSid: Long, templateId: Long) {
        // Default logs the three ids and stores nothing.
        com.yy.mobile.util.log.MLog.info(statisticTag, "updateTemplateId# $sid, $subSid, $templateId")
    }

    /**
     * 来源更新
     */
    fun updateSourceInfo(sid: Long, subSid: Long, source: String?, type: Int) {

    }

    /**
     * 开始加入房间
     */
    fun joinChannel(
        sid: Long, subSid: Long, channelName: String?, plugin: String, extra: Map<String, String>?,
        time: Long = System.currentTimeMillis()
    ) {
        // Only sid, subSid, channelName and plugin are put in the default log line.
        com.yy.mobile.util.log.MLog.info(statisticTag, "joinChannel# $sid, $subSid, $channelName, $plugin")
    }

    /**
     * In Kotlin, a call that leaves out time resolves to this overload rather than to the
     * default-argument one, because overload resolution prefers the candidate that needs no
     * defaults. This overload then passes the current time, so both paths reach the same body.
     */
    fun joinChannel(
        sid: Long, subSid: Long, channelName: String?, plugin: String, extra: Map<String, String>?
    ) {
        joinChannel(sid, subSid, channelName, plugin, extra, System.currentTimeMillis())
    }

    /**
     * 加入存活房间
     */
    fun joinExistChannel(
        sid: Long, subSid: Long, channelName: String?, plugin: String, extra: Map<String, String>?
    ) {
        com.yy.mobile.util.log.MLog.info(statisticTag, "joinExistChannel# $sid, $subSid, $channelName")
    }

    /**
     * 加入房间结束
     */
    fun joinChannelEnd(
        sid: Long, subSid: Long, channelName: String?,
        success: Boolean, code: Int?, plugin: String, time: Long = System.currentTimeMillis()
    ) {
        com.yy.mobile.util.log.MLog.info(
            statisticTag,
            "joinChannelEnd# $sid, $subSid, $channelName, $success, $code, $plugin"
        )
    }

    /**
     * Forwards with the current time; code may be null, and a null code appears as "null" in the
     * log.
     */
    fun joinChannelEnd(
        sid: Long, subSid: Long, channelName: String?,
        success: Boolean, code: Int?, plugin: String
    ) {
        joinChannelEnd(sid, subSid, channelName, success, code, plugin, System.currentTimeMillis())
    }

    /**
     * Variant with no result code, which forwards null as code. Example: joinChannelEnd(1, 2,
     * "room", true, "p") cannot match the Int? code slot with "p", so it resolves here and logs
     * "joinChannelEnd# 1, 2, room, true, null, p".
     */
    fun joinChannelEnd(
        sid: Long, subSid: Long, channelName: String?,
        success: Boolean, plugin: String, time: Long = System.currentTimeMillis()
    ) {
        joinChannelEnd(sid, subSid, channelName, success, null, plugin, time)
    }

    /**
     * 退出房间
     */
    fun leaveRoom(
        sid: Long, subSid: Long, success: Boolean, plugin: String,
        time: Long = System.currentTimeMillis()
    ) {
        // Default logs sid, subSid, success and plugin.
        com.yy.mobile.util.log.MLog.info(statisticTag, "leaveRoom# $sid, $subSid, $success, $plugin")
    }

    fun leaveRoom(sid: Long, subSid: Long, success: Boolean, plugin: String) {
        leaveRoom(sid, subSid, success, plugin, System.currentTimeMillis())
    }

    /**
     * 设置是否是混频
     */
    fun setMixRoom(sid: Long, subSid: Long, mix: Boolean, source: String) {
        com.yy.mobile.util.log.MLog.info(statisticTag, "setMixRoom# $sid, $subSid, $mix, $source")
    }

    /**
     * 上传统计
     */
    fun commit() {

    }

    /**
     * Default returns an empty string; override it to supply a real tag.
     */
    fun getTag(): String {
        return ""
    }

    /**
     * anchor info加载完成
     */
    fun anchorInfoLoaded(plugin: String, time: Long = System.currentTimeMillis()) {
        // Like the other loaded callbacks below, the default logs only the plugin name.
        com.yy.mobile.util.log.MLog.info(statisticTag, "anchorInfoLoaded# $plugin")
    }

    fun anchorInfoLoaded(plugin: String) {
        anchorInfoLoaded(plugin, System.currentTimeMillis())
    }

    /**
     * 插件下载
     */
    fun downloadPlugin(pkgName: String) {
        // The one-argument form forwards to the two-argument form, so an implementation that
        // overrides only the two-argument method also receives these calls.
        downloadPlugin(pkgName, System.currentTimeMillis())
    }

    fun downloadPlugin(pkgName: String, time: Long = System.currentTimeMillis()) {
        com.yy.mobile.util.log.MLog.info(statisticTag, "downloadPlugin# $pkgName")
    }

    /**
     * Both customizeTagInfo forms do nothing by default, so their calls are dropped unless an
     * implementation overrides them.
     */
    fun customizeTagInfo(tag: String, extendInfo: Map<String, Any>, extra: String?, time: Long = System.currentTimeMillis()) {

    }

    /**
     * Forwards to the map form above with the current time.
     */
    fun customizeTagInfo(tag: String, extendInfo: Map<String, Any>, extra: String?) {
        customizeTagInfo(tag, extendInfo, extra, System.currentTimeMillis())
    }

    /**
     * Form without extendInfo; it is also a no-op by default.
     */
    fun customizeTagInfo(tag: String, extra: String?, time: Long = System.currentTimeMillis()) {

    }

    fun customizeTagInfo(tag: String, extra: String?) {
        customizeTagInfo(tag, extra, System.currentTimeMillis())
    }

    /**
     * 标记结束
     */
    fun completionTag(tag: String, extra: String = "", extendInfo: Map<String, Any>? = null, time: Long = System.currentTimeMillis())

    /**
     * 插件初始化
     */
    fun initPluginEnd(pkgName: String, success: Boolean, time: Long = System.currentTimeMillis()) {
        // End counterpart of initPlugin; logs the package name and the success flag.
        com.yy.mobile.util.log.MLog.info(statisticTag, "initPluginEnd# $pkgName, $success")
    }

    fun initPluginEnd(pkgName: String, success: Boolean) {
        initPluginEnd(pkgName, success, System.currentTimeMillis())
    }

    /**
     * Here code defaults to 0, whereas the code-less joinChannelEnd overload passes null.
     */
    fun downloadPluginEnd(pkgName: String, success: Boolean, code: Int? = 0, time: Long = System.currentTimeMillis()) {
        com.yy.mobile.util.log.MLog.info(statisticTag, "downloadPluginEnd# $pkgName, $success, $code")
    }

    fun downloadPluginEnd(pkgName: String, success: Boolean, code: Int? = 0) {
        downloadPluginEnd(pkgName, success, code, System.currentTimeMillis())
    }

    fun installPluginEnd(pkgName: String, success: Boolean, code: Int? = 0, time: Long = System.currentTimeMillis()) {
        // The log line starts with the same installPlugin# prefix that installPlugin uses, so only
        // the appended success and code values tell the end entry apart in the log.
        com.yy.mobile.util.log.MLog.info(statisticTag, "installPlugin# $pkgName, $success, $code")
    }

    fun installPluginEnd(pkgName: String, success: Boolean, code: Int? = 0) {
        installPluginEnd(pkgName, success, code, System.currentTimeMillis())
    }


    /**
     * 下载并安装插件
     */
    fun installPlugin(pkgName: String, time: Long = System.currentTimeMillis()) {
        // Start counterpart of installPluginEnd; logs only the package name.
        com.yy.mobile.util.log.MLog.info(statisticTag, "installPlugin# $pkgName")
    }

    fun installPlugin(pkgName: String) {
        installPlugin(pkgName, System.currentTimeMillis())
    }

    /**
     * 开始初始化插件并加载so
     */
    fun initPlugin(pkgName: String, time: Long = System.currentTimeMillis()) {
        com.yy.mobile.util.log.MLog.info(statisticTag, "initPlugin# $pkgName")
    }

    fun initPlugin(pkgName: String) {
        initPlugin(pkgName, System.currentTimeMillis())
    }


    /**
     * 开始加载插件
     */
    fun loadPlugin(pkgName: String, time: Long = System.currentTimeMillis()) {
        com.yy.mobile.util.log.MLog.info(statisticTag, "loadPlugin# $pkgName")
    }

    fun loadPlugin(pkgName: String) {
        loadPlugin(pkgName, System.currentTimeMillis())
    }

    /**
     * 结束加载插件
     */
    fun loadPluginEnd(pkgName: String, success: Boolean, code: Int? = 0, time: Long = System.currentTimeMillis()) {
        // The log line reuses the loadPlugin# prefix, followed by success and code.
        com.yy.mobile.util.log.MLog.info(statisticTag, "loadPlugin# $pkgName, $success, $code")
    }

    fun loadPluginEnd(pkgName: String, success: Boolean, code: Int? = 0) {
        loadPluginEnd(pkgName, success, code, System.currentTimeMillis())
    }

    /**
     * 公聊加载
     */
    fun publicChatLoaded(plugin: String, time: Long = System.currentTimeMillis()) {
        com.yy.mobile.util.log.MLog.info(statisticTag, "publicChatLoaded# $plugin")
    }

    fun publicChatLoaded(plugin: String) {
        publicChatLoaded(plugin, System.currentTimeMillis())
    }

    /**
     * 在线用户信息加载
     */
    fun userOnlineLoaded(plugin: String, time: Long = System.currentTimeMillis()) {
        com.yy.mobile.util.log.MLog.info(statisticTag, "userOnlineLoaded# $plugin")
    }

    fun userOnlineLoaded(plugin: String) {
        userOnlineLoaded(plugin, System.currentTimeMillis())
    }

    /**
     * 用户输入框加载
     */
    fun inputMsgLoaded(plugin: String, time: Long = System.currentTimeMillis()) {
        com.yy.mobile.util.log.MLog.info(statisticTag, "inputMsgLoaded# $plugin")
    }

    fun inputMsgLoaded(plugin: String) {
        inputMsgLoaded(plugin, System.currentTimeMillis())
    }

    /**
     * 视频加载
     */
    fun liveVideoLoaded(plugin: String, time: Long = System.currentTimeMillis()) {
        com.yy.mobile.util.log.MLog.info(statisticTag, "liveVideoLoaded# $plugin")
    }

    fun liveVideoLoaded(plugin: String) {
        liveVideoLoaded(plugin, System.currentTimeMillis())
    }

}
