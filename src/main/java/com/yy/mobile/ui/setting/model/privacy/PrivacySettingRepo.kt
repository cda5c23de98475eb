/*
 * Supplies the static data behind the privacy settings list: the ordered entries shown, the route
 * and extra key for the detail screen, and lookups from a permission group to its tips text and
 * from an entry id to a statistic code. getPermissionSettings builds a new list on each call. Its
 * permission entries use an Android manifest permission name as their id, which is the string
 * getPermissionCode matches and the key PrivacySettingModel uses in CommonPref. The last entry
 * depends on an A/B test flag read at call time.
 */
package com.yy.mobile.ui.setting.model.privacy

import android.Manifest
import com.duowan.mobile.main.kinds.Kinds
import com.yanzhenjie.permission.runtime.Permission
import com.yy.mobile.abtest.gangup.Gangup744ABtest
import com.yy.mobile.policy.dialog.PermissionTips
import com.yy.mobile.ui.setting.model.privacy.PrivacySettingEntity.Type
import com.yy.union.builtin.R

/**
 * Ids for entries that are not runtime permissions; each is paired with a Type in
 * getPermissionSettings.
 */
const val SHARE_MSG_LIST_ID = "id_privacy_setting_share_msg_list"
const val USER_INFO_COLLECTION_LIST_ID = "id_user_info_collection_list"
const val ADD_FRIEND_ID = "id_privacy_setting_add_friend"
const val RECOMMEND_LIVE_ID = "id_privacy_setting_recommend_live"
const val CHAT_ENTRANCE_ID = "id_privacy_setting_chat_entrance"

/**
 * Extra key under which PrivacySettingModel passes the entity to the detail route.
 */
const val ENTITY_KEY = "key_privacy_setting_entity"

/**
 * Router path of the detail screen, opened for a permission entry when no tips dialog is needed.
 */
const val PRIVACY_DETAIL_PATH = "/PersonalCenter/PrivacyDetailSetting"

object PrivacySettingRepo {
    /**
     * Arrays are compared with ==, which in Kotlin checks reference identity, so only the very
     * Permission.Group array instance matches. An equal copy or any other group returns null.
     */
    fun getPermissionTips(permission: Array<String>): String? {
        return when {
            permission == Permission.Group.CAMERA -> PermissionTips.getCameraTip()
            permission == Permission.Group.CALENDAR -> PermissionTips.getCalendarTip()
            permission == Permission.Group.MICROPHONE -> PermissionTips.getMicTip()
            permission == Permission.Group.LOCATION -> PermissionTips.getLocationTip()
            else -> null
        }
    }

    /**
     * Matches only the four manifest permission names used as ids of the permission entries; every
     * other id, including the non-permission ids above, returns null and so suppresses the
     * statistic.
     */
    fun getPermissionCode(id: String): String? {
        return when (id) {
            Manifest.permission.CAMERA -> "0003"
            Manifest.permission.READ_CALENDAR -> "0004"
            Manifest.permission.RECORD_AUDIO -> "0005"
            Manifest.permission.ACCESS_FINE_LOCATION -> "0006"
            else -> null
        }
    }

    /**
     * The order of the adds is the order returned: the four permission entries come first, then
     * the non-permission entries.
     */
    fun getPermissionSettings(): List<PrivacySettingEntity> {
        return mutableListOf<PrivacySettingEntity>()
                .apply {
                    // Permission entry: the id is the manifest permission, permissions holds the
                    // group that is checked and requested, and each text is given both as a
                    // literal and as a resource id, plus a reason resource.
                    add(PrivacySettingEntity(
                            Manifest.permission.CAMERA,
                            permissions = Permission.Group.CAMERA,
                            titleStr = "相机权限",
                            titleResId = R.string.privacy_setting_title_camera,
                            subTitleStr = "用于直播开播，修改头像",
                            subTitleResId = R.string.privacy_setting_sub_title_camera,
                            subPageTitleStr = "相机",
                            subPageTitleResId = R.string.privacy_setting_sub_page_title_camera,
                            reasonDescResId = R.string.privacy_setting_reason_camera
                    ))
                    add(PrivacySettingEntity(
                            Manifest.permission.READ_CALENDAR,
                            permissions = Permission.Group.CALENDAR,
                            titleStr = "日历权限",
                            titleResId = R.string.privacy_setting_title_calendar,
                            subTitleStr = "用于提醒您已预约的直播活动",
                            subTitleResId = R.string.privacy_setting_sub_title_calendar,
                            subPageTitleStr = "日历",
                            subPageTitleResId = R.string.privacy_setting_sub_page_title_calendar,
                            reasonDescResId = R.string.privacy_setting_reason_calendar
                    ))
                    add(PrivacySettingEntity(
                            Manifest.permission.RECORD_AUDIO,
                            permissions = Permission.Group.MICROPHONE,
                            titleStr = "麦克风权限",
                            titleResId = R.string.privacy_setting_title_audio,
                            subTitleStr = "用于直播开播，小视频拍摄收音",
                            subTitleResId = R.string.privacy_setting_sub_title_audio,
                            subPageTitleStr = "麦克风",
                            subPageTitleResId = R.string.privacy_setting_sub_page_title_audio,
                            reasonDescResId = R.string.privacy_setting_reason_audio
                    ))
                    add(PrivacySettingEntity(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            permissions = Permission.Group.LOCATION,
                            titleStr = "地理位置权限",
                            titleResId = R.string.privacy_setting_title_location,
                            subTitleStr = "用于发现附近直播内容",
                            subTitleResId = R.string.privacy_setting_sub_title_location,
                            subPageTitleStr = "地理位置",
                            subPageTitleResId = R.string.privacy_setting_sub_page_title_location,
                            reasonDescResId = R.string.privacy_setting_reason_location
                    ))
                    // Non-permission entries pass a Type instead of a permission group and carry
                    // only a title.
                    add(PrivacySettingEntity(
                            ADD_FRIEND_ID,
                            Type.ADD_FRIEND,
                            titleStr = "加好友设置",
                            titleResId = R.string.privacy_setting_add_friend))
                    add(PrivacySettingEntity(
                            USER_INFO_COLLECTION_LIST_ID,
                            Type.USER_INFO_COLLECTION_LIST,
                            titleStr = "个人信息收集清单",
                            titleResId = R.string.user_info_collection_list)
                    )
                    add(PrivacySettingEntity(
                            SHARE_MSG_LIST_ID,
                            Type.SHARE_MSG_LIST,
                            titleStr = "第三方信息共享清单",
                            titleResId = R.string.privacy_setting_share_msg_list))
                    // This entry and the next have only a title resource, with no literal title.
                    add(PrivacySettingEntity(
                            RECOMMEND_LIVE_ID,
                            Type.RECOMMEND_LIVE,
                            titleResId = R.string.privacy_setting_recommend_live))
                    // Checked on every call, so whether the chat entrance entry is present follows
                    // the A/B test state at that moment.
                    if (Kinds.get(Gangup744ABtest::class.java).isEnabled()) {
                        add(PrivacySettingEntity(
                                CHAT_ENTRANCE_ID,
                                Type.PRIVACY_CHAT_ENTRANCE,
                                titleResId = R.string.privacy_setting_chat_entrance))
                    }
                }
    }
}
