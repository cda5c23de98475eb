/*
 * Generic mutable holder for one value of type T, set at construction.
 */
package com.yy.mobile.plugin.main.events;

public class IBaike_EventArgs<T> {

    public T value;

    public IBaike_EventArgs(T value) {
        this.value = value;
    }

}
