/*
 * Keeps a server-based clock: syncTime requests a timestamp and stores it with the elapsedRealtime
 * reading taken when the reply arrives; getCurrentTimeMillis advances that value by the time
 * elapsed since then, or uses the system clock until a positive server time is stored.
 */
package com.garvato.core.time

import android.os.SystemClock
import com.yy.android.sniper.api.darts.DartsApi
import com.yy.android.sniper.api.darts.DartsTransfer
import com.yy.mobile.util.RxUtils
import com.yy.mobile.util.log.MLog
import com.garvato.core.ent.IEntCore
import com.garvato.core.ent.v2.IEntCoreReqV2
import io.reactivex.functions.Consumer

/**
 * Synchronizes time with server and advances it by
 * [android.os.SystemClock.elapsedRealtime] since the last synchronization.
 */
class TimestampCoreImpl : DartsTransfer(), ITimestampCore {
    private var serverTime: Long = 0
    private var clientElapsedTime: Long = 0

    override fun getCurrentTimeMillis(): Long {
        // Example: server time 1,000,000 stored when elapsedRealtime was 5,000; at elapsedRealtime
        // 8,000 this returns 1,003,000. A stored 0 keeps the system-clock path.
        return if (serverTime > 0) serverTime + SystemClock.elapsedRealtime() - clientElapsedTime else System.currentTimeMillis()
    }

    /**
     * Send request to synchronize time from server.
     */
    override fun syncTime() {
        // Without an IEntCore nothing is sent, and errors are only logged, so earlier values stay.
        val core: IEntCore? = DartsApi.getDartsNullable(IEntCore::class.java)
        if (core != null) {
            core.sendRequest(
                MobTimestampProtocol.MobTimestampResp::class.java,
                MobTimestampProtocol.MobTimestampReq()
            )
                .subscribe(
                    Consumer<MobTimestampProtocol.MobTimestampResp> { mobTimestampResp: MobTimestampProtocol.MobTimestampResp ->
                        clientElapsedTime = SystemClock.elapsedRealtime()
                        serverTime = mobTimestampResp.timestamp.toLong()
                        MLog.info(
                            TAG,
                            "Synchronize time success, client: %d, server: %d",
                            clientElapsedTime,
                            serverTime
                        )
                    },
                    RxUtils.errorConsumer(
                        TAG
                    )
                )
        }
    }

    companion object {

        const val TAG = "TimestampCoreImpl"
    }
}
