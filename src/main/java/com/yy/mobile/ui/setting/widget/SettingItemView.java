/*
 * Base view for a setting row. Each constructor inflates the subclass layout through createView
 * right away, and setData stores the item before bindData copies its values into the views.
 * Subclasses assign titleView and subtitleView in createView.
 */
package com.yy.mobile.ui.setting.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.ui.setting.item.BaseSettingItem;
import com.yy.mobile.ui.setting.item.ISettingListItem;

public abstract class SettingItemView<DATA extends BaseSettingItem> extends LinearLayout implements ISettingListItem<DATA> {
    public TextView titleView;
    public TextView subtitleView;

    public DATA data;

    public SettingItemView(Context context) {
        super(context);
        // createView runs inside the constructor, before subclass field initializers. A subclass
        // field that has an initializer would be reset after createView assigns it, so view fields
        // set there have none.
        initView();
    }

    private void initView(){
        // The inflater comes from the view's own context.
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        createView(inflater);
    }

    @Override
    public DATA getData() {
        return data;
    }

    @Override
    public void setData(DATA data) {
        // The item is stored first so listeners installed during binding can reach it through the
        // data field.
        this.data = data;
        bindData(data);
    }

    public abstract View createView(LayoutInflater inflater);

    public abstract void bindData(DATA data);

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


}
