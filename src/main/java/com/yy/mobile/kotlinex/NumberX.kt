/*
 * Clamps null or negative numbers to zero and adds infix comparisons, e.g. -5 and null both become
 * 0 while 7 stays 7.
 */
package com.yy.mobile.kotlinex

fun Long?.nonNegativeOrZero() = if (this != null && this >= 0) {
    this
} else {
    0L
}

fun Int?.nonNegativeOrZero() = if (this != null && this >= 0) {
    this
} else {
    0
}

infix fun Int.isLessThan(right: Int) = this < right

infix fun Long.isLessThan(right: Long) = this < right

infix fun Int.isGreaterThan(right: Int) = this > right

infix fun Long.isGreaterThan(right: Long) = this > right
