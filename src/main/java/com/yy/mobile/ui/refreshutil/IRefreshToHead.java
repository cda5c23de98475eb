/*
 * Contract for a view that can scroll its content back to its start.
 */
package com.yy.mobile.ui.refreshutil;

public interface IRefreshToHead {
    void scrollToHead();
}
