/*
 * Tracks whether the live info list shows one of the known LayoutType layouts and announces it
 * over RxBus. The listener runs on each add, update or removal: it checks the incoming list for an
 * under-cover match, then re-reads the holder's full list to work out the layout type. It compares
 * that type with the cached layoutType field and posts a change event when they differ. All
 * detection rests on substring matches of each entry's "lianmaiParams" extend value against the
 * LayoutType values.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.api.audience.liveinfo.biz.undercover

import com.yy.mobile.RxBus
import com.yy.mobile.sdkwrapper.flowmanagement.base.audience.liveinfo.LiveInfoChangeListener
import com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.liveinfo.LiveInfoListHolder
import com.yy.mobile.util.log.MLog
import tv.athena.live.streamaudience.model.LiveInfo

object UnderCoverLiveInfoManager {
    private val TAG = "UnderCoverLiveInfoManager"
    /**
     * Last layout type posted. It starts as T_UNKNOWN, so the first T51, T33 or T24 found fires a
     * change event.
     */
    private var layoutType: LayoutType = LayoutType.T_UNKNOWN

    val liveInfoChangeListener = object : LiveInfoChangeListener {
        override fun onUpdateLiveInfos(
            fromLiveInfos: List<LiveInfo>?,
            toLiveInfos: List<LiveInfo>?
        ) {
            // Only the incoming list is checked for the under-cover event, while the layout
            // comparison reads the holder's whole list.
            notifyUnderCoverIfNeeded(toLiveInfos)
            dispatchLayoutTypeChange()
        }

        override fun onAddLiveInfos(liveInfos: List<LiveInfo>?) {
            notifyUnderCoverIfNeeded(liveInfos)
            dispatchLayoutTypeChange()
        }

        // Removal skips the under-cover notification and only re-derives the layout, which can
        // fall back to T_UNKNOWN once no entry matches.
        override fun onRemoveLiveInfos(liveInfos: List<LiveInfo>?) {
            dispatchLayoutTypeChange()
        }
    }

    private fun dispatchLayoutTypeChange() {
        getLayoutType().let {
            if (it != layoutType) {
                MLog.info(
                    TAG,
                    "layoutType changed,new layoutType is $it, old layoutType is $layoutType"
                )
                // Posting happens before the field is overwritten so oldLayoutType still holds the
                // previous value. Because the event fires only on a real change, repeated
                // callbacks with the same layout stay silent.
                RxBus.getDefault().post(
                    UnderCoverLayoutTypeChangeEvent(
                        newLayoutType = it,
                        oldLayoutType = layoutType
                    )
                )
                layoutType = it
            }
        }
    }

    /**
     * Returns width over height of the first stream with both sizes positive, scanning live infos
     * and their streams in order; for example, 1280x720 gives about 1.78.
     */
    fun getVideoWHRatio(): Float {
        var ratio = 0f
        val liveInfoList2 = LiveInfoListHolder.getInstance().getLiveInfoList2()

        liveInfoList2?.forEach { liveInfo ->
            liveInfo?.streamInfoList?.filterNotNull()?.forEach { streamInfo ->
                if (ratio == 0f) {
                    streamInfo.video?.let { videoInfo ->
                        if (videoInfo.width > 0 && videoInfo.height > 0) {
                            ratio = videoInfo.width * 1f / videoInfo.height
                        }
                    }
                }
            }
        }

        var notFoulndString = ""
        if (ratio == 0f) {
            // Fallback when there is no list, no stream or no stream with a positive width and
            // height.
            ratio = 1.33f
            notFoulndString = "ratio not found, use default"
        }
        MLog.info(TAG, "getVideoWHRatio $notFoulndString: $ratio")
        return ratio
    }

    fun isUnderCover(): Boolean {
        return hasUnderCoverLiveInfo(LiveInfoListHolder.getInstance().getLiveInfoList2())
    }

    /**
     * Each matching entry overwrites the result, so the last match wins, and entries without a
     * match leave it unchanged. Within one entry T51 is tested before T33 and T24, so a value
     * holding both "5+1" and "3+3" yields T51.
     */
    fun getLayoutType(): LayoutType {
        var layoutType: LayoutType = LayoutType.T_UNKNOWN
        LiveInfoListHolder.getInstance().getLiveInfoList2()?.forEach {
            val lianmaiParams = it.buzInfo?.extend?.get("lianmaiParams")
            if (lianmaiParams?.contains(LayoutType.T51.value) == true) {
                layoutType = LayoutType.T51
            } else if (lianmaiParams?.contains(LayoutType.T33.value) == true) {
                layoutType = LayoutType.T33
            } else if (lianmaiParams?.contains(LayoutType.T24.value) == true) {
                layoutType = LayoutType.T24
            }
        }

        MLog.info(TAG, "getLayoutType: $layoutType")
        return layoutType
    }

    private fun notifyUnderCoverIfNeeded(liveInfos: List<LiveInfo>?) {
        if (hasUnderCoverLiveInfo(liveInfos)) {
            MLog.info(TAG, "notify UnderCoverEvent called")
            RxBus.getDefault().post(UnderCoverEvent())
        }
    }

    /**
     * True if any entry's lianmaiParams contains one of the three layout values, while a null or
     * empty list gives false. The loop does not stop at the first match, so every entry is logged.
     */
    private fun hasUnderCoverLiveInfo(liveInfos: List<LiveInfo>?): Boolean {
        var res: Boolean = false
        liveInfos?.forEach {
            val layoutType = it.buzInfo?.extend?.get("lianmaiParams")
            MLog.info(TAG, "layoutType is $layoutType")
            if (layoutType?.contains(LayoutType.T51.value) == true
                || layoutType?.contains(LayoutType.T33.value) == true
                || layoutType?.contains(LayoutType.T24.value) == true
            ) {
                res = true
            }
        }
        MLog.info(TAG, "check is isUnderCover from liveInfos, result: $res")
        return res
    }
}
