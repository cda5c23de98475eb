/*
 * Carries download file info and the count of remaining files.
 */
package com.yy.mobile.plugin.main.events

import com.garvato.core.download.DownLoadFileInfo

data class IDownLoadClient_setNotificationInfo_EventArgs(val downLoadFileInfo:DownLoadFileInfo, val remainFileNums:Int)
