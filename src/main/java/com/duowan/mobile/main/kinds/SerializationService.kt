/*
 * Contract for serializing objects to strings and parsing strings into a given Type.
 */
package com.duowan.mobile.main.kinds

import java.lang.reflect.Type

interface SerializationService {

    fun object2Json(instance: Any): String?

    fun <T> parseObject(input: String, clazz: Type): T?
}
