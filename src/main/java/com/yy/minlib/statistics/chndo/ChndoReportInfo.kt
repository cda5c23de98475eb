/*
 * Holds the state of one channel report: start and end times, an open flag, active-time marks in
 * seconds since boot, a come type and two tokens. begin opens the report and derives both tokens
 * from the active time, the start time and the device ID. startSession restarts the timing marks
 * with a three-minute timeout. reset clears everything except timeoutMs and the cached device ID.
 */
package com.yy.minlib.statistics.chndo

import android.os.SystemClock
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.util.MD5Utils
import java.util.Random

class ChndoReportInfo {
    var startTime: Long = 0

    var endTime: Long = 0

    var timeoutMs: Long = 0

    var isOpen: Boolean = false

    var activeTime: Long = 0

    var intervalStart: Long = 0

    var comeType: String = ""

    var reToken: String = ""

    private var deviceId: String? = null

    var token: String = ""

    var topSid: String = ""

    /**
     * Keeps the first non-null device ID; while the SDK returns null, it is asked again on each
     * call.
     */
    private fun loadDeviceId(): String? {
        if (deviceId == null) {
            deviceId = HiidoSDK.instance().getDeviceId(BasicConfig.getInstance().appContext)
        }
        return deviceId
    }

    /**
     * 开机到当前的秒数
     */
    private fun elapsedSeconds(): Long {
        return (SystemClock.elapsedRealtime() / 1000)
    }


    /**
     * token = MD5(time + deviceId + topSid + nonceToken)
     */
    fun buildToken(time: Long, topSid: String): String {
        // nextInt(9999) gives 0 to 9998, so tokens differ even for equal inputs. A null device ID
        // is concatenated as the text null.
        val nonceToken = Random().nextInt(9999).toString()
        return MD5Utils.getStringMd5(time.toString() +
                loadDeviceId() +
                topSid +
                nonceToken)
    }

    fun stop() {
        isOpen = false
    }

    fun begin() {
        isOpen = true
        activeTime = elapsedSeconds()
        intervalStart = activeTime
        // The start time, as a string, is passed as the second token input.
        reToken = buildToken(activeTime, startTime.toString())
        token = reToken
    }

    fun startSession() {
        activeTime = elapsedSeconds()
        intervalStart = activeTime
        timeoutMs = 3 * 60 * 1000
    }

    fun reset() {
        startTime = 0
        endTime = 0
        comeType = ""
        topSid = ""
        reToken = ""
        token = ""

        intervalStart = 0
        activeTime = 0
        isOpen = false
    }

}
