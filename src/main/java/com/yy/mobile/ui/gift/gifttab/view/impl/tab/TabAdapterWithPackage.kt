/*
 * Adds a bag tab to the parent's gift category tabs, and when the parent holds no categories it
 * shows a default tab plus the bag tab. With n parent items, positions 0 to n-1 come from the
 * parent and the bag tab sits at n; with n = 0, the default tab is at 0 and the bag tab at 1.
 * getItemCount, getItemViewType, getCategoryAt and indexOfCategory all apply this same mapping, so
 * a change to one must be made in all of them. The two extra holders set their category when
 * created, and onBindViewHolder binds them apart from the parent's holders.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.tab

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity
import com.yy.mobile.util.pref.AccountPref
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.gift.config.bean.CategoryInfo

/**
 * @param context             context
 * @param onItemClickListener onItemClickListener
 * 礼物分类（含背包）
 */
class TabAdapterWithPackage(context: Context,
                            onItemClickListener: (categoryInfo: CategoryInfo, position: Int) -> Unit
) : TabAdapter2(context, onItemClickListener) {

    val DEFAULT_VIEW_TYPE = 1
    val PACKET_VIEW_TYPE = 2


    /**
     * The parent lookup is tried first; only when it finds nothing are the two built-in categories
     * matched by id, so selecting by id also works for the tabs the parent doesn't hold.
     */
    override fun findCategoryById(categoryId: Int?): CategoryInfo? =
            super.findCategoryById(categoryId) ?: run {
                when (categoryId) {
                    CategoryInfo.DefaultCategoryInfo.categoryID -> CategoryInfo.DefaultCategoryInfo
                    CategoryInfo.BagCategoryInfo.categoryID -> CategoryInfo.BagCategoryInfo
                    else -> null
                }
            }

    /**
     * For example, 5 parent categories give 6 items with the bag at position 5, and 0 parent
     * categories give 2 items.
     */
    override fun getItemCount(): Int {
        val count = super.getItemCount()
        return when (count) {
            0 -> 2
            else -> count + 1
        }
    }

    /**
     * The extra positions get their own view types so onCreateViewHolder can build the holders
     * that carry a preset category.
     */
    override fun getItemViewType(position: Int): Int {
        val count = super.getItemCount()
        return if (count == 0) {
            when (position) {
                0 -> DEFAULT_VIEW_TYPE
                1 -> PACKET_VIEW_TYPE
                else -> super.getItemViewType(position)
            }

        } else {
            when (position) {
                count -> PACKET_VIEW_TYPE
                else -> super.getItemViewType(position)
            }
        }
    }

    /**
     * Every tab inflates the same layout; only the holder class, and so its preset category,
     * differs by view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.gift_and_bag_tab_item, null)
        val holder = when (viewType) {
            DEFAULT_VIEW_TYPE -> DefaultTabViewHolder(view)
            PACKET_VIEW_TYPE -> PacketTabViewHolder(view)
            else -> TabViewHolder(view)
        }
        return holder
    }

    /**
     * The default category maps to 0, its slot when the parent is empty, and the bag maps to the
     * last slot: with 3 parent items it is 3, with none it is 1.
     */
    override fun indexOfCategory(targetCatInfo: CategoryInfo): Int {
        val count = super.getItemCount()
        var result = when (targetCatInfo.categoryID) {
            CategoryInfo.DefaultCategoryInfo.categoryID -> 0
            CategoryInfo.BagCategoryInfo.categoryID -> if (count == 0) 1 else count
            else -> super.indexOfCategory(targetCatInfo)
        }
        return result
    }

    /**
     * Mirrors getItemViewType: with 4 parent items, position 4 is the bag and 0 to 3 go to the
     * parent.
     */
    override fun getCategoryAt(position: Int): CategoryInfo? {
        val count = super.getItemCount()
        return if (count == 0) {
            when (position) {
                0 -> CategoryInfo.DefaultCategoryInfo
                1 -> CategoryInfo.BagCategoryInfo
                else -> super.getCategoryAt(position)
            }

        } else {
            when (position) {
                count -> CategoryInfo.BagCategoryInfo
                else -> super.getCategoryAt(position)
            }
        }
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        // The two extra holders are recognised by type, not by position, and bindTabItem relies on
        // the category each one set in its init block.
        if (holder is DefaultTabViewHolder || holder is PacketTabViewHolder) {
            bindTabItem(holder)
            // Only the bag tab shows a red dot, and it is shown when either per-account flag for
            // the current uid is true; INVISIBLE keeps the dot's space in the layout.
            if (holder.category == CategoryInfo.BagCategoryInfo) {
                val pref = AccountPref.getInstance(LoginUtil.getCurrentUid())
                val showHot = pref.getBoolean("USER_PACKET_RED_HOT_NOTIFY", false) || pref.getBoolean("USER_PROPS_RED_HOT_NOTIFY", false)
                if (showHot) {
                    holder.redDotView?.visibility = View.VISIBLE
                } else {
                    holder.redDotView?.visibility = View.INVISIBLE
                }
                //皮肤适配
                val coreHelper = CoreFactory.getCore(IGiftBgDiversity::class.java)
                // The dark dot image is used while the gift background variant is enabled, and the
                // normal one otherwise.
                if (coreHelper.isBgDiversityEnabled()) {
                    holder.redDotView?.setImageResource(R.drawable.package_tips_point_new_dark)
                } else {
                    holder.redDotView?.setImageResource(R.drawable.package_tips_point_new)
                }
            }
        } else {
            super.onBindViewHolder(holder, position)
        }

    }

    /**
     * Holder for the default tab; its category is fixed when it is constructed, before binding.
     */
    inner class DefaultTabViewHolder(itemView: View) : TabAdapter2.TabViewHolder(itemView) {
        init {
            category = CategoryInfo.DefaultCategoryInfo
        }
    }

    /**
     * Holder for the bag tab; presetting the bag category is what makes onBindViewHolder draw its
     * red dot.
     */
    inner class PacketTabViewHolder(itemView: View) : TabAdapter2.TabViewHolder(itemView) {
        init {
            category = CategoryInfo.BagCategoryInfo
        }
    }

}
