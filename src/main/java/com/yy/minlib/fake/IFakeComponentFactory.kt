package com.yy.minlib.fake

import androidx.fragment.app.Fragment

/**
 * Makes the placeholder room UI shown for a template before its plug-in is loaded.
 */
interface IFakeComponentFactory {
    fun create(ptl: String): Fragment?
}
