/*
 * Shows a task prompt at the bottom left of a container. Its button sends a gift to the current
 * top mic and releases the prompt. show stores the anchor id, context and container, then asks
 * RuleManager for the "TrueLoveTaskTips" bubble. The show callback writes a per-user, per-anchor,
 * per-day preference flag to false, then inflates and lays out the tip; the exit callback hides
 * it. hasShownToday reads the same flag so callers can skip a second showing on the same day.
 * forceDismiss and destroy remove the view and release the rule.
 */
package com.yy.mobile.ui.truelove;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.gift.ISendGiftBehaviorLog;
import com.yy.mobile.livebizwrapper.bubble.RuleManager;
import com.yy.mobile.livebizwrapper.bubble.ShowConfig;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 引导用户送礼的任务提示，同一房间每天最多显示一次
 */
public class TreasuretaskGuide {

    public static final String TAG = "TreasuretaskGuide";

    public View tipView;

    public String anchorId;

    public ViewGroup container;

    public Context context;

    private void removeRule() {
        RuleManager.dismissBubble("TrueLoveTaskTips");
        // Clearing context here means show must be called again before the tip can be inflated or
        // laid out.
        context = null;
    }

    private void hideTipView() {
        MLog.info(TAG, "hide invoke");
        try {
            if (tipView != null) {
                tipView.setVisibility(View.GONE);
            }
            // tipView is nulled only if it was attached to a parent; a detached tip stays
            // referenced but hidden.
            if (tipView != null && tipView.getParent() != null) {
                ((ViewGroup) tipView.getParent()).removeView(tipView);
                tipView = null;
                MLog.info(TAG, "remove success");
            }
        } catch (Exception e) {
            MLog.errorWithThrowableTag(TAG, "remove rootView error:", e);
        }

    }

    private static void triggerGift(TreasuretaskGuide treasuretaskGuide){
        treasuretaskGuide.sendGiftReward();
    }

    private void sendGiftReward(){
        // The bubble rule is released before sending, and context stays null after that until the
        // next show.
        removeRule();
        CoreFactory.getCore(ISendGiftBehaviorLog.class).printLog(TAG, "sendGift", "");
        // Sends a gift through the gift core to the current top mic id, with the fixed arguments
        // as written.
        CoreFactory.getCore(IGiftCore.class).sendGiftWithParams(1003, ChannelApi.Factory.get().getCurrentTopMicId(), 1L, 1, null);
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51704", "0005");
    }

    private boolean showTipView() {
        //同一天同一个房间 屏蔽
        Date date = new Date();
        SimpleDateFormat today = CommonUtils.getSimpleDateFormat("yyyy-MM-dd");
        String nowDate = today.format(date);
        // The key appends today's date formatted as yyyy-MM-dd, for example "100:abc : " followed
        // by that date, so the flag starts fresh for each anchor on each calendar day. It is
        // written false before inflating, so even a failed layout counts as shown.
        String key = LoginUtil.getCurrentUid() + ":" + anchorId + " : " + nowDate;
        CommonPref.getInstance().putBoolean(key, false);

        // Inflated with container as parent so that its layout params come from that container.
        // This requires show to have set context.
        tipView = LayoutInflater.from(context).inflate(R.layout.layout_treasure_open_tip, container, false);
        return bindTipView();
    }

    private boolean bindTipView() {
        if (tipView == null) {
            return false;
        }

        View btn = tipView.findViewById(R.id.giftD);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51704", "0004");
                triggerGift(TreasuretaskGuide.this);
            }
        });
        return layoutTipView();

    }

    private boolean layoutTipView() {
        // Returns false without adding the view when container is missing; show only logs that
        // case.
        if (container == null || tipView == null) {
            return false;
        }

        Configuration configuration = context.getResources().getConfiguration();
        int leftMargin = 0, bottomMargin = 0;
        // Landscape gets a 10dp left and 135dp bottom margin, portrait gets 10dp and 59dp, and any
        // other orientation gets 0. Example: at density 2 in landscape this gives 20px left and
        // 270px bottom.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            leftMargin = (int) ResolutionUtils.convertDpToPixel(10f, context);
            bottomMargin = (int) ResolutionUtils.convertDpToPixel(135f, context);
            // 横屏
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            leftMargin = (int) ResolutionUtils.convertDpToPixel(10f, context);
            bottomMargin = (int) ResolutionUtils.convertDpToPixel(59f, context);
        }

        RelativeLayout.LayoutParams lp;
        if (tipView != null && tipView.getLayoutParams() != null && tipView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            lp = (RelativeLayout.LayoutParams) tipView.getLayoutParams();
        } else {
            // Params that did not come from a RelativeLayout parent are replaced by wrap-content
            // ones, so the bottom-alignment rule can be applied.
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.leftMargin = leftMargin;
        lp.bottomMargin = bottomMargin;
        container.addView(tipView, lp);

        // Reports a statistics event once the tip has been added.
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51704", "0003");
        return true;
    }

    public void forceDismiss() {
        MLog.info(TAG, "forceDismiss");
        hideTipView();
        removeRule();
    }

    //返回true表示今天在该房间还未显示过
    public static boolean hasShownToday(String anchorId) {
        Date date = new Date();
        SimpleDateFormat today = CommonUtils.getSimpleDateFormat("yyyy-MM-dd");
        String nowDate = today.format(date);
        // Same key as showTipView. The default of true is returned when today's key has never been
        // written.
        String key = LoginUtil.getCurrentUid() + ":" + anchorId + " : " + nowDate;
        return CommonPref.getInstance().getBoolean(key, true);
    }


    public void show(String anchorId, Context context, ViewGroup container) {
        this.anchorId = anchorId;
        this.context = context;
        this.container = container;

        // The manager decides when the show callback runs. A failed show is only logged, and the
        // rule stays held until forceDismiss or a gift send releases it.
        RuleManager.showBubble("TrueLoveTaskTips", new ShowConfig(5), () -> {
            boolean ret = showTipView();
            if (!ret) {
                MLog.info(TAG, "show task guide failed!");
            }
            return null;
        }, () -> {
            //退场
            hideTipView();
            return null;
        }, null, null);
    }

    public void destroy() {
        MLog.info(TAG, "destroy invoke");
        forceDismiss();
    }
}
