/*
 * Decides whether a popup may show at the current local time, judged against the entity's daily
 * window given as "HH:mm" strings in showStartHour and showEndHour. A missing bound, a start that
 * does not split into exactly two parts, or any parse error lets the popup through. Otherwise the
 * current hour and minute are compared with the window.
 */
package com.yy.mobile.ui.standarddialog.rule

import com.yy.mobile.ui.standarddialog.entity.SDialogPopupEntity
import com.yy.mobile.util.log.MLog
import java.util.Calendar

/**
 * 检查时间合法性使用的规则
 */
class SDialogTimeValidRule : AbsSDialogSingleRule() {

    companion object {
        const val TAG = "SDialogTimeValidRule"
    }

    override fun verdict(entity: SDialogPopupEntity?): Boolean {
        val startTime = entity?.showStartHour
        val endTime = entity?.showEndHour
        if (startTime.isNullOrEmpty() || endTime.isNullOrEmpty()) {
            MLog.info(
                TAG,
                "id:%s, name:%s, verdict:%s",
                entity?.id,
                entity?.name,
                true
            )
            return true
        }

        val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        val minute = Calendar.getInstance()[Calendar.MINUTE]

        var currentTimeValid: Boolean
        try {
            val startTimeArray = startTime.split(":")
            if (startTimeArray.size != 2) {
                return true
            }
            val startHour = startTimeArray.getOrNull(0)?.toInt() ?: 0
            val startMin = startTimeArray.getOrNull(1)?.toInt() ?: 0

            val endTimeArray = endTime.split(":")
            val endHour = endTimeArray.getOrNull(0)?.toInt() ?: 0
            val endMin = endTimeArray.getOrNull(1)?.toInt() ?: 0

            // Hours strictly between the start and end hours pass outright, and within the start
            // or end hour the minutes decide. With a "10:30" to "12:15" window: 11:05 passes,
            // 10:20 fails, 12:10 passes and 12:20 fails.
            currentTimeValid = if (startHour + 1 <= hour && endHour > hour) {
                true
            } else if (startHour == hour) {
                if (startMin > minute || (endHour == hour && endMin < minute)) {
                    false
                } else {
                    true
                }
            } else if (endHour == hour) {
                endMin >= minute
            } else {
                false
            }
        } catch (e: Exception) {
            MLog.errorWithThrowable(TAG, e)
            currentTimeValid = true
        }

        MLog.info(
            TAG,
            "id:%s, name:%s, verdict:%s",
            entity?.id,
            entity?.name,
            currentTimeValid
        )

        return currentTimeValid
    }
}
