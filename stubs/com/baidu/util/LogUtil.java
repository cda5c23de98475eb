// Stand-in for the client-update SDK's LogUtil (outside code).
package com.baidu.util;

import android.content.Context;

public class LogUtil {
    private static final LogUtil INSTANCE = new LogUtil();
    private boolean sysoLog;

    public static LogUtil getInstance(Context context) {
        return INSTANCE;
    }

    public void setSysoLog(boolean enable) {
        sysoLog = enable;
    }
}
