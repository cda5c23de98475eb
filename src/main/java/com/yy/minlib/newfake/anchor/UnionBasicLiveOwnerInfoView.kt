/*
 * Inflates and fills one anchor info card, choosing the official or the basic layout once, from
 * isOfficial, at construction. Views that exist in only one layout stay null in the other: the
 * head image and true-love tag for basic, the arrow for official. Each use of these views
 * therefore goes through a null check. bindData is the entry point: it refreshes the background
 * first, then avatar, nick and online count. getFollowAnimationElement hands the follow container
 * and the tag view to the follow animation.
 */
package com.yy.minlib.newfake.anchor

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.yy.minlib.MinLibChannelConst
import com.yy.minlib.ath.channel.AthChannel
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.util.ImageLoadUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class UnionBasicLiveOwnerInfoView(
    val context: Context,
    val parentView: ViewGroup,
    var isOfficial: Boolean = false
) {
    val logTag = "UnionBasicLiveAnchorInfoView"
    val rootView: View =
        LayoutInflater.from(context).inflate(
            if (isOfficial) R.layout.fragment_official_live_info_ly else R.layout.fragment_basic_live_info_ly,
            parentView, false
        )
    //主播昵称
    private val nickNameView = rootView.findViewById<TextView>(R.id.tv_nick_name)

    //主播在线热度
    private val onlineIconView = rootView.findViewById<ImageView>(R.id.online_icon)
    private val onlineCountView = rootView.findViewById<TextView>(R.id.tv_online_count)

    //关注按钮UI
    private val followContainer = rootView.findViewById<FrameLayout>(R.id.follow_btn_fl)

    //true_love标签
    private val trueLoveView = if (!isOfficial) rootView.findViewById<ImageView>(R.id.true_love_iv) else null

    // 主播头像
    private var headImageView: CircleCompatImageView? =
        if (!isOfficial) rootView.findViewById<CircleCompatImageView>(R.id.img_anchor_head_big) else null

    //官方信息箭头
    private var officialArrowView: ImageView? =
        if (isOfficial) rootView.findViewById<ImageView>(R.id.official_arrow_about) else null

    // 背景图片
    private var bgImageView: ImageView? = rootView.findViewById<ImageView>(R.id.img_anchor_bg)
    private var isMiniLib = false


    fun getFollowAnimationElement() = FollowAnimationUIElement(
        followContainer, trueLoveView
    )

    fun bindData(
        data: AnchorInfoAreaData,
        isLoadImage: Boolean = true
    ) {
        isMiniLib = data.isminilib
        updateRootBg(data)
        headImageView?.let {
            if (data.headerUrl.isNotEmpty() && !isOfficial && isLoadImage) {
                ImageLoadUtils.getInstance()?.loadImageWithFallbackRes(
                    it,
                    data.headerUrl,
                    R.drawable.hp_default_portrait
                )
            }
            // An empty URL resets the default portrait so a previous anchor's avatar does not
            // stay. A non-empty URL with isLoadImage false leaves the current image untouched.
            if (data.headerUrl.isEmpty()) {
                it.setImageResource(R.drawable.hp_default_portrait)
            }
            MLog.debug(logTag, "update anchorHeaderIv")
        }
        val nickName = data.anchorNick
        // The text is rewritten only when the nick differs from what is shown, and it is cut to
        // fit before display.
        if (nickName.isNotEmpty() && nickNameView.text.toString() != nickName) {
            nickNameView.text = ellipsizeText(nickNameView, nickName)
        } else if (nickName.isEmpty()) {
            nickNameView.text = "主播正在路上"
        }

        // Zero is shown, while a negative count leaves the previous text in place.
        if (data.onlineCount > -1) {
            onlineCountView.text = "${data.onlineCount}"
        }
    }


    private fun updateRootBg(
        data: AnchorInfoAreaData
    ) {
        MLog.debug(
            logTag,
            "showRootBg isOfficial=$isOfficial,tpl=${data.tpl},sid=${AthChannel.getSid()},"
        )
        // Landscape picks the wide picture and landscape fallback; any other orientation uses the
        // narrow ones.
        val isLandscape = context.resources.configuration.orientation ==
            Configuration.ORIENTATION_LANDSCAPE
        MLog.debug(
            logTag,
            "showRootBg orientation=${context.resources.configuration.orientation}"
        )
        if (isOfficial) {
            val isNewEntTpl = MinLibChannelConst.isBDEntChannel(
                data.tpl,
                AthChannel.getSid()
            )
            MLog.debug(
                logTag,
                "showRootBg isNewEntTpl = $isNewEntTpl"
            )
            val bgUrl = if (isLandscape) data.widePic else data.narrowPic
            val viewUrlTag = bgImageView?.getTag(R.id.img_anchor_bg)
            MLog.debug(
                logTag,
                "showRootBg bgUrl = $bgUrl, viewUrlTag=$viewUrlTag"
            )
            // The last requested URL is kept as a view tag, so rebinding the same URL skips the
            // reload. A missing URL is compared as an empty string. The tag starts as null, so the
            // first bind always loads.
            if (viewUrlTag == (bgUrl ?: "")) {
                MLog.info(logTag, "showRootBg return with same Url")
                return
            }
            bgImageView?.setTag(R.id.img_anchor_bg, bgUrl ?: "")
            // 未取到图片时的兜底
            val fallbackRes = if (isLandscape) {
                R.drawable.official_owner_bg_lanscape
            } else {
                R.drawable.official_owner_bg_vertical
            }
            bgImageView?.let {
                ImageLoadUtils.getInstance()?.loadImageWithFallbackResSized(it, bgUrl ?: "", 0, fallbackRes)
            }
        } else {
            // Clearing the tag makes a later official bind load its image even if the URL matches
            // an earlier one.
            bgImageView?.setTag(R.id.img_anchor_bg, null)
            // The default background is set in a post, so it runs later on the view's UI queue.
            bgImageView?.post {
                bgImageView?.setImageResource(R.drawable.bg_channel_anchor_info_ly)
            }
        }
    }

    /**
     * 按最大宽度截断文本，截断时追加省略号
     */
    private fun ellipsizeText(textView: TextView, originString: String): String {
        // Tries prefixes from the full string down, one code point at a time so surrogate pairs
        // stay whole, and stops at the first prefix narrower than 60 dp. At density 3 the limit is
        // 180 px, so a name measuring 200 px loses trailing characters until it is under 180 px,
        // then gets "..." appended.
        val end = originString.codePointCount(0, originString.length)
        var temp = ""
        var realEllipsize = false
        for (i in end downTo 0) {
            val codePointOffset = originString.offsetByCodePoints(0, i)
            temp = originString.substring(0, codePointOffset)
            val measureText = textView.paint.measureText(temp)
            if (temp.isEmpty()) {
                break
            }
            // Uses the app context's resources when available, else the system resources, to turn
            // 60 dp into pixels.
            val maxTextWidth = (60f * (BasicConfig.getInstance()?.appContext?.resources
                ?: Resources.getSystem()).displayMetrics.density).toInt()
            if (measureText < maxTextWidth) {
                break
            } else {
                realEllipsize = true
            }
        }
        return if (realEllipsize) {
            temp + "..."
        } else {
            temp
        }
    }
}
