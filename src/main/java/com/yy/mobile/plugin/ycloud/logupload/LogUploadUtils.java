/*
 * Packs one upload's metrics into a StatisContent and sends it under the event key "pulllog"
 * through IHiidoStatisticCore.
 */
package com.yy.mobile.plugin.ycloud.logupload;

import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.inner.BaseStatisContent;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

/**
 * Utility methods for the log uploading process
 */
public class LogUploadUtils {


    /**
     * A negative size, cost or count is left out of the record, while retcode, uid and sid are
     * always added; e.g. (-1, 0, 5, 2, -14, null) omits filesize, keeps compresscost=0 and sends
     * sid as empty.
     */
    public static void sendUploadStatistic(long filesize, long compresscost, long uploadcost, long uploadtimes, int statusCode, String sessionid) {
        // The debug line is built only when MLog.isDebuggable3 is true.
        if (MLog.isDebuggable3()) {
            MLog.debug("ShenquUtils", "anwei-SendUploadStatistic filesize = " + filesize + " compresscost = " + compresscost + " uploadcost = " +
                    uploadcost + " uploadtimes = " + uploadtimes + " statusCode = " + statusCode + " sessionid = " + sessionid);
        }
        BaseStatisContent statisContent = new StatisContent();
        if (filesize >= 0) {
            statisContent.put("filesize", filesize);
        }
        if (compresscost >= 0) {
            statisContent.put("compresscost", compresscost);
        }
        if (uploadcost >= 0) {
            statisContent.put("uploadcost", uploadcost);
        }
        if (uploadtimes >= 0) {
            // The upload count is stored under the key "uploadtime".
            statisContent.put("uploadtime", uploadtimes);
        }
        statisContent.put("retcode", statusCode);
        statisContent.put("uid", LoginUtil.getCurrentUid());
        statisContent.put("sid", StringUtils.nullToEmpty(sessionid));
        CoreFactory.getCore(IHiidoStatisticCore.class).sendStatisContent("pulllog", statisContent);
    }
}
