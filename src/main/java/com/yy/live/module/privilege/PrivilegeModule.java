/*
 * Places a full-width bar at the bottom of the live room layout to hold noble and true-love
 * notices, and keeps a shared statistics property tagged with the current top channel id. init
 * inflates the bar and seeds key1 of that property. onJoinChannelSuccess, delivered by the event
 * binder after onEventBind, overwrites key1. initTrueLoveNotice and initNobleNotice fill their
 * sections from the root view, each guarded so it builds only once. Orientation changes adjust
 * text size and side margins.
 */
package com.yy.live.module.privilege;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.live.basic.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.YYJumpWebUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.businesstranport.ITrueLoveCore;
import com.garvato.core.businesstranport.TrueLoveInfo;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.noble.EntIdentity;
import com.garvato.core.statistic.IHiidoStatisticCore;

public class PrivilegeModule extends ELBasicModule implements EventCompat {

    public static final String TAG = "PrivilegeModule";

    /**
     * Null until initNobleNotice finds it in rootView; this null check is what keeps that method
     * from building twice.
     */
    public ViewGroup nobleMallContainer;

    /**
     * Stays null until the noble notice is built, so onOrientationChanged leaves text size alone
     * before then.
     */
    public TextView noticeText;

    public View closeButton;

    public ViewGroup trueLoveNoticeContainer;
    public View trueLoveNoticeView;

    public ViewGroup rootView;

    /**
     * Kept so onOrientationChanged can change margins on the same params object rootView was added
     * with.
     */
    public RelativeLayout.LayoutParams rootLayoutParams;

    public ChannelApi channelApi;

    public EventBinder eventBinder;


    @Override
    public void init(ELModuleContext moduleContext, String source) {
        super.init(moduleContext, source);
        channelApi = ChannelApi.Factory.get();
        // Inflated without a parent; the layout params are supplied when it is added below.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.privilege_over_due_notice_root, null);
        final ViewGroup layoutGroup = moduleContext.allocateLayout(this);
        // A full-width bar pinned to the bottom.
        rootLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rootLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutGroup.addView(rootView, rootLayoutParams);
        // Seeds key1 with the current topSid as a decimal string, so statistics sent before any
        // join event still carry a channel id.
        if (ChannelApi.Factory.get() != null)
            statisticProperty.putString("key1", String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().topSid));
    }

    private void initTrueLoveNotice() {
        if (trueLoveNoticeContainer == null) {
            // Without rootView nothing is built and the field stays null, so a later call can try
            // again.
            if (rootView == null)
                return;
            trueLoveNoticeContainer = (ViewGroup) rootView.findViewById(R.id.layout_truelove_notice_container);
            trueLoveNoticeContainer.setOnClickListener(trueLoveClickListener);
            //添加true love
            trueLoveNoticeView = LayoutInflater.from(context).inflate(R.layout.truelove_layout_over_due_notice, null);
            // A fixed 250 dp width converted to pixels for this screen, filling the container's
            // height.
            ViewGroup.LayoutParams noticeTextViewLayoutParams = new ViewGroup.LayoutParams((int) ResolutionUtils.convertDpToPixel(250, context), ViewGroup.LayoutParams.MATCH_PARENT);
            trueLoveNoticeContainer.addView(trueLoveNoticeView, noticeTextViewLayoutParams);
        }
    }

    private void initNobleNotice() {
        if (nobleMallContainer == null) {
            if (rootView == null)
                return;
            nobleMallContainer = (ViewGroup) rootView.findViewById(R.id.layout_noble_mall_container);
            View overDueNoticeContentView = LayoutInflater.from(context).inflate(R.layout.privilege_layout_over_due_notice, null);
            noticeText = (TextView) overDueNoticeContentView.findViewById(R.id.noble_notice_txt);
            float density = context.getResources().getDisplayMetrics().density;
            // Screens with density below 2, e.g. 1.5, get 13sp text; others get 14sp.
            // onOrientationChanged repeats this rule for portrait.
            if (density < 2)
                noticeText.setTextSize(13);
            else
                noticeText.setTextSize(14);

            closeButton = overDueNoticeContentView.findViewById(R.id.iv_chat_message_close);
            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Hides the whole container rather than removing it, so the non-null field
                    // keeps initNobleNotice from rebuilding it.
                    nobleMallContainer.setVisibility(View.GONE);
                }
            });

            ViewGroup.LayoutParams noticeTextViewLayoutParams = new ViewGroup.LayoutParams((int) ResolutionUtils.convertDpToPixel(250, context), ViewGroup.LayoutParams.MATCH_PARENT);
            nobleMallContainer.addView(overDueNoticeContentView, noticeTextViewLayoutParams);
        }
    }

    /**
     * Order on tap: send the statistic with the shared property, hide the notice, try to open
     * recharge, then bind the user to the current top mic id's room.
     */
    public View.OnClickListener trueLoveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (MLog.isDebuggable3()) {
                MLog.debug(TAG, "trueLoveNoticeContainer click");
            }
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51010", "0004", statisticProperty);
            trueLoveNoticeContainer.setVisibility(View.GONE);
            openTrueLoveRecharge();
            CoreFactory.getCore(ITrueLoveCore.class).bindUserRoom(LoginUtil.getCurrentUid(), channelApi.getCurrentTopMicId());
        }
    };

    private void openTrueLoveRecharge() {
        // Opens the recharge page only when the activity is valid and the user's true-love info
        // reports them in the channel of the current top mic id, passed as an unsigned 32-bit
        // value. The URL is built from that id, the current topSid and subSid, and the user's uid.
        if (!checkActivityValid())
            return;
        if (TrueLoveInfo.MyTrueLoveInfo.isUserInCurrentChannel(Uint32.toUInt(channelApi.getCurrentTopMicId()))) {
            String url = EntIdentity.buildNobleWebUrl(EntIdentity.WebEntry.channelTrueLoveRecharge, channelApi.getCurrentTopMicId(), channelApi.getCurrentChannelInfo().topSid, channelApi.getCurrentChannelInfo().subSid, LoginUtil.getCurrentUid());
            YYJumpWebUtils.toWindowWithDefaultRatio(context, url);
        }
    }

    /**
     * Static, so every PrivilegeModule instance and every caller of getStatisticProperty share it;
     * the latest init or join event decides key1 for all of them.
     */
    public static final Property statisticProperty = new Property();

    public static Property getStatisticProperty() {
        return statisticProperty;
    }

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        ChannelInfo channelInfo = eventArgs.getChannelInfo();
        // Overwrites key1 with the joined channel's topSid, replacing the value set in init.
        statisticProperty.putString("key1", String.valueOf(channelInfo.topSid));
    }

    @Override
    public void onDispose() {
        super.onDispose();
    }

    @Override
    public void onOrientationChanged(boolean landScape) {
        // Landscape uses 18sp text and 60 dp margins on both sides. Portrait restores the
        // density-based text size and zero margins.
        if (landScape) {
            if (noticeText != null)
                noticeText.setTextSize(18);
            if (rootLayoutParams != null && rootView != null) {
                rootLayoutParams.rightMargin = (int) ResolutionUtils.convertDpToPixel(60, context);
                rootLayoutParams.leftMargin = (int) ResolutionUtils.convertDpToPixel(60, context);
                // Changing fields of the params does not relayout by itself, so a layout pass is
                // requested.
                rootView.requestLayout();
            }
        } else {
            if (noticeText != null) {
                float density = context.getResources().getDisplayMetrics().density;
                if (density < 2)
                    noticeText.setTextSize(13);
                else
                    noticeText.setTextSize(14);
            }
            if (rootLayoutParams != null && rootView != null) {
                rootLayoutParams.rightMargin = 0;
                rootLayoutParams.leftMargin = 0;
                rootView.requestLayout();
            }

        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();

        // Created once and kept in the field, so later bind and unbind calls go to the same
        // binder.
        if (eventBinder == null) {
            eventBinder = new PrivilegeModule$$EventBinder();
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
