// Stand-in for the host's start-up statistics (statistics, outside code): counts starts.
package com.baidu.searchbox;

public class StartupCountStatsController {
    private static int sStarts;

    public static synchronized void init() {
        sStarts++;
    }
}
