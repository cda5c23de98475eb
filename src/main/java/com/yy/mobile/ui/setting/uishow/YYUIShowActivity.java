/*
 * Demo screen that lists YYUI component samples and swaps a matching sample fragment into one
 * container when a row is tapped. Each show method hides the menu layout and retitles the bar. It
 * then looks up whatever fragment holds the shared tag: it reuses that fragment with show if it is
 * already of the wanted type and added, and otherwise replaces the container's content with a new
 * instance under the same tag. The title bar's back button reverses this by hiding the tagged
 * fragment and restoring the menu, and finishes the activity only when no tagged fragment is
 * visible.
 */
package com.yy.mobile.ui.setting.uishow;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.union.builtin.R;

public class YYUIShowActivity extends BaseActivity {
    /**
     * Single tag shared by all five sample fragments, so only one of them can be found under it at
     * a time, and isFragmentShown and hideCurrentFragment work for any of them.
     */
    public static final String LAYOUT_UI_FRAGMENT_TAG = "LAYOUT_UI_FRAGMENT";
    /**
     * Assigned in initViews; the show methods use it directly, so they must not be called before
     * onCreate has run initViews.
     */
    public SimpleTitleBar titleBar;

    /**
     * 初始化控件
     */
    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitlte("YYUI");
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first unwinds a visible sample. Hiding keeps the fragment added, so tapping
                // the same row again takes the show branch instead of creating a new instance.
                if (isFragmentShown()) {
                    hideCurrentFragment();
                    // Restores the menu rows and the default title that every show method hides
                    // and replaces.
                    findViewById(R.id.yy_ui_layout).setVisibility(View.VISIBLE);
                    getTitleBar().setTitlte("YYUI");
                } else {
                    finish();
                }
            }
        });

        // Each row opens one sample; the fragment returned by the show method is ignored here.
        findViewById(R.id.yyui_button_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showButtonFragment();
            }
        });

        findViewById(R.id.yyui_action_sheet_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionSheetFragment();
            }
        });

        findViewById(R.id.yyui_tips_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipsFragment();
            }
        });

        findViewById(R.id.yyui_dialog_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogFragment();
            }
        });

        findViewById(R.id.yyui_toast_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToastFragment();
            }
        });
    }

    private SimpleTitleBar getTitleBar() {
        return titleBar;
    }

    public void hideCurrentFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(LAYOUT_UI_FRAGMENT_TAG);
        // The isHidden check skips an empty transaction when the sample is already hidden or none
        // was ever added. commitAllowingStateLoss lets the hide run even after state has been
        // saved, at the cost of the change not being restored.
        if (fragment != null && !fragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * True only when a tagged fragment exists and is not hidden; a fragment hidden by back counts
     * as not shown even though it stays added.
     */
    public boolean isFragmentShown() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(LAYOUT_UI_FRAGMENT_TAG);
        if (fragment != null && !fragment.isHidden()) {
            return true;
        }
        return false;
    }

    /**
     * Example: after Button was shown and then hidden by back, tapping Toast finds a
     * YYUIButtonFragment under the tag, so a new toast fragment is created and replace removes the
     * button fragment. Tapping Button instead would find it added and only show it.
     */
    public YYUIToastFragment showToastFragment() {
        findViewById(R.id.yy_ui_layout).setVisibility(View.GONE);
        titleBar.setTitlte("Toast");
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();

        Fragment theFragment = getSupportFragmentManager().findFragmentByTag(LAYOUT_UI_FRAGMENT_TAG);

        // A fragment of another type under the tag is dropped here; the cast on return relies on
        // this branch guaranteeing the wanted type.
        if (theFragment == null || !(theFragment instanceof YYUIToastFragment)) {
            theFragment = YYUIToastFragment.newInstance();
        }

        if (theFragment.isAdded()) {
            t.show(theFragment).commitAllowingStateLoss();
        } else {
            // replace removes whatever is in the container, including the previous tagged
            // fragment, and registers the new one under the same tag. The transaction runs
            // asynchronously, so the returned fragment may not have its view yet.
            t.replace(R.id.layout_yyui_fragment, theFragment, LAYOUT_UI_FRAGMENT_TAG).commitAllowingStateLoss();
        }
        return (YYUIToastFragment) theFragment;

    }

    /**
     * Same lookup, reuse-or-replace flow as showToastFragment, for the action sheet sample.
     */
    public YYUIActionSheetFragment showActionSheetFragment() {
        findViewById(R.id.yy_ui_layout).setVisibility(View.GONE);
        titleBar.setTitlte("ActionSheet");
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();

        Fragment theFragment = getSupportFragmentManager().findFragmentByTag(LAYOUT_UI_FRAGMENT_TAG);

        if (theFragment == null || !(theFragment instanceof YYUIActionSheetFragment)) {
            theFragment = YYUIActionSheetFragment.newInstance();
        }

        if (theFragment.isAdded()) {
            t.show(theFragment).commitAllowingStateLoss();
        } else {
            t.replace(R.id.layout_yyui_fragment, theFragment, LAYOUT_UI_FRAGMENT_TAG).commitAllowingStateLoss();
        }
        return (YYUIActionSheetFragment) theFragment;

    }


    /**
     * Same flow as showToastFragment, for the button sample.
     */
    public YYUIButtonFragment showButtonFragment() {
        findViewById(R.id.yy_ui_layout).setVisibility(View.GONE);
        titleBar.setTitlte("Button");
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();

        Fragment theFragment = getSupportFragmentManager().findFragmentByTag(LAYOUT_UI_FRAGMENT_TAG);

        if (theFragment == null || !(theFragment instanceof YYUIButtonFragment)) {
            theFragment = YYUIButtonFragment.newInstance();
        }

        if (theFragment.isAdded()) {
            t.show(theFragment).commitAllowingStateLoss();
        } else {
            t.replace(R.id.layout_yyui_fragment, theFragment, LAYOUT_UI_FRAGMENT_TAG).commitAllowingStateLoss();
        }
        return (YYUIButtonFragment) theFragment;

    }


    /**
     * Same flow as showToastFragment, for the dialog sample.
     */
    public YYUIDialogUserFragment showDialogFragment() {
        findViewById(R.id.yy_ui_layout).setVisibility(View.GONE);
        titleBar.setTitlte("Dialog");
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();

        Fragment theFragment = getSupportFragmentManager().findFragmentByTag(LAYOUT_UI_FRAGMENT_TAG);

        if (theFragment == null || !(theFragment instanceof YYUIDialogUserFragment)) {
            theFragment = YYUIDialogUserFragment.newInstance();
        }

        if (theFragment.isAdded()) {
            t.show(theFragment).commitAllowingStateLoss();
        } else {
            t.replace(R.id.layout_yyui_fragment, theFragment, LAYOUT_UI_FRAGMENT_TAG).commitAllowingStateLoss();
        }
        return (YYUIDialogUserFragment) theFragment;

    }


    /**
     * Same flow as showToastFragment, for the tips sample.
     */
    public YYUIShowTipsFragment showTipsFragment() {
        findViewById(R.id.yy_ui_layout).setVisibility(View.GONE);
        titleBar.setTitlte("Tips");
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();

        Fragment theFragment = getSupportFragmentManager().findFragmentByTag(LAYOUT_UI_FRAGMENT_TAG);

        if (theFragment == null || !(theFragment instanceof YYUIShowTipsFragment)) {
            theFragment = YYUIShowTipsFragment.newInstance();
        }

        if (theFragment.isAdded()) {
            t.show(theFragment).commitAllowingStateLoss();
        } else {
            t.replace(R.id.layout_yyui_fragment, theFragment, LAYOUT_UI_FRAGMENT_TAG).commitAllowingStateLoss();
        }
        return (YYUIShowTipsFragment) theFragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yyuishow_layout);
        // initViews looks up views in the inflated layout, so it must follow setContentView.
        initViews();
    }
}
