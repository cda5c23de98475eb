/*
 * Notify center contract: it is set up with a Context and updates notify state for a forum id and
 * an end time.
 */
package com.yy.mobile.main.notify

import android.content.Context
import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi

@FlavorDiffApi
interface INotifyCenterCore {

    fun init(context: Context)

    fun updateNotifyState(forumId: Long, endedAt: Long)
}
