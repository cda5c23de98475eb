/*
 * Store contract: dispatch actions, answer typed request actions through two methods that each
 * return a Single, read the current state, and watch state changes as an Observable or through a
 * listener whose subscription is returned as a Disposable.
 */
package com.yy.mobile.model;

import com.yy.mobile.model.store.State;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

public interface Store<TState extends State> {

    <TAction extends Action> void dispatch(TAction action);

    <TAction extends ReqAction<T>, T> Single<T> request(TAction requestAction);

    <TAction extends ReqAction<T>, T> Single<T> requestAsync(TAction requestAction);

    TState getState() ;

    Observable<StateChangedEventArgs<TState>> observeStateChanges() ;

    Disposable subscribe2 (StateChangedListener<TState> listener);
}
