/*
 * Callers fill the texts and backgrounds through the setters and then call show(), which plays one
 * pass of about 6.6 seconds; hide() cuts a running pass short. Before each pass show() strips the
 * listeners from the old sets and ends them, then builds fresh sets and starts them together under
 * allAnim. Each set's start listener makes its view visible again and resets it, directly or
 * through a posted Runnable. Each end listener makes that view INVISIBLE. So the only state
 * carried from one pass to the next is the views' offset, alpha and visibility, which every pass
 * resets.
 */
package com.yy.mobile.ui.fullservicebroadcast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.bratevik.utils.FP;

/**
 * Full-width broadcast banner. show() runs one timed pass: the banner grows in, the text slides
 * in, the sid fades in and out, and then the banner slides off and everything goes INVISIBLE. The
 * three AnimatorSets are created anew and rebuilt on every show().
 */
public class BroadcastLinearLayout extends LinearLayout {
    public static final String TAG = "BroadcastLinearLayout";
    public LinearLayout bcLayout;
    public TextView sidText;
    public TextView infoText;

    /**
     * The build methods add animators and listeners to whichever instances these fields hold at
     * that moment, so show() must assign new sets before calling them.
     */
    public AnimatorSet hengFuAnim;
    public AnimatorSet txtAnim;
    public AnimatorSet sidAnim;
    /**
     * Parent set of the current pass; it is null until the first show(), which is why hide() and
     * show() check it for null.
     */
    public AnimatorSet allAnim;

    /**
     * URL of the most recently requested network background, or null after a resource background
     * was set; a bitmap that arrives later is applied only while it still matches.
     */
    private String mHengFuUrl;

    public BroadcastLinearLayout(Context context) {
        super(context);
        // The setters all dereference the child views found in initViews, so they work only after
        // construction.
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated with a null root, so its own layout params are ignored and
        // explicit ones are passed to addView.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.layout_boardcast_all, null);
        // measure(0, 0) passes UNSPECIFIED specs, so the children get their natural sizes; the
        // first buildHengfuAnim reads bcLayout's height from this pass.
        layout.measure(0, 0);
        ViewGroup.LayoutParams lps = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        addView(layout, lps);

        // findViewById searches this view's tree, so these lookups only succeed after the inflated
        // layout has been added.
        bcLayout = (LinearLayout) findViewById(R.id.ll_boardcast_bc);
        infoText = (TextView) findViewById(R.id.tv_boardcast_bc_info);
        sidText = (TextView) findViewById(R.id.tv_boardcast_bc_sid);

        // Empty placeholder sets, so the first show() has something to end; show() replaces them.
        hengFuAnim = new AnimatorSet();
        txtAnim = new AnimatorSet();
        sidAnim = new AnimatorSet();
    }

    private int getBoardcastBcWidth() {
        // Screen width minus 16 dp. For example, if 16 dp converts to 48 px on a screen 1080 px
        // wide, the result is 1032.
        return ResolutionUtils.getScreenWidth(getContext())
                - (int) ResolutionUtils.convertDpToPixel(16, BasicConfig.getInstance().getAppContext());
    }

    public boolean hasInfoText() {
        // True only when the view exists and its text is non-empty by FP.empty; a null
        // CharSequence counts as no text.
        return null != infoText && null != infoText.getText() && !FP.empty(infoText.getText().toString());
    }

    public void hide() {
        // Ending a running pass runs the child sets' end listeners, which leave this view
        // INVISIBLE. GONE is set afterwards so that it is the final state.
        if (null != allAnim && allAnim.isRunning()) {
            allAnim.end();
        }
        setVisibility(View.GONE);
    }

    public void show() {
        // Listeners are removed before end() so that the old pass's end callbacks, which hide the
        // views, do not fire and blank the pass that is about to start.
        if (null != hengFuAnim) {
            hengFuAnim.removeAllListeners();
            hengFuAnim.end();
        }
        if (null != txtAnim) {
            txtAnim.removeAllListeners();
            txtAnim.end();
        }
        if (null != sidAnim) {
            sidAnim.removeAllListeners();
            sidAnim.end();
        }

        if (null != allAnim && allAnim.isRunning()) {
            allAnim.removeAllListeners();
            allAnim.end();
        }

        // Needed because the previous pass's banner end listener left this view INVISIBLE.
        setVisibility(View.VISIBLE);
        hengFuAnim = new AnimatorSet();
        txtAnim = new AnimatorSet();
        sidAnim = new AnimatorSet();
        buildHengfuAnim();
        buildTxtAnim();
        buildSidAnim();

        // Set before start so the text slide begins 640 ms into the pass; txtAnim's start listener
        // also reads this delay to time its reset Runnable.
        txtAnim.setStartDelay(640);
        allAnim = new AnimatorSet();
        // Timeline from start: the banner height grows at 0–160 ms and the label fades in over the
        // same span. The text slides in at 640–2000 ms. The label fades out at 5000–5280 ms and
        // the text at 5760–6000 ms. The banner nudges right at 5000–5160 ms and slides off at
        // 5160–6640 ms.
        allAnim.play(hengFuAnim).with(txtAnim).with(sidAnim);
        allAnim.start();
    }

    public void setSid(long sid) {
        sidText.setText("频道: " + sid);
    }

    public void setSid(SpannableString spannableString) {
        sidText.setText(spannableString);
    }

    public void setTxtInfo(SpannableString spannableString) {
        infoText.setText(spannableString);
    }


    public void setSidBg(int sidBg) {
        sidText.setBackgroundResource(sidBg);
    }

    public void setHengFuBg(int hengfuBg) {
        // Clearing the URL keeps a network load that is still pending from replacing this resource
        // background.
        mHengFuUrl = null;
        bcLayout.setBackgroundResource(hengfuBg);
    }

    public void setHengFuUrlBkg(String hengfuUrlBkg) {
        // Empty input returns early and leaves both the current background and mHengFuUrl
        // unchanged.
        if (FP.empty(hengfuUrlBkg)) {
            return;
        }
        final String url = hengfuUrlBkg;
        mHengFuUrl = url;
        BitmapDrawable cachedBitmap = ImageLoader.getCachedBitmap(hengfuUrlBkg);
        if (cachedBitmap != null) {
            // A cache hit is applied at once, with no listener.
            bcLayout.setBackgroundDrawable(cachedBitmap);
        } else {
            ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), hengfuUrlBkg, new ImageLoader.BitmapLoadListener() {
                @Override
                public void onLoadFailed(Exception exp) {
                    MLog.error("CommonRevenueMessage", "->buildSpan onLoadFailed " + url);
                }

                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    BitmapDrawable drawable = new BitmapDrawable(bitmap);
                    // The URL check drops a bitmap whose request was superseded by a later call or
                    // by setHengFuBg; the bitmap is cached either way.
                    if (bcLayout != null && url.equals(mHengFuUrl)) {
                        bcLayout.setBackgroundDrawable(drawable);
                    }
                    ImageLoader.cacheBitmap(url, drawable);
                }
            });
        }
    }

    private void buildHengfuAnim() {
        // This is the height from the last measure pass (initViews or the previous buildTxtAnim),
        // not the laid-out height. For example, 120 px makes the banner grow from 0 to 120 px in
        // 160 ms.
        int height = bcLayout.getMeasuredHeight();
        // The same params object is changed on every frame and followed by requestLayout; the cast
        // needs bcLayout's parent to be a RelativeLayout.
        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bcLayout.getLayoutParams();
        final ValueAnimator heightAnimation = ValueAnimator.ofInt(0, height);
        heightAnimation.setDuration(160);
        heightAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (null == bcLayout) {
                    return;
                } else {
                    int animatedValue = (int) animation.getAnimatedValue();
                    lp.height = animatedValue;
                    bcLayout.requestLayout();
                }
            }

        });

        ObjectAnimator startAnimator = ObjectAnimator.ofFloat(bcLayout, "translationX", new float[]{0, ResolutionUtils
                .convertDpToPixel(8, getContext())});
        startAnimator.setDuration(160);
        // The banner slides from +8 dp to 80% of its measured width left of its origin; a 1000 px
        // width ends at -800 px. This end value is fixed when the pass is built.
        ObjectAnimator endAnimator = ObjectAnimator.ofFloat(bcLayout, "translationX", new float[]{ResolutionUtils.convertDpToPixel(8,
                getContext()), -bcLayout.getMeasuredWidth() * (0.8f)});
        endAnimator.setDuration(1480);
        startAnimator.setStartDelay(5000);
        // after() waits for startAnimator to finish, including its 5000 ms delay.
        hengFuAnim.play(endAnimator).after(startAnimator);
        // with() starts the height growth together with startAnimator, so it runs at once while
        // startAnimator's delay is still counting.
        hengFuAnim.play(heightAnimation).with(startAnimator);
        hengFuAnim.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (null == bcLayout) {
                    return;
                }
                bcLayout.setVisibility(View.VISIBLE);
                // Reset needed because the previous pass left bcLayout shifted left and INVISIBLE.
                bcLayout.setTranslationX(0);
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "[buildHengfuAnim] onAnimationStart()");
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (null == bcLayout) {
                    return;
                }
                if (null != bcLayout) {
                    bcLayout.setVisibility(View.INVISIBLE);
                    ;
                }
                // The banner timeline ends last of the three, so its end also hides the outer
                // view.
                setVisibility(View.INVISIBLE);
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "[buildHengfuAnim] onAnimationEnd()");
                }
            }
        });
    }

    private void buildTxtAnim() {
        // Measures again with UNSPECIFIED specs so the widths reflect the text just set; the next
        // show() reads bcLayout's height from this pass.
        bcLayout.measure(0, 0);
        infoText.measure(0, 0);
        // The text starts one banner width to the right of its place and slides back to zero
        // offset.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(infoText, "translationX", new float[]{bcLayout
                .getMeasuredWidth(), 0});
        int width = bcLayout.getMeasuredWidth() / 2 - infoText.getMeasuredWidth() / 2;
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[buildTxtAnim]" + ",ll_boardcast_bc_width::" + bcLayout.getMeasuredWidth() + ",width::"
                    + width + ",tvBoardcastBcInfo.getMeasuredWidth()::" + infoText.getMeasuredWidth());
        }
        objectAnimator.setDuration(1360);
        // The text fade waits 5120 ms inside the set, which is 5760 ms into the pass.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(infoText, "alpha", new float[]{1, 0});
        alpha.setDuration(240);
        alpha.setStartDelay(5120);
        txtAnim.play(objectAnimator).with(alpha);
        txtAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "[buildTxtAnim] onAnimationStart");
                }
                if (null != infoText) {
                    // The Runnable is posted with txtAnim's own start delay (640 ms). It then
                    // undoes what the last pass left behind (the offset, INVISIBLE and alpha 0)
                    // before the text is shown.
                    infoText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            infoText.setTranslationX(bcLayout.getMeasuredWidth());
                            infoText.setVisibility(View.VISIBLE);
                            infoText.setAlpha(1);
                            if (MLog.isDebuggable3()) {
                                MLog.debug(TAG, "[buildTxtAnim] postDelayed()");
                            }
                        }
                    }, txtAnim.getStartDelay());
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "[buildTxtAnim] onAnimationEnd");
                }
                if (null != infoText) {
                    // Leaves the text hidden until the next pass's Runnable reveals it.
                    infoText.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void buildSidAnim() {
        // The fade-in and the fade-out start together through with(); the fade-out's 5000 ms delay
        // keeps the label shown in between.
        ObjectAnimator startAnimator = ObjectAnimator.ofFloat(sidText, "alpha", new float[]{0, 1});
        startAnimator.setDuration(160);
        ObjectAnimator endAnimator = ObjectAnimator.ofFloat(sidText, "alpha", new float[]{1, 0});
        endAnimator.setDuration(280);
        endAnimator.setStartDelay(5000);
        sidAnim.play(startAnimator).with(endAnimator);
        sidAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "[buildSidAnim] onAnimationStart");
                }
                // sidAnim gets no start delay, so this posts with a delay of 0 and, on a later
                // loop turn, sets alpha 0 and VISIBLE for the fade-in.
                sidText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (MLog.isDebuggable3()) {
                            MLog.debug(TAG, "[buildSidAnim] postDelayed()");
                        }

                        if (null != sidText) {
                            sidText.setAlpha(0);
                            sidText.setVisibility(View.VISIBLE);
                        }

                    }
                }, sidAnim.getStartDelay());

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "[buildSidAnim] onAnimationEnd");
                }
                if (null != sidText) {
                    sidText.setVisibility(View.INVISIBLE);
                }
            }
        });

    }

    /**
     * Switches to the plain style. The label shows the channel with no background, because
     * resource 0 clears it, and moves up and right by 16 dp. The strip goes full width and 48 dp
     * tall, and the info text moves up by 6 dp. Only the LayoutParams objects are edited, so the
     * change appears at the next layout pass. The casts need sidText's parent to be a
     * RelativeLayout and infoText's to be a LinearLayout. buildHengfuAnim later writes over the
     * height on every frame.
     */
    public void setCommonSid(long laseSid) {
        sidText.setText("频道: " + laseSid);
        sidText.setBackgroundResource(0);
        RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) sidText.getLayoutParams();
        lps.topMargin = -((int) ResolutionUtils.convertDpToPixel(16, getContext()));
        lps.leftMargin = ((int) ResolutionUtils.convertDpToPixel(16, getContext()));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bcLayout.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) ResolutionUtils.convertDpToPixel(48, getContext());
        LinearLayout.LayoutParams lps2 = (LinearLayout.LayoutParams) infoText.getLayoutParams();
        lps2.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lps2.topMargin = -((int) ResolutionUtils.convertDpToPixel(6, getContext()));
    }

}
