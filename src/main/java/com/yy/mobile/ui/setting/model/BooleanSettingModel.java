/*
 * Base for settings rows driven by an on/off switch. The view gets the shared switchInterceptor.
 * createItem lets the subclass fill the item through initItem first, then adds a binding that
 * stores each checked value in featureWrapper, when one is set, and then calls onValueChanged.
 */
package com.yy.mobile.ui.setting.model;

import android.content.Context;

import com.duowan.mobile.main.feature.Feature;
import com.duowan.mobile.main.feature.wrapper.FeatureWrapper;
import com.yy.mobile.ui.setting.item.BooleanSettingItem;
import com.yy.mobile.ui.setting.item.Data;
import com.yy.mobile.ui.setting.model.msgnotice.SwitchEventInterceptor;
import com.yy.mobile.ui.setting.widget.BooleanSettingItemView;

public abstract class BooleanSettingModel<T extends Feature> extends SettingModel<BooleanSettingItem, BooleanSettingItemView> {

    /**
     * May be null; the binding in createItem then skips storing but still calls onValueChanged.
     */
    public FeatureWrapper<T, Boolean> featureWrapper;
    public SwitchEventInterceptor switchInterceptor;

    @Override
    public BooleanSettingItemView createView(Context context) {
        BooleanSettingItemView view = new BooleanSettingItemView(context);
        view.setSwitchEventInterceptor(switchInterceptor);
        return view;
    }

    @Override
    public BooleanSettingItem createItem() {
        BooleanSettingItem item = new BooleanSettingItem();
        initItem(item);
        item.getCheckedData().bind(new Data.BindData<Boolean>() {
            @Override
            public void get(Boolean open) {
                if (featureWrapper != null) {
                    // A null value is passed to store unchanged; this binding does not filter it.
                    featureWrapper.store(open);
                }
                onValueChanged();
            }
        });
        return item;
    }

    public abstract void initItem(BooleanSettingItem item);

    /**
     * Empty by default, so subclasses override it to react after each checked change.
     */
    public void onValueChanged() {

    }
}
