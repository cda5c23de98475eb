/*
 * Controls the bubble tip shown near the send-gift button. showTips returns early in landscape
 * when landscape display is off. For free-gift tips it also returns early if one was already shown
 * today, based on a timestamp in the user's account preferences. Otherwise it aligns the tip's
 * right margin to the button and asks RuleManager to show the "GiftSendTips" bubble. The show
 * callback fills in the text and click listener and records the time; the dismiss callback hides
 * the view. The mic-change dialog is reached through event binding.
 */
package com.yy.live.module.giftmodule;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.basemedia.utils.ScreenSizeUtils;
import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.abtest.yreadundertakeopt.OsUtil;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.bubble.RuleManager;
import com.yy.mobile.livebizwrapper.bubble.ShowConfig;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.AccountPref;
import com.yy.mobile.util.pref.YSharedPref;
import com.yy.union.builtin.R;
import com.garvato.core.gift.SendGiftMicChangeEventArgs;

/**
 * 免费礼物文案控制器
 */
public class SendGiftTipsController extends AbstractViewController {
    public static final String TAG = "SendGiftTipsController";

    public TextView freeGiftTipsView;

    public LinearLayout tipsRootLayout;

    /**
     * Starts false and is updated only by onOrientationChanged.
     */
    public boolean isLandscape = false; //竖屏

    public EventBinder eventBinder;

    /**
     * disappear goes to ShowConfig, and onClickListener is set on the text view. Nothing is shown
     * until onCreateView has set tipsRootLayout.
     */
    public void showTips(View anchorView, SpannableString contentSpanString, int disappear, boolean isFree, View.OnClickListener onClickListener){
        if(isLandscape && !showTipsInLandscape){
            MLog.info(TAG, "can not show, showTipsInLandscape == false");
            return;
        }

        if(isFree) {
            YSharedPref yPref = AccountPref.getInstance(LoginUtil.getUid());

            //判断是否在同一天
            long systemTime = System.currentTimeMillis();
            // A missing key reads as 0L.
            long preShowTime = yPref.getLong("gift_packet_tips_date_key", 0L);
            if (TimeUtils.isSameDay(preShowTime, systemTime)){
                MLog.info(TAG, "onFreeGiftTipsShow isSameDay");
                return;
            }
        }

        if(tipsRootLayout != null){
            updateMarginRight(anchorView);

            // The timestamp is written inside the show callback, so it is recorded only when
            // RuleManager actually runs that callback, not when showTips is called.
            RuleManager.showBubble("GiftSendTips", new ShowConfig(disappear),
                    () -> {
                        if(tipsRootLayout != null)
                        {
                            tipsRootLayout.setVisibility(View.VISIBLE);
                        }
                        if (freeGiftTipsView != null) {
                            freeGiftTipsView.setText(contentSpanString);
                            freeGiftTipsView.setOnClickListener(onClickListener);
                        }

                        if(isFree) {
                            //记录当前时间戳
                            YSharedPref yPref = AccountPref.getInstance(LoginUtil.getUid());
                            long systemTime = System.currentTimeMillis();
                            yPref.putLong("gift_packet_tips_date_key", systemTime);
                        }
                        return null;
                    },
                    () -> {
                        hideTipsView();
                        return null;
                    },
                    null,
                    null);
        }
    }

    /**
     * Defaults to true. It is changed through setShowTipsInLandscape and read only in showTips.
     */
    public boolean showTipsInLandscape = true; //默认true

    public void setShowTipsInLandscape(boolean show) {
        this.showTipsInLandscape = show;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.gift_send_tips_layout, container, false);

        freeGiftTipsView = (TextView) mRootView.findViewById(R.id.tv_free_gift_tips);
        tipsRootLayout = (LinearLayout) mRootView.findViewById(R.id.ll_free_gift_tips_root);

        //隐藏当前布局
        hideTipsView();

        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        hideTipsView();
        // Also dismisses the bubble under the same key, so RuleManager does not keep it once the
        // view is gone.
        RuleManager.dismissBubble("GiftSendTips");
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);

        this.isLandscape = isLandscape;
    }

    private void hideTipsView() {
        if(tipsRootLayout != null)
        {
            tipsRootLayout.setVisibility(View.GONE);
        }
    }

    public void dismissTips() {
        hideTipsView();
        RuleManager.dismissBubble("GiftSendTips");
    }


    /**
     * 动态调整右边距 -- 与发送按钮居中对齐
     */
    private void updateMarginRight(View sendGiftBtn){

        if (tipsRootLayout != null && sendGiftBtn != null) {
            // The button's width is taken from its right and left edges.
            int btnWidth = sendGiftBtn.getRight() - sendGiftBtn.getLeft();

            // The distance from the content's right edge to the button center, minus 17dp. For
            // example, with width 1080, button right 1040, button width 120 and 17dp as 51px, the
            // result is 1080 - 1040 + 60 - 51 = 49.
            int marginRight = ScreenSizeUtils.getActivityContentWidth((Context) getActivity()) - sendGiftBtn.getRight()
                    + btnWidth / 2 - OsUtil.dpToPx(17);
            MLog.info(TAG, "marginRight: " + marginRight);
            // This cast requires the tip root's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tipsRootLayout.getLayoutParams();
            layoutParams.rightMargin = marginRight;
            tipsRootLayout.setLayoutParams(layoutParams);

        }
    }

    public void showSendGiftChangeDialog(SendGiftMicChangeEventArgs eventArgs) {
        // No dialog is shown when the activity check fails.
        if (!checkActivityValid()) {
            return;
        }

        DialogLinkManager dialogLinkManager = new DialogLinkManager(getActivity());
        // The OK callback does no work.
        dialogLinkManager.showContentOkDialog("送礼对象发生改变，请确认\n是否为当前用户送礼", "确定", false, false, new OkDialogListener() {
            @Override
            public void onOk() {
            }
        });
    }


    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused on later binds; its bindEvent body also runs only
        // once.
        if (eventBinder == null) {
            eventBinder = new SendGiftTipsController$$EventBinder();
        }

        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            // Unbinding is skipped when no bind has ever created the binder.
            eventBinder.unBindEvent();
        }
    }
}
