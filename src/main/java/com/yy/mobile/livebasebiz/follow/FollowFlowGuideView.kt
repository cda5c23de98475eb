/*
 * A LinearLayout bubble that inflates its own layout, shows a tip built from the config's
 * floatText with the subscriber count coloured in, and offers a follow button. The constructor
 * does not fill the tip, so callers set config and subscribeCount and then call updateTipsText.
 * Tapping follow either passes the anchor uid to the follow-flow core when logged in or opens
 * login with auto-follow for that uid. Either way it posts an event with false and sends a
 * statistic. The showing flag tracks window attachment.
 */
package com.yy.mobile.livebasebiz.follow

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.livebizwrapper.guideview.event.ShowUnionFollowFlowGuideEvent
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowFlow
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowFlowGuideCore
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.statistic.IHiidoStatisticCore

/**
 * 关注流导气泡
 */
class FollowFlowGuideView @JvmOverloads constructor(
    context: Context,
    val anchorUid: Long,
    var config: FollowFlow?,
    var subscribeCount: Int) : LinearLayout(context), EventCompat, View.OnClickListener {

    /**
     * Created lazily by findCachedView and emptied by clearViewCache; it maps view ids to views
     * already looked up in this layout.
     */
    private var viewCache : HashMap<Int, View?>? = null

    private val tipsText: TextView
    private val followButton: TextView

    /**
     * True only between onAttachedToWindow and onDetachedFromWindow, so other code can read it to
     * tell whether the bubble is on screen.
     */
    var showing = false

    init {
        // attachToRoot is true, so the inflated children become children of this view, which the
        // findViewById calls below need.
        LayoutInflater.from(context).inflate(R.layout.layout_follow_flow_guide, this, true)
        tipsText = findViewById(R.id.tips_text)
        followButton = findViewById(R.id.guide_follow_btn)
        followButton.setOnClickListener(this)
    }

    /**
     * Does nothing when config is null or floatText is empty, so the previous tip text stays.
     */
    fun updateTipsText() {
        if (config != null && !TextUtils.isEmpty(config!!.floatText)) {
            // The count is padded with spaces so the coloured span also covers them; for example,
            // count 12 with "A#ATTENTION_NUM#B" gives "A 12 B".
            val subscribeCountStr = " $subscribeCount "
            val floatText = config!!.floatText.replace("#ATTENTION_NUM#", subscribeCountStr, true)
            // start is the first occurrence of the padded count, or -1 when the placeholder was
            // absent, and then no colour is applied; in "A 12 B" it is 1, so the span covers
            // indexes 1 to 4.
            val start = floatText.indexOf(subscribeCountStr)
            val textContent = SpannableStringBuilder(floatText)
            if (start >= 0) textContent.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_ff2861)),
                start, start + subscribeCountStr.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            tipsText.text = textContent
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        showing = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        showing = false
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.guide_follow_btn -> {
                // Logged-in users follow right away through the core; others get the login screen,
                // which carries the anchor uid to follow after login.
                if (LoginUtil.isLogined()) {
                    ICoreManagerBase.getCore(IFollowFlowGuideCore::class.java).setFlowUid(anchorUid)
                } else {
                    BaseFragmentApi.LoginFragmentBuilder.create(context).setAutoFollowTargetUid(anchorUid).show()
                }
                // Posted on both branches, so every tap on follow sends the false event.
                RxBus.getDefault().post(ShowUnionFollowFlowGuideEvent(false))

                //打点
                val ext: MutableMap<String, Any?> = LinkedHashMap()
                // The statistic is sent with an empty extra map and is skipped when the statistic
                // core is null.
                ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)?.sendEventStatistic("51001", "0139", ext)
            }
        }
    }

    override fun onEventBind() {
    }

    override fun onEventUnBind() {
    }

    /**
     * A null entry counts as a miss, so ids that are not found are looked up again on every call
     * and not cached for good.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var v = viewCache!![id]
        if (v == null) {
            v = findViewById<View>(id)
            viewCache!![id] = v
        }
        return v
    }

    /**
     * The map itself is kept and only its entries are removed, so later lookups refill it.
     */
    fun clearViewCache() {
        if (viewCache != null && viewCache?.isNotEmpty() == true) {
            viewCache?.clear()
        }
    }

}
