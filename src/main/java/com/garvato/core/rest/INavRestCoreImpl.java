/*
 * Core entry point for navigation REST APIs. The constructor hands the NavRestHandler singleton to
 * PluginRouteFactory as its nav handler. addApi and addApis forward registrations to that same
 * singleton, so registration and routing share one handler table.
 */
package com.garvato.core.rest;

import com.yy.mobile.ui.utils.rest.base.INavRestCore;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.router.PluginRouteFactory;
import com.garvato.core.AbstractBaseCore;
import com.garvato.core.rest.handler.NavRestHandler;

import java.util.List;

public class INavRestCoreImpl extends AbstractBaseCore implements INavRestCore {
    public static final String TAG = "INavRestCoreImpl";
    public final Object lock = new Object();
    public INavRestCoreImpl(){
        PluginRouteFactory.INSTANCE.setNavHandler(NavRestHandler.getInstance()); // 将handler交给PluginRouteFactory
    }

    @Override
    public void addApi(IRestApiEx api) {
        NavRestHandler.getInstance().handleApi(api);
    }

    @Override
    public void addApis(List<IRestApiEx> apis) {
        NavRestHandler.getInstance().handleApis(apis);
    }
}
