/*
 * Single-method callback that takes one value of type T; VideoDoReport uses it to apply work to
 * each tracked entry.
 */
package com.yy.minlib.statistics.videodo;

public interface Action<T> {
    void onAction(T o);
}
