/*
 * Initialises the A/B-test SDK and the Kinds framework for an app. apply fills in a default
 * Android logger, copies the settings to the config, then calls client.init with the context, app
 * key and app id. build sets up Kinds storage and context. When isProxy is set, both steps try
 * optional classes by reflection and fall back to plain behaviour if those classes are absent. The
 * default logger is installed only in apply, so build logs nothing if it runs first with no
 * logger.
 */
package com.duowan.mobile.main.kinds.builder

import android.content.Context
import android.util.Log
import com.duowan.mobile.main.kinds.ABStorage
import com.duowan.mobile.main.kinds.ILogger
import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.Kinds
import com.duowan.mobile.main.kinds.KindsFactory
import com.yy.abtest.YYABTestSDK

class KindsInitBuilder(private val context: Context, private val appKey: String, private val appId: String) :
        BaseConfigBuilder() {
    companion object {
        const val TAG = "KindsInitBuilder"
    }

    override fun apply() {
        if (logger == null) {
            // Ensures applyConfig sees a logger, so SDK logs and Logger.logger go to
            // android.util.Log by default.
            withLogger(Logger())
        }
        applyConfig()
        val client = YYABTestSDK.getClient()
        client.init(context, appKey, appId)
        if (isProxy) {
            try {
                val holder = Class.forName("com.duowan.kindsActivity.proxy.YYABTestClientProxyHelper")
                val method = holder.getMethod("proxyABTestClientInstance", Context::class.java)
                logger?.i("KindsInitBuilder", "proxy open")
                // Invoking with a null receiver requires proxyABTestClientInstance to be static;
                // any failure, including the class being absent, is only logged.
                method.invoke(null, context)
            } catch (e: Exception) {
                logger?.logException(TAG, e)
            }
        }
    }

    override fun build(): BaseConfigBuilder {
        logger?.i("KindsInitBuilder", "apply isProxy:$isProxy")
        // With isProxy, the storage is a SettingActivityStorage wrapping a new ABStorage, built
        // through its (Context, KindStorage) constructor; otherwise, or if that class cannot be
        // loaded or built, plain ABStorage is used.
        val kindStorage: KindStorage = if (isProxy) {
            try {
                val innerClass = Class.forName("com.duowan.kindsActivity.SettingActivityStorage")
                val para = arrayOf(Context::class.java, KindStorage::class.java)
                val constructor = innerClass.getConstructor(*para)
                constructor.newInstance(context, ABStorage()) as KindStorage
            } catch (e: Exception) {
                logger?.i("KindsInitBuilder", "this project don't compile kinds-activity")
                ABStorage()
            }
        } else {
            ABStorage()
        }
        // Storage and factory are registered before the context is passed to Kinds.
        Kinds.init(kindStorage, KindsFactory())
        Kinds.init(context)
        return this
    }

    class Logger : ILogger {
        override fun v(tag: String, msg: String?) {
            Log.v(tag, msg)
        }

        override fun d(tag: String, msg: String?) {
            Log.d(tag, msg)
        }

        override fun i(tag: String, msg: String?) {
            Log.i(tag, msg)
        }

        override fun w(tag: String, msg: String?) {
            Log.w(tag, msg)
        }

        override fun e(tag: String, msg: String?) {
            Log.e(tag, msg)
        }

        override fun e(tag: String, msg: String?, t: Throwable) {
            Log.e(tag, msg, t)
        }

        /**
         * Logs with an empty message, so only the throwable's details appear.
         */
        override fun logException(tag: String, t: Throwable) {
            Log.e(tag, "", t)
        }
    }
}
