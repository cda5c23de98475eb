/*
 * Static entry point that records the app id and hands out init and config builders. It forwards
 * module registration and initialisation to Kinds and holds process-wide settings such as the
 * serialization service and the enabled flag. It can also open optional setting screens by class
 * name and replace the logger that Logger forwards to.
 */
package com.duowan.mobile.main.kinds

import android.content.Context
import android.content.Intent
import com.duowan.mobile.main.kinds.builder.KindsConfigBuilder
import com.duowan.mobile.main.kinds.builder.KindsInitBuilder

object KindsManager {

    private const val TAG = "KindsManager"
    var appId: String = ""
        private set

    @JvmStatic
    fun init(context: Context, appKey: String, appId: String): KindsInitBuilder {
        // The app id is stored before the builder is returned, so appId can be read as soon as
        // init has been called.
        this.appId = appId
        return KindsInitBuilder(context, appKey, appId)
    }

    @JvmStatic
    fun newConfigBuilder(): KindsConfigBuilder {
        return KindsConfigBuilder()
    }

    @JvmStatic
    internal var serializationService: SerializationService? = null

    /**
     * isEnabled reports this flag, and it starts as true.
     */
    internal var enabled = true

    @JvmStatic
    fun registerModuleArray(moduleNames: Array<out String>) {
        Kinds.registerModuleArray(moduleNames)
    }

    @JvmStatic
    fun registerModuleList(moduleNames: List<String>) {
        Kinds.registerModuleList(moduleNames)
    }

    fun startNewSettingActivity(context: Context) {
        try {
            // The activity is looked up by name at run time, so this module does not need the
            // activity library to compile; if the class is absent, the ClassNotFoundException is
            // only logged.
            val activity = Class.forName("com.duowan.kindsActivity.NewSettingFeatureActivity")
            context.startActivity(Intent(context, activity))
        } catch (e: ClassNotFoundException) {
            Logger.e(TAG, "this project don't compile kinds-activity")
        }
    }

    fun startSettingActivity(context: Context) {
        try {
            val activity = Class.forName("com.duowan.kindsActivity.SettingFeatureActivity")
            context.startActivity(Intent(context, activity))
        } catch (e: ClassNotFoundException) {
            Logger.e(TAG, "this project don't compile kinds-activity")
        }
    }

    /**
     * us{@see getConfigBuilder} instead {@see setLogger}
     */
    @Deprecated("us{@see getConfigBuilder} instead {@see setLogger}")
    @JvmStatic
    fun setLogger(logger: ILogger) {
        // This wraps the given logger and installs the wrapper on Logger, so all later logging
        // from the library goes to it call by call.
        Logger.logger = object : ILogger{
            override fun d(tag: String, s: String?) {
                logger.d(tag, s)
            }

            override fun e(tag: String, s: String?) {
                logger.e(tag, s)
            }

            override fun i(tag: String, s: String?) {
                logger.i(tag, s)
            }

            override fun v(tag: String, s: String?) {
                logger.v(tag, s)
            }

            override fun w(tag: String, s: String?) {
                logger.w(tag, s)
            }

            override fun e(tag: String, s: String?, t: Throwable) {
                logger.e(tag, s, t)
            }

            override fun logException(tag: String, t: Throwable) {
                logger.logException(tag, t)
            }
        }
    }

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    /** Sets Kinds up with the A/B client storage if the start has not built it yet. */
    @JvmStatic
    fun ensureInitialized() {
        Kinds.ensureInitialized()
    }

    @JvmStatic
    fun reset() {
    }
}
