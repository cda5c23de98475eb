/*
 * Fills one anchor card in a RecyclerView from a SubscribeAnchorInfo: a cover picture, a shortened
 * description, an audience count with its unit, up to three tag overlays, and a click handler.
 * bind is the single entry point. It first recomputes coverWidth and coverHeight from the screen
 * width and the configured ratio. It then calls updateLayoutForOrientation, which reads those two
 * fields, so that order must be kept. Holders are reused, so bind sets the visibility, rules and
 * margins for both outcomes of each case. The two label renderers share one layout pattern (lead
 * image, tag image, text, tail image) and both hand the tail image to calculateBehindImgParam.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.view.adapter.holder

import android.app.Activity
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
import com.yy.mobile.plugin.livebasebiz.slidefunction.bean.SlideAnchorListInfo
import com.yy.mobile.ui.utils.FontUtil
import com.yy.mobile.util.ResolutionUtils
import com.yy.mobile.util.activity.YYActivityManager
import com.yy.mobile.util.dpToPx
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.live.livedata.HomeItemHTPlayLabelInfo
import com.garvato.core.live.livedata.HomeItemLabelInfo

import java.math.BigDecimal

import tv.athena.util.common.ScreenUtils
import tv.athena.util.toast.ToastUtil

/**
 * Open holder for one anchor card. The optional listener is told about selections, and a null
 * listener makes a tap do nothing beyond the quick-play check.
 */
open class BaseSubscriptionInfoHolder(itemView: View, val listener: IFixLiveItemListener? = null) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val TAG = "BaseSubscriptionInfoHolder"

        /**
         * Inflates with attachToRoot false because the RecyclerView attaches the item view itself.
         */
        fun create(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            listener: IFixLiveItemListener?
        ): BaseSubscriptionInfoHolder {
            return BaseSubscriptionInfoHolder(
                layoutInflater.inflate(
                    R.layout.layout_live_slide_recommend_anchor_list_item_change_cover_view2,
                    parent,
                    false
                ), listener
            )
        }
    }

    /**
     * Starting cover size of 150x180dp converted to pixels, for example 450x540 at density 3. bind
     * replaces both values before anything reads them. Metrics come from the app context, or from
     * system resources when no app context is available.
     */
    private var coverWidth = (150 * (BasicConfig.getInstance()?.appContext?.resources
        ?: Resources.getSystem()).displayMetrics.density).toInt()
    private var coverHeight = (180 * (BasicConfig.getInstance()?.appContext?.resources
        ?: Resources.getSystem()).displayMetrics.density).toInt()

    private var typeface: Typeface? = FontUtil.getTypeface(itemView.context, FontUtil.FontType.DIN_MITTELSCHRIFT_ALTERNATE)

    var userHeadView: RoundImageView? = itemView.findViewById(R.id.miv_user_head)
    var recommendCountLayout: LinearLayout? = itemView.findViewById(R.id.ll_slide_recommend_count)
    var focusRecommendHeader: RelativeLayout? = itemView.findViewById(R.id.rl_slide_focus_recommend_header)
    val newTagView: View? = itemView.findViewById(R.id.living_common_new_tag)
    val bottomNewTagView: View? = itemView.findViewById(R.id.living_common_bottom_new_tag)
    val rightNewTagLayout: RelativeLayout? = itemView.findViewById(R.id.living_common_right_new_tag)
    val rightTagImage: ImageView? = itemView.findViewById(R.id.right_tag_img)
    var nameText: TextView? = itemView.findViewById(R.id.tv_name)
    var fansCountText: TextView? = itemView.findViewById(R.id.tv_fans_count)
    var fansCountUnitText: TextView? = itemView.findViewById(R.id.tv_fans_count_unit)
    var obscureView: View? = itemView.findViewById(R.id.view_obscure)
    /**
     * Read once when the holder is built, so a ratio change later only reaches holders created
     * after it.
     */
    val coverHeightRatio = CoverHeightConfigUtils.getRatio()

    fun bind(anchorInfo: SlideAnchorListInfo.SubscribeAnchorInfo) {
        val isLandscape = itemView.context?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        val screenWidth = ScreenUtils.getScreenWidth()
        // Half of the screen width after 75dp is taken off. For example, 1080px at density 3 gives
        // (1080 - 225) / 2 = 427px. With a ratio of 1.2 the height is 512px, because toInt
        // truncates 512.4.
        coverWidth = ((screenWidth - 75 * (BasicConfig.getInstance()?.appContext?.resources
            ?: Resources.getSystem()).displayMetrics.density) / 2).toInt()
        coverHeight = (coverWidth * coverHeightRatio).toInt()
        // Must come after the two size assignments, because the portrait branch copies coverWidth
        // and coverHeight into the header.
        updateLayoutForOrientation(isLandscape)
        userHeadView?.let { cover ->
            val options =
                if (isLandscape) {
                    // The landscape size matches the 110x135dp header set in
                    // updateLayoutForOrientation, so the decoded image fits the frame it fills.
                    RequestOptions().centerCrop().override(
                        dpToPx(110, cover.context),
                        dpToPx(135, cover.context)
                    )
                } else {
                    RequestOptions().centerCrop().override(coverWidth, coverHeight)
                }
            // Loading into the same view replaces any request still pending from the item this
            // holder showed before. The placeholder and error use the same background drawable.
            Glide.with(cover)
                .load(anchorInfo.avatar)
                .apply(
                    options.placeholder(R.drawable.bg_live_slide_cover)
                        .error(R.drawable.bg_live_slide_cover)
                )
                .into(cover)
        }
        // Only a null desc gets the default text. An empty desc clears nameText.
        val desc = anchorInfo.desc ?: "我在YY直播等你..."
        // Longer text is cut to the limit and followed by an ellipsis. For example, "abcdefgh" in
        // portrait becomes "abcde...", while exactly five characters are kept whole.
        val textLimit = if (isLandscape) 7 else 5
        if (!TextUtils.isEmpty(desc)) {
            if (desc.length > textLimit) {
                nameText?.let {
                    it.text = desc.substring(0, textLimit) + "..."
                }
            } else {
                nameText?.let {
                    it.text = desc
                }
            }
        } else {
            nameText?.text = ""
        }
        // 9999 shows as "9999", and 12345 shows as "1.2" together with the unit text set below.
        fansCountText?.text = formatFansCount(anchorInfo.users)
        typeface?.let {
            fansCountText?.typeface = it
        }
        itemView.context.run {
            fansCountText?.typeface = FontUtils.getTypeface(this, FontUtils.FontType.DINCond_Bold)
            fansCountUnitText?.typeface = FontUtils.getTypeface(this, FontUtils.FontType.DINCond_Bold)
        }
        // Uses the same 10000 threshold as formatFansCount, so the unit shows only when the number
        // has been scaled.
        if (anchorInfo.users < 10000) {
            fansCountUnitText?.text = ""
        } else {
            fansCountUnitText?.text = "万"
        }
        // Replaced on every bind. adapterPosition is read when the tap happens, not at bind time,
        // so it reflects the adapter's current order. While quick play is active the tap only
        // shows a toast. Items of type 2 never reach the listener.
        itemView.setOnClickListener {
            if (CoreFactory.getCore(ISlideBizFunctionsCore::class.java).isLinkQuickPlaying()) {
                ToastUtil.showToast("正在进行连麦速配玩法")
            } else if (anchorInfo.type != 2) {
                listener?.onFixItemSelected(adapterPosition, anchorInfo)
            }
        }
        val tagInfo = anchorInfo.tagInfo
        // Every tag view is shown or hidden on each bind, because a reused holder would otherwise
        // keep the previous item's state.
        if (tagInfo == null) {
            newTagView?.visibility = View.GONE
        } else {
            newTagView?.visibility = View.VISIBLE
            showNormalLabelView(itemView.context, newTagView, tagInfo)
        }
        val bottomTagInfo = anchorInfo.bottomTagInfo
        // The bottom label is hidden in landscape even when data is present.
        if (bottomTagInfo == null || isLandscape) {
            bottomNewTagView?.visibility = View.GONE
        } else {
            bottomNewTagView?.visibility = View.VISIBLE
            showHTPlayLabelView(itemView.context, bottomNewTagView, bottomTagInfo)
        }
        val topRightTagInfo = anchorInfo.topRightTagInfo
        if (topRightTagInfo == null) {
            rightNewTagLayout?.visibility = View.GONE
        } else {
            rightNewTagLayout?.visibility = View.VISIBLE
            rightTagImage?.run {
                // Decodes in ARGB_8888 so the corner tag keeps full alpha and colour depth.
                Glide.with(itemView.context)
                    .load(topRightTagInfo.tagImg)
                    .apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
                    .into(this)
            }
        }
    }

    /**
     * Member extension that converts dp to pixels with the item view's context. It can only be
     * used inside this holder.
     */
    fun Int.toPx() = ResolutionUtils.convertDpToPixel(this / 1f, itemView.context).toInt()

    /**
     * Renders the bottom label: an optional lead image, a tag image that is either text-sized or
     * sized to the bitmap, the text, and a tail image sized by calculateBehindImgParam.
     */
    private fun showHTPlayLabelView(
        context: Context,
        htPlayLabelView: View?,
        tagInfo: HomeItemHTPlayLabelInfo
    ) {
        MLog.info(TAG, "showHTPlayLabelView hTPlayLabelView = $htPlayLabelView" + ", tagInfo = $tagInfo")
        if (htPlayLabelView == null) {
            return
        }
        val tagImage = htPlayLabelView.findViewById<NewRoundImageView>(R.id.bottom_tag_img)
        val tvContent = htPlayLabelView.findViewById<TextView>(R.id.bottom_tv_content)
        val preImage = htPlayLabelView.findViewById<ImageView>(R.id.bottom_pre_img)
        val behindImage = htPlayLabelView.findViewById<ImageView>(R.id.bottom_behind_img)

        // A null or empty lead image sets a 5dp left margin on the text first. Lines further down
        // overwrite it for an empty string (6dp) and for a present image (4dp), so only a null
        // lead image keeps 5dp.
        tagInfo.tagPreImg.isNullOrEmpty().ifTrue {
            (tvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                leftMargin = OsUtil.dpToPx(5)
                tvContent.layoutParams = this
            }
        }
        tagInfo.tagTailImg.isNullOrEmpty().ifTrue {
            (tvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                rightMargin = OsUtil.dpToPx(5)
                tvContent.layoutParams = this
            }
        }
        (!tagInfo.tagImg.isNullOrEmpty()).ifTrue {
            // Image only, with no text. The width is scaled so the bitmap keeps its aspect ratio
            // at 20dp height. For example, a 60x20 bitmap at density 3 gives 60 * 60 / 20 = 180px,
            // multiplied before dividing in integer math.
            if (tagInfo.tag.isNullOrEmpty()) {
                MLog.info(TAG, "showHTPlayLabelView: 没有文字")
                Glide.with(context)
                    .asBitmap()
                    .load(tagInfo.tagImg)
                    .apply(RequestOptions().placeholder(0).error(0))
                    .apply(RequestOptions.noTransformation())
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            val tagWidth = OsUtil.dpToPx(20) * resource.width / resource.height
                            tagImage.layoutParams.apply {
                                width = tagWidth
                                height = OsUtil.dpToPx(20)
                            }.let {
                                tagImage.layoutParams = it
                            }
                            tagImage.setImageBitmap(resource)
                        }
                    })
            } else {
                // With text, the width is set to 0, so the tag's width comes from the layout rules
                // rather than the bitmap. Only the height is fixed.
                tagImage.layoutParams.apply {
                    width = 0
                    height = OsUtil.dpToPx(20)
                }.let {
                    tagImage.layoutParams = it
                }
                // A resource id of 0 gives no placeholder or error image. noTransformation stops
                // Glide from applying a default transformation based on scale type.
                Glide.with(context)
                    .asBitmap()
                    .apply(RequestOptions().placeholder(0).error(0))
                    .apply(RequestOptions.noTransformation())
                    .load(tagInfo.tagImg)
                    .into(tagImage)
            }
        }

        // Starts an asynchronous load, so the tail size arrives after the rest of the label has
        // been filled.
        calculateBehindImgParam(context, tagInfo.tagTailImg, behindImage)

        // The safe call makes a null lead image skip both branches. An empty string takes the
        // hidden branch with a 6dp margin, and a present image shows the view with a 4dp margin.
        tagInfo.tagPreImg?.isNotEmpty()?.ifElse(
            {
                preImage.visibility = View.VISIBLE
                Glide.with(context)
                    .asBitmap()
                    .load(tagInfo.tagPreImg)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            val bitmap = resource
                            preImage.setImageBitmap(bitmap)
                        }
                    })
                (tvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                    leftMargin = 4.toPx()
                    tvContent.layoutParams = this
                }
            },
            {
                preImage.visibility = View.GONE
                (tvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                    leftMargin = 6.toPx()
                    tvContent.layoutParams = this
                }
            }

        )
        // The single-argument setTextSize treats fontSize as sp.
        tvContent.setTextSize(tagInfo.fontSize.toFloat())
        // fontColor must be in a form Color.parseColor accepts, such as "#FF3366". A null or empty
        // value leaves the current colour in place.
        tagInfo.fontColor?.isNotEmpty()?.ifTrue {
            tvContent.setTextColor(Color.parseColor(tagInfo.fontColor))
        }
        tvContent.text = tagInfo.tag
    }

    /**
     * Same structure as the bottom label, with its own sizes. A missing tail image rounds the tag
     * image's bottom-right corner by 12dp and sets a right margin of 8dp on the text.
     */
    private fun showNormalLabelView(
        context: Context,
        labelView: View?,
        tagInfo: HomeItemLabelInfo?
    ) {
        MLog.info(TAG, "showLabelView labelView = $labelView" + ", tagInfo = $tagInfo")
        if (labelView == null || tagInfo == null) {
            return
        }
        val preImage = labelView.findViewById<ImageView>(R.id.pre_img)
        val tagImage = labelView.findViewById<NewRoundImageView>(R.id.tag_img)
        val tvContent = labelView.findViewById<TextView>(R.id.tv_content)
        val behindImage = labelView.findViewById<ImageView>(R.id.behind_img)

        tagInfo.tagTailImg.isNullOrEmpty().ifTrue {
            tagImage.setBottomRightRadius(12.toPx())
            (tvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                rightMargin = 8.toPx()
                tvContent.layoutParams = this
            }
        }
        (!tagInfo.tagImg.isNullOrEmpty()).ifTrue {
            if (tagInfo.tag.isNullOrEmpty()) {
                // Corner rounding is turned off when the tag is image only.
                tagImage.setRadius(0)
                Glide.with(context)
                    .asBitmap()
                    .load(tagInfo.tagImg)
                    .apply(RequestOptions().placeholder(0).error(0))
                    .apply(RequestOptions.noTransformation())
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            // Keeps the bitmap's aspect ratio at 20dp height. For example, a 40x20
                            // bitmap at density 2 gives 40 * 40 / 20 = 80px.
                            val tagWidth = 20.toPx() * resource.width / resource.height
                            tagImage.layoutParams.apply {
                                width = tagWidth
                                height = 20.toPx()
                            }.let {
                                tagImage.layoutParams = it
                            }
                            tagImage.setImageBitmap(resource)
                        }
                    })
            } else {
                tagImage.layoutParams.apply {
                    width = 0
                    height = 20.toPx()
                }.let {
                    tagImage.layoutParams = it
                }
                Glide.with(context)
                    .asBitmap()
                    .apply(RequestOptions().placeholder(0).error(0))
                    .apply(RequestOptions.noTransformation())
                    .load(tagInfo.tagImg)
                    .into(tagImage)
            }
        }

        calculateBehindImgParam(context, tagInfo.tagTailImg, behindImage)

        // A present lead image gives the text a 2dp left margin, and an empty one gives 8dp. A
        // null lead image changes neither the margin nor the lead view.
        tagInfo.tagPreImg?.isNotEmpty()?.ifElse(
            {
                preImage.visibility = View.VISIBLE
                Glide.with(context)
                    .asBitmap()
                    .load(tagInfo.tagPreImg)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            val bitmap = resource
                            preImage.setImageBitmap(bitmap)
                        }
                    })
                (tvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                    leftMargin = 2.toPx()
                    tvContent.layoutParams = this
                }
            },
            {
                preImage.visibility = View.GONE
                (tvContent.layoutParams as ConstraintLayout.LayoutParams).apply {
                    leftMargin = 8.toPx()
                    tvContent.layoutParams = this
                }
            }

        )
        tvContent.setTextSize(tagInfo.fontSize.toFloat())
        tagInfo.fontColor?.isNotEmpty()?.ifTrue {
            tvContent.setTextColor(Color.parseColor(tagInfo.fontColor))
        }
        tvContent.text = tagInfo.tag
    }

    // Sizes the tail image to a fixed 20dp height, keeping the drawable's aspect ratio.
    private fun calculateBehindImgParam(context: Context, url: String?, view: ImageView) {
        // Glide is tied to the current activity, not to the passed context. A null url or no
        // current activity skips the load, while an empty url is still requested.
        val activity: Activity? = YYActivityManager.INSTANCE.getCurrentActivity()
        if (url == null || activity == null) {
            return
        }
        Glide.with(activity)
            .asDrawable()
            .load(url)
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    val height = OsUtil.dpToPx(20)
                    // Integer math, multiplied before dividing. For example, a 40x20 drawable at
                    // density 3 gives 40 * 60 / 20 = 120px wide and 60px high.
                    val width = resource.intrinsicWidth * height / resource.intrinsicHeight
                    MLog.info(
                        TAG,
                        "calculateBehindImgParam drawable w = ${resource.intrinsicWidth}, h = ${resource.intrinsicHeight}, img w = $width, h = $height "
                    )
                    view.layoutParams.apply {
                        this.width = width
                        this.height = height
                    }.let {
                        view.layoutParams = it
                    }
                    view.setImageDrawable(resource)
                }
            })
    }

    // Counts from 10000 up are shown in units of ten thousand with one decimal place.
    private fun formatFansCount(fansCount: Long): String {
        return if (fansCount < 10000) {
            fansCount.toString()
        } else {
            // Moving the point four places divides by 10000, and rounding is half-up to one digit.
            // For example, 15550 gives 1.555 and then "1.6", and 99999 gives "10.0".
            BigDecimal.valueOf(fansCount).movePointLeft(4).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
        }
    }

    /**
     * Changes the existing layout params in place. Each branch adds the RelativeLayout rules the
     * other branch removes, so switching orientation on a reused holder leaves no rules behind. In
     * landscape the count sits at the left above the name; in portrait it sits at the bottom
     * right.
     */
    private fun updateLayoutForOrientation(landscape: Boolean) {
        val displayMetrics = (BasicConfig.getInstance()?.appContext?.resources
            ?: Resources.getSystem()).displayMetrics
        // If the header's params are not FrameLayout params, the cast gives null and the header
        // size and margins stay as inflated.
        val headerParams = focusRecommendHeader?.layoutParams as? FrameLayout.LayoutParams
        if (landscape) {
            headerParams?.width = 110.toPx()
            headerParams?.height = 135.toPx()

            // Text sizes are in sp: 12 in landscape and 14 in portrait.
            nameText?.setTextSize(12.0f)
            fansCountUnitText?.setTextSize(12.0f)
            fansCountText?.setTextSize(12.0f)
            (recommendCountLayout?.layoutParams as? RelativeLayout.LayoutParams)?.setMargins(
                (6 * displayMetrics.density).toInt(), 0, 0,
                0
            )
            (recommendCountLayout?.layoutParams as? RelativeLayout.LayoutParams)?.removeRule(
                RelativeLayout.ALIGN_PARENT_BOTTOM
            )
            (recommendCountLayout?.layoutParams as? RelativeLayout.LayoutParams)?.removeRule(
                RelativeLayout.ALIGN_PARENT_RIGHT
            )
            (recommendCountLayout?.layoutParams as? RelativeLayout.LayoutParams)?.addRule(
                RelativeLayout.ALIGN_PARENT_LEFT
            )
            (recommendCountLayout?.layoutParams as? RelativeLayout.LayoutParams)?.addRule(
                RelativeLayout.ABOVE,
                R.id.tv_name
            )
            (nameText?.layoutParams as? RelativeLayout.LayoutParams)?.setMargins(
                (6 * displayMetrics.density).toInt(), 0, 0, (6 * displayMetrics.density).toInt()
            )
            // The bottom overlay is 41dp high in landscape and 53dp in portrait.
            obscureView?.layoutParams?.apply {
                height = (41 * displayMetrics.density).toInt()
            }
        } else {
            // Portrait copies the cover size bind just computed, which is why bind must set
            // coverWidth and coverHeight before calling this.
            headerParams?.width = coverWidth
            headerParams?.height = coverHeight

            (recommendCountLayout?.layoutParams as? RelativeLayout.LayoutParams)?.setMargins(
                0,
                0,
                (9 * displayMetrics.density).toInt(),
                (10 * displayMetrics.density).toInt()
            )
            (recommendCountLayout?.layoutParams as? RelativeLayout.LayoutParams)?.addRule(
                RelativeLayout.ALIGN_PARENT_BOTTOM
            )
            (recommendCountLayout?.layoutParams as? RelativeLayout.LayoutParams)?.addRule(
                RelativeLayout.ALIGN_PARENT_RIGHT
            )
            (recommendCountLayout?.layoutParams as? RelativeLayout.LayoutParams)?.removeRule(
                RelativeLayout.ALIGN_PARENT_LEFT
            )
            (recommendCountLayout?.layoutParams as? RelativeLayout.LayoutParams)?.removeRule(
                RelativeLayout.ABOVE
            )
            (nameText?.layoutParams as? RelativeLayout.LayoutParams)?.setMargins(
                (9 * displayMetrics.density).toInt(),
                0,
                0,
                (10 * displayMetrics.density).toInt()
            )
            nameText?.setTextSize(14.0f)
            fansCountUnitText?.setTextSize(14.0f)
            fansCountText?.setTextSize(14.0f)

            obscureView?.layoutParams?.apply {
                height = (53 * displayMetrics.density).toInt()
            }
        }
        // Margins shared by both orientations: 2dp on the right and 7dp at the bottom.
        headerParams?.setMargins(
            0,
            0,
            (2 * displayMetrics.density).toInt(),
            (7 * displayMetrics.density).toInt()
        )
        // Setting the params back on the view makes it request a new layout with the changed size
        // and margins.
        focusRecommendHeader?.layoutParams = headerParams
    }
}
