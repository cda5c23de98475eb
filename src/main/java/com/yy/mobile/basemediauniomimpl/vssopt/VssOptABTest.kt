/*
 * Base for the vss optimization test groups: subclasses supply the two degradation flags, and all
 * of them share one memory check. isOverThreshold compares the process's VmSize, read from /proc,
 * with a fixed threshold.
 */
package com.yy.mobile.basemediauniomimpl.vssopt

import com.duowan.mobile.main.kinds.Kind
import com.yy.mobile.util.log.MLog
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.regex.Pattern

abstract class VssOptABTest : Kind {
  abstract fun isForceDegraded(): Boolean
  abstract fun isDegraded(): Boolean

  private val nonDigitPattern: Pattern = Pattern.compile("[^0-9]")
  private val threshold = 3.7748735E6f // 进组内存占用的阈值

  /**
   * Keeps only the digits of the first line containing vmsize, so "VmSize: 123456 kB" yields
   * 123456; the result stays -1 if reading or parsing fails.
   */
  private fun readVmSize():Long {
    var value:Long = -1
    try {
      val fileInputStream= FileInputStream("/proc/${android.os.Process.myPid()}/status")
      var inputStreamReader = InputStreamReader(fileInputStream)
      var bufferReader= BufferedReader(inputStreamReader)
      while (true) {
        val line = bufferReader.readLine() ?: break
        var str = line.toLowerCase()
        if (str.contains("vmsize")) {
          val numFoundMatcher = nonDigitPattern.matcher(str)
          val accum = numFoundMatcher.replaceAll("")
          val firstText = accum.trim { it <= ' ' }
          value = firstText.toInt().toLong()
          break
        }
      }
      fileInputStream.close()
      bufferReader.close()
    } catch (e: Exception) {
      MLog.error("VssOptABTest", "read current status failed.")
    }
    return value
  }

  /**
   * A failed read gives -1, which never exceeds the threshold, so it reports false.
   */
  fun isOverThreshold() : Boolean {
    val vmSize = readVmSize()
    return vmSize > threshold
  }
}
