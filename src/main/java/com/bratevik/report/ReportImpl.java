/*
 * Serves as the report module's entry point. It keeps the watcher list, forwards module 3 event
 * data to a ReportEventHandler that decodes it and calls back into sendEvent, and delegates
 * requests to the ProtoMgrImpl. It also holds an optional ISessionReport that supplies extra join
 * data, and gives the handler access to the metrics helper and manager. The watcher list is
 * guarded by this object's monitor in watch, revoke and sendEvent.
 */
package com.bratevik.report;

import android.util.Log;

import com.bratevik.base.IWatcher;
import com.bratevik.base.ProtoEvent;
import com.bratevik.base.ProtoReq;
import com.bratevik.outlet.ISessionReport;
import com.bratevik.outlet.ReportEvent;
import com.bratevik.protomgr.ProtoMgrImpl;
import com.bratevik.utils.HiidoMetricsHelper;

import java.util.ArrayList;

public class ReportImpl implements IReport {

    public ProtoMgrImpl mProtoMgr;
    public ArrayList<IWatcher> mWatchers = new ArrayList<IWatcher>();
    /**
     * Created before the constructor body sets mProtoMgr; the handler reads mReport.mProtoMgr only
     * later, when events arrive.
     */
    public ReportEventHandler mEvtHandler = new ReportEventHandler(this);
    public ISessionReport report;

    public ReportImpl(ProtoMgrImpl mgr) {
        mProtoMgr = mgr;
    }

    public HiidoMetricsHelper getHiidoMetricsHelper() {
        return mProtoMgr.getHiidoMetricsHelper();
    }

    @Override
    public void watch(IWatcher w) {
        if (w == null) {
            return;
        }
        synchronized (this) {
            if (null != w && !mWatchers.contains(w)) {
                Log.i("ReportImpl", "watch");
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

    public void onEvent(int module, int event, byte[] data) {
        switch (module) {
            case 3:
                mEvtHandler.onEvent(event, data);
                break;
            default:
                break;
        }
    }

    @Override
    public int sendRequest(ProtoReq req) {
        // Returns -1 when either the request or the manager is null; otherwise it returns the
        // manager's result.
        if (null != req && null != mProtoMgr) {
            return mProtoMgr.sendRequest(req);
        } else {
            return -1;
        }
    }

    @Override
    public void setReport(ISessionReport report) {
        this.report = report;
    }

    public String getJoinExtraData() {
        // With no ISessionReport set, the join extra data is an empty string.
        if (null != report) {
            return report.getJoinExtraReportData();
        }
        return "";
    }

    public void sendEvent(ProtoEvent evt) {
        if (null == evt) {
            return;
        }
        synchronized (this) {
            // Watchers are notified in insertion order over a copy of the list, on the caller's
            // thread with this object's lock held.
            for (IWatcher w : new ArrayList<IWatcher>(mWatchers)) {
                w.onEvent(evt);
            }
        }
    }

    /**
     * 通知用户的活跃状态
     *
     * @param active true, 活跃
     */
    public void notifyUserActiveStats(boolean active) {
        sendEvent(new ReportEvent.ETReportUserActiveStats(active));
    }
}
