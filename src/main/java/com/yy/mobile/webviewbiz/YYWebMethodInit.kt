/*
 * Exposes a static inject entry that passes its companion object to JsManager.inject.
 */
package com.yy.mobile.webviewbiz

import com.duowan.mobile.jsannotation.PluginInit
import com.yy.mobile.js.JsManager

/**
 * init js method
 */
@PluginInit
class YYWebMethodInit {
    companion object {
        fun inject() {
            JsManager.inject(this);
        }
    }
}
