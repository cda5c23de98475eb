/*
 * Null-tolerant string helpers that return fallback values instead of throwing.
 */
package com.yy.mobile.util

import com.yy.mobile.util.log.MLog

object StringSafeUtils {

    fun isBlank(str: String?): Boolean {
        return FP.isNullOrEmpty(str)
    }

    fun parseIntSafe(str: String?): Int {
        var i = 0

        if (str != null && str.isNotEmpty()) {
            try {
                // Unparsable input such as "12a", or an out-of-range "3000000000", is caught and
                // logged and leaves 0, the same result as null, empty or "0".
                i = Integer.valueOf(str)
            } catch (t: Throwable) {
                MLog.error("StringUtils", "safeParseInt $str")
            }
        }

        return i
    }

    fun parseLongSafe(str: String?): Long {
        var l = 0L

        if (str != null && str.isNotEmpty()) {
            try {
                l = java.lang.Long.valueOf(str)
            } catch (t: Throwable) {
                MLog.error("StringUtils", "safeParseLong $str")
            }
        }

        return l
    }

    fun equalsSafe(str1: String?, str2: String?, ignoreCase: Boolean = false): Boolean {
        if (str1 != null && str2 != null) {
            return if (ignoreCase) {
                str1.equals(str2, true)
            } else {
                str1 == str2
            }
        } else if (str1 == null && str2 == null) {
            return true
        }

        return false
    }

    fun isNullOrEmpty(s: String?): Boolean {
        // Only null and the exact empty string count; whitespace such as " " does not.
        return s == null || s == ""
    }
}
