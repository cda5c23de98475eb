/*
 * Callback for a request whose reply decodes into T, reporting either a success body or a failure
 * body.
 */
package tv.athena.live.request.callback

import com.google.protobuf.nano.MessageNano
import tv.athena.live.streambase.model.Channel

interface PbCallback<T : MessageNano> {

    fun onSuccess(body: SuccessBody<T>)

    fun onFailure(body: FailureBody)

    /**
     * Returns null unless an implementation supplies a channel.
     */
    fun getChannel(): Channel? {
        return null
    }
}
