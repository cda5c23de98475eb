/*
 * Holds one fromType string set at construction; the public field stays writable afterwards.
 */
package com.yy.mobile.plugin.main.events;

public class AutoFollowFromTypeEvent {
    public String fromType;

    public AutoFollowFromTypeEvent(String fromType) {
        this.fromType = fromType;
    }
}
