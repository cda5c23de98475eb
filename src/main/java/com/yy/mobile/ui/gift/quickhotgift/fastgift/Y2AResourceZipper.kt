/*
 * Pairs the icon path with the a2m path, in that order, to combine the two download results.
 */
package com.yy.mobile.ui.gift.quickhotgift.fastgift

import io.reactivex.functions.BiFunction

import kotlin.Pair

/**
 * 用于多个下载任务结束后，处理合并数据
 */
object Y2AResourceZipper : BiFunction<String, String, Pair<String, String>> {
    override fun apply(iconPath: String, a2mPath: String): Pair<String, String> {
        return Pair(iconPath, a2mPath)
    }
}
