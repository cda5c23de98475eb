/*
 * Requests a user's subscribe list page by page and republishes the reply as a PluginBus event.
 * The constructor registers the request and response classes with ProtosMapper. It then binds this
 * core to their shared max type (3110), so replies of that type reach onProtocolSuccess.
 * queryCommonSubscribeList turns a page number into an offset and sends the request.
 * onProtocolSuccess keeps only the response min type and posts its converted fields.
 */
package com.garvato.core.commonsubscribe;

import com.yy.mobile.plugin.main.PluginBus;
import com.yy.mobile.plugin.main.events.ICommonsubscribeClient_onQueryCommonSubscribeListRsp_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;

/**
 * 公共订阅模块
 *
 */
public class CommonSubscribeImpl extends AbstractBaseCore implements ICommonsubscribeCore {

    public static final String TAG = "CommonSubscribeImpl";
    public CommonSubscribeImpl() {
        onEventBind();
        // Registration and binding happen once per instance, before any request is sent.
        CommonsubscribeProtocol.registerProtocols();
        ProtosMapper.bindCore(CommonsubscribeProtocol.MsgMaxType.MAX_TYPE.longValue(), this);

    }

    @Override
    public void queryCommonSubscribeList(long uid, long objectId, int pageNo, int pageSize) {
        CommonsubscribeProtocol.PCommonSubscribeReq req = new CommonsubscribeProtocol.PCommonSubscribeReq();
        req.uid = Uint32.toUInt(uid);
        req.objectId = Uint32.toUInt(objectId);
        // Pages are zero-based: pageNo 2 with pageSize 20 sends offset 40, and pageNo 0 sends
        // offset 0.
        req.offset = Uint32.toUInt(pageNo * pageSize);
        req.pageSize = Uint32.toUInt(pageSize);
        sendEntRequest(req);
        MLog.info(TAG, "queryCommonSubscribeList uid = " + uid + " objectid = " + objectId + " pageNo = " + pageNo
                + " pageSize = " + pageSize);
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs arg) {
        IEntProtocol protocol = arg.getProtocol();
        // Only the response min type (234) is handled; any other protocol routed here under the
        // same max type is ignored.
        if (protocol.getMinType().equals(CommonsubscribeProtocol.PCommonSubscribeRsp.MIN_TYPE)) {
            CommonsubscribeProtocol.PCommonSubscribeRsp rsp = (CommonsubscribeProtocol.PCommonSubscribeRsp) protocol;
            // Uint32 fields are converted to int or long for the event; the page number comes from
            // the server's reply, not from the request.
            PluginBus.INSTANCE.get().post(
                    new ICommonsubscribeClient_onQueryCommonSubscribeListRsp_EventArgs(rsp.result.intValue(), rsp.uid.longValue(), rsp.objectId.longValue(), rsp.pageNo.intValue(),
                            rsp.pageSize.intValue(), rsp.subscribeList, rsp.totalCount.intValue(), rsp.extras));
            MLog.info(TAG, "onQueryCommonSubscribeListRsp " + rsp.result + rsp.toString());
        }
    }
}
