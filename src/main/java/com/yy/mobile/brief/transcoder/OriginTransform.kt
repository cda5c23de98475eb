/*
 * Contract for reading back the wrapped value, which may throw JSONException.
 */
package com.yy.mobile.brief.transcoder

import org.json.JSONException

interface OriginTransform {
    @Throws(JSONException::class)
    fun getOriginValue(): Any?
}
