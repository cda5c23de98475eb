/*
 * Holds a fixed set of reporting settings created through Builder. The Builder starts from
 * defaults (enabled, sample rate 0.0001, yyp and http reporting off, 1000 ms timeout, empty host
 * list, no yyp JSON, verbose off). Its set* methods change those defaults, and build copies them
 * into the read-only properties. parseYypWhiteList turns the stored yyp JSON into a
 * per-service-type lookup. The whiteListHost property holds the same ArrayList object the Builder
 * was given, not a copy.
 */
package com.yy.booster.httz.strategy

import android.util.Log
import android.util.SparseArray

import org.json.JSONArray
import org.json.JSONObject

class ReportStrategy(builder: Builder) {
    val enabled: Boolean = builder.enabled
    val sampleRate: Float = builder.sampleRate
    val reportYyp: Boolean = builder.reportYyp
    val httpEnabled: Boolean = builder.httpEnabled
    val timeoutMs: Long = builder.timeoutMs
    val whiteListHost: ArrayList<String> = builder.whiteListHost
    val yypWhiteListJson: String? = builder.yypWhiteListJson
    val verbose: Boolean = builder.verbose

    /**
     * Expects a JSON object whose keys are integer strings and whose values are arrays, e.g.
     * {"100":["3|7","*"],"x":[1]} gives key 100 mapped to ["3|7","*"], and "x" is skipped.
     */
    fun parseYypWhiteList(): SparseArray<List<String>> {
        val result = SparseArray<List<String>>()
        // Any exception, including a missing or malformed JSON string, is logged, and the entries
        // gathered before it are returned, so the result can be empty or partial.
        try {
            val serviceObj = JSONObject(yypWhiteListJson)
            val iterator = serviceObj.keys()
            while (iterator.hasNext()) {
                val serviceKey = iterator.next()
                val serviceType = serviceKey.toIntOrNull()
                if (serviceType != null) {
                    // A value that is not an array leaves that service type out of the result.
                    val hostArray = serviceObj.get(serviceKey) as? JSONArray
                    if (hostArray != null) {
                        val hostList = ArrayList<String>()
                        val length = hostArray.length()
                        for (index in 0 until length) {
                            // Each element is stored as its toString text, so a number 5 becomes
                            // "5".
                            hostList.add(hostArray[index].toString())
                        }
                        result.put(serviceType, hostList)
                    }
                }
            }
            Log.i("YocksMonitor", "yypWhiteList:$result")
        } catch (e: Exception) {
            Log.e("YocksMonitor", "parseYypWhiteListHost error:$e")
        }
        return result
    }


    /**
     * The properties have private setters, so only the chained set* methods, each returning this,
     * can change them before build.
     */
    open class Builder {
        var enabled: Boolean = true
            private set
        /**
         * On a 10000-slot sampling cycle, 0.0001 corresponds to one slot.
         */
        var sampleRate = 0.0001f
            private set
        var reportYyp = false
            private set
        var httpEnabled = false
            private set
        var timeoutMs: Long = 1000
            private set
        var whiteListHost: ArrayList<String> = arrayListOf()
            private set
        var yypWhiteListJson: String? = null
            private set
        var verbose = false
            private set

        fun setSampleRate(sampleRate: Float): Builder {
            this.sampleRate = sampleRate
            return this
        }

        fun build(): ReportStrategy {
            return ReportStrategy(this)
        }

        fun setVerbose(verbose: Boolean): Builder {
            this.verbose = verbose
            return this
        }


        fun setEnabled(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }

        fun setReportYyp(reportYyp: Boolean): Builder {
            this.reportYyp = reportYyp
            return this
        }

        fun setTimeoutMs(timeoutMs: Long): Builder {
            this.timeoutMs = timeoutMs
            return this
        }

        fun setWhiteListHost(httpWhiteListHost: ArrayList<String>): Builder {
            this.whiteListHost = httpWhiteListHost
            return this
        }

        fun setYypWhiteListJson(yypWhiteListJson: String?): Builder {
            this.yypWhiteListJson = yypWhiteListJson
            return this
        }

        fun setHttpEnabled(httpEnabled: Boolean): Builder {
            this.httpEnabled = httpEnabled
            return this
        }
    }
}
