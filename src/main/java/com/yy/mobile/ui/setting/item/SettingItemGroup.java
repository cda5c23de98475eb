/*
 * Shows one group of setting rows inside a LinearLayout. setData takes a BaseSettingItemGroup and
 * shows its title and subtitle above and below the rows, or hides each one when it is empty. It
 * then builds a view for each enabled model into contentLayout, with dividers between rows. The
 * three child views are found in onFinishInflate, so the group must come from its layout, for
 * example via inflate, before setData is called. Each built model gets onCreate, and every model
 * in the group gets onDestroy when the view is detached from the window.
 */
package com.yy.mobile.ui.setting.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.mobile.ui.setting.model.SettingModel;
import com.yy.mobile.ui.setting.widget.BaseSettingItemGroup;
import com.yy.mobile.ui.setting.widget.SettingItemClickListener;
import com.yy.mobile.ui.setting.widget.SettingItemView;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.util.ArrayList;
import java.util.List;

public class SettingItemGroup extends LinearLayout implements ISettingListItem<BaseSettingItemGroup> {

    public static final String TAG = "SettingItemGroup";

    public TextView topText;
    public LinearLayout contentLayout;
    public TextView bottomText;
    public BaseSettingItemGroup group;
    /**
     * Row views built by addItemView, in display order.
     */
    public List<ISettingListItem> children;
    public SettingItemClickListener clickListener;

    public SettingItemGroup(Context context) {
        super(context);
        initChildren();
    }

    /**
     * The layout's root must be a SettingItemGroup; it is inflated without a parent.
     */
    public static SettingItemGroup inflate(Context context) {
        return (SettingItemGroup) LayoutInflater.from(context).inflate(R.layout.activity_setting_item_group, null);
    }

    /**
     * Disabled models are included here, even though they never got onCreate.
     */
    private void destroyModels() {
        if (group != null) {
            for (SettingModel model : group.getModels()) {
                model.onDestroy();
            }
        }
    }

    @Override public void onDetachedFromWindow() {
        destroyModels();
        super.onDetachedFromWindow();
    }

    @Override public void onFinishInflate() {
        super.onFinishInflate();
        bottomText = (TextView) findViewById(R.id.setting_group_bottom_text);
        topText = (TextView) findViewById(R.id.setting_group_top_text);
        contentLayout = (LinearLayout) findViewById(R.id.setting_group_content);
        MLog.info(TAG, "onFinishInflate");
    }

    public SettingItemGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChildren();
    }

    /**
     * Every constructor calls this, so children is never null before rows are added.
     */
    private void initChildren() {
        children = new ArrayList<>();
    }

    private SettingItemView addItemView(SettingModel model, int index) {
        if(model.isEnabled()) {
            SettingItemView settingItemView = model.buildView(getContext());
            contentLayout.addView(settingItemView);
            // A model's onCreate runs only after its view is in contentLayout.
            model.onCreate();
            children.add(settingItemView);
            return settingItemView;
        }
        return null;
    }

    public SettingItemGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChildren();
    }

    @Override public BaseSettingItemGroup getData() {
        return group;
    }

    @Override public void setData(final BaseSettingItemGroup group) {
        MLog.info(TAG, "setData");
        this.group = group;
        // A null group is stored but draws nothing, and the captions stay as they were.
        if (group != null) {
            String topTextString = group.getTitle();
            if (StringUtils.isEmpty(topTextString)) {
                topText.setVisibility(GONE);
            } else {
                topText.setVisibility(VISIBLE);
                topText.setText(topTextString);
            }

            String bottomTextString = group.getSubtitle();
            if (StringUtils.isEmpty(bottomTextString)) {
                bottomText.setVisibility(GONE);
            } else {
                bottomText.setVisibility(VISIBLE);
                bottomText.setText(group.getSubtitle());
            }

            // 构建每个条目，并添加
            List<SettingModel> models = group.getModels();
            boolean hasRow = false;
            for(int i = 0; i < models.size(); i++) {
                // Dividers are placed only between rows that are built. For example, 3 enabled
                // models give 2 dividers.
                if(hasRow && models.get(i).isEnabled()) {
                    // 添加分割线
                    View dividerLine = LayoutInflater.from(getContext()).inflate(R.layout.setting_item_devide_line, null);
                    contentLayout.addView(dividerLine);
                }
                // addItemView rechecks isEnabled, so hasRow becomes true only when a row was
                // actually built.
                if(addItemView(models.get(i), i) != null) {
                    hasRow = true;
                }
            }
        }
    }
}
