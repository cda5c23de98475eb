/*
 * Routed entry point for the main login page. It logs the bundle and passes the uri, context and
 * bundle, unchanged and possibly null, to the registered ILoginUnionCore's handleLoginUri.
 */
package com.yy.mobile.login.service

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.alibaba.android.arouter.facade.service.BusinessService
import com.yy.mobile.factoryapi.ILoginUnionCore
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase

@RouteDoc(
    desc = "登录页拦截路由跳转",
    eg = "garvato://Login/Main",
    minVer = "7.49.10"
)
class LoginPageOptService : BusinessService {

    companion object {
        const val TAG = "LoginPageOptService"
    }

    override fun run(uri: Uri?, context: Context?, bundle: Bundle?) {
        MLog.info(TAG, "newBundle:$bundle")
        val service =
            ICoreManagerBase.getCore(ILoginUnionCore::class.java)
        service.handleLoginUri(uri, context, bundle)
    }

    /**
     * Nothing is set up here; all the work happens on each call to run.
     */
    override fun init(context: Context?) {

    }

}
