/*
 * ISvcHelper implementation that routes calls by process. Calls for the current process type go
 * straight to SvcManager. getService for another process type asks that process's provider for the
 * binder and caches the result. Each cached binder is wrapped in a BinderRecord whose death
 * recipient clears it, so the next lookup after the remote process dies fetches the binder again.
 */
package com.baidu.xirang.framework.service;

import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.HashMap;

class SvcConfig implements ISvcHelper {

    private static final boolean DEBUG = false;

    private final String mAuthPrefix;

    /**
     * Keyed by service name alone, not by process type. getService guards it with its own monitor.
     */
    private final static HashMap<String, BinderRecord> REMOTE_SERVICE_CACHE = new HashMap<>();

    public SvcConfig(String pkgName) {
        mAuthPrefix = "content://" + pkgName + ".serviceprovider";
    }

    @Override
    public void registerService(@ServiceHelper.ProcessType int processType, String name, Class<? extends Binder> cls) {
        int ct = ServiceHelper.getCurrentProcessType();
        if (ct == processType) {
            SvcManager.registerService(name, cls);
        }
    }

    @Override
    public IBinder getService(@ServiceHelper.ProcessType int processType, String name) {
        int ct = ServiceHelper.getCurrentProcessType();
        if (ct == processType) {
            return SvcManager.getService(name);
        } else {
            synchronized (REMOTE_SERVICE_CACHE) {
                BinderRecord br = REMOTE_SERVICE_CACHE.get(name);
                // When a remote process dies, BinderDeath clears iBinder, so the record falls
                // through to a new fetch and the new record replaces it in the map.
                if (br != null && br.iBinder != null) {
                    return br.iBinder;
                }

                try {
                    Uri uri;
                    if (processType == ServiceHelper.PROCESS_UI) {
                        uri = Uri.parse(mAuthPrefix);
                    } else {
                        uri = Uri.parse(mAuthPrefix + "." + ServiceHelper.getProcessNameSurfix(processType));
                    }

                    Context context = ServiceHelper.getApplicationContext();
                    // Makes a synchronous IPC to the provider's call(). The cache lock is held for
                    // the whole lookup, so concurrent remote lookups wait on one another.
                    Bundle bundle = context.getContentResolver().call(uri, BaseServiceProvider.MPS_PROVIDER_GET_SERVICE,
                        name, null);
                    if (bundle == null) {
                        return null;
                    }
                    // Required so the Bundle can unparcel BinderParcelable, which is an
                    // application class rather than a framework one.
                    bundle.setClassLoader(SvcConfig.class.getClassLoader());
                    BinderParcelable binderParcelable = bundle.getParcelable(BaseServiceProvider.MPS_PROVIDER_KEY);
                    if (binderParcelable == null) {
                        return null;
                    }

                    br = new BinderRecord(binderParcelable.mIBinder);
                    // The death recipient is linked before caching. If linkToDeath throws, the
                    // catch returns null and nothing is cached.
                    br.linkToDeath();
                    REMOTE_SERVICE_CACHE.put(name, br);
                    return binderParcelable.mIBinder;
                } catch (Throwable e) {
                    return null;
                }
            }
        }
    }

    @Override
    public void removeService(@ServiceHelper.ProcessType int processType, String name) {
        int ct = ServiceHelper.getCurrentProcessType();
        if (ct == processType) {
            SvcManager.removeService(name);
        }
    }

    /**
     * Pairs a remote binder with its death recipient. All access to iBinder and mBd synchronizes
     * on the record itself.
     */
    private static class BinderRecord {

        public IBinder iBinder;

        private BinderDeath mBd;

        public BinderRecord(IBinder binder) {
            iBinder = binder;
        }

        /**
         * Links at most once per record. A record with a cleared iBinder is never linked again.
         */
        public void linkToDeath() throws RemoteException {
            synchronized (this) {
                if (iBinder != null) {
                    if (mBd == null) {
                        mBd = new BinderDeath(this);
                        iBinder.linkToDeath(mBd, 0);
                    }
                }
            }
        }

        /**
         * Detaches the recipient and clears both fields, which also makes any later linkToDeath on
         * this record do nothing.
         */
        public void unlinkToDeath() {
            synchronized (this) {
                if (iBinder != null) {
                    if (mBd != null) {
                        iBinder.unlinkToDeath(mBd, 0);
                        iBinder = null;
                        mBd = null;
                    }
                }
            }
        }

        private static class BinderDeath implements IBinder.DeathRecipient {

            private final BinderRecord mBr;

            BinderDeath(BinderRecord mBr) {
                this.mBr = mBr;
            }

            @Override
            public void binderDied() {
                synchronized (mBr) {
                    if (mBr.iBinder == null) {
                        return;
                    }
                    mBr.iBinder.unlinkToDeath(this, 0);
                    mBr.iBinder = null;
                }
            }
        }
    }
}
