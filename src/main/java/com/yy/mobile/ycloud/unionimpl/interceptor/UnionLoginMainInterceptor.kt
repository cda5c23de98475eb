package com.yy.mobile.ycloud.unionimpl.interceptor

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.login.ILoginPromptCore
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase

class UnionLoginMainInterceptor : IInterceptor {

    override fun init(context: Context) {
        MLog.info(TAG, "init ")
    }

    override fun process(postcard: Postcard?, callback: InterceptorCallback?) {
        // postcard.toString() on a null postcard logs "null" rather than throwing.
        MLog.infoTagged(TAG, "isLogined :%s postcard:%s", LoginUtil.isLogined(), postcard.toString())
        // Login state is read again here, so it may differ from the value just logged.
        if (LoginUtil.isLogined() && postcard?.path == loginMainPath) {
            // Logged-in users are not routed to the login main page.
            callback?.onInterrupt(RuntimeException("Already logged in"))
            return
        } else if (!LoginUtil.isLogined() && postcard?.path == loginMainPath) {
            // Not logged in: show the login prompt instead of the login main page.
            ICoreManagerBase.getCore(ILoginPromptCore::class.java)?.showLoginPrompt(YYActivityManager.INSTANCE.currentActivity)
            callback?.onInterrupt(RuntimeException("Login prompt shown"))
        } else {
            // Only paths other than the login main page reach onContinue; that page's route is
            // interrupted above.
            callback?.onContinue(postcard)
        }
    }

    /**
     * Compared by exact string equality with postcard.path.
     */
    private val loginMainPath = "/Login/Main"

    companion object {
        const val TAG = "UnionLoginMainInterceptor"
    }
}
