/*
 * A RelativeLayout title bar that inflates a base layout with left, right, center and bottom
 * slots, then fills each slot from a layout resource named in XML attributes or from a view set
 * later in code. Each set*View call takes out the slot's previous view before adding the new one,
 * so a slot holds at most one view set through these methods. A spacer the height of the status
 * bar is built in the constructor. On the first measure where considerStatusBar is true and
 * ImmersionBar.g() returns true, the spacer is added at the top, the title content is placed below
 * it, and the bar's own height grows to match.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.immersion.ImmersionBar;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

/**
 * 顶部导航栏
 *
 */
public class TitleBar extends RelativeLayout {
    public static final String TAG = "TitleBar";

    /**
     * View id given to the status bar spacer; adjustForStatusBar positions the title content BELOW
     * this id.
     */
    public static final int statusBarId = 0xfe00222d;

    public int leftLayout;
    public int rightLayout;
    public int centerLayout;
    public int bottomLayout;
    public int backgroundResId;
    public Context context;
    public View leftView;
    public View rightView;
    public View bottomView;
    public View centerView;
    public View centerClickView;
    public LayoutInflater layoutInflater;
    public View statusBarView;
    public RelativeLayout.LayoutParams statusBarLayoutParams;
    /**
     * Starts true, but initView overwrites it with the XML attribute, whose default is false, so a
     * bar inflated without that attribute reserves no status bar space.
     */
    public boolean considerStatusBar = true;   // consider status bar
    /**
     * Guards adjustForStatusBar so the spacer is added and the height grown at most once per
     * instance; nothing in this class undoes it later.
     */
    public boolean statusBarAdded; // status bar added

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflation or attribute errors are logged rather than thrown, so the bar is still built,
        // possibly with empty slots; initStatusBarView runs either way, so the spacer and its
        // params exist before the first onMeasure.
        try {
            initView(context, attrs, defStyle);
        } catch (Throwable e) {
            MLog.error(TAG, "zy TitleBar error == " + e);
        }
        initStatusBarView();
    }

    public int getBottomLayout() {
        return bottomLayout;
    }

    public int getCenterLayout() {
        return centerLayout;
    }

    public View getCenterView() {
        return centerView;
    }

    public int getLeftLayout() {
        return leftLayout;
    }

    public View getLeftView() {
        return leftView;
    }

    public int getRightLayout() {
        return rightLayout;
    }

    public View getRightView() {
        return rightView;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        adjustForStatusBar();
    }

    public void setBottomLayout(int bottomLayoutRresId) {
        bottomLayout = bottomLayoutRresId;
        // Non-positive ids, including the -1 default from initView, are recorded but inflate
        // nothing and leave the current view in place.
        if (bottomLayoutRresId > 0) {
            setBottomView(layoutInflater.inflate(bottomLayoutRresId, null, false));
        }
    }

    public void setBottomView(View bottomView) {
        // A null view is ignored, so null cannot clear a slot; the old view is removed only when a
        // replacement arrives.
        if (bottomView == null) return;
        if (this.bottomView != null) {
            ((ViewGroup) findViewById(R.id.title_bottom_line)).removeView(this.bottomView);
        }
        this.bottomView = bottomView;
        // Added with wrap-content width and a fixed height of 1 pixel, whatever the inflated
        // layout declares.
        LayoutParams rlpCenter = new LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        ViewGroup bottomLayout = (ViewGroup) findViewById(R.id.title_bottom_line);
        bottomLayout.addView(this.bottomView, rlpCenter);
    }

    public void setCenterLayout(int centerRresId) {
        centerLayout = centerRresId;
        if (centerRresId > 0) {
            setCenterView(layoutInflater.inflate(centerRresId, null));
        }
    }

    /**
     * Attaches to the title_center_onclick view from the base layout, not to centerView, and does
     * nothing if that view was not found; the listener must be non-null, since the wrapper calls
     * it directly.
     */
    public void setCenterOnClickListener(final View.OnClickListener listener) {
        if (centerClickView != null) {
            centerClickView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v);
                }
            });
        }
    }

    public void setCenterView(View centerView) {
        if (centerView == null) return;
        if (this.centerView != null) {
            ((ViewGroup) findViewById(R.id.title_center)).removeView(this.centerView);
        }
        this.centerView = centerView;
        LayoutParams rlpCenter = new LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlpCenter.addRule(RelativeLayout.CENTER_VERTICAL);
        ViewGroup titleCenter = (ViewGroup) findViewById(R.id.title_center);
        titleCenter.addView(this.centerView, rlpCenter);
    }

    /**
     * whether this title bar view should consider status bar height
     * @param considerStatusBar the value
     */
    public void setConsiderStatusBar(boolean considerStatusBar) {
        this.considerStatusBar = considerStatusBar;
        requestLayout();
    }

    public void setLeftLayout(int leftRresId) {
        leftLayout = leftRresId;
        if (leftRresId > 0) {
            setLeftView(layoutInflater.inflate(leftRresId, null));
        }
    }

    public void setLeftView(View leftView) {
        if (leftView == null) return;
        if (this.leftView != null) {
            ((ViewGroup) findViewById(R.id.title_left)).removeView(this.leftView);
        }
        this.leftView = leftView;
        LayoutParams rlpLeft = new LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlpLeft.addRule(RelativeLayout.CENTER_VERTICAL);
        ViewGroup leftLayout = (ViewGroup) findViewById(R.id.title_left);
        leftLayout.addView(this.leftView, rlpLeft);
    }

    public void setRightLayout(int rightRresId) {
        rightLayout = rightRresId;
        if (rightRresId > 0) {
            setRightView(layoutInflater.inflate(rightRresId, null));
        }
    }

    public void setRightView(View rightView) {
        if (rightView == null) return;
        if (this.rightView != null) {
            ((ViewGroup) findViewById(R.id.title_right)).removeView(this.rightView);
        }
        this.rightView = rightView;
        LayoutParams rlpRight = new LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlpRight.addRule(RelativeLayout.CENTER_VERTICAL);
        ViewGroup rightLayout = (ViewGroup) findViewById(R.id.title_right);
        rightLayout.addView(this.rightView, rlpRight);
    }

    private void adjustForStatusBar() {
        // Example: a layout height of 48px and a status bar of 24px give a 48px title content
        // under a 24px spacer, in a bar 72px tall. getLayoutParams() must be non-null and
        // v_title_content must exist in the base layout.
        if (!statusBarAdded && considerStatusBar && ImmersionBar.g()) {
            statusBarAdded = true;
            removeView(statusBarView);
            View v_title_content = findViewById(R.id.v_title_content);
            addView(statusBarView, statusBarLayoutParams);
            ((RelativeLayout.LayoutParams) v_title_content.getLayoutParams()).height = getLayoutParams().height;
            ((RelativeLayout.LayoutParams) v_title_content.getLayoutParams()).addRule(RelativeLayout.BELOW, statusBarId);
            // Grown only after the content height was copied, so the content keeps the original
            // bar height and only the outer bar takes in the spacer.
            getLayoutParams().height += statusBarLayoutParams.height;
        }
    }

    private void initStatusBarView() {
        statusBarView = new View(getContext());
        statusBarView.setId(statusBarId);
        // Height is read from ScreenUtil.getStatusBarHeight() once, at construction.
        statusBarLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.getStatusBarHeight());
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Attached to this view so the slot containers can be found by id; the set*Layout calls
        // below need them and layoutInflater, so these lines must run first.
        final View view = layoutInflater.inflate(R.layout.layout_title_bar_base, this, true);
        centerClickView = view.findViewById(R.id.title_center_onclick);

        TypedArray attributes = context.obtainStyledAttributes(attrs,
            R.styleable.title_bar_style, defStyle, 0);
        // -1 marks an unset attribute; each check below treats ids <= 0 as absent.
        backgroundResId = attributes.getResourceId(R.styleable.title_bar_style_bg, -1);
        int leftLayoutLayoutResId = attributes.getResourceId(R.styleable.title_bar_style_left, -1);
        int rightLayoutLayoutResId = attributes.getResourceId(R.styleable.title_bar_style_right, -1);
        int centerLayoutLayoutResId = attributes.getResourceId(R.styleable.title_bar_style_center, -1);
        int bottomLayoutLayoutResId = attributes.getResourceId(R.styleable.title_bar_style_bottom, -1);
        considerStatusBar =  attributes.getBoolean(R.styleable.title_bar_style_consider_status_bar, false);

        setLeftLayout(leftLayoutLayoutResId);
        setRightLayout(rightLayoutLayoutResId);
        setCenterLayout(centerLayoutLayoutResId);
        setBottomLayout(bottomLayoutLayoutResId);

        if (backgroundResId > 0) {
            setBackgroundResource(backgroundResId);
        }
        attributes.recycle();
    }
}
