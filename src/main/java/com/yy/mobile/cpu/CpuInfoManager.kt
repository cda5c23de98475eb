/*
 * Reads /proc/cpuinfo on the IO dispatcher to get the hardware name and core count, then keeps the
 * pair in memory. getCpuInfo suspends the caller until a GlobalScope job finishes the read.
 * getResult extracts the value for each key.
 */
package com.yy.mobile.cpu

import com.yy.mobile.util.log.MLog
import java.io.BufferedReader
import java.io.FileReader
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 获取cpu型号及核心数
 */
object CpuInfoManager {

    private const val TAG = "CpuInfoManager"

    /**
     * Not synchronized, so callers arriving before the first read finishes each start their own
     * read.
     */
    private var cachedCpuInfo: Pair<String, Int>? = null

    /**
     * 获取cpu型号 如果之前获取过也不需要多次重复获取
     */
    suspend fun getCpuInfo(): Pair<String, Int> {
        cachedCpuInfo?.let {
            MLog.info(TAG, "getCpuInfo() return by cache")
            return it
        }

        // The job is not tied to the caller, so it still fills the cache after cancellation. It
        // resumes the caller only if the caller is still active.
        return suspendCancellableCoroutine { continuation ->
            GlobalScope.launch(Dispatchers.IO) {
                var cpuModelName = "unknown"
                var totalCpuCore: Int = 1
                var localFile: FileReader? = null
                var localBufferedReader: BufferedReader? = null
                try {
                    localFile = FileReader("/proc/cpuinfo")
                    localBufferedReader = BufferedReader(localFile)

                    val readLinesResult = localBufferedReader.readLines()
                    cpuModelName = getResult(readLinesResult, "Hardware")

                    // The last processor line holds the highest zero-based index, for example
                    // "processor : 7" gives 8.
                    totalCpuCore =
                        Integer.parseInt(getResult(readLinesResult, "processor")) + 1
                } catch (e: Exception) {
                } finally {
                    localFile?.close()
                    localBufferedReader?.close()
                }

                // On failure, the values set so far are cached, for example ("unknown", 1).
                cachedCpuInfo = Pair(cpuModelName, totalCpuCore)
                MLog.debug(TAG, "getCpuInfo() called finish")
                continuation.takeIf { it.isActive }?.resume(cachedCpuInfo!!)
            }
        }
    }

    /**
     * 取最后一个包含key的行中冒号后的值
     */
    private fun getResult(lines: List<String>, key: String): String {
        var temp = ""
        val lastHardware = lines.lastOrNull { it.contains(key) }
        if (lastHardware != null) {
            // Only a colon followed by whitespace splits the line. A key with an empty value
            // yields "", and parsing that as the core count throws.
            val result = lastHardware.split(":\\s+".toRegex(), 0).toTypedArray()
            if (result.size >= 2) {
                temp = result[1].trim()
            }
        } else {
            MLog.error(TAG, "no find $key")
        }
        return temp
    }

}
