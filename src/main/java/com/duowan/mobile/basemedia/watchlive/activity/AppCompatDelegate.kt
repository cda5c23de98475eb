/*
 * Declares a generic view lookup by id whose result may be null.
 */
package com.duowan.mobile.basemedia.watchlive.activity

import android.view.View

interface AppCompatDelegate {
    fun <T : View> findViewById(id: Int): T?
}
