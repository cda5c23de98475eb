/*
 * A flavor hook for the live plugin that gives a per-context Boolean Subject and a call to
 * activate the plugin.
 */
package com.yy.mobile.livebasebiz

import android.content.Context

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

import io.reactivex.subjects.Subject

@FlavorDiffApi
interface MobileLivePluginDiversity {
    fun getPluginSubject(context: Context): Subject<Boolean>
    fun activePlugin()
}
