/*
 * Adapts a deferred task that builds a BriefElement to the element, Rx and coroutine transform
 * interfaces. The task runs on the first read of element, and for toSingle that read happens at
 * subscription. toSingle and awaitElement complete at once with an ElementTransformImpl wrapping
 * that element, while the typed getters and getChild read it directly.
 */
package com.yy.mobile.brief.transcoder

import com.yy.mobile.brief.BriefElement
import com.yy.mobile.brief.BriefObject
import io.reactivex.Single
import org.json.JSONException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TaskTransform<T : Any?>(
    private val task: () -> BriefElement<T>?
) : ElementTransform<T>, RxTransform, CoroutineTransform {

    /**
     * A returned element, null included, is kept after the first access; a task that throws is run
     * again on the next access.
     */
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
     * Null when element is not a PrimitiveTransform, not only when it is missing; the other typed
     * getters behave the same way.
     */
    override fun getLong(): Long? = (element as? PrimitiveTransform)?.getLong()

    override fun getDouble(): Double? = (element as? PrimitiveTransform)?.getDouble()

    override fun getFloat(): Float? = (element as? PrimitiveTransform)?.getFloat()

    @Throws(JSONException::class)
    override fun getString(): String? = (element as? PrimitiveTransform)?.getString()

    override fun getInteger(): Int? = (element as? PrimitiveTransform)?.getInteger()

    override fun getBoolean(): Boolean? = (element as? PrimitiveTransform)?.getBoolean()

    @Throws(JSONException::class)
    override fun getOriginValue(): Any? = element?.getOriginValue()

    /**
     * Never null: an element that is not a BriefObject yields a wrapper around null.
     */
    override fun getChild(key: String): ElementTransform<*> {
        return ElementTransformImpl((element as? BriefObject)?.get(key))
    }
}
