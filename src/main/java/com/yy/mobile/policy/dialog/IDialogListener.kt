/*
 * Callbacks a permission dialog uses for its two buttons and display.
 */
package com.yy.mobile.policy.dialog

interface IDialogListener {
    fun onCancel()
    fun onOk()
    fun onDialogShown()
}
