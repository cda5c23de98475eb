/*
 * Probes public IPv6 reachability. When a connection's remote address is IPv6 and the net stack
 * check passes, check runs ping6 against a fixed public host on an IO thread and logs each output
 * line. @Synchronized serializes the calls, and a throttle allows one ping per five seconds.
 */
package com.yy.mobile.http.utils

import com.yy.mobile.util.dns.NetStackCheck
import com.yy.mobile.util.log.MLog
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.Inet6Address
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicLong

/**
 * public inner ipv6 test
 */
object InnerPublicV6Test {
    private var lastPingTime: Long = 0
    private const val TAG = "InnerPublicV6Test"
    private val pingCounter = AtomicLong(0)
    private var pingDisposable: Disposable? = null

    @Synchronized
    fun check(address: InetSocketAddress?) {
        // Skipped unless the net stack's enum ordinal is at least 2.
        if (NetStackCheck.getNetStack().ordinal < 2) {
            return
        }
        address ?: return
        val remoteAddress = address.address ?: return
        if (remoteAddress !is Inet6Address) {
            return
        }
        val counter = pingCounter.get()
        if (!pingCounter.compareAndSet(counter, counter + 1)) {
            return
        }
        // Example: a ping at time t blocks calls up to t+5000 ms, and a call at t+6000 starts a
        // new ping. Zero means no ping has run yet.
        if (lastPingTime != 0L && System.currentTimeMillis() - lastPingTime <= 5000) {
            //ping频率太快
            return
        }
        MLog.info(TAG, "should ping public ipv6：$remoteAddress")
        lastPingTime = System.currentTimeMillis()
        // Only the latest ping subscription is kept, so the previous one is disposed first.
        pingDisposable?.dispose()
        pingDisposable = Single.just("go").subscribeOn(Schedulers.io()).subscribe({
            try {
                val exec = Runtime.getRuntime().exec("ping6 -c 3 www.qq.com")
                try {
                    var line: String?
                    val inputStream = BufferedReader(InputStreamReader(exec.inputStream))
                    inputStream.use {
                        while (true) {
                            line = inputStream.readLine() ?: break
                            MLog.info(TAG, line)
                        }
                    }
                    exec.waitFor()
                } finally {
                    exec.destroy()
                }
            } catch (e: Throwable) {
                MLog.errorWithThrowableTag(TAG, "ping6 failed:", e)
            }
        }, {
            //err
            MLog.errorWithThrowableTag(TAG, "ping6 failed:", it)
        })
    }
}
