/*
 * Shows one anchor's seat: the avatar, a crown and border colour by rank, a rank badge and a
 * running pick count, or an empty seat. The avatar and crown views are found at construction, but
 * the count and badge views are chosen only by setStyle, and until it runs every update to them is
 * skipped. bindAnchor stores the anchor, loads the avatar, applies the rank style and seeds the
 * count; addPicks adds to that count and resetSeat clears the seat.
 */
package com.yy.mobile.ui.pk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.ActivityTemplateMutiAnchor
import com.yy.mobile.ui.pk.utils.DataObject3
import com.yy.mobile.ui.pk.utils.isEffective
import com.yy.mobile.ui.pk.utils.NewPkActivitiesUtils
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

import tv.athena.util.common.SizeUtils

/**
 * 用来显示用户的头像以及送出的翻牌数量
 */
class SeatView @JvmOverloads constructor(
    ctx: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RelativeLayout(ctx, attrs, defStyle) {

    companion object {
        const val TAG = "SeatView"

        /**
         * Style value that selects the pick_count and rank_icon views; any other value passed to
         * setStyle selects pick_count2 and rank_icon2.
         */
        const val DEFAULT_STYLE = 6
        const val DEFAULT_RANK = 4
    }

    /**
     * Set by bindAnchor even for info that is not effective, then cleared to null by resetSeat, so
     * getUid returns null for an empty seat.
     */
    var anchorInfo: ActivityTemplateMutiAnchor.AnchorPKInfo? = null

    /**
     * Maps a rank to (crown drawable, border colour, badge drawable), read as field1, field2 and
     * field3. Ranks 1 to 3 get a crown and their own border colour, ranks 4 to 6 get no crown and
     * the default border, and any other rank gives null; for example, rank 5 yields no crown, the
     * default border and badge_new_no5.
     */
    private fun getRankStyle(rank: Int): DataObject3<Int?, Int, Int>? {
        return when (rank) {
            1 -> {
                val avatarRes = R.drawable.badge_1
                val borderColor = context.resources.getColor(R.color.psr_sing_seat_top_1_border)
                val rankIconRes = R.drawable.badge_new_no1
                DataObject3(avatarRes, borderColor, rankIconRes)
            }

            2 -> {
                val avatarRes = R.drawable.badge_2
                val borderColor = context.resources.getColor(R.color.psr_sing_seat_top_2_border)
                val rankIconRes = R.drawable.badge_new_no2
                DataObject3(avatarRes, borderColor, rankIconRes)
            }

            3 -> {
                val avatarRes = R.drawable.badge_3
                val borderColor = context.resources.getColor(R.color.psr_sing_seat_top_3_border)
                val rankIconRes = R.drawable.badge_new_no3
                DataObject3(avatarRes, borderColor, rankIconRes)
            }

            4 -> {
                DataObject3(
                    null,
                    context.resources.getColor(R.color.psr_sing_seat_default_border),
                    R.drawable.badge_new_no4
                )
            }

            5 -> {
                DataObject3(
                    null,
                    context.resources.getColor(R.color.psr_sing_seat_default_border),
                    R.drawable.badge_new_no5
                )
            }

            6 -> {
                DataObject3(
                    null,
                    context.resources.getColor(R.color.psr_sing_seat_default_border),
                    R.drawable.badge_new_no6
                )
            }
            else -> null
        }
    }

    /**
     * Keep these fields above the init block: initializers run in declaration order, so a null
     * initializer placed after init would overwrite what bindViews found. Fields declared below
     * init are still unset while it runs.
     */
    var portraitView: PersonCircleImageView? = null
    var crownView: ImageView? = null
    var pickCountView: TextView? = null
    var rankIconView: TextView? = null

    init {
        LayoutInflater.from(ctx).inflate(R.layout.psr_layout_seat_view, this, true)
        bindViews()
    }

    private fun bindViews() {
        portraitView = findViewById(R.id.seat_portrait_view)
        crownView = findViewById(R.id.seat_crown_view)
        crownView?.visibility = INVISIBLE
    }

    /**
     * Crops to a circle and shows seat_default both while loading and on failure, the same image
     * that resetSeat puts in an empty seat.
     */
    val requestOptions = RequestOptions()
        .centerCrop()
        .circleCrop()
        .placeholder(R.drawable.seat_default)
        .error(R.drawable.seat_default)

    /**
     * Shows a crown only when the rank has a crown drawable, and sets a 1.5dp border in the rank
     * colour and the rank badge. A rank outside 1 to 6 has no style, so the crown, border and
     * badge keep what they showed before.
     */
    private fun setAvatarCrown(rank: Int) {
        var model = getRankStyle(rank)
        if (model != null) {
            val avatarRes = model.field1
            if (avatarRes != null) {
                crownView?.setImageResource(avatarRes)
                crownView?.visibility = VISIBLE
            } else {
                crownView?.visibility = INVISIBLE
            }
            portraitView?.setBorderWidth(borderWidth)
            portraitView?.setBorderColor(model.field2)
            rankIconView?.setBackgroundResource(model.field3)
            rankIconView?.visibility = VISIBLE
        }
    }

    private val pickCountPadding: Int =  SizeUtils.dp2px(6f)
    private val borderWidth = SizeUtils.dp2px(1.5f)

    fun bindAnchor(userInfo: ActivityTemplateMutiAnchor.AnchorPKInfo) {
        anchorInfo = userInfo
        // The avatar loads from userInfo.avatar, status picks the rank style and pkUid is the
        // starting count. Info that fails isEffective empties the seat instead.
        if (userInfo.isEffective()) {
            portraitView?.let {
                Glide.with(this).asBitmap().apply(requestOptions).load(userInfo.avatar).into(it)
            }
            setAvatarCrown(userInfo.status)
            picksCount = userInfo.pkUid
            MLog.debug(TAG, "update picksCount:${picksCount}")
            pickCountView?.setPadding(pickCountPadding, 0, 0, 0)
            pickCountView?.text = NewPkActivitiesUtils.formatCount(userInfo.pkUid)
        } else {
            resetSeat()
        }
    }

    fun getUid(): Long?  = anchorInfo?.uid

    fun setCountTextColor(@ColorInt color: Int) {
        pickCountView?.setTextColor(color)
    }

    private var style = DEFAULT_STYLE

    /**
     * Call this before bindAnchor, addPicks or setCountTextColor, which otherwise have no count or
     * badge view to update. Calling it again switches to the other pair but does not hide the
     * first.
     */
    fun setStyle(style: Int) {
        this.style = style
        if (style == DEFAULT_STYLE) {
            pickCountView = findViewById(R.id.pick_count)
            rankIconView = findViewById(R.id.rank_icon)
        } else {
            pickCountView = findViewById(R.id.pick_count2)
            rankIconView = findViewById(R.id.rank_icon2)
        }
        pickCountView!!.visibility = VISIBLE
        rankIconView!!.visibility = VISIBLE
    }

    private var picksCount = 0L

    /**
     * For example, a seat bound with pkUid 10 shows formatCount(11) after addPicks(1); a negative
     * value lowers the count.
     */
    fun addPicks(incValue: Long) {
        MLog.debug(TAG, "picksCount:${picksCount}, incValue:${incValue}")
        picksCount += incValue
        MLog.debug(TAG, "after picksCount:${picksCount}")
        pickCountView?.text = NewPkActivitiesUtils.formatCount(picksCount)

    }

    /**
     * The count and badge changes here take effect only once setStyle has chosen their views.
     */
    fun resetSeat() {
        rankIconView?.visibility = INVISIBLE
        rankIconView?.text = ""
        crownView?.visibility = INVISIBLE
        portraitView?.setImageResource(R.drawable.seat_default)
        portraitView?.setBorderWidth(0)
        pickCountView?.text = "空座"
        picksCount = 0L
        anchorInfo = null
    }

}
