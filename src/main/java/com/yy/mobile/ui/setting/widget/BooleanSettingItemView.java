/*
 * Shows a toggle row for a BooleanSettingItem. bindData pushes the item's checked, title and
 * subtitle values into the switch and text views, and switch changes are written back to the item.
 * Tapping the row toggles the switch unless the interceptor's shouldIntercept returns true. The
 * interceptor's shouldSkipNotice, checked on touch down, lets the row take a whole gesture before
 * its children see it. The interceptor is optional and read on each event, so it can be set or
 * cleared at any time.
 */
package com.yy.mobile.ui.setting.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.yy.mobile.ui.setting.item.BooleanSettingItem;
import com.yy.mobile.ui.setting.item.Data;
import com.yy.mobile.ui.setting.model.msgnotice.SwitchEventInterceptor;
import com.yy.union.builtin.R;

@SuppressLint("ViewConstructor")
public class BooleanSettingItemView extends SettingItemView<BooleanSettingItem> {
    public static final String TAG = "BooleanSettingItemView";

    public SwitchButton switchButton;
    public SwitchEventInterceptor switchEventInterceptor;

    public BooleanSettingItemView(Context context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflating with this as the root attaches the layout to the row and returns the row
        // itself, so the click listener below covers the whole row.
        View itemView = inflater.inflate(R.layout.activity_setting_toggle_item,this);
        switchButton = itemView.findViewById(R.id.mobpush_switch);
        titleView = itemView.findViewById(R.id.setting_item_title);
        subtitleView = itemView.findViewById(R.id.setting_item_subtitle);
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no interceptor set, every tap toggles.
                if(switchEventInterceptor!=null&&switchEventInterceptor.shouldIntercept()){
                    // 如果设置了阻断点击，则不进行切换
                    return;
                }
                // toggle fires the checked-change listener below, so a tap also updates the bound
                // item.
                switchButton.toggle();
            }
        });
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean checked, boolean itemChecked) {
                // Writes to the data field assigned in setData, updating both the item's flag and
                // its observable value.
                data.setChecked(itemChecked);
                data.getCheckedData().setValue(checked);
            }
        });
        return itemView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 在这里检查是否需要拦截点击事件
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // 判断点击事件是否需要被拦截
            if (switchEventInterceptor != null && switchEventInterceptor.shouldSkipNotice()) {
                // 拦截点击事件
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    public SwitchEventInterceptor getSwitchEventInterceptor() {
        return switchEventInterceptor;
    }

    // 设置"checked"状态的方法
    public void setSwitch(boolean isChecked) {
        // setChecked also triggers the checked-change listener, so a change made from code reaches
        // the bound item too.
        switchButton.setChecked(isChecked);
    }

    // 设置switchEventInterceptor的方法
    public void setSwitchEventInterceptor(SwitchEventInterceptor interceptor) {
        this.switchEventInterceptor = interceptor;
    }

    @Override
    public void bindData(BooleanSettingItem data) {
        data.getCheckedData().bind(new Data.BindData<Boolean>() {
            @Override
            public void get(Boolean b) {
                // A null value is shown as unchecked.
                boolean show = b != null && b;
                switchButton.setChecked(show);
            }
        });
        data.getTitle().bind(new Data.BindData<CharSequence>() {
            @Override
            public void get(CharSequence charSequence) {
                titleView.setText(charSequence);
            }
        });
        data.getSubTitle().bind(new Data.BindData<CharSequence>() {
            @Override
            public void get(CharSequence charSequence) {
                // Only null hides the subtitle; an empty string keeps it visible but blank.
                if(charSequence == null){
                    subtitleView.setVisibility(GONE);
                }else{
                    subtitleView.setVisibility(VISIBLE);
                    subtitleView.setText(charSequence);
                }
            }
        });
    }
}
