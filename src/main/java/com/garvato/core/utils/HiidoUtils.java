/*
 * Reports one log-upload attempt as a "pulllog" statistics event. Size and timing values below 0
 * are left out of the content, so a caller can pass -1 for anything unknown. The return code, the
 * current uid and the parsed session id are always sent.
 */
package com.garvato.core.utils;

import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.inner.BaseStatisContent;
import com.garvato.core.ICoreManagerBase;

public class HiidoUtils {
    public static void sendUploadStatistic(long filesize, long compresscost, long uploadcost, long uploadtimes, int retcode, String sessionid) {
        // The full argument list is logged only when isDebuggable3 is true.
        if (com.yy.mobile.util.log.MLog.isDebuggable3()) {
            com.yy.mobile.util.log.MLog.debug("ShenquUtils", "tamsin-SendUploadStatistic filesize = " + filesize
                + " compresscost = " + compresscost + " uploadcost = " + uploadcost + " uploadtimes = " + uploadtimes + " statusCode = " + retcode + " sessionid = " + sessionid);
        }
        BaseStatisContent content = new StatisContent();
        if (filesize >= 0) {
            content.put("filesize", filesize);
        }
        if (compresscost >= 0) {
            content.put("compresscost", compresscost);
        }
        if (uploadcost >= 0) {
            content.put("uploadcost", uploadcost);
        }
        if (uploadtimes >= 0) {
            // The uploadtimes argument goes out under the key "uploadtime".
            content.put("uploadtime", uploadtimes);
        }
        content.put("retcode", retcode);
        //上报当前用户的uid和本次上传的sessionid
        content.put("uid", com.yy.mobile.bizmodel.login.LoginUtil.getCurrentUid());
        content.put("sid", com.yy.mobile.util.StringUtils.safeParseLong(sessionid));
        ICoreManagerBase.getCore(com.garvato.core.statistic.IHiidoStatisticCore.class).sendStatisContent("pulllog", content);
    }
}
