/*
 * Reads the remote layer config "yy_udb_737_antiplug" and caches, in companion-object state,
 * whether its "action" field equals 1. isAntiPlugAbTest answers at once from that cache when any
 * earlier fetch has called back. Otherwise it returns a Single that starts a fetch on subscription
 * and emits the parsed result. The fetch without an emitter only fills the cache, so calling it
 * early lets later isAntiPlugAbTest calls skip the network round trip.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.abtest

import com.duowan.mobile.main.kinds.Kinds
import com.yy.abtest.IGetLayerConfigCallback
import com.yy.mobile.util.log.MLog
import io.reactivex.Single
import io.reactivex.SingleEmitter
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class UdbAntiPlugAbTest {

    companion object {

        private const val TAG = "UdbAntiPlugAbTest"
        /**
         * Set to true by any callback, including one with an error code and a null json, so a
         * failed fetch is cached as false and is not retried.
         */
        private var fetched = false
        private var antiPlugAbTest = false


        @JvmStatic
        fun fetchAntiPlugAbTest(emitter: SingleEmitter<Boolean>) {
            Kinds.getLayerConfig("yy_udb_737_antiplug", object : IGetLayerConfigCallback {
                override fun onCallback(jsonobject: JSONObject?, errorCode: Int) {
                    MLog.info(
                        TAG,
                        "yy_udb_737_antiplug value: $jsonobject, error: $errorCode"
                    )
                    // A null json or a missing "action" key yields -1, so the cached flag is true
                    // only for action 1. For example, action 0 gives false, and so does an error
                    // with a null json.
                    fetched = true
                    // action 为 0 不灰名单
                    // action 为 1 灰名单
                    antiPlugAbTest = jsonobject?.optInt("action", -1) == 1
                    // This is the only place the Single created in isAntiPlugAbTest completes, so
                    // it waits until getLayerConfig invokes this callback.
                    emitter.onSuccess(antiPlugAbTest)
                }
            }, 1000L)
        }


        @JvmStatic
        fun fetchAntiPlugAbTest() {
            Kinds.getLayerConfig("yy_udb_737_antiplug", object : IGetLayerConfigCallback {
                override fun onCallback(jsonobject: JSONObject?, errorCode: Int) {
                    MLog.info(
                        TAG,
                        "yy_udb_737_antiplug value: $jsonobject, error: $errorCode"
                    )
                    fetched = true
                    // action 为 0 不灰名单
                    // action 为 1 灰名单
                    antiPlugAbTest = jsonobject?.optInt("action", -1) == 1
                }
            }, 1000L)
        }


        @JvmStatic
        fun isAntiPlugAbTest() : Single<Boolean> {
            // The flags are plain fields with no locking. Until a callback has run, each call
            // builds a Single that issues its own getLayerConfig request when subscribed.
            return if (fetched) {
                Single.just(antiPlugAbTest)
            } else {
                Single.create {
                    fetchAntiPlugAbTest(it)
                }
            }
        }
    }

}
