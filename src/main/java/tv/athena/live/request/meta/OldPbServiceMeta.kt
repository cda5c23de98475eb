package tv.athena.live.request.meta

import tv.athena.live.streambase.services.base.Operation.PackType

/**
 * Marks a request api (class: service type; method: max and min of the call) as a call over the
 * old protobuf service. A value left 0 on the method falls back to the class annotation.
 */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class OldPbServiceMeta(
    val serviceType: Int = 0,
    val max: Int = 0,
    val min: Int = 0,
    val packType: PackType = PackType.Normal,
    val uriOpId: Int = 0
)
