/*
 * Base class for request callbacks that also carry request parameters; both overrides only call
 * the interface defaults.
 */
package tv.athena.live.request.callback

import com.google.protobuf.nano.MessageNano
import tv.athena.live.streambase.model.Channel

abstract class AbsPbCallback<T : MessageNano> : PbCallback<T>, ReqParamDecorator {
    /**
     * The ReqParamDecorator default returns null, meaning no extra parameters.
     */
    override fun getParams(): HashMap<Int, Any>? {
        return super.getParams()
    }

    /**
     * The PbCallback default returns null.
     */
    override fun getChannel(): Channel? {
        return super.getChannel()
    }
}
