/*
 * Builds UserPermissionsResEventArgs from a permissions response, hands it to
 * ParseEventUtil.handleUserPermissionsRes, and only then calls the caller's onSuccess. Failures
 * are logged and forwarded unchanged.
 */
package tv.athena.live.channel.impl.ch

import com.yy.mobile.sdkwrapper.valrelin.event.UserPermissionsResEventArgs
import tv.athena.easysignal.log.LogUtil
import tv.athena.live.channel.callback.ChannelCallback
import tv.athena.live.channel.callback.ReqCallbackHandler
import tv.athena.live.channel.uitls.ParseEventUtil
import tv.athena.live.signalapi.entity.AthSessEvent.ETSessGetUserPermRes

class QueryUserPermissionsCallback(private val callback: ChannelCallback<UserPermissionsResEventArgs>) :
    ReqCallbackHandler<ETSessGetUserPermRes>() {

    override fun notifySuccess(et: ETSessGetUserPermRes) {
        LogUtil.info("ReqCallbackHandler", "queryUserPermissions.onResponse: res=${et.mUid}")
        // A fresh response object is built that holds only mUid and mPermission. Any other field
        // of the incoming event is left out of the copy placed in the args.
        val res = ETSessGetUserPermRes()
        res.mUid = et.mUid
        res.mPermission = et.mPermission
        val args = UserPermissionsResEventArgs(et.mUid, et.mPermission, res)
        // This runs before the caller's callback, so ParseEventUtil sees each result first.
        ParseEventUtil.handleUserPermissionsRes(args)
        callback.onSuccess(args)
    }

    override fun notifyFailure(code: Int, message: String?) {
        LogUtil.error("ReqCallbackHandler", "queryUserPermissions.onHandlerFailure: $code, $message")
        callback.onFailure(code, message)
    }
}
