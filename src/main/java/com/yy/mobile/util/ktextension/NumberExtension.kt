/*
 * Reads an Int's bits as unsigned, e.g. -1 becomes 4294967295.
 */
package com.yy.mobile.util.ktextension

inline fun Int.toUnsignedLong(): Long {
    return this.toLong() and 0xFFFFFFFFL
}
