/*
 * Callback pair notified when danmu display is switched on or off.
 */
package com.yy.mobile.ui.basicgunview.newgunpower;

/**
 * 弹幕开关监听
 */
public interface IDanmuSwitchListener {
    void onDanmuSwitchOn();
    void onDanmuSwitchOff();
}
