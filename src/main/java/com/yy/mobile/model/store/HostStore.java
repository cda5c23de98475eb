/*
 * Exposes a shared HostStore INSTANCE whose configureMiddlewares installs the given middlewares,
 * an empty HostState and the HostState reducers.
 */
package com.yy.mobile.model.store;

import com.yy.mobile.model.Middleware;

import java.util.List;

public class HostStore extends AbstractStore<HostState> {

    public final static HostStore INSTANCE = new HostStore();

    /**
     * 子类实现,配置Middleware
     */
    @Override
    public void configureMiddlewares(List<Middleware> list) {

        initializeState(new HostState.Builder().build(), list, HostState.createReducers());
    }
}
