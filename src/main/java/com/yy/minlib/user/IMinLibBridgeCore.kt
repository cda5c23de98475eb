/*
 * Contract for the host services that MinLibBridgeCore forwards to; MinLibImpl is the default
 * implementation and setCore can install another.
 */
package com.yy.minlib.user

import android.app.Activity
import android.content.Context

interface IMinLibBridgeCore {
    fun unionSilentLogin(context: Context)
    fun getUid(): Long
    fun getTemplateId(): String?
    fun leaveChannel()
    fun toJSSupportedWebView(context: Activity, url: String)
    fun getModuleName(): String?
}
