/*
 * Exposes the JavaScript module union, which has no methods of its own. Each call looks up the
 * union method table in the plugin core and runs the named method, passing the activity if it is
 * still alive. The activity is held weakly so the module does not keep it in memory, and release
 * clears that reference.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule

import android.app.Activity
import com.duowan.mobile.jsannotation.JsModule
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.javascript.apiModule.IApiModule.IJSCallback
import com.yy.mobile.util.log.MLog
import com.garvato.core.ICoreManagerBase
import com.garvato.core.jscallmethod.IJsMethodPluginCore
import java.lang.ref.WeakReference

@JsModule(UnionModule.MODULE_NAME)
class UnionModule(context: Activity?): IApiModule {

    private var activityRef: WeakReference<Activity>? = null


    init {
        activityRef = context?.let { WeakReference(it) }
    }

    companion object{
        const val TAG = "UnionModule"
        const val MODULE_NAME = "union"
    }
    override fun invoke(
        method: String?,
        param: String?,
        callback: IJSCallback?
    ): IApiModule.JsInvokeResult {
        val ret = IApiModule.JsInvokeResult()
        MLog.info(TAG,"[invoke] method:$method, param:$param")
        val methods = ICoreManagerBase.getCore(IJsMethodPluginCore::class.java).getModuleApiMethods(
            MODULE_NAME)
        var value: String? = null
        // An unknown name or a missing table leaves handled false and result null.
        if(methods != null && (method in methods)) {
            value = methods[method]?.invoke(param, callback, activityRef?.get())
            ret.handled = true
        }
        ret.result = value
        return ret
    }

    override fun release() {
        activityRef?.clear()
    }

    override fun moduleName(): String {
        return MODULE_NAME
    }
}
