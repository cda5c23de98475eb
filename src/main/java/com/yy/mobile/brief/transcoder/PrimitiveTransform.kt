/*
 * Typed reads of a primitive element; ElementTransformImpl yields null for elements lacking this.
 */
package com.yy.mobile.brief.transcoder

import org.json.JSONException

interface PrimitiveTransform {
    fun getLong(): Long?

    fun getDouble(): Double?

    fun getFloat(): Float?

    @Throws(JSONException::class)
    fun getString(): String?

    fun getInteger(): Int?

    fun getBoolean(): Boolean?
}
