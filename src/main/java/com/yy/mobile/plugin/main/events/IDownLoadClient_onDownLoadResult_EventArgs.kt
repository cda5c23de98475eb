/*
 * Download result event wrapping a single DownLoadResult value.
 */
package com.yy.mobile.plugin.main.events

import com.garvato.core.download.DownLoadResult

data class IDownLoadClient_onDownLoadResult_EventArgs(val downLoadResult:DownLoadResult)
