/*
 * Declares a single no-argument performAction hook, annotated FlavorDiffApi.
 */
package com.yy.mobile.core

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface ILifecycleActionCore {

    fun performAction();
}
