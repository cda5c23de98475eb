package tv.athena.live.streambase.http.concrete

/**
 * @Desc: 描述Http请求的Body
 *
 * 注意，目前只支持 stream 类型的body
 */
class RequestBody {
    /**
     * STREAM is the only type. HttpManager uses it only for non-empty packed bytes.
     */
    enum class Type {
        STREAM
    }

    // 请求类型
    var type: Type? = null

    // 请求内容
    var content: ByteArray? = null
}
