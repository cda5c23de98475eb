/*
 * Flavor-specific hook that applies an environment setting passed as a nullable string.
 */
package com.yy.mobile.main.init

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IEnvSettingInitCore {
    fun setEnvironment(string: String?)
}
