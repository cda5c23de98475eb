/*
 * Immutable event payload bundling a URL, JSON text, activity name, two flags, a priority and a
 * source.
 */
package com.garvato.core.channel.revenue.event

class IWebViewClient_startCenterWebByActId_EventArgs(val url: String, val jsonStr: String, val actName: String,
                val isCompet: Boolean, val isLive: Boolean, val priority: Long,
                val from: String)
