/*
 * Shows the PK bar: a header with countdown and logo, a seat area filled by a handler picked from
 * the anchor count, and two overlays for pick-increment animations. The layout is inflated into
 * this view in onFinishInflate, so every child reference stays null unless the view itself comes
 * from XML. updateStatus stores the latest model, which showPickIncAnim later reads to pick an
 * overlay. Set the avatar listener before the first updateStatus, because it is handed to a
 * handler only when that handler is created.
 */
package com.yy.mobile.ui.pk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.yy.mobile.ui.pk.model.MultiMicPkStatusModel
import com.yy.mobile.ui.pk.multipkbar.ActPkBarViewHandler
import com.yy.mobile.ui.pk.multipkbar.FourActPkBarViewHandler
import com.yy.mobile.ui.pk.multipkbar.SixActPkBarViewHandler
import com.yy.mobile.ui.pk.multipkbar.TwoActPkBarViewHandler
import com.yy.union.builtin.R

class ActPkBarView : RelativeLayout {

    private var headerView: BarHeaderView? = null
    private var seatLayout: ViewGroup? = null
    private var incAnimView: PickIncAnimView? = null
    private var leftIncAnimView: PickIncAnimView? = null

    private var logoClickListener: ((Any?) -> Unit)? = null
    private var avatarClickListener: ((Long?) -> Unit)? = null

    private var handler: ActPkBarViewHandler? = null
    private var pkStatusModel: MultiMicPkStatusModel? = null

    fun setAvatarClickListener(listener: (Long?) -> Unit) {
        avatarClickListener = listener
    }

    fun setLogoClickListener(listener: ((Any?) -> Unit)?) {
        logoClickListener = listener
    }

    /**
     * Only a two-anchor handler splits animations by side. If pickedUid equals anchors[0].uid, the
     * left overlay plays. Otherwise, including when no status has arrived yet, the shared overlay
     * plays.
     */
    fun showPickIncAnim(uid: Long, pickedUid: Long) {
        if (handler != null
                && handler is TwoActPkBarViewHandler) {
            // In a two-anchor PK the first anchor's increments play on the left side
            val firstAnchor = pkStatusModel?.anchors?.getOrNull(0)
            if (firstAnchor != null && firstAnchor.uid == pickedUid) {
                leftIncAnimView?.playPickAnim(uid)
            } else {
                incAnimView?.playPickAnim(uid)
            }
        } else {
            incAnimView?.playPickAnim(uid)
        }
    }

    fun loadHeaderImage(url: String) {
        headerView?.loadLogo(url)
    }

    fun updateStatus(data: MultiMicPkStatusModel) {
        pkStatusModel = data
        headerView?.setCountDown(data.leftTime)
        if (seatLayout != null) {
            // A null anchor list counts as zero. Counts 0, 1 and 3 take the four-seat branch.
            // Above six no branch matches, and the current handler, if any, stays.
            val actorCount = data.anchors?.size ?: 0

            if (actorCount == 2) {
                // The seat view is rebuilt only when the handler type must change, so repeated
                // updates with the same count just rebind data.
                if (handler == null || handler !is TwoActPkBarViewHandler) {
                    seatLayout?.removeAllViews()
                    handler = TwoActPkBarViewHandler(avatarClickListener, context)
                    seatLayout?.addView(handler?.createView())
                }
            } else if (actorCount <= 4) {
                if (handler == null || handler !is FourActPkBarViewHandler) {
                    seatLayout?.removeAllViews()
                    handler = FourActPkBarViewHandler(avatarClickListener, context)
                    seatLayout?.addView(handler?.createView())
                }
            } else if (actorCount <= 6) {
                if (handler == null || handler !is SixActPkBarViewHandler) {
                    seatLayout?.removeAllViews()
                    handler = SixActPkBarViewHandler(avatarClickListener, context)
                    seatLayout?.addView(handler?.createView())
                }
            }
        }
        // Runs on every update while a handler exists, even when seatLayout is null.
        handler?.bindData(data)
    }

    fun cancelCountDown() {
        headerView?.cancelCountDown()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The handler is recycled but not cleared, so a later updateStatus with the same count binds
     * data to it again instead of creating a new one.
     */
    fun releaseHandler() {
        handler?.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        View.inflate(context, R.layout.pk_bar_layout, this)
        initViews()
    }

    private fun initViews() {
        seatLayout = findViewById(R.id.seat_layout)
        headerView = findViewById(R.id.header)
        // The lambda reads logoClickListener at click time, so setting the listener after
        // inflation still takes effect.
        headerView?.setOnClickListener { logoClickListener?.invoke(it) }
        incAnimView = findViewById(R.id.inc_anim)
        leftIncAnimView = findViewById(R.id.left_inc_anim)
    }
}
