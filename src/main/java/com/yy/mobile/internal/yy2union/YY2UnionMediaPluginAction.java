/*
 * Reports whether the media plugin is loaded, and loads it through a callback.
 */
package com.yy.mobile.internal.yy2union;

import android.content.Context;

public interface YY2UnionMediaPluginAction {
    boolean isMediaPluginLoaded();

    void loadMediaPlugin(Context context, LoadPluginCallback callback);
}
