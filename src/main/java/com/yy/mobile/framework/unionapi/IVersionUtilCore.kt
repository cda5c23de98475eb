/*
 * Single-method contract that returns a version name String built from a Context, three integer
 * version parts and a build-date flag.
 */
package com.yy.mobile.framework.unionapi

import android.content.Context
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * 获取版本信息的util
 */
@FlavorDiffApi
interface IVersionUtilCore {
    fun getVersionName(context: Context, verFirst: Int, verSecond: Int, verThird: Int, verBuildDate: Boolean): String
}
