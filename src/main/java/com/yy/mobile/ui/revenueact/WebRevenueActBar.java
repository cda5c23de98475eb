/*
 * Hosts a revenue activity page in a web view fragment, lets the user drag the bar up and down,
 * and pushes live and video state into the page through JavaScript calls. showWebFragment creates
 * the fragment, binds the page listener and adds the fragment with the FragmentManager. The first
 * onPageFinished takes the fragment's root view as contentView, installs a gesture detector on the
 * web view and a drag listener on the drag view, applies layout, notifies revenueAct, and then
 * calls the page functions. Drag state lives in startY and isStartDrag, and web view gestures are
 * forwarded to the callback set through setCallback. removeFromParent detaches the touch listeners
 * and removes the fragment.
 */
package com.yy.mobile.ui.revenueact;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.meidabasicvideoview.IMediaAuxiliaryVideoViewFrameCore;
import com.yy.mobile.ui.meidabasicvideoview.MediaVideoViewSite;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.WebViewUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IJsEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewFragmentInterface;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.media.IMediaCoreForAudience;
import com.garvato.core.mobilelive.IMobileLiveCore;
import com.garvato.core.mobilelive.MobileLiveType;
import com.garvato.core.statistic.IHiidoStatisticCore;

import org.json.JSONObject;

/**
 * Revenue activity bar whose content is shown in a web view fragment.
 */
public class WebRevenueActBar extends RevenueActBar {

    public static String TAG = "WebRevenueActBar";


    /**
     * Root view of the web fragment, taken on the first finished page load; while it is null,
     * getContentView returns null and setVisibility and setLayoutSize change nothing on screen.
     */
    public View contentView;
    /**
     * Stored by showWebFragment only when the created fragment implements this interface;
     * setWebUrl and invokeWebJs do nothing on the page while it is null.
     */
    public IWebViewFragmentInterface iWebViewFragment;
    /**
     * Stored by showWebFragment; in this class it only appears in log output and toString.
     */
    public String actUrl;

    /**
     * Raw screen Y of the last handled touch event, or -1 when no gesture is in progress; MOVE
     * events are ignored while it is -1.
     */
    public int startY = -1;
    /**
     * Set on a DOWN event and cleared on UP; while it is true, MOVE events skip the threshold
     * check.
     */
    public boolean isStartDrag = false;
    /**
     * Compared directly with differences of getRawY, so it is in pixels rather than dp, and it
     * applies to movement in either direction.
     */
    public static int DRAG_THRESHOLD = 30;
    public OnWebRevenueActBarCallback callback;

    /**
     * Only copies the arguments into inherited fields; the view, the fragment and the URL are
     * filled in later by showWebFragment and the first page load.
     */
    public WebRevenueActBar(String actName, int actSequence, long showPriority, int actType, boolean isNativeController, IRevenueAct revenueAct) {
        this.actName = actName;
        this.actSequence = actSequence;
        this.showPriority = showPriority;
        this.actType = actType;
        this.isNativeController = isNativeController;
        this.revenueAct = revenueAct;
    }

    @Override
    public View getContentView() {
        return contentView;
    }

    /**
     * Returns 1 only when the mobile live core reports a live type that is neither null nor
     * NOT_LIVING and the audience video codec is at least 1; otherwise it returns 0. The value is
     * sent to the page as the string argument of dealSecondAnc.
     */
    public int getLiveState() {
        IMediaCoreForAudience audienceCore = CoreFactory.getCore(IMediaCoreForAudience.class);
        int videoCodec = audienceCore.getVideoCodec();
        IMobileLiveCore mobileLiveCore = CoreFactory.getCore(IMobileLiveCore.class);
        return (mobileLiveCore.getLiveType() == null || mobileLiveCore.getLiveType() == MobileLiveType.NOT_LIVING || videoCodec < 1) ? 0 : 1;
    }

    @Override
    public String toString() {
        // Includes the parent's toString, so inherited layout values also show up in logs such as
        // the one written after a page finishes.
        return "WebRevenueActBar{" +
                "contentView=" + contentView +
                ", iWebViewFragment=" + iWebViewFragment +
                ", actUrl='" + actUrl + '\'' +
                ", startY=" + startY +
                ", isStartDrag=" + isStartDrag +
                "} " + super.toString();
    }

    /**
     * 绑定拖拽监听
     */
    private void attachDragListener(View contentView) {
        // 拖拽逻辑
        if (contentView != null) {
            // Forces the drag handle visible before listening, since the handle can only be
            // dragged once it is shown.
            contentView.setVisibility(View.VISIBLE);
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets the event reach the view's own handling when the bar is
                    // not visible or no content view exists yet.
                    if (revenueAct == null || WebRevenueActBar.this.contentView == null || !revenueAct.isActBarVisible()) {
                        return false;
                    }
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // Each DOWN records the start point; when no drag is marked yet, it
                            // also resizes the act bar area for the current orientation with 10dp
                            // of extra width, notifies revenueAct, marks the drag and sends a
                            // statistic event. DOWN is never consumed.
                            startY = (int) event.getRawY();
                            if (!isStartDrag) {
                                int space = ScreenUtil.getInstance().dpToPx(10);
                                if (revenueAct.isLandscape()) {
                                    revenueAct.setActBarSize(landscapeWidth + space, landscapeHeight);
                                } else {
                                    revenueAct.setActBarSize(portraitWidth + space, portraitRightMargin);
                                }
                                MLog.info(TAG, "action down web: " + actUrl);
                                revenueAct.onActBarAdded();
                                isStartDrag = true;
                                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic("56003", "0016");
                            }
                            return false;
                        case MotionEvent.ACTION_MOVE:
                            // 移动
                            if (startY == -1) {
                                return false;
                            }
                            // The move only goes on when a drag is already marked or the finger
                            // has moved at least DRAG_THRESHOLD pixels up or down.
                            if (isStartDrag || (startY - event.getRawY() >= DRAG_THRESHOLD
                                            || startY - event.getRawY() <= -DRAG_THRESHOLD)) {
                            } else {
                                return false;
                            }
                            int originBottomMargin;
                            int originHeight;
                            //获取布局的垂直横屏
                            if (revenueAct.isLandscape()) {
                                originBottomMargin = globalLandscapeBottomMargin;
                                originHeight = landscapeHeight;
                            } else {
                                originBottomMargin = globalPortraitBottomMargin;
                                originHeight = portraitHeight;
                            }
                            // The bottom margin grows as the finger moves up: with a stored margin
                            // of 200, startY 800 and rawY 760 the new margin is 240. The layout
                            // rect's bottom and top then act as the lowest margin and the highest
                            // top edge: with bottom 100, top 900 and height 300, a margin of 650
                            // is lowered to 600.
                            int newBottomMargin = (int) (originBottomMargin + (startY - event.getRawY()));
                            Rect rect = revenueAct.getRectLayout();
                            if (newBottomMargin < rect.bottom) {
                                newBottomMargin = revenueAct.getRectLayout().bottom;
                            } else if (newBottomMargin + originHeight > rect.top) {
                                newBottomMargin = revenueAct.getRectLayout().top - originHeight;
                            }

                            // Moving the start point to the current event makes each MOVE apply
                            // only the distance since the previous one; otherwise the total offset
                            // would be added again on every event.
                            startY = (int) event.getRawY();

                            // Both the bar's own margin and the shared global margin are written,
                            // and the next MOVE reads the global one, so the offsets build up from
                            // where the last event left them.
                            if (revenueAct.isLandscape()) {
                                landscapeBottomMargin = newBottomMargin;
                                globalLandscapeBottomMargin = newBottomMargin;
                            } else {
                                portraitBottomMargin = newBottomMargin;
                                globalPortraitBottomMargin = newBottomMargin;
                            }

                            // Applies the new margin to the view before revenueAct lays out the
                            // act bar again; the MOVE is then consumed.
                            updateLayoutParams();

                            // 重置位置
                            revenueAct.updateActBarLayout();
                            return true;
                        case MotionEvent.ACTION_UP:
                            // UP clears the start point, hides the act bar through revenueAct and
                            // refreshes its state and layout. UP is consumed only when a drag was
                            // marked. ACTION_CANCEL has no case, so it returns false and leaves
                            // startY and isStartDrag unchanged.
                            MLog.info(TAG, "action up web: " + actUrl);
                            startY = -1;
                            revenueAct.hideActBar();
                            revenueAct.onShowStateChanged();
                            revenueAct.updateActBarLayout();
                            if (isStartDrag) {
                                isStartDrag = false;
                                return true;
                            }
                            return false;
                    }
                    return false;
                }
            });
        }
    }

    public static OnWebRevenueActBarCallback getCallback(WebRevenueActBar webRevenueActBar) {
        return webRevenueActBar.callback;
    }

    /**
     * Gives the anonymous page listener in bindWebViewListener a way to call the private
     * attachDragListener.
     */
    public static void bindDragView(WebRevenueActBar webRevenueActBar, View contentView) {
        webRevenueActBar.attachDragListener(contentView);
    }

    public static String getVideoSiteJson(WebRevenueActBar webRevenueActBar) {
        return webRevenueActBar.parseCurrentVideoSite();
    }

    /**
     * Returns "" when there is no current site. Otherwise it returns the object text; invokeWebJs
     * puts it inside quotes, so the page receives the JSON text as one string.
     */
    private String parseCurrentVideoSite() {
        // The site comes from the auxiliary video view core; each call reads it again, so the JSON
        // reflects the layout at call time.
        MediaVideoViewSite site = CoreFactory.getCore(IMediaAuxiliaryVideoViewFrameCore.class).getViewSite();
        if (site == null) {
            return "";
        }
        JSONObject jo = new JSONObject();
        try {
            // a site without size means there is no current secondary video
            if (site.getVideoWidth() == 0 && site.getVideoHeight() == 0) {
                jo.put("currentSec", 0);
            } else {
                jo.put("currentSec", 1);
            }
            // For a 640x360 site at (0,100) the result is
            // {"currentSec":1,"videoMode":<style>,"x":0,"y":100,"w":640,"h":360}.
            jo.put("videoMode", site.getStyle());
            jo.put("x", site.getViewX());
            jo.put("y", site.getViewY());
            jo.put("w", site.getVideoWidth());
            jo.put("h", site.getVideoHeight());
        } catch (Throwable t) {
            MLog.warn(TAG, "[webact][parseCurrentVideoSite][e=" + t + "]");
        }
        MLog.info(TAG, "[webact][parseCurrentVideoSite][current video model json is=" + jo + "]");
        return jo.toString();
    }

    /**
     * Loads a new URL into the existing fragment without changing actUrl; it does nothing before
     * showWebFragment has stored a fragment or when the URL is empty.
     */
    public void setWebUrl(String actUrl, boolean isNeedScrollZoom) {
        if(iWebViewFragment != null) {
            if(!FP.isNullOrEmpty(actUrl)) {
                iWebViewFragment.setUrl(actUrl, isNeedScrollZoom);
            }
        }
    }

    /**
     * actData must be the text of a JSON object; the id is added under "actId" and the whole
     * object goes to the page's updateGiftCompetition as one string. Null data is skipped, and
     * text that does not parse throws a JSONException, which is caught and logged.
     */
    public void updateCompetitionAct(String actData, String actId) {
        try {
            if (actData != null) {
                JSONObject jo = new JSONObject(actData);
                jo.put("actId", actId);
                invokeWebJs("updateGiftCompetition", jo.toString());
            }
        } catch (Throwable t) {
            MLog.error(TAG, "[webact][updateCompetRevenueAct]", t);
        }
    }

    /**
     * Returns false for an empty URL, a null FragmentManager, or a fragment that does not
     * implement IWebViewFragmentInterface; in that last case the fragment is never added. The page
     * listener is bound before the add is committed, so the first page load cannot be missed.
     */
    public boolean showWebFragment(String actUrl, int showContainer, FragmentManager fm,
        String actId, boolean isCompetitionAction) {
        if(FP.isNullOrEmpty(actUrl) || fm == null) return false;
        this.actUrl = actUrl;
        // A one-element array lets the anonymous lifecycle listener clear the reference, because a
        // captured local variable cannot be reassigned.
        BaseLinkFragment[] webFragment = new BaseLinkFragment[1];
        // JavaScript calls from the page are forwarded to the callback as it stands at call time,
        // so setCallback may be called after the fragment is created.
        webFragment[0] = CoreApiManager.getInstance().getApi(WebViewFragmentApi.class).createWebViewFragment(actUrl,
            true, true, new IJsEventListener() {
                @Override
                public void onJsInvoke(String module, String methodName, String argument, String callBackId) {
                    MLog.info(TAG, "onJsInvoke() module=" + module
                        + " name=" + methodName + " parameters=" + argument + " callback=" + callBackId);
                    if(getCallback(WebRevenueActBar.this) != null) {
                        getCallback(WebRevenueActBar.this).onJsInvoke(module, methodName, argument, callBackId);
                    }
                }
            }, false);
        // Only the local array reference is cleared on destroy; the iWebViewFragment field keeps
        // its reference.
        webFragment[0].setInstanceLifeCycleListener(new BaseFragment.ILifeCycleListener() {
            @Override
            public void onDestroy2(BaseFragment fragment) {
                webFragment[0] = null;
            }

            @Override
            public void onHiddenChanged2(BaseFragment fragment, boolean hidden) {
            }

            @Override
            public void onAttach2(BaseFragment fragment) {
            }

            @Override
            public void onSelectedChanged(BaseFragment fragment, boolean isVisibleToUser) {
            }

            @Override
            public void onDetach3(BaseFragment fragment) {
            }

            @Override
            public void onResume2(BaseFragment fragment) {
            }

            @Override
            public void onPause2(BaseFragment fragment) {
            }

            @Override
            public void onStop2(BaseFragment fragment) {
            }
        });
        if(webFragment[0] instanceof IWebViewFragmentInterface) {
            IWebViewFragmentInterface iWebViewFragment1 = (IWebViewFragmentInterface)webFragment[0];
            iWebViewFragment1.setEnablePullRefresh(false);
            this.iWebViewFragment = iWebViewFragment1;
            bindWebViewListener(iWebViewFragment1, actId, isCompetitionAction);
            // The fragment is tagged with actName, and commitAllowingStateLoss avoids the
            // exception that commit throws after the activity has saved its state.
            fm.beginTransaction().add(showContainer, webFragment[0], actName).commitAllowingStateLoss();
            return true;
        }
        return false;
    }

    public void setCallback(OnWebRevenueActBarCallback callback) {
        this.callback = callback;
    }

    /**
     * Explicit parameters are used only when both orientations are given; otherwise the size comes
     * from the "w" and "h" query parameters in dp, so "?w=120&h=80" gives dpToPx(120) by
     * dpToPx(80) in both orientations, with default bottom margins and no right margin. A missing
     * or non-numeric value throws inside Float.valueOf, which is caught, and false is returned.
     */
    public boolean setActLayoutParams(String actUrl, RelativeLayout.LayoutParams portraitLayoutParams, RelativeLayout.LayoutParams landscapeLayoutParams) {
        if(portraitLayoutParams != null && landscapeLayoutParams != null) {
            MLog.info(TAG, "[webact][setActLayoutParams][url=" + actUrl
                + ", portraitParams.width=" + portraitLayoutParams.width
                + ", portraitParams.height=" + portraitLayoutParams.height
                + ", portraitParams.bottomMargin=" + portraitLayoutParams.bottomMargin
                + ", portraitParams.rightMargin=" + portraitLayoutParams.rightMargin
                + ", landscapeParams.width=" + landscapeLayoutParams.width
                + ", landscapeParams.height=" + landscapeLayoutParams.height
                + ", landscapeParams.bottomMargin=" + landscapeLayoutParams.bottomMargin
                + ", landscapeParams.rightMargin=" + landscapeLayoutParams.rightMargin + "]");
            setLayoutParams(portraitLayoutParams.width, portraitLayoutParams.height,
                portraitLayoutParams.bottomMargin, portraitLayoutParams.rightMargin,
                landscapeLayoutParams.width, landscapeLayoutParams.height,
                landscapeLayoutParams.bottomMargin, landscapeLayoutParams.rightMargin);
            return true;
        } else {
            if (!FP.isNullOrEmpty(actUrl)) {
                try {
                    Uri uri = Uri.parse(actUrl);
                    int w = ScreenUtil.getInstance().dpToPx(Float.valueOf(uri.getQueryParameter("w")).floatValue());
                    int h = ScreenUtil.getInstance().dpToPx(Float.valueOf(uri.getQueryParameter("h")).floatValue());
                    MLog.info(TAG, "[webact][setActLayoutParams][url=" + actUrl
                        + ", w=" + w + ", h=" + h + "]");
                    setLayoutParams(w, h, RevenueActBar.getDefaultPortraitSize(), 0, w, h,
                        RevenueActBar.getDefaultLandscapeSize(), 0);
                    return true;
                } catch (Throwable t) {
                    MLog.warn(TAG, "[webact][setActLayoutParams][error url=" + actUrl + ", t=" + t + "]");
                }
            }
        }
        return false;
    }

    /**
     * Only onPageFinished and onReceivedError do work; the other events are left empty.
     */
    public void bindWebViewListener(IWebViewFragmentInterface iWebViewFragment, String actId, boolean isCompeteAction) {
        if(iWebViewFragment == null) {
            return;
        }
        iWebViewFragment.setWebViewEventLister(new IWebViewEventListener() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                try {
                    if (iWebViewFragment == null || !(iWebViewFragment instanceof BaseLinkFragment)) {
                        MLog.info(TAG, "[webact][onPageFinished][url=" + url
                            + ",iwebViewFragment=" + iWebViewFragment + "]");
                        return;
                    }
                    // After the first successful page load contentView is set, so later loads
                    // (reloads or navigation) return here and the setup below runs once.
                    if (contentView != null) {
                        return;
                    }
                    contentView = (((BaseLinkFragment) iWebViewFragment).getView());
                    if (contentView == null) {
                        MLog.info(TAG, "[webact][onPageFinished][getView is null]");
                        return;
                    }

                    // onScroll returning true makes the touch listener consume scroll moves, so
                    // the web view does not receive them. Flings report the content width and the
                    // horizontal raw distance (positive when moving right), and taps are forwarded
                    // but not consumed, so the page still gets its clicks.
                    final GestureDetector detector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

                        @Override
                        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                            return true;
                        }

                        @Override
                        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                            if(getCallback(WebRevenueActBar.this) != null) {
                                getCallback(WebRevenueActBar.this).onFling2(contentView.getWidth(), e2.getRawX() - e1.getRawX());
                            }
                            return true;
                        }

                        @Override
                        public boolean onSingleTapUp(MotionEvent e) {
                            if(getCallback(WebRevenueActBar.this) != null) {
                                getCallback(WebRevenueActBar.this).onSingleTap();
                            }
                            return super.onSingleTapUp(e);
                        }
                    });

                    if (iWebViewFragment.getWebView() != null) {
                        iWebViewFragment.getWebView().setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return detector.onTouchEvent(event);
                            }
                        });
                    }

                    // Layout parameters from createLayoutParams are set on the view first, so
                    // updateLayoutParams has parameters of the right type to update.
                    if (contentView != null) {
                        RelativeLayout.LayoutParams actBarParams = createLayoutParams();
                        contentView.setLayoutParams(actBarParams);
                        updateLayoutParams();
                    }
                    // The drag handle only gets its listener when no revenueAct is attached or the
                    // act bar is already showing.
                    if(revenueAct == null || revenueAct.isActBarShowing()) {
                        bindDragView(WebRevenueActBar.this, iWebViewFragment.getDragView());
                    }
                    // A color of 0 is fully transparent, so transparent parts of the page show
                    // what lies beneath the web view.
                    webView.setBackgroundColor(0);
                    // revenueAct recomputes its show state, relays out the bar and is told this
                    // bar, by name, may be shown, all before any data reaches the page.
                    if(revenueAct != null) {
                        revenueAct.updateRevenueActShowState();
                        revenueAct.onShowStateChanged();
                        revenueAct.updateActBarLayout();
                        revenueAct.notifyShowActBar(actName);
                    }
                    MLog.info(TAG, "[webact][onPageFinished][" + WebRevenueActBar.this + "]");
                    // Once layout is done, the page receives the activity data, then the live
                    // state, then the current video site JSON.
                    refreshActData(isCompeteAction, actId, actName);
                    invokeWebJs("dealSecondAnc", String.valueOf(getLiveState()));
                    invokeWebJs("dealCurrentVideoMode", getVideoSiteJson(WebRevenueActBar.this));
                } catch (Throwable t) {
                    MLog.warn(TAG, "[webact][onPageFinished][error,view, url=" + url + "]");
                }
            }

            @Override
            public void shouldOverrideUrlLoading(WebView view, String url) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                MLog.info(TAG, "[webact][onReceivedError][view, errorCode=" + errorCode
                    + ", description=" + description + ", failingUrl=" + failingUrl + "]");
            }

            @Override
            public Animation createAnim(int transit, boolean enter, int pos) {
                return null;
            }

            @Override
            public void changeHeight(int height) {
            }

            @Override
            public void onActWebData(String actId) {
            }

            @Override
            public void onViewCreated(View view) {
            }

            @Override
            public void handleBackAction() {
            }
        });
    }

    /**
     * The argument is trimmed and passed as one quoted and escaped string argument, and null
     * becomes an empty string. Without a web view the call is dropped and only logged.
     */
    public void invokeWebJs(String funName, String args) {

        if (iWebViewFragment != null && iWebViewFragment.getWebView() != null) {
            args = args == null ? "" : args;
            MLog.info(TAG, "[invokeWebJs][funName=" + funName + ", args=" + args+ "]");
            // JSONObject.quote wraps the text in double quotes and escapes quotes, backslashes and
            // control characters, so an argument of {"a":1} reaches the page as the single string
            // "{\"a\":1}".
            String str = WebViewUtils.buildJsCall(funName, JSONObject.quote(args.trim()));
            iWebViewFragment.loadJavaScript(str);
        } else {
            MLog.info(TAG, "[webact][invokeWebJs][funName=" + funName + ", args=" + args + "]");
        }
    }

    /**
     * A competition activity goes through updateCompetitionAct; any other activity sends its id to
     * the page's refreshAct, after a log line that is guarded by its own try block.
     */
    public void refreshActData(boolean isCompeteAction, String actId, String actName) {
        if (isCompeteAction) {
            updateCompetitionAct(actId, actName);
        } else {
            try {
                if (iWebViewFragment != null && iWebViewFragment.getWebView() != null) {
                    MLog.debug(TAG, "refreshAct actbar visiblity = " + visibility, "webviewFragmnet visiblity = " + iWebViewFragment.getWebView().getVisibility());
                } else {
                    MLog.info(TAG, "refreshAct actbar iWebViewFragment is null");
                }
            } catch (Throwable t) {
                MLog.error(TAG, "updateData", t);
            }
            invokeWebJs("refreshAct", actId);
        }
    }

    /**
     * The value is stored even before the view exists. The view is only changed when its
     * visibility differs, and it is redrawn whenever the bar becomes visible.
     */
    @Override
    public void setVisibility(int visibility) {
        this.visibility = visibility;
        if (contentView != null && visibility != contentView.getVisibility()) {
            contentView.setVisibility(visibility);
        }
        if (contentView != null && visibility == View.VISIBLE) {
            contentView.invalidate();
        }
        MLog.info(TAG, "url = " + actUrl + ", visible = " + visibility);
    }

    @Override
    public void setLayoutSize(int width, int height) {
        // Nothing changes when contentView is null, and NO_VALUE leaves the width or the height as
        // it is.
        RelativeLayout.LayoutParams layoutParams = getOrCreateLayoutParams(contentView);
        MLog.info(TAG, "[webact][setLayoutSize][width=" + width
            + ", height=" + height +",lp=" + layoutParams + ",contentView=" + contentView +  "]");
        if(layoutParams != null && contentView != null) {
            // One width is used for both orientations.
            if(width != NO_VALUE) {
                portraitWidth = width;
                landscapeWidth = width;
            }
            if(height != NO_VALUE) {
                // The bottom margin moves by the height difference so the top edge stays in place:
                // height 300 to 200 raises the bottom margin by 100. Landscape uses its own old
                // height for the same shift.
                int offset = portraitHeight - height;
                portraitBottomMargin += offset;
                landscapeBottomMargin += (landscapeHeight - height);
                portraitHeight = height;
                landscapeHeight = height;
            }
            updateLayoutParams();
        }
    }

    @Override
    public void removeFromParent(FragmentManager fm) {
        // Touch listeners on the content view, the drag handle and the web view are cleared before
        // the fragment is removed, so no later touch calls back into this bar. The fields keep
        // their references.
        if (contentView != null) {
            contentView.setOnTouchListener(null);
        }
        if(iWebViewFragment != null) {
            View dragView = iWebViewFragment.getDragView();
            if (dragView != null) {
                dragView.setOnTouchListener(null);
            }
            if (iWebViewFragment.getWebView() != null) {
                iWebViewFragment.getWebView().setOnTouchListener(null);
            }
        }

        if(fm != null) {
            // The fragment is only removed when the stored interface is also a BaseLinkFragment
            // and a FragmentManager is given.
            if(iWebViewFragment instanceof BaseLinkFragment) {
                BaseLinkFragment baseFragment = (BaseLinkFragment)iWebViewFragment;
                fm.beginTransaction().remove(baseFragment).commitAllowingStateLoss();
            }
        }
    }


    @Override
    public void refreshLayoutOnChange(boolean isLandscape) {
        // The orientation flag is not used here; only the layout parameters are applied again.
        updateLayoutParams();
    }

    /**
     * Receives page JavaScript calls, horizontal flings and single taps from the web view; each
     * call happens only when a callback has been set.
     */
    interface OnWebRevenueActBarCallback {

        void onJsInvoke(String module, String name, String parameters, String callback);

        void onFling2(int width, float diff);

        void onSingleTap();
    }


}
