/*
 * Wraps an inflated banner layout that shows a star-task entry (level, name, score) for a given
 * time and then hides it. show() fills in the texts, makes both containers visible and schedules
 * hideRunnable on a main-looper handler. hide() and onDestroy() hide the containers, end a running
 * slide animation and clear every queued handler callback. slideRunnable runs a short
 * ValueAnimator that moves the flash image sideways and shows the image only while the animation
 * runs.
 */
package com.yy.mobile.ui.fullservicebroadcast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;

public class TreasureUpView extends LinearLayout {

    public static final String TAG = "TreasureUpView";

    public ImageView img;
    public LinearLayout layout;
    public TextView starTaskLevel;
    public TextView starTaskName;
    public TextView starTaskScore;
    public LinearLayout starTaskLayout;
    public ValueAnimator animator;


    /**
     * Posts on the main looper, so the queued hide touches views on the UI thread; hide() clears
     * every message queued here.
     */
    public final Handler handler = new SafeDispatchHandler(Looper.getMainLooper());

    /**
     * 85dp in pixels, read from the app context when the view is built; it is subtracted from the
     * layout width to give the flash's end position.
     */
    public final float slideDistance = ResolutionUtils.convertDpToPixel(85.0f, BasicConfig.getInstance().getAppContext());


    public TreasureUpView(Context context) {
        super(context);
        initViews(context);
    }

    public TreasureUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private ViewGroup.LayoutParams createLayoutParams(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Reads the current channel when the view is built, so the 56dp or 48dp top margin is
        // fixed at that point.
        boolean isOfficialChannel = CoreFactory.getCore(IChannelOfficialInfoCore.class).isOfficialChannel(ChannelApi.Factory.get().getCurrentChannelInfo().topSid);
        if (isOfficialChannel) {
            params.topMargin = (int) ResolutionUtils.convertDpToPixel(56.0f, context);
        } else {
            params.topMargin = (int) ResolutionUtils.convertDpToPixel(48.0f, context);
        }
        return params;
    }


    private void initViews(final Context context) {

        RelativeLayout v = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.treasure_up_breadcasd, null);
        // measure(0, 0) measures with UNSPECIFIED specs, so measured widths exist before any
        // layout pass; slideRunnable reads layout's measured width.
        v.measure(0, 0);
        addView(v, createLayoutParams(context));

        img = (ImageView) v.findViewById(R.id.iv_flash_light);

        layout = (LinearLayout) v.findViewById(R.id.ll_root);

        starTaskLayout = (LinearLayout) v.findViewById(R.id.ll_root_truelove_star_task);
        starTaskLevel = (TextView) v.findViewById(R.id.star_task_new_level);
        starTaskName = (TextView) v.findViewById(R.id.name_new_star_task);
        starTaskScore = (TextView) v.findViewById(R.id.star_task_new_score);


    }

    public void onDestroy() {
        MLog.info(TAG, "onDestroy");
        hide();
    }

    /**
     * Can be called repeatedly because of the null checks. end() jumps the animator to its last
     * value and fires onAnimationEnd, which hides the flash image.
     */
    public void hide() {
        if (layout != null) {
            layout.setVisibility(GONE);
        }
        if (starTaskLayout != null) {
            starTaskLayout.setVisibility(GONE);
        }

        if (animator != null && animator.isRunning()) {
            animator.end();
        }
        // A null token removes every callback and message on this handler, including a pending
        // hideRunnable.
        handler.removeCallbacksAndMessages(null);
    }


    private void setFlashTranslationX(float translationX) {
        if (img != null) {
            img.setTranslationX(translationX);
        }

    }

    /**
     * delayMillis is used as the animation's duration, not as a delay. Each call replaces the
     * animator field, so hide() can only end the latest animator.
     */
    private void runSlideAnimator(final long delayMillis, ValueAnimator.AnimatorUpdateListener updateListener, Animator.AnimatorListener listener, float... values) {
        animator = ValueAnimator.ofFloat(values).setDuration(delayMillis);
        animator.addUpdateListener(updateListener);
        animator.addListener(listener);
        animator.start();
    }

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            MLog.info(TAG, "mTrueloveStarRunnable hide");
            hide();
        }
    };

    /**
     * Needs the views from initViews to be non-null. Each call queues its own hide and drops any
     * hide still queued by an earlier call.
     */
    public void show(final String name, final String level, final String score, final long time) {
        MLog.info(TAG, "show groupName = " + name + " level= " + level + " score= " + score + " time= " + time);
        layout.setVisibility(VISIBLE);

        starTaskLayout.setVisibility(VISIBLE);

        starTaskLevel.setText(level);
        starTaskName.setText(name);
        starTaskScore.setText(score);

        // Dropping the pending hide first makes the newest time win: with 3000 ms followed by
        // another call 1000 ms later, the view hides 3000 ms after the second call.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, time);

    }

    public final Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            // Animates from 0 to layout's measured width minus slideDistance over 10 ms. The end
            // value is negative when the layout is narrower than 85dp.
            runSlideAnimator(10L,
                    //更新位置
                    new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            setFlashTranslationX((float) animation.getAnimatedValue());
                        }
                    },
                    //闪光动画的开始和结束
                    new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (img != null) {
                                img.setVisibility(View.VISIBLE);
                                // The bitmap is decoded again from resources each time the
                                // animation starts.
                                Bitmap bitmap = BitmapFactory.decodeResource(
                                        BasicConfig.getInstance().getAppContext().getResources(),
                                        R.drawable.light_gold);
                                img.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            if (img != null) {
                                img.setVisibility(View.GONE);
                            }
                        }
                    },

                    0.0f,
                    layout.getMeasuredWidth() - slideDistance);


        }
    };
}
