/*
 * Base for login-area screens built on the MVP base activity with a plain presenter and view. In
 * dark mode it sets up the status bar itself, with white bars and dark icons. It returns true only
 * in that case.
 */
package com.yy.mobile.login.activity;

import com.yy.immersion.ImmersionBar;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.util.ScreenUtil;
import com.yy.union.builtin.R;

public abstract class BaseDarkModeActivity extends BaseActivity<MvpPresenter<MvpView>, MvpView> {


    @Override
    public boolean handleStatusBar() {
        if (ScreenUtil.isDarkMode()) {
            immersionBar = ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.color_white)
                    .navigationBarColor(R.color.color_white)
                    .init();
            return true;
        } else {
            return false;
        }
    }
}
