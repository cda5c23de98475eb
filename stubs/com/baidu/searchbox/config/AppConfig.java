// Stand-in for the host runtime (pyramid, outside code): the host's build switches.
package com.baidu.searchbox.config;

public class AppConfig {
    private static boolean sDebug;
    private static boolean sBeta;
    private static boolean sDaily;
    private static boolean sGray;

    public static void init(boolean debug, boolean beta, boolean daily, boolean gray) {
        sDebug = debug;
        sBeta = beta;
        sDaily = daily;
        sGray = gray;
    }
}
