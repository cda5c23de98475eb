// Stand-in for the host crash-log system Loki (statistics and crash report, outside code): the report upload server is not here; reports stay on the device.
package com.baidu.searchbox.logsystem.basic.upload;

public class LogSystemUploaderStrategy extends BaseUploaderStrategy {
    public final boolean mUploadContent;
    public final boolean mUploadAttachment;

    public LogSystemUploaderStrategy(boolean uploadContent, boolean uploadAttachment) {
        mUploadContent = uploadContent;
        mUploadAttachment = uploadAttachment;
    }
}
