/*
 * Fetches the room's pat message from the server and republishes it on the app event bus.
 * queryPatMsg sends a PQryPatMsgReq through sendEntRequest. Replies reach onProtocolSuccess, which
 * picks out PQryPatMsgRsp by its minor type and posts its text as an IPaiyipai_EventArgs. Protocol
 * errors are only logged.
 */
package com.garvato.core.paiyipai;

import android.text.TextUtils;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IPaiyipai_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onError_EventArgs;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;

/**
 * 拍一拍
 */
public class PaiyipaiImpl extends AbstractBaseCore implements IPaiyipaiCore {

    public static final String TAG = "PaiyipaiImpl";

    @Override
    public void queryPatMsg() {

        MLog.info(TAG, "#pQryPatMsgReq");
        PaiyipaiProtocol.PQryPatMsgReq pQryPatMsgReq = new PaiyipaiProtocol.PQryPatMsgReq();
        sendEntRequest(pQryPatMsgReq);
    }

    /**
     * Registers the request and response classes with ProtosMapper and binds this core under major
     * type 9547, the value both message classes carry.
     */
    public PaiyipaiImpl() {

        MLog.info(TAG, "#PaiyipaiImpl");
        onEventBind();
        PaiyipaiProtocol.registerProtocols();
        ProtosMapper.bindCore(PaiyipaiProtocol.MsgMaxType.maxType.longValue(), this);
    }

    @Override
    public void onProtocolError(IEntClient_onError_EventArgs args) {

        MLog.infoTagged(TAG, "#onProtocolError entError: %s", args.getError().toString());

    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {

        IEntProtocol entProtocol = args.getProtocol();
        MLog.infoTagged(TAG, "#onProtocolSuccess entProtocol: %s", entProtocol.toString());

        // Only minor type 4, the response, is handled; other messages reaching here are logged and
        // dropped.
        if (entProtocol.getMinType().equals(PaiyipaiProtocol.PQryPatMsgRsp.minType)) {
            PaiyipaiProtocol.PQryPatMsgRsp pQryPatMsgRsp = (PaiyipaiProtocol.PQryPatMsgRsp) entProtocol;
            // A null or empty message posts no event.
            if (pQryPatMsgRsp.patMsg != null && !TextUtils.isEmpty(pQryPatMsgRsp.patMsg)) {
                IPaiyipai_EventArgs iPaiyipai_eventArgs = new IPaiyipai_EventArgs();
                iPaiyipai_eventArgs.content = pQryPatMsgRsp.patMsg;
                RxBus.getDefault().post(iPaiyipai_eventArgs);
            }
        }
    }

}
