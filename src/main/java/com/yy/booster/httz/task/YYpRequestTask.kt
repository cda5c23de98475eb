/*
 * Describes an outgoing request and hands it to the YYp listeners under its traceId without
 * removing them; removal happens in the response and failure tasks.
 */
package com.yy.booster.httz.task

import com.yy.booster.httz.factory.YYpEventFactory

class YYpRequestTask(val min: Int, val max: Int, val byteCount: Long) : BaseTask() {
    /**
     * Stays "unknown" unless setCurrentPage is called.
     */
    var currentPage: String = "unknown"
        private set
    var currentNet: String = "unknown"
        private set
    val localIps: ArrayList<String> = arrayListOf()

    /**
     * The setters return the task so calls can be chained before run; a null list adds nothing,
     * and repeated calls append, keeping duplicates.
     */
    fun addLocalIps(localIps: List<String>?) = this.apply {
        if (null != localIps) {
            this.localIps.addAll(localIps)
        }
    }

    fun setCurrentNet(currentNet: String) = this.apply {
        this.currentNet = currentNet
    }

    fun setCurrentPage(currentPage: String) = this.apply {
        this.currentPage = currentPage
    }

    override fun run() {
        YYpEventFactory.listenerMap[traceId]?.forEach { eventHandle -> eventHandle.onRequest(this) }
    }

    override fun toString(): String {
        return "YYpRequestTask($traceId min=$min, max=$max, byteCount=$byteCount, " +
                "currentPage='$currentPage', currentNet='$currentNet', localIps=$localIps)"
    }
}
