/*
 * Base UI component that hosts a danmaku view. initViews creates the view through the subclass's
 * createDanMuView, attaches it to rootView with the subclass's layout params, and mirrors the
 * danMuShown flag into both the view and the shared DanMuUtil. Lifecycle callbacks pause and
 * resume the view, a channel join rebuilds it, and destroy releases it and drops the reference.
 * Hide and show requests from the plugin bus are counted in switchCount, so the view reappears
 * after a 250 ms delay only once every hide has been matched by a show.
 */
package com.yy.mobile.ui.danmu;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IDanmuViewBasicClient_setDanMuAlpha_EventArgs;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.live.module.giftdanmu.LiveDanMuUtil;
import com.yy.mobile.base.ui.WrapperComponent;
import com.yy.mobile.livebizwrapper.bulletscreen.util.DanMuUtil;
import com.yy.mobile.livebizwrapper.events.IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs;
import com.yy.mobile.livebizwrapper.touch.ITouchCore;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.ui.basicgunview.IDanmukuView;
import com.yy.mobile.ui.basicgunview.bulletscreen.danmuopengl.DanmakuGLSurfaceView;
import com.yy.mobile.ui.basicgunview.danmuopengl.util.TexturePool;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;

public abstract class BasicDanMuComponent extends WrapperComponent {
    public EventBinder mEventBinder;
    public static final String TAG = "BasicDanMuComponent";
    public float screenWidth = ScreenUtil.getInstance().getShortSide();
    public IDanmukuView danMuView;
    /**
     * Master switch read by isDanMuShow. setDanMuShown changes it and reapplies the state, while
     * temporary hides from switchShowDanmuStatus leave it untouched.
     */
    public boolean danMuShown = true;
    /**
     * Number of outstanding hide requests, reset to 0 on orientation change and in onDestroyView.
     */
    public int switchCount = 0;
    public DanMuUtil danMuUtil = LiveDanMuUtil.getInstance();

    @Override
    public int getLayoutId() {
        return R.layout.cp_basic_danmu;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initFromBundle(Bundle bundle) {
    }

    @Override
    public void initViews() {
        initDanMu();
    }

    // ---- danmaku switch ----
    public Runnable showDanMuRunnable = new Runnable() {
        @Override
        public void run() {
            if (danMuView != null) {
                MLog.info(TAG, "showDanMuView");
                if (isDanMuShow()) {
                    showDanMuView();
                }
            } else {
                MLog.error(TAG, "showDanMuView failed, tanmuView is null");
            }
        }
    };

    /**
     * Shows or hides the component and the view together, and sets DanMuUtil to match without
     * storing the setting. TexturePool is reset before onResume, the same order resumeDanMu and
     * initDanMu use.
     */
    private void applyDanMuShowState() {
        MLog.info(TAG, "[onDanMuShowView]");
        if (isDanMuShow()) {
            showSelf();
            if (danMuView != null) {
                TexturePool.reset();
                danMuView.onResume();
                danMuView.setOpenView();
                showDanMuView();
                danMuUtil.setDanmuEnabledWithoutStoreState(true);
                danMuUtil.open(true);
            }
        } else {
            hideSelf();
            if (danMuView != null) {
                danMuView.onPause();
                danMuView.setCloseView();
                hideDanMuView();
                danMuUtil.setDanmuEnabledWithoutStoreState(false);
                danMuUtil.open(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MLog.info(TAG, "onPause");
        pauseDanMu();
    }

    public void onSwitchShowDanmuStatus(IDanmuViewBasicClient_switchShowDanmuStatus_EventArgs event) {
        switchShowDanmuStatus(event.showDanmu);
    }

    @Override
    public void onResume() {
        super.onResume();
        MLog.info(TAG, "onResume");
        resumeDanMu();
    }

    public void pauseDanMu() {
        // Closes the view only when it reports onDanmuSwitch as true; when danMuShown is false the
        // view is left as it is.
        if (isDanMuShow() && danMuView != null) {
            if (danMuView.onDanmuSwitch()) {
                danMuView.setCloseView();
                danMuView.onPause();
            }
        }
    }

    public void resumeDanMu() {
        if (isDanMuShow() && danMuView != null) {
            TexturePool.reset();
            danMuView.onResume();
            danMuView.setOpenView();
        }
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        MLog.info(TAG, "onOrientationChanged  isLandscape = " + isLandscape);
        switchCount = 0;
    }

    public void setDanMuShown(boolean isShown) {
        danMuShown = isShown;
        applyDanMuShowState();
    }

    public void switchShowDanmuStatus(boolean isShowDanmu) {
        // When ITouchCore reports touch enabled, the request is ignored entirely, as it is when
        // danMuShown is false, and switchCount stays unchanged.
        boolean clearScreenState = CoreFactory.getCore(ITouchCore.class).isTouchEnabled();
        MLog.info(TAG, "switchShowDanmuCount = " + switchCount + "  isDanMuShow = " + isDanMuShow() + " status = " + isShowDanmu + " clearScreenSate = " + clearScreenState);
        if (isDanMuShow() && !clearScreenState) {
            // need handle switch show danmu count
            // hide danmu, count++, show danmu, switchCount--
            if (isShowDanmu) {
                switchCount--;
                // Example: hide, hide, show leaves 1 and the view stays hidden; the next show
                // reaches 0 and posts the show runnable. A show at 0 stays at 0, so it cannot
                // cancel out a later hide.
                if (switchCount < 0) {
                    switchCount = 0;
                }

                Handler handler = getHandler();
                if (switchCount == 0) {
                    if (handler != null) {
                        MLog.info(TAG, "show danmu with delay");
                        // Removing first keeps at most one show pending, and during the 250 ms
                        // delay a new hide can still cancel it.
                        handler.removeCallbacks(showDanMuRunnable);
                        handler.postDelayed(showDanMuRunnable, 250);
                    } else {
                        MLog.error(TAG, "show danmu failed, handler is null");
                    }
                }
            } else {
                ++switchCount;
                if (getHandler() != null) {
                    // Cancels any pending delayed show so it cannot undo this hide.
                    getHandler().removeCallbacks(showDanMuRunnable);
                }
                if (danMuView != null) {
                    MLog.info(TAG, "hide danmu");
                    hideDanMuView();
                }

            }
        }
    }
    // ---- danmaku switch end ----

    /** 初始化弹幕视图与属性，并应用当前显示状态 */
    public void initDanMu() {
        // Runs from initViews and again from restoreDanMu on channel join, so it must cope with a
        // view that already exists.
        TexturePool.reset();
        initDanMuView();
        initDanMuProperty();

        applyDanMuShowState();
    }

    public void initDanMuView() {
        // An existing view is reused, but the settings below are reapplied each time. Alpha and
        // lines changed through setDanMuAlpha or setDanMuLines therefore return to these values on
        // every init.
        if (danMuView == null) {
            danMuView = createDanMuView();
        }
        danMuView.setScreenWidth(screenWidth);
        danMuView.setLineSpace(0);
        danMuView.setSpeed(60);
        danMuView.setDrawTime(4000);
        danMuView.setLines(10);
        danMuView.setDanMuAlpha(100);

        // rootView is cast to ViewGroup, so it must be one. showView runs on every init, including
        // the rebuild after a channel join.
        danMuView.showView((ViewGroup) this.rootView, createLayoutParams(this.rootView));

        danMuView.queryDanmuOpenStatus(LiveDanMuUtil.getInstance().getDanmuOpenStatus(1));
    }

    public void initDanMuProperty() {
        MLog.info(TAG, "[initDanMuProperty]");

        // Depends on initDanMuView having set danMuView first.
        danMuUtil.setSurfaceView(danMuView instanceof DanmakuGLSurfaceView);
        danMuUtil.setDanmuView(danMuView);

        if (isDanMuShow()) {
            danMuUtil.setDanmuEnabledWithoutStoreState(true);
            danMuUtil.open(true);
        } else {
            danMuUtil.setDanmuEnabledWithoutStoreState(false);
            danMuUtil.open(false);
        }
    }

    public boolean isDanMuShow() {
        return danMuShown;
    }

    public void showDanMuView() {
        MLog.info(TAG, "showDanMuView");
        if (danMuView != null) {
            danMuView.setVisibility(View.VISIBLE);
        }
    }

    public void hideDanMuView() {
        MLog.info(TAG, "hideDanMuView");
        if (danMuView != null) {
            danMuView.setVisibility(View.GONE);
        }
    }

    public abstract RelativeLayout.LayoutParams createLayoutParams(View rootView);

    public abstract IDanmukuView createDanMuView();

    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs event) {
        restoreDanMu();
    }

    public void restoreDanMu() {
        // Skipped while danMuShown is false; setDanMuShown(true) later reopens the existing view
        // through applyDanMuShowState instead.
        if (isDanMuShow()) {
            initDanMu();
        }
    }

    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs event) {
        // Only closes the view; the reference is kept so onJoinChannelSuccess can reinit the same
        // view.
        if (danMuView != null) {
            danMuView.setCloseView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MLog.info(TAG, "onDestroyView");
        // Resets switchCount so hides counted before this point do not block showing afterwards.
        onOrientationChanged(false);
        if (danMuView != null) {
            danMuView.setCloseView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.info(TAG, "onDestroy");
        // The pending show is removed before the view is destroyed and nulled, so a delayed show
        // cannot fire after destruction. After that, the null checks in the other methods skip
        // their work.
        if (getHandler() != null) {
            getHandler().removeCallbacks(showDanMuRunnable);
        }
        if (danMuView != null) {
            danMuView.onDestory();
            danMuView = null;
        }
    }


    public void setDanMuAlphaFromNoty(IDanmuViewBasicClient_setDanMuAlpha_EventArgs event) {
        int alpha = event.alpha;
        MLog.infoTagged(TAG, "setDanMuAlphaFromNoty: %d", alpha);
        setDanMuAlpha(alpha);
    }

    public void setDanMuAlpha(int alpha) {
        MLog.infoTagged(TAG, "setDanMuAlpha: %d", alpha);
        if (danMuView != null) {
            danMuView.setDanMuAlpha(alpha);
        }
    }


    public void setDanMuLines(int lines) {
        MLog.info(TAG, "[setDanMuLines] lines = " + lines);
        if (danMuView != null) {
            danMuView.setLines(lines);
        } else {
            MLog.error(TAG, "[setDanMuLines] tanmuView == null");
        }
    }
    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across unbind and rebind cycles.
        if(mEventBinder == null) {
            mEventBinder = new BasicDanMuComponent$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if(mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }

}
