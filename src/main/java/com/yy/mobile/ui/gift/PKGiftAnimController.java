/*
 * Plays a fly-in animation of a PK gift icon when a team PK free gift notice arrives. The icon
 * curves from a point beside the web view to a spot near the gift anchor while it scales up. It
 * then drifts toward the screen bottom in portrait, or toward endPoint in landscape, and fades.
 * startAnim computes the points from the screen size, the measured icon size and the anchor
 * rectangle, and startBezierAnim builds mainAnimSet from them; touching the icon during the drift
 * ends mainAnimSet, and startSlideAnim moves it to endPoint instead. Both sets hide the controller
 * when they finish, and both are cancelled on destroy and on orientation change.
 */
package com.yy.mobile.ui.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.gift.hotball.Bezier2XEvaluator;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.revenue.IChannelRevenueCore;
import com.garvato.core.gift.TeamPkFreeGiftNotice;
import com.garvato.core.gift.core.IGiftUICore;

public class PKGiftAnimController extends AbstractViewController implements View.OnTouchListener {

    public static final String TAG = "PKGiftAnimController";

    /**
     * Screen size in pixels, refreshed in onCreateView and on every orientation change; viewWidth
     * and viewHeight are the icon's measured size, used to centre it on target points.
     */
    public int screenHeight;
    public int screenWidth;
    public int viewWidth;
    public int viewHeight;

    /**
     * mainAnimSet holds the curve-plus-drift sequence and slideAnimSet the slide that replaces it
     * after a touch; each is null until started and again after it is cancelled.
     */
    public AnimatorSet mainAnimSet;
    public AnimatorSet slideAnimSet;

    /**
     * Final point for the landscape drift and for the touch slide, rewritten by each startAnim
     * call; it is allocated in onCreateView, so startAnim depends on the view having been created.
     */
    public PointF endPoint;

    @Override
    public void onCreatePrepare(Bundle savedInstanceState) {
        super.onCreatePrepare(savedInstanceState);
        // Starts the controller hidden; it is shown only from startAnim's start callback.
        isInitHidden = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecycleImageView toolsIv = new RecycleImageView(getActivity());
        ImageLoader.showDrawableOnView(R.drawable.icon_pk_gift, toolsIv, ImageConfig.defaultImageConfig());
        screenHeight = ResolutionUtils.getScreenHeight(getActivity());
        screenWidth = ResolutionUtils.getScreenWidth(getActivity());
        endPoint = new PointF();
        // Measuring with unspecified specs (0, 0) gives the icon's natural size before layout, so
        // viewWidth and viewHeight can be used for positioning right away.
        toolsIv.measure(0, 0);
        viewWidth = toolsIv.getMeasuredWidth();
        viewHeight = toolsIv.getMeasuredHeight();
        return toolsIv;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling removes listeners first, so teardown does not trigger the hide callbacks.
        cancelMainAnim();
        cancelSlideAnim();
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        screenHeight = ResolutionUtils.getScreenHeight(getActivity());
        screenWidth = ResolutionUtils.getScreenWidth(getActivity());
        // The new screen size makes already computed points stale, so running animations are ended
        // rather than left to finish at old positions.
        if (mRootView != null && mRootView.getLayoutParams() != null) {
            cancelMainAnim();
            cancelSlideAnim();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Reacts only while the main sequence runs; the listener is attached when the drift phase
        // starts and cleared when it ends.
        if (mainAnimSet != null && mainAnimSet.isRunning()) {
            if (MLog.isDebuggable3()) {
                MLog.debugWithObject(TAG, "onTouch tx=%.2f,ty=%.2f", new Object[]{getRootView(this).getTranslationX(), getRootView(this).getTranslationY()});
            }
            // Captures where the drift has reached before end() snaps the animators to their final
            // values, so the slide starts from the spot that was touched.
            PointF now = new PointF(getRootView(this).getTranslationX(), getRootView(this).getTranslationY());
            // The set's listeners are stripped first so that ending it does not call hide() before
            // the slide has played.
            mainAnimSet.removeAllListeners();
            mainAnimSet.end();
            startSlideAnim(getRootView(this), now, this.endPoint, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    hide();
                }
            });
        }
        // Returning false leaves the touch unconsumed.
        return false;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
    }

    private int dpToPx(int dp) {
        return DensityUtil.dip2px(getActivity(), dp);
    }

    /**
     * Removes listeners before end() so that forcing the set to its end state does not fire
     * hide(), then drops the reference so a second cancel does nothing.
     */
    private void cancelMainAnim() {
        if (mainAnimSet != null) {
            mainAnimSet.removeAllListeners();
            mainAnimSet.end();
            mainAnimSet = null;
        }
    }

    private void cancelSlideAnim() {
        if (slideAnimSet != null) {
            slideAnimSet.removeAllListeners();
            slideAnimSet.end();
            slideAnimSet = null;
        }
    }

    /**
     * Does nothing unless the gift panel is locked and both the web view point for the notice's
     * activity and the gift anchor rectangle are available.
     */
    public void startAnim(TeamPkFreeGiftNotice notice) {
        com.garvato.core.gift.core.IGiftUICore giftUICore = CoreFactory.getCore(com.garvato.core.gift.core.IGiftUICore.class);
        if (giftUICore.isGiftPanelLocked()) {
            Point webViewCenterLeftPoint = CoreFactory.getCore(IChannelRevenueCore.class).getWebViewCenterLeftPosition(notice.actName);
            Rect giftAnchorRect = CoreFactory.getCore(IGiftUICore.class).getGiftAnchorRect();
            MLog.info(TAG, "startAnim " + notice + ",point=" + webViewCenterLeftPoint);
            if (giftAnchorRect != null && webViewCenterLeftPoint != null) {
                // dpToPx(-rxff) is an 18 dp offset added to the anchor-based positions.
                int rxff = -18;
                PointF start = new PointF();
                // Portrait: the flight ends at the anchor's left edge, shifted by half the icon
                // and 18 dp, at mid-screen height, and endPoint keeps that x with y = screenHeight
                // - anchor.bottom. Landscape: the flight ends with the icon centred on screen, and
                // endPoint comes from the anchor's right and bottom distances plus the same
                // offsets.
                if (!isLandScape()) {
                    start.set(giftAnchorRect.left - viewWidth / 2 + dpToPx(-rxff), screenHeight / 2);
                    endPoint.set(start.x, screenHeight - giftAnchorRect.bottom);
                } else {
                    start.set(screenWidth / 2 - viewWidth / 2, screenHeight / 2 - viewHeight / 2);
                    endPoint.set(screenWidth - giftAnchorRect.right - viewWidth / 2 + dpToPx(-rxff), screenHeight - giftAnchorRect.bottom - viewHeight / 2 + dpToPx(-rxff));
                }
                PointF end = new PointF(screenWidth - dpToPx(60), screenHeight / 2 - dpToPx(40));
                // The curve's origin is the web view point, moved back by half the icon size so
                // the icon is centred on it.
                end.set(webViewCenterLeftPoint.x - viewWidth / 2, webViewCenterLeftPoint.y - viewHeight / 2);
                PointF control = new PointF();
                // The control point lies 40% of the way from start toward end in x and 20 dp above
                // start in y.
                control.set(start.x + 0.4f * (end.x - start.x), start.y - dpToPx(20));
                // The arguments are passed so the icon flies from end (the web view point) to
                // start (the point near the anchor). The start callback shows the controller,
                // clears any touch listener from an earlier run and restores full alpha after the
                // previous fade; the end callback hides it once the whole set ends.
                startBezierAnim(this.getRootView(this), end, start, control, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        hide();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        PKGiftAnimController.this.show();
                        PKGiftAnimController.getRootView(PKGiftAnimController.this).setOnTouchListener(null);
                        getAnimTarget(PKGiftAnimController.this).animate().alpha(1f);
                    }
                });
            }
        }
    }

    /**
     * Builds and starts mainAnimSet in two phases. First, for 1000 ms, the view follows the
     * evaluator's curve from start to end while it scales from 0.1 to 1 over 500 ms. Then, for
     * 2500 ms, translation keyframes move it onward from end, while alpha falls from 1 to 0.2
     * between 2000 and 2200 ms of that phase. Any earlier animation is cancelled first so that two
     * sets never drive the view at once.
     */
    private void startBezierAnim(final View view, final PointF start, final PointF end, PointF control, Animator.AnimatorListener listener) {
        // Bezier Curve
        cancelMainAnim();
        cancelSlideAnim();
        mainAnimSet = new AnimatorSet();
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new Bezier2XEvaluator(control), start, end);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each evaluated point is written straight to the view's position.
                PointF point = ((PointF) animation.getAnimatedValue());
                view.setX(point.x);
                view.setY(point.y);
            }
        });

        ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(view, "scaleX", 0.1f, 1f);
        scaleAnimX.setDuration(500);

        ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(view, "scaleY", 0.1f, 1f);
        scaleAnimY.setDuration(500);

        ObjectAnimator transAnimX;
        ObjectAnimator transAnimY;
        // Portrait drift: x wobbles by ±8 dp around end.x and y descends to the screen bottom. For
        // example, screenHeight 1920 and end.y 960 give ty 960 and keyframes 960, 1056, 1344,
        // 1536, 1728 and 1920.
        if (!isLandScape()) {
            int ty = screenHeight - (int) end.y;

            float[] ksListX = new float[6];
            ksListX[0] = end.x;
            ksListX[1] = end.x + dpToPx(8);
            ksListX[2] = end.x + dpToPx(-8);
            ksListX[3] = end.x + dpToPx(8);
            ksListX[4] = end.x + dpToPx(-8);
            ksListX[5] = end.x;
            transAnimX = ObjectAnimator.ofFloat(view, "translationX", ksListX);

            float[] ksListY = new float[6];
            ksListY[0] = end.y;
            ksListY[1] = end.y + 0.1f * ty;
            ksListY[2] = end.y + 0.4f * ty;
            ksListY[3] = end.y + 0.6f * ty;
            ksListY[4] = end.y + 0.8f * ty;
            ksListY[5] = end.y + 1.0f * ty;
            transAnimY = ObjectAnimator.ofFloat(view, "translationY", ksListY);
        } else {
            // Landscape drift: both axes move from end to endPoint in uneven steps (x at 10, 30,
            // 50 and 90%, y at 10, 40, 60 and 80%). The last keyframe is endPoint itself, so the
            // int truncation of the distances does not shift where the icon lands.
            int ty = (int) endPoint.y - (int) end.y;
            // horizontal distance, truncated to whole pixels
            float dx = (int) (endPoint.x - end.x);
            float[] ksListX = new float[6];
            ksListX[0] = end.x;
            ksListX[1] = end.x + 0.1f * dx;
            ksListX[2] = end.x + 0.3f * dx;
            ksListX[3] = end.x + 0.5f * dx;
            ksListX[4] = end.x + 0.9f * dx;
            ksListX[5] = endPoint.x;
            transAnimX = ObjectAnimator.ofFloat(view, "translationX", ksListX);

            float[] ksListY = new float[6];
            ksListY[0] = end.y;
            ksListY[1] = end.y + 0.1f * ty;
            ksListY[2] = end.y + 0.4f * ty;
            ksListY[3] = end.y + 0.6f * ty;
            ksListY[4] = end.y + 0.8f * ty;
            ksListY[5] = this.endPoint.y;
            transAnimY = ObjectAnimator.ofFloat(view, "translationY", ksListY);
        }
        // The touch listener is attached only while the drift runs, so onTouch can redirect the
        // icon only in that phase; ending the set, including from onTouch, fires this end callback
        // and clears it.
        transAnimX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setOnTouchListener(PKGiftAnimController.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setOnTouchListener(null);
            }
        });
        transAnimX.setDuration(2500);
        transAnimY.setDuration(2500);

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.2f);
        alphaAnim.setStartDelay(2000);
        alphaAnim.setDuration(200);

        // Curve and scale play together; drift and fade start only after the curve animator
        // finishes.
        mainAnimSet.play(valueAnimator).with(scaleAnimX).with(scaleAnimY);
        mainAnimSet.play(transAnimX).with(transAnimY).with(alphaAnim).after(valueAnimator);

        if (listener != null) {
            mainAnimSet.addListener(listener);
        }

        mainAnimSet.start();
    }

    /**
     * Slides the view's translation from start to end over 500 ms with acceleration; portrait
     * moves only y, while landscape moves both axes. The listener passed in runs when the slide
     * ends.
     */
    private void startSlideAnim(View view, final PointF start, final PointF end, Animator.AnimatorListener listener) {
        cancelSlideAnim();
        slideAnimSet = new AnimatorSet();
        slideAnimSet.setDuration(500);
        slideAnimSet.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator transAnimY = ObjectAnimator.ofFloat(view, "translationY", start.y, end.y);
        if (isLandScape()) {
            ObjectAnimator transAnimX = ObjectAnimator.ofFloat(view, "translationX", start.x, end.x);
            slideAnimSet.play(transAnimY).with(transAnimX);
        } else {
            slideAnimSet.play(transAnimY);
        }
        if (listener != null) {
            slideAnimSet.addListener(listener);
        }
        slideAnimSet.start();
    }

    /**
     * Both accessors below return the same root view.
     */
    private static View getRootView(PKGiftAnimController c) {
        return c.mRootView;
    }

    private static View getAnimTarget(PKGiftAnimController c) {
        return c.mRootView;
    }
}
