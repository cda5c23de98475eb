/*
 * Lazily inflates the shouting banner from a ViewStub added to the parent and shows it with a 250
 * ms slide-in. The first getView call inflates the stub and binds the child views, so the setters
 * must run after it. show attaches either the fixed layout or a custom view, animates translationX
 * from -SHOW_DURATION_OFFSET to 0, and schedules hideRunnable after DISPLAY_DURATION (5000 ms).
 * Hiding makes the container invisible and removes any custom view.
 */
package com.yy.mobile.ui.noble;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.utils.EntIdentityIconSet;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.union.builtin.R;

/**
 * @Discription 贵族广播的ui.
 */
public class NobleShoutingView {
    public View fixedView;
    public RecycleImageView itemBackground;
    public RecycleImageView typeIcon;
    public TextView userNickText;
    public TextView nameText;

    public View customView;
    public ViewGroup.LayoutParams customParams;
    public ViewGroup.LayoutParams defaultParams;

    public final int SHOW_DURATION_OFFSET = (int)ResolutionUtils.convertDpToPixel(130, BasicConfig.getInstance().getAppContext());
    public final int DISPLAY_DURATION = 5000;

    public ViewStub viewStub;
    public boolean inflated = false;
    public FrameLayout container;
    public boolean isShowing = false;
    /**
     * Bound to the looper of the constructing thread, so hides run on that thread.
     */
    public SafeDispatchHandler handler = new SafeDispatchHandler(Looper.myLooper());
    /**
     * Removes the custom view and clears its params, so the next show falls back to the fixed
     * layout unless new custom content is set.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            isShowing = false;
            container.setVisibility(View.INVISIBLE);
            if(customView != null) {
                container.removeView(customView);
                customView = null;
                customParams = null;
            }
        }
    };

    /**
     * Only a ViewStub is added to the parent here. The parent must be a ViewGroup, and the layout
     * is inflated later by getView.
     */
    public NobleShoutingView(Context context, View parent) {
        viewStub = new ViewStub(context);
        viewStub.setLayoutResource(R.layout.item_noble_shouting);
        ((ViewGroup) parent).addView(viewStub);
    }


    private void attachContent() {
        if(customView != null){
            this.fixedView.setVisibility(View.GONE);
            // A view that already has a parent cannot be added again, so it is added only when
            // detached.
            if (customView.getParent() == null) {
                this.container.addView(customView);
            }
        }else {
            this.fixedView.setVisibility(View.VISIBLE);
        }
        // Custom params take priority; otherwise the params last given to setLayoutParams2 are
        // restored.
        this.container.setLayoutParams(null != this.customParams ? this.customParams : this.defaultParams);
    }

    public boolean isShowing(){
        return isShowing;
    }

    /**
     * Clears every pending callback on this handler, including a scheduled hide.
     */
    public void cancelHide(){
        handler.removeCallbacksAndMessages(null);
    }

    public void show() {
        // Returns without doing anything if the stub was never inflated.
        if(container == null) return;
        attachContent();
        PropertyValuesHolder pvh = PropertyValuesHolder.ofFloat("translationX", -SHOW_DURATION_OFFSET, 0f);
        ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(container, pvh);
        oa.setDuration(250);
        oa.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility changes only when the animation starts, so the banner does not appear
                // at its final position before sliding in.
                container.setVisibility(View.VISIBLE);
            }


        });
        oa.start();
        isShowing = true;
        // Removing the earlier hide first means each show restarts the full 5000 ms timer, so a
        // previous timer cannot cut it short.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, DISPLAY_DURATION);
    }

    public void bindViews() {
        fixedView = container.findViewById(R.id.rl_fixed);
        itemBackground = (RecycleImageView) container.findViewById(R.id.item_bg_riv);
        typeIcon = (RecycleImageView) container.findViewById(R.id.noble_type_riv);
        userNickText = (TextView) container.findViewById(R.id.noble_user_nick);
        nameText = (TextView) container.findViewById(R.id.nameTxt);
        // After inflation the banner stays invisible until show runs.
        container.setVisibility(View.INVISIBLE);
    }


    public View getView() {
        // A ViewStub can be inflated only once, so this flag guards the call.
        if (!this.inflated) {
            this.inflated = true;
            this.container = (FrameLayout) viewStub.inflate();
            bindViews();
        }
        return container;
    }

    public void setUserNick(String value) {
        userNickText.setText(value);
    }


    public void setLayoutParams2(ViewGroup.LayoutParams layoutParams) {
        // The params are kept as defaultParams so attachContent can restore them when there are no
        // custom params.
        this.defaultParams = layoutParams;
        getView().setLayoutParams(layoutParams);
    }

    public void setNobleType(int nobleType) {
        int resId = EntIdentityIconSet.getIconResource(nobleType);
        // A non-positive resource id leaves the current icon unchanged.
        if (resId > 0) {
            ImageLoader.showDrawable(resId, typeIcon, ImageConfig.defaultImageConfig());
        }
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void setCustomContent(View customView, ViewGroup.LayoutParams customParams) {
        // When a different custom view replaces the current one, the old one is removed so it does
        // not stay beside the new one. The new view is added later in attachContent.
        if (this.customView != null && this.customView != customView && container != null) {
            container.removeView(this.customView);
        }
        this.customView = customView;
        this.customParams = customParams;
    }
}
