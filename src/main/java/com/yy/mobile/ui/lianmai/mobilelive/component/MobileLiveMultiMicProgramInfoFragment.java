/*
 * Program-info header for the multi-mic room that shows the current top-mic user and warns the
 * logged-in user when their stream publishing stops. The anchor uid comes from
 * ProgramInfoGetUidUtils unless mIsAnchorAbsent is set, and shouldHideAttention refreshes mUid
 * from it. Event binding goes through the generated binder, which calls
 * onMobileLivePublishLossNotify. A matching notification shows a popup below the anchor info view
 * and schedules its dismissal DISMISS_DELAY_MS later on the fragment handler. onDestroyView
 * cancels that pending dismissal and closes the popup.
 */
package com.yy.mobile.ui.lianmai.mobilelive.component;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebasebiz.event.IMediaClient_onMobileLivePublishLossNotify_EventArgs;
import com.yy.mobile.ui.programinfo.BaseProgramInfoFragment;
import com.yy.mobile.ui.programinfo.ProgramInfoGetUidUtils;
import com.yy.union.builtin.R;
import com.garvato.core.CoreError;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.user.UserInfo;

public class MobileLiveMultiMicProgramInfoFragment extends BaseProgramInfoFragment {
    public static final String TAG = "MobileLiveMultiMicProgramInfoFragment";
    /**
     * How long the loss tip stays open before the handler closes it: 3000 ms.
     */
    public static final long DISMISS_DELAY_MS = 3000L;

    // 如果推流掉线3次以上，不显示气泡
    public int lossTipsShowCount = 0;

    /**
     * Created lazily by the first showLossTips call that passes the count check, then reused for
     * later tips.
     */
    public PopupWindow lossTipsWindow;
    public EventBinder mEventBinder;

    /**
     * Guarded by isShowing, so it does nothing if the user already tapped the tip away or the
     * popup was never created.
     */
    public Runnable dismissTipsRunnable = new Runnable() {
        @Override
        public void run() {
            if (lossTipsWindow != null && lossTipsWindow.isShowing()) {
                lossTipsWindow.dismiss();
            }
        }
    };

    public MobileLiveMultiMicProgramInfoFragment() {
        super();
    }

    public static MobileLiveMultiMicProgramInfoFragment newInstance() {
        return new MobileLiveMultiMicProgramInfoFragment();
    }

    @Override
    public void initSubViews(View view) {
        mUid = getCurrentAnchorUid();
        // mUid 0 means no anchor. In that case a fixed placeholder nick is shown instead of
        // the loading text.
        if (mUid != 0) {
            onSetNickName(mContext.getString(R.string.str_default_loading_nick));
        } else {
            onSetNickName("主播暂时不在");
        }
    }

    @Override
    public void initArguments(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // With no arguments the fields take the same values as absent keys: clear-data true,
            // uid 0, extra flag false.
            mRealLoveRemovable = getArguments().getBoolean("IS_NEED_CLEAR_DATA", true);
            mUid = getArguments().getLong("extra_uid", 0);
            mExtraFlag = getArguments().getBoolean("unNeedNoble", false);
        } else {
            mRealLoveRemovable = true;
            mUid = 0;
            mExtraFlag = false;
        }
    }

    @Override
    public long getCurrentAnchorUid() {
        // mIsAnchorAbsent forces 0, which also makes shouldHideAttention return true.
        if (mIsAnchorAbsent) {
            return 0;
        } else {
            return ProgramInfoGetUidUtils.getCurrentTopMicUid();
        }
    }

    @Override
    public boolean shouldRequestProfile() {
        return true;
    }

    @Override
    public boolean shouldHideAttention() {
        // Refreshes mUid as a side effect, so mUid holds the current top-mic uid
        // afterwards.
        mUid = getCurrentAnchorUid();
        return 0 == mUid;
    }

    @Override
    public boolean isChannelOfficial() {
        return false;
    }


    @Override
    public void onInvalidActivityClick() {
        return;
    }

    @Override
    public void onNobleGradeShown() {
        if (null != mChannelIdView) {
            // Skipped when the channel id view does not exist yet.
            mChannelIdView.setTopMargin(70);
        }
    }

    @Override
    public void onChannelJoined(ChannelInfo channelInfo) {
        return;
    }

    @Override
    public void onChannelLeft(ChannelInfo channelInfo) {
        return;
    }

    @Override
    public void onUserInfoLoaded(long userId, UserInfo userInfo, boolean isOnline, CoreError error) {
        // The name is updated on every callback, whatever the userId, online state or error passed
        // in.
        updateNameFromUserInfo(userInfo);
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind/unbind cycles; its compareAndSet guard
        // keeps a repeated bind from subscribing twice.
        if (mEventBinder == null) {
            mEventBinder = new MobileLiveMultiMicProgramInfoFragment$$EventBinder();
        }

        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // The null check covers an unbind that arrives before any bind.
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }

    @Override
    public void onDestroyView() {
        // The pending dismissal is removed first so it cannot run after the view is gone, then any
        // open popup is closed before the base teardown.
        getHandler().removeCallbacks(dismissTipsRunnable);
        if (lossTipsWindow != null && lossTipsWindow.isShowing()) {
            lossTipsWindow.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Removing before posting restarts the countdown: two loss events 1000 ms apart keep the tip
     * open until 3000 ms after the second.
     */
    private void scheduleTipsDismiss(long delay) {
        getHandler().removeCallbacks(dismissTipsRunnable);
        getHandler().postDelayed(dismissTipsRunnable, delay);
    }

    // 上报推流掉线展示次数
    private void reportLossTipsShown() {
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51803", "0001");
    }

    private void showLossTips() {
        // The count goes up once per handled notification, not once per popup shown, so the fourth
        // qualifying event returns here even if some earlier ones found the tip already open.
        if (lossTipsShowCount >= 3) {
            return;
        }

        if (lossTipsWindow == null) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_mobilie_live_publish_loss_tips, null);
            lossTipsWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout
                    .LayoutParams.WRAP_CONTENT);
            lossTipsWindow.setTouchable(true);
            lossTipsWindow.setOutsideTouchable(true);
            lossTipsWindow.setFocusable(true);

            // Tapping the tip closes it early; the scheduled runnable then finds it not showing
            // and does nothing.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    lossTipsWindow.dismiss();
                }
            });
        }

        // The popup is opened and the statistic sent only when the popup is not already up, so
        // events arriving during one display report only once.
        if (!lossTipsWindow.isShowing()) {
            lossTipsWindow.showAsDropDown(getRootView().findViewById(R.id.rl_noble_grade_anchor_info));
            reportLossTipsShown();
        }

        // Incremented even when the popup was already showing.
        lossTipsShowCount = lossTipsShowCount + 1;
    }

    public void onMobileLivePublishLossNotify(IMediaClient_onMobileLivePublishLossNotify_EventArgs args) {
        long notifyUid = args.getUid();
        boolean isLossPublish = args.isStopped();
        // Only stopped-publishing events for the logged-in uid count; other uids, or events that
        // are not stopped, are ignored.
        if (notifyUid == LoginUtil.getCurrentUid() && isLossPublish) {
            showLossTips();
            // The dismissal is rescheduled even after showLossTips returned early on the count
            // limit; the runnable then finds nothing showing.
            scheduleTipsDismiss(DISMISS_DELAY_MS);
        }
    }
}
