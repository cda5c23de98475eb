/*
 * Contract with one convert method mapping a string to a string, marked FlavorDiffApi.
 */
package com.garvato.core.utils

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IMiscCore {
    fun convert(content: String): String
}
