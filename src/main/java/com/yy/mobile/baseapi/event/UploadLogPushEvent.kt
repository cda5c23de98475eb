/*
 * Carries one UpLoadLogPush value, exposed read-only through getNotifyInfo.
 */
package com.yy.mobile.baseapi.event

import com.yy.mobile.ui.notify.UpLoadLogPush

class UploadLogPushEvent(private val notifyInfo: UpLoadLogPush) {

    fun getNotifyInfo(): UpLoadLogPush = notifyInfo
}
