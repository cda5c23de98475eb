/*
 * Reports a startup cost with its key to the Hiido statistics core as a susk perfmonitor event,
 * attaching system and VM memory readings. When reporting is off, it only logs the cost.
 */
package com.garvato.core.performancemonitor;

import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.inner.BaseStatisContent;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.statistic.IHiidoStatisticCore;

public class StartUpStatHelper {
    public static final String PERF_TYPE_STARTUP = "susk";
    public static final String KEY_VLEN = "vlen";
    public static final String KEY_SKEY = "skey";
    public static final String KEY_MEM = "mem";
    public static final String KEY_MEMA = "mema";

    /**
     *
     * @param costTime 启动耗时
     * @param skey 具体的key
     */
    public static void reportStartUp(final long costTime, final long skey) {

        // Costs above 60000 are dropped without even being logged.
        if (costTime > 60000) {
            return;
        }
        // Reporting needs the ANR switch on and a non-debuggable build; any other case only logs.
        boolean debuggable = PerformanceMonitorSwitchController.isAnrSwitchOn();
        if (debuggable && !BasicConfig.getInstance().isDebuggable()) {
            // The task is handed to YYTaskExecutor with a 10000 argument; the memory readings are
            // taken when the task runs, not when reportStartUp is called.
            YYTaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Both longs are cast to int to match the %d format.
                    MLog.logFormat("YYStartUpConsume", "total time %d %d", (int) costTime, (int) skey);
                    BaseStatisContent content = new StatisContent();
                    content.put("perftype", PERF_TYPE_STARTUP);
                    content.put(KEY_VLEN, String.valueOf(costTime));
                    content.put(KEY_MEM, String.valueOf(CommonUtils.getSystemMemory()));
                    content.put(KEY_MEMA, String.valueOf(CommonUtils.getVmUsedMemory()));
                    content.put(KEY_SKEY, String.valueOf(skey));

                    // Without a statistics core the event is built but not sent.
                    if (ICoreManagerBase.getCore(IHiidoStatisticCore.class) != null) {
                        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendStatisContent("perfmonitor", content);
                    }
                }
            }, 10000);
        } else {
            MLog.logFormat("YYStartUpConsume", "total time %d %d", (int) costTime, (int) skey);
        }



    }
}
