/*
 * Base activity that styles the status bar itself only in dark mode. handleStatusBar stores an
 * ImmersionBar configured with white color resources in the inherited field and returns true;
 * outside dark mode it returns false and sets nothing.
 */
package com.yy.mobile.ui.baseact;

import com.yy.immersion.ImmersionBar;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.util.ScreenUtil;
import com.yy.union.builtin.R;

/**
 * 暗黑模式适配基类
 */
public abstract class BaseDarkModeActivity extends BaseActivity<MvpPresenter<MvpView>, MvpView> {

    @Override
    public boolean handleStatusBar() {
        if (ScreenUtil.isDarkMode()) {
            immersionBar = ImmersionBar.j(this)
                    .a(true)
                    .l(R.color.color_white)
                    .h(R.color.color_white)
                    .d();
            return true;
        } else {
            return false;
        }
    }
}
