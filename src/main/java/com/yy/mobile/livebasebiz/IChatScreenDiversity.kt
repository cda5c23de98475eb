/*
 * Abstract chat screen contract made of enabled and visible checks and getters for the hint,
 * title, subtitle and content. appendText takes content together with a SpannableStringBuilder
 * supplied by the caller.
 */
package com.yy.mobile.livebasebiz

import android.text.SpannableStringBuilder

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IChatScreenDiversity {
    fun isChatEnabled():Boolean
    fun isChatVisible():Boolean
    fun getHint():String
    fun getTitle():String
    fun getSubtitle():String
    fun getContent():String
    fun appendText(content:String, spannabe:SpannableStringBuilder)
}
