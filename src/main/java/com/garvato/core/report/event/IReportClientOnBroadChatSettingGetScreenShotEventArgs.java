/*
 * Carries a URL and a file path together as one event payload; the constructor sets both public
 * fields.
 */
package com.garvato.core.report.event;

public class IReportClientOnBroadChatSettingGetScreenShotEventArgs {
    public String url;
    public String path;

    public IReportClientOnBroadChatSettingGetScreenShotEventArgs(String url, String path) {
        this.url = url;
        this.path = path;
    }
}
