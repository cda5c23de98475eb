package com.yy.mobile.js

import android.app.Activity

/** Runs a JS method that needs an activity in the process that has one. */
interface JsMethodDelegate {
    fun executeJsMethod(method: ExecuteJsMethod)
}

interface ExecuteJsMethod {
    fun onExecuteJsMethod(activity: Activity)
}
