/*
 * Receives CommonPref's reports of overlong string values once setPerfMonitorEnabled installs it,
 * and forwards each report to the Hiido statistics core as a perfmonitor event.
 */
package com.garvato.core.performancemonitor;

import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.inner.BaseStatisContent;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.IPrefMonitor;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.statistic.IHiidoStatisticCore;

public class SharedPrefMonitor implements IPrefMonitor{

    /**
     * value开头截取的长度
     */
    public static final int VALUE_PREFIX_LENGTH = 20;

    /**
     * 上报的perftype
     */
    public static final String PERF_TYPE = "SPref";

    /**
     * 上报来自哪个类
     */
    public static final String KEY_FROM = "from";

    /**
     * key
     */
    public static final String KEY_SKEY = "skey";

    /**
     * value长度
     */
    public static final String KEY_VLEN= "vlen";

    /**
     * value的开头
     */
    public static final String KEY_VSTART ="vstart";

    @Override
    public void onValueTooLong(String key, String value, String from) {

        IHiidoStatisticCore iHiidoStatisticCore = ICoreManagerBase.getCore(IHiidoStatisticCore.class);
        // Nothing is reported without a statistics core or with a null key or value; a null from
        // is passed through unchecked.
        if (iHiidoStatisticCore == null || key == null ||value == null) {
            return;
        }

        // The full value is logged only in debuggable builds; the report itself carries only its
        // length and a prefix.
        if (BasicConfig.getInstance().isDebuggable()) {
            MLog.warn("StrictMode", "StrictMode SharedPrefMonitor : "+"Please donnot put a long string in CommonPref! key:" + key + " value:" + value);
        }
        BaseStatisContent content = new StatisContent();
        content.put("perftype", PERF_TYPE);
        content.put(KEY_FROM, from);
        content.put(KEY_SKEY, key);
        content.put(KEY_VLEN, value.length());
        // Only values longer than the prefix get a vstart, e.g. a 35-character value sends its
        // first 20 characters, while a 20-character value sends only vlen.
        if (value.length() > VALUE_PREFIX_LENGTH) {
            content.put(KEY_VSTART, value.substring(0, VALUE_PREFIX_LENGTH));
        }

        iHiidoStatisticCore.sendStatisContent("perfmonitor", content);
    }
}
