/*
 * Builds the privacy settings screen from the repository's entity list. Entities are grouped by
 * type, and one SettingItemGroup view per type is inflated, filled with the model class that
 * matches that type, and appended to settingContent. ADD_FRIEND and PRIVACY_CHAT_ENTRANCE entities
 * get models only when the user is logged in; otherwise their group view is still added, but with
 * no items. The activity also owns a CompositeDisposable, exposed through getDisposables and
 * cleared in onDestroy.
 */
package com.yy.mobile.ui.setting

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.kotlinex.ifTrue
import com.yy.mobile.ui.setting.item.SettingItemGroup
import com.yy.mobile.ui.setting.model.privacy.AddFriendSettingModel
import com.yy.mobile.ui.setting.model.privacy.PrivacySettingEntity
import com.yy.mobile.ui.setting.model.privacy.PrivacySettingModel
import com.yy.mobile.ui.setting.model.privacy.PrivacySettingRepo
import com.yy.mobile.ui.setting.model.privacy.ShareMsgListSettingModel
import com.yy.mobile.ui.setting.model.privacy.UserInfoCollectionListModel
import com.yy.mobile.ui.setting.widget.BaseSettingActivity
import com.yy.mobile.ui.setting.widget.BaseSettingItemGroup
import com.yy.union.builtin.R
import io.reactivex.disposables.CompositeDisposable

class PrivaciesSettingActivity: BaseSettingActivity() {
    override fun getPageTitle(): String {
        return getString(R.string.str_setting_privacy)
    }

    override fun initSettingContent() {
        // groupBy keeps the order in which each type first appears, so groups appear in that
        // order. For example, types DEFAULT, ADD_FRIEND, DEFAULT give a DEFAULT group with two
        // items, then an ADD_FRIEND group with one. An empty list adds no groups.
        PrivacySettingRepo.getPermissionSettings().groupBy { it.type }.forEach {
            val content = SettingItemGroup.inflate(this)
            val group = BaseSettingItemGroup().apply {
                // Used as a statement, so a type not matched here leaves its group with no models
                // while the group view is still added.
                when(it.key) {
                    PrivacySettingEntity.Type.DEFAULT -> {
                        it.value.forEach {
                            this.addModel(PrivacySettingModel(it, this@PrivaciesSettingActivity))
                        }
                    }
                    PrivacySettingEntity.Type.ADD_FRIEND -> {
                        // Models are added only while logged in; a logged-out user gets this
                        // group's view with no items.
                        LoginUtil.isLogined().ifTrue {
                            it.value.forEach {
                                this.addModel(AddFriendSettingModel(it, this@PrivaciesSettingActivity))
                            }
                        }
                    }
                    PrivacySettingEntity.Type.USER_INFO_COLLECTION_LIST -> {
                        it.value.forEach {
                            this.addModel(UserInfoCollectionListModel(it, this@PrivaciesSettingActivity))
                        }
                    }
                    PrivacySettingEntity.Type.SHARE_MSG_LIST -> {
                        it.value.forEach {
                            this.addModel(ShareMsgListSettingModel(it, this@PrivaciesSettingActivity))
                        }
                    }

                    PrivacySettingEntity.Type.RECOMMEND_LIVE -> {
                        it.value.forEach {
                            // Unlike the other models, this one is built from the entity alone,
                            // without the activity.
                            this.addModel(RecLiveCloseableSetting(it))
                        }
                    }

                    PrivacySettingEntity.Type.PRIVACY_CHAT_ENTRANCE -> {
                        LoginUtil.isLogined().ifTrue {
                            it.value.forEach {
                                this.addModel(ChatEntranceCloseableSetting(it, this@PrivaciesSettingActivity))
                            }
                        }
                    }
                }
            }
            content.setData(group)
            settingContent.addView(content)
        }
    }

    /**
     * Exposed through getDisposables; clear() in onDestroy disposes every added subscription and
     * leaves the container usable.
     */
    private val disposables = CompositeDisposable()

    fun getDisposables(): CompositeDisposable {
        return disposables
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }
}
