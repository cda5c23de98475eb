/*
 * Shows a row of aggregation tabs, each bound from a HalfWindowAggregationTabBean, and turns a tap
 * into a selection, a listener callback and a statistics event. The adapter keeps the selected
 * position. Each GatherSelectHolder renders its bean's selectStatus as a static selected or
 * unselected look or as a 300 ms icon scale animation. Selection writes the bean's status back and
 * clears its red dot, saving redNum to preferences under a per-tab key. The companion flag
 * animating is shared by every adapter and holder, so taps anywhere are ignored while a selection
 * animation runs.
 */
package com.yy.mobile.liveapi.pk.common.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Typeface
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

class GatherSelectAdapterV2 : RecyclerView.Adapter<GatherSelectAdapterV2.GatherSelectHolder>() {

    companion object {
        private val TAG = "GatherSelectAdapterV2"
        val logTag: String
            get() {
                return TAG
            }
        /**
         * Set by select() only when the bean has both rgbBegin and rgbEnd, and cleared when the
         * select animation ends; onItemClick checks it before acting.
         */
        var animating = false
        /**
         * Public entry to the private sendTabStatistic; the click handler passes the tab's tabId,
         * not its list position.
         */
        fun reportTabStatistic(adapter: GatherSelectAdapterV2, currentIndex: Int) {
            adapter.sendTabStatistic(currentIndex)
        }
    }

    /**
     * Position of the tab the adapter treats as selected; only a tap on a different position
     * updates it.
     */
    var selectedIndex: Int = 0
    var pageId: Int = 0
    var items: ArrayList<HalfWindowAggregationTabBean> = ArrayList()
    /**
     * Short side of the screen in pixels, read once when the adapter is created.
     */
    val screenWidth: Int = ScreenUtil.getInstance().getShortSide()
    var onItemClickListener: OnItemClickListener? = null

    fun setListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int, item: HalfWindowAggregationTabBean, view: View)
    }

    override fun getItemCount(): Int = items.size


    /**
     * Builds a Property with tab_id and page_id as strings and reports it through the Hiido
     * statistic core under event "51736" and label "0002".
     */
    private fun sendTabStatistic(currentIndex: Int) {
        //上报 Hiido 统计
        val property = Property()
        property.putString("tab_id", currentIndex.toString())
        property.putString("page_id", pageId.toString())
        CoreFactory.getCore(IHiidoStatisticCore::class.java).reportEvent("51736", "0002", property)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GatherSelectHolder {
        val view = LayoutInflater.from(parent.context).inflate(
             R.layout.view_popup_component_gather_itemv2, parent, false)
        return GatherSelectHolder(view)
    }

    override fun onBindViewHolder(holder: GatherSelectHolder, position: Int) {
        // Binding first so the holder's tabBean is set before any click can call select() on it.
        holder.bind(items[position])
        holder.itemView.setOnClickListener { v ->
            if (selectedIndex != position && !animating) {
                holder.select()
                selectedIndex = position
                onItemClickListener?.onItemClick(position, items[position], v)
                reportTabStatistic(this@GatherSelectAdapterV2, items[position].tabId)
            }
        }
    }
    class GatherSelectHolder( itemView: View) : RecyclerView.ViewHolder(itemView) {
        companion object {
            /**
             * 104 dp converted to pixels.
             */
            val itemSize: Float = ScreenUtil.getInstance().dpToPx(104).toFloat()

            val holderClass: Class<GatherSelectHolder> = GatherSelectHolder::class.java
        }

        /**
         * Each view may be null if the layout lacks the id, so every later use goes through ?..
         */
        val itemLayout: RelativeLayout? = itemView.findViewById(R.id.gather_item)
        val recDot: View? = itemView.findViewById(R.id.gather_rec_dot)
        val iconView: ImageView? = itemView.findViewById(R.id.gather_item_img)
        val titleView: TextView? = itemView.findViewById(R.id.gather_item_title)
        val selectPoint: View? = itemView.findViewById(R.id.gather_item_select_point)
        private var tabBean: HalfWindowAggregationTabBean? = null
        fun bind(info: HalfWindowAggregationTabBean) {
            this.tabBean = info

            // The icon is fetched only for a non-empty URL and an existing ImageView, resized to
            // 22×22 dp; otherwise the bean is logged.
            if (!TextUtils.isEmpty(info.iconUrl) && this.iconView != null) {
                val options = RequestOptions().override(
                    ScreenUtil.getInstance().dpToPx(22),
                    ScreenUtil.getInstance().dpToPx(22)
                )

                Glide.with(itemView.context)
                    .load(info.iconUrl)
                    .apply(options)
                    .into(this.iconView)
            } else {
                MLog.info(holderClass, "iconUrl is null $info")
            }
            this.titleView?.text = info.tabName

            // 根据动画状态显示不同UI
            when {
                // SELECT means already selected, so the final look is applied without animation.
                info.selectStatus == HalfWindowAggregationTabBean.GatherItemStatus.SELECT -> {
                    // 已选中状态 - 显示为选中状态，不执行动画
                    applySelectedState(info.rgbEnd, info.rgbEnd)
                }

                // select() marks the bean SELECT, so a later rebind of the same bean takes the
                // static branch instead of replaying the animation.
                info.selectStatus == HalfWindowAggregationTabBean.GatherItemStatus.NEED_SELECT_ANIMATION -> {
                    // 需要选中动画
                    select()
                }

                // animateUnselect() sets the bean to UNSELECT, so this animation also runs only
                // once per request.
                info.selectStatus == HalfWindowAggregationTabBean.GatherItemStatus.NEED_UNSELECT_ANIMATION -> {
                    // 需要取消选中动画
                    animateUnselect()
                }

                else -> {
                    // 未选中状态 - 显示为未选中状态
                    applyUnselectedState()
                }
            }

            // This runs after the state branch, so a dot cleared by applySelectedState or select()
            // during this bind stays hidden.
            if (info.showRedDot) {
                this.recDot?.visibility = View.VISIBLE
            } else {
                this.recDot?.visibility = View.GONE
            }
        }

        /**
         * 应用选中状态的UI设置
         */
        private fun applySelectedState(rgbEnd: String?, rgbBegin: String?) {
            try {
                selectPoint?.visibility = View.VISIBLE

                // 设置标题颜色
                titleView?.setTextColor(
                    itemView.context.resources.getColor(R.color.main_theme_color)
                )

                titleView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

                // 设置图标缩放
                iconView?.apply {
                    scaleX = 1.15f
                    scaleY = 1.15f
                }

                // 隐藏红点
                clearRedDot()
            } catch (e: Exception) {
                MLog.error(GatherSelectView.TAG, e.toString())
            }
        }

        /**
         * 应用未选中状态的UI设置
         */
        private fun applyUnselectedState() {
            // 设置标题颜色为白色透明
            titleView?.setTextColor(Color.parseColor("#80FFFFFF"))
            titleView?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

            // 隐藏选中指示器
            selectPoint?.visibility = View.INVISIBLE

            // 设置图标原始大小
            iconView?.apply {
                scaleX = 1.0f
                scaleY = 1.0f
            }
        }

        /**
         * 清除红点显示
         */
        fun clearRedDot() {
            recDot?.visibility = View.GONE
            tabBean?.let { beans ->
                val prefKey = "GATHER_PAGE_RED_DOT_${beans.tabId}"
                CommonPref.getInstance().putInt(prefKey, beans.redNum)
                beans.showRedDot = false
            }
        }

        /**
         * Does nothing if no bean is bound or it is already SELECT.
         */
        fun select() {
            tabBean?.let { beans ->
                if (beans.selectStatus == HalfWindowAggregationTabBean.GatherItemStatus.SELECT) {
                    return@let
                }
                // The status changes even when a colour is missing; in that case animating becomes
                // false and the UI is left unchanged.
                beans.selectStatus = HalfWindowAggregationTabBean.GatherItemStatus.SELECT
                animating = beans.rgbBegin != null && beans.rgbEnd != null

                beans.rgbBegin?.let { rgbBegin ->
                    beans.rgbEnd?.let { rgbEnd ->
                        clearRedDot()

                        // 应用选中状态的UI设置
                        applySelectedState(rgbEnd, rgbBegin)
                        // applySelectedState has already set the scale to 1.15, but the animator
                        // starts from its explicit value of 1 and grows back to 1.15.
                        animateSelect()
                    }
                }
            }
        }

        /**
         * Scales the icon from 1 to 1.15 on both axes together over 300 ms.
         */
        private fun animateSelect() {

            val img_x = ObjectAnimator.ofFloat(iconView, "scaleX", 1f, 1.15f)
                .setDuration(300)

            val img_y = ObjectAnimator.ofFloat(iconView, "scaleY", 1f, 1.15f)
                .setDuration(300)

            val img_animation = AnimatorSet().apply {
                addListener(object : android.animation.Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: android.animation.Animator) {}

                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        // Releases the shared tap lock taken in select().
                        animating = false
                    }

                    override fun onAnimationStart(animation: android.animation.Animator) {
                        // Title and indicator switch to the selected look as soon as the animation
                        // starts.
                        titleView?.setTextColor(
                            itemView.context.resources.getColor(R.color.main_theme_color)
                        )
                        titleView?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                        selectPoint?.visibility = View.VISIBLE
                    }

                    override fun onAnimationCancel(animation: android.animation.Animator) {}
                })
                playTogether(img_x, img_y)
            }
            img_animation.start()
        }

        /**
         * Starts the shrink animation and records UNSELECT immediately, without waiting for the
         * animation to finish.
         */
        private fun animateUnselect() {
            tabBean?.let { beans ->
                animateToUnselected()
                beans.selectStatus = HalfWindowAggregationTabBean.GatherItemStatus.UNSELECT
            }
        }

        /**
         * Mirror of animateSelect, scaling 1.15 to 1 over 300 ms; it neither reads nor sets the
         * animating flag.
         */
        private fun animateToUnselected() {
            val img_x = ObjectAnimator.ofFloat(iconView, "scaleX", 1.15f, 1f)
                .setDuration(300)

            val img_y = ObjectAnimator.ofFloat(iconView, "scaleY", 1.15f, 1f)
                .setDuration(300)

            val img_animation = AnimatorSet().apply {
                addListener(object : android.animation.Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: android.animation.Animator) {}

                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        // Unlike selection, the title and indicator change only when the shrink
                        // finishes.
                        titleView?.setTextColor(Color.parseColor("#80FFFFFF"))
                        titleView?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                        selectPoint?.visibility = View.INVISIBLE
                    }

                    override fun onAnimationStart(animation: android.animation.Animator) {}
                    override fun onAnimationCancel(animation: android.animation.Animator) {}
                })
                playTogether(img_x, img_y)
            }
            img_animation.start()
        }
    }
}
