/*
 * Starts hidden as an 8 dp red oval and is placed by setTargetView, which puts a FrameLayout
 * holding the target and this badge into the target's slot. showBadge shows the fixed-size dot,
 * showBadgeText a padded wrap-content label. Both edit the FrameLayout.LayoutParams set in the
 * constructor, so the badge's params must stay FrameLayout ones or the cast in params() fails.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.union.builtin.R;

/**
 * A red dot or short text laid over a target view: setTargetView wraps the target in a FrameLayout
 * (in the target's place) that holds the target and this badge, found again by R.id.red_dot.
 */
public class BadgeView extends TextView {
    private static final int DOT_DP = 8;
    private int badgeGravity = Gravity.END | Gravity.TOP;

    public BadgeView(Context context) {
        super(context);
        setId(R.id.red_dot);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        setBackground(dot);
        // Params are set before the badge has a parent so params() can cast and edit them at once;
        // with the default gravity the dot sits in the top end corner.
        setLayoutParams(new FrameLayout.LayoutParams(dp(DOT_DP), dp(DOT_DP), badgeGravity));
        setVisibility(GONE);
    }

    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    private FrameLayout.LayoutParams params() {
        return (FrameLayout.LayoutParams) getLayoutParams();
    }

    public void setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        params().gravity = gravity;
        setLayoutParams(params());
    }

    public void setBadgeMargin(int left, int top, int right, int bottom) {
        params().setMargins(left, top, right, bottom);
        setLayoutParams(params());
    }

    /** Moves the badge from where its gravity and margins put it. */
    public void setBadgeOffset(int left, int top, int right, int bottom) {
        // Example: left 10 and right 4 give translationX 6 px; translation leaves layout
        // untouched, so the target does not move.
        setTranslationX(left - right);
        setTranslationY(top - bottom);
    }

    public void setTargetView(View target) {
        // Leaves any earlier container first, so a badge sits over at most one target; that old
        // FrameLayout stays in its parent.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A target with no parent ViewGroup cannot be wrapped, so the badge stays detached.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // Index and params are read before removal so the container takes the target's exact slot
        // and size.
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this);
        parent.addView(container, index, lp);
    }

    public void showBadge(boolean show) {
        if (show) {
            // Clearing the text and resetting the 8 dp size undo a label shown before by
            // showBadgeText.
            setText(null);
            params().width = dp(DOT_DP);
            params().height = dp(DOT_DP);
            setLayoutParams(params());
        }
        setVisibility(show ? VISIBLE : GONE);
    }

    /** Shows a red dot when isRedDot is true, else the text. */
    public void showBadgeText(String text, boolean isRedDot) {
        if (isRedDot) {
            showBadge(true);
            return;
        }
        setText(text);
        setPadding(dp(4), 0, dp(4), 0);
        params().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(params());
        setVisibility(VISIBLE);
    }

    public void setBackgroundWithBorder(int resId) {
        setBackgroundResource(resId);
    }
}
