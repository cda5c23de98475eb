/*
 * Declares a single hook that takes a RequestParam to report. It is marked with FlavorDiffApi.
 */
package com.yy.mobile.main.activity

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import com.yy.mobile.http.RequestParam

@FlavorDiffApi
interface IActivityExtLogCore {
    fun reportRequest(requestParam: RequestParam)
}
