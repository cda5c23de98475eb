/*
 * Callback that receives a StateAction and its state together as one StateChangedEventArgs.
 */
package com.yy.mobile.model;

public interface StateChangedListener<TState> {

    void onStateChanged(StateChangedEventArgs<TState> args);
}
