/*
 * A LinearLayout bubble with the anchor's avatar, a tip and a follow button, whose content depends
 * on whether the mobile live core is connected. updateFloatText picks the mode. In live mode it
 * shows anchorFloatText with the scene and coloured fan count filled in, and hides the button and
 * avatar. Otherwise it shows plain floatText, reveals both, and loads the avatar from cached user
 * info. Callers set config and subscribeCount and then call updateFloatText, since init does not.
 * A follow tap works like the flow bubble's but goes through the highlight core, posts its own
 * hide event and sends a different statistic id.
 */
package com.yy.mobile.livebasebiz.follow

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.android.sniper.api.event.EventCompat
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.livebizwrapper.guideview.event.ShowUnionFollowHighlightGuideEvent
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowHighlight
import com.yy.mobile.livebizwrapper.guideview.followguide.IFollowHighlightGuideCore
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.ICoreManagerBase
import com.garvato.core.mobilelive.IMobileLiveCore
import com.garvato.core.statistic.IHiidoStatisticCore
import com.garvato.core.user.IUserCore
import com.garvato.core.user.UserInfo
import com.bratevik.utils.FP

import io.reactivex.disposables.CompositeDisposable

/**
 * 关注突出导气泡
 */
class FollowHighlightGuideView @JvmOverloads constructor(
    context: Context,
    val anchorUid: Long,
    var config: FollowHighlight?,
    var subscribeCount: Int) : LinearLayout(context), EventCompat, View.OnClickListener {

    /**
     * Filled lazily by findCachedView and emptied by clearViewCache; it maps view ids to views
     * found in this layout.
     */
    private var viewCache : HashMap<Int, View?>? = null

    /**
     * Cleared on both attach and detach, so any subscription added here lasts at most for one
     * attached period.
     */
    private val disposables = CompositeDisposable()

    private val anchorHead : CircleImageView
    private val tipsText: TextView
    private val followButton: TextView

    var showing = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_follow_highlight_guide, this, true)
        anchorHead = findViewById(R.id.img_anchor_head)
        tipsText = findViewById(R.id.tips_text)
        followButton = findViewById(R.id.guide_follow_btn)
        followButton.setOnClickListener(this)
    }

    /**
     * False when the core is missing as well as when it is not connected, so a missing core means
     * the non-live layout.
     */
    private fun isMobileLiveMode() : Boolean {
        val mobileLiveCore = CoreFactory.getCore(IMobileLiveCore::class.java)
        return mobileLiveCore != null && mobileLiveCore.isConnected
    }

    /**
     * Tries the 100x100 icon first and then the 144x144 one. It returns without loading when both
     * are empty, the context is null or the hosting Activity is finishing. The placeholder shows
     * until Glide finishes.
     */
    fun loadAnchorIcon(userInfo: UserInfo){
        var iconUrl: String? = ""
        if (!FP.empty(userInfo.iconUrl_100_100)) {
            iconUrl = userInfo.iconUrl_100_100
        } else if (!FP.empty(userInfo.iconUrl_144_144)) {
            iconUrl = userInfo.iconUrl_144_144
        }
        val context = this.context
        if (null == context || FP.empty(iconUrl)) {
            return
        }
        //Activity消失时不显示
        if (context is Activity) {
            if (context.isFinishing) {
                return
            }
        }
        Glide.with(context).load(iconUrl).apply(RequestOptions().placeholder(R.drawable.default_portrait)).into(anchorHead)
    }

    fun updateFloatText() {
        // The gate checks floatText even when the live branch below reads anchorFloatText instead.
        if (config != null && !TextUtils.isEmpty(config!!.floatText)) {
            if (isMobileLiveMode()) {
                // The count is not padded here, unlike the flow bubble; #SCENE# is replaced
                // ignoring case, while #FANS_NUM# must match case exactly.
                val subscribeCountStr = "$subscribeCount"
                val floatText = config!!.anchorFloatText.replace("#SCENE#", config!!.scene, true)
                    .replace("#FANS_NUM#", subscribeCountStr, false)
                // start is the first occurrence of the count's digits anywhere in the text, or -1
                // to leave the text unstyled; with count 5 and "X#FANS_NUM#", start is 1 and one
                // character is coloured.
                val start = floatText.indexOf(subscribeCountStr)
                val textContent = SpannableStringBuilder(floatText)
                if (start >= 0) {
                    textContent.setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.color_ff2861)),
                        start, start + subscribeCountStr.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
                tipsText.text = textContent

                //直播模式下不显示
                followButton.visibility = View.GONE
                anchorHead.visibility = View.GONE
            } else {
                tipsText.text = config!!.floatText
                // Both branches set the button and avatar visibility each time, so calling again
                // after the mode changes restores the right layout.
                followButton.visibility = View.VISIBLE
                anchorHead.visibility = View.VISIBLE
                // When no cached user info exists, setUserFlag is called for the uid and no avatar
                // is loaded by this call; loadAnchorIcon is public and can be called later with
                // the info.
                val userInfo = CoreFactory.getCore(IUserCore::class.java).getUserInfo(anchorUid)
                if (userInfo != null) {
                    loadAnchorIcon(userInfo)
                } else {
                    CoreFactory.getCore(IUserCore::class.java).setUserFlag(anchorUid, true)
                }
            }
        }
    }

    /**
     * Marks the bubble as shown and drops any subscriptions left from a previous attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        showing = true
        disposables.clear()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        showing = false
        disposables.clear()
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            R.id.guide_follow_btn -> {
                if (LoginUtil.isLogined()) {
                    // The core lookup is null-checked here, so a missing highlight core turns the
                    // tap into a no-op follow, but the event and statistic still go out.
                    val core = ICoreManagerBase.getCore(IFollowHighlightGuideCore::class.java)
                    core?.setHighlightUid(anchorUid)
                } else {
                    BaseFragmentApi.LoginFragmentBuilder.create(context).setAutoFollowTargetUid(anchorUid).show()
                }
                // Posted whether or not the user was logged in.
                RxBus.getDefault().post(ShowUnionFollowHighlightGuideEvent(false))

                //打点
                val ext: MutableMap<String, Any?> = LinkedHashMap()
                // The statistic uses the same first id as the flow bubble and a distinct second
                // id, with an empty extra map.
                ICoreManagerBase.getCore(IHiidoStatisticCore::class.java)
                    ?.sendEventStatistic("51001", "0141", ext)
            }
        }
    }

    override fun onEventBind() {
    }

    override fun onEventUnBind() {
    }

    /**
     * A null entry is treated as a miss, so ids that are not found are searched again on every
     * call.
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
     * Only the entries are removed; the map object stays for reuse by findCachedView.
     */
    fun clearViewCache() {
        if (viewCache != null && !viewCache!!.isEmpty()) {
            viewCache!!.clear()
        }
    }

}
