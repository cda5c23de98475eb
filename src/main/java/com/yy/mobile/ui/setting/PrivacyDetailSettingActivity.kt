/*
 * Hosts PrivacyDetailSettingFragment inside a FrameLayout created in code. The entity comes from a
 * parcelable extra if present. Otherwise it is built from the title and reason string extras, and
 * if neither source works the activity finishes without showing anything.
 */
package com.yy.mobile.ui.setting

import android.os.Bundle
import android.widget.FrameLayout
import com.alibaba.android.arouter.facade.annotation.RouteDoc
import com.yy.mobile.ui.baseact.BaseDarkModeActivity
import com.yy.mobile.ui.setting.model.privacy.PrivacySettingEntity
import com.yy.union.builtin.R

/**
 * 隐私设置权限的展示页
 */
@RouteDoc(
    desc = "隐私设置权限详情",
    eg = "garvato://PersonalCenter/PrivacyDetailSetting",
    minVer = "7.27.0"
)
class PrivacyDetailSettingActivity : BaseDarkModeActivity() {

    companion object {
        const val KEY_TITLE = "key_title"
        const val KEY_REASON = "key_reason"
    }

    /**
     * Returns null unless both extras are non-empty. The built entity has an empty id and a single
     * empty permission, and uses the title both as its title and as its sub-page title.
     */
    private fun buildEntityFromIntent(): PrivacySettingEntity? {
        val title = intent.getStringExtra(KEY_TITLE)
        val reason = intent.getStringExtra(KEY_REASON)
        if (title.isNullOrEmpty() || reason.isNullOrEmpty()) return null
        return PrivacySettingEntity(
            id = "",
            titleStr = title,
            permissions = arrayOf(""),
            subPageTitleStr = title,
            reasonDescStr = reason
        )
    }

    /**
     * Uses commit, not commitAllowingStateLoss; it is only called from onCreate, before state is
     * saved.
     */
    private fun showEntityFragment(entity: PrivacySettingEntity) {
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.view_content_privacy_setting_detail,
                PrivacyDetailSettingFragment.newInstance(entity),
                "PrivacyDetailSettingFragment"
            )
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id lets the fragment transaction target this container without a layout file.
        val contentView = FrameLayout(this).apply {
            id = R.id.view_content_privacy_setting_detail
        }
        setContentView(contentView)

        // The parcelable extra takes precedence; the string extras are read only when it is
        // absent.
        val entity = intent.getParcelableExtra<PrivacySettingEntity?>("key_privacy_setting_entity")
        if (entity == null) {
            val entity = buildEntityFromIntent()
            if (entity == null) {
                // Neither source gave an entity, so the activity closes with no fragment.
                finish()
            } else {
                showEntityFragment(entity)
            }
        } else {
            showEntityFragment(entity)
        }
    }
}
