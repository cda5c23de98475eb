/*
 * Download progress event pairing a progress count with the total.
 */
package com.yy.mobile.plugin.main.events

data class IDownLoadClient_onDownLoadProgress_EventArgs(val progress:Long,val total:Long)
