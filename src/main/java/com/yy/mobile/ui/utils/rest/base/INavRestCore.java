/*
 * Lets callers register REST API handlers one at a time or as a list.
 */
package com.yy.mobile.ui.utils.rest.base;

import java.util.List;

public interface INavRestCore {

    /**
     * 添加自定义RestApi
     */
    void addApi(IRestApiEx restApi);

    void addApis(List<IRestApiEx> apis);
}
