/*
 * Exposes one JS API method. Its invocation replies at once with the current uid and contribution
 * value, then keeps the caller's callback so native code can later push values to it through
 * triggerCallback. A new registration replaces any earlier callback for the same method name. A
 * strong map and a weak map both hold the latest pair, and triggerCallback reads only the weak
 * one.
 */
package com.yy.mobile.livebizwrapper.js

import android.content.Context

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.contribution.IContributionCore
import com.yy.mobile.util.javascript.ResultData
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.json.JsonParser
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory

import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Keeps JS callbacks registered by method name so they can be triggered later.
 */
object JsPermanentlyCBManager {
    private var REGISTER_CONTRIBUTION_CB_NAME = "registerContributionCB"

    private var TAG = "JsPermanentlyCBManager"

    /**
     * Keyed by JS method name. The latest pair per name is also held in REGISTERED_PAIRS, and
     * triggerCallback treats a cleared reference as missing.
     */
    private val REGISTERED_CALLBACKS = HashMap<String, WeakReference<Pair<String, IApiModule.IJSCallback>>>()

    /**
     * Holds the latest registered pair per method name so its weak reference stays set.
     */
    private val REGISTERED_PAIRS = HashMap<String, Pair<String, IApiModule.IJSCallback>>()

    /**
     * Builds a new map on each read, holding one method keyed by its own name.
     */
    val jsMethods: Map<String, IApiModule.IApiMethod>
        get() {
            val map = LinkedHashMap<String, IApiModule.IApiMethod>()
            putRegisterMethod(map, REGISTER_CONTRIBUTION_CB_NAME)
            return map
        }

    val contributionMethodName: String
        get() = REGISTER_CONTRIBUTION_CB_NAME


    fun triggerCallback(methodName: String, value: String) {
        MLog.debug(TAG, "trigger $methodName with $value")
        val callbackPair = REGISTERED_CALLBACKS[methodName]
        if (callbackPair == null) {
            MLog.info(TAG, "$methodName 's callback don't exist")
            return
        }
        val registerPair = callbackPair.get()
        if (registerPair == null) {
            MLog.info(TAG, "$methodName 's callback have been recycled")
            return
        }
        // Passes value as given; unlike the registration reply, no quotes are added here.
        registerPair.second.invokeCallback(value)
    }

    private fun putRegisterMethod(map: MutableMap<String, IApiModule.IApiMethod>, key: String) {
        map[key] = object : IApiModule.IApiMethod {
            override fun methodName(): String {
                return key
            }

            override fun invoke(param: String, callback: IApiModule.IJSCallback, activity: Context): String? {
                MLog.debug(TAG, " register " + key + ": param=" + param)
                // Replies first, then stores the callback for later triggerCallback calls. The JS
                // side receives an empty string as the return value.
                handleContributionRegister(key, param, callback)

                storeCallbackReference(key, Pair(param, callback))
                return ""
            }
        }
    }

    private fun handleContributionRegister(key: String, param: String, callback: IApiModule.IJSCallback) {
        // Only the contribution method name gets an immediate reply; callbacks under other keys
        // are only stored.
        if (key == REGISTER_CONTRIBUTION_CB_NAME) {
            val resultData = ResultData()
            run {
                val map = HashMap<String, Any>()
                map["uid"] = LoginUtil.getCurrentUid()
                val contributionValue = CoreFactory.getCore(IContributionCore::class.java).currentKey
                map["contributionValue"] = contributionValue
                resultData.data = map
                resultData.code = 0
            }
            // Wraps the JSON in single quotes before handing it to the callback, with code 0 and
            // data holding uid and contributionValue.
            callback.invokeCallback("'" + JsonParser.toJson(resultData)+"'")
            MLog.debug(TAG, "registerJSMethodSuccess " + key + ": param=" + JsonParser.toJson(resultData))
        }
    }

    private fun storeCallbackReference(key: String, pair:Pair<String, IApiModule.IJSCallback>) {
        // A repeat registration is only logged. Both maps then point to the new pair, and the old
        // pair loses its strong reference.
        if (REGISTERED_CALLBACKS[key] != null) {
            MLog.info(TAG, "already register " + key + " callback")
        }
        REGISTERED_PAIRS[key] = pair
        REGISTERED_CALLBACKS[key] = WeakReference(pair)
    }
}
