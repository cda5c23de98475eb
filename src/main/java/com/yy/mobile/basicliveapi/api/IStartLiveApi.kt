package com.yy.mobile.basicliveapi.api

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import com.yy.mobile.basicliveapi.event.EditLiveChannelInfoRequestDataEvent
import com.yy.mobile.basicliveapi.event.StartLivePrepareLiveRequestDataEvent
import com.yy.mobile.basicliveapi.event.StartLiveRequestBindChannelEvent
import com.yy.mobile.basicliveapi.event.StartLiveRequestCheckPermissionEvent

import io.reactivex.Flowable

import tv.athena.live.api.AbsLiveCallback
import tv.athena.live.api.entity.LinkMicParam
import tv.athena.live.api.entity.LunMicParam
import tv.athena.live.api.entity.StartLiveParam
import tv.athena.live.api.entity.VideoQuality

/**
 * There are three start paths: startLive without link-mic, startLinkMicLive, and startLunMicLive.
 * Each has its own stop: stopLive, stopLiveLinkMic and stopLiveLunMic. Int results are HandlerCode
 * values for looking up errors such as bad parameters or timeouts. requestBindChannel and
 * requestCheckPermission may be called again until a callback arrives. baseReq overwrites the
 * defaults only when isNeedSet is true.
 */
interface IStartLiveApi {
    /**
     * 参数打包完成后，开始直播。
     * 不需要连麦的直播方案，调用该 api 来实现直播流程。
     *
     * @param startLiveParam 直播参数
     * @return HandlerCode 启动直播参数错误、直播超时等错误凭此查询
     */
    fun startLive(startLiveParam: StartLiveParam): Int

    /**
     * 可连麦方案调用本接口。
     * 创建主播房，需要提供给连麦端用户的ID 和 房间ID，来与自己的房间建立连麦通道。
     *
     * @param linkMicParam 连麦参数
     * @return HandlerCode 启动直播参数错误、直播超时等错误凭此查询
     */
    fun startLinkMicLive(linkMicParam: LinkMicParam): Int

    /**
     * 可连麦方案调用本接口。
     *  如用户尚未加入围麦，则进行围麦异步请求。
     *
     * @param lunMicParam 围麦参数
     * @return HandlerCode 启动直播参数错误、直播超时等错误凭此查询
     */
    fun startLunMicLive(lunMicParam: LunMicParam): Int

    /**
     * 请求绑定道场频道。
     * 这个动作允许重复调用，直到收到回调为止。
     *
     * @param userId 主播 ID
     * @param sceneId 场景 ID
     * @param auType 道场开场类型
     *
     * 参考: [StartLiveRequestBindChannelEvent]
     */
    fun requestBindChannel(userId: Long, sceneId: Long, auType: Int): Flowable<StartLiveRequestBindChannelEvent>

    /**
     * 请求检查开播权限。
     * 这个动作允许重复调用，直到收到回调为止。
     *
     * @param userId 主播 ID
     * @param sceneId 场景 ID
     * @param isNeedSet 是否需要 SDK 工具设置 BaseReq
     * @param baseReq SDK 层设置的 BaseReq，如果 isNeedSet 为 true，用来将默认数据覆盖上去
     *
     * 参考: [StartLiveRequestCheckPermissionEvent]
     */
    fun requestCheckPermission(userId: Long, sceneId: Long, isNeedSet: Boolean, baseReq: Lpfm2ClientBase.BaseReq): Flowable<StartLiveRequestCheckPermissionEvent>

    /**
     * 设置简易直播标题
     *
     * @param title 直播标题
     */
    fun setLiveTitle(title: String)

    /**
     * 编辑直播间频道信息
     *
     * @param editLiveChannelInfoReq 编辑直播间频道信息请求参数信息
     *
     * @return EditLiveChannelInfoRequestDataEvent
     */
    fun editLiveChannelInfo(editLiveChannelInfoReq: Lpfm2ClientLivepublish.EditLiveChannelInfoReq): Flowable<EditLiveChannelInfoRequestDataEvent>

    /**
     * 准备直播
     *
     * @return StartLivePrepareLiveRequestDataEvent
     */
    fun prepareLiveRequest(): Flowable<StartLivePrepareLiveRequestDataEvent>

    /**
     * 设置后台状态
     * 置为 true 时后台播流
     *
     * @param isBackground 后台状态
     */
    fun onBackground(isBackground: Boolean): Int

    /**
     * 停止直播
     */
    fun stopLive(): Int

    /**
     * 停止围麦
     */
    fun stopLiveLunMic(): Int

    /**
     * 停止连麦
     */
    fun stopLiveLinkMic(): Int

    /**
     * 停止连麦, 带 callback
     *
     * @param callback 回调
     */
    fun stopLiveLinkMic(callback: AbsLiveCallback): Int

    /**
     * 切换清晰度
     *
     * @param quality 视频清晰度
     */
    fun switchQuality(quality: Int): Int

    /**
     * 主播端获取直播Token
     */
    fun getLiveToken(): String

    /**
     * 获取视频清晰度列表
     */
    fun getQualities(): List<VideoQuality>
}
