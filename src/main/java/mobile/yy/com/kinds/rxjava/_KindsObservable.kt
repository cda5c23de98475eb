/*
 * Wraps the Kinds config callbacks in RxJava types. kindSingle requests the layer config for the
 * class's storage key once, then emits Kinds.getKind(clz) when the callback fires. kindObservable
 * registers a change listener and emits a fresh Kind on each change. It removes that listener when
 * the subscription is disposed.
 */
package mobile.yy.com.kinds.rxjava

import com.duowan.mobile.main.kinds.ABStorageCache
import com.duowan.mobile.main.kinds.Kind
import com.duowan.mobile.main.kinds.Kinds
import com.duowan.mobile.main.kinds.Logger
import com.yy.abtest.IConfigChangedCallback
import com.yy.abtest.IGetLayerConfigCallback
import io.reactivex.Observable
import io.reactivex.Single
import org.json.JSONObject

internal object _KindsObservable {
    /**
     * 创建一个 [Single]
     */
    fun <T : Kind> kindSingle(clz: Class<T>, timeout: Long) = Single.create<T> { emitter ->
        val key = Kinds.getKindWrapper(clz)?.storageKey()
        // A class with no wrapper or storage key fails at once with a bare RuntimeException, and
        // no request is made.
        if (key == null) {
            emitter.onError(RuntimeException())
            return@create
        }
        Kinds.getLayerConfig(key, object : IGetLayerConfigCallback {
            override fun onCallback(json: JSONObject, errorCode: Int) {
                Logger.i("Kinds", "[ofFlow] json = $json, errorCode = $errorCode")
                // The error code is only logged, so the Single succeeds with whatever
                // Kinds.getKind returns, even after a failed fetch.
                emitter.onSuccess(Kinds.getKind(clz))
            }
        }, timeout)
    }

    /**
     * 创建一个 [Observable]
     */
    fun <T : Kind> kindObservable(clz: Class<T>) = Observable.defer<T> { object {
        /**
         * The holder is created inside defer, so each subscription gets its own callback slot.
         * doOnDispose then removes exactly the listener that subscription added.
         */
        var callback: IConfigChangedCallback? = null
    }.run {
        Observable.create<T> { emitter ->
            val key = Kinds.getKindWrapper(clz)?.storageKey()
            if (key == null) {
                emitter.onError(RuntimeException())
                return@create
            }
            callback = object : IConfigChangedCallback {
                override fun onCallback(jsonObject: JSONObject?, errorCode: Int) {
                    // Clears this key's entry in ABStorageCache.intCache before getKind runs on
                    // each change.
                    ABStorageCache.intCache.remove(key)
                    Logger.i("Kinds", "[ofFlow] json = $jsonObject, errorCode = $errorCode")
                    emitter.onNext(Kinds.getKind(clz))
                }
            }
            Kinds.addConfigChangedListener(key, callback)
        }.doOnDispose {
            // If the key lookup failed, callback is still null here when
            // removeConfigChangedListener is called.
            Kinds.removeConfigChangedListener(callback)
        }
    } }
}
