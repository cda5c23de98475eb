/*
 * Binds anchor cards for a RecyclerView. Each card shows the anchor's avatar as a cover, a
 * shortened name, a user count with an optional unit, and up to three tag overlays.
 * onBindViewHolder first recomputes the shared cardWidth and cardHeight from the screen width.
 * applyItemLayout then resizes the header and moves the count and name views for landscape or
 * portrait, and only after that are images loaded at a size that matches. The two label binders
 * share loadBehindImage and set margins on the tag text according to which of the leading, main
 * and tail images are present. Clicks go to handleItemClick and the item listener unless link
 * quick play is running.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.imageloader.NewRoundImageView
import com.yy.mobile.imageloader.RoundImageView
import com.yy.mobile.kotlinex.ifElse
import com.yy.mobile.kotlinex.ifTrue
import com.yy.mobile.livebizwrapper.slidefunction.core.ISlideBizFunctionsCore
import com.yy.mobile.plugin.homeapi.ui.home.FontUtils
import com.yy.mobile.plugin.homepage.ui.home.utils.CoverHeightConfigUtils
import com.yy.mobile.ui.utils.FontUtil
import com.yy.mobile.util.DimenConverter
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.live.livedata.HomeItemHTPlayLabelInfo
import com.garvato.core.live.livedata.HomeItemLabelInfo

import tv.athena.util.common.ScreenUtils
import tv.athena.util.common.SizeUtils
import tv.athena.util.toast.ToastUtil

/**
 * Suppresses the lint warning for the concatenated text built in onBindViewHolder, such as the
 * truncated name plus "...".
 */
@SuppressLint("SetTextI18n")
class LiveSlideFocusPushAdapter3(context: Context) : LiveSlideFocusPushBaseAdapter(context) {

    /**
     * Starting size of 150dp, taken from the app context's density or the system density when no
     * app context exists. onBindViewHolder overwrites it before its first use, and all holders
     * share it.
     */
    private var cardWidth = (BasicConfig.getInstance()?.appContext?.resources
            ?: Resources.getSystem()).displayMetrics.density
            .times(150).toInt()
    /**
     * Starting size of 180dp. On each bind it is replaced by cardWidth times the holder's
     * coverRatio.
     */
    private var cardHeight = (BasicConfig.getInstance()?.appContext?.resources
            ?: Resources.getSystem()).displayMetrics.density
            .times(180).toInt()

    /**
     * Loaded once when the adapter is built and reused on every bind.
     */
    private var typeface: Typeface? = FontUtil.getTypeface(context.applicationContext, FontUtil.FontType.DIN_MITTELSCHRIFT_ALTERNATE)

    /**
     * Looks up every child view once when the holder is built, so binding does not repeat
     * findViewById. Any of them may be null if the inflated layout lacks that id.
     */
    open class BaseSubscriptionInfoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var avatarImage: RoundImageView? = itemView.findViewById(R.id.miv_user_head)
        var countLayout: LinearLayout? = itemView.findViewById(R.id.ll_slide_recommend_count)
        var headerLayout: RelativeLayout? = itemView.findViewById(R.id.rl_slide_focus_recommend_header)
        val newTag: View? = itemView.findViewById(R.id.living_common_new_tag)
        val bottomNewTag: View? = itemView.findViewById(R.id.living_common_bottom_new_tag)
        var nameText: TextView? = itemView.findViewById(R.id.tv_name)
        var fansCountText: TextView? = itemView.findViewById(R.id.tv_fans_count)
        var fansCountUnitText: TextView? = itemView.findViewById(R.id.tv_fans_count_unit)
        var obscureView: View? = itemView.findViewById(R.id.view_obscure)

        // Read once when the holder is constructed, so each holder keeps the ratio that was
        // configured at that moment.
        val coverRatio: Float = CoverHeightConfigUtils.getRatio()

        val rightNewTagLayout: RelativeLayout? = itemView.findViewById(R.id.living_common_right_new_tag)
        val rightTagImage: ImageView? = itemView.findViewById(R.id.right_tag_img)
    }

    /**
     * The corner radius is the same for every item, so it is set once here rather than on each
     * bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_live_slide_recommend_anchor_list_item_change_cover_view2, parent, false)
        val holder = BaseSubscriptionInfoHolder(view)
        holder.avatarImage?.setRoundConerRadius(SizeUtils.dp2px(12f))
        return holder
    }

    /**
     * The steps must run in this order. cardWidth and cardHeight are computed first,
     * applyItemLayout sizes the header from them, and Glide then requests an image of that size.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val anchorInfo = getItem(position)
        if (holder is BaseSubscriptionInfoHolder) {
            // The flag is true when the screen is landscape. It selects the fixed 110x135dp
            // layout, the longer name limit, and hides the bottom tag.
            val isLargeFont = ScreenUtils.isLandscape()
            val screenWidth = ScreenUtils.getScreenWidth()
            // This is 75dp in pixels, which is the space subtracted from the screen width before
            // it is split into two columns.
            val dp13 = (BasicConfig.getInstance()?.appContext?.resources
                    ?: Resources.getSystem()).displayMetrics.density
                    .times(75)
            // Example: a 1080px-wide screen at density 3 gives 75dp = 225px, so cardWidth = (1080
            // - 225) / 2 = 427 after truncation. With a coverRatio of 1.2, cardHeight becomes 512.
            cardWidth = ((screenWidth - dp13) / 2).toInt()
            cardHeight = (cardWidth * holder.coverRatio).toInt()
            applyItemLayout(holder, isLargeFont)

            val imageView: ImageView? = holder.avatarImage
            imageView?.let {
                // The override size matches the header size that applyItemLayout just set, so
                // Glide decodes the image at the size it is shown.
                val options = if (isLargeFont) {
                    RequestOptions().centerCrop().override(DimenConverter.dip2px(it.context, 110f), DimenConverter.dip2px(it.context, 135f))
                } else {
                    RequestOptions().centerCrop().override(cardWidth, cardHeight)
                }
                // The same drawable serves as placeholder and error image, so a slow or failed
                // load still fills the card.
                val options2 = options.placeholder(R.drawable.bg_live_slide_cover).error(R.drawable.bg_live_slide_cover)
                Glide.with(it)
                        .load(anchorInfo.avatar)
                        .apply(options2)
                        .into(it)
            }
            val nameText: TextView? = holder.nameText
            var name = anchorInfo.desc
            // This is the number of characters kept before "..." is appended. For example, a
            // 9-character desc in portrait shows its first 5 characters followed by "...".
            var maxChars = 5
            if (isLargeFont)
                maxChars = 7
            if (name == null) {
                // A null desc is replaced by a fixed fallback text, so only an empty desc reaches
                // the branch that clears the name.
                name = "我在YY直播等你..."
            }
            // An empty desc clears the text, so a recycled holder does not keep the previous item's name.
            if (!TextUtils.isEmpty(name)) {
                if (name.length > maxChars) {
                    nameText?.let {
                        it.text = name.substring(0, maxChars) + "..."
                    }
                } else {
                    holder.nameText?.text = name
                }
            } else {
                holder.nameText?.text = ""
            }
            holder.fansCountText?.text = formatCount(anchorInfo.users)
            typeface?.let { holder.fansCountText?.typeface = typeface }
            holder.fansCountText?.typeface = FontUtils.getTypeface(context, FontUtils.FontType.DINCond_Bold)
            holder.fansCountUnitText?.typeface = FontUtils.getTypeface(context, FontUtils.FontType.DINCond_Bold)
            // Counts below 10000 clear the unit text. Clearing it matters because a recycled
            // holder could otherwise keep the unit from a larger count.
            if (anchorInfo.users < 10000) {
                holder.fansCountUnitText?.text = ""
            } else {
                holder.fansCountUnitText?.text = "万"
            }

            // The listener captures the position and anchorInfo of this bind. While link quick
            // play is active, a click only shows a toast and is not forwarded.
            holder.itemView.setOnClickListener {
                when {
                    CoreFactory.getCore(ISlideBizFunctionsCore::class.java).isLinkQuickPlaying() ->
                        //正在连麦
                        ToastUtil.showToast("正在进行连麦速配玩法")
                    else -> {
                        // handleItemClick runs before the external listener sees the anchor.
                        handleItemClick(position, anchorInfo)
                        itemListener?.onAnchorClick(anchorInfo)
                    }
                }
            }

            // Each tag view is explicitly shown or hidden on every bind, so a recycled holder
            // never keeps a tag from its previous item.
            if (anchorInfo.tagInfo == null) {
                holder.newTag?.visibility = View.GONE
            } else {
                holder.newTag?.visibility = View.VISIBLE
                bindNormalLabelView(holder.itemView.context, holder.newTag, anchorInfo.tagInfo)
            }

            // The bottom tag is hidden in landscape even when the item has bottom tag data.
            if (anchorInfo.bottomTagInfo == null || isLargeFont) {
                holder.bottomNewTag?.visibility = View.GONE
            } else {
                holder.bottomNewTag?.visibility = View.VISIBLE
                anchorInfo.bottomTagInfo?.let {
                    bindHtPlayLabelView(holder.itemView.context, holder.bottomNewTag, it)
                }
            }
            // The top-right tag image is decoded as ARGB_8888, which keeps full colour and alpha
            // precision for the badge.
            if (anchorInfo.topRightTagInfo == null) {
                holder.rightNewTagLayout?.visibility = View.GONE
            } else {
                holder.rightNewTagLayout?.visibility = View.VISIBLE
                holder.rightTagImage?.let {
                    context?.let { ctx ->
                        Glide.with(ctx).load(anchorInfo.topRightTagInfo?.tagImg).apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888)).into(it)
                    }
                }
            }
        }
    }

    /**
     * Fills the bottom tag. The leading and tail image presence sets the text margins, and the
     * main image is sized either from its bitmap or from the layout, depending on whether there is
     * tag text.
     */
    @SuppressLint("CheckResult")
    private fun bindHtPlayLabelView(
            context: Context, hTPlayLabelView: View?, tagInfo: HomeItemHTPlayLabelInfo
    ) {
        MLog.info(TAG, "showHTPlayLabelView hTPlayLabelView = $hTPlayLabelView, tagInfo = $tagInfo")
        if (hTPlayLabelView == null) {
            return
        }
        val tagImage = hTPlayLabelView.findViewById<NewRoundImageView>(R.id.bottom_tag_img)
        val tvContent = hTPlayLabelView.findViewById<TextView>(R.id.bottom_tv_content)
        val preImage = hTPlayLabelView.findViewById<ImageView>(R.id.bottom_pre_img)
        val behindImage =
                hTPlayLabelView.findViewById<ImageView>(R.id.bottom_behind_img)

        // When there is no leading image, the text gets a 5dp left margin. This survives only when
        // tagPreImg is null, because an empty or non-empty tagPreImg resets it further down.
        tagInfo.tagPreImg.isNullOrEmpty().ifTrue {
            val lp = tvContent.layoutParams as ConstraintLayout.LayoutParams
            lp.leftMargin = dpToPx(5)
            tvContent.layoutParams = lp
        }
        // Without a tail image the text gets a 5dp right margin. When a tail image is present, the
        // right margin is left as it was.
        tagInfo.tagTailImg.isNullOrEmpty().ifTrue {
            val lp = tvContent.layoutParams as ConstraintLayout.LayoutParams
            lp.rightMargin = dpToPx(5)
            tvContent.layoutParams = lp
        }
        (!tagInfo.tagImg.isNullOrEmpty()).ifTrue {
            if (tagInfo.tag.isNullOrEmpty()) {
                MLog.info(TAG, "showHTPlayLabelView: 没有文字")
                // Image-only tag: the view is sized from the decoded bitmap instead of the layout,
                // so the image keeps its aspect ratio.
                Glide.with(context).asBitmap().load(tagInfo.tagImg).apply(
                        RequestOptions().placeholder(0).error(0)
                ).apply(RequestOptions.noTransformation()).into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                            resource: Bitmap, transition: Transition<in Bitmap>?
                    ) {
                        // Multiplying before dividing keeps integer precision. For example, if
                        // dpToPx(20) is 60 and the bitmap is 120x40, the width is 60 * 120 / 40 =
                        // 180 and the height is 60.
                        val width = dpToPx(20) * resource.width / resource.height
                        val layoutParams = tagImage.layoutParams
                        layoutParams.width = width
                        layoutParams.height = dpToPx(20)
                        tagImage.layoutParams = layoutParams
                        tagImage.setImageBitmap(resource)
                    }
                })
            } else {
                // The width is reset to 0 so that a width computed earlier for an image-only tag
                // on this recycled view is not kept.
                val layoutParams = tagImage.layoutParams
                layoutParams.width = 0
                layoutParams.height = dpToPx(20)
                tagImage.layoutParams = layoutParams
                // 有文字和图片的情况 图片只设置高, 宽度自适应
                Glide.with(context).asBitmap().apply(
                        RequestOptions().placeholder(0).error(0)
                ).apply(RequestOptions.noTransformation()).load(tagInfo.tagImg).into(tagImage)
            }
        }

        // 加载behindImage
        loadBehindImage(tagInfo.tagTailImg, behindImage)

        // A null tagPreImg skips both branches. An empty one hides the leading image and sets a
        // 6dp left margin. A non-empty one loads the image and sets a 4dp left margin.
        tagInfo.tagPreImg?.isNotEmpty()?.ifElse({
            preImage.visibility = View.VISIBLE
            Glide.with(context).asBitmap().load(tagInfo.tagPreImg).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    preImage.setImageBitmap(resource)
                }
            })
            val lp = tvContent.layoutParams as ConstraintLayout.LayoutParams
            lp.leftMargin = dpToPx(4)
            tvContent.layoutParams = lp
        }, {
            preImage.visibility = View.GONE

            val lp = tvContent.layoutParams as ConstraintLayout.LayoutParams
            lp.leftMargin = dpToPx(6)
            tvContent.layoutParams = lp
        })

        // fontSize is applied as a TextView size in scaled pixels.
        tvContent.textSize = tagInfo.fontSize.toFloat()
        // The colour is only set when fontColor is non-empty. A value that Color.parseColor cannot
        // parse throws IllegalArgumentException here.
        tagInfo.fontColor?.isNotEmpty()?.ifTrue {
            tvContent.setTextColor(Color.parseColor(tagInfo.fontColor))
        }
        // A null tag leaves the text view empty.
        tvContent.text = tagInfo.tag
    }

    // 加载behindImage
    @SuppressLint("CheckResult")
    private fun loadBehindImage(tagTailImg: String?, behindImage: ImageView) {
        // Glide is bound to the current activity's lifecycle. When there is no current activity,
        // or tagTailImg is null, nothing is loaded and behindImage keeps its previous size and
        // image.
        val curAty = YYActivityManager.INSTANCE.getCurrentActivity()
        MLog.info(TAG, "calculateBehindImgParam tagTailImg = $tagTailImg, curAty = ${curAty}")
        // An empty but non-null tagTailImg still passes this check and is handed to Glide.
        if (tagTailImg != null && curAty != null) {
            Glide.with(curAty).asDrawable().load(tagTailImg).into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    // The tail image is scaled to a 20dp height and a proportional width. For
                    // example, a 40x20 drawable with dpToPx(20) = 60 gets a width of 60 * 40 / 20
                    // = 120.
                    val width = dpToPx(20) * resource.intrinsicWidth / resource.intrinsicHeight
                    MLog.info(
                            TAG,
                            "calculateBehindImgParam drawable w = ${resource.intrinsicWidth}, h = ${resource.intrinsicHeight}, img w = $width, h = ${dpToPx(
                                    20
                            )} "
                    )
                    val layoutParams = behindImage.layoutParams
                    layoutParams.width = width
                    layoutParams.height = dpToPx(20)
                    behindImage.layoutParams = layoutParams
                    behindImage.setImageDrawable(resource)
                }

            })
        }
    }

    /**
     * Fills the top-left tag. It returns early if either the view or the data is null, and it
     * follows the same image and margin logic as the bottom tag with different spacing.
     */
    private fun bindNormalLabelView(context: Context, labelView: View?, tagInfo: HomeItemLabelInfo?) {
        MLog.info(TAG, "showLabelView labelView = $labelView, tagInfo = $tagInfo")

        if (labelView == null || tagInfo == null) {
            return
        }
        val preImage = labelView.findViewById<ImageView>(R.id.pre_img)
        val tagImage = labelView.findViewById<NewRoundImageView>(R.id.tag_img)
        val tvContent = labelView.findViewById<TextView>(R.id.tv_content)
        val behindImage =
                labelView.findViewById<ImageView>(R.id.behind_img)

        // With no tail image, the main image gets a 12dp bottom-right corner and the text gets an
        // 8dp right margin.
        tagInfo.tagTailImg.isNullOrEmpty().ifTrue {
            tagImage.setBottomRightRadius(dpToPx(12))
            val lp = tvContent.layoutParams as ConstraintLayout.LayoutParams
            lp.rightMargin = dpToPx(8)
            tvContent.layoutParams = lp
        }


        (!tagInfo.tagImg.isNullOrEmpty()).ifTrue {
            if (tagInfo.tag.isNullOrEmpty()) {
                // The radius is cleared for the image-only tag, and the view is then sized from
                // the decoded bitmap's aspect ratio at a 20dp height.
                tagImage.setRadius(0)
                Glide.with(context).asBitmap().load(tagInfo.tagImg).apply(
                        RequestOptions().placeholder(0).error(0)
                ).apply(RequestOptions.noTransformation()).into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(
                            resource: Bitmap, transition: Transition<in Bitmap>?
                    ) {
                        // The width is the 20dp height times the bitmap width divided by its
                        // height. A square bitmap therefore gets a width equal to dpToPx(20).
                        val width = dpToPx(20) * resource.width / resource.height
                        val layoutParams = tagImage.layoutParams
                        layoutParams.width = width
                        layoutParams.height = dpToPx(20)
                        tagImage.layoutParams = layoutParams
                        tagImage.setImageBitmap(resource)
                    }
                })
            } else {
                // The width is reset to 0 so that a width left over from an image-only bind on
                // this recycled view is not kept.
                val layoutParams = tagImage.layoutParams
                layoutParams.width = 0
                layoutParams.height = dpToPx(20)
                tagImage.layoutParams = layoutParams
                // 有文字和图片的情况 图片只设置高, 宽度自适应
                Glide.with(context).asBitmap().apply(
                        RequestOptions().placeholder(0).error(0)
                ).apply(RequestOptions.noTransformation()).load(tagInfo.tagImg).into(tagImage)
            }
        }

        // 加载behindImage
        loadBehindImage(tagInfo.tagTailImg, behindImage)

        // A null tagPreImg leaves the margins untouched. An empty one hides preImage and sets an
        // 8dp left margin. A non-empty one sets a 2dp left margin.
        tagInfo.tagPreImg?.isNotEmpty()?.ifElse({
            preImage.visibility = View.VISIBLE
            Glide.with(context).asBitmap().load(tagInfo.tagPreImg).into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    preImage.setImageBitmap(resource)
                }
            })
            val lp = tvContent.layoutParams as ConstraintLayout.LayoutParams
            lp.leftMargin = dpToPx(2)
            tvContent.layoutParams = lp
        }, {
            preImage.visibility = View.GONE

            val lp = tvContent.layoutParams as ConstraintLayout.LayoutParams
            lp.leftMargin = dpToPx(8)
            tvContent.layoutParams = lp
        })

        // Size, colour and text are applied last, after all the margins are set. A fontColor that
        // cannot be parsed throws inside Color.parseColor.
        tvContent.textSize = tagInfo.fontSize.toFloat()
        tagInfo.fontColor?.isNotEmpty()?.ifTrue {
            tvContent.setTextColor(Color.parseColor(tagInfo.fontColor))
        }
        tvContent.text = tagInfo.tag
    }

    /**
     * Switches a holder between two layouts. Landscape uses a fixed 110x135dp header, 12sp text,
     * the count placed above the name on the left, and a 41dp obscure strip. Portrait uses the
     * cardWidth and cardHeight computed in onBindViewHolder, 14sp text, the count at the bottom
     * right, and a 53dp strip.
     */
    private fun applyItemLayout(holder: BaseSubscriptionInfoHolder, isLargeFont: Boolean) {
        val layoutParams = holder.headerLayout?.layoutParams
        if (isLargeFont) {
            val width = dpToPx(110)
            layoutParams?.width = width
            val height = dpToPx(135)
            layoutParams?.height = height

            holder.nameText?.textSize = 12f
            holder.fansCountUnitText?.textSize = 12f
            holder.fansCountText?.textSize = 12f
            (holder.countLayout?.layoutParams as? RelativeLayout.LayoutParams)?.run {
                val leftMargin = (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density
                        .times(6).toInt()
                setMargins(leftMargin, 0, 0, 0)
            }
            (holder.countLayout?.layoutParams as? RelativeLayout.LayoutParams)?.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            (holder.countLayout?.layoutParams as? RelativeLayout.LayoutParams)?.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            (holder.countLayout?.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            (holder.countLayout?.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.ABOVE, R.id.tv_name)

            (holder.nameText?.layoutParams as? RelativeLayout.LayoutParams)?.run {
                // Both margins are 6dp in pixels, taken from the app or system density.
                val leftMargin = (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density
                        .times(6).toInt()
                val bottomMargin = (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density
                        .times(6).toInt()
                setMargins(leftMargin, 0, 0, bottomMargin)
            }

            // The obscure strip is only 41dp high here, to fit the shorter 135dp header.
            val lp = holder.obscureView?.layoutParams
            lp?.run {
                lp.height = (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density
                        .times(41).toInt()
            }
        } else {
            // These values must already have been recomputed by onBindViewHolder. Otherwise the
            // header would use the previous bind's size, or the initial 150x180dp.
            layoutParams?.width = cardWidth
            layoutParams?.height = cardHeight

            (holder.countLayout?.layoutParams as? RelativeLayout.LayoutParams)?.run {
                // The count is kept 9dp from the right edge and 10dp from the bottom edge.
                val rightMargin = (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density
                        .times(9).toInt()
                val bottomMargin = (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density
                        .times(10).toInt()
                setMargins(0, 0, rightMargin, bottomMargin)
            }
            (holder.countLayout?.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            (holder.countLayout?.layoutParams as? RelativeLayout.LayoutParams)?.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            (holder.countLayout?.layoutParams as? RelativeLayout.LayoutParams)?.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
            (holder.countLayout?.layoutParams as? RelativeLayout.LayoutParams)?.removeRule(RelativeLayout.ABOVE)
            (holder.nameText?.layoutParams as? RelativeLayout.LayoutParams)?.run {
                // The name shares the count's 10dp bottom margin and is offset 9dp from the left.
                val leftMargin = (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density
                        .times(9).toInt()
                val bottomMargin = (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density
                        .times(10).toInt()
                setMargins(leftMargin, 0, 0, bottomMargin)
            }
            holder.nameText?.textSize = 14f
            holder.fansCountUnitText?.textSize = 14f
            holder.fansCountText?.textSize = 14f

            val lp = holder.obscureView?.layoutParams
            lp?.run {
                lp.height = (BasicConfig.getInstance()?.appContext?.resources
                        ?: Resources.getSystem()).displayMetrics.density
                        .times(53).toInt()
            }
        }

        // Assigning the mutated params back makes the header request a new layout with the new
        // size.
        holder.headerLayout?.layoutParams = layoutParams
    }

    companion object {
        /**
         * Tag used by every log call in this adapter.
         */
        const val TAG = "LiveSlideFocusPushAdapter3"
    }
}
