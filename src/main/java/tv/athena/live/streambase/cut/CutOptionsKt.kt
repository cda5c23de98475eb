/*
 * Top-level Int values 1001 to 1003; as vals rather than consts, Java reads them through static
 * getters on CutOptionsKt.
 */
@file:JvmName("CutOptionsKt")

package tv.athena.live.streambase.cut

// 切图选项标识
val firstCutOption = 1001

val secondCutOption = 1002

val thirdCutOption = 1003
