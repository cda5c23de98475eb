/*
 * Decides for the whole process whether an HTTP or yyp event is reported. HTTP events pass if
 * their payload is whitelisted, if sampling is not requested, or if the sampling check accepts
 * them. Sampling works on a cycle of 10000 slots: updateSampleRate randomly picks sampleRate ×
 * 10000 distinct slots, and each check advances a shared atomic counter and tests its slot. Yyp
 * events pass through a per-service-type whitelist, or else the verbose flag of the current
 * strategy. The set* and update methods replace whole references rather than changing the
 * collections in place.
 */
package com.yy.booster.httz.strategy

import android.util.Log
import android.util.SparseArray

import com.yy.booster.httz.YocksMonitor

import java.util.ArrayList
import java.util.HashSet
import java.util.Random
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.atomic.AtomicLong

object ReportStrategyControl {
    /**
     * Length of one sampling cycle; counter values are reduced modulo this.
     */
    private const val SAMPLE_SIZE = 10000L

    private val counter = AtomicLong(0)
    /**
     * Empty until updateSampleRate runs, so sampled HTTP events are rejected until then.
     */
    private var sampledIds = ConcurrentSkipListSet<Long>()
    private var httpWhiteList = ArrayList<String>()
    private var yypWhiteList = SparseArray<List<String>>()

    /**
     * return true if host white list contains payload,
     * otherwise true when not sampling, or whether sampled conditions fit
     */
    fun shouldReportHttp(sample: Boolean, payload: String): Boolean {
        return if (payload.isNotEmpty() && httpWhiteList.contains(payload)) {
            true
        } else if (sample) {
            isSampled()
        } else {
            true
        }
    }

    /**
     * return true if the service type white list contains payload or "*",
     * otherwise whether the current strategy is verbose
     */
    fun shouldReportYyp(serviceType: Int, payload: String): Boolean {
        // A list ["3|7"] accepts payload "3|7"; a list containing "*" accepts any payload for that
        // service type.
        val ipList = yypWhiteList[serviceType]
        if (ipList != null && (ipList.contains(payload) || ipList.contains("*"))) {
            return true
        }
        // False when YocksMonitor has no strategy.
        return YocksMonitor.strategy?.verbose ?: false
    }

    /**
     * sampled conditions fit
     */
    private fun isSampled(): Boolean {
        val sampledResult: Boolean
        // An empty set (rate 0) rejects and a full set (rate 1) accepts, both without touching the
        // counter; only in-between rates advance it.
        if (sampledIds.size == 0) {
            sampledResult = false
        } else if (sampledIds.size == SAMPLE_SIZE.toInt()) {
            sampledResult = true
        } else {
            // Counter 10003 maps to slot 3; across each 10000 consecutive calls, exactly the
            // picked slots pass.
            val request = counter.andIncrement % SAMPLE_SIZE
            sampledResult = sampledIds.contains(request)
        }
        return sampledResult
    }

    /**
     * 更新采样率
     */
    fun updateSampleRate(sampleRate: Float = 0.0001f) {
        // An out-of-range rate leaves the previous sample set in place.
        if (sampleRate < 0 || sampleRate > 1) {
            Log.e("YocksMonitor", "updateSampleRate failed:$sampleRate")
            return
        }
        // Truncates, so 0.05 gives 500 slots while 0.00005 gives 0 and turns sampling off.
        val sampleSize = (sampleRate * SAMPLE_SIZE).toInt()
        sampledIds = ConcurrentSkipListSet(pickSamples(SAMPLE_SIZE.toInt(), sampleSize))
    }

    /**
     * 设置 http 服务白名单列表
     */
    fun setHttpWhiteList(httpWhiteListHost: ArrayList<String>) {
        this.httpWhiteList = httpWhiteListHost
    }

    /**
     * 设置 yyp 服务白名单列表
     */
    fun setYypWhiteList(yypWhiteListHost: SparseArray<List<String>>) {
        this.yypWhiteList = yypWhiteListHost
    }

    /**
     * 随机抽样
     */
    private fun pickSamples(sourceSize: Int = 100, sampleSize: Int): Set<Long> {
        // For each i, it draws r in [0, i] and takes i instead when r is already taken, since i
        // cannot have been picked yet. This yields exactly `sample` distinct ids in [0,
        // sourceSize): with sourceSize 5 and sample 2, i=3 may pick 1, and i=4 drawing 1 again
        // adds 4.
        val collectedIds = HashSet<Long>()
        // Caps the request at sourceSize, so a rate of 1 fills every slot.
        val sample = if (sampleSize > sourceSize) sourceSize else sampleSize
        val random = Random()
        for (i in sourceSize - sample until sourceSize) {
            val nextInt = random.nextInt(i + 1).toLong()
            if (collectedIds.contains(nextInt)) {
                collectedIds.add(i.toLong())
            } else {
                collectedIds.add(nextInt)
            }
        }
        return collectedIds
    }
}
