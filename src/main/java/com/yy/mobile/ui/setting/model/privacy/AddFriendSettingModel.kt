/*
 * Turns a PrivacySettingEntity into the privacy menu row for the add-friend setting, filling the
 * row's id and title from the entity and reporting the row as always enabled.
 */
package com.yy.mobile.ui.setting.model.privacy

import android.content.Intent
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.duowan.mobile.main.feature.Feature
import com.yy.mobile.small.SmallProxy
import com.yy.mobile.ui.setting.item.NaviSettingItem
import com.yy.mobile.ui.setting.model.PrivacyNaviSettingModel

/**
 * Description：添加我为好友的设置
 */
class AddFriendSettingModel constructor(private val entity: PrivacySettingEntity, private val activity: FragmentActivity) : PrivacyNaviSettingModel<Feature>() {
    override fun setupItem(item: NaviSettingItem) {
        item?.itemId = entity.id
        item?.title?.value = entity.getTitle()
        // Each click builds a new Intent with the action string below and passes it, together with
        // the host activity, to SmallProxy.startAction3.
        item?.clickListener?.value = View.OnClickListener {
            SmallProxy.startAction3(Intent("IM_TO_ADD_FRIENDS_SETTING_ACTIVITY"), activity)
        }
    }

    override fun isEnabled(): Boolean {
        return true
    }
}
