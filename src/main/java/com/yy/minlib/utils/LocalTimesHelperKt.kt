/*
 * Shared helpers for the recorders: the current date string, parsing of stored date_count values,
 * and the common preference store.
 */
@file:JvmName("LocalTimesHelperKt")

package com.yy.minlib.utils

import com.yy.mobile.util.pref.CommonPref
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal val today: String
    get() = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())

// ---------- 处理保存字段 start ----------

internal fun String.parseRecord(): Pair<String, Int> {
    val split = this.split("_")
    // Throws when the text has no underscore or the count is not numeric.
    return split[0] to split[1].toInt()
}

internal val pref: CommonPref
    get() = CommonPref.getInstance()

// ---------- 处理保存字段 end ----------
