/*
 * Base activity that styles the status bar once, wires the title bar and click listeners into
 * overridable hooks, and plays an exit transition on finish. On the first onStart where status bar
 * adjusting is enabled, it finds the title bar, pushes the title bar's parent down by the system
 * status bar height, and paints the status bar with that parent's solid background color. Back
 * taps on the title bar act like the system back key. Clicks on views registered through
 * setBtnOnClick arrive at onClickBtn with the view id.
 */
package com.baidu.xirang.ui;

import com.baidu.xirang.R;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.baidu.xirang.framework.util.IntentHelper;
import com.baidu.xirang.ui.util.StatusBarUtils;

public abstract class AbstractFragmentActivity extends FragmentActivity
                                               implements AHTitleBar.TitleBackListener,
                                               AHTitleBar.TitleExtraListener,
                                               View.OnClickListener {
    private static final boolean ENABLE_LOG = false;

    /**
     * Read from the launching intent's "extra.has_anim" boolean in onCreate; false when the extra
     * is absent, which disables the exit transition in showAnimation.
     */
    protected boolean mHasAnimation = false;
    private boolean mIsStatusBarStyleSet = false;
    /**
     * Only consulted in onStart before the style has been applied, so setAdjustStatusBar must be
     * called before the first onStart to suppress styling.
     */
    private boolean mIsAdjustStatusBar = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHasAnimation = IntentHelper.getBooleanExtra(getIntent(),
                "extra.has_anim", false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The style is applied at most once per instance; if adjusting was off at an earlier
        // start, a later start with adjusting turned on still applies it.
        if (!mIsStatusBarStyleSet && mIsAdjustStatusBar) {
            onSetStatusBarStyle();
            mIsStatusBarStyleSet = true;
        }
    }

    /**
     * Unchecked cast to the caller's expected type; returns null when the id is not in the content
     * view, and clicks on the view reach onClickBtn through onClick.
     */
    public <T extends View> T setBtnOnClick(int viewId) {
        View view = findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(this);
        }
        return (T) view;
    }

    protected void onSetStatusBarStyle() {
        // status bar
        final View titleBarParent;
        View titleBar = findViewById(getTitleBarResId());
        if (titleBar == null) {
            titleBarParent = null;
        } else {
            titleBarParent = (View) titleBar.getParent();
        }
        // The padding is applied first because its result decides whether content is laid out
        // under the status bar; without padding, fullscreen layout would let the bar overlap the
        // title.
        setStatusBarColor(titleBarParent, adjustTitleBarHeight(titleBarParent));
    }

    /**
     * Returns true only when a positive platform "status_bar_height" dimension was found and
     * applied; for a 72 px bar the parent gets padding (0, 72, 0, 0), which also zeroes its left,
     * right and bottom padding.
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
        // colorThemeBg is used when there is no title bar parent or its background is not a plain
        // ColorDrawable, such as a gradient or image.
        final int colorDefault = getResources().getColor(R.color.colorThemeBg);
        int statusBarColor = colorDefault;
        if (titleBarParent != null) {
            Drawable background = titleBarParent.getBackground();
            if (background instanceof ColorDrawable) {
                statusBarColor = ((ColorDrawable) background).getColor();
            }
        }
        final Window window = getWindow();
        if (needSetSystemUi) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Clearing the translucent flag and enabling system bar background drawing lets the window
        // paint a solid status bar color instead of a translucent overlay.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        StatusBarUtils.setStatusBarColor(window, statusBarColor);
    }

    /**
     * Subclasses override this to point status bar styling at a different title bar view id.
     */
    protected int getTitleBarResId() {
        return R.id.ah_title_bar;
    }

    /**
     * Returns null when the id is absent; a view with that id that is not an AHTitleBar makes the
     * cast throw.
     */
    public AHTitleBar setTitleView(int titleViewResId) {
        AHTitleBar titleBar = (AHTitleBar) findViewById(titleViewResId);
        if (titleBar != null) {
            titleBar.setBackListener(this);
            titleBar.setExtraListener(this);
        }

        return titleBar;
    }

    public AHTitleBar setTitleView(int titleViewResId, int titleResId) {
        AHTitleBar titleBar = setTitleView(titleViewResId);
        if (titleBar != null) {
            titleBar.setTitle(titleResId);
        }

        return titleBar;
    }

    public AHTitleBar setTitleView(int titleViewResId, String titleText) {
        AHTitleBar titleBar = setTitleView(titleViewResId);
        if (titleBar != null) {
            titleBar.setTitle(titleText);
        }
        return titleBar;
    }


    public void setAdjustStatusBar(boolean adjustStatusBar) {
        mIsAdjustStatusBar = adjustStatusBar;
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so the exit animation pair replaces the default window
        // transition.
        showAnimation();
    }

    protected void showAnimation() {
        if (mHasAnimation) {
            overridePendingTransition(R.anim.ah_exit_in_anim, R.anim.ah_exit_out_anim);
        }
    }

    @Override
    public void onClickTitleBack() {
        onBackPressed();
    }

    @Override
    public void onClickTitleExtra() {

    }

    @Override
    public void onClick(View v) {
        // Subclasses override onClickBtn to react by id; the default does nothing.
        if (v != null) {
            onClickBtn(v.getId(), v);
        }
    }

    public void onClickBtn(int id, View v) {

    }

}
