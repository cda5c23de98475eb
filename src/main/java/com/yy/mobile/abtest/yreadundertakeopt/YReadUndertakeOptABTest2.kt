/*
 * Control variant: routes each Uri through the router core with the intent's extras, never
 * intercepts, and restarts unless the Uri says otherwise.
 */
package com.yy.mobile.abtest.yreadundertakeopt

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.yy.mobile.router.CoreFactory
import com.yy.mobile.router.IRouterCore

/**
 * 对照组
 */
class YReadUndertakeOptABTest2 : YReadUndertakeOptABTest() {
    override fun route(url: Uri, intent: Intent, context: Context) {
        // The core may be absent; then route does nothing.
        val serviceRouter: IRouterCore? = CoreFactory.getCore(IRouterCore::class.java)
        if (serviceRouter != null) {
            serviceRouter.navigateToUri(context,url,intent.extras)
        }
    }

    override fun shouldIntercept(first: String?, second: String?): Boolean {
        return false
    }

    override fun getName(): String {
        return "对照组"
    }

    override fun shouldRestart(uri: Uri?): Boolean {
        // A null uri restarts; a missing restartMain defaults to true, so ?restartMain=false or
        // ?restartMain=0 gives false and anything else true.
        return uri == null || uri.getBooleanQueryParameter("restartMain", true)
    }
}
