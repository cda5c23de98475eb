/*
 * Shows an animated magic-hat overlay when a lottery event for gift id "402" arrives, and lets a
 * logged-in user tap it to grab the treasure. The constructor binds events and adds a hidden
 * full-size RelativeLayout to the parent. The first qualifying event inflates the hat layout into
 * that container. Each event stores its ids and counts, fills the views and starts the entry
 * animations. A tap sends queryGrabTreasure with the stored ids, and the grab-result event
 * rewrites the tip to show the diamonds won or a miss. About eight seconds after an event, the
 * fade-out hides the hat and the container again.
 */
package com.yy.mobile.ui.magichat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.ui.turntable.IChannelTurntableCore;
import com.yy.mobile.ui.turntable.info.TurnTableLottoryInfo;
import com.yy.mobile.ui.utils.EntIdentityIconSet;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.GiftConfigParser;
import com.garvato.core.gift.IGiftCore;

import java.util.Map;

/**
 * 魔术帽
 */
public class MagicHatController extends EmptyEventCompat {
    public static final String TAG = "MagicHatController";
    /**
     * Full-size container added to the parent at construction and kept GONE until a qualifying
     * lottery event; the hat layout is added into it once, on first use.
     */
    public RelativeLayout rootLayout;
    public View hatView;
    public ImageView magicianIcon;
    public ImageView rotatingLightView;
    public ImageView magicHatView;
    public TextView tipView;
    public LinearLayout sendInfoLayout;
    public TextView userNameView;
    public ImageView nobleIconView;
    public RecycleImageView giftImageView;
    public Context context;
    /**
     * These ids come from the most recent lottery event and are sent by the click listener, so a
     * later event replaces what a tap will claim.
     */
    public String treasureId;
    public String giftId;
    public String comboCount;//几连连击
    public String numPerCombo;//单连多少次
    public String nobleLevel;//贵族等级
    public EventBinder eventBinder;
    /**
     * Clickability is switched off before the grab query, so repeated taps send one request per
     * shown hat; bindLotteryInfo switches it back on for the next event. When the user is not
     * logged in, the context is cast to Activity for the login dialog, so the controller must be
     * built with an Activity context.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (LoginUtil.isLogined()) {
                hatView.setClickable(false);
                CoreFactory.getCore(IChannelTurntableCore.class).queryGrabTreasure(treasureId, giftId);
            } else {
                if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                    CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog((Activity) context);
                }
            }
        }
    };

    /**
     * Events are bound before any view exists; the grab-result handler returns early while hatView
     * is still null.
     */
    public MagicHatController(Context context, ViewGroup parent) {
        onEventBind();
        this.context = context;
        rootLayout = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setVisibility(View.GONE);
        parent.addView(rootLayout, rootParam);
    }

    /**
     * Inflates the hat layout without a parent, looks up its child views, and attaches it
     * bottom-aligned across the full width of rootLayout. It runs once, guarded by the hatView
     * null check in handleLotteryInfo.
     */
    private void initViews() {
        hatView = LayoutInflater.from(this.context).inflate(R.layout.magic_hat_layout, null);
        magicianIcon = hatView.findViewById(R.id.iv_magician);
        rotatingLightView = hatView.findViewById(R.id.iv_rotatinglight);
        magicHatView = hatView.findViewById(R.id.iv_magichat);
        tipView = hatView.findViewById(R.id.tv_tip);
        sendInfoLayout = hatView.findViewById(R.id.ll_send_info);
        userNameView = hatView.findViewById(R.id.magic_user_name);
        nobleIconView = hatView.findViewById(R.id.noble_icon);
        giftImageView = hatView.findViewById(R.id.iv_gift);

        //add click listener
        hatView.setOnClickListener(clickListener);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.setVisibility(View.VISIBLE);
        rootLayout.addView(hatView, layoutParams);
    }

    /**
     * Pulses the sender row between 98% and full size around its centre. Each run takes 100 ms,
     * and one run plus 10 reversed repeats lasts about 1100 ms.
     */
    private void playScaleAnimation() {
        float fromScale = 0.98f;
        ScaleAnimation scaleAni = new ScaleAnimation(fromScale, 1f, fromScale, 1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f);
        scaleAni.setRepeatMode(Animation.REVERSE);
        scaleAni.setRepeatCount(10);
        scaleAni.setDuration(100);
        sendInfoLayout.startAnimation(scaleAni);
    }

    /**
     * One AlphaAnimation instance drives both views, so they fade in together; fill-after keeps
     * them opaque once it ends.
     */
    private void playAlphaAnimation() {
        //ALPHA 透明度从0变1 240ms
        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
        alpha.setDuration(240);
        alpha.setFillAfter(true);
        magicianIcon.startAnimation(alpha);
        magicHatView.startAnimation(alpha);
    }

    /**
     * Chains three animators. The light fades in over 240 ms, then turns 900 degrees (two and a
     * half turns) over 7520 ms, then the whole hat fades out over 240 ms, about 8000 ms from start
     * to hidden.
     */
    private void playRotateAndFade() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator showAlphaAnimator = ObjectAnimator.ofFloat(rotatingLightView, "alpha", 0, 1);
        showAlphaAnimator.setDuration(240);

        ObjectAnimator roatationAnimator = ObjectAnimator.ofFloat(rotatingLightView, "rotation", 0, 900);
        roatationAnimator.setDuration(7520);

        ObjectAnimator hideAlphaAnimator = ObjectAnimator.ofFloat(hatView, "alpha", 1, 0);
        hideAlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // hatView is left at alpha 0 here, which is why bindLotteryInfo resets alpha to 1
                // before reuse; the noble icon is hidden here because bindLotteryInfo only ever
                // makes it visible.
                hatView.setVisibility(View.INVISIBLE);
                nobleIconView.setVisibility(View.GONE);
                rootLayout.setVisibility(View.GONE);
            }
        });
        hideAlphaAnimator.setDuration(240);

        animatorSet.play(showAlphaAnimator);
        animatorSet.play(roatationAnimator).after(showAlphaAnimator);
        animatorSet.play(hideAlphaAnimator).after(roatationAnimator);
        animatorSet.start();
    }

    /**
     * Slides the sender row in from one full width to the left to its own place over one second,
     * and it stays at the end position.
     */
    private void playTranslateAnimation() {
        //TRANSLATE
        TranslateAnimation translate = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        translate.setDuration(1000);
        translate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        sendInfoLayout.startAnimation(translate);
    }

    /**
     * Only unbinds events; rootLayout is not removed from the parent.
     */
    public void onDestroy() {
        onEventUnBind();
    }

    public void onOrientationChange(boolean landscape) {
    }


    /**
     * Only events whose giftId is "402" show the hat, and all others are ignored. The views are
     * built on the first such event and reused afterwards.
     */
    private void handleLotteryInfo(TurnTableLottoryInfo lotteryInfo) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "----- run magic hat info= " + lotteryInfo);
        }
        if (lotteryInfo.giftId.equals("402")) {
            rootLayout.setVisibility(View.VISIBLE);
            if (hatView == null) {
                initViews();
            }
            bindLotteryInfo(lotteryInfo);
        }
    }

    /**
     * Stores the event's ids and counts for the click and result handlers. It then resets the
     * visibility, clickability and alpha left over from an earlier run, fills the views, and
     * starts the three entry animations together.
     */
    private void bindLotteryInfo(TurnTableLottoryInfo lotteryInfo) {
        if (hatView == null) {
            return;
        }
        treasureId = lotteryInfo.treasureId;
        giftId = lotteryInfo.giftId;
        comboCount = lotteryInfo.comboCnt;
        numPerCombo = lotteryInfo.numPerCombo;
        nobleLevel = lotteryInfo.noble;

        hatView.setVisibility(View.VISIBLE);
        hatView.setClickable(true);
        hatView.setAlpha(1f);
        // The icon is shown only for a non-empty noble level that maps to a positive icon
        // resource.
        if (nobleLevel != null && !"".equals(nobleLevel) && EntIdentityIconSet.getIconResource(Integer.valueOf(nobleLevel)) > 0) {
            nobleIconView.setImageResource(EntIdentityIconSet.getIconResource(Integer.valueOf(nobleLevel)));
            nobleIconView.setVisibility(View.VISIBLE);
        }
        String icon = GiftConfigParser.getConfigApi().getGiftIconById(StringUtils.safeParseInt(giftId));
        ImageLoader.loadImage(giftImageView, icon);
        userNameView.setText(lotteryInfo.fromName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Text direction is forced to left-to-right on API 17 and later, where
            // setTextDirection exists.
            userNameView.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        // With numPerCombo "5" and comboCount "3", the tip reads "5x3组".
        tipView.setText(numPerCombo + "x" + comboCount + "组");
        //开始动画
        playTranslateAnimation();
        playAlphaAnimation();
        playRotateAndFade();
    }

    public void onLotteryInfo(TurnTableLottoryInfo lotteryInfo) {
        handleLotteryInfo(lotteryInfo);
    }

    /**
     * A request id of 0 counts as a successful grab, and any other value as a miss. The reply is
     * ignored until the hat has been built at least once.
     */
    public void onGrabChestResult(IChannelTurntableClient_onQueryTurnTableGrabChest_EventArgs evt) {
        long result = evt.getRequestId();
        Map<String, String> params = evt.getParams();
        evt.getRecords();
        if (hatView == null) {
            return;
        }
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "------[onQueryTurnTableGrabChest],result==" + result + ",redDiamond==" + params.get("RED_DIAMOND"));
        }
        if (result == 0) {//成功结果
            if (LoginUtil.isLogined()) {
                CoreFactory.getCore(IGiftCore.class).stopGiftTimer();
            }

            String diamond = params.get("RED_DIAMOND");
            SpannableString highlightStr = new SpannableString(numPerCombo + "x" + comboCount + "组，您抢得" + diamond + "魔术帽");
            // With numPerCombo "5", comboCount "3" and diamond "20", the prefix "5x3组，您抢得" is 8
            // characters, so the colour and bold spans cover 8..10, only the diamond count.
            int beginPos = (numPerCombo + "x" + comboCount + "组，您抢得").length();
            int endPos = beginPos + diamond.length();

            highlightStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.hot_ball_user_name)), beginPos, endPos, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            highlightStr.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), beginPos, endPos, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipView.setText(highlightStr);
            playScaleAnimation();
        } else {
            SpannableString highlightStr = new SpannableString(numPerCombo + "x" + comboCount + "组，您下手慢了");
            // With "5" and "3", the prefix "5x3组，您" is 6 characters and the span covers 6..10, the
            // four-character miss phrase.
            int beginPos = (numPerCombo + "x" + comboCount + "组，您").length();
            int endPos = beginPos + "下手慢了".length();

            highlightStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.hot_ball_fail_info)), beginPos, endPos, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            highlightStr.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), beginPos, endPos, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipView.setText(highlightStr);
            playScaleAnimation();
        }
    }

    /**
     * Creates the binder once and reuses it; the binder's own flag keeps a second bindEvent from
     * subscribing twice.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new MagicHatController$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

}
