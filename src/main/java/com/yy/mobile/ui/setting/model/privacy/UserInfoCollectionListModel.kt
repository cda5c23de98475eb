/*
 * Binds the collection-list entry to a NaviSettingItem and makes a click open the web view route
 * on a policy page. The page address is chosen once in setupItem from the environment setting,
 * test or production, and captured by the click listener. A later environment switch therefore
 * does not affect an already bound item.
 */
package com.yy.mobile.ui.setting.model.privacy

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.duowan.mobile.main.feature.Feature
import com.yy.mobile.ui.setting.item.NaviSettingItem
import com.yy.mobile.ui.setting.model.PrivacyNaviSettingModel
import com.yy.mobile.util.log.MLog
import com.garvato.core.EnvUriSetting

class UserInfoCollectionListModel(
        private val entity: PrivacySettingEntity,
        private val activity: FragmentActivity
) : PrivacyNaviSettingModel<Feature>() {


    override fun setupItem(item: NaviSettingItem) {
        item?.apply {
            itemId = entity.id
            title?.value = entity.getTitle()
        }
        // The environment is read when the item is set up, not on each click.
        EnvUriSetting.getUriSetting().let {
            val url =
                    if (it.isTestEnv()) {
                        "https://webtest.vendor.example/policy_security_sy201911/userinfolist.html"
                    } else {
                        "https://web.vendor.example/policy_security_sy201911/userinfolist.html"
                    }
            // The listener is installed outside the apply block but on the same item, after the id
            // and title are set.
            item?.clickListener?.value = object : View.OnClickListener {
                override fun onClick(v: View) {
                    MLog.info(TAG, "navigate to $url")
                    ARouter.getInstance().build("/Web/View")
                            .withString("url", url)
                            .navigation(activity)
                }
            }
        }
    }

}

/**
 * Top-level constant visible to the whole package; inside PrivacySettingModel its companion TAG
 * takes precedence.
 */
const val TAG = "UserInfoCollectionListModel"
