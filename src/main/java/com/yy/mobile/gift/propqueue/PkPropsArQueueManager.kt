/*
 * Downloads a zipped effect package from a url, finds an .ofeffect file in the unzipped folder and
 * hands it as an ArEntity to the IArGiftManageCore queue. After the initial url check, all work
 * runs in the download success callback. A failure at any step is only logged, and nothing is
 * queued.
 */
package com.yy.mobile.gift.propqueue

import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.download.i.UnzipResponseErrorListener
import com.yy.mobile.http.download.i.UnzipResponseListener
import com.yy.mobile.liveapi.gift.IArGiftManageCore
import com.yy.mobile.util.FP
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.event.gift.ArEntity
import java.io.File
import kotlin.jvm.JvmStatic

object PkPropsArQueueManager {
    const val TAG = "PkPropsArQueueManager"
    const val PROP_TYPE_NAME = "PK_PROPS"

    /**
     * 入队列
     *
     * @param arUrl    道具对应的下载路径
     * @param typeName 道具来源
     */
    @JvmStatic
    fun showArProps(arUrl: String?, typeName: String?, priority: Int = 0) {
        if (FP.isNullOrEmpty(arUrl)) {
            MLog.error(TAG, "arUrl is null")
            return
        }
        // Queuing happens only inside the success listener. The error listener just logs the
        // message.
        RequestManager.getInstance().downloadAndUnzip(arUrl, object : UnzipResponseListener {
            override fun onResponse(unzipPath: String?) {
                MLog.info(TAG, "download and unzip success:$unzipPath")
                if (FP.isNullOrEmpty(unzipPath)) {
                    MLog.error(TAG, "unzipPath is null")
                    return
                }
                val propPath = File(unzipPath)
                // listFiles returns null when the path is not a readable directory. The check
                // below treats that the same as finding no matching file.
                val fileList = propPath.listFiles { file -> file.isFile && file.name.endsWith(".ofeffect") }
                if (fileList.isNullOrEmpty()) {
                    MLog.error(TAG, "can not find ofeffect file.")
                    return
                }
                // When several .ofeffect files exist, only the first listed is used, and
                // File.listFiles gives no guaranteed order.
                val file= fileList[0]
                val arEntity = ArEntity("", 0, "", file.absolutePath, 0)
                arEntity.priority = priority
                //放入队列显示道具
                val manager = CoreFactory.getCore(IArGiftManageCore::class.java)
                // The source label joins TAG and typeName: typeName "PK_PROPS" gives
                // "PkPropsArQueueManager-PK_PROPS", and a null typeName gives
                // "PkPropsArQueueManager-null". If the core is unavailable, the entity is dropped
                // silently.
                manager?.sendArGiftTo(arEntity, "$TAG-$typeName")
            }
        }, UnzipResponseErrorListener { errMsg -> MLog.info(TAG, "showArPropsInQueue submitDownloadRequestV2 error:$errMsg") })
    }
}
