/*
 * Changes the location permission flow according to the SpdtRequestPermission flag. When requests
 * are enabled, it skips the tip dialog and asks a bridged location action to locate, at most once
 * per calendar day. When requests are disabled, it defers to the parent's dialog flow. The
 * once-a-day record lives in CommonPref under DAY_LIMIT_KEY as a growing comma-separated list of
 * dates.
 */
package com.garvato.core.lbs

import com.teldafen.mobile.spdt.Spdt
import com.yy.mobile.internal.InternalApiBridge
import com.yy.mobile.internal.yy2union.YY2UnionLiveLocationAction
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

class UnionLocationPermissionCoreImpl : DefaultLocationPermissionCoreImpl() {
    companion object {
        const val DAY_LIMIT_KEY: String = "DAY_LIMIT_REQUEST_LOCATION"
        var requestFlag: AtomicBoolean = AtomicBoolean(false)
    }
    /**
     * Day-precision pattern; the same format is used for both the lookup and the stored entries,
     * so they match.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy/MM/dd")

    // 每天只请求一次：当天日期已记录则返回 true，否则记录当天日期并返回 false
    private fun isDailyLimitReached(): Boolean {
        val reachedGold = CommonPref.getInstance().getString(DAY_LIMIT_KEY, "")
        val today = dateFormat.format(Date(System.currentTimeMillis()))
        // Substring match on the fixed-width date; once today has been written, every later call
        // on the same day returns true.
        if (reachedGold.contains(today)) {
            return true
        }
        // The first run reads the empty default; a stored ", D1" with today D2 is rewritten as ",
        // D1, D2", so the string gains one entry per day a request is made.
        CommonPref.getInstance().putString(DAY_LIMIT_KEY, "$reachedGold, $today")
        return false
    }

    /**
     * Reports permission as present only when requests are disabled; with DefaultRequestPermission
     * the flag is false, so this returns true.
     */
    override fun hasPermission(): Boolean =
        !Spdt.getOrNew2(SpdtRequestPermission::class.java).isPermissionRequestEnabled()

    override fun requestPermission(whenGranted: () -> Unit): Boolean {
        // The enabled branch never shows the dialog and never calls whenGranted; it returns false
        // even on the day a locate request is sent.
        if (Spdt.getOrNew2(SpdtRequestPermission::class.java).isPermissionRequestEnabled()) {
            if (!isDailyLimitReached()) {
                MLog.info(getPermissionDesc(), "baidu falvor -> check permission once")
                // If the bridge has no such action, ?. skips the request, but isDailyLimitReached
                // has already recorded the day, so there is no retry until tomorrow.
                InternalApiBridge.getApi(YY2UnionLiveLocationAction::class.java)?.requestLocate(null)
            }
            return false
        } else {
            return super.requestPermission(whenGranted)
        }
    }

    override fun getPermissionDesc(): String {
        return "UnionLocationPermissionCoreImpl"
    }
}
