/*
 * Holds a decoded reply; rsp is mutable and may be null, so readers must check it.
 */
package tv.athena.live.request.callback

import com.google.protobuf.nano.MessageNano

data class SuccessBody<T : MessageNano>(
    var rsp: T? = null
)
