/*
 * A unit that reports its trigger and push types, holds the trigger that shows a dialog, and runs
 * on execute.
 */
package com.yy.mobile.ui.standarddialog.vector

import com.yy.mobile.ui.standarddialog.ISDialogPushType
import com.yy.mobile.ui.standarddialog.ISDialogTriggerType
import com.yy.mobile.ui.standarddialog.trigger.ISDialogTrigger

interface ISDialogTriggerVector : ISDialogTriggerType, ISDialogPushType {

    val trigger: ISDialogTrigger

    fun execute()
}
