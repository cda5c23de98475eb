package com.yy.mobile.js

/** Runs JS work on the main thread and can take it back. */
interface IToMainThread {
    fun run(runnable: Runnable)

    fun remove(runnable: Runnable)

    fun clear()
}
