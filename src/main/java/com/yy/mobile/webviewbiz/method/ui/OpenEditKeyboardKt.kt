/*
 * Fragment-manager tag under which OpenEditKeyboard shows its input dialog.
 */
package com.yy.mobile.webviewbiz.method.ui

internal const val fragmentTag = "webview_editor"
