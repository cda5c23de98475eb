package com.yy.booster.httz.interfaces

open class YYpEventListener(
    val traceIds: String
) {
    companion object {
        /**
         * No-op listener: every callback keeps the empty default body.
         */
        internal val EMPTY = object : YYpEventListener("trace-id-empty") {}
    }

    fun interface Factory {
        /**
         * @param srvType yyp 服务号 service type
         * @param minType yyp 子服务号 service sub type
         * @param maxType yyp 版本号 service version
         * @param traceIds yyp 跟踪的 id 用于汇总上报事件
         * @return yyp 事件回调, 可实现 [YYpEventListener] 的回调方法
         */
        fun create(
            srvType: Int,
            minType: Int,
            maxType: Int,
            traceIds: String
        ): YYpEventListener
    }

    /**
     * Every create call returns this same instance and ignores its arguments, so one listener
     * receives events for all service types.
     */
    fun factory(listener: YYpEventListener): Factory {
        return Factory { _, _, _, _ -> listener }
    }


    /**
     * yyp 事件开始回调
     * @param srvType yyp 服务号 service type
     * @param seqId 协议链 ID（同一个链路上下行）
     * @param traceIds yyp 跟踪的 id 用于汇总上报事件
     */
    open fun onStart(srvType: Int, seqId: Int, traceIds :Long) { }

    /**
     * yyp 事件结束回调
     * @param srvType yyp 服务号 service type
     * @param seqId 协议链 ID（同一个链路上下行）
     * @param size 校验包大小
     */
    open fun onEnd(srvType: Int, seqId: Int, size: Long) { }

    /**
     * yyp 事件回调
     * @param srvType yyp 服务号 service type
     * @param minType yyp 子服务号 service sub type
     * @param msg  事件 json
     */
    open fun onEvent(srvType: Int, minType: Int, maxType: Int, msg: String) { }
}
