/*
 * Base for privacy setting rows shown as navigation items: it builds a PrivacyNaviSettingItemView
 * and a NaviSettingItem, lets the subclass fill the item, then keeps a reference to it.
 */
package com.yy.mobile.ui.setting.model

import android.content.Context
import com.duowan.mobile.main.feature.Feature
import com.yy.mobile.ui.setting.item.NaviSettingItem
import com.yy.mobile.ui.setting.widget.PrivacyNaviSettingItemView

abstract class PrivacyNaviSettingModel<T : Feature> : SettingModel<NaviSettingItem, PrivacyNaviSettingItemView>() {
    /**
     * Null until createItem runs; after that it holds the most recently created item.
     */
    var naviItem: NaviSettingItem? = null

    override fun createView(context: Context): PrivacyNaviSettingItemView = PrivacyNaviSettingItemView(context)

    override fun createItem(): NaviSettingItem {
        val item = NaviSettingItem()
        // The subclass fills the item before it is stored and returned.
        setupItem(item)
        naviItem = item
        return item
    }

    abstract fun setupItem(item: NaviSettingItem)
}
