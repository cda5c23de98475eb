package com.yy.mobile.model;

/**
 * An action that reducers turn into a new state; other actions go through the middlewares.
 */
public interface StateAction extends Action {
}
