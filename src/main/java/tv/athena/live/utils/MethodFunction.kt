/*
 * Events that AthHiidoReport.callMethod dispatches on, each wrapping the request message; only
 * ProcessResponse also carries the response, which shares the request's type parameter T.
 */
package tv.athena.live.utils

import com.google.protobuf.nano.MessageNano

sealed class MethodFunction<T : MessageNano>{
    data class SendRequest<T : MessageNano> (private val value: T) :MethodFunction<T>(){
        fun getNano():T = value
    }

    data class ProcessResponse<T : MessageNano> (private val value: T,
                                                 private val resp: T) :MethodFunction<T>(){
        fun getRespNano():T = resp
        fun getNano():T = value
    }

    data class ProcessTimeOut<T : MessageNano> (private val value: T) :MethodFunction<T>(){
        fun getNano():T = value
    }
}
