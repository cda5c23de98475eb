/*
 * Registers and unregisters listeners for foreground/background switches.
 */
package com.duowan.mobile.basemedia.api.forebackground;

public interface IForeBackGroundHandler {
    void addStatusListener(ForeBackStatusListener listener);

    void removeStatusListener(ForeBackStatusListener listener);
}
