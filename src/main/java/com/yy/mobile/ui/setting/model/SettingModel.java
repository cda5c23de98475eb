/*
 * Defines one settings row as a view paired with a data item. buildView creates the view, then the
 * item, keeps the item in the item field and hands it to the view. onCreate and onDestroy forward
 * to the inherited event bind and unbind hooks.
 */
package com.yy.mobile.ui.setting.model;

import android.content.Context;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.mobile.ui.setting.item.BaseSettingItem;
import com.yy.mobile.ui.setting.widget.SettingItemView;

public abstract class SettingModel<DATA extends BaseSettingItem, VIEW extends SettingItemView> extends EmptyEventCompat {
    public DATA item;

    public abstract VIEW createView(Context context);

    public abstract DATA createItem();

    /**
     * Defaults to true; the login-gated rows override it to return the login state.
     */
    public boolean isEnabled() {
        return true;
    }

    public final VIEW buildView(Context context) {
        VIEW view = createView(context);
        item = createItem();
        view.setData(item);
        return view;
    }

    public void onCreate() {
       onEventBind();
    }

    public void onDestroy() {
       onEventUnBind();
    }

    public DATA getItem() {
        return item;
    }
}
