/*
 * Declares access to a nullable SPI token and whether SPI is enabled.
 */
package com.yy.mobile.sdkwrapper.login.baidu

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface ISpiManagerCore
{

    fun getSpiToken(): String?

    fun isSpiEnabled(): Boolean
}
