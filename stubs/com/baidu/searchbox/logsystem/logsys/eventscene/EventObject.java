// Stand-in for the host crash-log system Loki (statistics and crash report, outside code): one crash event.
package com.baidu.searchbox.logsystem.logsys.eventscene;

import com.baidu.searchbox.logsystem.logsys.LogType;

public class EventObject {
    public final LogType mEventType;
    public final String mEventLog;

    public EventObject(LogType type, String log) {
        mEventType = type;
        mEventLog = log;
    }
}
