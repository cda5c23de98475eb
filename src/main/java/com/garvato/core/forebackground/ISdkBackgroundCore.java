/*
 * Contract for switching the SDK-side app state between foreground and background.
 */
package com.garvato.core.forebackground;

public interface ISdkBackgroundCore {

    /**
     * 切前台
     */
    void changeToForeground();

    /**
     * 切后台
     */
    void changeToBackground();

}
