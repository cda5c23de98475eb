package tv.athena.util.extension

import java.util.Random

import kotlin.ranges.ClosedRange

/**
 * 获取闭区间内的随机数
 */
fun ClosedRange<Int>.randomInRange(): Int = Random().nextInt((endInclusive + 1) - start) + start
