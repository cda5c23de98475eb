/*
 * Static slot for an externally supplied DNS task executor, read by GslbDns.createTaskExecutor; it
 * stays null until setExecutor is called.
 */
package com.yy.mobile.http.dns;

import com.yy.gslbsdk.thread.ThreadPoolMgr;

public class GslbDnsExecutorProvider {
    public static ThreadPoolMgr.ITaskExecutor executor;

    public static void setExecutor(ThreadPoolMgr.ITaskExecutor executor) {
        GslbDnsExecutorProvider.executor = executor;
    }

    public static ThreadPoolMgr.ITaskExecutor getExecutor() {
        return executor;
    }
}
