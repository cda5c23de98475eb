/*
 * Parses a JSON configuration string and keeps its "tip" member in tipContent. It falls back to
 * TIP_CONTENT when the input is empty or the tip is empty.
 */
package com.yy.mobile.livebizwrapper.followup

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.yy.mobile.util.log.MLog

private const val TIP = "tip"

class FollowUpConfigData{
    /**
     * Starts as TIP_CONTENT and keeps that value when parseConfigData gets an empty string.
     */
    var tipContent: String = TIP_CONTENT

    fun parseConfigData(jsonStr: String){
        MLog.info("FollowUpConfigData",  "parse json: $jsonStr")
        if (!TextUtils.isEmpty(jsonStr)){
            val gson: Gson = Gson()
            val obj = gson.fromJson<JsonObject>(jsonStr,JsonObject::class.java)
            // Reads the "tip" member as a string. For input {"tip":""} this gives an empty string,
            // which the check below replaces.
            val tipContent=obj.get(TIP).asString

            this.tipContent = tipContent
            MLog.info("FollowUpConfigData",  "tipContent: $tipContent")

            // The value is assigned first and checked afterwards, so an empty tip never stays in
            // tipContent.
            if (TextUtils.isEmpty(this.tipContent)) this.tipContent = TIP_CONTENT
        }
    }
}
