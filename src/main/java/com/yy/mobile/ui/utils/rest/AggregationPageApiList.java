/*
 * Registers one navigation handler for the AggregationPage module under the tag Game. When it
 * runs, it passes the incoming URI to ARouter and opens the target from the caller's activity.
 * getList builds a new list with a new handler on each call.
 */
package com.yy.mobile.ui.utils.rest;

import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.mobile.ui.utils.rest.base.INavParam;
import com.yy.mobile.ui.utils.rest.base.IRestApiEx;
import com.yy.mobile.ui.utils.rest.base.IRestApiList;
import com.yy.mobile.ui.utils.rest.base.NavRestApi;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 聚合页入口
 */
public class AggregationPageApiList implements IRestApiList {
    public static final String MODULE_NAME = "AggregationPage";

    private IRestApiEx createAggregationPageApi() {
        return new NavRestApi() {

            @Override
            public void run() {
                // The URI goes to ARouter unchanged, so the route is chosen only from the link
                // itself; param and activity are read through getParam() twice.
                ARouter.getInstance()
                        .build(getParam().uri)
                        .navigation(getParam().activity);
            }
            @Override
            public String getPath() {
                return MODULE_NAME;
            }
            @Override
            public String getTag() {
                return "Game";
            }
        };
    }

    @Override
    public List<IRestApiEx> getList() {
        List<IRestApiEx> apis = new ArrayList<>();
        apis.add(createAggregationPageApi());
        return apis;
    }
}
