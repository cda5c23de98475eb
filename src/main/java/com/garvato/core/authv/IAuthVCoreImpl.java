/*
 * Answers authV queries for uids, either from an in-memory cache or by sending a request to the
 * server, and reports results as RxBus events. queryAuthV wraps one uid into a list for
 * queryAuthVList, which splits the list into cached and uncached uids. requestAuthV sends its
 * single uid straight to the server. onProtocolSuccess turns each server response into the same
 * event type, so listeners may receive results from both paths.
 */
package com.garvato.core.authv;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IAuthVClient_onGetAuthVList_EventArgs;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.ent.ProtosMapper;
import com.garvato.core.ent.event.IEntClient_onReceive_EventArgs;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class IAuthVCoreImpl extends AbstractBaseCore implements IAuthVCore {
    public static final String TAG = "IAuthVCoreImpl";
    /**
     * Keyed by uid as Long, so a lookup must pass a long value and not a Uint32, or it will never
     * match.
     */
    public HashMap<Long, Uint32> authCache;

    public IAuthVCoreImpl() {
        this.authCache = new HashMap<>();
        this.authCache.clear();
        this.onEventBind();
        IAuthVProtocol.registerProtocols();
        ProtosMapper.bindCore(IAuthVProtocol.MsgMaxType.typeValue.longValue(), this);
    }

    @Override
    public void queryAuthV(long uid, Map<String, String> extendInfo) {
        // Non-positive uids are logged and dropped; no request is sent and no event is posted.
        if (uid <= 0L) {
            MLog.error("IAuthVCoreImpl", "uid = " + uid);
        } else {
            ArrayList uidList = new ArrayList();
            uidList.add(new Uint32(uid));
            this.queryAuthVList(uidList, extendInfo);
        }
    }

    @Override
    public void requestAuthV(long uid, Map<String, String> extendInfo) {
        if (uid <= 0L) {
            MLog.error("IAuthVCoreImpl", "uid = " + uid);
        } else {
            ArrayList uidList = new ArrayList();
            uidList.add(new Uint32(uid));
            IAuthVProtocol.PQuerySingersIsAuthVReq reg = new IAuthVProtocol.PQuerySingersIsAuthVReq();
            reg.uids = uidList;
            // A null map keeps the request's own empty map, so encoding always has a map to write.
            if (extendInfo != null) {
                reg.extendInfo = extendInfo;
            }

            this.sendEntRequest(reg);
        }
    }

    public Uint32 getCachedAuthV(long uid) {
        return this.authCache != null ? this.authCache.get(uid) : null;
    }

    @Override
    public void onProtocolSuccess(IEntClient_onReceive_EventArgs args) {
        IEntProtocol protocol = args.getProtocol();
        // The cast below relies on responses with this min type having been decoded as
        // PQuerySingersIsAuthVRsp.
        if(IAuthVProtocol.MsgMinType.responseType.equals(protocol.getMinType())) {
            IAuthVProtocol.PQuerySingersIsAuthVRsp rsp = (IAuthVProtocol.PQuerySingersIsAuthVRsp)args.getProtocol();
            HashMap authVDatas = new HashMap();
            if(rsp.authData != null && rsp.authData.size() > 0) {
                Iterator iterator = rsp.authData.entrySet().iterator();
                while(iterator.hasNext()) {
                    Entry entry = (Entry)iterator.next();
                    // Uint32 keys become Long, matching the cache's key type; for example, an
                    // entry 1001→1 is posted as 1001L→1.
                    authVDatas.put(((Uint32)entry.getKey()).longValue(), entry.getValue());
                }
            }
            RxBus.getDefault().post(new IAuthVClient_onGetAuthVList_EventArgs(rsp.resultCode.intValue(), authVDatas, rsp.extendInfo));
        }
    }

    @Override
    public void queryAuthVList(List<Uint32> uidList, Map<String, String> extendInfo) {
        if (uidList != null && uidList.size() > 0) {
            ArrayList needQueryList = new ArrayList();
            HashMap<Long, Uint32> existAuthVs = new HashMap<>();
            // For example, given uids [A, B] with only A cached, one event with A is posted right
            // away and a request is sent for B alone. B's answer arrives later as a second event.
            for(int i = 0; i < uidList.size(); ++i) {
                Uint32 cached = this.getCachedAuthV(uidList.get(i).longValue());
                if (cached != null) {
                    existAuthVs.put(uidList.get(i).longValue(), cached);
                } else {
                    needQueryList.add(uidList.get(i));
                }
            }

            if (existAuthVs.size() > 0) {

                // Cached results are always reported with result code 0 and the caller's
                // extendInfo, before any request is sent.
                RxBus.getDefault().post(new IAuthVClient_onGetAuthVList_EventArgs(0, existAuthVs, extendInfo));
            }

            if (needQueryList.size() > 0) {
                IAuthVProtocol.PQuerySingersIsAuthVReq reg = new IAuthVProtocol.PQuerySingersIsAuthVReq();
                reg.uids = needQueryList;
                if (extendInfo != null) {
                    reg.extendInfo = extendInfo;
                }

                this.sendEntRequest(reg);
            }
        } else {
            MLog.error("IAuthVCoreImpl", "uidList = " + uidList);
        }
    }
}
