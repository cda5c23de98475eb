/*
 * A task run against an activity, with an optional intent and view, that can be cancelled.
 */
package com.garvato.core

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup

interface IDelayTask {

    fun execute(activity: Activity, intent: Intent?, viewGroup: ViewGroup?)

    fun cancel()
}
