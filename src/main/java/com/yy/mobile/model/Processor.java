/*
 * Contract that turns one request action into its typed result, and reports which action class it
 * serves.
 */
package com.yy.mobile.model;

public interface Processor<TAction extends ReqAction<T>, T> {

    Class<TAction> getActionClass();

    T process(TAction requestAction);
}
