/*
 * Shows one subscription notice at a time as a fading banner. Although the class extends View,
 * what appears on screen is the inflated contentView, which getRootView returns for the owner to
 * add to a layout. showNotice sets the name, then startShowAnimation fades contentView in over 800
 * ms. When that ends, hideRunnable is posted on the handler after displayDuration (2500 ms) and
 * fades the banner out over 800 ms. Both steps do nothing unless LoginUtil.isLogined() is true at
 * that moment. resetView, stopNotice and release cancel the pending hide and return the layout to
 * hidden, full alpha and zero translation.
 */
package com.yy.mobile.ui.basicfunction.livenotice;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.basicfunction.livenotice.model.SubscriptionInfo;
import com.yy.mobile.ui.basicfunction.livenotice.uicore.ILiveNoticeingListener;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.union.builtin.R;
import com.garvato.core.livepush.ILivePushCore;

public class LiveNoticeStreamView extends View {

    public Context context;
    public TextView nameView;
    public View contentView = null;
    public ObjectAnimator showAnimator;
    public ObjectAnimator hideAnimator;
    public ILiveNoticeingListener listener;
    public SubscriptionInfo subscriptionInfo;
    public Runnable hideRunnable = null;
    public Handler handler = null;
    public AnimatorSet showAnimatorSet = null;
    public AnimatorSet hideAnimatorSet = null;
    public ILivePushCore livePushCore;
    public int topMargin = 0;
    public int landscapeLeftMargin = 0;
    public int leftMargin = 0;
    public int height = 0;
    public boolean landscape = false;
    /**
     * Milliseconds between the end of the fade-in and the start of the fade-out.
     */
    public long displayDuration = 2500l;

    public LiveNoticeStreamView(Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.item_genaral_live_notice, null);
        nameView = (TextView) contentView.findViewById(R.id.tv_nick_name);
        // Pixel values converted once from dp. Portrait banners sit at leftMargin and topMargin,
        // landscape ones at landscapeLeftMargin with no top margin, and both use this fixed
        // height.
        topMargin = DimenConverter.dpToPx(this.context, 139);
        landscapeLeftMargin = DimenConverter.dpToPx(this.context, 2);
        leftMargin = DimenConverter.dpToPx(this.context, 7);
        height = DimenConverter.dpToPx(this.context, 45);
        // Created with the main looper, so hideRunnable is queued for the main thread.
        handler = new SafeDispatchHandler(Looper.getMainLooper());
        // Reapplies the same layout params as startShowAnimation before fading out. The fade ends
        // at alpha 0 without changing visibility; resetView later sets GONE and alpha 1.
        hideRunnable = new Runnable() {
            @Override
            public void run() {
                if(LoginUtil.isLogined()){
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.height = height;
                    if (landscape){
                        layoutParams.setMargins(landscapeLeftMargin , 0 , 0 , 0);
                    }else{
                        layoutParams.setMargins(leftMargin , topMargin , 0 , 0);
                    }
                    contentView.setLayoutParams(layoutParams);

                    hideAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 1f, 0f);
                    if (hideAnimator == null || contentView == null || hideAnimatorSet == null){
                        return;
                    }
                    hideAnimator.setDuration(800);
                    hideAnimatorSet.playTogether(hideAnimator);
                    hideAnimatorSet.start();

                    // Clears any further pending copy of this runnable, so only one fade-out runs
                    // per display.
                    handler.removeCallbacks(this);
                }
            }
        };
        initAnimators();
    }

    @Override
    public View getRootView() {
        return contentView;
    }

    public void setLiveNoticeingListener(ILiveNoticeingListener listener) {
        this.listener = listener;
    }

    public void setSubcripInfo(SubscriptionInfo subcripInfo) {
        this.subscriptionInfo = subcripInfo;
    }

    /**
     * Removing hideRunnable first keeps a pending fade-out from starting on a layout that has just
     * been hidden.
     */
    public void resetView() {
        if (handler != null){
            handler.removeCallbacks(hideRunnable);
        }
        contentView.setVisibility(View.GONE);
        contentView.setAlpha(1f);
        contentView.setTranslationX(0);
        contentView.setTranslationY(0);
    }

    /**
     * Creates the animator sets only when they are absent, so repeated calls from the constructor
     * and from the controller reuse the existing sets.
     */
    public void initAnimators() {
        if (showAnimatorSet == null) {
            showAnimatorSet = new AnimatorSet();
        }
        if (hideAnimatorSet == null) {
            hideAnimatorSet = new AnimatorSet();
        }
        contentView.setVisibility(View.GONE);
    }

    public void startShowAnimation() {
        if(LoginUtil.isLogined()){
            // A banner still visible from a previous notice is hidden first; the start listener
            // makes it visible again when the fade-in begins.
            if (contentView.getVisibility() == View.VISIBLE) {
                contentView.setVisibility(View.GONE);
            }
            if (showAnimatorSet == null) {
                showAnimatorSet = new AnimatorSet();
            }
            if (hideAnimatorSet == null) {
                hideAnimatorSet = new AnimatorSet();
            }

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = height;
            if (landscape){
                layoutParams.setMargins(landscapeLeftMargin , 0 , 0 , 0);
            }else{
                layoutParams.setMargins(leftMargin , topMargin , 0 , 0);
            }
            contentView.setLayoutParams(layoutParams);

            // A new animator and listener are made for each show, fading alpha from 0 to 1 over
            // 800 ms.
            showAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 0f, 1.0f);
            showAnimator.setDuration(800);

            Animator.AnimatorListener listenerAdapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (contentView != null) {
                        contentView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (contentView == null || handler == null){
                        return;
                    }
                    // The fade-out starts displayDuration later, so with the defaults a notice
                    // stays fully visible for about 2500 ms between the 800 ms fade-in and the 800
                    // ms fade-out.
                    handler.postDelayed(hideRunnable, displayDuration);
                }
            };
            showAnimator.addListener(listenerAdapter);
            showAnimatorSet.playTogether(showAnimator);
            showAnimatorSet.start();
        }
    }

    public void stopNotice() {
        resetView();
    }

    /**
     * Stops the current notice because its layout params were set for the old orientation; the
     * next show uses the new margins.
     */
    public void setLandscape(boolean landscape){
        this.landscape = landscape;
        stopNotice();
    }

    /**
     * The animator sets are cancelled before the single animators, and hideRunnable is removed
     * last. Cancelling can end the show animator, and its still-attached listener would then post
     * hideRunnable again.
     */
    public void release() {
        stopNotice();
        resetView();
        if (showAnimatorSet != null) {
            showAnimatorSet.removeAllListeners();
            showAnimatorSet.cancel();
        }
        if (hideAnimatorSet != null) {
            hideAnimatorSet.removeAllListeners();
            hideAnimatorSet.cancel();
        }
        if (showAnimator != null) {
            showAnimator.removeAllListeners();
            showAnimator.cancel();
        }
        if (hideAnimator != null) {
            hideAnimator.removeAllListeners();
            hideAnimator.cancel();
        }
        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
        }
    }

    public void showNotice(SubscriptionInfo info) {
        if (null != info) {
            setSubcripInfo(info);
            updateName(info);
            startShowAnimation();
        }
    }

    /**
     * Uses stageName and falls back to liveName when the check on stageName holds. Names over 7
     * characters are cut, so "ABCDEFGHIJ" shows as "ABCDEFG...". If neither name passes the check,
     * the previous text stays.
     */
    public void updateName(SubscriptionInfo info) {
        if (null != nameView && null != info) {
            String name = info.stageName;
            if (FP.isNullOrEmpty(name)) {
                name = info.liveName;
            }
            if (!FP.isNullOrEmpty(name)) {
                if (name.length() > 7) {
                    name = name.substring(0, 7) + "...";
                }
                nameView.setText(name);
            }
        }
    }
}
