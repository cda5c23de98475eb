/*
 * Builds a UnionRouteWhiteList from the config map by copying the raw "route_white_list" string
 * into it without parsing. When that key is absent, setWhiteList is never called and the list
 * keeps its constructed state.
 */
package com.yy.mobile.ycloud.unionimpl.route;

import com.example.configcenter.DataParser;
import com.example.configcenter.Publess;

import java.util.Map;

public class RouteWhiteList$Parser implements DataParser<UnionRouteWhiteList> {
    @Override
    public UnionRouteWhiteList parse(Map<String, String> map) {
        Publess.gson();
        UnionRouteWhiteList routeWhiteList = new UnionRouteWhiteList();
        String routeWhiteListStr = map.get("route_white_list");
        if (routeWhiteListStr != null) {
            routeWhiteList.setWhiteList(routeWhiteListStr);
        }
        return routeWhiteList;
    }
}
