/*
 * Shows a row of aggregation tabs, each with an icon, a title, an optional red dot and a gradient
 * selection background, and turns a click into a select animation, a listener callback and a
 * statistics event. onBindViewHolder hands each HalfWindowAggregationTabBean to
 * GatherSelectHolder.bind, which picks a look from the bean's selectStatus and may change that
 * status. A companion flag shared by every adapter instance is set when a select animation starts
 * and cleared when it ends; clicks are ignored while it is set. Selecting a tab also stores its
 * red-dot count in CommonPref under a key built from its tabId.
 */
package com.yy.mobile.liveapi.pk.common.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.liveapi.pk.common.bean.HalfWindowAggregationTabBean
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.statistic.IHiidoStatisticCore

/**
 * 聚合页 GatherSelectAdapter
 */
class GatherSelectAdapter : RecyclerView.Adapter<GatherSelectAdapter.GatherSelectHolder>() {

    /**
     * Holds one tab's views and the bean last bound to it; select and unselect work on that bean,
     * so bind must run before either.
     */
    class GatherSelectHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val itemLayout: RelativeLayout? = itemView.findViewById(R.id.gather_item)

        private val recDot: View? = itemView.findViewById(R.id.gather_rec_dot)
        private val itemImage: ImageView? = itemView.findViewById(R.id.gather_item_img)
        private val titleView: TextView? = itemView.findViewById(R.id.gather_item_title)
        private val selectBg: ImageView? = itemView.findViewById(R.id.gather_item_select_bg)
        private val selectPoint: View? = itemView.findViewById(R.id.gather_item_select_point)

        private var tabBean: HalfWindowAggregationTabBean? = null

        companion object {
            /**
             * Computed once per process, 104 dp in pixels; only the two top corners of the
             * selection background use it.
             */
            private val cornerRadius =
                ScreenUtil.getInstance().dpToPx(104).toFloat()

            val holderClass: Class<GatherSelectHolder> = GatherSelectHolder::class.java

            fun getCornerRadius(): Float {
                return cornerRadius
            }
        }

        /**
         * The status branch runs before the red-dot branch so that hideRedDot, called on the
         * selected paths, has already cleared showRedDot and the dot ends up GONE.
         */
        fun bind(info: HalfWindowAggregationTabBean) {
            tabBean = info

            info?.let {
                val targetView = itemImage
                if (!TextUtils.isEmpty(it.iconUrl) && targetView != null) {
                    // Glide decodes the icon at 22 dp square, for example 66 px at a density of 3.
                    val requestOptions = RequestOptions()
                        .override(
                            ScreenUtil.getInstance().dpToPx(22),
                            ScreenUtil.getInstance().dpToPx(22)
                        )
                    Glide.with(itemView.context)
                        .load(it.iconUrl)
                        .apply(requestOptions)
                        .into(targetView)
                } else {
                    MLog.info(holderClass, "iconUrl is null $it")
                }

                titleView?.text = it.tabName

                // SELECT applies the final style at once, NEED_SELECT_ANIMATION animates in,
                // NEED_UNSELECT_ANIMATION animates out and becomes UNSELECT, and any other status,
                // UNSELECT included, is drawn plainly by resetItemView.
                if (it.selectStatus == HalfWindowAggregationTabBean.GatherItemStatus.SELECT) {
                    // An already-selected item is restored without animation, using the same
                    // gradient as select.
                    applyGradientStyle(it.rgbEnd, it.rgbBegin)
                } else if (it.selectStatus == HalfWindowAggregationTabBean.GatherItemStatus.NEED_SELECT_ANIMATION) {
                    select()
                } else if (it.selectStatus == HalfWindowAggregationTabBean.GatherItemStatus.NEED_UNSELECT_ANIMATION) {
                    applyUnselected()
                } else {
                    resetItemView()
                }

                if (it.showRedDot) {
                    recDot?.visibility = View.VISIBLE
                } else {
                    recDot?.visibility = View.GONE
                }
            }
        }

        /**
         * Puts a recycled view back to the unselected look with no animation, undoing the scale,
         * lift and background that the selected paths leave behind.
         */
        private fun resetItemView() {
            titleView?.setTextColor(Color.parseColor("#80FFFFFF"))
            titleView?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            selectPoint?.visibility = View.INVISIBLE
            itemImage?.apply {
                if (translationY != 0f) {
                    translationY = 0f
                }
                scaleX = 1f
                scaleY = 1f
            }
            selectBg?.visibility = View.GONE
        }

        /**
         * Setting UNSELECT means a later rebind of this holder takes the plain resetItemView path
         * instead of running the animation again.
         */
        private fun applyUnselected() {
            tabBean?.run {
                animateUnselect()
                selectStatus = HalfWindowAggregationTabBean.GatherItemStatus.UNSELECT
            }
        }

        /**
         * Returns at once when the bean is already SELECT, so a second call neither restarts the
         * animation nor sets the shared flag again.
         */
        fun select() {
            tabBean?.run {
                if (selectStatus == HalfWindowAggregationTabBean.GatherItemStatus.SELECT) return

                selectStatus = HalfWindowAggregationTabBean.GatherItemStatus.SELECT
                // The flag is global to every adapter instance and is cleared only when the select
                // animation ends, so it blocks clicks on any tab until then.
                // Without both colours, the status is still SELECT, but the flag is not set and no
                // style or animation is applied.
                if (rgbBegin != null && rgbEnd != null) {
                    setAnimating(true) //动画期间不能快速切换聚合tab
                    hideRedDot()
                    applyGradientStyle(rgbEnd, rgbBegin)
                    animateSelect()
                }
            }
        }

        /**
         * The animators start from scale 1.0 and no lift even though applyGradientStyle has just
         * set the end values, so the icon restarts from its resting size; all four run together
         * for 300 ms.
         */
        private fun animateSelect() {
            val scaleXAnimator = ObjectAnimator.ofFloat(itemImage, "scaleX", 1.0f, 1.5f).setDuration(300)
            val scaleYAnimator = ObjectAnimator.ofFloat(itemImage, "scaleY", 1.0f, 1.5f).setDuration(300)
            val translationYAnimator = ObjectAnimator.ofFloat(
                itemImage,
                "translationY",
                0f,
                -ScreenUtil.getInstance().dpToPx(3).toFloat()
            ).setDuration(300)
            // The background slides up from a distance equal to its own height, for example 60 px
            // below for a 60 px tall view; if it has not been laid out yet its height is 0 and it
            // does not move.
            val slideInAnimator = ObjectAnimator.ofFloat(
                selectBg,
                "translationY",
                selectBg!!.height.toFloat(),
                0f
            ).setDuration(300)
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator, translationYAnimator, slideInAnimator)
            animatorSet.addListener(object : Animator.AnimatorListener {
                // Title colour, bold type, select point and background turn on as the animation
                // starts, so the background is visible while it slides in.
                override fun onAnimationStart(animation: Animator) {
                    titleView?.setTextColor(itemView.context.resources.getColor(R.color.main_theme_color))
                    titleView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    selectPoint?.visibility = View.VISIBLE
                    selectBg?.visibility = View.VISIBLE
                }

                // Clearing the shared flag here is what lets any tab be clicked again.
                override fun onAnimationEnd(animation: Animator) {
                    setAnimating(false)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            animatorSet.start()
        }

        /**
         * Mirrors animateSelect in reverse over 300 ms; the title and markers keep the selected
         * style until the end, so the highlight stays while the background slides down out of
         * view.
         */
        private fun animateUnselect() {
            val scaleXAnimator = ObjectAnimator.ofFloat(itemImage, "scaleX", 1.5f, 1.0f).setDuration(300)
            val scaleYAnimator = ObjectAnimator.ofFloat(itemImage, "scaleY", 1.5f, 1.0f).setDuration(300)
            val translationYAnimator = ObjectAnimator.ofFloat(
                itemImage,
                "translationY",
                -ScreenUtil.getInstance().dpToPx(3).toFloat(),
                0f
            ).setDuration(300)
            val slideOutAnimator = ObjectAnimator.ofFloat(
                selectBg,
                "translationY",
                0f,
                selectBg!!.height.toFloat()
            ).setDuration(300)
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(scaleXAnimator, scaleYAnimator, translationYAnimator, slideOutAnimator)
            animatorSet.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Only here do the title, select point and background return to the unselected
                // look, the same values resetItemView uses.
                override fun onAnimationEnd(animation: Animator) {
                    titleView?.setTextColor(Color.parseColor("#80FFFFFF"))
                    titleView?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    selectPoint?.visibility = View.INVISIBLE
                    selectBg?.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            animatorSet.start()
        }

        /**
         * Stores the bean's current redNum under GATHER_PAGE_RED_DOT_ plus the tabId and clears
         * showRedDot, so the dot stays hidden on later binds of the same bean.
         */
        fun hideRedDot() {
            recDot?.visibility = View.GONE
            tabBean?.let {
                val key = "GATHER_PAGE_RED_DOT_" + it.tabId
                CommonPref.getInstance().put(key, it.redNum)
                it.showRedDot = false
            }
        }

        /**
         * Callers pass rgbEnd as startColor and rgbBegin as endColor, so the gradient runs from
         * the end colour to the begin colour.
         */
        private fun applyGradientStyle(startColor: String, endColor: String) {
            try {
                // Both colours are parsed before any view changes, so an invalid colour string
                // throws here, is logged, and leaves the item untouched.
                val colors = intArrayOf(Color.parseColor(startColor), Color.parseColor(endColor))
                val gradientDrawable = GradientDrawable()
                gradientDrawable.setColors(colors)
                gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
                gradientDrawable.shape = GradientDrawable.RECTANGLE
                val radius = cornerRadius
                // Radii go in pairs for top-left, top-right, bottom-right and bottom-left, so only
                // the top edge is rounded.
                gradientDrawable.cornerRadii = floatArrayOf(
                    radius, radius,
                    radius, radius,
                    0f, 0f,
                    0f, 0f
                )
                selectBg?.background = gradientDrawable

                titleView?.setTextColor(itemView.context.resources.getColor(R.color.main_theme_color))
                titleView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

                selectPoint?.visibility = View.VISIBLE
                selectBg?.visibility = View.VISIBLE

                // Sets the same end values the select animation reaches, a 1.5 scale and a 3 dp
                // lift, for items shown as selected without animation.
                itemImage?.apply {
                    translationY = -ScreenUtil.getInstance().dpToPx(3).toFloat()
                    scaleX = 1.5f
                    scaleY = 1.5f
                }
                hideRedDot()
            } catch (e: Exception) {
                MLog.error(GatherSelectView.TAG, e.toString())
            }
        }
    }

    /**
     * Read once when the adapter is created; used to split the width evenly among a few tabs.
     */
    private val screenWidth = ScreenUtil.getInstance().shortSide

    private var listener: OnItemClickListener? = null
    private var pageId: Int = 0
    private var tabs: ArrayList<HalfWindowAggregationTabBean> = ArrayList()
    /**
     * Compared with the clicked position to ignore clicks on the tab already selected; it starts
     * at 0, so position 0 is treated as selected until changed.
     */
    private var selectedPosition: Int = 0

    companion object {
        val TAG = "GatherSelectAdapter"
        /**
         * Lives in the companion, so one animation in any adapter instance blocks clicks in all of
         * them.
         */
        private var sAnimating: Boolean = false
        fun isAnimating(): Boolean {
            return sAnimating
        }

        fun setAnimating(animating: Boolean) {
            sAnimating = animating
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GatherSelectHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.view_popup_component_gather_item, parent, false)

        // With four tabs or fewer each item gets an equal share of the short screen side, for
        // example 1080 / 3 = 360 px; with more tabs the layout's own width is kept.
        if (tabs.size <= 4) {
            if (view.layoutParams != null) {
                view.layoutParams.width = screenWidth / tabs.size
            } else {
                MLog.error(TAG, "view layoutParams null")
            }
        }
        return GatherSelectHolder(view)
    }

    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun onBindViewHolder(holder: GatherSelectHolder, position: Int) {
        holder.bind(tabs[position])
        // The click handler captures the position from bind time; the holder changes only its own
        // item, and the previously selected tab is not restyled here, only when it is rebound with
        // a new status.
        holder.itemView.setOnClickListener {
            if (this@GatherSelectAdapter.selectedPosition != position && !isAnimating()) {
                // select runs before selectedPosition and the listener are updated, so the flag
                // set inside select is already on when the callback runs.
                holder.select()
                this@GatherSelectAdapter.selectedPosition = position
                listener?.apply {
                    onItemClick(position, tabs[position], holder.itemView)
                }
                // The tabId, not the position, is sent, despite the parameter name of
                // sendTabStatistic.
                sendTabStatistic(tabs[position].tabId)
            }
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(i: Int, aggregationTabItemInfo: HalfWindowAggregationTabBean, holder: View)
    }

    /**
     * Reports one event with the tab id and the page id set through setPageId, both turned into
     * strings.
     */
    private fun sendTabStatistic(tabPostion: Int) {
        val property = Property()
        property.putString("tab_id", tabPostion.toString())
        property.putString("page_id", pageId.toString())
        CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent("51736", "0002", property)
    }

    /**
     * Returns the list the adapter uses, not a copy, so changes to it affect the rows once the
     * adapter is notified.
     */
    fun getTabs(): java.util.ArrayList<HalfWindowAggregationTabBean> {
        return tabs
    }

    /**
     * Only replaces the list reference; rows and item widths change only after the adapter is
     * notified and views are created or bound again.
     */
    fun setTabs(tabs: java.util.ArrayList<HalfWindowAggregationTabBean>) {
        this.tabs = tabs
    }

    fun getPageId() = pageId

    fun setPageId(pageId: Int) {
        this.pageId = pageId
    }

    fun getListener(): OnItemClickListener? {
        return listener
    }

    fun setListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * Changes only which position clicks ignore; no view is restyled.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }
}
