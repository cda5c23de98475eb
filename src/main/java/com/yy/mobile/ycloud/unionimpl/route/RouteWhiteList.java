/*
 * Declares the "RouteWhiteList" config entry under business code "base-union". It pairs
 * RouteWhiteList$Parser, which fills a UnionRouteWhiteList from fetched values, with a fresh
 * UnionRouteWhiteList as the default value.
 */
package com.yy.mobile.ycloud.unionimpl.route;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class RouteWhiteList extends BaseConfig<UnionRouteWhiteList> {
    @Override
    public DataParser<UnionRouteWhiteList> dataParser() {
        return new RouteWhiteList$Parser();
    }

    @Override
    public UnionRouteWhiteList defaultValue() {
        return new UnionRouteWhiteList();
    }

    @Override
    public String getBssCode() {
        return "base-union";
    }

    @Override
    public String getName() {
        return "RouteWhiteList";
    }
}
