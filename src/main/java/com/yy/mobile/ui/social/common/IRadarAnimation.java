/*
 * Contract for a radar animation that starts, stops, releases and reveals its rings.
 */
package com.yy.mobile.ui.social.common;

public interface IRadarAnimation {

    void start();

    void stop();

    boolean isRunning();

    void release();

    void showRadars();
}
