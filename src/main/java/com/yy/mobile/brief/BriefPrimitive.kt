package com.yy.mobile.brief

import com.yy.mobile.brief.transcoder.PrimitiveTransform

/**
 * A number, boolean, character or string value. Numbers read as any numeric type; a string reads
 * as a number or boolean when it parses as one, and null otherwise.
 */
class BriefPrimitive<T>(override var value: T) : BriefElement<T>, PrimitiveTransform {

    override fun getLong(): Long? = (value as? Number)?.toLong() ?: (value as? String)?.toLongOrNull()

    override fun getDouble(): Double? = (value as? Number)?.toDouble() ?: (value as? String)?.toDoubleOrNull()

    override fun getFloat(): Float? = (value as? Number)?.toFloat() ?: (value as? String)?.toFloatOrNull()

    override fun getString(): String? = value?.toString()

    override fun getInteger(): Int? = (value as? Number)?.toInt() ?: (value as? String)?.toIntOrNull()

    override fun getBoolean(): Boolean? = value as? Boolean ?: (value as? String)?.toBooleanStrictOrNull()

    override fun getOriginValue(): Any? = value

    companion object {
        /** Numbers, booleans and characters; strings are not counted here. */
        fun isPrimitiveValue(o: Any?): Boolean = o is Number || o is Boolean || o is Char

        fun isPrimitive(o: Any): Boolean = isPrimitiveValue(o) || o is String
    }
}
