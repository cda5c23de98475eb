/*
 * JvmName makes Java see these top-level vals as static getters on ConstantKt.
 */
@file:JvmName("ConstantKt")

package tv.athena.live.player

val TYPE_ONE = 1

val TYPE_TWO = 2

val TYPE_THREE = 3

val TYPE_FOUR = 4
