package tv.athena.live.streambase.config.system.entity

/**
 * cdn的相关配置
 */
data class CdnConfig(
    /**
     * 举报的上报事件的时间间隔
     */
    val playReportTime: Int,

    /**
     * 一次cdn地址查询的超时时间
     */
    val queryTimeOut: Int,
    /**
     * 一次cdn地址查询的超时上报的时间事件抖动范围
     */
    val queryTimeOutRandomMs: Int,
    /**
     * 对于视频流最多有几次重试的机会
     */
    val queryTimes: Int,

    /**
     * 一次cdn地址查询的超时时间
     */
    val audioQueryTimeOut: Int,
    /**
     * 一次cdn地址查询的超时上报的时间事件抖动范围
     */
    val audioQueryTimeOutRandomMs: Int,
    /**
     * 对于音频流最多有几次重试的机会
     */
    val audioQueryTimes: Int

)
