/*
 * Event payload that carries only an activity name string.
 */
package com.garvato.core.channel.revenue.event

class IWebViewClient_closeCenterWebByactId_EventArgs(val actName: String)
