/*
 * Contract for marking template module loading done and checking the device model.
 */
package com.yy.mobile.entlive.template

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface IUTemplateBaseConfigCore {

    fun setModulesCompleted(modulesCompleted: Boolean)

    fun isSupportedModel(): Boolean
}
