/*
 * Shows two fixed bag tabs, gift and prop, in a RecyclerView and tracks which one is selected. A
 * selection, from a tap on a row or from selectIndex, goes through updateSelection, which records
 * the category's update stamp. It then invokes the constructor callback with the category and its
 * position, and calls notifyDataSetChanged so every row rebinds. Each bind styles the row by
 * comparing it with selectedCategory and shows a red dot from per-account preference flags,
 * clearing the flag of the selected tab first. Colours and the dot image follow the
 * IGiftBgDiversity switch.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.widget

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity
import com.yy.mobile.ui.gift.adapter.TabAdapterPreferences
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.AccountPref
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.gift.config.bean.CategoryInfo

/**
 * @desc Tab adapter
 *
 * Tab适配器
 *
 */
class PackageTabAdapter(
        val context: Context,
        val onItemClickListener: (CategoryInfo, Int) -> Unit
) : RecyclerView.Adapter<PackageTabAdapter.TabViewHolder>() {
    /**
     * Filled once in init with the gift tab at index 0 and the prop tab at index 1; no shown code
     * adds or removes entries afterwards.
     */
    private val categories = ArrayList<CategoryInfo?>()
    /**
     * Compared by equality against each row during bind; it stays null until the first selection,
     * so until then no row is styled as selected.
     */
    private var selectedCategory: CategoryInfo? = null

    private var selectedHolder: TabViewHolder? = null

    init {
        categories.add(CategoryInfo.BagGiftTab)
        categories.add(CategoryInfo.BagPropTab)
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * Every selection path passes through here, handing the category id and update stamp to
     * TabAdapterPreferences as nullable values.
     */
    private fun updateSelection(categoryInfo: CategoryInfo?) {
        selectedCategory = categoryInfo
        TabAdapterPreferences.setUpdateStamp(selectedCategory?.categoryID,
                selectedCategory?.updateStamp)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.gift_and_bag_tab_item, null)
        return TabViewHolder(itemView)
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0..1, and does nothing when the
     * category has no id. Unlike a tap, it does not skip the current tab: selectIndex(1) while the
     * prop tab is selected still stores the stamp, invokes the callback with (BagPropTab, 1) and
     * rebinds.
     */
    fun selectIndex(index: Int) {
        categories[index]?.apply {
            categoryID?.apply {
                selectCategoryId(this)
            }
        }
    }

    /**
     * Stops at the first category whose id matches and reports the index that indexOf finds for
     * it.
     */
    private fun selectCategoryId(categoryId: Int) {
        for (info in categories) {
            if (info == null) continue
            info.categoryID ?: continue
            if (info.categoryID == categoryId) {
                updateSelection(info)
                onItemClickListener.invoke(info, categories.indexOf(info))
                notifyDataSetChanged()
                break
            }
        }
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        // An out-of-range position returns early and leaves the holder as it was.
        if (position >= categories.size) return
        val info = categories[position]
        if (info == null) {
            MLog.info(TAG, "onBindViewHolder info is null")
            return
        }
        holder.nameView?.apply {
            this.text = info.decodeCategoryName()
        }
        // Stored on the holder so the click listener below reads the category bound most recently,
        // not one captured at an earlier bind.
        holder.category = info

        if (info == selectedCategory) {
            holder.setSelectedState(true)
            selectedHolder = holder
        } else {
            holder.setSelectedState(false)
        }

        // A tap on the already selected tab does nothing; any other tap reports
        // holder.layoutPosition, the row's position in the current layout.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                holder.category?.let {
                    if (it != selectedCategory) {
                        updateSelection(it)
                        onItemClickListener.invoke(it, holder.layoutPosition)
                        notifyDataSetChanged()
                    }
                }
            }

        })

        val sp = AccountPref.getInstance(LoginUtil.getCurrentUid())

        // Runs before showRedDot is computed, so for the selected tab the flag is read only after
        // it was set to false.
        if (info == selectedCategory) {
            clearRedHotNotify(info)
        }
        // Flags are kept per account through the current uid; only the two built-in tabs can show
        // a dot, and any other category shows none.
        val showRedDot: Boolean = when {
            info == CategoryInfo.BagGiftTab -> sp.getBoolean("USER_PACKET_RED_HOT_NOTIFY", false)
            info == CategoryInfo.BagPropTab -> sp.getBoolean("USER_PROPS_RED_HOT_NOTIFY", false)
            else -> false
        }

        if (CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()) {
            holder.redDotView?.setImageResource(R.drawable.package_tips_point_new_dark)
        } else {
            holder.redDotView?.setImageResource(R.drawable.package_tips_point_new)
        }
        holder.redDotView?.apply {
            // INVISIBLE rather than GONE keeps the dot's space reserved whether or not it shows.
            visibility = if (showRedDot) View.VISIBLE else View.INVISIBLE
        }
    }


    /**
     * Categories other than the two built-in tabs are left untouched.
     */
    private fun clearRedHotNotify(categoryInfo: CategoryInfo) {
        val sp = AccountPref.getInstance(LoginUtil.getCurrentUid())
        when {
            categoryInfo == CategoryInfo.BagGiftTab -> sp.putBoolean(
                    "USER_PACKET_RED_HOT_NOTIFY",
                    false
            )
            categoryInfo == CategoryInfo.BagPropTab -> sp.putBoolean(
                    "USER_PROPS_RED_HOT_NOTIFY",
                    false
            )
        }
    }


    /**
     * Each findViewById result is stored as nullable, so a layout without one of these ids leaves
     * that field null and the safe calls skip it.
     */
    open class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var category: CategoryInfo? = null
        var nameView: TextView? = null
        var markView: View? = null
        var redDotView: ImageView? = null

        init {
            nameView = itemView.findViewById(R.id.tab_name)
            markView = itemView.findViewById(R.id.tab_mark)
            redDotView = itemView.findViewById(R.id.tab_red_dot)
        }

        /**
         * Selected rows get bold text and unselected rows normal text. The colour pair is chosen
         * on each call from the IGiftBgDiversity switch, and markView is hidden in both states.
         */
        fun setSelectedState(selected: Boolean) {
            if (selected) {
                nameView?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                markView?.visibility = View.INVISIBLE

                if (CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()) {
                    nameView?.setTextColor(itemView.resources.getColor(R.color.color_m2))
                } else {
                    nameView?.setTextColor(itemView.resources.getColor(R.color.social_color_1))
                }
            } else {
                nameView?.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
                markView?.visibility = View.INVISIBLE

                if (CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()) {
                    nameView?.setTextColor(itemView.resources.getColor(R.color.ent_tag_gift_name_unselected_dark))
                } else {
                    nameView?.setTextColor(itemView.resources.getColor(R.color.hp_sub_tips_1))
                }
            }
        }
    }

    companion object {
        private const val TAG = "PackageTabAdapter"
    }
}
