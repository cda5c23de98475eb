package com.yy.mobile.ui.utils.rest.base;

import java.util.List;

/**
 * A group of REST apis registered together with INavRestCore.addApis.
 */
public interface IRestApiList {

    List<IRestApiEx> getList();
}
