/*
 * Shows a hot-air-balloon gift effect inside a full-size container added to the parent view.
 * Lottery info for gift "401" or "5170" inflates the layout on first use. Unless the current
 * business has the "HotBallDiamondBroadCastModule" item, it then runs the sender, tower, cloud and
 * balloon animations. A tap by a logged-in user queries a grab of the treasure whose ids showBall
 * stored, and the grab result rewrites the tip text. The constructor binds events, so onDestroy
 * must be called to unbind them.
 */
package com.yy.mobile.ui.gift.hotball;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.turntable.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.info.TurnTableLottoryInfo;
import com.yy.mobile.ui.utils.EntIdentityIconSet;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.proxy.LiveModuleManagerProxy;

import java.util.Map;

public class HeatBallEffectController extends EmptyEventCompat {

    public static final String TAG = "HeatBallEffectController";

    public Context context;

    public View rootContent;
    /**
     * True means landscape. It is set by setLandscape and onOrientationChange and read only by
     * updateLayoutMargins.
     */
    public boolean ori;
    public LinearLayout userInfoSendLayout;
    public ImageView tower;
    public ImageView cloudsLeft;
    public ImageView cloudsRight;
    /**
     * Measured size of the balloon, used to center it on each animated path point.
     */
    public int ballWidth;
    public int ballHeight;
    public RelativeLayout ballRl;

    //用户名
    public TextView userName;
    //几钻石
    public TextView tipInfo;
    public LinearLayout textInfoLayout;
    public String nobleId;
    public ImageView nobleIcon;

    // 存放热气球对象的容器
    public RelativeLayout container;

    /**
     * Ids from the latest showBall, sent by the click listener when the user grabs.
     */
    public String treasureId;

    public String giftId;

    public EventBinder mPluginEventBinder;

    /**
     * Kept so that a new balloon run can cancel the one still playing.
     */
    private AnimatorSet ballAnimatorSet;

    /**
     * A logged-in tap sends one grab query and then disables clicks until the next showBall
     * re-enables them. Otherwise the login dialog needs context to be an Activity because of the
     * cast.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (LoginUtil.isLogined()) {
                CoreFactory.getCore(IChannelTurntableCore.class).queryGrabTreasure(treasureId, giftId);
                //只能点一次
                rootContent.setClickable(false);
            } else {
                if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog((Activity) context);
                }
            }
        }
    };

    public HeatBallEffectController(Context context, ViewGroup parent) {
        // Binding happens before any view exists, which is why the event handlers check
        // rootContent for null.
        onEventBind();
        this.context = context;

        container = new RelativeLayout(this.context);
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Stays hidden until an eligible lottery event arrives, and is hidden again when the
        // balloon finishes fading out.
        container.setVisibility(View.GONE);
        parent.addView(container, params);
    }

    private void initView() {
        // Inflated without a parent, so the 300dp bottom-aligned params below take effect when it
        // is added to the container.
        rootContent = LayoutInflater.from(context).inflate(R.layout.heat_ball_layout, null);

        rootContent.setOnClickListener(clickListener);

        userInfoSendLayout = rootContent.findViewById(R.id.ll_send_info);
        textInfoLayout = rootContent.findViewById(R.id.ll_ball_text_container);
        tower = rootContent.findViewById(R.id.iv_tower);
        cloudsLeft = rootContent.findViewById(R.id.iv_left_cloud);
        cloudsRight = rootContent.findViewById(R.id.iv_right_cloud);
        ballRl = rootContent.findViewById(R.id.rl_ball);
        userName = rootContent.findViewById(R.id.ball_user_name);
        nobleIcon = rootContent.findViewById(R.id.noble_icon);
        tipInfo = rootContent.findViewById(R.id.tv_tip);
        //为了自适应自己用了个RelativeLayout
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ResolutionUtils.convertDpToPixel(300, context));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Margins are applied from the current ori before the content is attached, so setLandscape
        // must be called before the first show to take effect.
        updateLayoutMargins();


        container.addView(rootContent, layoutParams);
    }

    /**
     * The casts assume that tower and textInfoLayout sit in a RelativeLayout and
     * userInfoSendLayout in a LinearLayout. In landscape the tower drops 10dp below the bottom,
     * the sender info rises 38dp and the text shifts 143.04dp right. Portrait resets these to 0,
     * 48dp and 0.
     */
    private void updateLayoutMargins() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tower.getLayoutParams();
        LinearLayout.LayoutParams sendParams = (LinearLayout.LayoutParams) userInfoSendLayout.getLayoutParams();
        RelativeLayout.LayoutParams textInfoParams = (RelativeLayout.LayoutParams) textInfoLayout.getLayoutParams();
        if (ori) {
            params.bottomMargin = -(int) ResolutionUtils.convertDpToPixel(10, context);
            sendParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(38, context);
            textInfoParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(143.04f, context);
        } else {
            params.bottomMargin = 0;
            sendParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(48, context);
            textInfoParams.leftMargin = 0;
        }
    }



    private void animateTowerFadeIn() {
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(tower, "alpha", 0f, 1f);
        // 4000 ms fade-in, twice the length of the balloon's 2000 ms path.
        fadeInAnimator.setDuration(2000 * 2);
        fadeInAnimator.start();
    }

    private void startBallAnimation() {
        // Cancelling the previous set also triggers its fade-out listener's cancel flag, so the
        // old run's end callback cannot hide content that the new show just made visible.
        if (ballAnimatorSet != null) {
            ballAnimatorSet.cancel();
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // Bezier2XEvaluator is built with p1 and interpolates from p2 (70dp, 230dp) to p3 (139dp,
        // 96dp).
        PointF p1 = new PointF(ResolutionUtils.convertDpToPixel(187, context), ResolutionUtils.convertDpToPixel(230, context));
        PointF p2 = new PointF(ResolutionUtils.convertDpToPixel(70, context), ResolutionUtils.convertDpToPixel(230, context));


        PointF p3 = new PointF(ResolutionUtils.convertDpToPixel(139, context), ResolutionUtils.convertDpToPixel(96, context));

        ValueAnimator anim = ValueAnimator.ofObject(new Bezier2XEvaluator(p1), p2, p3);
        anim.setDuration(2000);

        // measure(0, 0) asks for the unconstrained natural size, so width and height are known
        // even if no layout pass has run yet.
        ballRl.measure(0, 0);
        ballWidth = ballRl.getMeasuredWidth();
        ballHeight = ballRl.getMeasuredHeight();
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF pointF = (PointF) animation.getAnimatedValue();
                // setX and setY place the top-left corner, so half the measured size is subtracted
                // to center the balloon on the curve point.
                ballRl.setX(pointF.x - (ballWidth / 2));
                ballRl.setY(pointF.y - (ballHeight / 2));
            }
        });

        ObjectAnimator xScaleAnimator = ObjectAnimator.ofFloat(ballRl, "scaleX", 0.5f, 0.9f);
        xScaleAnimator.setDuration(1760);
        ObjectAnimator yScaleAnimator = ObjectAnimator.ofFloat(ballRl, "scaleY", 0.5f, 0.9f);
        yScaleAnimator.setDuration(1760);
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(ballRl, "rotation", 0f, 2f, 0f);
        rotateAnimator.setDuration(2000);

        ObjectAnimator alpha = ObjectAnimator.ofFloat(ballRl, "alpha", 0, 1f);
        alpha.setDuration(240);

        ObjectAnimator alphaInvisble = ObjectAnimator.ofFloat(rootContent, "alpha", 1f, 0);
        alphaInvisble.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                rootContent.setVisibility(View.INVISIBLE);
                nobleIcon.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
            }
        });
        alphaInvisble.setDuration(1000);

        // Timeline: the path and the 240 ms fade-in start at 0. Scaling runs from 240 to 2000 ms,
        // and rotation from 2000 to 4000 ms. The fade-out waits for both the scale end and a 5000
        // ms delay animator that starts at 0, so it runs from 5000 to 6000 ms.
        animatorSet.play(anim).with(alpha);
        animatorSet.play(xScaleAnimator).with(yScaleAnimator).after(alpha);
        animatorSet.play(rotateAnimator).after(xScaleAnimator);

        //红色球停留5s后再消失
        animatorSet.play(alphaInvisble).after(xScaleAnimator).after(5000);

        // The scale is preset because the scale animators start only after the fade-in. Without it
        // the balloon could keep the 0.9 scale from a previous run until then.
        ballRl.setScaleX(0.5f);
        ballRl.setScaleY(0.5f);
        ballAnimatorSet = animatorSet;
        animatorSet.start();
    }

    private void animateClouds() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(cloudsLeft, "alpha", 0, 1f);
        alpha.setDuration(600);

        // Both clouds slide for 8000 ms, the left one from -132dp to -37dp and the right one from
        // 264dp to its rest position. Only the left cloud fades in.
        ObjectAnimator left = ObjectAnimator.ofFloat(cloudsLeft, "translationX", -ResolutionUtils.convertDpToPixel(132, context), -ResolutionUtils.convertDpToPixel(37, context));
        left.setDuration(2000 * 4);
        ObjectAnimator right = ObjectAnimator.ofFloat(cloudsRight, "translationX", ResolutionUtils.convertDpToPixel(264, context), 0);
        right.setDuration(2000 * 4);
        right.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(alpha, left, right);
        set.start();
    }

    private void animateSendInfo() {
        // Slides in from one own-width to the left over 1000 ms, and fillAfter keeps the final
        // position.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0.0f
        );

        animation.setDuration(1000);

        animation.setFillAfter(true);

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.98f, 1.0f, 0.98f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Pulses between 0.98 and 1.0 every 100 ms and repeats until the view's animation is
        // replaced, for example by the next showBall.
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setDuration(100);

        // With false, each child keeps its own interpolator instead of sharing the set's.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(animation);
        set.addAnimation(scaleAnimation);

        userInfoSendLayout.startAnimation(set);
    }

    /**
     * Only records the orientation. Unlike onOrientationChange, it does not reapply margins to
     * views already inflated.
     */
    public void setLandscape(boolean isLandscape) {
        ori = isLandscape;
    }

    public void onDestroy() {
        onEventUnBind();
    }

    /**
     * Margins are updated only once the layout exists. Before that, the stored ori is applied when
     * initView runs.
     */
    public void onOrientationChange(boolean isLandscape) {
        ori = isLandscape;
        if (rootContent != null) {
            updateLayoutMargins();
        }
    }

    /**
     * Does nothing until initView has run. handleLotteryInfo ensures that it has before calling.
     */
    private void showBall(String name, String treasureId, String giftId, String nobleId) {
        if ((rootContent == null)) {
            return;
        }
        this.treasureId = treasureId;
        this.giftId = giftId;
        this.nobleId = nobleId;

        userName.setText(name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            userName.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        //每次都需要重置下view
        rootContent.setVisibility(View.VISIBLE);
        rootContent.setAlpha(1f);

        // The icon is shown only for a non-empty id that maps to a positive resource. It is not
        // hidden here, only when the fade-out completes.
        if ((this.nobleId != null) && (!"".equals(this.nobleId)) && (EntIdentityIconSet.getIconResource(Integer.valueOf(this.nobleId).intValue()) > 0)) {
            nobleIcon.setImageResource(EntIdentityIconSet.getIconResource(Integer.valueOf(this.nobleId).intValue()));
            nobleIcon.setVisibility(View.VISIBLE);
        }
        tipInfo.setText("×1，戳热气球抢红钻！");

        // Re-enables taps, which the click listener turned off after the previous grab.
        rootContent.setClickable(true);

        animateSendInfo();

        animateTowerFadeIn();

        animateClouds();

        startBallAnimation();
    }

    private void handleLotteryInfo(TurnTableLottoryInfo info) {
        if (info != null) {

            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "----- run hot ball info= " + info);
            }
            // Only these two gift ids produce the balloon. Other lottery info is ignored.
            if (info.giftId.equals("401") || info.giftId.equals("5170")) {
                // 热气球礼物
                if (rootContent == null) {
                    initView();
                }

                // Asks the module manager whether the current channel business has the named
                // module item. If it does, the balloon is skipped.
                boolean isSkipModule = LiveModuleManagerProxy.getInstance().hasModuleItem(ChannelApi.Factory.get().getBusinessId(), "HotBallDiamondBroadCastModule");

                if (isSkipModule) {
                    MLog.info(TAG, "isSkipModule is true");
                }

                // 当前业务有该模块时不显示热气球
                if (!isSkipModule) {
                    container.setVisibility(View.VISIBLE);
                    showBall(info.fromName, info.treasureId, info.giftId, info.noble);
                }
            }
        }
    }

    /**
     * A request id of 0 counts as a successful grab, and the RED_DIAMOND parameter holds the
     * amount won.
     */
    public void onGrabChestResult(IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs event) {
        long result = event.getRequestId();
        Map<String, String> map = event.getParams();
        event.getRecords();
        // Results that arrive before any balloon has been inflated are ignored.
        if ((rootContent == null)) {
            return;
        }
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "------[onQueryTurnTableGrabChest]," + "result==" + result + ",redDiamond==" + map.get("RED_DIAMOND"));
        }
        if (result == 0) {
            String diamondString = map.get("RED_DIAMOND");
            SpannableString spannableString = new SpannableString("×1，您抢得" + diamondString + "活动红钻");
            // The prefix before the amount is 6 characters long, so an amount "20" is colored and
            // bolded over the range [6, 8).
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.hot_ball_user_name)), 6, (6 + diamondString.length()),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 6, (6 + diamondString.length()),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipInfo.setText(spannableString);
        } else {
            SpannableString spannableString = new SpannableString("×1，您下手慢了");
            // Characters 4 to 8 are the last four of this 8-character message, and they are
            // colored and bolded.
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.hot_ball_fail_info)), 4, 8,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 4, 8,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipInfo.setText(spannableString);
        }
    }

    /**
     * 礼物携带红包（热气球）消息
     */
    public void onTurnTableLottery(TurnTableLottoryInfo lotteryInfo) {
        // Called by the binder's plugin consumer for each TurnTableLottoryInfo on the "Live" bus.
        handleLotteryInfo(lotteryInfo);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across later bind and unbind cycles.
        if (mPluginEventBinder == null) {
            mPluginEventBinder = new HeatBallEffectController$$EventBinder();
        }

        mPluginEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // unBindEvent is called on the binder that onEventBind created, if there is one.
        if (mPluginEventBinder != null) {
            mPluginEventBinder.unBindEvent();
        }
    }
}
