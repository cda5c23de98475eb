/*
 * Module names are recorded in a list that ignores repeats. The implementation is created lazily
 * on first use and is then fed every recorded module before it is published, so a module
 * registered before that point is loaded late rather than lost. A module registered afterwards is
 * loaded into the live implementation at once. Config JSON, layer requests and change listeners go
 * straight to the A/B client; context and enabled are only stored here.
 */
package com.duowan.mobile.main.kinds

import android.content.Context
import com.duowan.mobile.main.kinds.wrapper.KindWrapper
import com.yy.abtest.IConfigChangedCallback
import com.yy.abtest.IGetLayerConfigCallback
import com.yy.abtest.YYABTestSDK
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Entry of the A/B experiments: `Kinds.of(X::class.java)` gives the variant of experiment X that
 * the A/B client assigned, through the wrappers the modules' KindMapSyringe tables register.
 */
object Kinds {
    private const val TAG = "Kinds"
    private const val DEFAULT_TIMEOUT = 3000L

    /**
     * Volatile so the unlocked read in impl() sees an instance whose modules are already loaded.
     */
    @Volatile
    private var impl: KindsImpl? = null
    private val modules = CopyOnWriteArrayList<String>()
    private var context: Context? = null
    private var enabled = false

    internal fun init(storage: KindStorage, factory: KindsFactory) {
        synchronized(this) {
            val created = KindsImpl(storage, factory)
            // Modules are loaded before impl is assigned, so no reader sees a half-loaded
            // instance.
            modules.forEach { created.loadModule(it) }
            impl = created
        }
    }

    @JvmStatic
    fun init(context: Context) {
        // The application context is kept when there is one, so an Activity passed in is not
        // retained.
        this.context = context.applicationContext ?: context
    }

    @JvmStatic
    fun isInitialized(): Boolean = impl != null

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    @JvmStatic
    fun registerModuleArray(moduleNames: Array<out String>) {
        registerModuleList(moduleNames.toList())
    }

    @JvmStatic
    fun registerModuleList(moduleNames: List<String>) {
        synchronized(this) {
            for (name in moduleNames) {
                // addIfAbsent makes each name load at most once. While impl is null the name is
                // only recorded, and the log then shows loaded=null.
                if (modules.addIfAbsent(name)) {
                    val loaded = impl?.loadModule(name)
                    Logger.i(TAG, "registerModule $name loaded=$loaded")
                }
            }
        }
    }

    internal fun ensureInitialized() {
        impl()
    }

    /**
     * This is double-checked locking. The unlocked read is the fast path, and the repeated check
     * under the lock makes two first callers build only one instance with default storage and
     * factory.
     */
    private fun impl(): KindsImpl = impl ?: synchronized(this) {
        impl ?: run {
            init(ABStorage(), KindsFactory())
            // The JVM monitor is reentrant, so init runs inside this same lock and has just set
            // impl; the !! cannot fail.
            impl!!
        }
    }

    @JvmStatic
    fun <T : Kind> of(clz: Class<T>): T = impl().getKind(clz)

    @JvmStatic
    fun <T : Kind> get(clz: Class<T>): T = of(clz)

    @JvmStatic
    fun <T : Kind> getKind(clz: Class<T>): T = of(clz)

    @JvmStatic
    fun getKindWrapper(clz: Class<out Kind>): KindWrapper<*, *>? = try {
        impl().getWrapper(clz)
    } catch (e: RuntimeException) {
        Logger.e(TAG, "no wrapper of ${clz.name}", e)
        null
    }

    @JvmStatic
    fun getKindWrappers(): List<KindWrapper<*, *>> = impl().getAllWrappers()

    /** The layer config of an experiment key; empty when the client has none. */
    @JvmStatic
    fun getConfigJson(key: String): JSONObject = YYABTestSDK.getClient().getLayerJson(key) ?: JSONObject()

    /**
     * A key with no layer config gives the text {}.
     */
    @JvmStatic
    fun getJson(key: String): String = getConfigJson(key).toString()

    @JvmStatic
    @JvmOverloads
    fun getLayerConfig(key: String, callback: IGetLayerConfigCallback, timeout: Long = DEFAULT_TIMEOUT) {
        YYABTestSDK.getClient().getLayerConfig(key, callback, timeout)
    }

    @JvmStatic
    fun addConfigChangedListener(key: String, callback: IConfigChangedCallback?) {
        YYABTestSDK.getClient().setConfigChangedCallback(key, callback)
    }

    /** The client's addConfigChangedCallback removes a callback from the key that holds it. */
    @JvmStatic
    fun removeConfigChangedListener(callback: IConfigChangedCallback?) {
        YYABTestSDK.getClient().addConfigChangedCallback(callback)
    }
}
