package tv.athena.live.streamaudience.audience.streamline

/**
 *@property lineSort 线路信息
 *@property lineNo 线路ID
 *@property lineName 线路名称
 *@property source 线路来源
 */
data class YLKLine(
    val lineSort: Int,
    val lineNo: Int,
    val lineName: String?,
    val source: Int)
