/*
 * Shows neighbor tips one at a time as a bubble added to rootView, and opens a web popup for PK.
 * showTips puts each event into a priority deque that is built from the first event's settings. If
 * no bubble is visible, it starts queueRunnable at once. The runnable hides the current bubble,
 * polls the next tip and shows it through updateBubble, then reposts itself on the main-thread
 * handler every showDuration seconds until the queue is empty. release hides the bubble, dismisses
 * the popup, clears the queue and drops pending posts.
 */
package com.yy.live.module.treasure

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.duowan.mobile.basemedia.utils.ScreenRotationUtils
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.liveapi.pk.common.PKWebPopComponent
import com.yy.mobile.ui.publicchat.PriorityBlockingDequeue
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.garvato.core.CoreFactory
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.neighbor.NeighborTipsInfo
import tv.athena.util.common.ScreenUtils

class NeighborModule(
        private val context: Context,
        private val rootView: ViewGroup,
        private val fragementMgr: FragmentManager
) {
    /**
     * A fixed 390 dp converted to pixels, used by showPkPopup for the popup's extent in both
     * orientations.
     */
    private val bubbleWidth = ScreenUtil.getInstance().dpToPx(390)

    private var popComponent: PKWebPopComponent? = null

    private var bubble: NeighborBubble? = null

    /**
     * Orders tips by the difference of their priority values; for example, priorities 3 and 5 give
     * -2. Both arguments must be non-null or the assertions throw.
     */
    private val queueComparator: Comparator<NeighborTipsInfo> = object : Comparator<NeighborTipsInfo> {
        override fun compare(o1: NeighborTipsInfo?, o2: NeighborTipsInfo?): Int {
            return o1!!.priority - o2!!.priority
        }
    }
    /**
     * Created lazily on the first showTips call, so its capacity comes only from that first
     * event's queueSize.
     */
    private var tipsQueue: PriorityBlockingDequeue<NeighborTipsInfo>? = null

    // strategy config
    private var showDuration: Long = 0

    /**
     * Bound to the main looper, so the rotation runs on the UI thread; removing its callbacks
     * stops the rotation.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Each run ends the current tip and shows the next one. When the queue is empty it does not
     * repost, so the chain stops with no bubble shown until showTips restarts it.
     */
    private val queueRunnable: Runnable = object : Runnable {
        override fun run() {
            bubble?.hide()
            tipsQueue!!.let {
                if (it.size() > 0) {
                    val info = it.poll()
                    updateBubble(info!!.mobText, info.type, info.extendInfo)
                    // Converts seconds to milliseconds: a showTime of "5" reposts after 5000 ms.
                    handler.postDelayed(this, showDuration * 1000)
                }
            }
        }
    }

    fun onPause() {
    }

    fun onDestroy() {
    }

    fun onOrientationChanged(isPortrait: Boolean) {
    }

    /**
     * Leaves showDuration and tipsQueue allocated, so later tips keep the first event's settings.
     */
    fun release() {
        bubble?.hide()
        popComponent?.dismissAllowingStateLoss()
        tipsQueue?.clear()
        handler.removeCallbacksAndMessages(null)
    }

    fun cancelPendingCallbacks() {
        handler.removeCallbacksAndMessages(null)
    }

    fun showTips(event: NeighborTipsInfo) {
        // Zero means not yet configured. The first event must carry a numeric showTime in
        // extendInfo, or the assertion or the parse throws.
        if (showDuration == 0L) {
            showDuration = event.extendInfo["showTime"]!!.toLong()
        }
        if (tipsQueue == null) {
            val queueSize: Int = event.extendInfo["queueSize"]!!.toInt()
            tipsQueue = PriorityBlockingDequeue(queueSize, queueComparator)
        }
        tipsQueue?.offer(event)

        // While a bubble is visible, the new tip waits in the queue and the already scheduled run
        // polls it.
        if (bubble?.isShowing() == true) {
            return
        } else {
            // Drops any pending run before running now, so two rotations never overlap.
            handler.removeCallbacks(queueRunnable)
            queueRunnable.run()
        }
    }

    private fun updateBubble(ynoTips: String, type: Int, extendInfo: Map<String, String>) {
        if (bubble == null) {
            bubble = NeighborBubble(context)
        }
        // Adds the bubble only once, so repeated updates reuse the same child view.
        if (rootView.indexOfChild(bubble) == -1) {
            rootView.addView(bubble, bubble?.bubbleLayoutParams)
        }
        bubble?.show(ynoTips, type, extendInfo)
    }

    fun showPkPopup(url: String) {
        // A logged-out user gets the login dialog instead of the popup, when that API is
        // available.
        if (!LoginUtil.isLogined()) {
            if (CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java) != null) {
                CoreApiManager.getInstance().getApi(BaseFragmentApi::class.java).showLoginDialog(context as FragmentActivity)
            }
            return
        }
        popComponent = PKWebPopComponent()
        var isForce2Portrait = false
        // outside mobile live, a landscape screen is rotated to portrait before the popup shows
        if (ScreenUtils.isLandscape()) {
            val mMobileLiveCore: IMobileLiveCore = CoreFactory.getCore(IMobileLiveCore::class.java)
            if (mMobileLiveCore.isConnected() == false) {
                if (context is FragmentActivity) {
                    ScreenRotationUtils.disableRotation(context)
                    isForce2Portrait = true
                }
            }
        }
        // bubbleWidth is passed as the second portrait value with bottom gravity and as the first
        // landscape value with right gravity.
        popComponent?.setUrl(url)
                ?.setCancelOnOutsideTouch(true)
                ?.setPortraitLayout(0, bubbleWidth, Gravity.BOTTOM)
                ?.setLandscapeLayout(bubbleWidth, 0, Gravity.RIGHT)
                ?.setTitleBarVisibility(View.GONE)
                ?.enableLandscapeAnim()
                ?.setForcePortrait(isForce2Portrait)
                ?.show(fragementMgr!!, TAG)
    }

    companion object {
        const val TAG: String = "NeighborModule"

        const val APP_ID: String = "51730"
        const val EVENT_TYPE_DISPLAY: String = "0005"
        const val EVENT_TYPE_CLICK: String = "0006"
        const val EVENT_TYPE_CLOSE: String = "0007"
        const val EVENT_TYPE_TIMEOUT: String = "0008"
    }
}
