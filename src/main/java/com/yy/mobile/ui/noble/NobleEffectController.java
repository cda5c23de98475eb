/*
 * Shows a short banner with a noble icon, a nick and a title line when noble growth or purchase
 * broadcasts arrive. The root starts as an empty ViewStub and is inflated only when the first such
 * event comes in. Each event fills in the text and icon and starts looping rotation and alpha
 * animations whose cycle length is the event's time. The controller is then shown, and
 * hideRunnable is scheduled after that same time. Orientation changes move the banner's right
 * margin, and super-seat info is only re-posted to the default RxBus. onEventBind and
 * onEventUnBind tie the event binder to the controller's lifecycle.
 */
package com.yy.mobile.ui.noble;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.RxBus;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.livebasebiz.event.IMobileLiveClient_onSuperSeatInfo;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.ui.utils.EntIdentityIconSet;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.messagequeue.newqueue.BroadCastQueueManager;
import com.garvato.core.noble.EntIdentity;
import com.garvato.core.noble.bean.BuyNobleBcInfo;
import com.garvato.core.noble.bean.NobleGrowthInfo;
import com.garvato.core.noble.bean.SuperSeatInfoBean;
import com.yy.mobile.ui.startask.TaskCommon;

public class NobleEffectController extends AbstractViewController implements EventCompat {
    public static final String TAG = "NobleEffectController";

    /**
     * Banner kinds chosen by buildNobleText. Growth info uses PROMOTE, and purchase bcType 0, 1
     * and 2 map to UPGRADE, EXCHANGE and CAP.
     */
    public static final int TYPE_UPGRADE_INFO_CONST = 0;
    public static final int TYPE_PROMOTE_INFO_CONST = 1;
    public static final int TYPE_EXCHANGE_INFO_CONST = 2;
    public static final int TYPE_CAP_INFO_CONST = 3;
    public static final int TYPE_EXTRA_CONST = 4;

    public EventBinder binder;
    public boolean landscape = false;
    /**
     * Posted by showNobleEffect and cancelled in onDestroy. It is only scheduled after inflation,
     * so animationLayout is bound when it runs.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            animationLayout.setVisibility(View.GONE);
            hide();
        }
    };

    public ViewStub viewStub;
    public RelativeLayout lightLayout;
    public RecycleImageView lightOne;
    public RecycleImageView lightTwo;
    public RecycleImageView nobleIcon;
    public TextView nobleNameText;
    public TextView levelText;
    public TextView gongxiText;
    public RelativeLayout animationLayout;

    public ObjectAnimator rotationAnimator;
    public ObjectAnimator alphaAnimator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Nothing is inflated here. inflateViewStub detects that the layout is not yet inflated
        // because mRootView is still a ViewStub.
        viewStub = new ViewStub(getActivity());
       return viewStub;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRootView != null && mRootView instanceof ViewGroup) {
            ((ViewGroup)mRootView).removeAllViews();
        }
        // The animators repeat Integer.MAX_VALUE times and hiding does not stop them, so they are
        // ended here.
        if (rotationAnimator != null) {
            rotationAnimator.end();
        }
        if (alphaAnimator != null) {
            alphaAnimator.end();
        }
        // Without this, a pending hide could run on a destroyed controller.
        getHandler().removeCallbacks(hideRunnable);
        BroadCastQueueManager.removeQueue("top_right_area_queue");
    }

    @Override
    public void onOrientationChanged(boolean landscape) {
        super.onOrientationChanged(landscape);
        // Stored so that bindViews can apply the right layout later, because initLayoutParams
        // returns early until the stub is inflated.
        this.landscape = landscape;
        initLayoutParams(landscape);
    }

    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs event) {
    }

    public void onSuperSeatInfo(SuperSeatInfoBean bean) {
        if (bean == null) {
            return;
        }
        // Only the seat name is forwarded, wrapped in a new event on the default bus.
        RxBus.getDefault().post(new IMobileLiveClient_onSuperSeatInfo(bean.getSuperSeatInfo().name));
    }

    public void onGrowthInfo(NobleGrowthInfo nobleGrowthInfo) {
        if (nobleGrowthInfo != null) {
            // Must run before showNobleEffect, which writes to the inflated views.
            inflateViewStub();
            showNobleEffect(nobleGrowthInfo.nobleLevel, nobleGrowthInfo.nick, nobleGrowthInfo.time, TYPE_PROMOTE_INFO_CONST);
        }
    }

    public void onBuyNobleInfo(BuyNobleBcInfo buyNobleInfo) {
        if (buyNobleInfo != null) {
            inflateViewStub();
            // A bcType other than 0, 1 or 2 still inflates the layout but shows nothing. For
            // example, bcType 3 leaves the banner hidden.
            if (buyNobleInfo.bcType == 0) {
                showNobleEffect(buyNobleInfo.level, buyNobleInfo.nick, buyNobleInfo.time, TYPE_UPGRADE_INFO_CONST);
            } else if (buyNobleInfo.bcType == 1) {
                showNobleEffect(buyNobleInfo.level, buyNobleInfo.nick, buyNobleInfo.time, TYPE_EXCHANGE_INFO_CONST);
            } else if (buyNobleInfo.bcType == 2) {
                showNobleEffect(buyNobleInfo.level, buyNobleInfo.nick, buyNobleInfo.time, TYPE_CAP_INFO_CONST);
            }
        }
    }

    /**
     * Requires inflateViewStub to have run first. delay sets both the animation cycle length and
     * how long the banner stays up.
     */
    private void showNobleEffect(int nobelLevel, String nick, long delay, int type) {
        MLog.info(this, "nobelLevel==" + nobelLevel + ",nick==" + nick + ",delay==" + delay + ",type==" + type);
        animationLayout.setVisibility(View.VISIBLE);
        // A null nick is shown as empty text instead of "null".
        nick = nick == null ? "" : nick;
        nobleNameText.setText(nick);
        String shengji = buildNobleText(nobelLevel, type);
        levelText.setText(shengji);
        ImageLoader.showDrawable(EntIdentityIconSet.getIconResource(nobelLevel), nobleIcon, ImageConfig.defaultImageConfig());
        // With delay 3000, lightOne turns 0→180→0→-180→0 over 3 s and lightTwo fades 0.25→1→0.25.
        // The banner then hides after 3 s, at the end of one cycle.
        startRotationAnimation(lightOne, delay);
        startAlphaAnimation(lightTwo, delay);
        this.show();
        // Cancelling the earlier hide makes a new event restart the full delay. For example, a
        // second 3000 ms event arriving 2 s into the first keeps the banner up until 5 s.
        getHandler().removeCallbacks(hideRunnable);
        getHandler().postDelayed(hideRunnable, delay);
    }

    private String buildNobleText(int nobelLevel, int bcType) {
        // PROMOTE returns fixed text that ignores the level. The other known types append
        // TaskCommon.getNobleTitle(nobelLevel), and an unknown type yields an empty string.
        switch (bcType) {
            case TYPE_UPGRADE_INFO_CONST:
                return "荣升" + TaskCommon.getNobleTitle(nobelLevel) + "!";
            case TYPE_PROMOTE_INFO_CONST:
                return "本月荣耀值封顶!";
            case TYPE_EXCHANGE_INFO_CONST:
                return "晋升" + TaskCommon.getNobleTitle(nobelLevel);
            case TYPE_CAP_INFO_CONST:
                return "使用碎钻兑换" + TaskCommon.getNobleTitle(nobelLevel);
            default:
                return "";
        }
    }

    private void startRotationAnimation(View target, long duration) {
        // The animator is created once and stays bound to the first target. Later calls only
        // change its duration, which works because lightOne does not change after inflation.
        if (rotationAnimator == null) {
            rotationAnimator = ObjectAnimator.ofFloat(target, "rotation", 0, 180, 0, -180, 0);
        }
        rotationAnimator.setDuration(duration);
        rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotationAnimator.setRepeatCount(Integer.MAX_VALUE);
        // Ending any running cycle makes the next start begin again from 0 with the new duration.
        if (rotationAnimator.isRunning()) {
            rotationAnimator.end();
        }
        rotationAnimator.start();
    }

    private void startAlphaAnimation(View target, long duration) {
        // Like the rotation animator, it is built once for its first target and reused with a new
        // duration each time.
        if (alphaAnimator == null) {
            alphaAnimator = ObjectAnimator.ofFloat(target, "alpha", 0.25f, 1f, 0.25f);
        }
        alphaAnimator.setDuration(duration);
        alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
        alphaAnimator.setRepeatCount(Integer.MAX_VALUE);
        if (alphaAnimator.isRunning()) {
            alphaAnimator.end();
        }
        alphaAnimator.start();
    }

    private void inflateViewStub() {
        // Inflates only on the first call. After mRootView is replaced, later calls skip inflation
        // and initLayoutParams stops returning early.
        if (mRootView instanceof ViewStub) {
            viewStub.setLayoutResource(R.layout.noble_effect_layout_corelink);
            mRootView = viewStub.inflate();
            bindViews();
        }
    }

    private void bindViews() {
        lightLayout = (RelativeLayout) findViewById(R.id.layout_light);
        lightOne = (RecycleImageView) findViewById(R.id.noble_light_one);
        lightTwo = (RecycleImageView) findViewById(R.id.noble_light_two);
        nobleIcon = (RecycleImageView) findViewById(R.id.noble_icon);
        nobleNameText = (TextView) findViewById(R.id.noble_name_new);
        levelText = (TextView) findViewById(R.id.other_level);
        gongxiText = (TextView) findViewById(R.id.other_gongxi);
        animationLayout = (RelativeLayout) findViewById(R.id.noble_effect_animation_layout);

        // Applies the stored orientation, because onOrientationChanged before inflation left the
        // layout unchanged.
        initLayoutParams(landscape);
    }

    private void initLayoutParams(boolean isLandscape) {
        // Does nothing before inflation or before animationLayout is bound, so it is safe to call
        // on any orientation change.
        if (mRootView == null || mRootView instanceof ViewStub) {
            return;
        }
        if(animationLayout == null) {
            return;
        }
        MLog.info(TAG, "initLayoutParams " + isLandscape);
        // Both orientations align the banner to the right with a 5 dp top margin. Only the right
        // margin differs: 120 dp in landscape and 35 dp in portrait.
        if (isLandscape) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = (int) ResolutionUtils.convertDpToPixel(120f, getActivity());
            params.topMargin = (int) ResolutionUtils.convertDpToPixel(5f, getActivity());
            animationLayout.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.topMargin = (int) ResolutionUtils.convertDpToPixel(5f, getActivity());
            params.rightMargin = (int) ResolutionUtils.convertDpToPixel(35f, getActivity());
            animationLayout.setLayoutParams(params);
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused. Its invoke flag makes a repeated bind harmless.
        if (binder == null) {
            binder = new NobleEffectController$$EventBinder();
        }
        binder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The null check covers an unbind that arrives before any bind.
        if (binder != null) {
            binder.unBindEvent();
        }
    }
}
