/*
 * Source of a device identifier: init prepares it, getGuid returns the current value.
 */
package com.yy.mobile.guid;

public interface IGuid {
    String getGuid();

    void init();
}
