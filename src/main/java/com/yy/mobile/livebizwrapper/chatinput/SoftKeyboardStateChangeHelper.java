/*
 * Detects the soft keyboard opening, closing or resizing by watching global layout passes on a
 * root view and comparing its visible frame against a window bottom captured once at construction.
 * The constructor records that bottom through logLayoutInfo, then registers this object as a
 * layout listener. Each layout pass, but only while listeners exist, restarts a 150 ms timer. When
 * the timer fires, a height difference is computed, corrected for the navigation and status bars,
 * and compared with heightThreshold. The result flips keyboardOpened and notifies listeners.
 * removeListener and clearListeners cancel any pending check.
 */
package com.yy.mobile.livebizwrapper.chatinput;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.basemedia.watchlive.activity.LiveTemplateActivity;
import com.yy.immersion.ImmersionBar;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.chatscreen.view.PublicScreenLayoutHelper;
import com.yy.mobile.livebizwrapper.utils.CommonUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.activity.YYActivityManager;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SoftKeyboardStateChangeHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public static final String TAG = "SoftKeyboardStateHelper";
    /**
     * Null entries are tolerated; the notify methods skip them.
     */
    public final List<SoftKeyboardStateListener> listeners = new LinkedList<>();
    public final View rootView;
    /**
     * Current keyboard state; only the delayed check and the constructor write it.
     */
    public boolean keyboardOpened;
    /**
     * Pixel difference that separates open from closed; a difference exactly equal to it never
     * counts as open.
     */
    public int heightThreshold = 100;
    /**
     * Decor height in portrait or decor width in landscape, set only by logLayoutInfo, so it is
     * not refreshed after rotation.
     */
    public int windowBottom = 0;

    /**
     * Pending delayed check; disposed before each reschedule so only the latest layout pass is
     * evaluated.
     */
    public Disposable layoutDisposable;
    public Context context;


    /**
     * Delegates with isOpen false, so tracking starts from the closed state.
     */
    public SoftKeyboardStateChangeHelper(final View activityRootView, final FragmentActivity activity) {
        this(activityRootView, false);
        if (activity instanceof LiveTemplateActivity) {
            this.context = activity;
        }
    }

    /**
     * isOpen seeds the state; a wrong seed is only corrected when a later check crosses the
     * threshold.
     */
    public SoftKeyboardStateChangeHelper(final View activityRootView, final boolean isOpen) {
        this.rootView = activityRootView;
        keyboardOpened = isOpen;
        logLayoutInfo();
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * keyboardHeightInPx and heightDiff both receive the same corrected difference computed in the
     * delayed check.
     */
    public interface SoftKeyboardStateListener {

        void onKeyboardOpened(int keyboardHeightInPx);

        void onKeyboardClosed();

        void onKeyboardHeightChanged(int heightDiff);
    }

    @Override
    public void onGlobalLayout() {

        if (listeners.isEmpty()) {
            return;
        }

        // r will be populated with the coordinates of your view that area still visible.
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        // A burst of layout passes collapses into one check, run 150 ms after the last pass.
        scheduleLayoutCheck();

    }

    /**
     * Re-checks the visible frame after a short delay and notifies listeners of keyboard state changes.
     */
    private void scheduleLayoutCheck() {
        RxUtils.dispose(layoutDisposable);
        // The timer emits off the main thread; observeOn moves the view reads and listener
        // callbacks onto the UI thread.
        layoutDisposable = Observable.timer(150, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                // Example: windowBottom 2000, r.top 80, r.bottom 1200, measured height 1120 gives
                // bottom 2080 and a raw difference of 2080 - (1200 + 80) = 800; with no nav bar
                // and an 80 px status bar the result is 880, above 100, so open.
                int bottom = windowBottom + r.top;
                int heightDiff = bottom - (r.bottom + (r.bottom - rootView.getMeasuredHeight()));
                // With the keyboard hidden (r.bottom 2000, height 1920) the raw difference is 0,
                // and adding the status bar gives 80, below 100, so closed.
                heightDiff = heightDiff - getNavBarHeight() + getStatusBarHeight();
                MLog.infoTagged(TAG, "heightDiff=%d,  windowInitialBottom=%d，bottom=%d, top=%d, rootHeight=%d， isOpened=%s， NavBar=%d, statusBar=%d", heightDiff,
                        windowBottom,
                        r.bottom, r.top, rootView.getMeasuredHeight(), isKeyboardOpened(), getNavBarHeight(), getStatusBarHeight());

                if (!isKeyboardOpened() && heightDiff > heightThreshold) {
                    keyboardOpened = true;
                    notifyKeyboardOpened(heightDiff);
                    MLog.info(TAG, "notifyOnSoftKeyboardOpened");
                } else if (isKeyboardOpened() && heightDiff < heightThreshold) {
                    keyboardOpened = false;
                    notifyKeyboardClosed();
                    MLog.info(TAG, "notifyOnSoftKeyboardClosed");
                } else if (isKeyboardOpened() && heightDiff > heightThreshold) {
                    notifyHeightChanged(heightDiff);
                    MLog.info(TAG, "notifySoftKeyboardHeightChange");
                } else {
                    MLog.info(TAG, "not handle");
                    if (isKeyboardOpened()) {
                        keyboardOpened = false;
                        notifyKeyboardClosed();
                    }
                }
            }
        });
    }


    /**
     * Returns 0 in landscape, or when the shared flag reports no nav bar below Android R; from R
     * onward the height is always subtracted in portrait.
     */
    private int getNavBarHeight() {
        if ((!PublicScreenLayoutHelper.hasNavBar && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) || ScreenUtil.isLandscape()) {
            return 0;
        }
        return CommonUtils.getNavigationBarHeight(BasicConfig.getInstance().getAppContext());
    }

    /**
     * Read from whichever activity is current, not from the activity that owns rootView.
     */
    private int getStatusBarHeight() {
        Activity lasetActivity = YYActivityManager.INSTANCE.getCurrentActivity();
        return ImmersionBar.getStatusBarHeight(lasetActivity);
    }

    /**
     * If the visible frame lookup throws, windowBottom falls back to the decor height even in
     * landscape.
     */
    private void logLayoutInfo() {

        int windowTop = 0;
        if (rootView != null && rootView.getRootView() != null) {
            Rect windowRect = new Rect();
            try {
                this.rootView.getWindowVisibleDisplayFrame(windowRect);
                if (!ScreenUtil.isLandscape()) {
                    windowBottom = ScreenUtil.getInstance().getDecorHeight();
                } else {
                    windowBottom = ScreenUtil.getInstance().getDecorWidth();
                }
                windowTop = windowRect.top;
            } catch (Throwable throwable) {
                MLog.errorWithThrowable(TAG, throwable);
                windowBottom = ScreenUtil.getInstance().getDecorHeight();
            }
        }
        MLog.infoTagged(TAG, "diff=%d, top=%d, windowBottom=%d, rootHeight=%d", heightThreshold, windowTop, windowBottom, rootView.getMeasuredHeight());
    }

    /**
     * Listeners are called in insertion order.
     */
    private void notifyKeyboardOpened(int keyboardHeightInPx) {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardOpened(keyboardHeightInPx);
            }
        }
    }

    private void notifyKeyboardClosed() {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardClosed();
            }
        }
    }

    private void notifyHeightChanged(int heightDiff) {
        for (SoftKeyboardStateListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHeightChanged(heightDiff);
            }
        }
    }

    public boolean isKeyboardOpened() {
        return keyboardOpened;
    }

    /**
     * Duplicates are allowed, so a listener added twice is notified twice.
     */
    public void addListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    /**
     * List.remove drops only the first matching entry; the pending check is cancelled even if
     * other listeners remain, until the next layout pass reschedules it.
     */
    public void removeListener(SoftKeyboardStateListener listener) {
        listeners.remove(listener);
        RxUtils.dispose(layoutDisposable);
    }

    public void clearListeners() {
        listeners.clear();
        RxUtils.dispose(layoutDisposable);
    }
}
