/*
 * Boolean setting backed by a feature flag. initItem looks up the feature's wrapper and fills the
 * item's checked state, title and id from the wrapper's stored value, alias and storage key.
 */
package com.yy.mobile.ui.setting.item;

import com.duowan.mobile.main.feature.Feature;
import com.duowan.mobile.main.feature.Features;
import com.yy.mobile.ui.setting.model.BooleanSettingModel;

public class FeatureBooleanSetting extends BooleanSettingModel<Feature> {
    public Class<? extends Feature> featureClass;
    public Feature feature;

    public FeatureBooleanSetting(Class<? extends Feature> featureClass) {
        this.featureClass = featureClass;
    }

    @Override public void initItem(BooleanSettingItem item) {
        // Sets the inherited featureWrapper, which stays unset until initItem runs.
        featureWrapper = Features.getWrapper(featureClass);
        feature = featureWrapper.instance();
        item.getCheckedData().setValue(featureWrapper.storageValue());
        item.getTitle().setValue(featureWrapper.alias());
        item.setItemId(featureWrapper.storageKey());
    }
}
