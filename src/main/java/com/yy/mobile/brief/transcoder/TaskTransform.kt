package com.yy.mobile.brief.transcoder

import com.yy.mobile.brief.BriefElement
import com.yy.mobile.brief.BriefObject
import io.reactivex.Single
import org.json.JSONException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The task runs at most once, on first read of element; every later call reuses that result.
 */
class TaskTransform<T : Any?>(
    private val task: () -> BriefElement<T>
) : ElementTransform<T>, RxTransform, CoroutineTransform {

    private val element: BriefElement<T>? by lazy { task() }

    override fun toSingle(): Single<ElementTransform<*>> {
        return Single.create {
            element?.let { sub -> element?.let { target -> target.value = sub.value } }
            it.onSuccess(ElementTransformImpl(element))
        }
    }

    fun getValue() =
        element?.let {
            it.value
        }

    override suspend fun awaitElement(): ElementTransform<*> {
        return suspendCoroutine { continuation ->
            element?.let { sub -> element?.let { target -> target.value = sub.value } }
            continuation.resume(ElementTransformImpl(element))
        }
    }

    /**
     * A non-primitive element gives null from each asX accessor below.
     */
    override fun asLong(): Long? = (element as? PrimitiveTransform<*>)?.asLong()

    override fun asDouble(): Double? = (element as? PrimitiveTransform<*>)?.asDouble()

    override fun asFloat(): Float? = (element as? PrimitiveTransform<*>)?.asFloat()

    @Throws(JSONException::class)
    override fun asString(): String? = (element as? PrimitiveTransform<*>)?.asString()

    override fun asInteger(): Int? = (element as? PrimitiveTransform<*>)?.asInteger()

    override fun asBoolean(): Boolean? = (element as? PrimitiveTransform<*>)?.asBoolean()

    @Throws(JSONException::class)
    override fun getOrigin(): Any? = element?.getOrigin()

    /**
     * A non-object element gives a wrapper around null instead of throwing.
     */
    override fun getChild(key: String): ElementTransform<*> {
        return ElementTransformImpl((element as? BriefObject)?.get(key))
    }
}
