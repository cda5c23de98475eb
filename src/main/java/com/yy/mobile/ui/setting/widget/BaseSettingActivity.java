/*
 * Hosts a settings screen. onCreate inflates the shared template, sets up the title bar, finds the
 * content container, and then calls initSettingContent so a subclass can fill it. Subclasses
 * supply the title by overriding getPageTitle.
 */
package com.yy.mobile.ui.setting.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.yy.mobile.ui.baseact.BaseDarkModeActivity;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.union.builtin.R;

/**
 * 设置基类,需要继承后使用布局activity_setting_template
 *
 */
public class BaseSettingActivity extends BaseDarkModeActivity {
    public static final String TAG = "BaseSettingActivity";

    public SimpleTitleBar titleBar;
    public LinearLayout settingContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls that follow, or they return null.
        setContentView(R.layout.activity_setting_template);
        // The title bar is set up before settingContent is assigned, so a getPageTitle override
        // must not read settingContent.
        initTitleBar();
        settingContent = findViewById(R.id.setting_content);
        // settingContent is already assigned here, so an override can add its item views to it.
        initSettingContent();
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitlte(getPageTitle());
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button only finishes this activity.
                finish();
            }
        });
    }

    /**
     * 重写后初始化分类
     */
    public void initSettingContent(){

    }

    /**
     * 重写后返回设置的标题
     */
    public String getPageTitle(){
        return "设置";
    }
}
