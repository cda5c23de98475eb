/*
 * Binds a list of recommended anchors to cover cards in a RecyclerView of the sliding live room,
 * reshaping each card for landscape or portrait at bind time. updateAnchors, setAnchors and clear
 * change the backing list and then call notifyDataSetChanged. onBindViewHolder then reads one
 * anchor through getAnchorAt and calls applyCardLayout before filling in the avatar, name, count
 * and up to three tag areas. The label helpers load remote images with Glide and size them to a
 * 20dp height, and a card tap joins that anchor's channel and sends the click reports.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.mobile.abtest.yreadundertakeopt.OsUtil
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.imageloader.NewRoundImageView
import com.yy.mobile.imageloader.RoundImageView
import com.yy.mobile.kotlinex.ifElse
import com.yy.mobile.kotlinex.ifTrue
import com.yy.mobile.livebizwrapper.slidefunction.core.ISlideBizFunctionsCore
import com.yy.mobile.plugin.homeapi.ui.home.FontUtils
import com.yy.mobile.plugin.homepage.ui.home.utils.CoverHeightConfigUtils
import com.yy.mobile.plugin.livebasebiz.slidefocus.activeuser.StatisticUtil
import com.yy.mobile.plugin.livebasebiz.slidefunction.bean.SubscribeAnchorListInfo
import com.yy.mobile.plugin.livebasebiz.slidefunction.statistic.SlideFocusFunctionStatistic
import com.yy.mobile.ui.utils.FontUtil
import com.yy.mobile.util.FP
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.dpToPx
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.channel.slipchannel.SlipBiz
import com.garvato.core.live.livecore.JoinChannelIntent
import com.garvato.core.live.livedata.HomeItemHTPlayLabelInfo
import com.garvato.core.live.livedata.HomeItemLabelInfo
import com.garvato.core.live.slip.ISlipRecommendCore
import java.math.BigDecimal
import tv.athena.util.common.ScreenUtils
import tv.athena.util.common.SizeUtils
import tv.athena.util.toast.ToastUtil

/**
 * Desc: 滑动直播中推荐主播列表的Adapter
 */
open class LiveSlideRecommendAnchorChangeCoverAdapter2(context: Context) :
    ILiveSlideRecommendAnchorAdapter2() {
    /**
     * Backing list shared by every adapter callback; updateAnchors, setAnchors and clear are the
     * only code here that changes it.
     */
    private var anchors: MutableList<SubscribeAnchorListInfo.SubscribeAnchorInfo> = ArrayList()
    /**
     * Fixed dp sizes, converted to pixels once when the adapter is built and then used for tag
     * margins, corner radius and the 20dp tag height.
     */
    private val spacing0 = OsUtil.dp2px(0)
    private val spacing2 = OsUtil.dp2px(2)
    private val spacing4 = OsUtil.dp2px(4)
    private val spacing6 = OsUtil.dp2px(6)
    private val spacing5 = OsUtil.dp2px(5)
    private val spacing8 = OsUtil.dp2px(8)
    private val spacing12 = OsUtil.dp2px(12)
    private val spacing20 = OsUtil.dp2px(20)

    /**
     * Starts as 150dp by 180dp in pixels, but the first onBindViewHolder overwrites both values
     * from the screen width.
     */
    private var defaultWidth = (150 * (BasicConfig.getInstance()?.appContext?.resources?.displayMetrics
            ?: Resources.getSystem().displayMetrics).density).toInt()
    private var defaultHeight = (180 * (BasicConfig.getInstance()?.appContext?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics).density).toInt()
    /**
     * Used for inflating views, Glide loads, fonts and the join call; the right-corner tag image
     * is skipped while this is null.
     */
    var context: Context? = context
    private var typeface: Typeface? = null

    init {
        // Loaded once here so binds don't have to look the font up again.
        typeface = FontUtil.getTypeface(context.applicationContext, FontUtil.FontType.DIN_MITTELSCHRIFT_ALTERNATE)
    }

    override fun getItemCount(): Int {
        return anchors.size
    }

    /**
     * Uses the anchor's sid as the stable id, so two anchors with the same sid get the same id.
     */
    override fun getItemId(position: Int): Long {
        return if (getAnchorAt(position) != null) {
            getAnchorAt(position).sid
        } else {
            SubscribeAnchorListInfo.SubscribeAnchorInfo().hashCode().toLong()
        }
    }

    /**
     * Open so a subclass can inflate a different layout; the holder finds every view as nullable,
     * so a layout without one of the ids just leaves that view unbound.
     */
    open fun getLayoutId(): Int = R.layout.layout_live_slide_recommend_anchor_list_item_change_cover_view2

    /**
     * 改变cover样式
     */
    private fun applyCardLayout(holder: BaseSubscriptionInfoHolder, isLandscape: Boolean) {
        // Both branches set every rule and margin they depend on, so a recycled holder that last
        // bound in the other orientation is fully reset.
        val layoutParams = holder.headerLayout?.layoutParams as? FrameLayout.LayoutParams
        if (isLandscape) {
            // Landscape uses a fixed 110dp by 135dp card, the same size the avatar request asks
            // for in onBindViewHolder.
            layoutParams?.width = toPixels(110)
            layoutParams?.height = toPixels(135)
            holder.nameView?.textSize = 12f
            holder.fansCountUnitView?.textSize = 12f
            holder.fansCountView?.textSize = 12f

            (holder.countLayout?.layoutParams as? RelativeLayout.LayoutParams)?.setMargins((6 * (BasicConfig.getInstance()?.appContext?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics).density).toInt(), 0, 0, 0)
            (holder.countLayout?.layoutParams as? RelativeLayout.LayoutParams)?.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            (holder.countLayout?.layoutParams as? RelativeLayout.LayoutParams)?.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            (holder.countLayout?.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            (holder.countLayout?.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.ABOVE, R.id.tv_name)

            (holder.nameView?.layoutParams as? RelativeLayout.LayoutParams)?.setMargins((6 * (BasicConfig.getInstance()?.appContext?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics).density).toInt(), 0, 0, (6 * (BasicConfig.getInstance()?.appContext?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics).density).toInt())

            holder.obscureView?.layoutParams?.apply {
                height = (41 * (BasicConfig.getInstance()?.appContext?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics).density).toInt()
            }
        } else {
            // Portrait uses the screen-based size worked out at the start of onBindViewHolder,
            // which must run before this call.
            layoutParams?.width = defaultWidth
            layoutParams?.height = defaultHeight

            (holder.countLayout?.layoutParams as? RelativeLayout.LayoutParams)?.setMargins(0, 0, (9 * (BasicConfig.getInstance()?.appContext?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics).density).toInt(), (10 * (BasicConfig.getInstance()?.appContext?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics).density).toInt())
            (holder.countLayout?.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            (holder.countLayout?.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            (holder.countLayout?.layoutParams as? RelativeLayout.LayoutParams)?.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
            (holder.countLayout?.layoutParams as? RelativeLayout.LayoutParams)?.removeRule(RelativeLayout.ABOVE)

            (holder.nameView?.layoutParams as? RelativeLayout.LayoutParams)?.setMargins((9 * (BasicConfig.getInstance()?.appContext?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics).density).toInt(), 0, 0, (10 * (BasicConfig.getInstance()?.appContext?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics).density).toInt())

            holder.nameView?.textSize = 14f
            holder.fansCountUnitView?.textSize = 14f
            holder.fansCountView?.textSize = 14f

            holder.obscureView?.layoutParams?.apply {
                height = (53 * (BasicConfig.getInstance()?.appContext?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics).density).toInt()
            }
        }
        // Both orientations share a 2dp right and 7dp bottom margin. Setting the params back on
        // the view asks for a new layout so the new size takes effect.
        layoutParams?.setMargins(0, 0, (2 * (BasicConfig.getInstance()?.appContext?.resources?.displayMetrics
                ?: Resources.getSystem().displayMetrics).density).toInt(), (7 * (BasicConfig.getInstance()?.appContext?.resources?.displayMetrics
                ?: Resources.getSystem().displayMetrics).density).toInt())
        holder.headerLayout?.layoutParams = layoutParams
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val anchor = getAnchorAt(position)
        if (holder !is BaseSubscriptionInfoHolder || anchor == null) {
            return
        }
        // Read on every bind, so cards bound after a rotation pick up the new orientation.
        val isLandscape = context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE

        // Two columns fill the screen width minus 75dp. For example, a 1080px screen at density 3
        // gives (1080 - 225) / 2 = 427px, and with a ratio of 1.2 the height is 512px.
        defaultWidth = ((ScreenUtils.getScreenWidth() - 75 * (BasicConfig.getInstance()?.appContext?.resources?.displayMetrics
                ?: Resources.getSystem().displayMetrics).density) / 2).toInt()
        defaultHeight = (defaultWidth * holder.ratio).toInt()

        applyCardLayout(holder, isLandscape)

        val avatarView = holder.avatar
        avatarView?.apply {
            // The decode size matches the card size chosen for each orientation, and the same
            // drawable serves as placeholder and error image.
            val options = if (isLandscape) {
                RequestOptions().centerCrop().override(dpToPx(110, context), dpToPx(135, context))
            } else {
                RequestOptions().centerCrop().override(defaultWidth, defaultHeight)
            }
            Glide.with(this)
                    .load(anchor.avatar)
                    .apply(options.placeholder(R.drawable.bg_live_slide_cover)
                            .error(R.drawable.bg_live_slide_cover))
                    .into(this)
        }

        // Names are cut to 5 characters in portrait or 7 in landscape with "..." added, so in
        // portrait "abcdefgh" shows as "abcde...".
        val nickname = anchor.desc ?: "我在YY直播等你..."
        val size = if (isLandscape) {
            7
        } else {
            5
        }
        if (!TextUtils.isEmpty(nickname)) {
            if (nickname.length > size) {
                holder.nameView?.text = nickname.substring(0, size) + "..."
            } else {
                holder.nameView?.text = nickname
            }
        } else {
            holder.nameView?.text = ""
        }
        holder.fansCountView?.text = formatCount(anchor.users)

        // The FontUtils typeface set just below replaces this one on the same view, so that later
        // assignment is what shows.
        typeface?.apply {
            holder.fansCountView?.typeface = typeface
        }
        holder.fansCountView?.apply {
            typeface = FontUtils.getFont(this@LiveSlideRecommendAnchorChangeCoverAdapter2.context, FontUtils.FontType.DINCond_Bold)
        }
        holder.fansCountUnitView?.apply {
            typeface = FontUtils.getFont(this@LiveSlideRecommendAnchorChangeCoverAdapter2.context, FontUtils.FontType.DINCond_Bold)
        }
        // The unit label appears only when formatCount has scaled the number, that is from 10000
        // upwards.
        if (anchor.users < 10000) {
            holder.fansCountUnitView?.text = ""
        } else {
            holder.fansCountUnitView?.text = "万"
        }

        // The lambda keeps the position from this bind. While the link-quick-play mode is active,
        // a tap only shows a toast and neither joins nor calls the listener.
        holder.itemView.setOnClickListener {
            val slideBizFunctionCore = CoreFactory.getCore(ISlideBizFunctionsCore::class.java)
            if (slideBizFunctionCore.isLinkQuickPlaying()) {
                ToastUtil.showToast("正在进行连麦速配玩法")
            } else {
                joinAnchorChannel(position, anchor)
                listener?.onAnchorClick(anchor)
            }
        }
        if (anchor.tagInfo == null) {
            holder.newTag?.visibility = View.GONE
        } else {
            holder.newTag?.visibility = View.VISIBLE
            showLabelView(holder.itemView.context, holder.newTag, anchor.tagInfo)
        }

        // The bottom tag is hidden in landscape even when the anchor has one.
        if (anchor.bottomTagInfo == null || isLandscape) {
            holder.bottomNewTag?.visibility = View.GONE
        } else {
            holder.bottomNewTag?.visibility = View.VISIBLE
            anchor.bottomTagInfo?.apply {
                showHTPlayLabelView(holder.itemView.context, holder.bottomNewTag, this)
            }
        }

        if (anchor.topRightTagInfo == null) {
            holder.rightNewTagLayout?.visibility = View.GONE
        } else {
            holder.rightNewTagLayout?.visibility = View.VISIBLE

            holder.rightTagImage?.apply {
                this@LiveSlideRecommendAnchorChangeCoverAdapter2.context?.let {
                    // Decoded as ARGB_8888, which keeps the tag image's alpha channel.
                    Glide.with(it).load(anchor.topRightTagInfo?.tagImg)
                            .apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                            .into(this)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view is inflated with the parent's layout params but not attached to it, since
        // RecyclerView attaches it.
        val view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false)
        return BaseSubscriptionInfoHolder(view).apply {
            // Every card's avatar gets 12dp rounded corners once, when its holder is created.
            avatar?.setRoundConerRadius(SizeUtils.dp2px(12F))
        }
    }

    /**
     * Sends the slip action, joins the anchor's channel with its sid, ssid, template, uid and
     * token, then sends two click reports, each with a 1-based position.
     */
    private fun joinAnchorChannel(index: Int, anchor: SubscribeAnchorListInfo.SubscribeAnchorInfo) {
        val iSlipRecommendCore = CoreFactory.getCore(ISlipRecommendCore::class.java)
        iSlipRecommendCore?.sendSlipAction(26, SlipBiz.RoomSide.biz, SlipBiz.RoomSide.subBiz)

        JoinChannelIntent.newBuilder(anchor.sid, anchor.ssid)
                .setTemplateId(anchor.tpl).setAnchorUid(anchor.uid).setQuickBack(true)
                .setToken(anchor.token)
                .setChannelFrom(100)
                .setChannelSubFrom(100)
                .build2().join(context)
        reportAnchorClick(index, anchor)
        // 上报资源位click
        StatisticUtil.reportSlideBarItemClick(anchor.uid, index + 1)
    }

    private fun reportAnchorClick(index: Int, anchor: SubscribeAnchorListInfo.SubscribeAnchorInfo) {
        // A null token is sent as an empty string, and the position is made 1-based.
        SlideFocusFunctionStatistic.reportTabAnchorClick(anchor.uid, anchor.sid,
                anchor.tpl, "2", index + 1, anchor.token ?: "", anchor.ssid)
    }

    override fun clear() {
        anchors.clear()
        notifyDataSetChanged()
    }

    /**
     * A refresh replaces the list and any other call appends to it. A null list leaves the data as
     * it was but still notifies.
     */
    override fun updateAnchors(anchors: List<SubscribeAnchorListInfo.SubscribeAnchorInfo>?, isRefresh: Boolean) {
        if (anchors != null) {
            if (isRefresh) {
                this.anchors.clear()
            }
            this.anchors.addAll(anchors)
        }
        notifyDataSetChanged()
    }

    /**
     * Any index outside the list gives a new, empty anchor instead of an exception.
     */
    fun getAnchorAt(index: Int): SubscribeAnchorListInfo.SubscribeAnchorInfo {
        return if (this.anchors.size > 0 && index < this.anchors.size) {
            this.anchors[index]
        } else SubscribeAnchorListInfo.SubscribeAnchorInfo()
    }

    /**
     * Looks up each child view once per holder so binds can reuse them; ratio is also read once,
     * when the holder is created.
     */
    open class BaseSubscriptionInfoHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        var avatar: RoundImageView? = this.itemView.findViewById(R.id.miv_user_head)
        var countLayout: LinearLayout? = this.itemView.findViewById(R.id.ll_slide_recommend_count)
        var headerLayout: RelativeLayout? = this.itemView.findViewById(R.id.rl_slide_focus_recommend_header)
        val newTag: View? = this.itemView.findViewById(R.id.living_common_new_tag)
        val bottomNewTag: View? = this.itemView.findViewById(R.id.living_common_bottom_new_tag)
        val rightNewTagLayout: RelativeLayout? = this.itemView.findViewById(R.id.living_common_right_new_tag)
        val rightTagImage: ImageView? = this.itemView.findViewById(R.id.right_tag_img)
        var nameView: TextView? = this.itemView.findViewById(R.id.tv_name)
        var fansCountView: TextView? = this.itemView.findViewById(R.id.tv_fans_count)
        var fansCountUnitView: TextView? = this.itemView.findViewById(R.id.tv_fans_count_unit)
        var obscureView: View? = this.itemView.findViewById(R.id.view_obscure)
        val ratio = CoverHeightConfigUtils.getRatio()
    }

    override fun setAnchors(anchors: List<SubscribeAnchorListInfo.SubscribeAnchorInfo>?) {
        if (FP.sizeOf(anchors) == 0) return
        if (anchors != null) {
            this.anchors.addAll(anchors)
        }
        notifyDataSetChanged()
    }

    /**
     * An item is the same when the sid matches; its contents are the same when both uid and sid
     * match.
     */
    class DiffCallBack(
        mOldData: List<SubscribeAnchorListInfo.SubscribeAnchorInfo>,
        mNewData: List<SubscribeAnchorListInfo.SubscribeAnchorInfo>
    ) : DiffUtil.Callback() {

        val oldList = mOldData
        val newList = mNewData
        override fun getOldListSize(): Int = oldList.size

        override fun getNewListSize(): Int = newList.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldList[oldItemPosition].sid == newList[newItemPosition].sid
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldInfo = oldList[oldItemPosition]
            val currentInfo = newList[newItemPosition]
            return if (oldInfo.uid != currentInfo.uid) false else oldInfo.sid == currentInfo.sid
        }
    }

    /**
     * Fills the bottom play label. A missing pre or tail image first sets a 5dp text margin on
     * that side, and the pre-image block below can then overwrite the left margin: a null pre
     * image keeps 5dp, an empty one gets 6dp, and a non-empty one gets 4dp.
     */
    private fun showHTPlayLabelView(context: Context, hTPlayLabelView: View?, tagInfo: HomeItemHTPlayLabelInfo) {
        MLog.info(logTag, "showHTPlayLabelView hTPlayLabelView = $hTPlayLabelView, tagInfo = $tagInfo")
        if (hTPlayLabelView == null) {
            return
        }
        val tagImgView: NewRoundImageView = hTPlayLabelView.findViewById(R.id.bottom_tag_img)
        val tvContent: TextView = hTPlayLabelView.findViewById(R.id.bottom_tv_content)
        val preImgView: ImageView = hTPlayLabelView.findViewById(R.id.bottom_pre_img)
        val behindImgView: ImageView = hTPlayLabelView.findViewById(R.id.bottom_behind_img)
        tagInfo.tagPreImg.isNullOrEmpty().ifTrue {
            (tvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                leftMargin = spacing5
                tvContent.layoutParams = this
            }
        }
        tagInfo.tagTailImg.isNullOrEmpty().ifTrue {
            (tvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                rightMargin = spacing5
                tvContent.layoutParams = this
            }
        }
        (!tagInfo.tagImg.isNullOrEmpty()).ifTrue {
            // With no text, the image alone forms the label, so its width comes from the bitmap's
            // aspect ratio at a 20dp height. For example, a 120x40 bitmap at density 3 gives 60 *
            // 120 / 40 = 180px.
            if (tagInfo.tag.isNullOrEmpty()) {
                MLog.info(logTag, "showHTPlayLabelView: 没有文字")
                Glide.with(context)
                    .asBitmap()
                    .load(tagInfo.tagImg)
                    .apply(RequestOptions().placeholder(0).error(0))
                    .apply(RequestOptions.noTransformation())
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            val w = spacing20 * resource.width / resource.height
                            tagImgView.layoutParams = tagImgView.layoutParams.apply {
                                width = w
                                height = spacing20
                            }
                            tagImgView.setImageBitmap(resource)
                        }
                    })
            } else {
                // With text present, the image's width is set to zero and its height to 20dp
                // before loading, so the text decides the label's width.
                tagImgView.layoutParams = tagImgView.layoutParams.apply {
                    width = spacing0
                    height = spacing20
                }
                Glide.with(context)
                    .asBitmap()
                    .apply(RequestOptions().placeholder(0).error(0))
                    .apply(RequestOptions.noTransformation())
                    .load(tagInfo.tagImg)
                    .into(tagImgView)
            }
        }
        bindBehindImage(context, tagInfo.tagTailImg, behindImgView)

        // A null tagPreImg skips this whole block, so preImgView's visibility stays as the last
        // bind left it.
        tagInfo.tagPreImg?.let {
            (it.length > 0).ifElse({
                preImgView.visibility = View.VISIBLE
                Glide.with(context)
                    .asBitmap()
                    .load(tagInfo.tagPreImg)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            preImgView.setImageBitmap(resource)
                        }
                    })
                (tvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                    leftMargin = spacing4
                    tvContent.layoutParams = this
                }
            }, {
                preImgView.visibility = View.GONE
                (tvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                    leftMargin = spacing6
                    tvContent.layoutParams = this
                }
            })
        }

        tvContent.textSize = tagInfo.fontSize.toFloat()
        tagInfo.fontColor?.let {
            (it.length > 0).ifTrue {
                // The color is applied only when the string is non-empty; Color.parseColor throws
                // IllegalArgumentException for a string it cannot parse.
                tvContent.setTextColor(Color.parseColor(tagInfo.fontColor))
            }
        }
        tvContent.text = tagInfo.tag
    }

    /**
     * Same flow as showHTPlayLabelView but for the top label. With no tail image, the tag gets a
     * 12dp bottom-right radius and the text an 8dp right margin; only that case writes these
     * values, so otherwise what the recycled view already had is kept.
     */
    private fun showLabelView(context: Context, labelView: View?, tagInfo: HomeItemLabelInfo?) {
        MLog.info(logTag, "showLabelView labelView = $labelView, tagInfo = $tagInfo")
        if (labelView == null || tagInfo == null) {
            return
        }
        val preImgView: ImageView = labelView.findViewById(R.id.pre_img)
        val tagImgView: NewRoundImageView = labelView.findViewById(R.id.tag_img)
        val tvContent: TextView = labelView.findViewById(R.id.tv_content)
        val behindImgView: ImageView = labelView.findViewById(R.id.behind_img)
        tagInfo.tagTailImg.isNullOrEmpty().ifTrue {
            tagImgView.setBottomRightRadius(spacing12)
            (tvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                rightMargin = spacing8
                tvContent.layoutParams = this
            }
        }
        (!tagInfo.tagImg.isNullOrEmpty()).ifTrue {
            if (tagInfo.tag.isNullOrEmpty()) {
                // Without text, the corner radius is set to 0 before loading the bitmap, whose
                // width is then scaled to a 20dp height.
                tagImgView.setRadius(spacing0)
                Glide.with(context)
                    .asBitmap()
                    .load(tagInfo.tagImg)
                    .apply(RequestOptions().placeholder(0).error(0))
                    .apply(RequestOptions.noTransformation())
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            val w = spacing20 * resource.width / resource.height
                            tagImgView.layoutParams = tagImgView.layoutParams.apply {
                                width = w
                                height = spacing20
                            }
                            tagImgView.setImageBitmap(resource)
                        }
                    })
            } else {
                tagImgView.layoutParams = tagImgView.layoutParams.apply {
                    width = spacing0
                    height = spacing20
                }
                Glide.with(context)
                    .asBitmap()
                    .apply(RequestOptions().placeholder(0).error(0))
                    .apply(RequestOptions.noTransformation())
                    .load(tagInfo.tagImg)
                    .into(tagImgView)
            }
        }
        bindBehindImage(context, tagInfo.tagTailImg, behindImgView)

        tagInfo.tagPreImg?.let {
            (it.length > 0).ifElse({
                preImgView.visibility = View.VISIBLE
                Glide.with(context)
                    .asBitmap()
                    .load(tagInfo.tagPreImg)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            preImgView.setImageBitmap(resource)
                        }
                    })
                (tvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // A visible pre image leaves only a 2dp gap before the text.
                    leftMargin = spacing2
                    tvContent.layoutParams = this
                }
            }, {
                // An empty pre image gives the text an 8dp left margin. A null tagPreImg
                // skips this block entirely.
                preImgView.visibility = View.GONE
                (tvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                    leftMargin = spacing8
                    tvContent.layoutParams = this
                }
            })
        }

        tvContent.textSize = tagInfo.fontSize.toFloat()
        tagInfo.fontColor?.let {
            (it.length > 0).ifTrue {
                tvContent.setTextColor(Color.parseColor(tagInfo.fontColor))
            }
        }
        tvContent.text = tagInfo.tag
    }

    /**
     * Loads through the current activity, not the context passed in, and does nothing if there is
     * no current activity or the URL is null. An empty URL still starts a load.
     */
    private fun bindBehindImage(context: Context, tagTailImg: String?, behindImgView: ImageView) {
        val curAty = YYActivityManager.INSTANCE.getCurrentActivity()
        MLog.info(logTag, "calculateBehindImgParam tagTailImg = $tagTailImg, curAty = $curAty")
        if (tagTailImg != null && curAty != null) {
            Glide.with(curAty).asDrawable()
                    .load(tagTailImg)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                            // The width keeps the drawable's intrinsic aspect ratio at a 20dp
                            // height, using integer division.
                            val w = spacing20 * resource.intrinsicWidth / resource.intrinsicHeight
                            MLog.info(logTag, "calculateBehindImgParam drawable w = ${resource.intrinsicWidth}, h = ${resource.intrinsicHeight}, img w = $w, h = $spacing20 ")
                            behindImgView.layoutParams = behindImgView.layoutParams.apply {
                                width = w
                                height = spacing20
                            }
                            behindImgView.setImageDrawable(resource)
                        }
                    })
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every row uses this one view type.
        return defaultItemViewType
    }

    private fun formatCount(count: Long): String {
        return if (count < 10000) {
            count.toString()
        } else {
            // Counts from 10000 up are shown in units of ten thousand with one decimal, rounded
            // half up. For example, 12345 becomes 1.2345 and then 1.2, 15550 becomes 1.6, and
            // 10000 shows as 1.0.
            val result = BigDecimal.valueOf(count).movePointLeft(4)
                    .setScale(1, BigDecimal.ROUND_HALF_UP)
            result.toString()
        }
    }

    /**
     * Converts dp to pixels with the adapter's context; in this file it is used only for the
     * landscape card size.
     */
    fun toPixels(size: Int): Int {
        return ResolutionUtils.convertDpToPixel(size.toFloat(), context).toInt()
    }

    companion object {
        /**
         * Tag for every MLog line in this adapter.
         */
        const val logTag = "LiveSlideRecommendAnchorAdapter2"
        const val defaultItemViewType = 1
    }
}
