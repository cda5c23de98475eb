/*
 * Drives the entrance strip above a live channel that shows the weekly contribution rank, the hour
 * rank and an optional ad icon. onCreateView inflates a layout chosen by EnvType, and
 * onViewCreated wires the views and sends the first hour-entrance and week-total queries through
 * IRichTopCore. Replies and errors come back through the event binder, bound in onEventBind, to
 * the onQuery* handlers. Those handlers set richRespReturned or hourRespReturned and call
 * showEntranceContent. A main-looper handler runs three timed messages: a 5 s reply timeout that
 * forces display, a 5 s fallback that reveals the layout, and the delayed restore of the hour-rank
 * title after a description. Channel join and leave reset this state and rebuild it.
 */
package com.yy.mobile.ui.richtop;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.template.ITemplateMgrCore;
import com.duowan.mobile.basemedia.api.template.ViewingRoomApi;
import com.duowan.mobile.basemedia.watchlive.newslide.event.PreJoinChannelEvent;
import com.duowan.mobile.basemedia.watchlive.template.BaseViewScene;
import com.duowan.mobile.basemedia.watchlive.template.IViewScene;
import com.duowan.mobile.entlive.events.IRichTopClient_QueryHourEntranceRank_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryHourEntranceRankError_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryRichTopError_EventArgs;
import com.duowan.mobile.entlive.events.IRichTopClient_onQueryWeekTotalRsp_EventArgs;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.duowan.mobile.livebasebiz.utils.AbstractViewController;
import com.duowan.mobile.main.kinds.Kinds;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.minlib.statistics.ICompletionRateStatistic;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.event.WebActvityCloseEvent;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.livebizwrapper.abtest.LiveRoomLandscapeAbTest;
import com.yy.mobile.livebizwrapper.advertisement.Advertisement;
import com.yy.mobile.livebizwrapper.advertisement.IAdvertisementCore;
import com.yy.mobile.livebizwrapper.events.IAdvertisementClient_removeAd_EventArgs;
import com.yy.mobile.livebizwrapper.events.IAdvertisementClient_updateAd_EventArgs;
import com.yy.mobile.livebizwrapper.nobleseat.core.UnionTemplateChangeEvent;
import com.yy.mobile.livebizwrapper.officialchannel.IChannelInfoOfficialUICore;
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore;
import com.yy.mobile.livebizwrapper.programinfo.core.IProgramInfoCore;
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.ui.noble.NobleSaleNotifyController;
import com.yy.mobile.ui.richtop.core.IRichTopCore;
import com.yy.mobile.ui.richtop.ui.RichTopAndHourRankEntranceView;
import com.yy.mobile.ui.richtop.ui.RichTopComponent;
import com.yy.mobile.ui.richtop.ui.RichTopFragment;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.YYJumpWebUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.event.richtop.GetRichTopAccessWidthArgs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 荣耀堂
 */
public class RichTopAccess extends AbstractViewController {
    public static final String TAG = "RichTopAccess";

    public static final String DEFAULT_HOUR_RANK_URL = "http://rank.example/revenue_list/index.html";
    public static final String LIVE_BIZ_TAG = "mobile live";

    /**
     * These what codes are handled in handler.dispatchMessage: restore the hour-rank title, treat
     * both ranks as returned after DELAY_TIMEOUT_MS, and reveal the layout if the pre-draw check
     * never passed.
     */
    public static final int MSG_SHOW_LAST_CONTENT = 1;
    public static final int MSG_RICH_RANK_TIMEOUT = 2;

    public static final int MSG_SHOW_ALL_ELEMENT = 3;

    public enum EnvType {
        LIVE, // env: 普通直播间
        OPEN_LIVE, // env: 互动直播间
        MULTI_MIC_OPEN_LIVE, //env:多麦开播间
    }

    public static final int DEFAULT_DISPLAY_DURATION = 15 * 1000; // 15sec
    /**
     * One 5000 ms delay shared by the MSG_RICH_RANK_TIMEOUT reply timeout and the
     * MSG_SHOW_ALL_ELEMENT fallback reveal.
     */
    public static final long DELAY_TIMEOUT_MS = 5000L;


    /**
     * 外部容器
     */
    public View containerView;
    /**
     * 小时榜
     */
    public YYRelativeLayout hourRankLayout;
    public TextView hourRankText;
    public ImageView hourRankIcon;
    /**
     * 周贡献榜
     */
    public RelativeLayout richTopLayout;
    /**
     * The last posted width report, kept so postWidthUpdate and onDestroy can cancel it.
     */
    public Runnable widthRunnable;
    /**
     * 周贡献+热度榜
     */
    public LinearLayout weekAndHeatLayout;
    /**
     * The current reveal listener from showNewRichTopLayout, stored so the next call, the detach
     * listener and onDestroy can remove it.
     */
    public ViewTreeObserver.OnPreDrawListener preDrawListener;


    public HeatTop heatTop;
    public EventBinder eventBinder;

    public NobleSaleNotifyController nobleSaleController;

    public IAdvertisementCore advertisementCore;

    public RichTopAndHourRankEntranceView entranceView;
    public TextView valueText;
    public ImageView adImageView;

    /**
     * Each flag turns true when the week-total (rich) or hour-entrance reply, an error or the
     * timeout arrives; showEntranceContent renders only the sides whose flag is set.
     */
    public boolean richRespReturned = false;
    public boolean hourRespReturned = false;
    /**
     * Remembers that the weekly entrance was visible, so the exposure statistic is sent once per
     * hidden-to-visible change.
     */
    public boolean richEntranceShown = false;


    /**
     * Run after openRichWeb on every weekly entrance click; each one receives the view passed to
     * onViewCreated.
     */
    public ArrayList<View.OnClickListener> clickListeners = new ArrayList<>();

    public EnvType envType;
    /**
     * setRichTopText writes nothing unless this is -2; nothing in this class assigns it.
     */
    public int rankMode = -2;
    /**
     * Stays -1 until a week total arrives; only values above 0 are turned into display text.
     */
    public long richValue = -1;
    /**
     * Replaced by the non-null map carried with a week-total reply; rank_url, rank_switch and
     * rank_ctb_switch are read from it.
     */
    public Map<String, String> extendInfo = new HashMap<>();
    public String richWebUrl = "";
    /**
     * Set to true by setRichTopState states 1 and 2; while it is true, updateVisibilityByOfficial
     * and removeAd do not show the view again.
     */
    public boolean adHidden = false;
    public GroupPageEntry groupPageEntry = new GroupPageEntry();
    public String rulePopTag = "";

    /**
     * The text that MSG_SHOW_LAST_CONTENT restores. buildRankText output replaces it only when no
     * description duration was given, so a timed description is shown on top of the last rank
     * title and then reverts to it.
     */
    public SpannableStringBuilder hourRankTitle = new SpannableStringBuilder("小时榜");

    public RichTopAccess(EnvType envType) {
        this.envType = envType;
        MLog.info(TAG, "richTop type:" + envType);
    }

    private SpannableStringBuilder getHourRankTitle() {
        return hourRankTitle;
    }

    /**
     * super.dispatchMessage runs before the switch, and the switch then acts on the three MSG_
     * codes by what.
     */
    public Handler handler = new SafeDispatchHandler(Looper.getMainLooper()) {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_LAST_CONTENT:// 自动恢复上次状态
                    // Clearing hasDescription makes later showHourRankEntrance calls cancel rather
                    // than schedule this message, and the flip block stops halting the flip. The
                    // title is written back only while the hour rank is visible.
                    hasDescription = false;
                    if (hourRankVisible) {
                        MLog.info(TAG, "show Last Content " + getHourRankTitle());
                        hourRankText.setText(getHourRankTitle());
                    }
                    break;
                case MSG_RICH_RANK_TIMEOUT:
                    // Reached 5 s after scheduleHideRankTimeout unless a reply cancelled it.
                    // Marking both sides returned makes showEntranceContent render the state it
                    // has, for example showRichTop(0) when neither rank is visible.
                    richRespReturned = true;
                    hourRespReturned = true;
                    showEntranceContent();
                    break;
                case MSG_SHOW_ALL_ELEMENT:
                    // Fallback for when the pre-draw listener has not seen a width above 100
                    // within DELAY_TIMEOUT_MS.
                    MLog.info(TAG, "SHOW_ALL_ELEMENT");
                    richTopLayout.setVisibility(View.VISIBLE);
                    weekAndHeatLayout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    /**
     * Posted 100 ms after view creation when IMobileLiveCore reports a connection. It places the
     * noble sale controller's top margin at this controller's view top in window coordinates and
     * creates it inside the activity's content root.
     */
    public Runnable initNobleRunnable = new Runnable() {
        @Override
        public void run() {
            nobleSaleController = new NobleSaleNotifyController();
            nobleSaleController.attach(getActivity());
            View controllerContainerView = getView();
            if (controllerContainerView != null) {
                nobleSaleController.setTopMargin(ViewUtils.getViewRectInWindow(controllerContainerView).top);
            }
            nobleSaleController.create(new Bundle(), (ViewGroup) getActivity().findViewById(android.R.id.content));
        }
    };
    public View.OnAttachStateChangeListener attachListener = null;

    public List<Map<String, String>> entranceList = new ArrayList<Map<String, String>>();
    public boolean hourRankVisible = false;    //小时榜
    public boolean richRankVisible = false;    //周贡献榜
    public boolean hasDescription = false;
    public int rank = 0;
    public String description = "";
    /**
     * Starts at 15000 ms. parseEntranceList sets it to 0 as soon as it sees any entry with a type,
     * and after that descTimes decides the restore delay.
     */
    public int autoHideDelay = 15000; // 恢复小时榜标题前的延时
    /**
     * Parsed from the entry's descTimes in seconds and multiplied by 1000, so "3" becomes 3000; it
     * is 0 when the key is absent.
     */
    public int descTimes = 0; // 描述展示时长，单位毫秒
    public String rankIconUrl = "";
    /**
     * The hour-rank page; openHourRankWeb substitutes DEFAULT_HOUR_RANK_URL when it is empty.
     */
    public String rankUrl = "";

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onCreatePrepare(Bundle savedInstanceState) {
        super.onCreatePrepare(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLog.info(TAG, "[onCreateView], mEnvType:" + envType);
        if (envType == EnvType.OPEN_LIVE) {
            // inflate() with attachToRoot false uses container only for layout params and returns
            // the layout's own top view, so in OPEN_LIVE mRootView is not container.
            // The other branches pass null and also get the layout's own top view.
            mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.mobile_live_rich_top, container, false);
        } else if (envType == EnvType.MULTI_MIC_OPEN_LIVE) {
            // In the multi-mic room, the current top-mic user gets the OPEN_LIVE layout and
            // everyone else the LIVE layout. onViewCreated repeats this test to pick the matching
            // richTopLayout id, so the two places must stay in step.
            if (ChannelApi.Factory.get().getCurrentTopMicId() == LoginUtil.getCurrentUid()) {
                mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.mobile_live_rich_top, null);
            } else {
                mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_richtop_view, null);
            }
        } else if (envType == EnvType.LIVE) {
            mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_richtop_view, null);
        }
        return mRootView;
    }


    @Override
    public void onDestroy() {
        // Cleared first so that any title-restore message still queued will not write the text.
        hourRankVisible = false;
        // Removes the pending width report, the reveal listener and the attach listener, so none
        // of them outlives the view.
        if (richTopLayout != null) {
            richTopLayout.removeCallbacks(widthRunnable);
            richTopLayout.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            richTopLayout.removeOnAttachStateChangeListener(attachListener);
            attachListener = null;
        }
        if (heatTop != null) {
            heatTop.release();
        }
        getHandler().removeCallbacks(initNobleRunnable);
        RichTopComponent.resetState();
        if (nobleSaleController != null) {
            nobleSaleController.destroy();
        }
        nobleSaleController = null;
        getHandler().removeMessages(MSG_SHOW_LAST_CONTENT);
        super.onDestroy();
    }

    /**
     * Rebuilds state for the new channel. resetRichTopStatus clears the data and restarts the 5 s
     * timeout, and parseEntranceList then sees the cleared list and hides the hour rank. Only
     * after that are fresh queries sent. heatTop is created in onViewCreated, so this handler
     * relies on the view already existing.
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs eventArgs) {
        MLog.info(TAG, "onJoinChannelSuccess:");
        resetRichTopStatus();
        parseEntranceList();
        showRootView();
        heatTop.onJoinChannel();
        // The pending flag is cleared before queryWeekTotal because setRichTopText reads it to
        // choose the text resource.
        CoreFactory.getCore(IRichTopCore.class).setPendingFlag(false);
        CoreFactory.getCore(IRichTopCore.class).queryHourEntranceRank();
        CoreFactory.getCore(IRichTopCore.class).queryWeekTotal();
        updateVisibilityByOfficial();
        updateLayoutPosition();
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        heatTop.onOrientationChanged(isLandscape);
        if (nobleSaleController != null) {
            nobleSaleController.orientationChanged(isLandscape);
        }
        updateRootPadding();
    }

    private void updateRootPadding() {
        if (mRootView != null) {
            boolean isAbEnabled = Kinds.get(LiveRoomLandscapeAbTest.class).isEnabled();
            boolean isSceneEnabled = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() == BaseViewScene.ENTERTAINMENT;
            MLog.info(TAG, "update root view padding >>> " + isLandScape() + ", " + isAbEnabled + ", " + isSceneEnabled);
            // The 34 dp left padding applies only when the landscape A/B test is on, the scene is
            // ENTERTAINMENT and the screen is landscape; any other combination resets the padding
            // to 0.
            int leftPadding = (isAbEnabled && isSceneEnabled && isLandScape()) ? DensityUtil.dip2px(mRootView.getContext(), 34) : 0;
            mRootView.setPadding(leftPadding, 0, 0, 0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateRootPadding();

        // Uses the same layout choice as onCreateView. containerView is looked up only for LIVE,
        // so elsewhere hideRichTopView and showRootView fall back to the root and the group tag is
        // never added.
        if (envType == EnvType.OPEN_LIVE) {
            richTopLayout = (RelativeLayout) mRootView.findViewById(R.id.mobile_live_new_richtop_layout);
        } else if (envType == EnvType.MULTI_MIC_OPEN_LIVE) {
            if (ChannelApi.Factory.get().getCurrentTopMicId() == LoginUtil.getCurrentUid()) {
                richTopLayout = (RelativeLayout) mRootView.findViewById(R.id.mobile_live_new_richtop_layout);
            } else {
                richTopLayout = (RelativeLayout) mRootView.findViewById(R.id.new_richtop_layout);
            }
        } else if (envType == EnvType.LIVE) {
            richTopLayout = (RelativeLayout) mRootView.findViewById(R.id.new_richtop_layout);
            containerView = mRootView.findViewById(R.id.container_1);
        }

        // On detach the reveal listener is removed, so it does not stay registered on a tree
        // observer the layout has left.
        attachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                MLog.info(TAG, "newRichTopLayout, onViewAttachedToWindow");
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                MLog.info(TAG, "newRichTopLayout, onViewDetachedFromWindow");
                richTopLayout.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            }
        };

        richTopLayout.addOnAttachStateChangeListener(attachListener);

        hourRankLayout = (YYRelativeLayout) mRootView.findViewById(R.id.ll_hour_rank_layout);
        fadeIn(hourRankLayout);

        hourRankText = (TextView) mRootView.findViewById(R.id.tv_hour_rank);
        hourRankIcon = (ImageView) mRootView.findViewById(R.id.iv_hour_rank);
        weekAndHeatLayout = (LinearLayout) mRootView.findViewById(R.id.ll_week_and_heat_layout);
        // Runs before entranceView is found; it only toggles the visibility of the root or the
        // container.
        updateVisibilityByOfficial();
        // 处理小时榜
        entranceView = (RichTopAndHourRankEntranceView) mRootView.findViewById(R.id.rich_hour_entrance);
        fadeIn(entranceView);
        // Resets the entrance and starts the 5 s reply timeout before any query is sent.
        refreshRankViews();

        // A weekly entrance click opens the rank page or fragment, then runs each registered
        // listener with the root view.
        entranceView.setRichTopClickListener(() -> {
            openRichWeb();
            for (View.OnClickListener clickListener : clickListeners) {
                clickListener.onClick(view);
            }
            return null;
        });

        // Called on each flip. When the entrance reports the rich top showing while a description
        // is active, flipping stops.
        entranceView.setFilpBlock(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                final boolean isFlipingHourRank = entranceView.isRichTopShowing();
                MLog.debug(TAG, "isFlipingHourRank:" + isFlipingHourRank);
                if (isFlipingHourRank && hasDescription) {
                    entranceView.stopFlipping();
                }
                return null;
            }
        });

        valueText = (TextView) mRootView.findViewById(R.id.tv_val);

        adImageView = (ImageView) mRootView.findViewById(R.id.iv_ad);

        advertisementCore = CoreFactory.getCore(IAdvertisementCore.class);

        updateLayoutPosition();

        // Queries are sent here only when a channel is already joined (topSid above 0); otherwise
        // onJoinChannelSuccess sends them. With no cached advertisement, the official icon is set
        // to a default drawable, but only if the other default logo resource is a BitmapDrawable.
        if (ChannelApi.Factory.get().getCurrentChannelInfo().topSid > 0) {
            MLog.info(TAG, "onEntertainmentTemplateInit");
            CoreFactory.getCore(IRichTopCore.class).queryHourEntranceRank();
            CoreFactory.getCore(IRichTopCore.class).queryWeekTotal();
            if (advertisementCore.getAdvertisement() != null) {
                updateAd(advertisementCore.getAdvertisement());
            } else {
                if (getActivity().getResources().getDrawable(R.drawable.lr_official_live_room_default_logo) instanceof BitmapDrawable) {
                    CoreFactory.getCore(IChannelInfoOfficialUICore.class).setOfficialIcon(getActivity().getResources().getDrawable(R.drawable.official_defaultlogo));//官方房默认logo
                }
            }
        }
        if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
            getHandler().postDelayed(initNobleRunnable, 100);
        }
        // State 2 removes the view from layout (GONE) while the chat keyboard is open.
        if (CoreFactory.getCore(IChatEmotionCore.class).isKeyboardShown()) {
            setRichTopState(0, 2);
        }
        // HeatTop is built after the first queries are sent and before the reveal logic starts.
        heatTop = new HeatTop(mRootView);
        heatTop.queryHeatTop();

        showNewRichTopLayout();
    }

    private void showNewRichTopLayout() {
        // INVISIBLE rather than GONE keeps the layout measured, so the pre-draw listener can read
        // its real size.
        richTopLayout.setVisibility(View.INVISIBLE);
        weekAndHeatLayout.setVisibility(View.GONE);
        if (DartsApi.getDartsNullable(ICompletionRateStatistic.class) != null)
            DartsApi.getDartsNullable(ICompletionRateStatistic.class).completionTag("heatRank", "total", null, System.currentTimeMillis());
        // Fallback reveal after DELAY_TIMEOUT_MS in case no pre-draw pass sees a usable width.
        handler.sendEmptyMessageDelayed(MSG_SHOW_ALL_ELEMENT, DELAY_TIMEOUT_MS);
        MLog.info(TAG, "newRichTopLayout isAttachedToWindow = " + richTopLayout.isAttachedToWindow());
        final ViewTreeObserver observer = richTopLayout.getViewTreeObserver();
        // A listener left from an earlier call, such as one from onPreJoinChannel, is removed
        // first so listeners do not pile up.
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(preDrawListener);
        }
        preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {

                int width = richTopLayout.getWidth();
                int height = richTopLayout.getHeight();
                MLog.debug(TAG, "[afterNewRichTopLayoutUpdated] width=" + width + ", newRichTopLayout height=" + height);
                // Reveals only once the layout is wider than 100 px and has some height; a width
                // of 80 px leaves it hidden until a later pass or the fallback. The listener is
                // removed through the saved observer if that is still alive, otherwise through the
                // layout's current one.
                if (width > 100 && height > 0) {
                    MLog.info(TAG, "[afterNewRichTopLayoutUpdated] show both view. width = " + width);
                    handler.removeMessages(MSG_SHOW_ALL_ELEMENT);
                    richTopLayout.setVisibility(View.VISIBLE);
                    weekAndHeatLayout.setVisibility(View.GONE);
                    if (observer.isAlive()) {
                        observer.removeOnPreDrawListener(this);
                    } else {
                        richTopLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                }
                return true;// true if the current draw should proceed
            }
        };
        observer.addOnPreDrawListener(preDrawListener);

    }

    /**
     * Attaches a 1000 ms fade from transparent to opaque; a null view is ignored.
     */
    private void fadeIn(View v) {
        if (v != null) {
            final AlphaAnimation anim = new AlphaAnimation(0f, 1f);
            anim.setDuration(1000);
            v.setAnimation(anim);
        }
    }

    /**
     * Hides the container or root according to EnvType, then resetRankData clears flags, the list
     * and the timeout. parseEntranceList on the empty list then zeroes rank and description and
     * hides the hour rank. The fallback reveal is cancelled as well.
     */
    public void onLeaveChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs eventArgs) {
        MLog.info(TAG,"leave channel hide rich top");
        hideRichTopView();
        resetRankData();
        entranceList.clear();
        parseEntranceList();
        if (groupPageEntry != null) {
            groupPageEntry.removeTagView();
        }
        handler.removeMessages(MSG_SHOW_ALL_ELEMENT);
    }

    private void hideRichTopView() {
        if (envType == EnvType.LIVE) {
            if (containerView != null) {
                containerView.setVisibility(View.INVISIBLE);
            }
        } else {
            mRootView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the rank data, resets the entrance and restarts the 5 s reply timeout; it runs when a
     * channel is joined.
     */
    private void resetRichTopStatus() {
        MLog.info(TAG, "initRinkStatus");
        resetRankData();
        refreshRankViews();
    }

    private boolean isFromGroupPage() {
        Map<String, String> extendInfo = ChannelApi.Factory.get().getExtendInfo();
        String src = extendInfo.get("channel_from");
        String groupRouteKey = extendInfo.get("channel_group_page_route_key");
        MLog.infoTagged(TAG, "src=%s command=%s", src, groupRouteKey);
        // Both parts must hold: channel_from equals "30" and a non-empty group route key is
        // present in the channel's extend info.
        return "30".equals(src) && !TextUtils.isEmpty(groupRouteKey);
    }

    private boolean isOfficialChannel() {
        long currentChannel = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        // Official means a joined topSid whose official info lookup is non-null. The same test is
        // written out inline in updateVisibilityByOfficial, updateLayoutPosition, removeAd and
        // notifyContribution.
        return currentChannel > 0
                && ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).getOfficialInfo(currentChannel) != null;
    }

    /**
     * Copies type "5" entries from entranceList into the hour-rank fields, then calls
     * showEntranceContent. An empty list zeroes rank and description and hides the hour rank. In
     * an official channel it returns at the first type 5 entry without calling
     * showEntranceContent. A parsing exception is logged and showEntranceContent still runs.
     */
    private void parseEntranceList() {
        try {
            if (!entranceList.isEmpty()) {
                for (Map<String, String> entrance : entranceList) {
                    if (entrance.containsKey("type")) {
                        String type = entrance.get("type");
                        // Set for every entry that has a type, not only type 5.
                        autoHideDelay = 0;
                        MLog.info(TAG, "type:" + type + " data:" + entrance.get("data"));

                        if (type.equals("5")) {
                            // 官方频道，不显示小时奉献榜
                            if (isOfficialChannel()) {
                                return;
                            }
                            hourRankVisible = true;
                            hasDescription = false;
                            hourRespReturned = true;
                            description = "";
                            if (entrance.containsKey("desc")) {
                                description = entrance.get("desc");
                            }
                            if (entrance.containsKey("rank")) {
                                hourRankVisible = true;
                                rank = StringUtils.safeParseInt(entrance.get("rank"));
                                MLog.info(TAG, "onUpdateEntrance type5, rank:" + rank);
                            }
                            // hasDescription turns true only when descTimes is present and desc is
                            // non-empty. For example, descTimes "3" with desc "abc" gives 3000 ms
                            // and true.
                            if (entrance.containsKey("descTimes")) {
                                descTimes = StringUtils.safeParseInt(entrance.get("descTimes"));
                                descTimes *= 1000;
                                hasDescription = !StringUtils.isEmpty(description);
                            } else {
                                descTimes = 0;
                            }
                            if (entrance.containsKey("icon")) {
                                rankIconUrl = entrance.get("icon");
                            }
                            if (entrance.containsKey("rankUrl")) {
                                rankUrl = entrance.get("rankUrl");
                            }
                        }
                    }
                }
            } else {
                rank = 0;
                description = "";
                hourRankVisible = false;
                MLog.info(TAG, "entranceList is empty!");
            }
        } catch (Exception ex) {
            MLog.info(TAG, ex.getMessage());
        }
        showEntranceContent();
    }

    //清除榜单展示状态
    private void resetRankData() {
        MLog.info(TAG, "resetRinkData");
        richValue = -1;
        richRespReturned = false;
        hourRespReturned = false;
        hourRankVisible = false;
        richRankVisible = false;
        richEntranceShown = false;
        rank = 0;
        description = "";
        entranceList.clear();
        // With both visibility flags now false, these calls hide the weekly entrance and the hour
        // rank and cancel any pending title restore.
        updateRichTopVisibility();
        showHourRankEntrance();
        if (entranceView != null) {
            entranceView.stopFlipping();
        }
        hourRankLayout.setVisibility(View.GONE);
        // Cancels the 5 s reply timeout; refreshRankViews starts it again on join.
        cancelRankTimeout();
    }

    /**
     * Stops flipping and resets the entrance views, then restarts the timeout, so replies have
     * DELAY_TIMEOUT_MS before MSG_RICH_RANK_TIMEOUT forces display.
     */
    private void refreshRankViews() {
        if (entranceView != null) {
            entranceView.stopFlipping();
            entranceView.resetViews();
        }
        scheduleHideRankTimeout();
    }

    /**
     * Renders each side whose reply flag is set. A returned hour side cancels the shared timeout
     * and shows or hides the hour rank. On the weekly side, if neither rank is visible yet,
     * showRichTop(0) turns the weekly entrance on with value 0, so it appears even without data,
     * and then its text is refreshed.
     */
    private void showEntranceContent() {
        MLog.info(TAG, "showEntranceContent isHourRespReturn=" + hourRespReturned);
        MLog.info(TAG, "showEntranceContent isRichRespReturn=" + richRespReturned);
        MLog.info(TAG, "showEntranceContent isShowRichRank=" + richRankVisible);
        MLog.info(TAG, "showEntranceContent isShowHourRank=" + hourRankVisible);
        if (hourRespReturned) {
            cancelRankTimeout();
            showHourRankEntrance();
        }
        if (richRespReturned) {
            if (!richRankVisible && !hourRankVisible) {
                showRichTop(0);
            }
            updateRichTopVisibility();
            if (DartsApi.getDartsNullable(ICompletionRateStatistic.class) != null)
                DartsApi.getDartsNullable(ICompletionRateStatistic.class).completionTag("contributeRank", "total", null, System.currentTimeMillis());
        }
    }

    /**
     * When the hour rank is visible, it either hides this copy because an active template already
     * has one, or shows the description or rank text, the icon and a click handler for the
     * hour-rank page. A timed description schedules MSG_SHOW_LAST_CONTENT only if none is queued,
     * using autoHideDelay while that is positive and descTimes otherwise. When the hour rank is
     * not visible, the restore is cancelled and the layout hidden. The group tag is anchored to
     * whichever layout ends up shown.
     */
    private void showHourRankEntrance() {
        if (hourRankVisible) {
            // 模板生效时，本身就有小时榜这个东西，不需要额外显示了
            if (isTemplateEnabled()) {
                getHandler().removeMessages(MSG_SHOW_LAST_CONTENT);
                hourRankLayout.setVisibility(View.GONE);
                groupPageEntry.updateTagLayout(richTopLayout.getId());
                return;
            }
            SpannableStringBuilder content;
            if (descTimes > 0) { //下发了描述展示时长
                content = new SpannableStringBuilder(description);
            } else {
                // Without a description duration, the rank text also becomes the saved title.
                content = buildRankText(rank);
                hourRankTitle = content;
            }
            if (DartsApi.getDartsNullable(ICompletionRateStatistic.class) != null)
                DartsApi.getDartsNullable(ICompletionRateStatistic.class).completionTag("hourRank", "total", null, System.currentTimeMillis());
            hourRankLayout.setVisibility(View.VISIBLE);
            groupPageEntry.updateTagLayout(hourRankLayout.getId());
            Glide.with(hourRankIcon).load(rankIconUrl).into(hourRankIcon);
            hourRankText.setText(content);
            hourRankLayout.setOnClickListener(view -> openHourRankWeb());
            if (hasDescription) {
                if (!getHandler().hasMessages(MSG_SHOW_LAST_CONTENT)) {
                    if (autoHideDelay > 0) {
                        getHandler().sendEmptyMessageDelayed(MSG_SHOW_LAST_CONTENT, autoHideDelay);
                    } else if (descTimes > 0) {
                        getHandler().sendEmptyMessageDelayed(MSG_SHOW_LAST_CONTENT, descTimes);
                        MLog.info(TAG, "send 5 left descTimes: " + descTimes);
                    }
                }
            } else {
                getHandler().removeMessages(MSG_SHOW_LAST_CONTENT);
            }
        } else {
            getHandler().removeMessages(MSG_SHOW_LAST_CONTENT);
            hourRankLayout.setVisibility(View.GONE);
            groupPageEntry.updateTagLayout(richTopLayout.getId());
        }
    }

    // 模板是否生效
    private boolean isTemplateEnabled() {
        ITemplateMgrCore templateMgr = CoreFactory.getCore(ITemplateMgrCore.class);
        return templateMgr != null && templateMgr.isTemplateChanged();
    }

    private void updateRichTopVisibility() {
        entranceView.setRichTopVisible(richRankVisible);
        if (richRankVisible) {
            setRichTopText();
        }
    }

    /**
     * 显示新版周贡榜Fragment
     */
    private void showRichTopFragment() {
        // The fragment is opened only when checkActivityValid passes and the activity is a
        // FragmentActivity.
        if (!checkActivityValid()) {
            return;
        }

        if (getActivity() != null && getActivity() instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) getActivity()).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // Reuses a fragment tagged RichTopAccess if one exists. A detached one is re-attached,
            // an unadded one is added under that tag, and a hidden one is shown; an already
            // visible fragment gets an empty commit.
            Fragment fragment = fragmentManager.findFragmentByTag("RichTopAccess");
            if (fragment == null) {
                //如果之前没有添加过
                fragment = RichTopFragment.newInstance(false);
            }

            if (fragment.isDetached()) {
                transaction.attach(fragment);
            } else {
                if (!fragment.isAdded()) {
                    transaction.add(fragment, "RichTopAccess");
                } else {
                    if (fragment.isHidden())
                        transaction.show(fragment);
                }
            }
            // commitAllowingStateLoss lets this run even after the activity has saved its state.
            transaction.commitAllowingStateLoss();
        }
    }

    private void openHourRankWeb() {
        // An empty page address falls back to DEFAULT_HOUR_RANK_URL, and the result is kept in
        // rankUrl.
        if (StringUtils.isEmpty(rankUrl)) {
            rankUrl = DEFAULT_HOUR_RANK_URL;
        }
        if (!StringUtils.isEmpty(rankUrl)) {
            YYJumpWebUtils.openHalfWindow(rankUrl);
        } else {
            MLog.info(TAG, "hour web url is null");
        }
    }

    /**
     * Opens rank_url from the last week-total extend map in a half window; with no URL it falls
     * back to the native weekly fragment. The click statistic is sent in both cases.
     */
    private void openRichWeb() {
        String richWeb = fetchRankUrl();
        if (!StringUtils.isEmpty(richWeb)) {
            YYJumpWebUtils.openHalfWindow(richWeb);
        } else {
            MLog.info(TAG, "rich web url is null");
            showRichTopFragment();
        }
        CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51010", "0048");
        MLog.info(TAG, "贡献榜------->#51010#营收事件#0048#七天贡献榜入口点击");
    }

    private String fetchRankUrl() {
        String getRichWebUrl = getValueFromExtendInfo("rank_url");
        MLog.info(TAG, "getRichWebUrl= " + getRichWebUrl);
        return getRichWebUrl;
    }

    private void scheduleHideRankTimeout() {
        // Cancelling first keeps at most one MSG_RICH_RANK_TIMEOUT queued.
        cancelRankTimeout();
        getHandler().sendEmptyMessageDelayed(MSG_RICH_RANK_TIMEOUT, DELAY_TIMEOUT_MS);
    }

    private void cancelRankTimeout() {
        getHandler().removeMessages(MSG_RICH_RANK_TIMEOUT);
    }

    /**
     * A rank above 100 gives the plain title, and 0 gives the description alone in #FFF4AD. Any
     * other value gives the description plus " 第N名", with the description in #FFF4AD and the part
     * after the space in black. For example, description "abc" and rank 7 give "abc 第7名" with
     * spans 0–3 and 4–7.
     */
    private SpannableStringBuilder buildRankText(int rankValue) {
        SpannableStringBuilder content = new SpannableStringBuilder();
        if (rankValue > 100) {
            content.append("小时榜");
        } else if (rankValue == 0) {
            content.append(description);
            content.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF4AD")), 0, description.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            content.append(description).append(String.format(" 第%d名", rankValue));
            content.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF4AD")), 0, description.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), description.length() + 1, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return content;
    }

    private void showRichTop(long value) {
        applyRichTopData(value, null);
    }

    /**
     * Stores the value, and the extend map when it is non-null, then marks the weekly rank
     * visible. The view itself is updated later by updateRichTopVisibility.
     */
    private void applyRichTopData(long value, Map<String, String> extendInfo) {
        setRichTopData(value, extendInfo);
        richRankVisible = true;
    }

    public String getRichWebUrl() {
        return richWebUrl;
    }

    public void setRichWebUrl(String richWebUrl) {
        this.richWebUrl = richWebUrl;
    }

    private void setRichTopData(long value, Map<String, String> extendInfo) {
        richValue = value;
        // A null map keeps the previous extendInfo, so switches from an earlier reply stay in
        // force.
        if (extendInfo != null) {
            this.extendInfo = extendInfo;
        }
    }

    private void setRichTopText() {
        // 目前荣耀堂只支持胖子描述
        if (rankMode != -2) {
            MLog.info(TAG, "hour-rank setRichTopTextViewText in hour rank mode");
            return;
        }
        // The value string stays empty unless rank_ctb_switch allows values and richValue is above
        // 0, so both 0 and the reset value -1 give empty text. If formatNumber throws, the plain
        // digits are used instead.
        if (entranceView != null && valueText != null) {
            String richValStr = "";
            if (isRichValueEnabled() && richValue > 0) {
                try {
                    richValStr = StringUtils.formatNumber(richValue);
                } catch (Exception ex) {
                    richValStr = String.valueOf(richValue);
                }
            }

            int richTopTextResID = R.string.channel_contributiuon_total;
            // The live text variant is chosen only when values are enabled and IRichTopCore's
            // pending flag is set; with it, the colour span covers the first 5 characters instead
            // of 3.
            if (isRichValueEnabled() && ICoreManagerBase.getCore(IRichTopCore.class).isPendingFlag()) {
                richTopTextResID = R.string.channel_live_contributiuon_total;
            }
            SpannableStringBuilder sp = new SpannableStringBuilder(getActivity().getResources().getString(richTopTextResID, richValStr));

            sp.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.contribute_hour_rank_font_color)), 0, richTopTextResID == R.string.channel_live_contributiuon_total ? 5 : 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            entranceView.setRichTopText(sp);

            boolean isVisible = isRichEntranceEnabled();
            entranceView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            // The exposure statistic fires on a hidden-to-visible change; richEntranceShown then
            // records the current visibility.
            if (isVisible && !richEntranceShown) {
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51010", "0047");//HiidoStatistic:周贡献榜入口点曝光
                MLog.info(TAG, "贡献榜------->#51010#营收事件#0047#七天贡献榜入口曝光");
            }
            richEntranceShown = isVisible;

            valueText.setText(richValStr);

            notifyContribution(richValStr);

        }
        // The width is reported whenever richTopLayout exists, even if the entrance and value
        // views were missing.
        postWidthUpdate();
    }

    /**
     * A null map or an absent key yields an empty string.
     */
    private String getValueFromExtendInfo(String key) {
        String value = "";
        if (extendInfo != null && extendInfo.containsKey(key)) {
            value = extendInfo.get(key);
            MLog.info(TAG, "getValueFromExtendInfo: key=" + key + ", value=" + value);
        }
        return value;
    }

    private boolean isRichEntranceEnabled() {
        String value = getValueFromExtendInfo("rank_switch");
        // Only an explicit "0" turns the entrance off; a missing key leaves it on.
        boolean enable = !"0".equals(value);

        MLog.info(TAG, "isRichEntranceEnable= " + enable);
        return enable;
    }

    private boolean isRichValueEnabled() {
        String value = getValueFromExtendInfo("rank_ctb_switch");
        // Same rule for showing the value: anything other than "0", including a missing key,
        // enables it.
        boolean enable = !"0".equals(value);

        MLog.info(TAG, "isRichValueEnable= " + enable);
        return enable;
    }

    /**
     * On a week-total error, the pending flag is cleared and the query is sent again, while the
     * entrance is rendered with the value and extend map already held.
     */
    public void onQueryRichTopError(IRichTopClient_onQueryRichTopError_EventArgs entError) {
        MLog.info(TAG, entError.error.toString());
        CoreFactory.getCore(IRichTopCore.class).setPendingFlag(false);
        CoreFactory.getCore(IRichTopCore.class).queryWeekTotal();
        richRespReturned = true;
        applyRichTopData(richValue, extendInfo);
        showEntranceContent();

    }

    /**
     * Stores the total and its extend map, marks the weekly side returned and renders it.
     */
    public void onQueryWeekTotalRsp(IRichTopClient_onQueryWeekTotalRsp_EventArgs pb) {
        long total = pb.total;
        richRespReturned = true;
        applyRichTopData(total, pb.extend);
        showEntranceContent();
    }

    public void onQueryEntrance(IRichTopClient_QueryHourEntranceRank_EventArgs ent) {
        MLog.info(TAG, "onQueryEntrance");
        // The list is replaced rather than appended to, so entries from an earlier reply never mix
        // in.
        entranceList.clear();
        entranceList.addAll(ent.getEntranceList());
        hourRespReturned = true;
        parseEntranceList();
    }

    /**
     * Marks the hour side returned but not visible, so showEntranceContent cancels the timeout and
     * hides the hour rank.
     */
    public void onQueryHourEntranceError(IRichTopClient_onQueryHourEntranceRankError_EventArgs entError) {
        MLog.info(TAG, "onQueryHourError entError.toString()");
        hourRespReturned = true;
        hourRankVisible = false;
        showEntranceContent();
    }

    /**
     * Returns false when no scene is set.
     */
    private boolean isEntLiveRoom() {
        IViewScene scene = ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene();
        if (scene !=null) { 
            MLog.infoTagged(TAG, "isEntLiveRoom %s", scene.name());
            return scene == BaseViewScene.ENTERTAINMENT; 
        }
        return false;
    }

    /**
     * Acts only once a channel is joined: an official channel hides the view, and any other shows
     * it unless setRichTopState hid it.
     */
    private void updateVisibilityByOfficial() {
        long currentChannel = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        if (currentChannel > 0) {
            if (ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).getOfficialInfo(currentChannel) != null) {
                hideRichTopView();
            } else if (!adHidden) {
                showRootView();
            }
        }

    }

    /**
     * In LIVE this toggles containerView if it was found; other types toggle the whole root. It
     * mirrors hideRichTopView.
     */
    private void showRootView() {
        if (envType == EnvType.LIVE) {
            if (containerView != null) {
                containerView.setVisibility(View.VISIBLE);
            }
        } else {
            mRootView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets richTopLayout's top margin to 52 dp in LIVE and 10 dp otherwise. In LIVE the root's
     * margin becomes 0, or 52 dp for an official channel. The root's params object is edited in
     * place and requestLayout applies the change. The group-page tag is added when
     * shouldAttachGroupPage holds.
     */
    private void updateLayoutPosition() {

        MLog.info(TAG, "needResetLayoutPosition scene:" + ViewingRoomApi.Factory.getViewingRoomApi().getCurrentScene() + " mEnvType= " + envType + " isMultilive:" + isMultiLive());
        if (richTopLayout != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) richTopLayout.getLayoutParams();
            layoutParams.topMargin = (int) ResolutionUtils.convertDpToPixel(52, BasicConfig.getInstance().getAppContext());
            if (envType != EnvType.LIVE) {
                layoutParams.topMargin = (int) ResolutionUtils.convertDpToPixel(10, BasicConfig.getInstance().getAppContext());
            }
            richTopLayout.setLayoutParams(layoutParams);
        }

        if (mRootView != null && envType == EnvType.LIVE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
            layoutParams.topMargin = 0;
            long currentChannel = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
            if (currentChannel > 0) {
                if (ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).getOfficialInfo(currentChannel) != null) {
                    layoutParams.topMargin = (int) ResolutionUtils.convertDpToPixel(52, BasicConfig.getInstance().getAppContext());
                }
            }
            mRootView.requestLayout();
        }

        if (shouldAttachGroupPage()) {
            groupPageEntry.addTagView((ViewGroup) containerView, richTopLayout.getId());
        }
    }

    private boolean shouldAttachGroupPage() {
        // All five conditions must hold; weekAndHeatLayout being non-null means onViewCreated has
        // already run.
        return envType == EnvType.LIVE &&
                containerView instanceof ViewGroup &&
                weekAndHeatLayout != null &&
                isFromGroupPage() &&
                isEntLiveRoom();

    }

    public void addClickListener(View.OnClickListener clickListener) {
        clickListeners.add(clickListener);
    }


    /**
     * Shows the value text and ad icon, hides the weekly entrance, then loads the icon; it does
     * nothing before the view exists.
     */
    public void updateAd(Advertisement ad) {
        MLog.info(TAG, "updateAd ad=" + ad);
        if (mRootView != null) {
            valueText.setVisibility(View.VISIBLE);
            adImageView.setVisibility(View.VISIBLE);
            entranceView.setRichTopVisible(false);
            loadAd(ad);
        }
    }

    /**
     * Uses the cached drawable for the icon URL if there is one; otherwise it loads the bitmap
     * with the app context and caches the result under the same URL. In both cases the drawable
     * also becomes the official icon. A failed load runs removeAd.
     */
    private void loadAd(Advertisement ad) {
        MLog.info(TAG, "loadAd: " + ad);
        final String adIconUrl = ad.adIcon;
        BitmapDrawable bitmapCache = ImageLoader.getCachedBitmap(adIconUrl);
        if (bitmapCache != null) {
            adImageView.setImageDrawable(bitmapCache);
            ICoreManagerBase.getCore(IChannelInfoOfficialUICore.class).setOfficialIcon(bitmapCache);
        } else {
            final Resources resources = adImageView.getResources();
            ImageLoader.loadBitmap(BasicConfig.getInstance().getAppContext(), adIconUrl, new ImageLoader.BitmapLoadListener() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    if (bitmap != null) {
                        MLog.info(TAG, "load richtop ad icon success!");
                        final BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                        ImageLoader.cacheBitmap(adIconUrl, drawable);
                        ImageView imageView = adImageView;
                        if (imageView != null) {
                            imageView.setImageDrawable(drawable);
                            ICoreManagerBase.getCore(IChannelInfoOfficialUICore.class).setOfficialIcon(drawable);
                        }
                    }
                }

                @Override
                public void onLoadFailed(Exception e) {
                    MLog.error(TAG, "load richtop ad error " + (e == null ? "" : e));
                    removeAd();
                }
            });
        }
    }

    public void onUpdateAd(IAdvertisementClient_updateAd_EventArgs e) {
        updateAd(e.advertisement);
    }

    public void onRemoveAd(IAdvertisementClient_removeAd_EventArgs e) {
        removeAd();
    }

    /**
     * While mobile live is connected, it only restores a GONE root that setRichTopState did not
     * hide. Otherwise an official channel hides the whole view and returns, and any other channel
     * just hides the value text and ad icon.
     */
    public void removeAd() {
        MLog.info(TAG, "removeAd");
        if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
            if (mRootView.getVisibility() == View.GONE && !adHidden) {
                mRootView.setVisibility(View.VISIBLE);
            }
        } else {
            long currentChannel = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
            if (currentChannel > 0) {
                if (ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).getOfficialInfo(currentChannel) != null) {
                    hideRichTopView();
                    return;
                }
            }

            if (mRootView != null) {
                valueText.setVisibility(View.GONE);
                adImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * When readBaseTemplate is true, this hour-rank copy is hidden and the group tag is anchored
     * to richTopLayout. When it is false and the hour rank is visible, the entrance is rebuilt and
     * the layout forced visible after showHourRankEntrance has run.
     */
    public void onTemplateChange(UnionTemplateChangeEvent templateChangeEvent){
        if (templateChangeEvent.readBaseTemplate()){
            getHandler().removeMessages(MSG_SHOW_LAST_CONTENT);
            hourRankLayout.setVisibility(View.GONE);
            groupPageEntry.updateTagLayout(richTopLayout.getId());
        }else{
            if (hourRankVisible) {
                showHourRankEntrance();
                hourRankLayout.setVisibility(View.VISIBLE);
                groupPageEntry.updateTagLayout(hourRankLayout.getId());
            }
        }
    }

    /**
     * State 1 hides the view but keeps its space, 0 shows it, and 2 removes it from layout; 1 and
     * 2 also set adHidden. Any other state, or a missing view, changes nothing.
     */
    public void setRichTopState(int loginType, int richTopState) {
        if (mRootView != null) {
            if (richTopState == 1) {
                adHidden = true;
                // 保证布局占位
                mRootView.setVisibility(View.INVISIBLE);
            } else if (richTopState == 0) {
                adHidden = false;
                mRootView.setVisibility(View.VISIBLE);
            } else if (richTopState == 2) {
                adHidden = true;
                mRootView.setVisibility(View.GONE);
            }
        }

    }

    private boolean isMultiLive() {
        return false;
    }

    /**
     * Clears the channel's rule popup flag when the closed page's URL equals rulePopTag.
     */
    public void onWebActivityClose(WebActvityCloseEvent webActvityCloseEvent) {
        String url = webActvityCloseEvent.getUrl();
        if (ChannelApi.Factory.get() != null) {
            if (rulePopTag.equals(url)) {
                ChannelApi.Factory.get().setShowRulePoP(false);
            }
        }
    }

    /**
     * Passes the formatted value to the program info contribution listener, but only for a joined
     * official channel that has a listener; a subSid of 0 or less is passed as 0.
     */
    private void notifyContribution(String contribute) {

        long topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        long subSid = ChannelApi.Factory.get().getCurrentChannelInfo().subSid;
        if (topSid <= 0) {
            return;
        }
        if (ICoreManagerBase.getCore(IChannelOfficialInfoCore.class).getOfficialInfo(topSid) != null) {
            IProgramInfoCore.OnContributionListener contributionListener = ICoreManagerBase.getCore(IProgramInfoCore.class).getContributionListener();
            if (contributionListener == null) {
                return;
            }
            if (subSid > 0) {
                contributionListener.onContributionChanged(topSid, subSid, contribute);
            } else {
                contributionListener.onContributionChanged(topSid, 0, contribute);
            }
        }
    }

    /**
     * Hides the layout again and re-arms the pre-draw reveal and the 5 s fallback before the next
     * channel loads.
     */
    public void onPreJoinChannel(PreJoinChannelEvent preJoinChannelEvent) {
        MLog.info(TAG, "onPreJoinChannel");
        showNewRichTopLayout();
    }

    /**
     * Cancels any earlier report so only the latest one runs. Posting to the view defers reading
     * the width to a later main-thread turn, and the width is then published on the default bus.
     */
    private void postWidthUpdate() {
        if (richTopLayout != null) {
            if (widthRunnable != null) {
                richTopLayout.removeCallbacks(widthRunnable);
            }
            widthRunnable = new Runnable() {
                @Override
                public void run() {
                    int width = richTopLayout.getWidth();
                    RxBus.getDefault().post(new GetRichTopAccessWidthArgs(width));
                }
            };
            richTopLayout.post(widthRunnable);
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused; its compareAndSet guard keeps a repeat bind while
        // already bound from subscribing twice.
        if (this.eventBinder == null) {
            this.eventBinder = new RichTopAccess$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinding is skipped when onEventBind never created the binder.
        if (this.eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
