/*
 * Decides when, where and in which of two slots the floating stream-light banners appear. The
 * constructor fetches the model, registers giftChangeListener on it and binds the UI-change event.
 * init then supplies the context, containers and layouts, and setStreamLightProxy supplies the
 * slot array positions, where 0 marks a free slot. showStreamLight builds both StreamLightViews on
 * its first call and then requests playback for free slots. Bottom offsets are worked out in dp
 * from the visible window frame, the video and public-screen rects and orientation, then applied
 * by setLayoutPosition. deInit undoes all of this.
 */
package com.yy.mobile.ui.streamlight;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.duowan.mobile.basemedia.watchlive.VideoLayoutMode;
import com.duowan.mobile.entlive.events.TopButtonEvent;
import com.duowan.mobile.livebasebiz.media.VideoPublicScreenSizeHelper;
import com.duowan.mobile.livebasebiz.pluginsconfig.IPluginPropertyCore;
import com.duowan.mobile.livebasebiz.pluginsconfig.PluginPropertyKey;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.immersion.CutoutUtils;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.streamlight.effectAnimation.StreamLightView;
import com.yy.mobile.ui.streamlight.model.GiftSreamLightModel;
import com.yy.mobile.ui.streamlight.model.StreamLightModel;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.StreamLightManager;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.GiftContainer;
import com.garvato.core.gift.core.IGiftUICore;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.shieldeffect.IShieldEffectCore;
import com.garvato.event.marquee.StreamLightUiChangeEvent;

import java.util.HashMap;

import tv.athena.util.common.ScreenUtils;

/**
 * 飘屏控制者,controller负责决定飘屏什么时候出现，消失，什么位置
 * controller拥有view和model的引用，通知model保持数据层干净，操作view使其动画
 */
public abstract class StreamLightController extends EmptyEventCompat implements StreamLightListener {

    public static final String logTag = "StreamLightController";
    public static final int modeOffset = 44;
    public static final int gapSize = 8;
    /**
     * topGap is 52 dp (8 + 44), the vertical distance kept between the first and second banner.
     * Both moveBottom and viewRect2.top add it.
     */
    public static final int topGap = 8 + 44;
    public static final int itemHeight = 65;
    public static final int itemSize = 75;
    public static final int defaultLeftMargin = 5;

    public static int comboVipIcon = R.drawable.combo_vip_plus;
    public final int firstIndex = 0;
    public final int secondIndex = 1;
    /**
     * extraTopOffset is 45 and extraBottomOffset 17, so init and deInit add 62 dp to bottomOffset.
     * A portrait rotation adds extraBottomOffset once more.
     */
    public final int extraTopOffset = 28 + 17;
    public final int extraBottomOffset = 17;

    public int leftMargin = defaultLeftMargin;
    public int bottomOffset = 0;
    public int defaultBottom = 125;
    /**
     * Evaluated once, at construction, from the manager's count at that moment. Landscape gift
     * models without an active connection use it as their bottom.
     */
    public int giftBottom =
            StreamLightManager.INSTANCE.getStreamLightCount() + 136 + 10;
    public int landscapeMargin = 10;
    public int giftBottomOffset = 41;
    public Rect viewRect1 = new Rect(0,0,0,0);
    /**
     * viewRect2 starts with top = topGap. Both rect tops are recomputed from the proxy's current
     * rect in initStreamLightViews and setLayoutPosition.
     */
    public Rect viewRect2 = new Rect(0, topGap, 0,0);
    public MediaVideoViewSite videoViewSite;
    public FragmentManager fragmentManager;

    public static int[] whiteDigitIcons = {
            R.drawable.streamlight_white_0,
            R.drawable.streamlight_white_1,
            R.drawable.streamlight_white_2,
            R.drawable.streamlight_white_3,
            R.drawable.streamlight_white_4,
            R.drawable.streamlight_white_5,
            R.drawable.streamlight_white_6,
            R.drawable.streamlight_white_7,
            R.drawable.streamlight_white_8,
            R.drawable.streamlight_white_9
    };

    public static int[] backgroundIcons = {
            R.drawable.streamlight_0_bg,
            R.drawable.streamlight_1_bg,
            R.drawable.streamlight_2_bg,
            R.drawable.streamlight_3_bg,
            R.drawable.streamlight_4_bg,
            R.drawable.streamlight_5_bg,
            R.drawable.streamlight_6_bg
    };
    /**
     * Index 0 holds 0 here and in effectIcons, while backgroundIcons has a drawable there. Each of
     * the three arrays has seven entries.
     */
    public static int[] lowPhoneBackgroundIcons = {
            0,
            R.drawable.streamlight_low_phone_1_bg,
            R.drawable.streamlight_low_phone_2_bg,
            R.drawable.streamlight_low_phone_3_bg,
            R.drawable.streamlight_low_phone_4_bg,
            R.drawable.streamlight_low_phone_5_bg,
            R.drawable.streamlight_low_phone_6_bg
    };
    public static int[] effectIcons = {
            0,
            R.drawable.streamlight_1_effect,
            R.drawable.streamlight_2_effect,
            R.drawable.streamlight_3_effect,
            R.drawable.streamlight_4_effect,
            R.drawable.streamlight_5_effect,
            R.drawable.streamlight_6_effect
    };
    public Context context;
    public StreamLightProxy proxy;

    public StreamLightView streamView1;
    public StreamLightView streamView2;
    /**
     * Keyed by firstIndex (0) and secondIndex (1). The loops below read it with i from 0 to
     * size()-1, so they rely on the keys being exactly these two.
     */
    public HashMap<Integer, StreamLightView> streamViews = new HashMap<>();
    public RelativeLayout container1, container2;

    public LinearLayout streamLayout1;
    public LinearLayout streamLayout2;
    public ViewGroup rootLayout = null;
    public boolean isLandscape = false; //是否是横屏

    /**
     * freeCount, freeIndex and otherSeatIndex hold the last results of countFreeSlots,
     * findFreeSlotIndex and findOtherSeatIndex.
     */
    public int freeCount = 0;
    public int freeIndex = -1;
    public int otherSeatIndex = -1;
    public boolean isOwnSeatFirst = false;

    public StreamLightModel model;

    public boolean isShowing = false;
    public boolean hasInitialized = false;
    /**
     * Set after a queue change and cleared on every flash signal. Together with hasInitialized, it
     * decides whether onFlashGift triggers a refresh.
     */
    public boolean hasGiftPending = false;
    public boolean isFirstInit = true; // 是否第一次显示飘屏

    public EventBinder eventBinder;
    public int lastBottom = 0;
    /**
     * Slot state for the two banners, where 0 means free. setStreamLightProxy replaces it with the
     * proxy's array, and deInit zeroes it.
     */
    public int[] positions = new int[]{0, 0};

    public int moveBottom; // 第一个飘屏的bottom位置

    public boolean canOpenCombo = false; // 是否能打开大连击
    public int extendMarginBottom = 0; // 插件配置的bottom额外边距

    abstract public void onPause();

    abstract public void onResume();

    abstract public void onDestroyView();

    public abstract StreamLightModel getModel();

    public void onProxyChanged() {

    }

    public Rect contentRect = new Rect();
    public int savedTop = 0;

    /**
     * Runs in this order: model listener first, then event binding, then the plugin property read.
     * A null model only skips the listener registration.
     */
    public StreamLightController() {
        this.model = getModel();
        if (model != null) {
            model.setSmallGiftChangeListener(giftChangeListener); // 设置连击通知
        }
        onEventBind();
        // 0 is passed as the default. The int result is added to every bottom margin in
        // createLayoutParams and handed to each StreamLightView.
        extendMarginBottom = (int) CoreFactory.getCore(IPluginPropertyCore.class).getProperty(PluginPropertyKey.StreamLight.getKey(), 0);
        MLog.info(logTag, "extendMarginBottom = " + extendMarginBottom);

    }

    /**
     * 通过屏幕高度的1/3来获取飘屏高度.
     *
     * @return int 飘屏高度
     */
    private int getDefaultBottom() {
        // Example: a 2400 px screen gives 800 px, which is then converted to dp with the app
        // context's density.
        float defaultStreamLightBottomPx = ScreenUtils.getScreenHeight() * 1f / 3f;
        int defaultStreamLightBottom = (int) ResolutionUtils.convertPixelsToDp(
                defaultStreamLightBottomPx, BasicConfig.getInstance().getAppContext());
        MLog.infoTagged(logTag, "#defaultStreamLightBottom : %d", defaultStreamLightBottom);
        return defaultStreamLightBottom;
    }

    private void updateWindowFrame() {
        // Fills contentRect with the visible window frame that every bottom calculation measures
        // against. Without an Activity context, the rect keeps its earlier values, all zero at
        // first.
        if (context instanceof Activity && ((Activity) context).getWindow() != null) {
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(contentRect);
        }
    }

    // 初始化容器和view等
    private void initStreamLightViews() {
        // Proxy readiness is sampled once here. Later changes reach the views only through
        // updateAnchor.
        boolean proxyVisible = (proxy != null && proxy.getReady());

        streamView1 = new StreamLightView(this.context, container1, extendMarginBottom, proxyVisible);
        streamView1.setLightId(1);
        streamView1.setSlotValues(positions);

        streamView1.setListener(this);

        showStreamLightView(streamView1);
        // The proxy rect's top becomes the first view's top margin, and top plus topGap the
        // second's. Example: a top of 100 gives 100 and 152.
        int proxyHeight = proxy == null ? 0 : proxy.getCurrentRect().top;
        viewRect1.top = proxyHeight;
        viewRect2.top = proxyHeight + topGap;

        streamView1.setParentMargin(viewRect1);
        // moveBottom is whatever setLayoutPosition last computed, 0 if it has not run yet. The
        // second view gets bottomOffset.
        streamView1.setParentBottom(moveBottom);

        streamView2 = new StreamLightView(this.context, container2, extendMarginBottom, proxyVisible);
        streamView2.setLightId(2);
        streamView2.setSlotValues(positions);

        streamView2.setListener(this);
        showStreamLightView(streamView2);

        streamView2.setParentMargin(viewRect2);
        streamView2.setParentBottom(bottomOffset);

        streamViews.put(firstIndex, streamView1);
        streamViews.put(secondIndex, streamView2);

        MLog.infoTagged(logTag, "wwd setContainer streamLight streamLightMoveBottom=%d,bottom=%d", moveBottom, bottomOffset);
        // 设置位置
        streamLayout1.setLayoutParams(createLayoutParams(moveBottom, firstIndex));
        streamLayout2.setLayoutParams(createLayoutParams(bottomOffset, secondIndex));

        if (streamView1.getRootView() != null) {
            streamLayout1.addView(streamView1.getRootView());
            streamView1.getRootView().setVisibility(View.INVISIBLE);
        } else {
            MLog.info(logTag, "setContainer giftStreamComponent1.getStreamLightRootView is null");
        }
        if (streamView2.getRootView() != null) {
            streamLayout2.addView(streamView2.getRootView());
            streamView2.getRootView().setVisibility(View.INVISIBLE);
        } else {
            MLog.info(logTag, "setContainer giftStreamComponent2.getStreamLightRootView is null");
        }
    }

    /**
     * Scans both slots and keeps the last one whose gift came from someone other than the current
     * user. If none matches, the earlier otherSeatIndex is returned unchanged. Any exception stops
     * the scan.
     */
    public int findOtherSeatIndex() {
        for (int i = 0; i < 2; i++) {
            try {
                StreamLightView streamLightView = streamViews.get(i);
                if (streamLightView != null && streamLightView.getGift() != null
                        && streamLightView.getGift().fromUid != LoginUtil.getCurrentUid()) {
                    otherSeatIndex = i;
                }
            } catch (Throwable e) {
                MLog.errorWithThrowable(logTag, e);
                break;
            }
        }
        return otherSeatIndex;
    }

    /**
     * 更新bottom的位置
     */
    public int updateStreamLightBottom() {
        int tmpBottom;
        // Landscape gift models use defaultBottom + topGap (125 + 52 = 177) when the mobile-live
        // core reports a connection, and giftBottom otherwise. Other landscape models use
        // defaultBottom. Portrait delegates to getStreamLightBottom.
        if (isLandscape()) {
            if (model != null && model instanceof GiftSreamLightModel) {
                // 是否有active连接
                if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
                    tmpBottom = defaultBottom + topGap;
                } else {
                    tmpBottom = giftBottom;
                }
            } else {
                tmpBottom = defaultBottom;
            }
        } else {
            final VideoPublicScreenSizeHelper instance1 = VideoPublicScreenSizeHelper.INSTANCE;
            // isNormalLiveMode is passed as the isVerticalFullScreen flag, so in that mode only
            // the public-screen bound is used. The result is also pushed to StreamLightManager as
            // the extra offset.
            tmpBottom = getStreamLightBottom(instance1.getLayoutMode(), instance1.getVideoRect(), instance1.getPublicScreenRect(), instance1.isNormalLiveMode());
        }
        StreamLightManager.INSTANCE.setExtraOffset(tmpBottom);
        MLog.infoTagged(logTag, "getStreamLightBottom bottom=%d", tmpBottom);
        return tmpBottom;
    }

    public boolean isLandscape(){
        // Reads the live configuration. The isLandscape field, by contrast, changes only in
        // onOrientationChanged and deInit.
        return  context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isProxyVisible() {
        return proxy != null && proxy.getReady();
    }

    public void showStreamLight() {
        hasInitialized = true;
        // The first call after construction or deInit builds the views and, in landscape,
        // re-applies the landscape layout. This needs init to have run, because the layouts it
        // fills come from there.
        if (isFirstInit) {
            isFirstInit = false;
            initStreamLightViews();
            if (isLandscape()) {
                onOrientationChanged(true);
            }
        }
        // 空闲位置数量
        int numFree = countFreeSlots();
        // Example: positions {0,0} leads to two playNextStreamLight calls, one non-zero entry to
        // one call, and two non-zero entries to none.
        if (numFree == 2) {
            // 2个free位置都显示
            playNextStreamLight();
            playNextStreamLight();
        } else if (numFree == 1) {
            playNextStreamLight();
        }
    }

    /**
     * Re-applies layout positions, then updates every view's anchor with the current proxy
     * readiness. It does the same work as refreshGiftState.
     */
    public void refreshGiftLayout() {
        setLayoutPosition(CoreFactory.getCore(IGiftUICore.class).isGiftComboShowing());
        for (int i = 0; i < streamViews.size(); i++) {
            StreamLightView streamLightView = streamViews.get(i);
            if (streamLightView != null) {
                streamLightView.updateAnchor(isProxyVisible());
            }
        }
    }

    /**
     * Only recomputes the bottom and publishes it to StreamLightManager. bottomOffset and the
     * layouts stay as they are until updateBottom or setLayoutPosition runs.
     */
    public void refreshBottom() {
        updateStreamLightBottom();
    }

    public void refreshGiftState() {
        setLayoutPosition(CoreFactory.getCore(IGiftUICore.class).isGiftComboShowing());
        for (int i = 0; i < streamViews.size(); i++) {
            StreamLightView streamLightView = streamViews.get(i);
            if (streamLightView != null) {
                streamLightView.updateAnchor(isProxyVisible());
            }
        }
    }

    // 飘屏消失以后播放下一个
    @Override
    public void onStreamLightDismissed() {
        // Starts the next banner only when at least one slot is free.
        if (countFreeSlots() != 0) {
            playNextStreamLight();
        }
    }

    public GiftContainer.OnSmallGiftChangeListener giftChangeListener = new GiftContainer.OnSmallGiftChangeListener() {
        @Override
        public void onGiftQueueChanged() {
            // 礼物队列有变化时
            showStreamLight();
            hasGiftPending = true;
        }

        @Override
        public void onFlashGift(GiftContainer.GiftFlashLevel level) {
            // 可以闪烁
            if (countFreeSlots() == 0) { // 全部占满
                playNextStreamLight();
            } else {
                if (MLog.isDebuggable3()) {
                    MLog.debug(logTag, "有空闲流光位置!");
                }
                if (!hasGiftPending || !hasInitialized) {
                    // 首次进场显示或者礼物队列被改变，刷新飘屏
                    onGiftQueueChanged();
                }
            }
            // Cleared on every flash, so a later flash with no new queue change refreshes whenever
            // a slot is free.
            hasGiftPending = false;
        }

        @Override
        public void onGiftAdded(boolean fromMine, boolean fromOtherNotShow, int fromGiftId) {
            // Only gifts from others that are meant to be shown try to open the small combo.
            if (!fromMine && !fromOtherNotShow) {
                openSmallCombo(fromGiftId);
            }
        }
    };

    /**
     * 设置代理proxy，并且获取初始化的位置坐标等
     *
     * @param proxy             流光代理
     * @param hasGiftPlanePanel 是否通知代理变化
     */
    public void setStreamLightProxy(StreamLightProxy proxy, boolean hasGiftPlanePanel) {
        MLog.info(logTag, "setStreamLightProxy");
        // proxy must not be null, because getSlotState is called on it directly. The returned
        // array replaces positions and goes to any views already built.
        this.proxy = proxy;
        positions = this.proxy.getSlotState();
        if (streamView1 != null) {
            streamView1.setSlotValues(positions);
        }
        if (streamView2 != null) {
            streamView2.setSlotValues(positions);
        }
        // onProxyChanged runs only when hasGiftPlanePanel is true. It has an empty body in this
        // class.
        if (hasGiftPlanePanel) {
            onProxyChanged();
        }
    }

    @Override
    public void setSlotActive(int index, boolean next) {
        // 代理未处理该位置时继续播放下一个
        if (proxy == null || !proxy.activateSlot(index)) {
            if (next) {
                playNextStreamLight();
            }
        }
    }

    /**
     * Resets the views, drops both layouts, restores the default offsets and zeroes positions. It
     * then leaves the factory set, unregisters the listener and events, and resets the model.
     * Since streamLayout1 and streamLayout2 become null, init must run again before the next
     * showStreamLight.
     */
    public void deInit() {
        hasInitialized = false;
        isFirstInit = true;
        //释放对象
        for (int i = 0; i < streamViews.size(); i++) {
            StreamLightView streamLightView = streamViews.get(i);
            if (streamLightView != null) {
                streamLightView.reset();
            }
        }
        streamViews.clear();
        streamLayout1 = null;
        streamLayout2 = null;
        // Converts a fixed 170 px, unlike init, which reads a dimension. Adding 17 + 45 gives that
        // dp value plus 62.
        bottomOffset = (int) ResolutionUtils.convertPixelsToDp(170, context) + extraBottomOffset + extraTopOffset;
        leftMargin = defaultLeftMargin;
        isLandscape = false;
        // Zeroed in place rather than replaced, so anything holding the same array reference also
        // sees both slots as free.
        positions[0] = 0;
        positions[1] = 0;
        StreamLightFactory.removeController(this);
        // 注销
        getModel().clearSmallGiftChangeListener(giftChangeListener);
        if (giftChangeListener != null) {
            giftChangeListener = null;
        }
        onEventUnBind();
        getModel().reset();
    }

    /**
     * As a side effect, it sets the leftMargin field to 10 in landscape and 5 otherwise; pos is
     * only logged. Example: bottom 177 with extendMarginBottom 0 gives a bottom margin of 177 dp,
     * which is 531 px at density 3.
     */
    public RelativeLayout.LayoutParams createLayoutParams(int bottom, int pos) {

        if (MLog.isDebuggable3()) {
            MLog.debug(logTag, "wwd getViewParam bottom = " + bottom + " pos = " + pos);
        }

        if (isLandscape()) {
            leftMargin = landscapeMargin;
        } else {
            leftMargin = defaultLeftMargin;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Clears any top alignment and anchors the view to the parent bottom, so bottomMargin
        // alone sets its height.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        params.topMargin = 0;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = (int) ResolutionUtils.convertDpToPixel(bottom + extendMarginBottom, context);
        MLog.infoTagged(logTag, "margin bottom :%d", params.bottomMargin);
        params.leftMargin = (int) ResolutionUtils.convertDpToPixel(leftMargin, context);

        return params;
    }

    public void updateBottom(boolean isLand) {
        // 竖屏时contentRect.top未取到则使用保存的值
        if (!isLand && contentRect != null && contentRect.top <= 0 && savedTop > 0) {
            contentRect.top = savedTop;
        }
        bottomOffset = updateStreamLightBottom();

    }

    /**
     * Derives moveBottom = bottomOffset + topGap; for example, bottomOffset 120 gives 172. The
     * first view and layout get moveBottom, the second get bottomOffset, and both rect tops are
     * refreshed from the proxy.
     */
    public void setLayoutPosition(boolean isShow) {
        int tempBottom = bottomOffset;
        moveBottom = tempBottom + topGap;
        if (streamViews != null) {
            int proxyHeight = proxy == null ? 0 : proxy.getCurrentRect().top;

            // After deInit the map is empty and the loop does nothing. The layouts are still
            // updated only when they are non-null.
            for (int i = 0; i < streamViews.size(); i++) {
                if (i == firstIndex) {
                    viewRect1.top = proxyHeight;
                    StreamLightView streamLightView = streamViews.get(firstIndex);
                    if (streamLightView != null) {
                        streamLightView.setParentMargin(viewRect1);
                        streamLightView.setParentBottom(moveBottom);
                    }
                } else if (i == secondIndex) {
                    viewRect2.top = proxyHeight + topGap;
                    StreamLightView streamLightView = streamViews.get(secondIndex);
                    if (streamLightView != null) {
                        streamLightView.setParentMargin(viewRect2);
                        streamLightView.setParentBottom(tempBottom);
                    }
                }
            }
        }

        if (streamLayout1 != null) {
            streamLayout1.setLayoutParams(createLayoutParams(moveBottom, firstIndex));
        }
        if (streamLayout2 != null) {
            streamLayout2.setLayoutParams(createLayoutParams(tempBottom, secondIndex));
        }
        MLog.infoTagged(logTag, "setLayoutPosition streamLightMoveBottom:%d, tempBottom:%d", moveBottom, tempBottom);

    }

    public void setCanOpenCombo(boolean canOpenCombo) {
        this.canOpenCombo = canOpenCombo;
    }

    /**
     * Each query clears both of the model's gift maps, the ones findGiftItem reads, before
     * returning true.
     */
    @Override
    public boolean isStreamLightEnabled() {
        getModel().getGiftsByKey().clear();
        getModel().getLimitedGiftsByKey().clear();
        return true;
    }

    public void openSmallCombo(int fromGiftId) {
        MLog.info(logTag, "openSmallCombo, fromGiftId:" + fromGiftId);
        // Posts the TopButtonEvent only when canOpenCombo is set. It carries the isLandscape
        // field, not the live configuration.
        if (this.canOpenCombo) {
            TopButtonEvent topButtonEvent = new TopButtonEvent(2, isLandscape, fromGiftId);
            RxBus.getDefault().post(topButtonEvent);
        }
    }

    /**
     * isOwnSeatFirst changes only when slot 1 holds the current user's gift, and then records
     * whether slot 0 does too. Otherwise, or after an exception, the earlier value is returned.
     */
    public boolean isOwnSeatShowing() {
        try {
            StreamLightView streamLightView1 = streamViews.get(firstIndex);
            boolean isFirst = false;
            if (streamLightView1 != null && streamLightView1.getGift() != null
                    && streamLightView1.getGift().fromUid == LoginUtil.getCurrentUid()) {
                isFirst = true;
            }
            StreamLightView streamLightView2 = streamViews.get(secondIndex);
            if (streamLightView2 != null && streamLightView2.getGift() != null
                    && streamLightView2.getGift().fromUid == LoginUtil.getCurrentUid()) {
                isOwnSeatFirst = isFirst;
            }

        } catch (Throwable e) {
            MLog.errorWithThrowable(logTag, e);
        }
        return isOwnSeatFirst;
    }

    public int findFreeSlotIndex() {
        freeIndex = -1;
        // 有暂停的
        if (proxy != null && proxy.getPaused()) {
            // The last free slot found wins. When paused, scanning from 1 down to 0 prefers slot
            // 0; otherwise, scanning 0 up to 1 prefers slot 1. Example: positions {0,0} gives 0
            // when paused and 1 when not.
            for (int i = 1; i > -1; i--) {
                if (positions[i] == 0) {
                    freeIndex = i;
                }
            }
        } else {
            for (int i = 0; i < 2; i++) {
                if (positions[i] == 0) {
                    freeIndex = i;
                }
            }
        }
        // freeIndex is reset on every call, so -1 comes back whenever both slots are busy.
        if (freeIndex < 0) { //2个流光都在运行
            return -1;
        }
        return freeIndex;
    }

    /**
     * Counts the zero entries among the first two positions and also stores the count in
     * freeCount. positions must hold at least two entries.
     */
    public int countFreeSlots() {
        freeCount = 0;
        for (int i = 0; i < 2; i++) {
            if (positions[i] == 0) {
                freeCount++;
            }
        }
        return freeCount;
    }

    /**
     * showInMarquee selects the main gift map; otherwise the limited map is searched with the same
     * key.
     */
    @Override
    public GiftContainer.GiftItem findGiftItem(String key, boolean showInMarquee) {
        if (showInMarquee) {
            return getModel().getGiftsByKey().get(key);
        } else {
            return getModel().getLimitedGiftsByKey().get(key);
        }
    }

    /**
     * Has an empty body in this class. Every playback request above goes through it.
     */
    public synchronized void playNextStreamLight() {
    }

    /**
     * Sets the context and creates the containers and layouts that initStreamLightViews uses.
     * bottomOffset starts at the chat-list height converted to dp, plus 62.
     */
    public void init(Context context, RelativeLayout rootLayout) {
        this.context = context;
        bottomOffset = (int) ResolutionUtils.convertPixelsToDp(context.getResources().getDimensionPixelSize(R.dimen.new_chatlist_height), context) + extraBottomOffset + extraTopOffset;
        this.rootLayout = rootLayout;
        container1 = new RelativeLayout(this.context);
        container2 = new RelativeLayout(this.context);
        streamLayout1 = new LinearLayout(context);
        streamLayout2 = new LinearLayout(context);

        updateWindowFrame();
    }

    // 横竖屏幕切换的时候做浮层展示
    public void onOrientationChanged(boolean isLand) {
        MLog.infoTagged(logTag, "wwd onOrientationChanges islandScape = %b", isLand);

        // The proxy learns the new orientation before the window frame is re-read and the bottom
        // recomputed.
        if (proxy != null) {
            proxy.setLandscape(isLand);
        }
        updateWindowFrame();
        if (isLand) {
            if (CutoutUtils.hasCutout() && Build.BRAND.equals("HUAWEI")) {

            }
            if (model != null && model instanceof GiftSreamLightModel) {
                if (CoreFactory.getCore(IMobileLiveCore.class).isConnected()) {
                    giftBottomOffset = 0;
                } else {
                    giftBottomOffset = 41;
                }
            }

            updateBottom(true);

        } else {
            if (CutoutUtils.hasCutout() && !Build.BRAND.equals("HUAWEI")) {
                landscapeMargin = 10;
            }
            updateBottom(false);

            // In portrait, the proxy rect's bottom and extraBottomOffset are added to the computed
            // bottom. A stopped proxy discards the computed value first. Example: computed 120 and
            // proxy bottom 50 give 187, or 67 when stopped.
            int tempBottom = bottomOffset;
            if (proxy != null) {
                if (proxy.getStopped()) {
                    tempBottom = 0;
                }
                tempBottom += proxy.getCurrentRect().bottom;
            }
            tempBottom += extraBottomOffset;
            bottomOffset = tempBottom;
        }

        // change is captured before the field is overwritten. Only a real orientation flip
        // re-anchors every view and fades it out at once.
        boolean change = isLandscape != isLand;
        isLandscape = isLand;
        setLayoutPosition(false);
        if (change) {
            if (this.streamViews != null) {
                for (int i = 0; i < this.streamViews.size(); i++) {
                    StreamLightView streamLightView = this.streamViews.get(i);
                    if (streamLightView != null) {
                        streamLightView.updateAnchor(isProxyVisible());
                        streamLightView.fadeOutNow();
                    }
                }
            }
        }
    }

    public int getStreamLightBottom(VideoLayoutMode mode, Rect videoRect, Rect publicScreenRect, boolean isVerticalFullScreen) {
        MLog.infoTagged(logTag, "#getStreamLightBottom isVerticalFullScreen=%s, mode =%s, videoRect =%s, publicScreenRect=%s, contentRect=%s", isVerticalFullScreen, mode.toString(), videoRect, publicScreenRect, contentRect);
        // Keeps the first non-zero contentRect.top, which updateBottom restores in portrait when a
        // later read returns none.
        if (savedTop == 0 && contentRect.top != 0) {
            savedTop = contentRect.top;
        }
        int bs = computeBottomFromRect(publicScreenRect, isVerticalFullScreen);
        int bv = computeModeOffset(mode, videoRect);
        MLog.info(logTag, "bs=" + bs + "    bv=" + bv);
        if (isVerticalFullScreen) {
            return bs;
        } else {
            // Outside vertical full screen, a non-positive video bound falls back to the
            // public-screen bound; otherwise the larger value wins. Example: bs 150 and bv 180
            // give 180, while bv 0 gives 150.
            return pickBottom(bs, bv, publicScreenRect);
        }
    }

    private int pickBottom(int bs, int bv, Rect publicScreenRect) {
        int minValue = (int) ResolutionUtils.convertPixelsToDp(contentRect.bottom - publicScreenRect.top, context);
        MLog.info(logTag, "minValue=" + minValue);
        return bv <= 0 ? bs : Math.max(bv, bs);
    }

    private int computeModeOffset(VideoLayoutMode mode, Rect videoRect) {
        MLog.info(logTag, "mode=" + mode);
        // A 9:16 or 16:9 layout subtracts modeOffset (44 dp); any other mode subtracts nothing.
        int offset = VideoLayoutMode.NINE_SIXTEEN == mode || VideoLayoutMode.SIXTEEN_NINE == mode ? modeOffset : 0;
        MLog.info(logTag, "offset=" + offset);
        int offsetPx = 0;
        MLog.info(logTag, "offsetPx=" + offsetPx);
        // Without a laid-out video (null, or bottom at most 0), it returns 0, which makes
        // pickBottom use the public-screen bound.
        if (videoRect == null || videoRect.bottom <= 0) {
            return 0;
        }
        // Pixel distance from the video's bottom to the bottom of the visible frame. Example:
        // frame top 0, bottom 2000 and video bottom 800 give 1200 px, which is converted to dp,
        // reduced by offset and raised by the manager's total offset.
        int tempBottom = contentRect.bottom - contentRect.top - videoRect.bottom;
        MLog.info(logTag, "tempBottom=" + tempBottom);
        return (int) ResolutionUtils.convertPixelsToDp(tempBottom - offsetPx, context) - offset + StreamLightManager.INSTANCE.getTotalOffset();
    }

    private int computeBottomFromRect(Rect rect, boolean isVerticalFullScreen) {
        int bottom = 0;
        // A missing or non-positive public-screen top falls back to one third of the screen
        // height, in dp.
        if (rect != null && rect.top > 0) {

            int bottomPix = contentRect.bottom - contentRect.top - rect.top;
            MLog.info(logTag, "bottomPix=" + bottomPix);
            if (isVerticalFullScreen) {
                // Vertical full screen leaves out the manager's total offset; the other branch
                // adds it.
                bottom = (int) ResolutionUtils.convertPixelsToDp(bottomPix, context) + StreamLightManager.INSTANCE.getStreamLightCount();
            } else {
                bottom = (int) ResolutionUtils.convertPixelsToDp(bottomPix, context) + StreamLightManager.INSTANCE.getStreamLightCount() + StreamLightManager.INSTANCE.getTotalOffset();
            }
        } else {
            bottom = getDefaultBottom();
        }
        return bottom;
    }

    /**
     * If effects from the sender are shielded, the gift only goes through playStreamLight and no
     * animation runs. Otherwise, grade-0 gifts also go through playStreamLightEffect before the
     * view at pos animates.
     */
    public void playAnimator(int pos, GiftContainer.GiftItem gift) {
        MLog.infoTagged(logTag, "playAnimator pos=%d", pos);
        if (gift != null) {
            boolean canShowEffect =
                    CoreFactory.getCore(IShieldEffectCore.class).isEffectShown(gift.fromUid, "item_gift_effect");
            if (!canShowEffect) {
                MLog.info(logTag, "canShowEffect == false");
                final boolean isMine = gift.fromUid == LoginUtil.getCurrentUid() ? true : false;
                playStreamLight(gift.getUniqueKey(), isMine);
                return;
            }
            if (gift != null && gift.grade == 0) {
                String key = gift.getUniqueKey();
                if (gift.fromUid == LoginUtil.getCurrentUid()) {
                    playStreamLightEffect(key, true, true);
                } else {
                    playStreamLightEffect(key, false, true);
                }
            }
            if (streamViews != null) {
                StreamLightView streamLightView = streamViews.get(pos);
                if (streamLightView != null) {
                    streamLightView.runAnimation2(pos, gift, isLandscape);
                }
            }
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // One binder is created and reused. Its compareAndSet guard means repeated binding adds no
        // extra subscription.
        if (this.eventBinder == null) {
            this.eventBinder = new StreamLightController$$EventBinder();
        }
        this.eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (this.eventBinder != null) {
            this.eventBinder.unBindEvent();
        }
    }

    public void onStreamLightUiChangeEvent(StreamLightUiChangeEvent event) {
        MLog.info(logTag, "onMarqueeUiChangeEvent");
        // Only portrait recomputes the bottom. The decision uses the isLandscape field, not the
        // live configuration.
        if (!isLandscape) {
            refreshBottom();
        }
    }

    @Override
    public void playStreamLightEffect(String key, boolean isMine, boolean fromOther) {
        getModel().showGiftWithOptions(key, isMine, fromOther);
    }

    @Override
    public void playStreamLight(String key, boolean fromOther) {
        getModel().showGift(key, fromOther);
    }
}
