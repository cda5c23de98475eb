/*
 * Pull-to-refresh header that inflates the yy_header layout into itself and runs a frame animation
 * in its image view. Every constructor calls initView, which looks up the image view and container
 * once. The state callback stops the animation on None and on the two canceled states, clears the
 * image on None, and reloads and starts it on PullDownToRefresh. The a overloads taking a
 * RefreshLayout with two ints, or with a boolean, start or stop it directly.
 * setRefreshLayoutBgColor paints the container.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayoutBgColor;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.yy.union.builtin.R;

public class YYHeader extends RelativeLayout implements RefreshHeader, RefreshLayoutBgColor {

    /**
     * This is null if the inflated layout has no yy_header_container, a case
     * setRefreshLayoutBgColor checks for.
     */
    public View container;
    public ImageView animationImage;

    public YYHeader(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public YYHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public YYHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        // Passing this as the root attaches the layout to the header and returns the header
        // itself, so the lookups below search its children.
        View view = mLayoutInflater.inflate(R.layout.yy_header, this);
        animationImage = (ImageView) view.findViewById(R.id.yy_header_view);
        // The image is loaded up front, so a start request that comes before any state change has
        // a drawable to run.
        animationImage.setImageResource(getPullingImageResource());
        container = view.findViewById(R.id.yy_header_container);
    }


    private int getLoadingImageResource() {
        return R.drawable.pulling_animation_list_newstyle;
    }

    private int getPullingImageResource() {
        return R.drawable.pulling_animation_list_newstyle;
    }

    @Override
    public void b(float percent, int offset, int height, int max) {

    }

    @Override
    public void a(float percent, int offset, int height, int max) {

    }

    @Override
    public void a(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void a(float percent, int offset, int height) {

    }

    @Override
    public boolean a() {
        return false;
    }

    /**
     * 开始播放动画
     *
     * @param layout  RefreshLayout
     */
    @Override
    public void a(RefreshLayout layout, int height, int maxDragHeight) {
        // The cast assumes the drawable is an AnimationDrawable or null. The null left after the
        // None state passes the cast and is skipped, so nothing plays until PullDownToRefresh
        // reloads the image.
        AnimationDrawable drawable = (AnimationDrawable) animationImage.getDrawable();
        if (drawable != null) {
            drawable.start();
        }
    }

    /**
     * 停止播放动画
     *
     * @param layout  RefreshLayout
     * @return 固定返回 500
     */
    @Override
    public int a(RefreshLayout layout, boolean success) {

        // The stop happens whatever success is, and the returned value does not depend on it
        // either.
        AnimationDrawable drawable = (AnimationDrawable) animationImage.getDrawable();
        if (drawable != null) {
            drawable.stop();
        }
        return 500;
    }

    /**
     * 根据新的状态启停动画
     *
     * @param layout   RefreshLayout
     * @param oldState 旧的状态
     * @param newState 新的状态
     */
    @Override public void a(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownCanceled:
            case PullUpCanceled:
                // The instanceof test leaves a null or non-animated drawable alone.
                if (animationImage.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) animationImage.getDrawable()).stop();
                }
                if (newState == RefreshState.None) {
                    // Only None drops the drawable. The canceled states keep it, stopped, so a
                    // later direct start can run it again.
                    animationImage.setImageDrawable(null);
                }
                break;
            case PullDownToRefresh:
                // The image is reloaded because an earlier None may have cleared it, then started
                // if it is a frame animation.
                animationImage.setImageResource(getPullingImageResource());
                if (animationImage.getDrawable() instanceof AnimationDrawable) {
                    AnimationDrawable drawable = (AnimationDrawable) animationImage.getDrawable();
                    drawable.start();
                }
                break;
            // Other states leave the animation as it is. Once started, it keeps running until a
            // stop path here or the boolean a overload runs.
            default:
                break;
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override public void setPrimaryColors(int... colors) {

    }

    @Override
    public void setRefreshLayoutBgColor(int color) {
        // Skipped when the layout has no container view.
        if (container != null){
            container.setBackgroundColor(color);
        }
    }
}
