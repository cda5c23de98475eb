/*
 * Manages the activity bars shown at the lower right of a channel page, built from web pages or
 * native views and shown one at a time. Bars in activeBars are sorted by showPriority, and the one
 * at currentIndex is visible. Bars that the white list from RevenueActivitiesCoreNative excludes
 * are moved to hiddenBars. init builds contentView inside parentLayout, then the mask and page
 * indicator; the add methods do nothing until contentView is attached with its expected id. Each
 * list change resets currentIndex to 0, reapplies layout and visibility, and posts bus events with
 * the bar size and whether any bar is shown. destory empties the lists for reuse, while
 * realDestory drops the white-list listener and the event binding.
 */
package com.yy.mobile.ui.revenueact;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.google.gson.Gson;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.minlib.statistics.ICompletionRateStatistic;
import com.yy.mobile.RxBus;
import com.yy.mobile.liveapi.gift.ChannelRevenueConstant;
import com.yy.mobile.liveapi.revenue.IRevenueActApi;
import com.yy.mobile.livebizwrapper.officialchannel.IChannelOfficialInfoCore;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.plugin.main.event.RevenueActBarNotifyEvent;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_notifyResetVisible_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_webviewheight_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_webviewwidth_EventArgs;
import com.yy.mobile.ui.actwindow.ActWindowMgr;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.basicfunction.ShareGuideManager;
import com.yy.mobile.ui.revenueact.event.OnRevenueActChangeEvent;
import com.yy.mobile.ui.revenueact.event.OnRevenueActShownEvent;
import com.yy.mobile.ui.revenueact.foreigninterface.RevenueActivitiesCoreNative;
import com.yy.mobile.ui.revenueact.view.FlexiblePageIndicator;
import com.yy.mobile.ui.revenueact.view.RevenueActLoadingView;
import com.yy.mobile.ui.utils.SafeDrawableUtils;
import com.yy.mobile.ui.webview.IWebViewController;
import com.yy.mobile.ui.webview.event.WebViewPopupComponentDismissEvent;
import com.yy.mobile.ui.webview.event.WebViewPopupComponentForceShownEvent;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.WebViewUtils;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.yyapi.event.RightBottomWebActMarginChangeEvent;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.channel.revenue.IChannelRevenueCore;
import com.garvato.core.share.bean.LoveGatherInfo;
import com.garvato.core.statistic.IHiidoStatisticCore;
import com.garvato.core.subscribe.ISubscribeCore;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动入口、活动入口缓存、活动入口切换helper
 */
public class RevenueActAssisant extends EmptyEventCompat implements IRevenueAct, IWebViewController {
    public static String TAG = "RevenueActAssisant";
    /**
     * Compared with the actId of the LoveGatherInfo parsed from a web bar's JSON "data"; only a
     * matching object is passed to ShareGuideManager.
     */
    public static final long ACT_VERSION_CODE = 20180429L; // 自定义活动id
    /**
     * Supplies the child FragmentManager that hosts the web bars and the landscape flag.
     * hasContext requires it, and removeAct dereferences it, so it must be non-null whenever a bar
     * is removed.
     */
    public Component component;
    public RelativeLayout parentLayout;

    public Context context;
    /**
     * Holds every bar, the mask, the change button and the page indicator. It is created by
     * initContentView with id webviewcontrol_behind, and isContentViewOk treats it as usable only
     * while it is attached and keeps that id.
     */
    public RelativeLayout contentView;
    /**
     * Returned unchanged by isActBarShowing.
     */
    public boolean isCompetMode;
    /**
     * Created lazily by showCustomLoading and reused afterwards. It is moved into whichever
     * visible child ViewGroup of contentView is found first.
     */
    public View loadingView;

    /**
     * Created on the first onEventBind and reused after that, so unbinding and rebinding go
     * through the same binder.
     */
    public EventBinder eventBinder;

    /**
     * Half-transparent black overlay. setActBarSize inserts it and hideActBar removes it, and its
     * position comes from maskLayoutParams set in initMaskView.
     */
    public View maskView;//蒙板
    public ImageView changeButton; // 切换活动按钮
    public FlexiblePageIndicator pageIndicator; // 切换活动指示器
    public IRevenueActApi revenueActApi;
    public IChannelRevenueCore channelRevenueCore;

    /**
     * Bars that are kept but not shown, either filtered out by the white list or hidden through
     * hideAct. A HashSet has no order, so re-adding them in onWhiteListChanged follows no fixed
     * sequence.
     */
    public final Set<RevenueActBar> hiddenBars = new HashSet<>(); // 被(定向)隐藏、未(定向)显示的活动
    /**
     * Shown bars in priority order with the head at index 0. currentIndex points into this list,
     * and get(i) on a LinkedList walks from the nearer end.
     */
    public final List<RevenueActBar> activeBars = new LinkedList<>(); // 活动列表(均已显示)
    /**
     * Stays -1 until a list change sets it to 0. hideAct, removeAct, updateRevenueActShowState and
     * switchToNextAct treat a negative value as having no current bar.
     */
    public int currentIndex = -1; // 当前展示项的index

    /**
     * top receives the content height minus the mask's top margin, and bottom receives the mask's
     * bottom margin. updateRectSize fills it, and setWebViewHeight and
     * updatePortraitBottomMarginByMode read it.
     */
    public Rect rectLayout = new Rect();
    public RelativeLayout.LayoutParams maskLayoutParams = new RelativeLayout.LayoutParams
            (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Initial size only: initChangeButton replaces it with the bitmap's pixel size or with a 20dp
     * square.
     */
    public RelativeLayout.LayoutParams changeButtonParams = new RelativeLayout.LayoutParams(48, 39);
    /**
     * The 10dp height here is also added to the mask's top margin in initMaskView, so changing it
     * moves the mask too.
     */
    public RelativeLayout.LayoutParams pageIndicatorParams = new RelativeLayout.LayoutParams
            (ViewGroup.LayoutParams.WRAP_CONTENT,
                    ScreenUtil.getInstance().dpToPx(10));

    /**
     * May be null. It is told the bar width when the list grows to exactly one bar, and told of
     * dismissal when the list empties.
     */
    public IRevenueActBarEventListener barEventListener;

    /**
     * A boxed Boolean that isActBarVisible unboxes, so it must never be assigned null. destory
     * resets it to true.
     */
    public Boolean actBarEnabled = true;

    /**
     * Cleared in destory.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Last value given to setRevenueActVisiable. While it is false, onChatInputSwitch returns
     * without touching the pages or contentView.
     */
    public boolean isShowActBar = true;
    /**
     * Used only inside onScrollSwitch to mark that a fling passed the threshold. It is reset
     * before that method returns.
     */
    public boolean isSwitching = false;

    /**
     * Set by init after the views are built for the first time, and read through getInitStatus.
     */
    public boolean isInitialized = false;

    /**
     * Bound to the main looper. The loading timeout and auto-switch tasks are posted here, and
     * destory removes both.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Loading timeout posted by showCustomLoading. The true argument only changes the log line in
     * hideCustomLoading.
     */
    public Runnable hideLoadingTask = new Runnable() {
        @Override
        public void run() {
            hideCustomLoading(true);
        }
    };

    /**
     * Posted 500ms after a list change that leaves two or more bars. It only sends the click
     * report for the bar at index 0 and changes no index or view.
     */
    public Runnable autoSwitchTask = () -> {
        reportActClick(0);
    };

    /**
     * Posted to parentLayout after an orientation change, so the current bar's params are
     * recomputed once more on a later main-thread pass.
     */
    public Runnable updateLayoutTask = () -> updateCurrentActLayoutParams();

    /**
     * Applies white-list changes pushed by RevenueActivitiesCoreNative. It is registered in the
     * constructor and removed in realDestory.
     */
    public final RevenueActivitiesCoreNative.ActivitiesForeignCoreListener foreignListener =
            new RevenueActivitiesCoreNative.ActivitiesForeignCoreListener() {
                // Returns a new list of active bars whose non-null actName is missing from the
                // white list. The copy is needed because hideAct removes entries from activeBars
                // while the caller loops over the result.
                private List<RevenueActBar> getActsNotInWhiteList(List<String> whiteList) {
                    List<RevenueActBar> list = new LinkedList<>();

                    List<RevenueActBar> bars = activeBars;
                    for (RevenueActBar bar : bars) {
                        if (bar.actName != null && !whiteList.contains(bar.actName)) {
                            list.add(bar);
                        }
                    }

                    return list;
                }

                // Returns a new list of hidden bars whose name is on the white list. It is copied
                // because addAct removes each bar from hiddenBars during the caller's loop.
                private List<RevenueActBar> getActsInWhiteList(List<String> whiteList) {
                    List<RevenueActBar> list = new LinkedList<>();

                    Set<RevenueActBar> bars = hiddenBars;
                    for (RevenueActBar bar : bars) {
                        if (bar.actName != null && whiteList.contains(bar.actName)) {
                            list.add(bar);
                        }
                    }

                    return list;
                }

                @Override
                public void onWhiteListChanged(List<String> whiteList) {
                    MLog.info(TAG, "#foreignListener.onScan whiteList=" + Arrays.toString(whiteList.toArray()));
                    // An empty list means no filtering, so every hidden bar is re-added. The loop
                    // runs over a copy because addAct removes each bar from hiddenBars.
                    if (whiteList.isEmpty()) {
                        for (RevenueActBar bar : new LinkedList<>(hiddenBars)) {
                            addAct(bar);
                        }
                    } else {
                        // Not-listed bars are hidden first, and only then is the hidden set
                        // scanned, so just-hidden bars are seen too. Example with currentIndex 0:
                        // list [B], active [A], hidden {B} ends as active [B], hidden {A},
                        // provided addAct's own white-list check agrees.
                        for (RevenueActBar bar : getActsNotInWhiteList(whiteList)) {
                            hideAct(bar.actName);
                        }
                        for (RevenueActBar bar : getActsInWhiteList(whiteList)) {
                            addAct(bar);
                        }
                    }
                }
            };

    /**
     * Only stores references, binds bus events and registers the white-list listener. No views
     * exist until init runs, so the add methods return early before then.
     */
    public RevenueActAssisant(Context context, RelativeLayout containerLayout,
                              final Component fragmentInstance, boolean isCompetMode) {
        MLog.info(TAG, "[rowan][init]");
        this.component = fragmentInstance;
        this.context = context;
        this.parentLayout = containerLayout;
        this.isCompetMode = isCompetMode;
        onEventBind();

        RevenueActivitiesCoreNative.INSTANCE.addListener(foreignListener);
    }

    /**
     * Resets the shared revenueMode to 0. When the plugin center reports a selected plugin, it
     * also hides the bar area through setRevenueActVisiable(false).
     */
    private void initData() {
        ChannelRevenueConstant.revenueMode = 0;

        if (CoreFactory.getCore(IPluginCenterCore.class) != null) {
            setRevenueActVisiable(!CoreFactory.getCore(IPluginCenterCore.class).isPluginSelected());
        }

    }

    /**
     * False when any required reference is missing, or when contentView is detached or lost its
     * id. init runs its setup steps only while this is false.
     */
    private boolean isContentViewOk() {
        return hasContext()
                && contentView != null
                && contentView.getParent() != null
                && contentView.getId() == R.id.webviewcontrol_behind;
    }

    /**
     * Logs the three references when any is null, so a failed init can be traced.
     */
    private boolean hasContext() {
        if (context == null || parentLayout == null || component == null) {
            MLog.info(TAG, "checkContext: " + context + "," + parentLayout + "," + component);
            return false;
        }
        return true;
    }

    /**
     * Builds contentView only once and appends it to parentLayout (index -1) filling the parent,
     * so it draws above children added earlier.
     */
    public void initContentView() {
        if (contentView == null) {
            contentView = new RelativeLayout(context);
            contentView.setId(R.id.webviewcontrol_behind);
            parentLayout.addView(contentView, -1,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Runs once. The mask is aligned right and spans from 45dp plus the indicator height below the
     * top down to the default portrait bar size above the bottom. Its width and right margin are
     * set later by setActBarSize.
     */
    public void initMaskView() {
        if (maskView == null) {
            maskView = new View(context);
            maskView.setBackgroundResource(android.R.color.black);
            maskView.setAlpha(0.5f);

            //蒙版高度直接根据pageIndicator位置确定
            int anchorHeightFix = "anchor".equals(ChannelApi.Factory.get().getBusinessId()) ?
                    ScreenUtil.getInstance().dpToPx(45) : ScreenUtil.getInstance().dpToPx(45);
            maskLayoutParams = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            maskLayoutParams.topMargin = anchorHeightFix + pageIndicatorParams.height;
            maskLayoutParams.bottomMargin = RevenueActBar.getDefaultPortraitSize();
            maskLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

            // Seeds rectLayout.bottom, so getRectLayout has a bottom value even before
            // updateRectSize has computed top.
            rectLayout.bottom = maskLayoutParams.bottomMargin;
        }
    }

    /**
     * Decodes the button image to size the button by its pixel dimensions. If decoding throws or
     * returns null, it falls back to the drawable at a 20dp square. contentView must already exist
     * because the button is added to it.
     */
    public void initChangeButton() {
        if (changeButton == null) {
            changeButton = new ImageView(context);
            Bitmap b = null;
            try {
                b = BitmapFactory.decodeResource(context.getResources(), R.drawable.webview_active_change_btn);
            } catch (Throwable e) {
                MLog.info(TAG, "initIVChange BitmapFactory.decodeResource");
            }
            if (b == null) {
                changeButton.setImageDrawable(SafeDrawableUtils.getDrawableSafely(R.drawable.webview_active_change_btn));
                int size = ScreenUtil.getInstance().dpToPx(20);
                changeButtonParams = new RelativeLayout.LayoutParams(size, size);
            } else {
                changeButton.setImageBitmap(b);
                changeButtonParams = new RelativeLayout.LayoutParams(b.getWidth(), b.getHeight());
            }
            changeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            changeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            // Starts invisible. onShowStateChanged shows it only when two or more bars are active.
            changeButton.setVisibility(View.INVISIBLE);
            contentView.addView(changeButton, changeButtonParams);

            changeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap moves forward one bar and wraps at the end.
                    switchToNextAct();
                }
            });
        }
    }

    /**
     * Adds the indicator once, aligned to the bottom right and invisible. updateActBarLayout later
     * positions it and shows it only when two or more bars are active.
     */
    public void initPageIndicator() {
        if (pageIndicator == null) {
            pageIndicator = new FlexiblePageIndicator(context, null);

            pageIndicatorParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            pageIndicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

            pageIndicator.setVisibility(View.INVISIBLE);
            contentView.addView(pageIndicator, pageIndicatorParams);
        }
    }

    public void setBarEventListener(IRevenueActBarEventListener listener) {
        barEventListener = listener;
    }

    public void switchToNextAct() {
        // Also returns when there is no current bar. Otherwise it wraps forward: with 3 bars,
        // index 2 becomes (2+1)%3 = 0.
        if (currentIndex < 0 || FP.isNullOrEmpty(activeBars)) {
            return;
        }

        String old = activeBars.get(currentIndex).actName;
        currentIndex = (currentIndex + 1) % activeBars.size();
        MLog.info(TAG, "[rowan][onChangeButtonClick][old=" + old + ",new=" + activeBars.get(currentIndex).actName + "]");

        // The new bar gets its layout before it is made visible, and then the change button is
        // moved to match the new bar's height.
        updateCurrentActLayoutParams();
        updateRevenueActShowState();
        onShowStateChanged();
        RxBus.getDefault().post(new OnRevenueActChangeEvent());

        hideCustomLoading(false);
    }

    /**
     * 根据横向滑动的速度切换到上一个或下一个活动
     */
    private void onScrollSwitch(int width, float xVelocity) {
        // A switch needs a horizontal fling faster than a third of the width: positive velocity
        // steps back, negative steps forward, and both wrap. currentIndex must be valid because
        // the current bar is read before any change.
        if (activeBars.size() <= 1) {
            return;
        }

        String old = activeBars.get(currentIndex).actName;
        // width / 3 is integer division. Example: width 300 gives threshold 100, so xVelocity 150
        // at index 0 of 3 bars selects index 2.
        if (xVelocity > 0 && xVelocity > width / 3) {
            if (currentIndex > 0) {
                currentIndex = currentIndex - 1;
            } else {
                currentIndex = activeBars.size() - 1;
            }
            isSwitching = true;
        } else {
            float reversedVelocity = -xVelocity;
            if (reversedVelocity > 0 && reversedVelocity > width / 3) {
                if (currentIndex < activeBars.size() - 1) {
                    currentIndex++;
                } else {
                    currentIndex = 0;
                }
                isSwitching = true;
            }
        }

        // Unlike switchToNextAct, this path moves the page indicator and sends statistic reports
        // for the newly current bar.
        if (isSwitching) {
            if (currentIndex >= 0 && !FP.isNullOrEmpty(activeBars)) {
                pageIndicator.updateScrollPosition(currentIndex, 0f);
                MLog.info(TAG, "[rowan][onChangeButtonClick][old=" + old + ",new=" + activeBars.get(currentIndex).actName + "]");

                updateCurrentActLayoutParams();
                updateRevenueActShowState();
                updateActBarLayout();
                RxBus.getDefault().post(new OnRevenueActChangeEvent());

                hideCustomLoading(false);
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic("56003", "0015");
                reportActClick(currentIndex);
            }
            isSwitching = false;
        }
    }

    /**
     * Puts one loading view into the first visible ViewGroup child of contentView, detaching it
     * from any earlier parent first so it is never added twice. If no such child exists, an
     * existing view stays where it is and a missing one is not created. Showing it restarts the
     * timeout, so only the latest one fires.
     */
    private void showCustomLoading() {
        MLog.info(TAG, "showCustomLoading()");
        ViewGroup container = null;
        for (int i = 0; i < contentView.getChildCount(); i++) {
            View child = contentView.getChildAt(i);
            if (child.isShown() && child instanceof ViewGroup) {
                container = (ViewGroup) child;
                break;
            }
        }

        if (container != null) {
            if (loadingView != null) {
                if (loadingView.getParent() != null) {
                    ((ViewGroup) loadingView.getParent()).removeView(loadingView);
                }
            } else {
                loadingView = new RevenueActLoadingView(context);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(loadingView, params);
        }

        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            RevenueLoadingStatus.INSTANCE.setLoading(true);
            mainHandler.removeCallbacks(hideLoadingTask);
            mainHandler.postDelayed(hideLoadingTask, RevenueLoadingStatus.INSTANCE.getTimeoutMillis());
        }
    }

    /**
     * Hides the view but keeps it for reuse, and clears the shared loading flag. The pending
     * timeout is left posted, and the boolean only affects the log line.
     */
    private void hideCustomLoading(boolean isFromMyselfRunnable) {
        MLog.info(TAG, "hideCustomLoading() isFromMyselfRunnable=" + isFromMyselfRunnable);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        RevenueLoadingStatus.INSTANCE.setLoading(false);
    }

    /**
     * Gives the current bar the parent's size and the mask's top margin, then lets the bar apply
     * its params. An out-of-range index skips the bar step, but syncLandscapeLocation still runs.
     */
    private void updateCurrentActLayoutParams() {
        if (currentIndex < 0 || currentIndex >= activeBars.size()) {
            // do nothing
        } else {
            if (parentLayout != null && maskLayoutParams != null) {
                activeBars.get(currentIndex).setScreenSize(parentLayout.getWidth(), parentLayout.getHeight(), maskLayoutParams.topMargin);
            }
            activeBars.get(currentIndex).updateLayoutParams();
        }
        syncLandscapeLocation();
    }

    /**
     * 更新当前活动展示状态
     */
    @Override
    public void updateRevenueActShowState() {
        // Shows only the bar at currentIndex and makes the rest invisible, returning at once when
        // currentIndex is negative. Just before a hidden bar becomes visible, notifyActBarWidth
        // publishes its size.
        for (int i = 0; i < activeBars.size(); i++) {
            if (currentIndex >= 0) {
                if (i == currentIndex) {
                    if (activeBars.get(i).visibility != View.VISIBLE) {
                        notifyActBarWidth();
                    }
                    activeBars.get(i).setVisibility(View.VISIBLE);

                    // 展示当前
                } else {
                    // 隐藏非展示
                    activeBars.get(i).setVisibility(View.INVISIBLE);
                }
            } else {
                return;
            }
        }
    }

    /**
     * Reports the competition-mode flag passed to the constructor, not any view state.
     */
    @Override
    public boolean isActBarShowing() {
        return isCompetMode;
    }

    /**
     * Needs a valid currentIndex because it reads activeBars directly. topUid is the top mic id
     * only when isBookedAnchor accepts it, otherwise 0.
     */
    private void reportActShow() {
        RevenueActBar bar = activeBars.get(currentIndex);
        long topUid = CoreFactory.getCore(ISubscribeCore.class).isBookedAnchor(ChannelApi.Factory.get().getCurrentTopMicId()) ? ChannelApi.Factory.get().getCurrentTopMicId() : 0;

        Property property = new Property();
        property.putString("activity_clae_id", String.valueOf(bar.actSequence));
        property.putString("key1", String.valueOf(isLandscape()));
        property.putString("key2", String.valueOf(isOfficialChannel()));
        property.putString("key3", ChannelApi.Factory.get().getTemplateId());
        property.putString("key4", String.valueOf(topUid));
        property.putString("key5", String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().topSid));
        property.putString("key6", String.valueOf(ChannelApi.Factory.get().getCurrentChannelInfo().subSid));

        ICoreManagerBase.getCore(IHiidoStatisticCore.class).reportEvent("56003", "0007", property);
    }

    /**
     * When the current channel's topSid is 0, the joining top sid is checked instead.
     */
    private boolean isOfficialChannel() {
        long topSid = ChannelApi.Factory.get().getCurrentChannelInfo().topSid;
        if (topSid == 0) {
            topSid = ChannelApi.Factory.get().getJoiningTopSid();
        }

        return CoreFactory.getCore(IChannelOfficialInfoCore.class).isOfficialChannel(topSid);
    }

    private void reportActClick(int index) {
        // Ignores an empty list or an index at or past the size.
        if (activeBars.size() == 0 || index >= activeBars.size()) {
            return;
        }
        RevenueActBar bar = activeBars.get(index);

        Property property = new Property();
        property.putString("activity_clae_id", String.valueOf(bar.actSequence));
        ICoreManagerBase.getCore(IHiidoStatisticCore.class).reportEvent("56003", "0013", property);
    }

    /**
     * Searches active bars first, then hidden ones, and returns null on no match. Each stored
     * bar's actName must be non-null because equals is called on it.
     */
    public RevenueActBar getActBarByActName(String actName) {
        for (RevenueActBar revenueActBar : activeBars) {
            if (revenueActBar.actName.equals(actName)) {
                return revenueActBar;
            }
        }
        for (RevenueActBar revenueActBar : hiddenBars) {
            if (revenueActBar.actName.equals(actName)) {
                return revenueActBar;
            }
        }
        return null;
    }

    /**
     * Same lookup as getActBarByActName, returned as the caller's type. The generic cast is
     * unchecked, so a wrong type fails with ClassCastException at the caller, outside this try. A
     * Throwable during the search is logged and yields null.
     */
    public <T extends RevenueActBar> T getActByActName(String actName) {
        try {
            for (RevenueActBar revenueActBar : activeBars) {
                if (revenueActBar.actName.equals(actName)) {
                    return (T) revenueActBar;
                }
            }
            for (RevenueActBar revenueActBar : hiddenBars) {
                if (revenueActBar.actName.equals(actName)) {
                    return (T) revenueActBar;
                }
            }
        } catch (Throwable t) {
            MLog.error(TAG, "[rowan][getActByActName][actName=" + actName + ",t=" + t + "]");
        }
        return null;
    }

    /**
     * 对所有的Act生效
     */
    public void updatePortraitBottomMarginByMode(int revenueMode, int newBottomMargin) {
        // Sets portraitBottomMargin on every active bar: mode 0 and unknown modes give -1, and
        // mode 1 gives the default portrait size. Mode 2 keeps newBottomMargin unless it exceeds
        // the bar height plus its current margin; then it uses rectLayout.top minus the height.
        // Example: height 100, margin 50, newBottomMargin 120 is kept, while 200 gives top − 100.
        int v;
        for (RevenueActBar act : activeBars) {
            // 竖屏
            switch (revenueMode) {
                case 0:
                    v = -1;
                    break;
                case 1:
                    v = RevenueActBar.getDefaultPortraitSize();
                    break;
                case 2:
                    int height = act.portraitHeight;
                    if (newBottomMargin > (height + act.portraitBottomMargin)) {
                        v = rectLayout.top - height;
                    } else {
                        v = newBottomMargin;
                    }

                    break;
                default:
                    v = -1;
            }
            act.portraitBottomMargin = v;
        }

        // Only the current bar is re-laid out here; the other bars are not updated by this call.
        updateCurrentActLayoutParams();
    }

    public void onOrientationChange(boolean isReverse) {
        // Only the global bottom margin for the orientation now in effect is reset to its default.
        if (isLandscape()) {
            RevenueActBar.globalLandscapeBottomMargin = RevenueActBar.getDefaultLandscapeSize();
        } else {
            RevenueActBar.globalPortraitBottomMargin = RevenueActBar.getDefaultPortraitSize();
        }
        for (int i = 0; i < activeBars.size(); i++) {
            activeBars.get(i).refreshLayoutOnChange(isReverse);
        }
        if (parentLayout != null) {
            MLog.info(TAG, "[rowan][onOrientationChange][isLandscape w=" + ScreenUtil.getInstance().getDecorWidth() + ",h=" + ScreenUtil.getInstance().getDecorHeight()
                    + ",rw=" + parentLayout.getWidth() + ",rh=" + parentLayout.getHeight() + "]");
        }
        // updateRectSize returns early while top is positive, so the rectangle from before the
        // rotation is kept.
        updateRectSize();
        updateActBarLayout();

        if (parentLayout != null) {
            // A second pass is posted so the current bar's params are computed again after this
            // message finishes.
            parentLayout.post(updateLayoutTask);
        }

        syncLandscapeLocation();
    }

    private void updateRectSize() {
        // The rectangle is computed once and cached while top is positive. Before layout the
        // content height is 0, so the screen size is used instead.
        // onRightBottomWebActMarginChange clears it by replacing the Rect.
        if (rectLayout.top > 0) {
            return;
        }
        // Example: content height 1800 and a mask top margin of 150 give top 1650. Before layout,
        // portrait uses the decor height minus the status bar, and landscape uses the screen's
        // short side.
        int bottom;
        if (contentView != null && contentView.getHeight() > 0) {
            bottom = contentView.getHeight() - maskLayoutParams.topMargin;
        } else if (isLandscape()) {
            bottom = ScreenUtil.getInstance().getShortSide() - maskLayoutParams.topMargin;
        } else {
            bottom = ScreenUtil.getInstance().getDecorHeight() - ScreenUtil.getStatusBarHeight() - maskLayoutParams.topMargin;
        }
        rectLayout.top = bottom;
        rectLayout.bottom = maskLayoutParams.bottomMargin;
    }

    @Override
    public void updateActBarLayout() {
        if (pageIndicator == null) {
            return;
        }

        // With two or more bars, the indicator's right margin is 10dp plus half the width the bar
        // leaves beside it. Example: bar 200px, indicator 60px, 10dp = 30px gives 30 + 70 = 100.
        // Landscape adds getPortraitDiversityMargin to the bottom margin, and portrait adds
        // getLandscapeDiversityMargin minus 2dp.
        int dp10ToPx = ScreenUtil.getInstance().dpToPx(10);
        if (activeBars.size() >= 2 && currentIndex >= 0 && currentIndex < activeBars.size()) {
            //竖屏一个ui横屏一套ui
            RevenueActBar actBar = activeBars.get(currentIndex);
            // The cast holds because the indicator was added to contentView, a RelativeLayout,
            // with RelativeLayout params.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pageIndicator.getLayoutParams();
            if (isLandscape()) {
                lp.setMargins(0, 0, dp10ToPx + (actBar.landscapeWidth - pageIndicator.getWidth()) / 2,
                        RevenueActBar.globalLandscapeBottomMargin + RevenueActBar.getPortraitDiversityMargin());
            } else {
                lp.setMargins(0, 0, dp10ToPx + (actBar.portraitWidth - pageIndicator.getWidth()) / 2,
                        RevenueActBar.globalPortraitBottomMargin + RevenueActBar.getLandscapeDiversityMargin() - ScreenUtil.getInstance().dpToPx(2));
                MLog.error(TAG, " pageControlMarginRight = " + (actBar.portraitWidth - pageIndicator.getWidth()) / 2);
            }
            pageIndicator.requestLayout();
            pageIndicator.setVisibility(View.VISIBLE);
        } else {
            pageIndicator.setVisibility(View.INVISIBLE);
        }
    }

    public void onResume() {
        // Layout comes first so the bar made visible already has its current params.
        updateCurrentActLayoutParams();
        updateRevenueActShowState();
    }

    /**
     * Places the change button just above the current bar: its bottom margin is the global bottom
     * margin plus the bar height for the orientation. Example: portrait margin 120 and height 200
     * give 320. It does nothing until initChangeButton has run, and it hides the button unless two
     * or more bars are active.
     */
    @Override
    public void onShowStateChanged() {
        if (changeButton == null) {
            return;
        }

        if (activeBars.size() >= 2 && currentIndex >= 0 && currentIndex < activeBars.size()) {
            //竖屏一个ui横屏一套ui
            RevenueActBar actBar = activeBars.get(currentIndex);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) changeButton.getLayoutParams();
            if (isLandscape()) {
                lp.setMargins(0, 0, 0, RevenueActBar.globalLandscapeBottomMargin + actBar.landscapeHeight);
            } else {
                lp.setMargins(0, 0, 0, RevenueActBar.globalPortraitBottomMargin + actBar.portraitHeight);
            }
            changeButton.requestLayout();
            changeButton.setVisibility(View.VISIBLE);
        } else {
            changeButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Publishes the current bar's size and the orientation's global margins, or zeros when there
     * is no valid current bar. It also stores the width in ChannelRevenueConstant.revenueMode, so
     * that field holds a pixel width after this call instead of the 0 set by initData and destory.
     */
    private int notifyActBarWidth() {
        int width, height, rightMargin, bottomMargin;
        if (currentIndex >= 0 && currentIndex < activeBars.size()) {
            RevenueActBar actBar = activeBars.get(currentIndex);
            if (isLandscape()) {
                width = actBar.landscapeWidth;
                height = actBar.landscapeHeight;
                rightMargin = RevenueActBar.globalLandscapeRightMargin;
                bottomMargin = RevenueActBar.globalLandscapeBottomMargin;
            } else {
                width = actBar.portraitWidth;
                height = actBar.portraitHeight;
                rightMargin = RevenueActBar.globalPortraitRightMargin;
                bottomMargin = RevenueActBar.globalPortraitBottomMargin;
            }
            MLog.info(TAG, "[rowan][notifyActBarWidth][actName=" + actBar.actName + ",width=" + width + ",height=" + height + ",size=" + activeBars.size() + "]");
        } else {
            width = 0;
            height = 0;
            rightMargin = 0;
            bottomMargin = 0;
        }
        ChannelRevenueConstant.revenueMode = width;
        RxBus.getDefault().post(new IWebViewClient_webviewwidth_EventArgs(width));
        RxBus.getDefault().post(new IWebViewClient_webviewheight_EventArgs(height));

        // The first argument is true while any bar is active, even when the sizes are zero.
        RxBus.getDefault().post(new RevenueActBarNotifyEvent(activeBars.size() > 0, width, height, rightMargin, bottomMargin));
        return width;
    }

    private void notifyShowRevenueActBar() {
        // Acts only when exactly one bar is active; with two or more, nothing is posted.
        if (activeBars.size() == 1) {
            RxBus.getDefault().post(new IWebViewClient_notifyResetVisible_EventArgs(true));
            int width = notifyActBarWidth();
            if (barEventListener != null) {
                barEventListener.onActBarVisibilityChanged(width);
            }
        }
    }

    private void notifyCloseRevenueActBar() {
        // Acts only after the list has emptied. It posts reset-visible false and zero sizes, then
        // tells the listener.
        if (activeBars.size() == 0) {
            RxBus.getDefault().post(new IWebViewClient_notifyResetVisible_EventArgs(false));
            notifyActBarWidth();
            if (barEventListener != null) {
                barEventListener.onActBarDismissed();
            }
        }
    }

    @Override
    public void notifyShowActBar(String actName) {
        notifyShowRevenueActBar();
    }

    /**
     * The flag is stored even before contentView exists, but the view is toggled only once it
     * does.
     */
    public void setRevenueActVisiable(boolean isShow) {
        MLog.info(TAG, "[rowan][setRevenueActVisiable][isShowActBar=" + isShow + "]");
        isShowActBar = isShow;

        if (contentView == null) {
            return;
        }
        if (isShow) {
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.INVISIBLE);
        }
    }

    public void init() {
        // Views are built only while contentView is not usable, so calls after a successful init
        // do nothing. The change button is not built here, and onShowStateChanged does nothing
        // until initChangeButton has run.
        if (!hasContext()) {
            return;
        }

        if (!isContentViewOk()) {
            initContentView();
            initMaskView();
            initPageIndicator();

            initData();

            isInitialized = true;
        }
    }

    public boolean getInitStatus() {
        return isInitialized;
    }

    /**
     * Returns the assistant to an empty state. It keeps the white-list listener and the bus
     * binding, so bars can be added again afterwards.
     */
    public void destory() {
        MLog.info(TAG, "[rowan][destory]");
        mainHandler.removeCallbacks(hideLoadingTask);
        RevenueActivitiesCoreNative.INSTANCE.clearAllFilter();
        RevenueActivitiesCoreNative.INSTANCE.setFilterEnabled(false);

        isShowActBar = true;
        actBarEnabled = true;

        disposables.clear();
        FragmentManager manager = component != null ? component.getChildFragmentManager() : null;
        // Bars are detached only while the content view is attached. activeBars and hiddenBars are
        // cleared either way.
        if (isContentViewOk()) {
            for (RevenueActBar actBar : activeBars) {
                actBar.removeFromParent(manager);
            }
            for (RevenueActBar actBar : hiddenBars) {
                actBar.removeFromParent(manager);
            }
            RevenueActBar.resetGlobalMargins();
        }
        activeBars.clear();
        hiddenBars.clear();

        if (changeButton != null) {
            changeButton.setVisibility(View.INVISIBLE);
        }

        if (pageIndicator != null) {
            pageIndicator.setVisibility(View.INVISIBLE);
        }

        // The revenue core is fetched lazily and skipped when unavailable.
        ChannelRevenueConstant.revenueMode = 0;
        if (channelRevenueCore == null) {
            channelRevenueCore = CoreFactory.getCore(IChannelRevenueCore.class);
        }
        if (channelRevenueCore != null) {
            channelRevenueCore.onPageShown();
            channelRevenueCore.hideActivityEntry();
            channelRevenueCore.refreshActData();
        }

        // Zero width and height are posted directly because notifyActBarWidth is not called here.
        RxBus.getDefault().post(new IWebViewClient_webviewwidth_EventArgs(0));
        RxBus.getDefault().post(new IWebViewClient_webviewheight_EventArgs(0));

        ActWindowMgr.INSTANCE.closeAllWindows();
        if (parentLayout != null) {
            parentLayout.removeCallbacks(updateLayoutTask);
        }

        mainHandler.removeCallbacks(autoSwitchTask);
    }

    public void closeActNative(String busEventArgs) {
        // The bus argument is used directly as the activity name.
        MLog.info(TAG, "[rowan][closeActNative][busEventArgs=" + busEventArgs + "]");
        closeByActName(busEventArgs);
    }

    public void closeByActName(String actName) {
        removeAct(actName);
    }

    /**
     * Final teardown: removes the white-list listener, clears filters and unbinds events. It does
     * not empty the bar lists, which destory does.
     */
    public void realDestory() {
        MLog.info(TAG, "[rowan][realDestory]");
        RevenueActivitiesCoreNative.INSTANCE.removeListener(foreignListener);
        RevenueActivitiesCoreNative.INSTANCE.clearAllFilter();

        onEventUnBind();
    }

    // RevenueBar event.

    @Override
    public void onActBarAdded() {
        // Any newly added bar hides the button (GONE) until onShowStateChanged shows it again.
        if (changeButton != null) {
            changeButton.setVisibility(View.GONE);
        }
    }

    public void onWebViewPopupComponentForceShownEvent(WebViewPopupComponentForceShownEvent event) {
        MLog.info(TAG, "onWebViewPopupComponentForceShownEvent()");
        // A popup that is forced to show ends the custom loading state.
        hideCustomLoading(false);
    }

    public void onWebViewPopupComponentDismissEvent(WebViewPopupComponentDismissEvent event) {
        MLog.info(TAG, "onWebViewPopupComponentDismissEvent()");
        // Dismissing the popup also ends the custom loading state.
        hideCustomLoading(false);
    }

    /**
     * {"actId":"","portrait":{"x":160, "y":0, "width":160, "height":320},"landscape":{"x":0, "y":110, "width":320, "height":160}}
     * 计算时 width 取宽高中较大的一边
     */
    public void addNewWebLayout(final String jsonStr, final IApiModule.IJSCallback callback, boolean ispx) {
        // Turns top-left boxes into right and bottom margins, with width swapped to be the longer
        // side. Example: portrait x=160, y=0, h=320 on 1080x1920 gives right 1080−160 = 920 and
        // bottom 1920−0−320 = 1600. When ispx is false each result is then passed through dpToPx.
        // The callback gets "1" only if the bar exists, is not native-controlled and both objects
        // parse.
        MLog.info(TAG, "[rowan][addNewWebLayout][json=" + jsonStr + ",ispx="+ ispx +"]");
        String result = "0";
        try {
            JSONObject root = new JSONObject(jsonStr);
            String actId = root.optString("actId");
            RevenueActBar actBar = getActByActName(actId);
            // 如果已被 native control, 则不可由 js control
            if (actBar != null && !actBar.isNativeController) {
                JSONObject portraitObj = root.getJSONObject("portrait");
                int width = contentView.getWidth();
                int height = contentView.getHeight();
                // Before layout the screen size minus the status bar stands in for the content
                // size.
                if (width <= 0 || height <= 0) {
                    width = ScreenUtil.getInstance().getShortSide();
                    height = ScreenUtil.getInstance().getLongSide() - ScreenUtil.getStatusBarHeight();
                }
                if (width <= height) {
                    int tmp = height;
                    height = width;
                    width = tmp;
                }
                actBar.portraitRightMargin = height - portraitObj.getInt("x");
                actBar.portraitBottomMargin = width - portraitObj.getInt("y") - portraitObj.getInt("height");
                actBar.portraitWidth = portraitObj.getInt("width");
                actBar.portraitHeight = portraitObj.getInt("height");

                JSONObject landscapeObj = root.getJSONObject("landscape");
                actBar.landscapeRightMargin = width - landscapeObj.getInt("x");
                actBar.landscapeBottomMargin = height - landscapeObj.getInt("y") - landscapeObj.getInt("height");
                actBar.landscapeWidth = landscapeObj.getInt("width");
                actBar.landscapeHeight = landscapeObj.getInt("height");
                if (!ispx) {
                    actBar.portraitRightMargin = ScreenUtil.getInstance().dpToPx(actBar.portraitRightMargin);
                    actBar.portraitBottomMargin = ScreenUtil.getInstance().dpToPx(actBar.portraitBottomMargin);
                    actBar.portraitWidth = ScreenUtil.getInstance().dpToPx(actBar.portraitWidth);
                    actBar.portraitHeight = ScreenUtil.getInstance().dpToPx(actBar.portraitHeight);

                    actBar.landscapeRightMargin = ScreenUtil.getInstance().dpToPx(actBar.landscapeRightMargin);
                    actBar.landscapeBottomMargin = ScreenUtil.getInstance().dpToPx(actBar.landscapeBottomMargin);
                    actBar.landscapeWidth = ScreenUtil.getInstance().dpToPx(actBar.landscapeWidth);
                    actBar.landscapeHeight = ScreenUtil.getInstance().dpToPx(actBar.landscapeHeight);
                }

                actBar.updateLayoutParams();
                result = "1";
            }
        } catch (JSONException e) {
            MLog.info(TAG, "[rowan][setWebViewWidth][e=" + e + "]");
        }
        if (callback != null) {
            callback.invokeCallback(result);
        }
    }

    /**
     * Empty input returns without calling the callback. The width from "w" (dp) is applied only if
     * its pixel value is below the decor width, and the height is left as NO_VALUE.
     */
    public void setWebViewWidth(String jsonStr, IApiModule.IJSCallback callback) {
        MLog.info(TAG, "[rowan][setWebViewWidth][json=" + jsonStr + "]");
        String result = "0";
        if (FP.empty(jsonStr)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(jsonStr);
            String actId = root.optString("actId");
            RevenueActBar actBar = getActByActName(actId);
            if (actBar != null) {
                int width = ScreenUtil.getInstance().dpToPx(root.optInt("w"));
                int decorWidth = ScreenUtil.getInstance().getDecorWidth();
                if (width < decorWidth) {
                    actBar.setLayoutSize(width, RevenueActBar.NO_VALUE);
                    result = "1";
                }
            }
        } catch (JSONException e) {
            MLog.info(TAG, "[rowan][setWebViewWidth][e=" + e + "]");
        }
        if (callback != null) {
            callback.invokeCallback(result);
        }
    }

    /**
     * Empty input returns without calling the callback. In portrait the height is capped so
     * rect.bottom + height stays within rect.top: with top 1650, bottom 150 and 1800px requested,
     * the height becomes 1500. getRectLayout refreshes the rectangle before the check.
     */
    public void setWebViewHeight(String jsonStr, IApiModule.IJSCallback callback) {
        MLog.info(TAG, "[rowan][setWebViewHeight][json=" + jsonStr + "]");
        String result = "0";
        if (FP.empty(jsonStr)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(jsonStr);
            String actId = root.optString("actId");
            RevenueActBar actBar = getActByActName(actId);
            if (actBar != null) {
                int height = ScreenUtil.getInstance().dpToPx(root.optInt("h"));
                Rect transferAreaRect = getRectLayout();
                // 竖屏比较UI底部距离
                if (!isLandscape() && transferAreaRect.bottom + height > transferAreaRect.top) {
                    height = transferAreaRect.top - transferAreaRect.bottom;
                }

                actBar.setLayoutSize(RevenueActBar.NO_VALUE, height);
                result = "1";
            }
        } catch (JSONException e) {
            MLog.info(TAG, "[rowan][setWebViewWidth][e=" + e + "]");
        }
        if (callback != null) {
            callback.invokeCallback(result);
        }
    }

    /**
     * A missing isShow makes optBoolean return false, which hides the bar. Only visibility
     * changes; the bar stays in its list and currentIndex is untouched.
     */
    public void showOrHideWebByActId(String jsonStr, IApiModule.IJSCallback callback) {
        MLog.info(TAG, "[rowan][showOrHideWebByActId][json=" + jsonStr + "]");
        String result = "0";
        try {
            JSONObject root = new JSONObject(jsonStr);
            String actId = root.optString("actId");
            boolean isShow = root.optBoolean("isShow");
            RevenueActBar actBar = getActByActName(actId);
            // 已被 native control, 不可由 js 控制
            if (actBar != null && !actBar.isNativeController) {
                if (isShow) {
                    actBar.setVisibility(View.VISIBLE);
                } else {
                    actBar.setVisibility(View.INVISIBLE);
                }
                result = "1";
            }
        } catch (JSONException e) {
            MLog.info(TAG, "[rowan][setWebViewWidth][e=" + e + "]");
        }
        if (callback != null) {
            callback.invokeCallback(result);
        }
    }

    /**
     * Map-based counterpart of addNewWebLayout using pixel values, where missing keys count as 0.
     * Example: portraitY 0 and portraitHeight 320 with a long side of 1920 give bottom margin
     * 1600. It clears isNativeController, so later JS layout and visibility calls are accepted for
     * this bar.
     */
    public void setActWebSite(String actId, Map<String, Integer> site) {
        MLog.info(TAG, "[rowan][setActWebSite][actName=" + actId + ", site=" + site + "]");
        RevenueActBar actBar = getActByActName(actId);

        if (actBar != null) {
            actBar.isNativeController = false;

            int width = contentView.getWidth();
            int height = contentView.getHeight();
            if (width <= 0 || height <= 0) {
                width = ScreenUtil.getInstance().getShortSide();
                height = ScreenUtil.getInstance().getLongSide() - ScreenUtil.getStatusBarHeight();
            }
            if (width <= height) {
                int tmp = height;
                height = width;
                width = tmp;
            }
            int pH = mapGet(site, "portraitHeight", 0);
            int lH = mapGet(site, "landscapeHeight", 0);
            actBar.setLayoutParams(
                    mapGet(site, "portraitWidth", 0), pH, width - mapGet(site, "portraitY", 0) - pH,
                    height - mapGet(site, "portraitX", 0), mapGet(site, "landscapeWidth", 0), lH,
                    height - mapGet(site, "landscapeY", 0) - lH, width - mapGet(site, "landscapeX", 0));
        } else {
            MLog.info(TAG, "[rowan][setActWebSite][not find act=" + actId + "]");
        }
    }

    /**
     * Returns defValue for a null map or an absent key, so unboxing never sees null.
     */
    private int mapGet(Map<String, Integer> map, String key, int defValue) {
        if (map == null) {
            return defValue;
        }
        Integer obj = map.get(key);
        if (obj == null) {
            return defValue;
        }
        return obj;
    }

    /**
     * Same as addOrUpdateWebActBar with type 0.
     */
    public void createOrUpdateWebActBar(String actUrl, String actName, long priority, boolean isCompetition,
                                        String strJson, RelativeLayout.LayoutParams portraitParams,
                                        RelativeLayout.LayoutParams landscapeParams, String transferData) {
        addOrUpdateWebActBar(actUrl, actName, 0, priority, isCompetition, strJson, portraitParams,
                landscapeParams, transferData);
    }

    public void addOrUpdateWebActBar(final String actUrl, final String actName,
                                     int type, long priority, final boolean isCompetition,
                                     final String strJson, final RelativeLayout.LayoutParams portraitParams,
                                     final RelativeLayout.LayoutParams landscapeParams, final String transferData) {
        // Creates a web bar the first time a name is seen. Otherwise the same URL only refreshes
        // its data, while a new URL relays it out, rebinds the listener and reloads. A changed
        // priority re-sorts the bar through updateAct. Afterwards any "data" object in strJson is
        // checked for the LoveGatherInfo matching ACT_VERSION_CODE.
        MLog.info(TAG, "[rowan][createOrUpdateWebActBar][url=" + actUrl + ", actName=" + actName
                + ", isCompet=" + isCompetition + ", priority=" + priority + ", from=" + transferData
                + ",portraitParams=" + portraitParams + ",landscapeParams=" + landscapeParams
                + ", jsonStr=" + strJson + " ]");

        if (!isContentViewOk()) {
            MLog.info(TAG, "[rowan][createOrUpdateWebActBar][isContentViewOk false]");
            return;
        }
        if (FP.empty(actUrl) || FP.empty(actName)) {
            return;
        }
        if (revenueActApi == null) {
            revenueActApi = CoreApiManager.getInstance().getApi(IRevenueActApi.class);
        }
        if (revenueActApi != null) {
            revenueActApi.setFeature(actName, isCompetition);
        }


        // Both active and hidden bars are searched, so a hidden bar with this name is updated
        // rather than created twice.
        RevenueActBar existBar = getActBarByActName(actName);

        if (existBar == null) {
            WebRevenueActBar actBar = new WebRevenueActBar(actName, type, priority, RevenueActBar.sWebBarFlag, true, this);
            actBar.setCallback(new WebRevenueActBar.OnWebRevenueActBarCallback() {
                @Override
                public void onJsInvoke(String module, String name, String args, String callback) {
                    MLog.info(TAG, "onJsInvoke() module=" + module + " name=" + name + " parameters=" + args + " callback=" + callback);
                    // The loading view is shown through mainHandler so the view work runs on the
                    // main thread.
                    if ("openActWindow".equals(name)) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showCustomLoading();
                            }
                        });
                    }
                }

                @Override
                public void onSingleTap() {

                }

                @Override
                public void onFling2(int width, float xVelocity) {
                    onScrollSwitch(width, xVelocity);
                }
            });
            // The new bar joins the list only if its params are accepted and its web fragment is
            // shown; otherwise it is dropped.
            if (actBar.setActLayoutParams(actUrl, portraitParams, landscapeParams)) {
                if (actBar.showWebFragment(actUrl, contentView.getId(), component.getChildFragmentManager(),
                        strJson, isCompetition)) {
                    addAct(actBar);
                }
            }
        } else if (existBar instanceof WebRevenueActBar) {
            WebRevenueActBar actBar = (WebRevenueActBar) existBar;

            if (actBar.actUrl.equals(actUrl)) {
                // 更新数据
                MLog.info(TAG, "[rowan][createOrUpdateWebActBar][updateData " + strJson + "]");
                actBar.refreshActData(isCompetition, strJson, actBar.actName);
            } else {
                actBar.setActLayoutParams(actUrl, portraitParams, landscapeParams);
                actBar.bindWebViewListener(actBar.iWebViewFragment, strJson, isCompetition);
                actBar.setWebUrl(actUrl, true);
            }

            // Re-sorting through updateAct also resets currentIndex to 0.
            if (actBar.showPriority != priority) {
                actBar.showPriority = priority;
                updateAct(actBar);
            }
        } else {
            MLog.warn(TAG, "[rowan][createOrUpdateWebActBar][not a WebRevenueActBar]");
        }

        // Parse failures are only logged, and the bar change above is kept.
        try {
            if (!FP.empty(strJson)) {
                JSONObject object = new JSONObject(strJson);
                if (object.optJSONObject("data") != null) {
                    LoveGatherInfo info = new Gson().fromJson(object.optJSONObject("data").toString(), LoveGatherInfo.class);
                    if (info != null && info.getActId() == ACT_VERSION_CODE) {
                        ShareGuideManager.Companion.getINSTANCE().onLoveGatherInfo(info);
                    }
                }
            }
        } catch (Exception e) {
            MLog.errorWithThrowableTag(TAG, "parse json error", e);
        }

    }



    @Override
    public Point getWebViewCenterLeftPosition(String actName) {
        // Returns the screen point at the left edge of the bar's view, halfway down. Example: a
        // view at (800, 1200) with height 300 gives (800, 1350). Returns null for an empty name,
        // an unknown bar or a missing view.
        if (FP.empty(actName)) {
            return null;
        }
        RevenueActBar actBar = getActBarByActName(actName);
        if (actBar == null) {
            MLog.info(TAG, "[rowan][getWebViewCenterLeftPosition][actName=" + actName + "]");
            return null;
        }
        Point point = new Point();
        int[] location = new int[2];
        View view = actBar.getContentView();
        if (view == null) {
            MLog.info(TAG, "[rowan][getWebViewCenterLeftPosition][actName=" + actName + ",view is null]");
            return null;
        }
        view.getLocationOnScreen(location);
        point.x = location[0];
        point.y = location[1] + view.getHeight() / 2;
        MLog.info(TAG, "[rowan][getWebViewCenterLeftPosition][x=" + point.x + ",y=" + point.y + "]");
        return point;
    }

    public void updateCompetRevenueAct(String actName, String strJson) {
        // The cast throws ClassCastException if the named bar is not a WebRevenueActBar.
        WebRevenueActBar actBar = (WebRevenueActBar) getActByActName(actName);
        if (actBar != null) {
            actBar.updateCompetitionAct(strJson, actName);
        }
    }

    public void notifyDataToWeb(String methodName, String actName, String extraArgs) {
        // The cast throws ClassCastException if the named bar is not a WebRevenueActBar.
        WebRevenueActBar actBar = (WebRevenueActBar) getActByActName(actName);
        if (actBar != null) {
            actBar.invokeWebJs(methodName, extraArgs);
        }
    }

    public void startActNative(String actName, long priority, final View actView,
                               int parentWidth, int parenHeight) {
        MLog.info(TAG, "[rowan][startActNative][actName=" + actName + ", priority=" + priority + ", actView=" + actView
                + ", actViewWidth=" + parentWidth + ", actViewHeight=" + parenHeight + "]");
        // A null view or a non-positive size is ignored. Both orientations use the same size with
        // the default bottom margin for each.
        if (actView == null || parentWidth <= 0 || parenHeight <= 0) {
            return;
        }

        RelativeLayout.LayoutParams portraitParams = new RelativeLayout.LayoutParams(parentWidth, parenHeight);
        portraitParams.setMargins(0, 0, 0, RevenueActBar.getDefaultPortraitSize());
        RelativeLayout.LayoutParams landscapeParams = new RelativeLayout.LayoutParams(parentWidth, parenHeight);
        landscapeParams.setMargins(0, 0, 0, RevenueActBar.getDefaultLandscapeSize());

        addNativeActBar(actName, actView, priority, portraitParams, landscapeParams);
    }

    public void addNativeActBar(final String actName, final View actView, long priority, RelativeLayout.LayoutParams portraitParams,
                                RelativeLayout.LayoutParams landscapeParams) {
        // Adds a native view as a bar once per name; a second call with the same name is only
        // logged.
        if (FP.empty(actName) || actView == null) {
            MLog.error(TAG, "[rowan][createNativeActBar][return]");
            return;
        }

        if (!isContentViewOk()) {
            MLog.info(TAG, "[rowan][createNativeActBar][isContentViewOk false]");
            return;
        }

        if (revenueActApi == null) {
            revenueActApi = CoreApiManager.getInstance().getApi(IRevenueActApi.class);
        }
        if (revenueActApi != null) {
            revenueActApi.setFeature(actName, false);
        }

        // All touches on the view are fed to this detector. Flings become onScrollSwitch calls,
        // and taps and long presses are replayed as performClick and performLongClick on the view.
        final GestureDetector detector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float xVelocity, float yVelocity) {
                onScrollSwitch(actView.getWidth(), xVelocity);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                actView.performLongClick();
                super.onLongPress(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                actView.performClick();
                return super.onSingleTapUp(e);
            }
        });
        RevenueActBar existBar = getActBarByActName(actName);

        if (existBar == null) {
            NativeRevenueActBar actBar = new NativeRevenueActBar(actName, priority, RevenueActBar.sNativeBarFlag, true, this);
            actBar.applyLayoutParams(portraitParams, landscapeParams);
            // notifyActBarShown runs only after addAct has placed the bar.
            if (actBar.attachActBar(actView, contentView)) {
                addAct(actBar);
                actBar.notifyActBarShown();
            }

            // The listener returns true for every event so the detector receives the whole
            // gesture. It is set even when attachActBar returned false.
            actView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    detector.onTouchEvent(event);
                    return true;
                }
            });
        } else {
            MLog.warn(TAG, "[rowan][createNativeActBar][already add =" + existBar + "]");
        }
    }

    @Override
    //每次调用屏蔽此接口前先更新rectLayout
    public Rect getRectLayout() {
        // The shared Rect is returned, not a copy. onRightBottomWebActMarginChange replaces the
        // field, so a Rect obtained before that keeps its old values.
        updateRectSize();
        return rectLayout;
    }

    @Override
    public void setActBarSize(int width, int rightMargin) {
        // Inserts the mask once at child index 1, which requires contentView to already have a
        // child. While the mask is attached, later calls change neither its width nor its margin.
        if (maskView != null && maskView.getParent() == null && contentView != null) {
            int index = 1;
            maskLayoutParams.width = width;
            maskLayoutParams.rightMargin = rightMargin;
            contentView.addView(maskView, index, maskLayoutParams);
        }
    }

    @Override
    public void hideActBar() {
        // removeView on a mask that is not attached leaves contentView unchanged.
        if (maskView != null && contentView != null) {
            contentView.removeView(maskView);
        }
    }

    @Override
    public boolean isActBarVisible() {
        // Always false in landscape, whatever actBarEnabled holds.
        return actBarEnabled && !isLandscape();
    }

    @Override
    public boolean isLandscape() {
        return component != null ? component.isLandScapeMode() : false;
    }

    /**
     * An empty white list filters nothing. Otherwise a bar is filtered unless its exact name is
     * listed; for example, list [A, B] filters bar C.
     */
    private boolean isActFilteredOut(RevenueActBar bar) {
        List<String> whiteList = RevenueActivitiesCoreNative.INSTANCE.getWhiteListNames();
        MLog.info(TAG, "#isActFilterToHidden whiteList=" + Arrays.toString(whiteList.toArray()));
        if (whiteList.isEmpty()) {
            return false;
        }

        for (String whiteName : whiteList) {
            if (whiteName.equals(bar.actName)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Re-inserts an existing bar after its priority changed. The bar is removed from activeBars
     * first, so a filtered bar ends up only in hiddenBars because hideAct then finds nothing to
     * hide.
     */
    private void updateAct(RevenueActBar updateBar) {
        if (updateBar == null) {
            MLog.info(TAG, "#updateAct Ops! act bar is null.");
            return;
        }

        // 先从列表中移除
        activeBars.remove(updateBar);

        MLog.info(TAG, "#updateAct actName=" + updateBar.actName);
        if (isActFilteredOut(updateBar)) {
            hiddenBars.add(updateBar);
            hideAct(updateBar.actName);
            return;
        }

        // 看下排序在哪
        int lowIndex = activeBars.size();
        // Priority 0 goes first. Otherwise the bar goes before the first non-zero bar whose
        // priority is not greater than its own, or at the end. Example: priorities [0, 5, 3] put 4
        // at index 2 and 2 at the end. An empty list gives index 0.
        for (int i = 0; i < activeBars.size(); i++) {
            // 优先级最高的, 放在列表最前方
            if (updateBar.showPriority == 0) {
                lowIndex = 0;
                break;
            }

            // 排序靠前的拥有更高的优先级
            if ((activeBars.get(i).showPriority != 0)
                    && (updateBar.showPriority >= activeBars.get(i).showPriority)) {
                lowIndex = i;
                break;
            }
        }

        activeBars.add(lowIndex, updateBar);
        hiddenBars.remove(updateBar);

        // The head of the list is always shown after a change, not the bar that was current
        // before.
        currentIndex = 0;
        updateCurrentActLayoutParams();
        updateRevenueActShowState();
        // Filtering stays enabled only while at least one bar is active.
        RevenueActivitiesCoreNative.INSTANCE.setFilterEnabled(activeBars.size() > 0);
        RxBus.getDefault().post(new OnRevenueActShownEvent(activeBars.size() > 0));
        // The indicator and the auto-report task are refreshed only when two or more bars remain.
        if (activeBars.size() > 1) {
            if (pageIndicator != null) {
                pageIndicator.setPages(activeBars.size(), currentIndex);
                updateActBarLayout();
                mainHandler.removeCallbacks(autoSwitchTask);
                mainHandler.postDelayed(autoSwitchTask, 500);
            }
        }
    }

    /**
     * Moves a named active bar to hiddenBars and shows the new head. Nothing happens when
     * currentIndex is negative or the name is not active.
     */
    private void hideAct(String actName) {
        MLog.info(TAG, "#hideAct actName=" + actName);
        if (FP.empty(actName)) {
            return;
        }

        RevenueActBar upwardsBar = null;
        if (currentIndex >= 0) {
            for (RevenueActBar bar : activeBars) {
                if (!FP.empty(bar.actName)
                        && bar.actName.equals(actName)) {
                    upwardsBar = bar;
                    break;
                }
            }
        }

        if (upwardsBar == null) {
            return;
        }

        upwardsBar.setVisibility(View.INVISIBLE);
        activeBars.remove(upwardsBar);
        hiddenBars.add(upwardsBar);

        currentIndex = 0;

        updateCurrentActLayoutParams();
        updateRevenueActShowState();
        if (pageIndicator != null) {
            pageIndicator.setPages(activeBars.size(), currentIndex);
        }
        updateActBarLayout();
        RevenueActivitiesCoreNative.INSTANCE.setFilterEnabled(activeBars.size() > 0);
        RxBus.getDefault().post(new OnRevenueActShownEvent(activeBars.size() > 0));
        // Reports closing only if this call emptied the list.
        notifyCloseRevenueActBar();
    }

    /**
     * Puts a bar into activeBars, or into hiddenBars when the white list filters it out. Bars are
     * passed in new or taken from hiddenBars, because an already active bar would be listed twice.
     */
    private void addAct(RevenueActBar addBar) {
        if (addBar == null) {
            MLog.info(TAG, "#addAct Ops! act bar is null.");
            return;
        }

        MLog.info(TAG, "#addAct actName=" + addBar.actName);
        if (isActFilteredOut(addBar)) {
            hiddenBars.add(addBar);
            hideAct(addBar.actName);
            return;
        }

        // 看下排序在哪
        int lowIndex = activeBars.size();
        // Uses the same ordering rule as updateAct, so larger showPriority values sort earlier and
        // 0 comes first.
        for (int i = 0; i < activeBars.size(); i++) {
            // 优先级最高的, 放在列表最前方
            if (addBar.showPriority == 0) {
                lowIndex = 0;
                break;
            }

            // 排序靠前的拥有更高的优先级
            if ((activeBars.get(i).showPriority != 0)
                    && (addBar.showPriority >= activeBars.get(i).showPriority)) {
                lowIndex = i;
                break;
            }
        }

        activeBars.add(lowIndex, addBar);
        hiddenBars.remove(addBar);

        currentIndex = 0;
        updateCurrentActLayoutParams();
        updateRevenueActShowState();
        RevenueActivitiesCoreNative.INSTANCE.setFilterEnabled(activeBars.size() > 0);
        RxBus.getDefault().post(new OnRevenueActShownEvent(activeBars.size() > 0));
        if (activeBars.size() > 1) {
            if (pageIndicator != null) {
                pageIndicator.setPages(activeBars.size(), currentIndex);
                updateActBarLayout();
                mainHandler.removeCallbacks(autoSwitchTask);
                mainHandler.postDelayed(autoSwitchTask, 500);
            }
        }

        int size = hiddenBars.size();
        MLog.info(TAG, "[addAct] showAct size:" + size);

        // The completion statistic is tagged only when that service is available.
        if (DartsApi.getDartsNullable(ICompletionRateStatistic.class) != null) {
            DartsApi.getDartsNullable(ICompletionRateStatistic.class).completionTag("activityBar5", "total", null, System.currentTimeMillis());
        }
    }

    /**
     * Removes a bar completely. It searches active bars (only while currentIndex ≥ 0), then hidden
     * ones, detaches the bar through the child FragmentManager, and posts closeActWindow so the
     * web content knows.
     */
    private void removeAct(String actName) {
        MLog.info(TAG, "#removeAct actName=" + actName);
        if (FP.empty(actName)) {
            return;
        }

        RevenueActBar removeBar = null;
        if (currentIndex >= 0) {
            for (RevenueActBar bar : activeBars) {
                if (!FP.empty(bar.actName)
                        && bar.actName.equals(actName)) {
                    removeBar = bar;
                    break;
                }
            }
        }
        if ((removeBar == null)) {
            for (RevenueActBar bar : hiddenBars) {
                if (!FP.empty(bar.actName)
                        && bar.actName.equals(actName)) {
                    removeBar = bar;
                    break;
                }
            }
        }

        if (removeBar == null) {
            return;
        }

        activeBars.remove(removeBar);
        hiddenBars.remove(removeBar);

        if (revenueActApi == null) {
            revenueActApi = CoreApiManager.getInstance().getApi(IRevenueActApi.class);
        }
        if (revenueActApi != null) {
            revenueActApi.hasFeature(actName);
        }
        removeBar.removeFromParent(component.getChildFragmentManager());
        /**
         * 通知H5 控件已经关闭
         */
        RxBus.getDefault().post(new IWebViewClient_closeActWindow_EventArgs("{\"from\":\"1\"}"));
        // Like addAct and hideAct, removal resets the view to the head of the list.
        currentIndex = 0;
        updateCurrentActLayoutParams();
        updateRevenueActShowState();
        if (pageIndicator != null) {
            pageIndicator.setPages(activeBars.size(), currentIndex);
        }
        updateActBarLayout();
        RevenueActivitiesCoreNative.INSTANCE.setFilterEnabled(activeBars.size() > 0);
        RxBus.getDefault().post(new OnRevenueActShownEvent(activeBars.size() > 0));
        notifyCloseRevenueActBar();
    }

    /**
     * Read only by isActBarVisible.
     */
    public void setActBarEnabled(boolean enabled) {
        actBarEnabled = enabled;
    }

    public void onRightBottomWebActMarginChange(RightBottomWebActMarginChangeEvent event) {
        // Portrait only. Replacing rectLayout makes the next updateRectSize recompute it, and
        // every active bar is re-laid out with the reset global portrait margin.
        if (isLandscape()) {
            return;
        }
        MLog.info(TAG, "onRightBottomWebActMarginChange");
        rectLayout = new Rect();
        RevenueActBar.globalPortraitBottomMargin = RevenueActBar.getDefaultPortraitSize();
        for (RevenueActBar act : activeBars) {
            act.updateLayoutParams();
        }
    }

    /**
     * In landscape, publishes the on-screen y of the current bar's view, posted to that view's
     * queue so it is read on a later pass; in portrait it publishes 0. Nothing is published
     * without a valid current bar.
     */
    private void syncLandscapeLocation() {
        MLog.debug(TAG, "[checkRevenueActCanShow] pageControl:" + pageIndicator + ",isEmpty:" + activeBars.isEmpty() + ",isLandscape:" + isLandscape());
        if (!activeBars.isEmpty() && currentIndex >= 0 && currentIndex < activeBars.size()) {
            if (isLandscape()) {
                View pageControl = activeBars.get(currentIndex).getContentView();
                if (pageControl != null) {
                    pageControl.post(() -> {
                        int[] loc = new int[2];
                        pageControl.getLocationOnScreen(loc);
                        MLog.debug(TAG, "[checkRevenueActCanShow]loc[0]:" + loc[0] + ",loc[1]:" + loc[1]);
                        RevenueActivitiesCoreNative.INSTANCE.getFilterCountData().setValue(loc[1]);
                    });
                }
            } else {
                RevenueActivitiesCoreNative.INSTANCE.getFilterCountData().setValue(0);
            }
        }
    }

    public void onChatInputSwitch(boolean isChatInputShowing) {
        // Nothing happens while the bar area is turned off. Only while isShowActBar is true does
        // the keyboard state go to pages and toggle contentView. The JS arguments are
        // "<showing>,0,<liveState>".
        if (!isShowActBar) {
            return;
        }
        for (RevenueActBar actBar : activeBars) {
            if(actBar instanceof WebRevenueActBar) {
                WebRevenueActBar webRevenueActBar = (WebRevenueActBar) actBar;
                IWebViewFragmentInterface iWebViewFragmentInterface = webRevenueActBar.iWebViewFragment;
                if(iWebViewFragmentInterface != null) {
                    iWebViewFragmentInterface.loadJavaScript(WebViewUtils.buildJsCall("dealKeyboardEvent", isChatInputShowing + "," + 0 + "," + webRevenueActBar.getLiveState()));
                }
            }
        }
        // While isShowActBar is true, this overrides the last visibility set by
        // setRevenueActVisiable.
        if (isChatInputShowing && contentView != null) {
            contentView.setVisibility(View.INVISIBLE);
        } else if (!isChatInputShowing && contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEventBind() {
        // The superclass binds first, then one binder is reused. Its compareAndSet turns repeated
        // bindEvent calls into no-ops.
        super.onEventBind();
        if (eventBinder == null) {
            eventBinder = new RevenueActAssisant$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        // Does nothing beyond the superclass call if onEventBind never created a binder.
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }
}
