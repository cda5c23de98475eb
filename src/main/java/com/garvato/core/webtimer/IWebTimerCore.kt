/*
 * Timer service contract on top of the base core: query, pause and save take an id or a timer
 * description and answer with a String, while start reports through a JavaScript callback.
 */
package com.garvato.core.webtimer

import com.yy.mobile.util.javascript.apiModule.INewJSCallback
import com.garvato.core.IBaseCore

import org.json.JSONObject

interface IWebTimerCore : IBaseCore {

    fun queryTimer(id: String): String
    fun pauseTimer(id: String): String
    fun saveTimer(timerInfo: String): String
    fun startTimer(timerInfo: String, iNewJsCallback: INewJSCallback)
    fun startTimer(timerInfo: JSONObject, iNewJsCallback: INewJSCallback)
}
