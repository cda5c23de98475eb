package com.yy.mobile.ui.gift.gifttab.view

import android.view.ViewGroup
import com.garvato.core.gift.config.bean.CategoryInfo

/**
 * Tab
 */
interface IGiftTabView {
    /**
     * 获取父View（Tab）
     */
    fun getParentView(): ViewGroup

    /**
     * 设置Tab可视
     */
    fun setVisible(isVisible: Boolean)

    /**
     * 更新Tab 自定义选中
     * @param tabs Tab数据
     * @param spec 自定义选中的id（CategoryInfo#type）
     */
    fun updateTab(
        tabs: MutableList<CategoryInfo>,
        spec: Int? = null,
        isResetTabPosition: Boolean = false
    ): Boolean

    /**
     * 获取已经选中的TabId
     */
    fun getCheckedTabId(): Int?

    /**
     * Get Position By Id
     */
    fun getTabIndex(id: Int): Int

    /**
     * 是否包含某Tab
     */
    fun hasTab(id: Int): Boolean

    /**
     * 跳转到Tab
     * @param index 下标
     */
    fun setCheckTabByIndex(index: Int)

    /**
     * 选中Tab同步Page前的回调
     */
    fun setOnTabChangedBeforeBlock(block: (() -> Unit)? = null)

    /**
     * 选中Tab同步Page后的回调
     */
    fun setOnTabChangedAfterBlock(block: (() -> Unit)? = null)

    /**
     * 选中礼物Tab
     */
    fun setOnTabSelectedBlock(block: (categoryInfo: CategoryInfo, position: Int) -> Unit)

    /**
     * 选中礼物回调
     */
    fun setOnTabChangedBlock(block: (categoryInfo: CategoryInfo, position: Int) -> Unit)

    /**
     * 刷新Tab
     */
    fun refresh()
}
