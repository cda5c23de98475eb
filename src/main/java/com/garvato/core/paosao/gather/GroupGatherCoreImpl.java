/*
 * Turns gather calls into PSGroupGatherProtocol request objects and sends them through the
 * inherited sendEntRequest. The constructor binds events and registers the message classes before
 * any request can be built.
 */
package com.garvato.core.paosao.gather;

import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.Uint64;
import com.garvato.core.AbstractBaseCore;

import java.util.Map;

public class GroupGatherCoreImpl extends AbstractBaseCore implements IGroupGatherCore {

    /**
     * Registration runs in every constructor call, so each new instance registers all six classes
     * again.
     */
    public GroupGatherCoreImpl(){
        onEventBind();
        PSGroupGatherProtocol.registerProtocols();
    }

    @Override
    public void startGroupGather(long teamid, long topCid, long subCid, long seqId, String message,
                                 Map<String, String> extend) {
        PSGroupGatherProtocol.PStartGroupGatherReq req = new PSGroupGatherProtocol.PStartGroupGatherReq();
        req.teamId = Uint32.toUInt(teamid);
        req.topCid = Uint32.toUInt(topCid);
        req.subCid = Uint32.toUInt(subCid);
        req.seqId = Uint64.toUInt(seqId);
        req.message = message;
        // putAll copies the caller's entries into the request's own map; a null extend throws
        // NullPointerException here, before anything is sent.
        req.extend.putAll(extend);
        sendEntRequest(req);
    }

    @Override
    public void queryGroupGatherNum(long topCid, long subCid) {
        PSGroupGatherProtocol.PQueryGroupGatherNumReq req = new PSGroupGatherProtocol.PQueryGroupGatherNumReq();
        req.topCid = Uint32.toUInt(topCid);
        req.subCid = Uint32.toUInt(subCid);
        sendEntRequest(req);
    }

}
