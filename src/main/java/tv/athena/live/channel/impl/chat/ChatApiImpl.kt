/*
 * Handles private chat for a channel session. attach takes the SignalLauncher from the host and
 * registers two broadcast callbacks. Each callback turns its event into event args and passes them
 * to every registered AbsChatEventHandler. sendOneChat builds a SessOneChatReq and sends it
 * through the same launcher. release unregisters both callbacks, drops the launcher and clears the
 * handlers. So sends and broadcasts only have an effect between attach and release.
 */
package tv.athena.live.channel.impl.chat

import com.yy.mobile.sdkwrapper.valrelin.event.PrivateChatResEventArgs
import com.yy.mobile.sdkwrapper.valrelin.event.PrivateChatTextEventArgs
import com.garvato.core.channel.ChannelInfo
import java.util.concurrent.CopyOnWriteArrayList
import tv.athena.easysignal.BroadcastCallback
import tv.athena.easysignal.JobRequest
import tv.athena.easysignal.SignalLauncher
import tv.athena.easysignal.log.LogUtil
import tv.athena.live.channel.api.IChatApi
import tv.athena.live.channel.api.listener.AbsChatEventHandler
import tv.athena.live.channel.impl.BaseFuncLifecycle
import tv.athena.live.channel.impl.IHostAbility
import tv.athena.live.channel.request.ChannelRequest.SendOneChatRequest
import tv.athena.live.signalapi.entity.AthProtoEvent
import tv.athena.live.signalapi.entity.AthSessEvent.ETOneChatAuth
import tv.athena.live.signalapi.entity.AthSessEvent.ETOneChatText
import tv.athena.live.signalapi.entity.AthSessRequest.SessOneChatReq

internal class ChatApiImpl : BaseFuncLifecycle(), IChatApi {

    /**
     * This is null before attach and after release. Every use is null-safe, so calls made outside
     * that window do nothing.
     */
    private var launcher: SignalLauncher? = null

    companion object {
        const val logTag = "ch=ChatApiImpl"
    }

    /**
     * A copy-on-write list lets the broadcast callbacks run forEach over a snapshot, so handlers
     * can be added or removed during dispatch without a ConcurrentModificationException.
     */
    private val handlers = CopyOnWriteArrayList<AbsChatEventHandler>()

    /**
     * Joining and leaving a channel only log here. Handlers and broadcast registrations belong to
     * attach and release, not to channel membership.
     */
    override fun onJoin(info: ChannelInfo?) {
        LogUtil.info(logTag, "onJoin")
    }

    override fun onLeave(topSid: Long?) {
        LogUtil.info(logTag, "onLeave")
    }



    /**
     * 发送私聊消息
     * @see tv.athena.live.channel.api.IChatApi.sendOneChat
     */
    override fun sendOneChat(request: SendOneChatRequest) {
        LogUtil.info(logTag, "sendOneChat: req=$request")
        // The target uid and text go to the constructor, and the top sid is set afterwards as the
        // request's sid.
        val req = SessOneChatReq(request.toUid, request.chat).also {
            it.setSid(request.topSid)
        }
        // The caller's strategy is passed to JobRequest without change.
        val jobRequest = JobRequest(req, request.strategy)
        // With a broadcast key, the request goes through sendRequestRequireBroadcast. Without one
        // it is sent plainly, and any throwable from that send is logged.
        request.cxt?.let { key ->
            launcher?.sendRequestRequireBroadcast(key, jobRequest)
        } ?: try {
            // When the launcher is null, the let yields null and this branch runs, but launcher?.
            // makes it a no-op as well, so nothing is sent.
            launcher?.sendRequest(jobRequest)
        } catch (e: Throwable) {
            LogUtil.error(logTag, "sendOneChat failed: req=$request", e)
        }
    }

    /**
     * 添加事件处理器
     * @see tv.athena.live.channel.api.IChatApi.addEventHandler
     */
    override fun addEventHandler(handler: AbsChatEventHandler) {
        LogUtil.info(logTag, "addEventHandler: $handler, size=${handlers.size}")
        // Adding the same handler again keeps one entry, so that handler gets each event once.
        if (!handlers.contains(handler)) {
            handlers.add(handler)
        }
    }

    /**
     * 移除事件处理器
     * @see tv.athena.live.channel.api.IChatApi.removeEventHandler
     */
    override fun removeEventHandler(handler: AbsChatEventHandler) {
        LogUtil.info(logTag, "removeEventHandler: $handler")
        handlers.remove(handler)
    }

    /**
     * 移除所有事件处理器
     * @see tv.athena.live.channel.api.IChatApi.clearEventHandler
     */
    override fun clearEventHandler() {
        LogUtil.info(logTag, "clearEventHandler")
        handlers.clear()
    }

    /**
     * The launcher is stored and the callbacks are registered in the same step, so the broadcasts
     * are wired to whatever launcher the host returns.
     */
    override fun attach(signal: IHostAbility) {
        LogUtil.info(logTag, "onApiCreate")
        // 20046: private chat text broadcast, 20047: private chat auth broadcast
        launcher = signal.getSignalLauncher().also { launcher ->
            launcher?.registerBroadcast(20046, chatTextEventCallback)
            launcher?.registerBroadcast(20047, chatAuthEventCallback)
        }
    }

    /**
     * Unregistering uses the same callback objects that attach registered, which works because the
     * callbacks are vals made once per instance.
     */
    override fun release() {
        LogUtil.info(logTag, "onApiDestroy")
        launcher?.unRegisterBroadcast(20046, chatTextEventCallback)
        launcher?.unRegisterBroadcast(20047, chatAuthEventCallback)
        launcher = null
        handlers.clear()
    }

    /**
     * This is created once with the instance, and it reads handlers at each broadcast, so handlers
     * added after attach still get events.
     */
    private val chatTextEventCallback: BroadcastCallback<AthProtoEvent> =
        object : BroadcastCallback<AthProtoEvent> {
            override fun onBroadcast(et: AthProtoEvent?) {
                // The handler count is logged before the type check, so broadcasts that are
                // dropped still show up in the log.
                LogUtil.info(
                    logTag,
                    "mChatTextEventCallback: ${handlers.size}, et = $et"
                )
                (et as? ETOneChatText)?.let { event ->
                    val eventArgs = PrivateChatTextEventArgs(
                        event.getTopSid(),
                        event.getASid(),
                        event.getCtx(),
                        event.from,
                        event.text,
                        event.nick,
                        event.yyId
                    )

                    // A non-empty value in this field replaces the nick passed to the constructor.
                    // An empty value leaves that nick in place.
                    val baiduNick = event.baiduNick
                    if (baiduNick.isNotEmpty()) {
                        eventArgs.setNickName(event.baiduNick)
                    }

                    // A non-empty value in this field is set as the avatar URL. When it is empty,
                    // the args keep their default avatar.
                    val tiebaHead = event.tiebaNick
                    if (tiebaHead.isNotEmpty()) {
                        eventArgs.setAvatarUrl(event.tiebaNick)
                    }

                    LogUtil.info(logTag, "mChatTextEventCallback: eventArgs = $eventArgs")
                    // Handlers are called in the order they were added. A handler that throws
                    // stops dispatch to the handlers after it.
                    handlers.forEach { it.onPrivateChatText(eventArgs) }
                }
            }
        }

    // 私信的回包事件
    private val chatAuthEventCallback: BroadcastCallback<AthProtoEvent> =
        object : BroadcastCallback<AthProtoEvent> {
            // A null event, or one that is not an ETOneChatAuth, is logged and then ignored.
            override fun onBroadcast(et: AthProtoEvent?) {
                LogUtil.info(logTag, "mChatAuthEventCallback: ${handlers.size}, et = $et")
                (et as? ETOneChatAuth)?.let { event ->
                    val eventArgs = PrivateChatResEventArgs(
                        event.getTopSid(),
                        event.getASid(),
                        event.getCtx(),
                        event.to,
                        event.reason,
                        event.props
                    )
                    LogUtil.info(logTag, "mChatAuthEventCallback: eventArgs = $eventArgs")
                    // Every registered handler gets the same args object.
                    handlers.forEach { it.onPrivateChatRes(eventArgs) }
                }
            }
        }
}
