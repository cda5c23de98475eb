/*
 * FlavorDiffApi contract for resolving a template's action and text strings and for whether its
 * action is enabled.
 */
package com.duowan.mobile.basemedia.watchlive.template

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface ITemplateActionDiversity {

    fun resolveAction(str: String): String

    fun isActionEnabled(): Boolean

    fun getActionText(): String

    fun resolveText(str: String): String
}
