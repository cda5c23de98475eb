// Stand-in for the host crash-log system Loki (statistics and crash report, outside code).
package com.baidu.searchbox.logsystem.util;

import org.json.JSONObject;

public class AppExtraUtil {
    public interface AppExtraCall {
        JSONObject getAppExtraInfo();
    }
}
