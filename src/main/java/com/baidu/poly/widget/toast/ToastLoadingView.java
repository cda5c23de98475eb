/*
 * A full-size loading overlay that inflates a layout with a spinning icon and a text line, and
 * shows or hides itself through setLoading. Showing makes the view visible and starts the rotate
 * animation. Hiding clears the animation and sets the view GONE. Both paths first force the layout
 * params to fill the parent.
 */
package com.baidu.poly.widget.toast;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.poly.R;

public class ToastLoadingView extends FrameLayout {

    private ImageView loadingView;
    private TextView textView;
    private boolean mIsLoading;
    private Animation rotateAnimation;

    public ToastLoadingView(Context context) {
        this(context, null);
    }

    public ToastLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToastLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the children are inflated into this view and findViewById can
        // locate them right after.
        LayoutInflater.from(context).inflate(R.layout.view_toast_loading, this, true);
        loadingView = (ImageView) this.findViewById(R.id.toast_loading_view);
        textView = (TextView) this.findViewById(R.id.toast_text_view);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_rotate);
        // A clickable view consumes touches, so taps do not pass through the overlay to views
        // beneath it while it is shown.
        this.setClickable(true);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setLoading(boolean loading) {
        modifyLayoutParams();
        // The flag is recorded even when the view has no parent; getIsLoading only reports the
        // last requested state.
        mIsLoading = loading;
        if (loading) {
            this.setVisibility(VISIBLE);
            loadingView.startAnimation(rotateAnimation);
        } else {
            loadingView.clearAnimation();
            // 不显示并不占位
            this.setVisibility(GONE);
        }
    }

    public boolean getIsLoading() {
        return mIsLoading;
    }

    /**
     * Existing params are changed in place if present; otherwise new MATCH_PARENT params are set.
     * Either way the view fills whatever parent holds it.
     */
    private void modifyLayoutParams() {
        ViewGroup.LayoutParams lp = this.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.setLayoutParams(lp);
        } else {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }
}
