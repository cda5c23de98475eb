/*
 * Turns calls on a protobuf service interface proxy into configured call objects. invoke answers
 * equals, hashCode and toString itself and sends every other method to createCall. createCall
 * picks a new- or old-style adapter from the service meta annotation on the method or its class.
 * It then fills that adapter from the class meta, the method annotations, the request argument and
 * the generic return type, in that order. The handler keeps no state, so one instance can serve
 * any number of proxies.
 */
package tv.athena.live.request.internal

import android.text.TextUtils
import com.google.protobuf.nano.MessageNano
import tv.athena.live.request.meta.NewPbServiceMeta
import tv.athena.live.request.meta.OldPbServiceMeta
import tv.athena.live.request.meta.RetryStrategy
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType

@Suppress("UNCHECKED_CAST")
class PbRequestInvocationHandler : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any {
        // Methods declared on Object are answered from the proxy's identity instead of building a
        // call: equals is reference equality, and toString gives the class name plus the hex
        // identity hash.
        if (method?.declaringClass == Any::class.java) {
            return when (method?.name) {
                "equals" -> proxy === args?.getOrNull(0)
                "hashCode" -> System.identityHashCode(proxy)
                else -> proxy?.javaClass?.name + "@" + Integer.toHexString(System.identityHashCode(proxy))
            }
        }
        return createCall(method, args)
    }

    /**
     * The adapter kind must be fixed first, because bindServiceMeta and applyMethodAnnotations
     * only fill fields for the adapter kind that matches the annotation.
     */
    private fun createCall(method: Method?, os: Array<out Any?>?): AbsCall<MessageNano> {
        val call = resolveCall(method)
        bindServiceMeta(method, call)
        applyMethodAnnotations(method, call)
        bindRequestArgs(os, call)
        bindResponseType(method, call)
        return call
    }

    private fun bindServiceMeta(method: Method?, call: AbsCall<MessageNano>) {
        val declaringClass = method?.declaringClass
        // Only the class annotation of the adapter's own kind is read. For example, if a method
        // annotation chose OldCallAdapter and the class carries only NewPbServiceMeta, no class
        // meta is bound.
        val old = call is OldCallAdapter<*>
        val declaredAnnotation = if (old) {
            declaringClass?.declaredAnnotations?.firstOrNull { it is OldPbServiceMeta }
        } else {
            declaringClass?.declaredAnnotations?.firstOrNull { it is NewPbServiceMeta }
        }
        if (declaredAnnotation is NewPbServiceMeta && call is NewCallAdapter<*>) {
            call.tag = declaredAnnotation.serverName
        } else if (declaredAnnotation is OldPbServiceMeta && old) {
            // The annotation's max becomes serviceNumber and its min becomes jobNumber.
            val cInfo = OldCallAdapter.DeclaringClassServiceMetaInfo(
                serviceType = declaredAnnotation.serviceType,
                serviceNumber = declaredAnnotation.max,
                jobNumber = declaredAnnotation.min,
                packType = declaredAnnotation.packType,
                uriOpId = declaredAnnotation.uriOpId
            )
            (call as OldCallAdapter<*>).declaringClassServiceMetaInfo = cInfo
        }
    }

    private fun resolveCall(method: Method?): AbsCall<MessageNano> {
        // A new-style meta wins when both kinds are present
        fun selectCall(n: Annotation?, o: Annotation?): AbsCall<MessageNano>? {
            // Returns null only when neither annotation is present, which makes the caller fall
            // back to the class annotations.
            return when {
                n != null && o == null -> NewCallAdapter()
                n == null && o != null -> OldCallAdapter()
                n != null && o != null -> NewCallAdapter()
                else -> null
            }
        }
        val newA = method?.declaredAnnotations?.firstOrNull { it is NewPbServiceMeta }
        val oldA = method?.declaredAnnotations?.firstOrNull { it is OldPbServiceMeta }

        // Class annotations are consulted only when the method carries neither meta. If the class
        // has neither as well, an IllegalArgumentException is thrown.
        return selectCall(newA, oldA) ?: run {
            val declaringClass = method?.declaringClass
            val n = declaringClass?.declaredAnnotations?.firstOrNull { it is NewPbServiceMeta }
            val o = declaringClass?.declaredAnnotations?.firstOrNull { it is OldPbServiceMeta }
            selectCall(n, o)
        } ?: throw IllegalArgumentException("必须至少在类或者方法使用OldPbServiceMeta或NewPbServiceMeta注解")
    }

    private fun applyMethodAnnotations(method: Method?, call: AbsCall<MessageNano>) {
        val declaredAnnotations = method?.declaredAnnotations
        val methodName = method?.name
        // With no retry annotation the strategy stays 2, the same value NoRetry sets, and timeout
        // and retryRange are left untouched.
        call.retryStrategy = 2
        // Annotations are applied in declaration order, so when several retry annotations are
        // present the last one decides the retry fields.
        declaredAnnotations?.forEach { anno ->
            when {
                anno is RetryStrategy.NoRetry -> {
                    call.retryRange = null
                    call.timeout = anno.timeout
                    call.retryStrategy = 2
                }

                anno is RetryStrategy.CustomRetry -> {
                    call.retryRange = anno.retryRange
                    call.timeout = anno.timeout
                    call.retryStrategy = 4
                }

                anno is RetryStrategy.DefaultRetry -> {
                    call.retryRange = null
                    call.timeout = 0L
                    call.retryStrategy = 1
                }
                anno is NewPbServiceMeta -> {
                    if (call is NewCallAdapter<*>) {
                        // An empty funcName in the annotation falls back to the Java method name.
                        call.funcName = if (TextUtils.isEmpty(anno.funcName)) {
                            methodName
                        } else {
                            anno.funcName
                        }
                        call.serverName = anno.serverName
                    }
                }
                anno is OldPbServiceMeta -> {

                    if (call is OldCallAdapter<*>) {
                        call.serviceType = anno.serviceType
                        call.serviceNumber = anno.max
                        call.jobNumber = anno.min
                        call.packType = anno.packType
                        call.uriOpId = anno.uriOpId
                    }
                }
            }
        }
    }

    private fun bindRequestArgs(os: Array<out Any?>?, call: AbsCall<MessageNano>) {
        // Only the first argument becomes the request, and the cast throws if it is not a
        // MessageNano. With no arguments, req is left unset.
        if (os != null && os.isNotEmpty()) {
            call.req = os[0] as MessageNano
        }
    }


    private fun bindResponseType(method: Method?, call: AbsCall<MessageNano>) {
        val mvType = method?.genericReturnType
        // For a return type such as X<FooRsp>, FooRsp becomes the response class. A non-generic
        // return type leaves clazz unset.
        if (mvType is ParameterizedType) {
            if (mvType.actualTypeArguments.isNotEmpty()) {
                call.clazz = mvType.actualTypeArguments[0] as Class<MessageNano>
            }
        }
    }
}
