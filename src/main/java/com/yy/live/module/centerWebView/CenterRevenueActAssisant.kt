/*
 * Holds the centre activity web bars of one room screen. init() adds a full-size layer to the
 * parent, and createOrUpdateWebActBar creates or updates bars keyed by activity name. addAct keeps
 * activeBars ordered so that index 0 is the bar shown and laid out. Page calls
 * (showOrHideWebByActId, setWebViewWidth, setWebViewHeight, addNewWebLayout) find the bar by the
 * JSON "actId" member and answer "1" on success or "0" otherwise. destory() empties the list but
 * keeps the layer. realDestory() then drops the layer and the context, parent and component, after
 * which init and create calls return early.
 */
package com.yy.live.module.centerWebView

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.yy.mobile.ui.basicchanneltemplate.component.Component
import com.yy.mobile.ui.webview.IWebViewController
import com.yy.mobile.util.FP
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.WebViewUtils
import com.yy.mobile.util.javascript.apiModule.IApiModule
import com.yy.mobile.util.log.MLog
import com.garvato.core.CoreFactory
import com.garvato.core.channel.revenue.IChannelRevenueCore
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedList

/**
 * Keeps the centre activity bars of one room screen: a content layer laid over the given parent,
 * the bars in priority order (priority 0 first, then larger priorities first, ties in front of
 * older bars), the first one shown and the others hidden. The revenue core finds bar positions
 * through it (IWebViewController), and the controller hands it the bus events.
 */
class CenterRevenueActAssisant(
    private var context: Context?,
    private var parentLayout: RelativeLayout?,
    private var component: Component<*, *>?
) : ICenterRevenueAct, IWebViewController {

    /** True once init() built the content layer. */
    var initStatus = false
        private set

    /**
     * The layer whose generated id is the fragment container passed to createActBar; null before
     * init and after realDestory.
     */
    private var contentView: RelativeLayout? = null
    /**
     * Display order of the bars; only index 0 is visible and only it gets updateLayout. Names stay
     * unique because createOrUpdateWebActBar looks a name up before creating a bar.
     */
    private val activeBars = LinkedList<CenterRevenueActBar>()
    /**
     * Last value given to setRevenueActVisiable. init reapplies it to a new layer,
     * onChatInputSwitch ignores calls while it is false, and destory resets it to true.
     */
    private var isShowActBar = true

    /**
     * Kept as one instance so destory can remove a post still queued by onOrientationChange.
     */
    private val updateLayoutTask = Runnable { updateCurrentActLayoutParams() }

    /**
     * False when any of the three references is null, as after realDestory.
     */
    private fun hasContext(): Boolean {
        if (context == null || parentLayout == null || component == null) {
            MLog.info(TAG, "checkContext: $context,$parentLayout,$component")
            return false
        }
        return true
    }

    /**
     * The layer counts only while it is attached to a parent; a detached layer is added again by
     * init.
     */
    private fun isContentViewOk(): Boolean = hasContext() && contentView?.parent != null

    fun init() {
        if (!hasContext()) {
            return
        }
        if (!isContentViewOk()) {
            // Reuses a detached layer if one exists; a new one gets a generated id so fragments
            // can be placed in it.
            val layer = contentView ?: RelativeLayout(context).apply { id = View.generateViewId() }
            // Index -1 adds the layer as the parent's last child, sized to fill it.
            parentLayout!!.addView(layer, -1, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            contentView = layer
            // Applies the stored visibility, so a hide requested before the layer existed still
            // holds.
            setRevenueActVisiable(isShowActBar)
            initStatus = true
        }
    }

    override val isLandscape: Boolean
        get() = component?.isLandScapeMode() ?: false

    /** The first bar is shown, the others hidden. */
    override fun updateRevenueActShowState() {
        for (i in activeBars.indices) {
            activeBars[i].setActVisibility(if (i == 0) View.VISIBLE else View.INVISIBLE)
        }
    }

    override fun notifyShowActBar(actName: String?) {
        MLog.info(TAG, "notifyShowActBar: $actName")
    }

    fun getActBarByActName(actName: String?): CenterRevenueActBar? {
        if (FP.empty(actName)) {
            return null
        }
        return activeBars.firstOrNull { actName == it.getActName() }
    }

    fun createOrUpdateWebActBar(actUrl: String?, actName: String?, priority: Long, isCompetition: Boolean,
                                strJson: String?, portraitParams: RelativeLayout.LayoutParams?,
                                landscapeParams: RelativeLayout.LayoutParams?, transferData: String?) {
        MLog.info(TAG, "createOrUpdateWebActBar url=$actUrl, actName=$actName, isCompet=$isCompetition, " +
                "priority=$priority, from=$transferData")
        if (!isContentViewOk()) {
            MLog.info(TAG, "createOrUpdateWebActBar: no content view")
            return
        }
        // A null or empty url or name drops the request without a log.
        if (actUrl == null || actName == null || FP.empty(actUrl) || FP.empty(actName)) {
            return
        }
        // A null JSON payload is passed to the bar as an empty string.
        val json = strJson ?: ""
        val existBar = getActBarByActName(actName)
        if (existBar == null) {
            val actBar = CenterWebRevenueActBar(actName, priority, 0, true, this)
            // A new bar joins only when its layout is known and its fragment was added.
            if (actBar.setActLayoutParams(actUrl, portraitParams, landscapeParams)
                    && actBar.createActBar(actUrl, contentView!!.id, component!!.childFragmentManager, json, isCompetition)) {
                addAct(actBar)
            }
        } else if (existBar is CenterWebRevenueActBar) {
            if (actUrl == existBar.actUrl) {
                // Same page: only the data is pushed to it.
                existBar.updateActData(isCompetition, json, actName)
            } else {
                // A new url on an existing bar: the layout, the web listener, the stored url and
                // the fragment's url are all refreshed, in that order.
                existBar.setActLayoutParams(actUrl, portraitParams, landscapeParams)
                existBar.bindWebViewListener(existBar.iWebViewFragment, json, isCompetition)
                existBar.actUrl = actUrl
                existBar.setFragmentUrl(actUrl, true)
            }
            // The bar is removed and re-added so that the list stays sorted. addAct also refreshes
            // the layout and visibility.
            if (existBar.getShowPriority() != priority) {
                existBar.setShowPriority(priority)
                activeBars.remove(existBar)
                addAct(existBar)
            }
        } else {
            MLog.warn(TAG, "createOrUpdateWebActBar: $actName is not a web bar")
        }
    }

    private fun addAct(bar: CenterRevenueActBar) {
        // Default is appending. Priority 0 goes to the front, before older zeros. Any other
        // priority goes before the first non-zero bar whose priority is not larger. Example:
        // [0,5,3] plus 4 gives [0,5,4,3], plus 3 gives [0,5,3(new),3], and plus 1 gives [0,5,3,1].
        var index = activeBars.size
        for (i in activeBars.indices) {
            if (bar.getShowPriority() == 0L) {
                index = 0
                break
            }
            val other = activeBars[i].getShowPriority()
            if (other != 0L && bar.getShowPriority() >= other) {
                index = i
                break
            }
        }
        // On an empty list the loop never runs and index 0 is used.
        activeBars.add(index, bar)
        updateCurrentActLayoutParams()
        updateRevenueActShowState()
    }

    fun closeByActName(actName: String?) {
        // An unknown or empty name does nothing.
        val bar = getActBarByActName(actName) ?: return
        activeBars.remove(bar)
        // The bar leaves the list even when no component remains to detach its fragment.
        component?.let { bar.detachView(it.childFragmentManager) }
        // The next bar in order becomes index 0, so it is laid out and made visible.
        updateCurrentActLayoutParams()
        updateRevenueActShowState()
    }

    fun notifyDataToWeb(methodName: String?, actName: String?, extraArgs: String?) {
        // Unknown names, non-web bars and a null method name are ignored.
        val bar = getActBarByActName(actName) as? CenterWebRevenueActBar ?: return
        if (methodName != null) {
            bar.invokeWebJs(methodName, extraArgs)
        }
    }

    fun updateCurrentActLayoutParams() {
        activeBars.firstOrNull()?.updateLayout()
    }

    fun onOrientationChange(isLandscape: Boolean) {
        // Every bar, hidden ones included, gets the new orientation, but only the first is laid
        // out.
        for (bar in activeBars) {
            bar.onOrientationChange(isLandscape)
        }
        // Posted so the layout follows once the parent was measured for the new orientation.
        parentLayout?.post(updateLayoutTask)
    }

    fun onResume() {
        updateCurrentActLayoutParams()
        updateRevenueActShowState()
    }

    fun setRevenueActVisiable(isShow: Boolean) {
        MLog.info(TAG, "setRevenueActVisiable: $isShow")
        isShowActBar = isShow
        // INVISIBLE rather than GONE, so the layer keeps its size in the parent.
        contentView?.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Portrait bottom margins by location mode: 0 and unknown modes give -1, 1 the default
     * portrait size, 2 the new margin.
     */
    fun updatePortraitBottomMarginByMode(revenueMode: Int, newBottomMargin: Int) {
        // Each bar gets the margin, then only the first relayouts. For example, mode 2 with
        // newBottomMargin 200 sets 200 on all bars.
        for (bar in activeBars) {
            bar.setBottomMargin(when (revenueMode) {
                1 -> com.yy.mobile.ui.revenueact.RevenueActBar.getDefaultPortraitSize()
                2 -> newBottomMargin
                else -> -1
            })
        }
        updateCurrentActLayoutParams()
    }

    /**
     * While the bar area is on, the keyboard state goes to the pages and the layer hides while
     * the chat input shows.
     */
    fun onChatInputSwitch(isChatInputShowing: Boolean) {
        // Without this check, hiding the chat input would make a layer visible that
        // setRevenueActVisiable(false) hid.
        if (!isShowActBar) {
            return
        }
        for (bar in activeBars) {
            if (bar is CenterWebRevenueActBar) {
                // The arguments are, for example, "true,0,<audience state>" while the input shows.
                bar.iWebViewFragment?.loadJavaScript(WebViewUtils.buildJsCall("dealKeyboardEvent",
                        "$isChatInputShowing,0,${bar.getLiveAudienceState()}"))
            }
        }
        contentView?.visibility = if (isChatInputShowing) View.INVISIBLE else View.VISIBLE
    }

    fun showOrHideWebByActId(jsonStr: String?, callback: IApiModule.IJSCallback?) {
        // Stays "0" for unparsable JSON or an unknown actId. The callback is invoked in every
        // case, including null input.
        var result = "0"
        try {
            val root = JSONObject(jsonStr ?: "")
            val bar = getActBarByActName(root.optString("actId"))
            if (bar != null) {
                bar.setActVisibility(if (root.optBoolean("isShow")) View.VISIBLE else View.INVISIBLE)
                result = "1"
            }
        } catch (e: JSONException) {
            MLog.info(TAG, "showOrHideWebByActId: $e")
        }
        callback?.invokeCallback(result)
    }

    fun setWebViewWidth(jsonStr: String?, callback: IApiModule.IJSCallback?) {
        // Null or empty input returns without invoking the callback.
        if (jsonStr == null || FP.empty(jsonStr)) {
            return
        }
        var result = "0"
        try {
            val root = JSONObject(jsonStr)
            val bar = getActBarByActName(root.optString("actId"))
            if (bar != null) {
                // The dp width is converted and accepted only if narrower than the decor. For
                // example, 400 dp at 3 px per dp gives 1200 px, which is rejected on a 1080 px
                // decor and answers "0".
                val width = ScreenUtil.getInstance().dpToPx(root.optInt("w"))
                if (width < ScreenUtil.getInstance().decorWidth) {
                    bar.setLayoutSize(width, CenterRevenueActBar.stateNone)
                    result = "1"
                }
            }
        } catch (e: JSONException) {
            MLog.info(TAG, "setWebViewWidth: $e")
        }
        callback?.invokeCallback(result)
    }

    fun setWebViewHeight(jsonStr: String?, callback: IApiModule.IJSCallback?) {
        if (jsonStr == null || FP.empty(jsonStr)) {
            return
        }
        var result = "0"
        try {
            val root = JSONObject(jsonStr)
            val bar = getActBarByActName(root.optString("actId"))
            if (bar != null) {
                // Unlike the width, the height is applied without a bound.
                bar.setLayoutSize(CenterRevenueActBar.stateNone, ScreenUtil.getInstance().dpToPx(root.optInt("h")))
                result = "1"
            }
        } catch (e: JSONException) {
            MLog.info(TAG, "setWebViewHeight: $e")
        }
        callback?.invokeCallback(result)
    }

    /**
     * Sizes a bar from the page's {actId, portrait:{width,height}, landscape:{width,height}}, in dp
     * unless ispx.
     */
    fun addNewWebLayout(jsonStr: String?, callback: IApiModule.IJSCallback?, ispx: Boolean) {
        var result = "0"
        try {
            val root = JSONObject(jsonStr ?: "")
            val bar = getActBarByActName(root.optString("actId"))
            if (bar != null) {
                // getJSONObject and getInt throw when a member is missing. A missing object stops
                // before any size is set; a missing number stops after the sizes already set; both
                // answer "0".
                val portrait = root.getJSONObject("portrait")
                val landscape = root.getJSONObject("landscape")
                // With ispx the value is used as pixels, otherwise it is converted from dp.
                fun px(v: Int) = if (ispx) v else ScreenUtil.getInstance().dpToPx(v.toFloat())
                bar.setPortraitWidth(px(portrait.getInt("width")))
                bar.setPortraitHeight(px(portrait.getInt("height")))
                bar.setActWidthLandscape(px(landscape.getInt("width")))
                bar.setActHeightLandscape(px(landscape.getInt("height")))
                bar.updateLayout()
                result = "1"
            }
        } catch (e: JSONException) {
            MLog.info(TAG, "addNewWebLayout: $e")
        }
        callback?.invokeCallback(result)
    }

    override fun getWebViewCenterLeftPosition(actName: String?): Point? {
        // Null when there is no such bar or it has no content view.
        val view = getActBarByActName(actName)?.getContentView() ?: return null
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Screen x of the left edge and y of the vertical centre. For example, top 500 and height
        // 120 give y 560.
        return Point(location[0], location[1] + view.height / 2)
    }

    /**
     * Removes every bar and tells the revenue core the entry is gone; the layer and the instance
     * stay, so the controller can attach it again.
     */
    fun destory() {
        MLog.info(TAG, "destory")
        isShowActBar = true
        val manager = component?.childFragmentManager
        if (manager != null) {
            // Fragments are detached only while a component is present; the list is cleared either
            // way.
            for (bar in activeBars) {
                bar.detachView(manager)
            }
        }
        activeBars.clear()
        // The revenue core may be absent, in which case nothing is told.
        CoreFactory.getCore(IChannelRevenueCore::class.java)?.hideActivityEntry()
        // Cancels a layout still pending from an orientation change.
        parentLayout?.removeCallbacks(updateLayoutTask)
    }

    /** Drops the layer and the screen references. */
    fun realDestory() {
        MLog.info(TAG, "realDestory")
        // Removed only while both the layer and the parent exist. After this, context is null, so
        // init can no longer rebuild.
        contentView?.let { parentLayout?.removeView(it) }
        contentView = null
        initStatus = false
        context = null
        parentLayout = null
        component = null
    }

    companion object {
        const val TAG = "CenterRevenueActAssisant"
    }
}
