/*
 * Holds the ready flag, which starts true and which reset restores to true.
 */
package com.yy.mobile.plugin.livebasebiz.lianmai;

public class BaseLianMaiInfo {
    /**
     * 对端有没有拉过流
     */
    public boolean ready = true;

    public void reset() {
        ready = true;
    }
}
