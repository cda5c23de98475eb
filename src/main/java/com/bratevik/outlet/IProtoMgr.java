/*
 * Lazily created facade whose getters, init and deInit all delegate to one ProtoMgrImpl built in
 * the constructor. release only clears the shared reference, so the next instance() call builds a
 * fresh IProtoMgr and ProtoMgrImpl; it does not call deInit. setExecutor instead forwards to the
 * ProtoThreadPool singleton and not to the implementation.
 */
package com.bratevik.outlet;

import android.content.Context;

import com.bratevik.base.ProtoThreadPool;
import com.bratevik.protomgr.ProtoMgrImpl;
import com.bratevik.report.IReport;

import java.util.concurrent.Executor;

public class IProtoMgr {
    public static IProtoMgr mInstance;

    public static IProtoMgr instance() {
        if (mInstance == null) {
            mInstance = new IProtoMgr();
        }

        return mInstance;
    }

    public static void release() {
        mInstance = null;
    }

    public IProtoMgr() {
        mProtoMgrImpl = new ProtoMgrImpl();
    }

    public ProtoMgrImpl mProtoMgrImpl;

    public void setExecutor(Executor exec) {
        ProtoThreadPool.getInstance().setExecutor(exec);
    }

    public ISvc getSvc() {
        return mProtoMgrImpl.getSvc();
    }

    public String makeTraceId() {
        return mProtoMgrImpl.makeTraceId();
    }

    public ILogin getLogin() {
        return mProtoMgrImpl.getLogin();
    }

    public ISession getSess() {
        return mProtoMgrImpl.getSess();
    }

    public IReport getReport() {
        return mProtoMgrImpl.getReport();
    }

    public IQosReport getQosReport() {
        return mProtoMgrImpl.getQosReport();
    }

    public String getVersion() {
        return mProtoMgrImpl.getSDKVersion();
    }

    public void init(Context context, SDKParam.AppInfo appInfo) {
        mProtoMgrImpl.init(context, appInfo);
    }

    public void deInit() {
        mProtoMgrImpl.deInit();
    }

    /**
     * Returns getInited() as a boxed Boolean.
     */
    public Boolean isInited() {
        return mProtoMgrImpl.getInited();
    }
}
