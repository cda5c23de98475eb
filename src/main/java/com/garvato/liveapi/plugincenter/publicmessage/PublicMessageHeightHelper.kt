/*
 * Sizes the shared public-message screen area so it ends above a set of bound views, and pushes
 * the result through PluginCenterApi for the current business id. Each attached view gets a
 * BindView that posts an update, then listens for vertical layout changes and optionally system UI
 * changes. Every update takes the lowest bottom among shown bound views, subtracts that span and a
 * dp offset from the activity content height, and falls back to MATCH_PARENT when anything is
 * missing or non-positive. The bindViews map is the shared state, and resetHeight empties it and
 * restores MATCH_PARENT.
 */
package com.garvato.liveapi.plugincenter.publicmessage

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.RelativeLayout

import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.mobile.ui.utils.DimensUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.garvato.core.CoreFactory
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.liveapi.plugincenter.PluginCenterApi

private const val TAG = "PublicMessageHeightHelper"

class PublicMessageHeightHelper() {
    private val bindViews = HashMap<View, BindView>()
    /**
     * Bottoms above this window y are discarded; at the default 0 the check bottom >= 1 && 0 >
     * bottom never passes, so nothing is discarded.
     */
    private var highestYCoordinates = 0

    constructor(vertexYCoordinates: Int) : this() {
        highestYCoordinates = vertexYCoordinates
    }

    private fun findBindActivity(): Activity? {
        if (bindViews.isEmpty()) {
            return null
        }
        // Whichever view the HashMap yields first supplies the context; if that context is not an
        // Activity the result is null and the height falls back to MATCH_PARENT.
        val view = bindViews.keys.first()
        return view.context as? Activity
    }

    private fun getBindViewsBottom(): Int {
        // Stays -1 when no bound view is shown, which setPublicMessageHeight treats as "no bound
        // bottom".
        var bottom = -1
        for (view in bindViews.keys) {
            // Hidden or detached-from-window views do not count toward the bottom.
            if (!view.isShown) {
                continue
            }
            val viewBottom = getViewBottom(view)
            if (viewBottom > bottom) {
                bottom = viewBottom
            }
        }
        // a bottom lying above highestYCoordinates is ignored
        if (bottom >= 1 && highestYCoordinates > bottom) {
            MLog.info(TAG, "getBindViewsBottom bottom $bottom lower highestYCoordinates $highestYCoordinates")
            bottom = -1
        }
        return bottom
    }

    // extra space in dp kept below the bound views
    private fun getBottomOffsetDp(): Float {
        val core = CoreFactory.getCore(IMobileLiveCore::class.java)
        // Uses 65dp when the core reports connected and 55dp otherwise; a missing core also gives
        // 55dp.
        return if (core != null && core.isConnected()) {
            65f
        } else {
            55f
        }
    }

    private fun getViewBottom(view: View): Int {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        // Window-relative y of the view's bottom edge, comparable with the content rect from
        // getViewRect.
        return location[1] + view.height
    }

    private fun getViewRect(view: View): Rect {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val rect = Rect()
        rect.left = location[0]
        rect.top = location[1]
        rect.right = rect.left + view.width
        rect.bottom = rect.top + view.height
        return rect
    }

    fun attachViews(listenSystemUiChange: Boolean, vararg views: View?) {
        if (views.isNotEmpty()) {
            for (view in views) {
                if (view == null) {
                    break
                }
                if (bindViews.containsKey(view)) {
                    MLog.info(TAG, "attachView view has attach")
                    return
                }
                bindViews[view] = BindView(view, listenSystemUiChange)
            }
        }
    }

    private fun clearBindViews() {
        for (bindView in bindViews.values) {
            bindView.unbind()
        }
        bindViews.clear()
    }

    private fun setPublicMessageHeight() {
        val activity = findBindActivity()
        if (activity == null) {
            MLog.info(TAG, "setPublicMessageHeight not find activity")
            val businessId = ChannelApi.Factory.get().getBusinessId()
            val pluginCenterApi = CoreApiManager.getInstance().getApi(PluginCenterApi::class.java)
            pluginCenterApi?.updateCommonScreenLayoutParams(businessId, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
            return
        }
        // Example: content top 24, height 2000, lowest bound bottom 824, offset 55dp at density 3
        // = 165px gives 2000 - (824 - 24) - 165 = 1035px.
        val contentRect = getContentRect(activity)
        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        val bindViewsBottom = getBindViewsBottom()
        val contentRectHeight = contentRect.height()
        val contentRectTop = contentRect.top
        if (bindViewsBottom > 0 && contentRectHeight > 0) {
            params.height = contentRectHeight - (bindViewsBottom - contentRectTop) - DimensUtils.dip2px(activity, getBottomOffsetDp())
        } else {
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT
        }
        // A bound span plus offset larger than the content height yields a negative height, which
        // is replaced with MATCH_PARENT here.
        if (params.height <= 0 || (bindViewsBottom <= 0)) {
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT
        }
        val businessId = ChannelApi.Factory.get().getBusinessId()
        MLog.info(TAG, "setPublicMessageHeight->${params.height}, bindViewsBottom:$bindViewsBottom, contentRectHeight:$contentRectHeight, contentRectTop:$contentRectTop")
        val pluginCenterApi = CoreApiManager.getInstance().getApi(PluginCenterApi::class.java)
        pluginCenterApi?.updateCommonScreenLayoutParams(businessId, params)
    }

    private fun getContentRect(activity: Activity): Rect {
        var contentRect = Rect()
        val content = activity.findViewById<View>(android.R.id.content)
        // With no content view the rect stays all zeros, height 0, so the fallback below is
        // skipped and the caller chooses MATCH_PARENT because contentRectHeight is not positive.
        if (content != null) {
            contentRect = getViewRect(content)
        }
        // Only a negative height switches to screen-size bounds, with the status bar height taken
        // as the top.
        if (contentRect.height() < 0) {
            contentRect.left = 0
            contentRect.right = ScreenUtil.getInstance().getShortSide()
            contentRect.top = ScreenUtil.getStatusBarHeight()
            contentRect.bottom = ScreenUtil.getInstance().getLongSide()
        }
        return contentRect
    }

    /**
     * Reschedules every bound view, so each one posts a fresh recompute.
     */
    fun refreshBindViews(){
        for (bindView in bindViews.values) {
            bindView.scheduleUpdate()
        }
    }

    /**
     * Convenience overload that never listens for system UI visibility changes.
     */
    fun attachViews(vararg views: View) = attachViews(false, *views)

    fun detachView(view: View?) {
        if (view != null) {
            // Unbinding stops further updates for this view but does not recompute the height from
            // the remaining views.
            bindViews.remove(view)?.unbind()
        }
    }

    fun resetHeight() {
        MLog.info(TAG, "resetHeight")
        clearBindViews()
        val businessId = ChannelApi.Factory.get().getBusinessId()
        val pluginCenterApi = CoreApiManager.getInstance().getApi(PluginCenterApi::class.java)
        pluginCenterApi?.updateCommonScreenLayoutParams(businessId, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
    }

    /**
     * Owns the listeners and pending runnable for one bound view so they can be removed together
     * on unbind.
     */
    private inner class BindView(val bindView: View, listenSystemUiChange: Boolean = false) {

        private var updateRunnable: Runnable? = null
        private var layoutChangeListener: View.OnLayoutChangeListener? = null
        private var systemUiListener: View.OnSystemUiVisibilityChangeListener? = null

        init {
            if (listenSystemUiChange) {
                val listener = View.OnSystemUiVisibilityChangeListener {
                    scheduleUpdate()
                }
                bindView.setOnSystemUiVisibilityChangeListener(listener)
                systemUiListener = listener
            }
            // The first height computation runs once the posted runnable executes on the view's
            // message queue.
            scheduleUpdate()
        }

        fun unbind() {
            // Cleared unconditionally, so a system UI listener set on this view by other code is
            // removed too.
            bindView.setOnSystemUiVisibilityChangeListener(null)
            bindView.removeCallbacks(updateRunnable)
            updateRunnable = null
            bindView.removeOnLayoutChangeListener(layoutChangeListener)
            layoutChangeListener = null
        }

        fun scheduleUpdate() {
            // Removing the old runnable and layout listener before replacing them keeps at most
            // one pending update and one layout listener per view.
            bindView.removeCallbacks(updateRunnable)
            bindView.removeOnLayoutChangeListener(layoutChangeListener)
            updateRunnable = Runnable {
                // The layout listener is installed only when the posted runnable runs, so layout
                // changes before that are covered by the immediate call below.
                layoutChangeListener = View.OnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
                    if (top != oldTop || bottom != oldBottom) {
                        setPublicMessageHeight()
                    }
                }
                bindView.addOnLayoutChangeListener(layoutChangeListener)
                setPublicMessageHeight()
            }.also { bindView.post(it) }
        }
    }

}
