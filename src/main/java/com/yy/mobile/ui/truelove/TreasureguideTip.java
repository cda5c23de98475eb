/*
 * Shows a one-time local prompt at the bottom left of a given container for the anchor identified
 * by anchorUid. start stores the anchor, the texts and the container, then schedules dismissTask
 * after a delay. That task checks a preference flag kept per user and anchor, then asks
 * RuleManager to show the "TrueLoveLightLocalTips" bubble. The bubble's show callback inflates and
 * binds the tip, and its exit callback dismisses it. The flag is written false as soon as the tip
 * is inflated, so later starts for the same pair do nothing. Tapping the button posts an
 * open-treasure event on RxBus and releases the bubble rule.
 */
package com.yy.mobile.ui.truelove;

import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.bubble.RuleManager;
import com.yy.mobile.livebizwrapper.bubble.ShowConfig;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_openTreasure_EventArgs;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.IUserCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 引导用户送礼的本地提示，同一用户对同一主播只显示一次。
 */
public class TreasureguideTip {

    public static final String TAG = "TreasureguideTip";

    public View tipView;

    /**
     * Carries dismissTask. dismiss clears every pending callback and message on this handler.
     */
    public Handler handler = new SafeDispatchHandler();

    /**
     * Request for the anchor's user info, which fills in the head icon. It is disposed before each
     * rebind and on dismiss.
     */
    public Disposable subscription;
    public long anchorUid;
    public String title;
    public String imageUrl;
    public ViewGroup container;

    /**
     * Despite its name, this task tries to show the tip once the start delay has elapsed.
     */
    public Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            // 延时后尝试显示tip
            tryShowTip();
        }
    };


    private void tryShowTip() {
        // Returns early if the tip was already shown for this user and anchor, or if dismiss has
        // cleared the container.
        if (!shouldShow(anchorUid) || !hasContainer()) {
            return;
        }

        // The bubble manager decides when the show callback runs. The exit callback tears the tip
        // down through dismiss.
        RuleManager.showBubble("TrueLoveLightLocalTips", new ShowConfig(5), () -> {
            // should show
            inflateTipView();
            return null;
        }, () -> {
            // 退场
            dismiss();
            return null;
        }, null, null);
    }

    private boolean hasContainer() {
        return container != null;
    }

    private void notifyOpenTreasure() {
        // After notifying, the bubble rule is dismissed so the manager no longer holds this tip.
        RxBus.getDefault().post(new ITrueLoveClient_openTreasure_EventArgs());
        removeRule();
    }
    private void layoutTipView() {
        // Orientation is read from the application context. Landscape gets a 10dp left and 135dp
        // bottom margin, and portrait gets 10dp and 59dp; any other orientation leaves both at 0.
        // Example: at density 3, portrait gives 30px left and 177px bottom.
        Configuration configuration = BasicConfig.getInstance().getAppContext().getResources().getConfiguration();
        int leftMargin = 0, bottomMargin = 0;
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            leftMargin = (int) ResolutionUtils.convertDpToPixel(10f, BasicConfig.getInstance().getAppContext());
            bottomMargin = (int) ResolutionUtils.convertDpToPixel(135f, BasicConfig.getInstance().getAppContext());
            // 横屏
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            leftMargin = (int) ResolutionUtils.convertDpToPixel(10f, BasicConfig.getInstance().getAppContext());
            bottomMargin = (int) ResolutionUtils.convertDpToPixel(59f, BasicConfig.getInstance().getAppContext());
        }

        try {
            if (container != null) {
                if (container.getVisibility() != View.VISIBLE) {
                    container.setVisibility(View.VISIBLE);
                }
                // Any earlier child is removed first, so the container holds only this tip.
                container.removeAllViews();

                RelativeLayout.LayoutParams lp;
                // Inflating with container as parent gives the view layout params generated by
                // that container. These are RelativeLayout params when container is a
                // RelativeLayout; otherwise a fixed 267 by 47 dp size is used.
                if (tipView.getLayoutParams() != null && tipView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    lp = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
                } else {
                    int width = (int) ResolutionUtils.convertDpToPixel(267f, BasicConfig.getInstance().getAppContext());
                    int height = (int) ResolutionUtils.convertDpToPixel(47f, BasicConfig.getInstance().getAppContext());
                    lp = new RelativeLayout.LayoutParams(width, height);
                }

                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.leftMargin = leftMargin;
                lp.bottomMargin = bottomMargin;
                container.addView(tipView, lp);

            }

            // Reports a statistics event after layout. This also runs when container is null.
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51704", "0001");

        } catch (Throwable e) {
            // Failures while adding the view are swallowed and logged only when debug logging is
            // on.
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "catch:" + e);
            }
        }
    }

    private boolean inflateTipView() {
        // The key is the current uid and the anchor uid joined by a colon, for example "100:200".
        // Writing false before inflating makes the tip one-time for that pair, even if binding
        // later fails.
        String key = LoginUtil.getCurrentUid() + ":" + anchorUid;
        CommonPref.getInstance().putBoolean(key, false);

        tipView = LayoutInflater.from(BasicConfig.getInstance().getAppContext()).inflate(R.layout.layout_treasure_send_gift, container, false);
        return bindTipView();
    }

    private boolean bindTipView() {
        if (tipView == null) {
            return false;
        }

        View btn = tipView.findViewById(R.id.dianliang);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51704", "0002");
                notifyOpenTreasure();
            }
        });

        // Any earlier request is disposed so that only the latest tip receives the head icon.
        RxUtils.dispose(subscription);
        if (CoreFactory.getCore(IUserCore.class) != null) {
            subscription = CoreFactory.getCore(IUserCore.class).getUserInfoMaybe(anchorUid)
                    .observeOn(AndroidSchedulers.mainThread())
                    .onTerminateDetach()
                    .subscribe(userInfo -> {
                        // The result can arrive after dismiss has nulled tipView, in which case
                        // nothing is drawn.
                        if (tipView == null) {
                            return;
                        }
                        ImageView headIconImage = tipView.findViewById(R.id.iv_head_icon);
                        if (headIconImage != null && userInfo != null) {
                            // The default portrait is set first, so an empty icon URL still leaves
                            // a placeholder.
                            headIconImage.setImageResource(R.drawable.hp_default_portrait);
                            MLog.info(TAG, "load head, icon = " + userInfo.iconUrl_144_144);
                            if (!TextUtils.isEmpty(userInfo.iconUrl_144_144)) {
                                Glide.with(headIconImage).load(userInfo.iconUrl_144_144).into(headIconImage);
                            }
                        }
                    }, throwable -> {
                        MLog.info(TAG, "load anchor head icon failed, error = " + throwable.getMessage());
                    });
        }

        ImageView mentalView = tipView.findViewById(R.id.mental);
        // The medal image is loaded only when a URL was given; otherwise the layout's own image
        // stays.
        if (!StringUtils.isNullOrEmpty(imageUrl)){
            Glide.with(mentalView).load(imageUrl).into(mentalView);
        }

        layoutTipView();
        return true;
    }

    public void dismiss() {
        if (container != null) {
            container.setVisibility(View.GONE);
            container.removeAllViews();
        }
        handler.removeCallbacks(dismissTask);
        // Clears every callback and message on this handler, including a pending dismissTask.
        // Nulling container and tipView makes any later tryShowTip return early until start is
        // called again.
        handler.removeCallbacksAndMessages(null);
        container = null;
        tipView = null;
        RxUtils.dispose(subscription);
    }

    public boolean shouldShow(long anchorUid) {
        String key = LoginUtil.getCurrentUid() + ":" + anchorUid;
        // Returns true when the key was never written, so a user and anchor pair that has never
        // seen the tip qualifies.
        return CommonPref.getInstance().getBoolean(key, true);
    }

    public void start(long anchorUid, ViewGroup container, long interval, String title, String imageUrl) {
        this.anchorUid = anchorUid;
        this.title = title;
        this.container = container;
        this.imageUrl = imageUrl;
        // Calling start again replaces the stored values and restarts the delay from zero.
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, interval);
    }

    public void destroy() {
        MLog.info(TAG, "destroy tip");
        dismiss();
        // Unlike dismiss, destroy also releases the bubble rule.
        removeRule();
    }

    public void removeRule(){
        RuleManager.dismissBubble("TrueLoveLightLocalTips");
    }
}
