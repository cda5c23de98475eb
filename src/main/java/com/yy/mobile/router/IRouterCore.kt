/*
 * Declares navigation by Uri or path, optionally carrying a Bundle, plus inject2, which RouterImpl
 * forwards to ARouter injection.
 */
package com.yy.mobile.router

import android.content.Context
import android.net.Uri
import android.os.Bundle

interface IRouterCore {
    fun navigateToUri(context: Context, uri: Uri?, bundle: Bundle?)
    fun navigateToPath(context: Context, path: String?)
    fun navigateToPathWithBundle(context: Context, path: String?, bundle: Bundle?)
    fun inject2(thiz: Any)
}
