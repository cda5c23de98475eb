/*
 * ISDialogTaskVector joins the trigger vector with start, cancel and running-state task control.
 */
package com.yy.mobile.ui.standarddialog.vector

/**
 * 可启动、取消的弹窗任务
 */
interface ISDialogTaskFunc {
    fun start()

    fun cancel()

    fun isRunning(): Boolean
}

interface ISDialogTaskVector : ISDialogTriggerVector, ISDialogTaskFunc
