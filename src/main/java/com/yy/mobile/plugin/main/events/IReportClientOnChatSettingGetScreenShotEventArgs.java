/*
 * Holds one screenshot text string in a public, non-final field, which a listener may read
 * directly or overwrite after construction.
 */
package com.yy.mobile.plugin.main.events;

public class IReportClientOnChatSettingGetScreenShotEventArgs {

    public IReportClientOnChatSettingGetScreenShotEventArgs(String screenShotText) {
        this.screenShotText = screenShotText;
    }

    public String screenShotText;
}
