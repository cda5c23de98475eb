/*
 * Provides one shared home page store whose setup passes a state, the given middlewares and a
 * fresh reducer list from HomePageState to initializeState.
 */
package com.yy.mobile.plugin.homeapi.store;

import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.store.AbstractStore;

import java.util.List;

public class HomePageStore extends AbstractStore<HomePageState> {

  public static final HomePageStore INSTANCE = new HomePageStore();

  @Override
  public void configureMiddlewares(final List<Middleware> middlewares) {
    // An empty Builder gives every field false, 0 or null.
    final HomePageState defaultState = new HomePageState.Builder().build();
    initializeState(defaultState, middlewares, HomePageState.createReducers());
  }

  /**
   * Same steps as configureMiddlewares, but it starts from the caller's state instead of the
   * default one.
   */
  public void dispatchState(final HomePageState state, final List<Middleware> middlewares) {
    initializeState(state, middlewares, HomePageState.createReducers());
  }
}
