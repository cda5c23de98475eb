/*
 * Contract that computes a new state from a state action and the previous state, and reports its
 * action class.
 */
package com.yy.mobile.model;

public interface Reducer<TState, TAction extends StateAction> {

    Class<TAction> getActionClass();

    TState reduce(TAction stateAction, TState state);
}
