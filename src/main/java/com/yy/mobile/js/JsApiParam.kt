/*
 * Base for JS call parameters, holding the calling activity weakly.
 */
package com.yy.mobile.js

import android.app.Activity
import java.lang.ref.WeakReference

abstract class JsApiParam {
    var contextHolder: WeakReference<Activity>? = null
}
