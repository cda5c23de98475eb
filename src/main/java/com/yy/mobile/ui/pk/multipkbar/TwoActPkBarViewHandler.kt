/*
 * Renders a head-to-head bar for two anchors. createView inflates the layout and caches one header
 * holder per side plus the progress bar. bindData then fills them from the first two anchors of a
 * MultiMicPkStatusModel. createView must run first: until it does, the holders are null, and
 * bindData's ?.let calls skip the headers without any error. The bar shows the left anchor's share
 * of the two pkUid values as a percentage.
 */
package com.yy.mobile.ui.pk.multipkbar

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.ActivityTemplateMutiAnchor.AnchorPKInfo
import com.yy.mobile.image.CircleCompatImageView
import com.yy.mobile.ui.pk.model.MultiMicPkStatusModel
import com.yy.mobile.ui.pk.utils.NewPkActivitiesUtils
import com.yy.mobile.ui.pk.utils.isEffective
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class TwoActPkBarViewHandler(avatarClickListener: ((Long) -> Unit)?, context: Context) :
    ActPkBarViewHandler(avatarClickListener, context) {
    private var leftHeader: HeaderViewHolder? = null
    private var rightHeader: HeaderViewHolder? = null
    private var progressBar: ProgressBar? = null

    /**
     * Groups the avatar, name and count views of one side so both sides can be bound by the same
     * bindHeader call.
     */
    data class HeaderViewHolder(val headeCirclerView: CircleCompatImageView, val nameTextView: TextView, val countTextView: TextView )

    /**
     * Shared by both headers: center crop and then circle crop, with seat_default shown while
     * loading and when a load fails.
     */
    private val requestOptions = RequestOptions()
        .centerCrop()
        .circleCrop()
        .placeholder(R.drawable.seat_default)
        .error(R.drawable.seat_default)

    override fun recycle() {

    }

    companion object {
        const val TAG = "TwoActPkBarViewHandler"
    }

    override fun createView(): View {
        val view = View.inflate(context, R.layout.multi_pk_bar_two_content, null)

        view.run {
            leftHeader = HeaderViewHolder(
                findViewById(R.id.left_seat),
                findViewById(R.id.left_seat_name),
                findViewById(R.id.left_seat_count)
            )

            rightHeader = HeaderViewHolder(
                findViewById(R.id.right_seat),
                findViewById(R.id.right_seat_name),
                findViewById(R.id.right_seat_count)
            )

            progressBar = findViewById(R.id.multi_pk_process)
        }
        return view
    }

    override fun bindData(data: MultiMicPkStatusModel) {
        val anchors = data.anchors
        // With fewer than two anchors nothing is redrawn, so the views keep whatever the previous
        // bind showed.
        if (anchors == null || anchors.size < 2) {
            MLog.info(TAG, "update count error ${data.anchors}")
            return
        }

        val leftAnchor = anchors[0]
        leftHeader?.let { leftHeader ->
            if (leftAnchor.isEffective()) {
                bindHeader(leftHeader, leftAnchor)
            }
        }

        val rightAnchor = anchors[1]
        rightHeader?.let { rightHeader ->
            if (rightAnchor.isEffective()) {
                bindHeader(rightHeader, rightAnchor)
            }
        }

        // With both sides at zero, the bar shows an even split.
        if (leftAnchor.pkUid == 0L && rightAnchor.pkUid == 0L) { //防除0
            progressBar?.progress = 50
        } else {
            // Long arithmetic truncates toward zero: left 30 and right 10 give 3000 / 40 = 75, and
            // left 1 and right 2 give 100 / 3 = 33.
            progressBar?.progress = ((100 * leftAnchor.pkUid) / (leftAnchor.pkUid + rightAnchor.pkUid)).toInt()
        }
    }

    /**
     * The click listener is replaced on every bind, so a tap reports the uid from the latest data
     * for that side.
     */
    fun bindHeader(viewHolder: HeaderViewHolder, userInfo: AnchorPKInfo) {
        Glide.with(context)
            .asBitmap()
            .apply(requestOptions)
            .load(userInfo.avatar)
            .into(viewHolder.headeCirclerView)
        viewHolder.nameTextView.text = userInfo.name
        viewHolder.countTextView.text = NewPkActivitiesUtils.formatCount(userInfo.pkUid)
        viewHolder.headeCirclerView.setOnClickListener {
            avatarClickListener?.invoke(userInfo.uid)
        }
    }
}
