/*
 * Controls a due-date tip that shows how many days remain and a medal name, displayed through
 * RuleManager's bubble rule "TrueLoveRenewTips". requestShowDueTip registers the show and hide
 * lambdas. When the show lambda runs, showDueTip fills the texts, stores the mode and calls show,
 * which sets preference flags and sends a display statistic. A tap on the tip body dispatches on
 * tloveMode to an open-treasure event or a gift-panel event, sends a click statistic and dismisses
 * the bubble. The close button only dismisses it. The view starts hidden and is placed at the
 * bottom left of a RelativeLayout parent according to orientation.
 */
package com.yy.mobile.ui.truelove;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.gift.ShowGiftCompoentEventArgs;
import com.yy.mobile.livebizwrapper.bubble.RuleManager;
import com.yy.mobile.livebizwrapper.bubble.ShowConfig;
import com.yy.mobile.plugin.main.events.ITrueLoveClient_openTreasure_EventArgs;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class TreasureDueTip extends AbstractViewController {

    public static final String TAG = "TreasureDueTip";

    public static final String TRUELOVE_TAG = "truelove_tag";
    public static final String COMMON_TIP_POPUP_TAG = "COMMON_TIP_WEB_POPUP_TAG";

    /**
     * Prefixes for preference keys that show sets to true: one ends in the current date as
     * yyyy-MM-dd, the other in the channel's topSid.
     */
    public static final String TODAY_SHOWN_PREF_KEY = "TODAY_SHOWN_DUE_PERF";
    public static final String DUE_SID_PREF_KEY = "DUE_SID_PEFR";

    public TextView dayText;
    public TextView medalText;
    public ImageView closeButton;
    public TextView renewButtonText;

    /**
     * Set by showDueTip: "0" opens the treasure and "1" opens the gift panel. The default "0"
     * applies until a tip has been shown.
     */
    public String tloveMode = "0";
    /**
     * Gift component type used for mode "1"; only values above 0 are passed on.
     */
    public int tloveGiftModeId;

    public View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismissTip();
        }
    };

    public View.OnClickListener entryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MLog.info(TAG, "xuFeiOnClickListener tloveMode:" + tloveMode + " tloveGiftModeId:" + tloveGiftModeId);

            Property property = new Property();
            // A mode other than "0" or "1" posts no event, but still sends the statistic with an
            // empty property and dismisses the tip.
            if ("0".equals(tloveMode)) {
                postOpenTreasureEvent();
                property.putString("entry_type", "2");
            } else if ("1".equals(tloveMode)) {
                ShowGiftCompoentEventArgs showGiftComp = new ShowGiftCompoentEventArgs(false);
                // Without a positive id, the event keeps its default component type.
                if (tloveGiftModeId > 0) {
                    showGiftComp.componentType = tloveGiftModeId;
                }
                RxBus.getDefault().post(showGiftComp);
                property.putString("entry_type", "1");
            }

            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51704", "0011", property);
            dismissTip();
        }
    };

    private void bindViews() {
        dayText = (TextView) findViewById(R.id.tv_duo_notice_time);
        medalText = (TextView) findViewById(R.id.tv_due_notice_new_medal);
        closeButton = (ImageView) findViewById(R.id.truelove_due_close_new);
        renewButtonText = (TextView) findViewById(R.id.tv_due_notice_new_xufei);

        // Applies margins once for the current orientation; if the root is not yet attached to a
        // RelativeLayout parent, onOrientationChanged returns with no change.
        onOrientationChanged(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        if (closeButton != null) {
            closeButton.setOnClickListener(closeClickListener);
        }
        if (mRootView != null) {
            mRootView.setOnClickListener(entryClickListener);
        }
    }

    private void postOpenTreasureEvent() {
        // Posting is skipped when the activity check fails, while the click handler still sends
        // the statistic and dismisses.
        if (!checkActivityValid()) return;
        ITrueLoveClient_openTreasure_EventArgs eventArgs = new ITrueLoveClient_openTreasure_EventArgs();
        RxBus.getDefault().post(eventArgs);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the view hidden at creation; showDueTip clears this flag just before calling show.
        isInitHidden = true;
        return inflater.inflate(R.layout.truelove_layout_due, container, false);
    }

    @Override
    public void onOrientationChanged(boolean landscape) {
        super.onOrientationChanged(landscape);

        // Margins are applied only when the root is attached to a RelativeLayout; otherwise the
        // layout is left as it is.
        if (mRootView == null || mRootView.getParent() == null || !(mRootView.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Both orientations use a 10dp left margin; the bottom margin is 135dp in landscape and
        // 59dp in portrait.
        if (landscape) {
            layoutParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(10, getActivity());
            layoutParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(135, getActivity());
        } else {
            layoutParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(10, getActivity());
            layoutParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(59, getActivity());
        }
        mRootView.setLayoutParams(layoutParams);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
    }

    @Override
    public void show() {
        super.show();
        // Marks the current channel's topSid as having shown the tip.
        CommonPref.getInstance().putBoolean(DUE_SID_PREF_KEY + ChannelApi.Factory.get().getCurrentChannelInfo().topSid, true);

        // Marks today as shown, using the date formatted as yyyy-MM-dd as the key suffix.
        String key = CommonUtils.getSimpleDateFormat("yyyy-MM-dd").format(new Date());
        CommonPref.getInstance().putBoolean(TODAY_SHOWN_PREF_KEY + key, true);

        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51704", "0010");
    }

    public void dismissTip() {
        RuleManager.dismissBubble("TrueLoveRenewTips");
    }

    /**
     * Only dismisses the bubble rule, as TreasureGuideTipNew.hideImmediately does; view visibility
     * is not changed here.
     */
    public void hideImmediately() {
        MLog.info(TAG, "hideImmediately");
        dismissTip();
    }

    /**
     * A dueDay above 1 shows, e.g., "3天后" for 3; 1, 0 or a negative value shows "明天". The medal
     * text is "珍爱团" unless TreasureMedal group data holds an actualMedal.
     */
    private void showDueTip(int dueDay, String tloveMode, int tloveGiftModeId) {
        if (dayText != null) {
            if (dueDay > 1) {
                dayText.setText(dueDay + "天后");
            } else if (dueDay <= 1) {
                dayText.setText("明天");
            }
        }
        if (medalText != null) {
            String actuallyMedal = "珍爱团";
            if (TreasureMedal.getTreasureGroupData() != null &&
                    TreasureMedal.getTreasureGroupData().actualMedal != null) {
                actuallyMedal = TreasureMedal.getTreasureGroupData().actualMedal;
            }
            medalText.setText(actuallyMedal);
        }
        // The mode fields are set before show, since the click handler reads tloveMode and
        // tloveGiftModeId.
        isInitHidden = false;
        this.tloveMode = tloveMode;
        this.tloveGiftModeId = tloveGiftModeId;
        show();
        MLog.info(TAG, "showDueTip tloveMode:" + tloveMode + " tloveGiftModeId:" + tloveGiftModeId
                + " dueDay:" + dueDay);
    }

    /**
     * Does not show the tip itself: it hands RuleManager the bubble name, a ShowConfig built from
     * 5, a lambda that runs showDueTip, a lambda that hides the view, and onClickAction unchanged.
     * The tip appears only when RuleManager invokes the first lambda.
     */
    public void requestShowDueTip(final int dueDay, final String tloveMode,
                                  final int tloveGiftModeId, Function0<Unit> onClickAction) {
        ShowConfig config = new ShowConfig(5);
        RuleManager.showBubble("TrueLoveRenewTips", config,
                () -> {
                    showDueTip(dueDay, tloveMode, tloveGiftModeId);
                    return null;
                },
                () -> {
                    hide();
                    return null;
                },
                onClickAction,
                null);
    }
}
