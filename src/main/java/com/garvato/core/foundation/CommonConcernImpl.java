/*
 * Sends user-relation and LBS-time requests for lists of user ids and turns the matching server
 * responses into RxBus events. The constructor registers the four SocialCommonProtocol message
 * classes and binds this core to their shared max type in ProtosMapper. Both request methods
 * convert Long ids to Uint32 before calling sendEntRequest, and the LBS-time request also attaches
 * the last known location from ILocationCore. onProtocolSuccess picks a handler by min type,
 * converts the Uint32-keyed maps to Long keys and posts the result.
 */
package com.garvato.core.foundation;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ICommonConcernClientOnReceiveCommonConcernRespEventArgs;
import com.yy.mobile.plugin.main.events.ICommonConcernClient_onReceiveLbsTimeResp_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.List;

public class CommonConcernImpl extends AbstractBaseCore implements ICommonConcernCore {

    public CommonConcernImpl() {
        this.onEventBind();
        SocialCommonProtocol.registerProtocols();
        // Binds this core to the messages' shared MAX_TYPE in ProtosMapper, after their classes
        // were registered on the previous line.
        ProtosMapper.bindCore(SocialCommonProtocol.MsgMaxType.MAX_TYPE.longValue(),this);
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs eventArgs) {
        IEntProtocol entProtocol = eventArgs.getProtocol();
        // Only the two response min types are handled; any other message arriving here is ignored
        // without logging.
        if (entProtocol.getMinType().equals(SocialCommonProtocol.UserRelationResp.MIN_TYPE)) {
            SocialCommonProtocol.UserRelationResp resp = (SocialCommonProtocol.UserRelationResp) entProtocol;
            // getRelationMap and getNameMap build new Long-keyed maps on each call; relation
            // entries whose id list is null are dropped.
            RxBus.getDefault().post(new ICommonConcernClientOnReceiveCommonConcernRespEventArgs(resp.getRelationMap(), resp.getNameMap()));
        } else if (entProtocol.getMinType().equals(SocialCommonProtocol.LbsTimeResp.MIN_TYPE)) {
            SocialCommonProtocol.LbsTimeResp resp = (SocialCommonProtocol.LbsTimeResp) entProtocol;
            MLog.info("ICommonConcernImpl", "onReceive LbsTimeResp: " + resp.lbsTimeMap);
            RxBus.getDefault().post(new ICommonConcernClient_onReceiveLbsTimeResp_EventArgs(resp.getLbsTimeMap()));
        }
    }

    @Override
    public void requestLbsTime(List<Long> uidList) {
        // A null or empty list sends nothing, so a request with zero uids is never built.
        if (uidList != null && uidList.size() > 0) {
            SocialCommonProtocol.LbsTimeReq req = new SocialCommonProtocol.LbsTimeReq();
            List<Uint32> uidUint32List = new ArrayList<Uint32>();
            for (int i = 0; i < uidList.size(); i++) {
                uidUint32List.add(new Uint32(uidList.get(i)));
            }
            // Location fields are optional: with no last location, the request carries the empty
            // extraParams map it was created with. The district value is sent under the key
            // "dept".
            LocationCache locationCache = ICoreManagerBase.getCore(ILocationCore.class).getLastLocation();
            if (locationCache != null && req.extraParams != null) {
                req.extraParams.put("latitude", String.valueOf(locationCache.latitude));
                req.extraParams.put("longitude", String.valueOf(locationCache.longitude));
                req.extraParams.put("country", locationCache.country);
                req.extraParams.put("province", locationCache.province);
                req.extraParams.put("city", locationCache.city);
                req.extraParams.put("dept", locationCache.district);
            }
            req.uids = uidUint32List;
            this.sendEntRequest(req);
        }
    }

    @Override
    public void requestUserRelation(List<Long> uidList) {
        if (uidList != null && uidList.size() > 0) {
            SocialCommonProtocol.UserRelationReq req = new SocialCommonProtocol.UserRelationReq();
            List<Uint32> uidUint32List = new ArrayList<Uint32>();
            for (int i = 0; i < uidList.size(); i++) {
                uidUint32List.add(new Uint32(uidList.get(i)));
            }
            req.uids = uidUint32List;
            this.sendEntRequest(req);
        }
    }
}
