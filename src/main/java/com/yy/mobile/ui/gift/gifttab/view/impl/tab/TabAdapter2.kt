/*
 * Backs a horizontal tab strip with a list of CategoryInfo, keeps one selected category, and
 * reports selections to a single optional callback with the category and its index. The selection
 * changes by replacing the list, by choosing an id, or by tapping an item, and each path ends in a
 * full notifyDataSetChanged. Binding draws the selected state and a red dot, which shows while a
 * category's positive updateStamp differs from the stamp stored in TabAdapterPreferences; a tap
 * stores the new stamp.
 */
package com.yy.mobile.ui.gift.gifttab.view.impl.tab

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.yy.mobile.ui.gift.abtest.giftbg.IGiftBgDiversity
import com.yy.mobile.ui.gift.adapter.TabAdapterPreferences
import com.yy.mobile.ui.gift.gifttab.view.impl.packagepanel.widget.PackageTabAdapter
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.CoreFactory
import com.garvato.core.gift.config.bean.CategoryInfo

open class TabAdapter2(
        val context: Context,
        val onItemClickListener: ((CategoryInfo, Int) -> Unit)? = null
) : RecyclerView.Adapter<TabAdapter2.TabViewHolder>() {

    companion object {
        const val TAG = "TabAdapter2"
    }

    // Tab的标签数据
    val categories = mutableListOf<CategoryInfo>()

    // 当前选中的Tab分类
    var selectedCategory: CategoryInfo? = null

    val selectedCategoryId
        get() = selectedCategory?.categoryID

    /**
     * Holder last bound with the selected category; it is not cleared when the selection moves.
     */
    var selectedHolder: TabViewHolder? = null

    /**
     * 意图抛出被选中事件，读入当前的
     */
    fun dispatchItemClick() {
        // The index passed is -1 if the selected category is no longer in categories.
        selectedCategory?.let { cat ->
            onItemClickListener?.invoke(cat, indexOfCategory(cat))
        }
    }

    override fun getItemCount() = categories.size

    /**
     * 根据CategoryInfo数据来更新Tab
     * */
    fun updateTabByCategoryList(list: List<CategoryInfo>, checkedCategoryId: Int? = null) {
        categories.clear()
        categories.addAll(list)
        // The selection becomes null when the id is null or absent from the new list, and then no
        // callback fires.
        selectedCategory = findCategoryById(checkedCategoryId)
        MLog.info(TAG, "updateTabByCategoryList, listSize:${list.size} checkedId:$checkedCategoryId, curCheckedCategory: $selectedCategory")
        notifyDataSetChanged()
        selectedCategory?.let {
            onItemClickListener?.invoke(it, indexOfCategory(it))
        }
    }

    /**
     * 切换选中的TAB
     */
    fun setCheckCategory(categoryId: Int): Boolean {
        var result = false

        // A found id becomes the selection and gives true; otherwise the first tab, if any, is
        // reported to the callback while selectedCategory stays unchanged, and false is returned.
        val catInfo = findCategoryById(categoryId)?.let {
            result = true
            this.selectedCategory = it
            return@let it
        } ?: (getCategoryAt(0).apply {
            result = false
        })
        MLog.info(TAG, "setCheckCategory id:$categoryId, catInfo:$catInfo, result:$result")
        catInfo?.let {
            onItemClickListener?.invoke(it, indexOfCategory(it))
        }
        notifyDataSetChanged()
        return result
    }

    open fun findCategoryById(id: Int?): CategoryInfo? {
        // A null id never matches, not even a category whose own id is null.
        return categories.firstOrNull { it.categoryID == id && id != null }
    }

    open fun indexOfCategory(catInfo: CategoryInfo): Int {
        return categories.indexOf(catInfo)
    }

    open fun getCategoryAt(index: Int): CategoryInfo? {
        return if (index in categories.indices) categories[index] else null
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        holder.run {
            category = categories[position]
            bindTabItem(holder)
            category?.let { cat ->
                // 尝试获取本地TabUpdateStamp
                val lastStamp = TabAdapterPreferences.getUpdateStamp(cat.categoryID)
                MLog.info(TAG, "lastStamp: $lastStamp, curStamp:${cat.updateStamp}")
                if (CoreFactory.getCore(IGiftBgDiversity::class.java).isBgDiversityEnabled()) {
                    redDotView?.setImageResource(R.drawable.package_tips_point_new_dark)
                } else {
                    redDotView?.setImageResource(R.drawable.package_tips_point_new)
                }

                // The dot shows only for a positive stamp unlike the stored one: stamp 12 with
                // stored 10 shows it, a tap storing 12 hides it, and a null or zero stamp hides
                // it.
                if ((cat.updateStamp ?: 0) > 0) {
                    // 是否需要显示Tab上的小红点
                    val needShowRedDot = cat.updateStamp == null || cat.updateStamp != lastStamp
                    redDotView?.visibility = if (needShowRedDot) View.VISIBLE else View.INVISIBLE
                } else {
                    redDotView?.visibility = View.INVISIBLE
                }
            }
        }
    }

    open fun bindTabItem(holder: TabViewHolder) {
        val tabCategory = holder.category
        holder.nameView?.text = tabCategory?.decodeCategoryName() ?: ""
        // Selection is decided by CategoryInfo equality, and the matching holder is remembered in
        // selectedHolder.
        if (tabCategory == selectedCategory) {
            holder.setSelectedState(true)
            selectedHolder = holder
        } else {
            holder.setSelectedState(false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.gift_and_bag_tab_item, null)
        return TabViewHolder(itemView)
    }

    open inner class TabViewHolder(itemView: View) : PackageTabAdapter.TabViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // Tapping the selected tab does nothing; another tab becomes selected, its stamp
                // is saved so its dot clears on rebind, and layoutPosition is passed as its index.
                category?.takeIf { it != selectedCategory }?.let { clickedCat ->
                    selectedCategory = clickedCat
                    TabAdapterPreferences.setUpdateStamp(clickedCat.categoryID, clickedCat.updateStamp)
                    onItemClickListener?.invoke(clickedCat, layoutPosition)
                    notifyDataSetChanged()
                }
            }
        }
    }
}
