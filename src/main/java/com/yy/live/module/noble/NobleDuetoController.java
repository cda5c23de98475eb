/*
 * Shows a small tip bar about noble identity renewal or expiry, inside a bubble slot managed by
 * RuleManager. onCreateView records the top channel id for statistics and, for a logged-in user,
 * requests renewal data. It returns an empty RelativeLayout that is filled later. Both
 * onViewCreated and the growth-card response event call showTips, which reads the cached response
 * into growthInfo. showTips inflates the layout once and lets initData choose the text by
 * renewTipType. A click either closes the bar or reports a statistics event and opens a noble web
 * page. onDestroy dismisses the bubble and clears the noble cache.
 */
package com.yy.live.module.noble;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.livebizwrapper.bubble.RuleManager;
import com.yy.mobile.livebizwrapper.bubble.ShowConfig;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IEntIdentityClient_onNobelGrowupCardRsp_EventArgs;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.YYJumpWebUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.noble.EntIdentity;
import com.garvato.core.noble.IEntIdentityCore;
import com.garvato.core.noble.INNobleCore;
import com.garvato.core.noble.NobleProtocol;
import com.garvato.core.noble.bean.NobleTypeBean;
import com.garvato.core.statistic.IHiidoStatisticCore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * @Description: 话单续费弹窗和续费返利弹窗
 */
public class NobleDuetoController extends AbstractViewController implements View.OnClickListener {

    public static final String TAG = "NobleDuetoController";
    public TextView tipText;
    public TextView actionText;
    /**
     * Set by initData to "1", "2", "3" or "4" according to the tip type; onClick maps it to the
     * statistics event ids 0011 to 0014. It stays empty until a tip has been chosen.
     */
    public String renewType = "";

    /**
     * Static, so every instance shares it; key1 holds the current top channel id and is refreshed
     * on view creation and on channel join.
     */
    public static final Property statProperty = new Property();
     public EventBinder eventBinder;
    /**
     * Built in showTips from the latest cached growth-card response; it stays null until one
     * exists, and initData does nothing while it is null or its uid is not positive.
     */
    public EntIdentity.NobleGrowthInfo growthInfo = null;

    @Override
    public void onCreatePrepare(Bundle savedInstanceState) {
        super.onCreatePrepare(savedInstanceState);
        isInitHidden = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        statProperty.putString("key1", String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().topSid));
        if (isLogined()) {
            CoreFactory.getCore(IEntIdentityCore.class).requestNobleRenew(LoginUtil.getCurrentUid());
        }
        return new RelativeLayout(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelExpiredTips();
        if (CoreFactory.getCore(IEntIdentityCore.class) != null) {
            CoreFactory.getCore(IEntIdentityCore.class).clearNobleCache();
        }
    }

    /**
     * Builds the tip and action text from renewTipType. For example, type 1 with toUnvalidTime 3
     * while no renewal is in progress gives "您的…身份3天后过期，" with the default rebate action and
     * renewType "2". A type outside 1 to 4 leaves tipString empty, so the bar is hidden.
     */
    private void initData() {
        if (growthInfo == null || growthInfo.uid <= 0) {
            return;
        }
        final String nobleTitle = EntIdentity.getNobleTitle(growthInfo.nobleLevel);
        int percent = growthInfo.ticketPercent;
        int tipType = growthInfo.renewTipType;
        MLog.info(TAG, "QLT~~~renewTipType:" + tipType);
        String tipString = "";
        // Default action text showing the rebate percent; some branches below replace it.
        String actionString = "续费返利" + percent + "%红钻券 >";
        if (tipType == 4) {
            tipString = "您有" + growthInfo.voucherNum + "张" + nobleTitle + "抵用券今天将过期，";
            renewType = "1";
        } else if (tipType == 1) {
            int days = growthInfo.toUnvalidTime;

            // A positive day count gives a countdown; zero or less means the identity expires
            // today, and the action then offers the level's price.
            if (days > 0) {
                if (CoreFactory.getCore(INNobleCore.class) != null && CoreFactory.getCore(INNobleCore.class).isNobleRenewing()) {
                    tipString = "您的" + nobleTitle + "身份" + days + "天后降级，";
                    actionString = "请注意保级。";
                } else {
                    tipString = "您的" + nobleTitle + "身份" + days + "天后过期，";
                }

            } else {
                tipString = "您的" + nobleTitle + "身份今天将过期，";
                final String price = EntIdentity.getNobleLevelPrice(growthInfo.nobleLevel);
                actionString = "续费立得" + price + "红钻券 >";
            }
            renewType = "2";
        } else if (tipType == 3) {
            tipString = "您的续费返利特权今天将过期，";
            actionString = "快去续费吧 >";
            renewType = "3";
        } else if (tipType == 2) {
            NobleTypeBean nobleTypeBean = CoreFactory.getCore(INNobleCore.class).getNobleTypeBean();
            MLog.info("renewTipType==2", "~~~typeBean:" + nobleTypeBean);
            // Old nobles whose old status is 1 get a different message, and the action text "我的贵族"
            // later makes onClick open the noble center.
            if (nobleTypeBean != null && 1 == nobleTypeBean.isOldNoble && 1 == nobleTypeBean.oldNobleStatus) {
                tipString = "您已过期，续费继续获得身份。";
                actionString = "我的贵族";
            } else {
                tipString = "您的" + nobleTitle + "身份已过期，";
            }

            renewType = "4";
        }

        // Only a non-empty tip is offered to RuleManager; otherwise the bar stays hidden.
        if (!FP.isNullOrEmpty((CharSequence) tipString)) {
            tipText.setText(tipString);
            actionText.setText(actionString);
            // The show callback clears isInitHidden before calling show(), and the hide callback
            // hides the controller; RuleManager decides when each runs.
            RuleManager.showBubble("IdentityExpiredTips", new ShowConfig(5), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    isInitHidden = false;
                    NobleDuetoController.this.show();
                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    NobleDuetoController.this.hide();
                    return null;
                }
            }, null, null);
        } else {
            isInitHidden = true;
            hide();
        }
    }

    private void cancelExpiredTips() {
        RuleManager.dismissBubble("IdentityExpiredTips");
    }

    /**
     * Called from both onViewCreated and the response event, so whichever comes second can render
     * with both the view and the data ready. If there is no cached response, nothing is shown.
     */
    private void showTips() {
        NobleProtocol.PMobNobelGrowupCardRsp rsp = getGrowupCardRsp();
        if (rsp == null) {
            MLog.info(TAG, "showTips rsp is null");
            return;
        }
        growthInfo = new EntIdentity.NobleGrowthInfo(rsp);
        if (mRootView != null) {
            // Both text views are set by initView, so the layout is inflated into the root only
            // once.
            if (tipText == null || actionText == null) {
                initView();
            }
            initData();
        }
    }

    /**
     * Returns null when the identity core is missing or has no cached response.
     */
    private NobleProtocol.PMobNobelGrowupCardRsp getGrowupCardRsp() {
        if (CoreFactory.getCore(IEntIdentityCore.class) != null) {
            return CoreFactory.getCore(IEntIdentityCore.class).getGrowupCardRsp();
        }
        return null;
    }

    /**
     * Inflates the tip layout directly into the root. The close button and both text views share
     * this controller as their click listener, and the orientation layout is applied right away.
     */
    private void initView() {
        LayoutInflater.from(getActivity()).inflate(R.layout.layout_noble_dueto, (ViewGroup) mRootView, true);
        mRootView.setBackgroundResource(R.drawable.corner_transparent_bg);
        mRootView.setPadding(DensityUtil.dip2px(getActivity(), 16.0f), 0, 0, 0);
        tipText = (TextView) findViewById(R.id.tv1);
        actionText = (TextView) findViewById(R.id.tv2);
        findViewById(R.id.tv_close).setOnClickListener(this);
        onOrientationChanged(getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        tipText.setOnClickListener(this);
        actionText.setOnClickListener(this);
    }

    /**
     * web页跳转
     */
    public void openWebUrl(String url) {
        YYJumpWebUtils.openHalfWindowWithRatio(url, 1.0f);
    }

    @Override
    public void onClick(View v) {

        // The close button hides the bar and dismisses the bubble; any other click reports a
        // statistics event and opens a web page.
        if (v.getId() == R.id.tv_close) {
            hide();
            cancelExpiredTips();
        } else {
            // Each renewType value maps to its own event id under event 51010; an empty value
            // reports nothing.
            if (renewType != null && !renewType.equals("")) {
                if (renewType.equals("1")) {
                    CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), "51010", "0011", statProperty);
                } else if (renewType.equals("2")) {
                    CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), "51010", "0012", statProperty);
                } else if (renewType.equals("3")) {
                    CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), "51010", "0013", statProperty);
                } else if (renewType.equals("4")) {
                    CoreFactory.getCore(IHiidoStatisticCore.class).reportEvent(LoginUtil.getCurrentUid(), "51010", "0014", statProperty);
                }
            }

            String webUrl = "";
            // The action text chooses the page. "请注意保级。" or "我的贵族" opens the noble center, and
            // anything else opens the channel recharge page. Both use the current top mic, channel
            // ids and uid.
            webUrl = EntIdentity.buildNobleWebUrl(("请注意保级。".equals(actionText.getText()) || "我的贵族".equals(actionText.getText())) ? EntIdentity.WebEntry.noble_center : EntIdentity.WebEntry.channelNobleRecharge,
                    ChannelApi.Factory.get().getCurrentTopMicId(), ChannelApi.Factory.get().getCurrentChannelInfo().topSid, ChannelApi.Factory.get().getCurrentChannelInfo().subSid,
                    LoginUtil.getCurrentUid());

            openWebUrl(webUrl);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MLog.info(TAG, "onViewCreated showTips...");
        showTips();
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
        ChannelInfo channel = event.getChannelInfo();
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[onJoinChannelSuccess]");
        }
        // Keeps key1 in step with the channel just joined, for clicks that happen later.
        statProperty.putString("key1", String.valueOf(channel.topSid));
    }

    @Override
    public void onOrientationChanged(boolean landscape) {
        super.onOrientationChanged(landscape);

        if (mRootView == null || mRootView.getParent() == null) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = mRootView.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            relativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            relativeLayoutParams.bottomMargin = (int) ResolutionUtils.convertDpToPixel(66f, getActivity());
            relativeLayoutParams.height = (int) ResolutionUtils.convertDpToPixel(44f, getActivity());
            relativeLayoutParams.width = (int) ResolutionUtils.convertDpToPixel(240f, getActivity());
            mRootView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Ignores the event payload and re-reads the cached response through showTips.
     */
    public void onNobelGrowupCardRsp(IEntIdentityClient_onNobelGrowupCardRsp_EventArgs event) {
        MLog.info(TAG, "onNobelGrowupCardRsp showTips...");
        showTips();
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new NobleDuetoController$$EventBinder();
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
