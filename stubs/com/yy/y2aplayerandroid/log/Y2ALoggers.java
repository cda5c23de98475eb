// Stand-in for the Y2A animation player SDK's log hub: holds the loggers the player writes to.
package com.yy.y2aplayerandroid.log;

public class Y2ALoggers {
    private static volatile IY2ALoggers loggers;

    public static void setLoggers(IY2ALoggers value) {
        loggers = value;
    }
}
