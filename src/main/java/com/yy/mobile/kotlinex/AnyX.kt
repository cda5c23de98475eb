/*
 * Returns the JVM identity hash, which ignores any overridden hashCode.
 */
package com.yy.mobile.kotlinex

fun Any.identity(): Int {
    return System.identityHashCode(this)
}
