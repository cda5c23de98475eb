/*
 * Immutable value that holds a source string and a string-to-string map of extra info.
 */
package com.yy.mobile.internal.yy2union

data class SourceInfo(
    // 打开插件时的source信息
    val source: String,
    // 打开插件时的外链入参中带的扩展信息
    val extend: Map<String, String>
)
