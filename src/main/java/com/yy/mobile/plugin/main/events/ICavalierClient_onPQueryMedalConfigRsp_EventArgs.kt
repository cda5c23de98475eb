/*
 * Immutable result of a medal configuration query: a result code, the medal version and URL, and
 * extra string key-value info.
 */
package com.yy.mobile.plugin.main.events

data class ICavalierClient_onPQueryMedalConfigRsp_EventArgs(val result: Int,
                                                             val medalVersion: String,
                                                             val medalUrl: String,
                                                             val extendInfo: Map<String, String>)
