/*
 * Builds the chat-entrance switch of the privacy list from a PrivacySettingEntity. initItem gives
 * the row the entity's id and title, shows the stored state and then binds the checked data, so
 * each later change is written back under the same id.
 */
package com.yy.mobile.ui.setting

import android.app.Activity
import com.duowan.mobile.main.feature.Feature
import com.yy.mobile.ui.setting.item.BooleanSettingItem
import com.yy.mobile.ui.setting.item.Data
import com.yy.mobile.ui.setting.model.BooleanSettingModel
import com.yy.mobile.ui.setting.model.privacy.PrivacySettingEntity
import com.yy.mobile.util.log.MLog
import com.yy.mobile.util.pref.CommonPref

/**
 * Privacy switch for the chat entrance: on (the default) shows the entrance. The state is kept in
 * CommonPref under the item's id.
 */
class ChatEntranceCloseableSetting(val entity: PrivacySettingEntity, val activity: Activity) : BooleanSettingModel<Feature>() {
    private val TAG = "ChatEntranceCloseableSetting"

    override fun initItem(item: BooleanSettingItem) {
        item.itemId = entity.id
        item.title.value = entity.getTitle()
        // A key never written reads as true, so the switch shows on until the user first turns it
        // off.
        item.checkedData.value = CommonPref.getInstance().getBoolean(entity.id, true)
        item.checkedData.bind(object : Data.BindData<Boolean> {
            override fun get(isCheck: Boolean?) {
                // A null value is ignored and the stored state stays as it was.
                if (isCheck != null) {
                    MLog.info(TAG, "chat entrance switch: $isCheck")
                    CommonPref.getInstance().putBoolean(entity.id, isCheck)
                }
            }
        })
    }
}
