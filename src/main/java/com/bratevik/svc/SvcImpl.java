/*
 * Implements the service interface by keeping a watcher list, passing module 4 raw events to
 * SvcEventHandler, and routing outgoing requests. Each request goes to the HTTP handler, to
 * ProtoMgrImpl, or is dropped. sendEvent caches the latest channel-state event and delivers every
 * event to a snapshot of the watchers; the HTTP handler also reports its results back through it.
 */
package com.bratevik.svc;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoReq;
import com.bratevik.base.SignalOSData;
import com.bratevik.outlet.ISvc;
import com.bratevik.outlet.SvcEvent;
import com.bratevik.outlet.SvcRequest;
import com.bratevik.protomgr.ProtoMgrImpl;

import java.util.ArrayList;
import java.util.Iterator;

public class SvcImpl implements ISvc {
    public ProtoMgrImpl mProtoMgr;
    public ArrayList<IWatcher> mWatchers;
    public SvcEventHandler mEvtHandler;
    public SvcEvent.ETSvcChannelState mChannelState;
    public SvcHttpHandler mHttpHandler;

    public SvcImpl(ProtoMgrImpl protoMgr) {
        this.mProtoMgr = protoMgr;
        this.mWatchers = new ArrayList();
        this.mEvtHandler = new SvcEventHandler(this);
        // Both handlers receive this instance and deliver their events back through sendEvent.
        this.mHttpHandler = new SvcHttpHandler(this, protoMgr);
    }

    public void onEvent(int modType, int evtType, byte[] data) {
        // Only module type 4 is handled; other modules are ignored.
        switch (modType) {
            case 4:
                this.mEvtHandler.onEvent(modType, evtType, data);
                return;
        }
    }

    @Override
    public SvcEvent.ETSvcChannelState getChannelState() {
        // Last ETSvcChannelState seen by sendEvent, or null until one arrives.
        return this.mChannelState;
    }

    @Override
    public void yypSupportHttpConfig(ArrayList<String> items, double rttTimeOut) {
        this.mHttpHandler.yypSupportHttpConfig(items, rttTimeOut);
    }

    @Override
    public void watch(IWatcher watcher) {
        synchronized (this) {
            // Null and duplicate watchers are ignored, so each watcher gets an event once.
            if (watcher == null || this.mWatchers.contains(watcher)) {
                return;
            }

            this.mWatchers.add(watcher);
        }
    }

    @Override
    public void revoke(IWatcher watcher) {
        synchronized (this) {
            if (watcher == null || !this.mWatchers.contains(watcher)) {
                return;
            }

            this.mWatchers.remove(watcher);
        }
    }

    public void sendEvent(ProtoEvent event) {
        // A null event skips the cache but is still passed to every watcher.
        if (event != null) {
            if ((event instanceof SvcEvent.ETSvcChannelState)) {
                this.mChannelState = ((SvcEvent.ETSvcChannelState) event);
            }
        }

        // Watchers run while the lock is held. Iteration runs over a copy, so a watcher may call
        // watch or revoke from onEvent.
        synchronized (this) {
            Iterator iterator = new ArrayList<IWatcher>(this.mWatchers).iterator();

            while (iterator.hasNext()) {
                IWatcher watcher = (IWatcher) iterator.next();
                watcher.onEvent(event);
            }
        }
    }

    @Override
    public int sendRequest(ProtoReq request) {
        if (request == null) {
            return -1;
        }
        boolean isSvcDataReq = request instanceof SvcRequest.SvcDataReq;
        if (isSvcDataReq && this.mHttpHandler.triggerHttp()) {
            int result = this.mHttpHandler.sendRequest((SvcRequest.SvcDataReq) request);
            // A negative HTTP result means nothing was queued, so the request falls back to
            // ProtoMgrImpl, e.g. a malformed businessUri gives -1 and then takes the signalling
            // path.
            return result < 0 ? this.mProtoMgr.sendRequest(request) : result;
        } else if (SignalOSData.getInstance().getRtmBusinessId() == 0) {
            return this.mProtoMgr.sendRequest(request);
        } else {
            // SVC申请只发以下数据到旧信令通道
            if ((request instanceof SvcRequest.SvcTextChatReq)
                    || isSvcDataReq
                    || (request instanceof SvcRequest.SvcSubscribeReq)
                    || (request instanceof SvcRequest.SvcCancelSubscribeReq)
                    || (request instanceof SvcRequest.SvcJoinGroupReq)
                    || (request instanceof SvcRequest.SvcLeaveGroupReq)
                    || (request instanceof SvcRequest.SvcSubScribeGroupAndAppidReq)
                    || (request instanceof SvcRequest.SvcUnsubScribeGroupAndAppidReq)
                    || (request instanceof SvcRequest.SvcHistoryTextChatReq)) {
                return this.mProtoMgr.sendRequest(request);
            }
            // 其余的都丢弃
            return -2;
        }
    }

    @Override
    public void setSvcEnv(boolean isSvcEnvTest) {
        this.mHttpHandler.setSvcEnv(isSvcEnvTest);
    }

    public SvcHttpHandler getSvcHttpHandler() {
        return this.mHttpHandler;
    }
}
