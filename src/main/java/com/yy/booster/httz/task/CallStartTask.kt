/*
 * Carries a call's start along with context set by chainable setters: current page, network and
 * local IPs. Page and network default to "unknown", and the IP list starts empty. Run notifies
 * listeners under traceId but, unlike the end and failure tasks, leaves the listenerMap entry in
 * place.
 */
package com.yy.booster.httz.task

import com.yy.booster.httz.factory.OkHttpEventFactory
import okhttp3.Call

class CallStartTask(val call: Call) : BaseTask() {

    var currentPage: String = "unknown"
    var currentNet: String = "unknown"
    val localIps : ArrayList<String> = ArrayList()

    fun addLocalIps(ips: List<String>?): CallStartTask {
        // A null list is ignored, leaving localIps unchanged rather than failing.
        if (ips != null) {
            localIps.addAll(ips)
        }
        return this
    }


    fun withCurrentNet(currentNet: String): CallStartTask {
        this.currentNet = currentNet
        return this;
    }

    fun withCurrentPage(currentPage: String): CallStartTask {
        this.currentPage = currentPage
        return this;
    }

    override fun run() {
        OkHttpEventFactory.listenerMap[traceId]?.forEach {
            it.onCallStart(this)
        }
    }

    override fun toString(): String {
        return "CallStartTask($traceId call=$call, currentPage='$currentPage', currentNet='$currentNet', localIps=$localIps)"
    }
}
