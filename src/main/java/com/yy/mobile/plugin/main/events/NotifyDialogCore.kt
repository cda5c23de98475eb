package com.yy.mobile.plugin.main.events

/**
 * Declares two callbacks: one with no arguments for closing, and one carrying an Int result.
 */
interface NotifyDialogCore {

    /**
     * 关闭notify的Dialog
     */
    fun onNotifyDialogClosed()

    fun onNotifyDialogResult(result: Int)
}
