package com.baidu.searchbox.valrelin.yylib.router

import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.yy.mobile.ui.utils.router.IPluginRouteFilter
import com.yy.mobile.unionyylib.yrouter.PluginRoutesMap

/**
 * Finds the plug-in id of a route through PluginRoutesMap: by the route path, else by the URI's authority.
 */
class UnionPluginRouteFilter : IPluginRouteFilter {

    override fun resolvePath(postcard: Postcard?): String? =
        PluginRoutesMap.findGroupByPostcard(postcard) ?: PluginRoutesMap.findGroupByUri(postcard)

    override fun resolveUrl(url: String?): String? {
        val authority = url?.let { Uri.parse(it).authority } ?: return null
        PluginRoutesMap.initRoutes()
        return PluginRoutesMap.authorityGroups.entries.firstOrNull { it.value.contains(authority) }?.key
    }

    override fun resolveGroup(postcard: Postcard?): String? = PluginRoutesMap.findGroupByPostcard(postcard)
}
