package tv.athena.live.request.meta

/**
 * Marks a request api as a call over the new protobuf service: server name and function name
 * (empty: the method's name).
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class NewPbServiceMeta(
    val serverName: String = "",
    val funcName: String = ""
)
