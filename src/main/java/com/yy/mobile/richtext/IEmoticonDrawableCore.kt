/*
 * Declares paired arrays of emoticon text codes and drawable resource ids for three groups:
 * standard, special and extended.
 */
package com.yy.mobile.richtext

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IEmoticonDrawableCore {

    fun getExtendedCodes(): Array<String>

    fun getSpecialCodes(): Array<String>

    fun getEmoticonResIds(): IntArray

    fun getSpecialResIds(): IntArray

    fun getEmoticonCodes(): Array<String>

    fun getExtendedResIds(): IntArray
}
