/*
 * Base for the replay and on-demand entries, holding their shared display fields. Its formatByDpi
 * method turns an "A*B" dpi string into a float ratio.
 */
package com.garvato.core.notliving

import com.yy.mobile.util.log.MLog

open class WorksInfo {

    var worksType: String? = null
    var watchCount = 0
    var dpi = 0.75f
    var coverUrl: String? = ""
    var title: String? = ""


    override fun toString(): String {
        return "WorksInfo(worksType=$worksType, dpi=$dpi, watchCount=$watchCount, coverUrl=$coverUrl, title=$title)"
    }

    /**
     * Returns the current dpi field when the input is null, or when parsing fails and the error is
     * logged. For example, "720" has no second part, so the index error is caught and the default
     * is returned.
     */
    fun formatByDpi(dpi: String?, dpiForOneVideo: Boolean = true): Float {
        val result = kotlin.runCatching {
            if (dpi == null) {
                this.dpi
            } else {
                // Trailing empty pieces are dropped, so "720*" also falls back. A zero divisor
                // does not fail: "0*9" yields Infinity in the default mode.
                val dpiSizes = ("\\*".toRegex()).split(dpi).dropLastWhile { it.isEmpty() }.toTypedArray()

                if (dpiForOneVideo) {
                    dpiSizes[1].toFloat() / dpiSizes[0].toFloat()
                } else {
                    dpiSizes[0].toFloat() / dpiSizes[1].toFloat()
                }
            }
        }.getOrElse {
            MLog.errorWithThrowable("WorksInfo", it)
            this.dpi
        }
        return result
    }
}
