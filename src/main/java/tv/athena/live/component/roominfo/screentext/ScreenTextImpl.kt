/*
 * Exposes a room's screen-text operations: an availability check, querying and setting the text,
 * and subscribing to audit unicasts and screen-text broadcasts. Every operation logs its request
 * or key and then delegates to one protobuf request API proxy created per instance. Query and set
 * enqueue at once with the caller's callback. The availability check instead returns the unstarted
 * call, so the caller decides how to run it. Each register returns a subscription key that the
 * matching unregister needs.
 */
package tv.athena.live.component.roominfo.screentext

import com.yy.lpfm2.screentext.domain.pb.nano.Lpfm2ClientScreentext

import tv.athena.live.api.IScreenTextApi
import tv.athena.live.component.RoomInfoComponent
import tv.athena.live.component.roominfo.BaseFunc
import tv.athena.live.component.roominfo.RoomInfoTag
import tv.athena.live.pbcommon.api.IScreenTextRequestApi
import tv.athena.live.request.Call
import tv.athena.live.request.PbRequest
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.utils.ALog

/**
 * <房间屏文信息协议相关实现>
 *
 */
class ScreenTextImpl : BaseFunc(), IScreenTextApi {
    private val requestApi = PbRequest.create(IScreenTextRequestApi::class.java)

    override fun bindComponent(component: RoomInfoComponent?) {

    }

    override fun unbindComponent(component: RoomInfoComponent?) {

    }

    /**
     * No callback is attached here; nothing is sent until the caller runs the returned call.
     */
    override fun checkAvailable(
        req: Lpfm2ClientScreentext.CheckAvailableReq
    ): Call<Lpfm2ClientScreentext.CheckAvailableResp> {
        ALog.info(logTag, "checkAvailable: $req")
        return requestApi.checkAvailable(req)
    }

    override fun queryScreenText(
        req: Lpfm2ClientScreentext.QueryScreenTextReq,
        callback: PbCallback<Lpfm2ClientScreentext.QueryScreenTextResp>
    ) {
        ALog.info(logTag, "queryScreenText: $req")
        // Delegates to the proxy method with the Req suffix, which differs from this method's
        // name.
        requestApi.queryScreenTextReq(req).enqueue(callback)
    }

    override fun setScreenText(
        req: Lpfm2ClientScreentext.SetScreenTextReq,
        callback: PbCallback<Lpfm2ClientScreentext.SetScreenTextResp>
    ) {
        ALog.info(logTag, "setScreenText: $req")
        requestApi.setScreenTextReq(req).enqueue(callback)
    }

    override fun registerAuditUnicast(callback: BroadcastCallback<Lpfm2ClientScreentext.AuditUnitcast>): String {
        // The key is logged after subscribing, so the log line shows the value the caller must
        // keep for unRegisterAuditUnicast.
        val key = requestApi.auditUnicast().subscribe(callback)
        ALog.info(logTag, "registerAuditUnicast: $key")
        return key
    }

    override fun registerScreenTextBroadcast(
        callback: BroadcastCallback<Lpfm2ClientScreentext.ScreenTextBroadcast>
    ): String {
        val key = requestApi.screenTextBroadcast().subscribe(callback)
        ALog.info(logTag, "registerScreenTextBroadcast: $key")
        return key
    }

    /**
     * Takes the key returned by registerAuditUnicast; keys from the broadcast subscription belong
     * to unRegisterScreenTextBroadcast.
     */
    override fun unRegisterAuditUnicast(key: String) {
        ALog.info(logTag, "unRegisterAuditUnicast: $key")
        requestApi.auditUnicast().unsubscribe(key)
    }

    override fun unRegisterScreenTextBroadcast(key: String) {
        ALog.info(logTag, "unRegisterScreenTextBroadcast: $key")
        requestApi.screenTextBroadcast().unsubscribe(key)
    }

    companion object {
        val logTag = RoomInfoTag.addPrefix("ScreenTextImpl")
    }
}
