/*
 * Runnable base for event records that stamps each instance's creation time. Its chainable setters
 * attach numeric and string trace ids and return the same instance. Set the ids before run, since
 * subclasses look up listeners by traceId, which defaults to 0.
 */
package com.yy.booster.httz.task

abstract class BaseTask : Runnable {
    fun withTraceId(traceId: Long): BaseTask {
        this.traceId = traceId;
        return this;
    }

    fun withTraceIdString(traceIdS: String): BaseTask {
        this.traceIdString = traceIdS;
        return this;
    }

    val createTime: Long = System.currentTimeMillis()
    var traceId: Long = 0
    var traceIdString: String = ""
}
