/*
 * Pairs a StateAction with a state value; passed to StateChangedListener.onStateChanged, and
 * neither field can be reassigned.
 */
package com.yy.mobile.model;

public class StateChangedEventArgs<TState> {

    public final StateAction action;
    public final TState state;

    public StateChangedEventArgs(StateAction action, TState state) {
        this.action = action;
        this.state = state;
    }
}
