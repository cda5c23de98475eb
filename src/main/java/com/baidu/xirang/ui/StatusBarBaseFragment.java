/*
 * Fragment counterpart of the activity's status bar setup. On the first onStart it looks up the
 * title bar in this fragment's root, pads the title bar's parent by the status bar height, and
 * colors the hosting activity's status bar with that parent's solid background. It falls back to a
 * transparent color.
 */
package com.baidu.xirang.ui;

import com.baidu.xirang.R;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.xirang.ui.util.StatusBarUtils;

public abstract class StatusBarBaseFragment extends BaseFragment {

    /**
     * Once set, later starts of the same instance skip styling; a new fragment instance styles
     * again and overrides whatever color the window had.
     */
    private boolean mIsStatusBarColorSet = false;

    @Override
    public void onStart() {
        super.onStart();
        if (!mIsStatusBarColorSet) {
            onSetStatusBarStyle();
            mIsStatusBarColorSet = true;
        }
    }

    protected void onSetStatusBarStyle() {
        // status bar
        final View titleBarParent;
        // Uses BaseFragment's root-scoped lookup, so before inflation no title bar is found and
        // only the default color is applied.
        View titleBar = findViewById(getTitleBarResId());
        if (titleBar == null) {
            titleBarParent = null;
        } else {
            titleBarParent = (View) titleBar.getParent();
        }
        setStatusBarColor(titleBarParent, adjustTitleBarHeight(titleBarParent));
    }

    /**
     * Returns true only when a positive platform status bar height was applied; setPadding also
     * zeroes the parent's left, right and bottom padding.
     */
    private boolean adjustTitleBarHeight(View titleBarParent) {
        if (titleBarParent == null) {
            return false;
        }

        Resources resources = getResources();
        int statusBarHeight = 0;
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelOffset(resourceId);
        }

        if (statusBarHeight <= 0) {
            return false;
        }

        titleBarParent.setPadding(0, statusBarHeight, 0, 0);
        return true;
    }

    private void setStatusBarColor(View titleBarParent, boolean needSetSystemUi) {
        // Transparent is used when there is no title bar parent or its background is not a plain
        // ColorDrawable.
        final int colorDefault = getResources().getColor(R.color.colorTransparent);
        int statusBarColor = colorDefault;
        if (titleBarParent != null) {
            Drawable background = titleBarParent.getBackground();
            if (background instanceof ColorDrawable) {
                statusBarColor = ((ColorDrawable) background).getColor();
            }
        }
        // mActivity is set in BaseFragment.onCreate; the window belongs to the hosting activity,
        // so the most recent fragment to style it decides the color.
        final Window window = mActivity.getWindow();
        if (needSetSystemUi) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        StatusBarUtils.setStatusBarColor(window, statusBarColor);
    }

    protected int getTitleBarResId() {
        return R.id.ah_title_bar;
    }
}
