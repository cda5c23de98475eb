/*
 * Hosts the danmu view inside a component. It picks a canvas or OpenGL renderer from the
 * per-channel config, positions it in a RelativeLayout container, and opens, closes, shows or
 * hides it as lifecycle, orientation, channel and bus events arrive. onCreate must fetch
 * danmuConfigCore before onCreateView builds, configures and publishes the view to LiveDanMuUtil.
 * Visibility rests on shared state: danmuWannaShown and giftTabShown form show or hide requests,
 * and showDanmuCount counts hides, so the view reappears only after a 250 ms delay once every hide
 * is withdrawn.
 */
package com.yy.mobile.ui.basicgunview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.IChannelJumpDiversity;
import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_setDanMuAlpha_EventArgs;
import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs;
import com.duowan.mobile.livebasebiz.events.IDanmuViewBasicClient_setDanMuLines_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.chatscreen.AirTicketDelayReport;
import com.yy.mobile.livebizwrapper.events.IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs;
import com.yy.mobile.livebizwrapper.touch.ITouchCore;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkCancelDialogListener;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIHide_EventArgs;
import com.yy.mobile.plugin.main.events.IGiftUIListener_onGiftUIShow_EventArgs;
import com.yy.mobile.richtext.ChannelAirTicketParser;
import com.yy.mobile.richtext.ChannelTicketFilter;
import com.yy.mobile.richtext.ChannelTicketInfo;
import com.yy.mobile.richtext.YGroupTicketFilter;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmucanvas.view.DanmuViewCanvas;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmuopengl.DanmakuGLSurfaceView;
import com.yy.mobile.ui.basicgunview.bulletscreen.util.DanMuPosition;
import com.yy.mobile.ui.basicgunview.danmuopengl.DanmakuGLTextureView;
import com.yy.mobile.ui.basicgunview.danmuopengl.gunpower.DanMuItemStub;
import com.yy.mobile.ui.basicgunview.danmuopengl.util.TexturePool;
import com.yy.mobile.ui.basicgunview.newgunpower.IDanmuClickListener;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.utils.DensityUtil;
import com.yy.mobile.ui.utils.DimensUtils;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.live.livecore.JoinChannelIntent;

import java.util.List;

/**
 * Subclasses supply the config type flag, the enabled handling, the portrait and landscape hooks
 * and the join-time refresh decision.
 */
public abstract class BaseDanMuComponent extends Component {
    public static final String TAG = "BaseDanMuComponent";

	public boolean landscape;/**是否是横屏，(竖屏时，滚动枪不显示)*/
    /**
     * Read from the display metrics in onCreateView and again on each orientation change while
     * danmu may show, then handed to the view.
     */
    public float screenWidth;
    /**
     * Fetched in onCreate; initDanmuView dereferences it, so onCreate must run before
     * onCreateView.
     */
    public IDanmuConfigCore danmuConfigCore;/**弹幕开关统一管理*/

	public boolean isLandscape() {
		return landscape;
	}

	private void setLandscape(boolean landscape) {
		this.landscape = landscape;
	}

	/**
	 * Created lazily in onEventBind and reused on later binds.
	 */
	public EventBinder mEventBinder;

	/**
	 * Passed with the channel's top sid to danmuConfigCore to choose which renderer initDanmuView
	 * builds.
	 */
	public abstract boolean getDanmuConfigType();

	public ViewGroup danmuContainer;/**弹幕的父控件*/
    /**
     * Created once with a 90dp height and then mutated in place by updateDanmuLayout and
     * setDanMuLines, so height and rule changes persist.
     */
    public RelativeLayout.LayoutParams layoutParams;/**弹幕的布局参数（全屏显示）*/
    public IDanmukuView danmuView;/**弹幕接口类*/
    /**是否需要用到SurfaceView（true：SurfaceView，false：Canvas）*/
    public boolean surfaceViewUsed = false;
    public int danmuLines = 0;
    public int lastLines = 0;
    /**公聊弹幕View*/
    public View publicDanMuView;
    /**
     * Set from the switchShowDanmuStatus event; updateDanmuState shows danmu only when this is
     * true and giftTabShown is false.
     */
    public boolean danmuWannaShown = true;
    public boolean giftTabShown = false;
    /**隐藏弹幕的请求计数，归零时才重新显示*/
    public int showDanmuCount = 0;
    /**
     * Recomputed on every updateDanmuLayout call; it is used only while requestedMargin is null.
     */
    public Rect margin;
    /**
     * Copied from setDanMuLines bounds and, once set, takes precedence over the computed margin;
     * nothing in this class clears it.
     */
    private Rect requestedMargin;
    /**
     * Jumps channels from a tapped danmu: if its text contains a channel or group ticket, the
     * ticket's sids are parsed and, when they differ from the current channel and channel jumping
     * is enabled, a confirmation dialog is shown before joining.
     */
    public IDanmuClickListener clickListener = new IDanmuClickListener() {
        @Override
        public void onDanmuClick(DanMuItemStub stub) {
            String text = stub.text;
            if (text == null) return;
            try{
                CharSequence cs = (CharSequence) text;
                if (ChannelTicketFilter.containsTicket(cs) || YGroupTicketFilter.containsTicket(cs)) {
                    final GunSid gunSid = parseGunSid(text);
                    if (gunSid != null) {
                        ChannelInfo currentChannelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
                        long topSid   = currentChannelInfo.topSid;
                        long subSid   = currentChannelInfo.subSid;
                        // A ticket that points at the current top and sub sid does nothing, so
                        // tapping it never reopens the same channel.
                        if (topSid != gunSid.topSid || subSid != gunSid.subSid) {
                            boolean enabled = ICoreManagerBase.getCore(IChannelJumpDiversity.class).isJumpDiversityEnabled();
                            if (enabled) {
                                new DialogLinkManager(getContext()).showDialog(new OkCancelDialog("确定退出当前直播间?", "确认", "取消", true, true, new OkCancelDialogListener(){

                                    @Override
                                    public void onOk() {
                                        // The join is forced, and the click is reported for the
                                        // ticket's top sid only after the user confirms.
                                        JoinChannelIntent
                                                .newBuilder(gunSid.topSid, gunSid.subSid)
                                                .setChannelFrom(90001)
                                                .setForceJoin(true)
                                                .build2()
                                                .join(getActivity());
                                        // 记录点击响应弹道的上报
                                        AirTicketDelayReport.getInstance().clickToChannel(gunSid.topSid);
                                    }

                                    @Override
                                    public void onCancel(){

                                    }

                                }));


                            } else {
                                MLog.info(TAG, "jumpChannel enable = false");
                            }
                        }

                    }
                }
            } catch (Throwable e) {
                MLog.errorWithThrowable(TAG, e);
            }
        }
    };

    /**
     * Posted with a 250 ms delay by switchShowDanmu; it re-checks isDanmuEnabled2 when it runs, so
     * danmu disabled during the delay stays hidden.
     */
    public Runnable showDanmuRunnable = new Runnable() {
        @Override
        public void run() {
            if(danmuView != null) {
                MLog.info(TAG, "showDanMuView");
                if (isDanmuEnabled2()) {
                    danmuView.setVisibility(View.VISIBLE);
                }
            } else {
                MLog.error(TAG, "showDanMuView failed, tanmuView is null");
            }
        }
    };

    /**
     * Pair of channel ids, both 0 until a parsed ticket fills them.
     */
    private static class GunSid {
        public long topSid = 0;
        public long subSid = 0;
    }

    /**
     * Uses only the first parsed ticket, so text with two tickets jumps to the first. With no
     * ticket, or a null first entry, it returns a GunSid of 0 and 0 rather than null.
     */
    public GunSid parseGunSid(String text) {
        List<ChannelTicketInfo> parseTickets = ChannelAirTicketParser.parseTickets(text);
        GunSid sid = new GunSid();
        if (parseTickets != null && parseTickets.size() > 0) {
            ChannelTicketInfo info = parseTickets.get(0);
            if (info != null) {
                sid.topSid = info.sid;
                sid.subSid = info.subSid;
            }
        }
        return sid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MLog.info(TAG, "onCreate");
        danmuConfigCore = CoreFactory.getCore(IDanmuConfigCore.class);
    }

    @Override
    public void onStop() {
        super.onStop();
        MLog.info(TAG, "onStop");
    }

    /**
     * The order matters: initDanmuView creates the view, screenWidth is read, initDanmuViewConfig
     * applies settings to that view, syncLiveDanMuUtil publishes it, and refreshDanmuView shows or
     * hides it by orientation. Configuring before creation would find danmuView null and do
     * nothing.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        long t = System.currentTimeMillis();
        this.danmuContainer = (ViewGroup) inflater.inflate(R.layout.fragment_basic_danmu, container, false);
        MLog.info(TAG, "inflate view time = " + (System.currentTimeMillis() - t));
        publicDanMuView = danmuContainer.findViewById(R.id.public_dan_mu_view);
        MLog.info(TAG, "onCreateView");
        setLandscape(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

        initDanmuView();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        initDanmuViewConfig();
        syncLiveDanMuUtil();
        refreshDanmuView();
        return danmuContainer;
    }

    @Override
    public void onPause() {
        super.onPause();
        MLog.info(TAG, "onPause");
        // Only a view whose switch is on is closed and paused; in portrait, nothing happens.
        pauseDanmuView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MLog.info(TAG, "onResume");
        resumeDanmuView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MLog.info(TAG, "onDestroyView");
        // Runs the portrait path so the view is hidden and closed, the hide count is reset and
        // onEnterPortrait fires before teardown.
        onOrientationChanged(false);
        if (danmuView != null) {
            danmuView.setCloseView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.info(TAG, "onDestroy");
        // Cancels any pending delayed show so it cannot run after destruction; nulling danmuView
        // then makes the later handlers skip the view.
        if (getHandler() != null) {
            getHandler().removeCallbacks(showDanmuRunnable);
        }
        if (danmuView != null) {
            danmuView.onDestory();
            danmuView = null;
        }
    }

    public abstract void onEnterPortrait();
    public abstract void onEnterLandscape();

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        MLog.infoTagged(TAG, "onOrientationChanged  isLandscape = %b", isLandscape);
        setLandscape(isLandscape);
        updateDanmuEnabled(isLandscape);

        // Pending hide requests from the previous orientation are discarded, so the next show
        // request can reach zero immediately.
        showDanmuCount = 0;
        if (isLandscape) {
            onEnterLandscape();
        } else {
            onEnterPortrait();
        }

        if (shouldDanmuShow()) {
            float tempWidth = getResources().getDisplayMetrics().widthPixels;
            screenWidth = tempWidth;
            if (danmuView != null) {
                danmuView.setScreenWidth(tempWidth);
                updateDanmuLayout();
                // A view whose switch is already on is closed before setOpenView, so opening
                // always starts from a closed view.
                if (danmuView.onDanmuSwitch()) {
                    danmuView.setCloseView();
                }
                danmuView.setOpenView();
            }
        } else {
            if (danmuView != null) {
                danmuView.hideView(danmuContainer);
                if (danmuView.onDanmuSwitch()) {
                    danmuView.setCloseView();
                }
            }
        }
    }

    /**
     * Hides while the gift panel is up even if danmu is wanted, then reapplies the enabled flag
     * held by LiveDanMuUtil.
     */
    private void updateDanmuState() {
        switchShowDanmu(danmuWannaShown && !giftTabShown);   // 根据map和礼物状态更新弹幕显示
        updateDanmuEnabled(LiveDanMuUtil.getInstance().isDanmuEnabled());
    }

    // 显示/隐藏 弹幕View，显示需等所有隐藏请求都撤销后延时执行
    public void switchShowDanmu(boolean status) {
        MLog.info(TAG, "switchShowDanmuCount = " + showDanmuCount + " shouldDanmuShow = " + shouldDanmuShow() +
                " status = " + status + " getClearScreenSate() = " + CoreFactory.getCore(ITouchCore.class).isTouchEnabled());
        if (shouldDanmuShow() && !CoreFactory.getCore(ITouchCore.class).isTouchEnabled()) {
            if (status) {
                if (showDanmuCount - 1 < 0) {
                    showDanmuCount = 0;
                } else {
                    showDanmuCount--;
                }
                Handler handler = getHandler();
                if (showDanmuCount == 0) {
                    if (handler != null) {
                        MLog.info(TAG, "show danmu with delay");
                        // Removing before posting keeps a single pending show, so repeated show
                        // requests restart the 250 ms delay instead of queueing duplicates.
                        handler.removeCallbacks(showDanmuRunnable);
                        handler.postDelayed(showDanmuRunnable, 250);
                    } else {
                        MLog.error(TAG, "show danmu failed, handler is null");
                    }
                }
            } else {
                showDanmuCount++;
                // Cancelling a pending show keeps a show posted just before this hide from undoing
                // it.
                if (getHandler() != null) {
                    getHandler().removeCallbacks(showDanmuRunnable);
                }
                if (danmuView != null) {
                    MLog.info(TAG, "hide danmu");
                    danmuView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void pauseDanmuView() {
        if (shouldDanmuShow()) {
            if (danmuView != null && danmuView.onDanmuSwitch()) {
                danmuView.setCloseView();
                danmuView.onPause();
            }
        }
    }

    /**
     * GL-backed views get a fresh texture pool before resuming; in portrait the view is closed
     * instead of resumed.
     */
    public void resumeDanmuView() {
        if (shouldDanmuShow()) {
            if (danmuView != null && LiveDanMuUtil.getInstance().isDanmuEnabled()) {
                if (danmuView instanceof DanmakuGLSurfaceView || danmuView instanceof DanmakuGLTextureView) {
                    TexturePool.reset();
                }
                danmuView.onResume();
                danmuView.setOpenView();
            }
        } else {
            if (danmuView != null) {
                danmuView.setCloseView();
            }
        }
    }

    public abstract void updateDanmuEnabled(boolean enabled);

    /**
     * Base rule for whether the view may be shown at all: landscape only.
     */
    public boolean shouldDanmuShow() {
        return isLandscape();
    }

    public abstract boolean shouldRefreshOnJoin();
    public abstract void refreshAfterJoin();

    /**
     * 获取弹幕的全屏显示的布局参数
     */
    public RelativeLayout.LayoutParams getDanmuLayoutParams() {
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) ResolutionUtils.convertDpToPixel(90, getContext()));
        }
        return layoutParams;
    }

    /**
     * Applies fixed defaults, including 3 lines, so calling it again resets lines set earlier
     * through setDanMuLines.
     */
    public void initDanmuViewConfig() {
        if (danmuView != null) {
            danmuView.setScreenWidth(screenWidth);
            danmuView.setLineSpace(3);
            danmuView.setSpeed(40);
            danmuView.setDrawTime(4000);
            danmuView.setOnClickListener(clickListener);
            danmuView.setLines(3);
            updateDanmuLayout();
        }
    }

    /**
     * 初始化弹幕View
     */
    public void initDanmuView() {
        /** 根据渠道顶级频道号，判断是否使用 SurfaceView */
        long topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        // The renderer is chosen per channel from the current top sid and the subclass's config
        // type flag.
        DanmuConfigValue danmuConfigValue = danmuConfigCore.getDanmuConfigValue(topSid, getDanmuConfigType());
        // The previous view is destroyed before being replaced.
        if (danmuView != null) {
            MLog.info(TAG, "initDanmuView onDestory");
            danmuView.onDestory();
        }
        // Canvas builds a canvas view; OpenGLSurfaceView and every other value build a GL surface
        // view.
        switch (danmuConfigValue) {
            case Canvas: {
                danmuView = new DanmuViewCanvas(getContext());
                MLog.info(TAG, "DanmuViewCanvas");
                surfaceViewUsed = false;
                break;
            }
            case OpenGLSurfaceView: {
                initGLSurfaceView();
                break;
            }
            default: {
                initGLSurfaceView();
                break;
            }
        }
        if (danmuView != null) {
            // Each new view starts at alpha 100, so an alpha set on the previous view is not
            // carried over.
            danmuView.setDanMuAlpha(100);
        }
    }

    /**
     * The texture pool is reset before the new GL view is created; the view is built with the
     * application context, not the component's context.
     */
    private void initGLSurfaceView() {
        TexturePool.reset();
        danmuView = new DanmakuGLSurfaceView(BasicConfig.getInstance().getAppContext());
        MLog.info(TAG, "DanmakuSurfaceView");
        surfaceViewUsed = true;
    }

    /**
     * Reuses one Rect, so margin is allocated once and then overwritten.
     */
    public void setMargin(int left, int top, int right, int bottom) {
        if (margin == null) {
            margin = new Rect();
        }
        margin.set(left, top, right, bottom);
    }

    private void refreshDanmuView() {
        if (shouldDanmuShow()) {
            updateDanmuLayout();
            if (danmuView != null) {
                danmuView.setOpenView();
            }
        } else {
            if (danmuView != null) {
                danmuView.hideView(danmuContainer);
                danmuView.setCloseView();
            }
        }
    }

    /**
     * Computes the margin from the default position and line count. For BOTTOM the bottom margin
     * is 45dp, or 75dp when the view has 2 or fewer lines; for TOP it is 0 with a top margin of
     * -16dp. The right margin is always 48dp, and the view is then shown in the container with
     * these params.
     */
    public void updateDanmuLayout() {
        RelativeLayout.LayoutParams layoutParams = getDanmuLayoutParams();
        DanMuPosition danMuPosition = LiveDanMuUtil.getDefaultPosition();
        MLog.infoTagged(TAG, "setDanmuViewLayoutForShowView: %s", danMuPosition);
        Context context = getContext();
        float bottomMargin = 0;
        // 弹幕的行数决定它距离底部底端的距离
        if (danMuPosition == DanMuPosition.BOTTOM) {
            bottomMargin = 45;
            if (danmuView.getLines() <= 2) {
                bottomMargin = 75;
            }
        }

        setMargin(0, (danMuPosition == DanMuPosition.BOTTOM ? 0
                : DensityUtil.dip2px(context, -16)), (int) ResolutionUtils.convertDpToPixel(48, getContext()), (int) ResolutionUtils.convertDpToPixel(bottomMargin, context));
        // Margins supplied through setDanMuLines win over the computed ones.
        Rect margin = requestedMargin != null ? requestedMargin : this.margin;
        if (margin != null) {
            layoutParams.setMargins(margin.left, margin.top, margin.right, margin.bottom);
        }
        if (danMuPosition == DanMuPosition.BOTTOM) {
            // Because the params object is reused, the opposite alignment rule is cleared first;
            // otherwise a switch between TOP and BOTTOM would leave both rules set.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else if (danMuPosition == DanMuPosition.TOP) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        if (danmuView != null) {
            danmuView.showView(danmuContainer, layoutParams);
        }
    }

    /**
     * Must run after initDanmuView so the singleton receives the current view and renderer kind;
     * it opens only when shouldDanmuShow is true.
     */
    public void syncLiveDanMuUtil() {
        LiveDanMuUtil.getInstance().setSurfaceView(surfaceViewUsed);
        LiveDanMuUtil.getInstance().setDanmuView(danmuView);
        if (shouldDanmuShow()) {
            LiveDanMuUtil.getInstance().open(true);
        } else {
            LiveDanMuUtil.getInstance().open(false);
        }
    }

    public boolean isDanmuEnabled2() {
        return LiveDanMuUtil.getInstance().isDanmuEnabled();
    }

    /**
     * Rebuilds only when there is no view, or when the current view is not a GL surface view and
     * the channel's config asks for one. Example: a canvas view plus an OpenGLSurfaceView config
     * rebuilds; a GL view plus a Canvas config is kept. Defaults, layout and the open state are
     * then reapplied.
     */
    public void refreshDanmuViewForSid(long topSid) {
        if (shouldDanmuShow()) {
            boolean shouldRefreshDanmu = false;

            if (danmuView != null) {
                if (!(danmuView instanceof DanmakuGLSurfaceView) && danmuConfigCore.getDanmuConfigValue(topSid, getDanmuConfigType()) ==
                        DanmuConfigValue.OpenGLSurfaceView) {
                    shouldRefreshDanmu = true;
                }
            } else {
                shouldRefreshDanmu = true;
            }

            if (shouldRefreshDanmu) {
                initDanmuView();
            }

            initDanmuViewConfig();
            updateDanmuLayout();
            if (danmuView.onDanmuSwitch()) {
                danmuView.setCloseView();
            }
            danmuView.setOpenView();
        }
    }

    /**
     * The view refresh needs both the subclass's consent and channel info, while refreshAfterJoin
     * is called on every join.
     */
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
        ChannelInfo currentChannelInfo = event.getChannelInfo();
        if (shouldRefreshOnJoin() && currentChannelInfo != null) {
            refreshDanmuViewForSid(currentChannelInfo.topSid);
        }
        refreshAfterJoin();
    }

    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs event){
        if(danmuView != null){
            danmuView.setCloseView();
        }
    }

    public void onGiftUIShow2(IGiftUIListener_onGiftUIShow_EventArgs event) {
        giftTabShown = true;
        MLog.info(TAG, "onGiftUIShow() isGiftTabShown=" + giftTabShown);
        updateDanmuState();
    }

    public void onGiftUIHide2(IGiftUIListener_onGiftUIHide_EventArgs event) {
        giftTabShown = false;
        MLog.info(TAG, "onGiftUIHide() isGiftTabShown=" + giftTabShown);
        updateDanmuState();
    }

    public void setDanMuAlpha(int alpha) {
        MLog.infoTagged(TAG, "setDanMuAlpha: %d", alpha);
        if (danmuView != null) {
            danmuView.setDanMuAlpha(alpha);
        }
    }

    public void switchShowDanmuStatus(IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs event) {
        // 直接设置弹幕显示状态
        danmuWannaShown = event.showDanmu;
        MLog.info(TAG, "switchShowDanmuStatus() isDanmuWannaShown=" + danmuWannaShown);
        updateDanmuState();
    }

    /**
     * Only a GL surface view reacts, and only while danmu is enabled; canvas views ignore this
     * event.
     */
    public void showSurfaceDanmuStatus(IDanmuViewBasicClient_showSurfaceDanmuStatus_EventArgs event) {
        // 直接设置弹幕显示状态
        boolean visible = event.visible;
        if (danmuView != null && danmuView instanceof DanmakuGLSurfaceView) {
            if (isDanmuEnabled2()) {
                if (visible) {
                    danmuView.setVisibility(View.VISIBLE);
                } else {
                    danmuView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void setDanMuLines(IDanmuViewBasicClient_setDanMuLines_EventArgs event) {
        int lines = event.lines;
        final Rect margin = event.bounds;
        boolean changeHeight = event.enabled;
        MLog.info(TAG, "setDanMuLines: " + lines + ", " + margin + " changeHeight = " + changeHeight);
        setDanMuLines(lines, margin, changeHeight);
    }

    /**
     * With no view the request is dropped entirely. Lines change only when they differ from the
     * current count. With changeHeight, the height becomes lines times 30dp, so 4 lines give
     * 120dp. The bounds are copied, so later changes to the caller's Rect do not move the view.
     */
    public void setDanMuLines(final int lines, final Rect margin, final boolean changeHeight) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "[setDanMuLine] lines " + lines + " margin = " + margin + " changeHeight = " + changeHeight);
        }
        if (null != danmuView) {
            if (lines != danmuView.getLines()) {
                danmuView.setLines(lines);
            }
            if (changeHeight) {
                RelativeLayout.LayoutParams layoutParams = getDanmuLayoutParams();
                layoutParams.height = DimensUtils.dip2px(getContext(), danmuView.getLines() * 30);
            }
            if (margin != null) {
                requestedMargin = new Rect(margin);
            }
            updateDanmuLayout();
        }
    }

    public void setDanMuAlpha(IDanmuViewBasicClient_setDanMuAlpha_EventArgs event) {
        int alpha = event.alpha;
        setDanMuAlpha(alpha);
    }

    /**
     * The binder is reused across binds; its own flag makes a second bind while bound add nothing.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mEventBinder == null) {
            mEventBinder = new BaseDanMuComponent$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
