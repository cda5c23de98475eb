/*
 * Decides whether the device counts as low-end, from a stored preference or else from a fixed list
 * of model names. The decision is made once, when the object is first used, and the result is
 * logged. updateLowEndModel later overwrites both the stored preference and the in-memory flag.
 * The new value takes effect at once and is read again the next time the object is initialized.
 */
package com.yy.mobile.lowend

import android.os.Build

import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

/**
 * 低价机管理类
 */
object LowEndModelMgr {

    const val TAG = "LowEndModelMgr"
    const val KEY_IS_LOW_END_MODEL = "is_low_end_model"

    private val lowEndModels = arrayOf("TRT-AL00A", "TRT-AL00", "TRT-TL10A", "TRT-TL10", "SLA-AL00", "DLI-AL10",
            "FRD-AL10")

    var lowEndModel: Boolean
        private set

    init {
        // -1：未配置，按机型列表判定；1：低端机；其它：非低端机
        val config = CommonPref.getInstance().getInt(KEY_IS_LOW_END_MODEL, -1)
        // For example, a stored 1 gives true and a stored 0 gives false. An unset key reads as -1,
        // which checks Build.MODEL against the list, so "FRD-AL10" gives true.
        lowEndModel = when (config) {
            -1 -> Build.MODEL in lowEndModels
            1 -> true
            else -> false
        }
        MLog.info(TAG, "model:" + Build.MODEL + " isLowEndModel:" + lowEndModel)
    }

    fun updateLowEndModel(isLowEnd: Int) {
        MLog.info(TAG, "update isLowEndModel:$isLowEnd")
        // A value of -1 is ignored, so the unconfigured state is never written back and the
        // current flag stays as it was.
        if (isLowEnd != -1) {
            CommonPref.getInstance().putInt(KEY_IS_LOW_END_MODEL, isLowEnd)
            // Any value other than 1, such as 0 or 2, means not low-end. This matches the rule
            // used in init.
            lowEndModel = isLowEnd == 1
        }
    }
}
