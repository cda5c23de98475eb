/*
 * Declares one Boolean query, isEnabled, for implementations to answer.
 */
package com.yy.mobile.richtext

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IRichTextManagerCoreDiversity {
    fun isEnabled(): Boolean
}
