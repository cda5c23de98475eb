package tv.athena.live.streambase.http

/**
 * @Desc: 描述Http请求的响应结果
 */
class HttpResponse {
    // 响应数据
    var data: ByteArray? = null
}
