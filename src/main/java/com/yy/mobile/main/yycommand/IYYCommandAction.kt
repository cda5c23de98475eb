/*
 * Contract for a named, versioned command module: it exposes a Processor for YYCommandAction
 * events, runs named calls sync or async with an optional JS callback and Context, and is set up
 * through init.
 */
package com.yy.mobile.main.yycommand

import android.app.Application
import android.content.Context

import com.yy.mobile.event.ui.YYCommandAction
import com.yy.mobile.model.Processor
import com.yy.mobile.util.javascript.apiModule.IApiModule

interface IYYCommandAction {

    fun getProcessor(): Processor<YYCommandAction, Unit>

    fun getName(): String

    fun getVersion(): String

    /**
     * 只会返回同步执行结果
     */
    fun invokeSync(name: String, callback: IApiModule.IJSCallback?, context: Context?): String?

    fun invokeAsync(name: String, callback: IApiModule.IJSCallback?, context: Context?): String?

    fun init(application: Application)

}
