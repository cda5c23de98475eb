/*
 * Binds the share-list entry to a NaviSettingItem by setting the id and title from the entity. A
 * click opens the in-app web view route on a fixed policy page, using the activity as the
 * navigation context.
 */
package com.yy.mobile.ui.setting.model.privacy

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.main.feature.Feature
import com.yy.mobile.ui.setting.item.NaviSettingItem
import com.yy.mobile.ui.setting.model.PrivacyNaviSettingModel

class ShareMsgListSettingModel(
        private val entity: PrivacySettingEntity,
        private val activity: FragmentActivity
) : PrivacyNaviSettingModel<Feature>() {
    override fun setupItem(item: NaviSettingItem) {
        item?.apply {
            itemId = entity.id
            title?.value = entity.getTitle()
            clickListener?.value = object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The page address is fixed here and does not change between test and
                    // production environments.
                    ARouter.getInstance().build("/Web/View")
                            .withString("url", "https://web.vendor.example/policy_security_sy201911/sharelist.html")
                            .navigation(activity)
                }
            }
        }
    }

    override fun isEnabled(): Boolean = true
}
