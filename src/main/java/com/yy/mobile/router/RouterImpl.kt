/*
 * Implements IRouterCore by delegating every call to the ARouter singleton: it builds a postcard
 * from the Uri or path, attaches the Bundle where one is given, and navigates using the supplied
 * context.
 */
package com.yy.mobile.router

import android.content.Context
import android.net.Uri
import android.os.Bundle

import com.alibaba.android.arouter.launcher.ARouter

class RouterImpl : IRouterCore {
    override fun inject2(thiz: Any) {
        ARouter.getInstance().inject(thiz)
    }

    override fun navigateToUri(context: Context, uri: Uri?, bundle: Bundle?) {
        ARouter.getInstance().build(uri)
            .with(bundle)
            .navigation(context)
    }

    override fun navigateToPath(context: Context, path: String?) {
        ARouter.getInstance().build(path).navigation(context)
    }

    override fun navigateToPathWithBundle(context: Context, path: String?, bundle: Bundle?) {
        ARouter.getInstance().build(path).with(bundle).navigation(context)
    }

}
