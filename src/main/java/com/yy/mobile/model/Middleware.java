/*
 * Contract for a component that checks whether it handles an action, then maps it to a stream of
 * state actions.
 */
package com.yy.mobile.model;

import io.reactivex.Observable;

public interface Middleware {

    boolean canHandle(Action action);

    Observable<? extends StateAction> applyAction(Action action) ;
}
