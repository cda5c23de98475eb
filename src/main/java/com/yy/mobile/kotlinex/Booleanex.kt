/*
 * Nullable-Boolean helpers that run a block only for a matching non-null value and return its
 * result, or null otherwise; a null receiver runs no block at all.
 */
package com.yy.mobile.kotlinex

@Booleanex
fun <T> Boolean?.ifTrue(block: () -> T) =
    if (this != null && this) {//这里没有好的办法可以非空判断一下，不然结果无法区分是因为false了还是因为null了
        block()
    } else {
        null
    }

@Booleanex
fun <T> Boolean?.ifFalse(block: () -> T) =
    if (this != null && !this) {
        block()
    } else {
        null
    }

@Booleanex
fun <T> Boolean?.ifElse(block: () -> T, elseBlock: () -> T) =
    if (this != null) {
        if (this) {
            block()
        } else {
            elseBlock()
        }
    } else {
        null
    }
