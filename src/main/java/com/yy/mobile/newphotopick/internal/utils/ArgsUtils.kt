package com.yy.mobile.newphotopick.internal.utils

import com.yy.mobile.util.log.MLog

/**
 * The three values as a Triple when none is null; null (and a log line naming [owner]) otherwise.
 */
fun <A : Any, B : Any, C : Any> validateArgs(owner: Any, a: A?, b: B?, c: C?): Triple<A, B, C>? {
    if (a == null || b == null || c == null) {
        MLog.info(owner.javaClass.simpleName, "validateArgs: missing value a = $a, b = $b, c = $c")
        return null
    }
    return Triple(a, b, c)
}
