/*
 * Declares the one-key token lookup and a reset hook that each flavor may override; callers must
 * handle a null token.
 */
package com.yy.mobile.plugin.ycloud.login

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

/**
 * 默认实现为空，由各 flavor 提供具体实现
 */
@FlavorDiffApi
interface OneKeyCore {

    fun getOneKeyToken(): String? = null

    fun reset() {

    }

}
