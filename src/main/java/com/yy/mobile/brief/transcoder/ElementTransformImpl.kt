/*
 * Wraps a BriefElement that may be null. Each typed getter returns null, instead of throwing, when
 * the element is missing or does not implement PrimitiveTransform.
 */
package com.yy.mobile.brief.transcoder

import com.yy.mobile.brief.BriefElement
import com.yy.mobile.brief.BriefObject
import org.json.JSONException

/**
 * @hide
 */
internal class ElementTransformImpl<T>(private val element: BriefElement<T>?) : ElementTransform<T> {

    @Throws(JSONException::class)
    override fun getOriginValue(): Any? = element?.getOriginValue()

    override fun getLong(): Long? = (element as? PrimitiveTransform)?.getLong()

    override fun getDouble(): Double? = (element as? PrimitiveTransform)?.getDouble()

    override fun getFloat(): Float? = (element as? PrimitiveTransform)?.getFloat()

    @Throws(JSONException::class)
    override fun getString(): String? = (element as? PrimitiveTransform)?.getString()

    override fun getInteger(): Int? = (element as? PrimitiveTransform)?.getInteger()

    override fun getBoolean(): Boolean? = (element as? PrimitiveTransform)?.getBoolean()

    val value: T?
        get() = element?.value

    /**
     * Always returns a wrapper, even for a missing key or a non-object element, so
     * getChild("a").getChild("b").getInteger() yields null rather than failing.
     */
    override fun getChild(key: String): ElementTransform<*> {
        return ElementTransformImpl((element as? BriefObject)?.get(key))
    }
}
