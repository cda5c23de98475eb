/*
 * Runs a two-argument block only when both values are non-null, passing them as non-null types.
 */
@file:JvmName("NullPointExKt")

package com.yy.mobile.ui.pk.utils

inline fun <A, B> runIfNotNull(first: A?, second: B?, block: (A, B) -> Unit) {
    if (first != null && second != null) {
        block(first, second)
    }
}
