/*
 * Picks random integers and list or array elements from one lazily created shared Random; pickOne
 * on an empty collection throws, because nextInt(0) rejects a zero bound.
 */
@file:JvmName("TestUtilKt")

package com.yy.mobile.util.test

import java.util.Random

val randomProvider by lazy { Random() }

fun <T> List<T>.pickOne(): T {
    return this[randomInt(size)]
}

fun nextInt2(): Int {
    return randomProvider.nextInt()
}

fun <T> Array<T>.pickOne(): T {
    return this[randomInt(size)]
}

fun randomInt(size: Int): Int {
    return randomProvider.nextInt(size)
}
