/*
 * Turns a request API interface into a usable object by backing it with a dynamic proxy.
 */
package tv.athena.live.request

import java.lang.reflect.Proxy
import tv.athena.live.request.internal.PbRequestInvocationHandler

class PbRequest {
    companion object {
        fun <T : IRequestApi> create(apiInterface: Class<T>): T {
            // A JDK dynamic proxy works only for interfaces, so T must be one; every call on the
            // result goes to a fresh PbRequestInvocationHandler.
            return Proxy.newProxyInstance(
                apiInterface.classLoader,
                arrayOf(apiInterface),
                PbRequestInvocationHandler()
            ) as T
        }
    }
}
