package com.garvato.core.utils

/**
 * Works like filter but declares a MutableList result. It returns a new ArrayList holding the
 * matching elements in iteration order; empty input yields an empty list.
 */
inline fun <T: Any> Iterable<T>.filterForMutableList(predicate: (T) -> Boolean): MutableList<T> {
    val target = arrayListOf<T>()
    for (element in this) if (predicate(element)) target.add(element)
    return target
}
