/*
 * Keeps a list of watchers and passes them the events decoded from incoming report data. onEvent
 * forwards only module 7 to the handler created in the field initializer, which decodes the bytes
 * and calls back into sendEvent. watch and revoke change the list under the same lock that
 * sendEvent holds while notifying, and watch checks contains first, so a watcher is never added
 * twice.
 */
package com.bratevik.qosreport;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.outlet.IQosReport;
import com.bratevik.protomgr.ProtoMgrImpl;

import java.util.ArrayList;

public class QosReportImpl implements IQosReport {

    public ProtoMgrImpl mProtoMgr;
    public ArrayList<IWatcher> mWatchers = new ArrayList<IWatcher>();
    /**
     * Built while this object is still being constructed, before mProtoMgr is set; the handler
     * only stores the reference and reads nothing from it at that point.
     */
    public QosReportEventHandler mEvtHandler = new QosReportEventHandler(this);

    public QosReportImpl(ProtoMgrImpl mgr) {
        mProtoMgr = mgr;
    }


    public void onEvent(int module, int event, byte[] data) {
        switch (module) {
            case 7:
                mEvtHandler.onEvent(event, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void watch(IWatcher w) {
        if (w == null) {
            return;
        }
        synchronized (this) {
            if (null != w && !mWatchers.contains(w)) {
                mWatchers.add(w);
            }
        }
    }

    @Override
    public void revoke(IWatcher w) {
        synchronized (this) {
            if (null != w && mWatchers.contains(w)) {
                mWatchers.remove(w);
            }
        }
    }

    public void sendEvent(ProtoEvent evt) {
        if (null == evt) {
            return;
        }
        // Watchers run on the sending thread while this lock is held; iteration is over a copy,
        // so a watcher may call watch or revoke from onEvent.
        synchronized (this) {
            for (IWatcher w : new ArrayList<IWatcher>(mWatchers)) {
                w.onEvent(evt);
            }
        }
    }
}
