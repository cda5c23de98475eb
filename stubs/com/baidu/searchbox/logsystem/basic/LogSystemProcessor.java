// Stand-in for the host crash-log system Loki (statistics and crash report, outside code).
package com.baidu.searchbox.logsystem.basic;

import com.baidu.searchbox.logsystem.basic.upload.BaseUploaderStrategy;
import com.baidu.searchbox.logsystem.logsys.eventscene.handler.DeviceEventSceneHandler;

import java.util.List;

public class LogSystemProcessor {
    public final DeviceEventSceneHandler mDeviceHandler;
    public final List<BaseUploaderStrategy> mUploaders;

    public LogSystemProcessor(DeviceEventSceneHandler deviceHandler, List<BaseUploaderStrategy> uploaders) {
        mDeviceHandler = deviceHandler;
        mUploaders = uploaders;
    }
}
