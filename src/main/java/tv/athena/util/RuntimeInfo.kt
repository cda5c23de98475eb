/*
 * A process-wide singleton filled at startup through chained setters, for example
 * RuntimeInfo.appContext(ctx).packageName(name). Each setter returns the object itself. Other code
 * reads the fields directly or through the static getter.
 */
package tv.athena.util

import android.content.Context

/** What the process runs as; the start fills it through the chained setters. */
object RuntimeInfo {
    @JvmStatic
    lateinit var sAppContext: Context

    /**
     * Stays "" until packageName is called.
     */
    @JvmField
    var sPackageName: String = ""

    @JvmField
    var sProcessName: String = ""

    @JvmField
    var sIsDebuggable: Boolean = false

    @JvmField
    var sIsMainProcess: Boolean = false

    fun appContext(context: Context): RuntimeInfo {
        sAppContext = context
        return this
    }

    fun packageName(name: String): RuntimeInfo {
        sPackageName = name
        return this
    }

    fun processName(name: String): RuntimeInfo {
        sProcessName = name
        return this
    }

    fun isDebuggable(debuggable: Boolean): RuntimeInfo {
        sIsDebuggable = debuggable
        return this
    }

    fun isMainProcess(mainProcess: Boolean): RuntimeInfo {
        sIsMainProcess = mainProcess
        return this
    }
}
