/*
 * Exposes one argument-less perform call that each flavor implements.
 */
package com.yy.mobile.main.fbstetho

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * description:模块action注册和初始化方法的接口
 */
@FlavorDiffApi
interface IStethoAction {
    fun perform()
}
