/*
 * Provides helpers for request monitoring: slow-request logging gated by YocksMonitor.strategy,
 * mapping failures to numeric codes, and lenient number parsing. mapErrorCode trusts a nonzero
 * response code and otherwise matches a shortened throwable message against fixed patterns. The
 * init block fills that table on first access to the object, before any lookup.
 */
package com.yy.booster.httz.uitls

import android.text.TextUtils
import android.util.Log
import com.yy.booster.httz.YocksMonitor
import java.util.HashMap
import java.util.regex.Pattern

object Utils {
    /**
     * Keys are literal phrases compiled as regexes; a key may match anywhere in the message, and
     * keys are tried in HashMap iteration order.
     */
    private val patternCodes: HashMap<Pattern, Int> = hashMapOf()

    init {
        patternCodes[Pattern.compile("unexpected end of stream on Connection")] = 10
        patternCodes[Pattern.compile("SSL handshake aborted")] = 11
        patternCodes[Pattern.compile("Unable to resolve host")] = 12
        patternCodes[Pattern.compile("Address not available")] = 13
        patternCodes[Pattern.compile("failed to rename")] = 14
        patternCodes[Pattern.compile("Unexpected status line")] = 15
    }

    private fun truncateMessage(throwable: Throwable?, maxLen: Int = 128,): String {

        // A null throwable, or a null or empty message, gives the placeholder, which matches no
        // pattern.
        if (throwable == null || TextUtils.isEmpty(throwable.message)) {
            return "[empty_throwable]"
        }

        val message: String? = throwable.message

        // Keeps at most maxLen characters, so a 300-character message becomes its first 128.
        val endIndex = message?.length?.coerceAtMost(maxLen) ?: 0
        val badMsg:String = throwable.message?.substring(0, endIndex) ?: throwable.javaClass.simpleName

        return badMsg
    }

    /**
     * Logs the extra values, each prefixed by a comma, when reporting is on and timeMs exceeds
     * strategy.timeoutMs (1000 if unset). It then returns timeMs unchanged, so the call can wrap
     * an expression.
     */
    fun logSlowRequest(timeMs: Long, vararg msg: Any?):Long{
        if (YocksMonitor.strategy?.reportYyp == true) {
            if (timeMs > (YocksMonitor.strategy?.timeoutMs ?: 1000L)) {
                val sb = StringBuilder()
                if (msg.isNotEmpty()){
                    msg.forEach {param ->
                        sb.append(",");sb.append(param) }
                }
                Log.e("YocksMonitor", "too long request:$${sb.toString()}")
            }
        }
        return timeMs
    }

    fun logSlowRequest(timeSec: Int, vararg msg: Any?):Int{
        if (YocksMonitor.strategy?.reportYyp == true) {
            // Converts to Long milliseconds before comparing, so 2 seconds is 2000 ms and exceeds
            // the 1000 ms default.
            if (timeSec * 1000L > (YocksMonitor.strategy?.timeoutMs ?: 1000L)) {
                val sb = StringBuilder()
                if (msg.isNotEmpty()){
                    msg.forEach {param ->
                        sb.append(",");sb.append(param) }
                }
                Log.e("YocksMonitor", "too long request:$${sb.toString()}")
            }
        }
        return timeSec
    }

    /**
     * Any nonzero response code is returned as is. With code 0, an "Unable to resolve host"
     * message maps to 12, and an unmatched or empty message maps to -9999.
     */
    fun mapErrorCode(respCode: Int, throwable: Throwable?): Int{
        if (respCode != 0) {
            return respCode;
        }
        val simpleErrMsg: String = truncateMessage(throwable, 128);

        for (pattern:Pattern in patternCodes.keys) {
            //map to custom code.
            val ret = pattern.matcher(simpleErrMsg).find()
            if (ret) {
                return patternCodes.get(pattern) ?: -9999;
            }
        }
        //unknow, return -9999
        return -9999;
    }

    /**
     * Returns 0 for null, empty or non-numeric text such as "12a", because toLong throws on those
     * and the exception is caught.
     */
    fun parseLongOrZero(v:String?):Long{

        try {
            if(v != null){
                return v.toLong();
            }
        }catch (e: java.lang.Exception){
            return 0L;
        }

        return 0L;
    }
}
