/*
 * Contract for showing a deeplink view on an Activity, optionally loading a URL, and later hiding
 * it or querying whether it shows.
 */
package com.garvato.core.deeplink

import android.app.Activity

interface IDeeplinkViewCore {
    fun show(activity: Activity)
    fun showWithUrl(url: String,activity: Activity)
    fun isShowing():Boolean
    fun attach(activity:Activity)
    fun hide()
}
