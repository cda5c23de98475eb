/*
 * Resolves an ARouter postcard's path and group, or rewrites a plain URL string.
 */
package com.yy.mobile.ui.utils.router;

import com.alibaba.android.arouter.facade.Postcard;

public interface IPluginRouteFilter {

    String resolvePath(Postcard postcard);

    String resolveUrl(String url);

    String resolveGroup(Postcard postcard);
}
