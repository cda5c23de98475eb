/*
 * Builds a settings page that lists one boolean setting per feature class registered with
 * `Features`, all in a single group added to the page content, under the feature-settings title.
 */
package com.yy.mobile.ui.setting;

import com.duowan.mobile.main.feature.Features;
import com.yy.mobile.ui.setting.item.FeatureBooleanSetting;
import com.yy.mobile.ui.setting.item.SettingItemGroup;
import com.yy.mobile.ui.setting.widget.BaseSettingActivity;
import com.yy.mobile.ui.setting.widget.BaseSettingItemGroup;
import com.yy.union.builtin.R;

public class FeatureSettingActivity extends BaseSettingActivity {

    @Override
    public void initSettingContent() {
        BaseSettingItemGroup baseSettingItemGroup = new BaseSettingItemGroup();
        // The rows follow the order in which `getAllFeatures` returns the classes; no features
        // means an empty group.
        for (Class featuresClass : Features.getAllFeatures()) {
            baseSettingItemGroup.addModel(new FeatureBooleanSetting(featuresClass));
        }
        SettingItemGroup itemGroupView = SettingItemGroup.inflate(this);
        itemGroupView.setData(baseSettingItemGroup);
        settingContent.addView(itemGroupView);
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.str_setting_feature);
    }
}
