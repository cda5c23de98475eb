/*
 * Static helpers for Android views and fragments: view ids, grayscale color filters, view bounds
 * and bitmap snapshots, one-shot layout callbacks, fragment show/replace/attach/hide/remove,
 * per-account "dismissed today" flags, throttled click streams, navigation-bar detection and count
 * formatting. The methods share no state except the id counter. Every fragment helper returns null
 * without acting when the activity is null, finishing or (from API 17) destroyed. The helpers that
 * build their own transaction commit it allowing state loss. markDismissedToday and
 * isDismissedToday pair up because both build the same preference key from the caller's key and
 * today's date.
 */
package com.yy.mobile.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.pref.AccountPref;
import com.garvato.core.shenqu.ShenquUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Action;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * View相关的gui工具类。
 */
public class ViewUtils {
    public static final String TAG = "ViewUtils";
    /**
     * Next id handed out by the pre-API-17 branch of generateViewId; it starts at 1 and is shared
     * by all callers across threads.
     */
    public static final AtomicInteger viewIdCounter = new AtomicInteger(1);

    /**
     * On API 17 and later this defers to the platform generator. Older devices use the counter, so
     * ids stay in 1..0x00FFFFFF and never collide with resource ids.
     */
    public static int generateViewId() {
        // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId();
        } else {
            int result, newValue;
            // Compare-and-set loop: if another thread moved the counter between get and set, the
            // attempt is retried with the fresh value, so no id is handed out twice.
            do {
                result = viewIdCounter.get();
                newValue = result + 1;
                // Example: with the counter at 0x00FFFFFF, that value is returned and the counter
                // is set back to 1.
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            } while (!viewIdCounter.compareAndSet(result, newValue));
            // Returns the value read before the increment, so the first call yields 1.
            return result;
        }
    }

    /**
     * Applies a zero-saturation color matrix to the given drawable and returns that same instance,
     * or null for null input.
     */
    public static Drawable toGrayscale(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // mutate gives this drawable its own state, so the filter does not also gray out other
        // drawables loaded from the same resource.
        drawable.mutate();
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        drawable.setColorFilter(filter);
        return drawable;
    }

    /**
     * 获取view在window中的位置。
     * 同getLocationInWindow接口，只不过内部做了try catch，fix NPE问题
     */
    public static Rect getViewRectInWindow(View view) {
        Rect rect = new Rect();
        if (view == null) {
            return rect;
        }
        int[] loc = new int[2];
        try {
            view.getLocationInWindow(loc);
        } catch (NullPointerException e) {
            return rect;
        }
        // Example: location (10, 20) with a 100x50 view gives the rect (10, 20, 110, 70). A null
        // view or an NPE gives an empty rect at the origin.
        rect.left = loc[0];
        rect.top = loc[1];
        rect.right = rect.left + view.getWidth();
        rect.bottom = rect.top + view.getHeight();
        return rect;
    }

    /**
     * 将view做一次测量后转成bitmap
     */
    public static Bitmap createViewBitmap(View view) {
        // A positive measured width is taken to mean the caller already measured the view, so
        // those sizes are kept.
        if (view.getMeasuredWidth() <= 0) {// 此处尽可能复用提前预测后的测量值
            // Spec 0 is UNSPECIFIED with size 0, so the view measures to the size it wants without
            // a parent limit.
            view.measure(0, 0);
        }
        // Laying out at the measured size makes getWidth/getHeight below match it. A view that
        // still measures to zero width or height cannot yield a bitmap, because createBitmap needs
        // positive sizes.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.draw(c);
        return bitmap;
    }

    /**
     * Grays the ImageView's current drawable in place. It does nothing when the view or its
     * drawable is null.
     */
    public static void grayscaleImageView(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (imageView.getDrawable() == null) {
            return;
        }
        Drawable drawable = toGrayscale(imageView.getDrawable());
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * 获取view在屏幕中的位置，包括statusbar
     */
    public static Rect getViewRectOnScreen(View view) {
        Rect rect = new Rect();
        if (view == null) {
            return rect;
        }
        int[] loc = new int[2];
        try {
            // Unlike getViewRectInWindow, these coordinates are relative to the whole screen
            // rather than to the view's window.
            view.getLocationOnScreen(loc);
        } catch (NullPointerException e) {
            return rect;
        }
        rect.left = loc[0];
        rect.top = loc[1];
        rect.right = rect.left + view.getWidth();
        rect.bottom = rect.top + view.getHeight();
        return rect;
    }

    /**
     * Grays the view's current background and sets it back. It does nothing for a null view or a
     * missing background.
     */
    public static void grayscaleBackground(View view) {
        if (view == null) {
            return;
        }
        if (view.getBackground() == null) {
            return;
        }
        Drawable drawable = toGrayscale(view.getBackground());
        if (drawable != null) {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Removes any color filter, which undoes the grayscale that toGrayscale applied.
     */
    public static void clearDrawableColorFilter(Drawable drawable) {
        if (drawable != null) {
            drawable.clearColorFilter();
        }
    }

    /**
     * 让传入的view在被布局后运行一次
     *
     * @param view
     * @param layoutListener 如果不需要进一步处理，可以传入null
     */
    public static void runOnceOnGlobalLayout(final View view, final OnGlobalLayoutListener layoutListener) {
        if (view == null) {
            return;
        }
        // The listener fires on the next global layout of the view's tree, when the view's size
        // and position are known.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before calling back, so it runs only once. The
                // removal method was renamed in API 16, hence the version split.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                if (layoutListener != null) {
                    layoutListener.onLayoutReady(view);
                }
            }
        });
    }

    /**
     * Callback for runOnceOnGlobalLayout; it receives the view that was laid out.
     */
    public interface OnGlobalLayoutListener {
        void onLayoutReady(View view);
    }

    /**
     * Same as showPopupComponentWithArgs with no extra arguments.
     */
    public static void showPopupComponent(final Activity activity, FragmentManager fragmentManager,
                                          Class<? extends PopupComponent> componentClz, String tag) {
        showPopupComponentWithArgs(activity, fragmentManager, null, componentClz, tag);
    }

    /**
     * Description: 移除 Fragment，不立即执行挂起的事务
     */
    public static Fragment removeFragment(Activity activity, FragmentManager fragmentManager, String fragmentTag) {
        return removeFragment(activity, fragmentManager, fragmentTag, false);
    }

    /**
     * Description: 移除 Fragment
     */
    public static Fragment removeFragment(Activity activity, FragmentManager fragmentManager, String fragmentTag, boolean enableAnimation) {
        // This guard chain, repeated in every fragment helper, keeps transactions from being
        // started on an activity that is going away.
        if (activity == null) {
            return null;
        }

        if (activity.isFinishing()) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return null;
        }

        if (fragmentManager == null || fragmentTag == null) {
            return null;
        }

        // Returns the fragment found under the tag, or null when none exists; the return value
        // does not tell whether anything was removed.
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment != null) {
            transaction.remove(fragment).commitAllowingStateLoss();
        }

        if (fragment != null && enableAnimation) {
            // With enableAnimation, the pending removal runs at once instead of waiting for the
            // next main-loop pass.
            fragmentManager.executePendingTransactions();
        }

        return fragment;
    }

    /**
     * Replaces whatever is in the container with a new instance, committed asynchronously.
     */
    public static Fragment replaceFragment(Activity activity, int containerViewId, FragmentManager fragmentManager,
                                          Bundle fragmentArgs, Class<? extends Fragment> componentClz,
                                          String fragmentTag) {
        return replaceFragmentWithCommitMode(activity, containerViewId, fragmentManager, fragmentArgs,
                componentClz, fragmentTag, false);
    }

    /**
     * Always creates a fresh instance of componentClz, even if one with the same tag already
     * exists, and puts it in the container in place of the current fragment.
     */
    public static Fragment replaceFragmentWithCommitMode(final Activity activity, int containerViewId,
                                                         FragmentManager fragmentManager, Bundle fragmentArgs, Class<? extends Fragment> componentClz,
                                                         String fragmentTag, boolean commitNow) {
        if (activity == null) {
            return null;
        }

        if (activity.isFinishing()) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return null;
        }

        if (fragmentManager == null || componentClz == null) {
            return null;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = null;
        if (fragmentArgs != null) {
            // The fragment is created by class name, so componentClz needs a public no-arg
            // constructor.
            fragment = Fragment.instantiate(activity, componentClz.getCanonicalName(), fragmentArgs);
        } else {
            fragment = Fragment.instantiate(activity, componentClz.getCanonicalName());
        }

        // With a null or empty tag, the fragment is added untagged and cannot later be found by
        // tag.
        if (!StringUtils.isEmpty(fragmentTag)) {
            transaction.replace(containerViewId, fragment, fragmentTag);
        } else {
            transaction.replace(containerViewId, fragment);
        }

        // commitNow runs the replacement before this method returns; otherwise it runs on a later
        // main-loop pass.
        if (commitNow) {
            transaction.commitNowAllowingStateLoss();
        } else {
            transaction.commitAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * Reuses the fragment found under the tag when there is one, and otherwise creates a new one.
     * It then attaches it if detached, puts it in the container if not added, or shows it if it is
     * added but hidden.
     */
    public static Fragment attachOrReplaceFragment(Activity activity, int containerViewId,
                                                   FragmentManager fragmentManager, Bundle fragmentArgs, Class<? extends Fragment> componentClz,
                                                   String fragmentTag) {
        if (activity == null) {
            return null;
        }

        if (activity.isFinishing()) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return null;
        }

        if (fragmentManager == null || componentClz == null) {
            return null;
        }

        Fragment fragment = null;
        // With an empty tag, no lookup is done and a new instance is always created.
        if (!StringUtils.isEmpty(fragmentTag)) {
            fragment = fragmentManager.findFragmentByTag(fragmentTag);
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment == null) {
            if (fragmentArgs != null) {
                fragment = Fragment.instantiate(activity, componentClz.getCanonicalName(), fragmentArgs);
            } else {
                fragment = Fragment.instantiate(activity, componentClz.getCanonicalName());
            }
        }

        // Example: a fragment detached earlier under tag "x" is re-attached here rather than
        // instantiated again.
        if (fragment.isDetached()) {
            transaction.attach(fragment);
        } else if (!fragment.isAdded()) {
            if (!StringUtils.isEmpty(fragmentTag)) {
                transaction.replace(containerViewId, fragment, fragmentTag);
            } else {
                transaction.replace(containerViewId, fragment);
            }
        } else {
            if (fragment.isHidden()) {
                transaction.show(fragment);
            }
        }

        // For a reused fragment, the new arguments are merged into its existing bundle,
        // overwriting keys with the same name. A fragment with no bundle gets nothing.
        if (fragmentArgs != null) {
            Bundle bundle = fragment.getArguments();
            if (bundle != null) {
                bundle.putAll(fragmentArgs);
            }
        }
        transaction.commitAllowingStateLoss();

        return fragment;
    }

    /**
     * Stores a true flag for the current account under the key followed by today's date. A new day
     * gives a new key, so the flag lapses at midnight.
     */
    public static void markDismissedToday(String key) {
        // Uses the default-locale date format, which has no time part. isDismissedToday must build
        // the date string the same way to find the flag.
        String todayDateStr = SimpleDateFormat.getDateInstance().format(new Date());
        AccountPref pref = AccountPref.getInstance(LoginUtil.getCurrentUid());
        pref.putBoolean(key + todayDateStr, true);
    }

    /**
     * Marks the key only when the view was actually visible. Calling this again on a hidden view
     * does nothing.
     */
    public static void hideViewAndMarkToday(View view, String key) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            markDismissedToday(key);
        }
    }

    /**
     * 进行防抖处理，在一段时间内，连续点击，有且仅有最开始的点击会生效
     *
     * @param view            view
     * @param windowDuration  时间段，以毫秒为单位
     */
    public static Observable<Object> throttledClicks(final View view, long windowDuration) {
        // The click listener is set at once, but emitting needs the emitter, which exists only
        // after subscription. Clicks before subscribing are dropped.
        final ViewClicksObservableOnSubscrib subscriber = new ViewClicksObservableOnSubscrib();
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObservableEmitter<Object> emitter = subscriber.getEmitter();
                    // Skips emitting once the subscriber has disposed.
                    if (emitter != null && !emitter.isDisposed()) {
                        emitter.onNext(1);
                    }
                }
            });
        }

        // Disposing clears the view's click listener, which also removes any listener set before
        // this call. throttleFirst lets only the first click through each window. Example: with
        // 500 ms, clicks at 0, 200 and 600 ms emit at 0 and 600.
        return Observable.create(subscriber).doOnDispose(new Action() {
            @Override
            public void run() throws Exception {
                if (view != null) {
                    view.setOnClickListener(null);
                }
            }
        }).throttleFirst(windowDuration, TimeUnit.MILLISECONDS);
    }

    /**
     * Holds the emitter of the most recent subscriber. A later subscription overwrites it, so only
     * the newest subscriber receives clicks.
     */
    static class ViewClicksObservableOnSubscrib implements ObservableOnSubscribe<Object> {

        public ObservableEmitter<Object> emitter;

        public ViewClicksObservableOnSubscrib() {

        }

        public ObservableEmitter<Object> getEmitter() {
            return emitter;
        }

        @Override
        public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
            // Only stores the emitter. Items are pushed from the click listener in
            // throttledClicks.
            this.emitter = emitter;
        }
    }

    /**
     * Shows the PopupComponent under the tag unless it is already added, reusing an existing one
     * found by that tag. Returns the fragment, or null when a guard fails.
     */
    public static Fragment showPopupComponentWithArgs(final Activity activity, FragmentManager fragmentManager,
                                                      Bundle fragmentArgs, Class<? extends PopupComponent> componentClz, String tag) {
        if (activity == null) {
            return null;
        }

        if (activity.isFinishing()) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return null;
        }

        if (fragmentManager == null || componentClz == null) {
            return null;
        }

        // Any fragment already under this tag must be a PopupComponent, or the cast below fails.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            if (fragmentArgs != null) {
                fragment = Fragment.instantiate(activity, componentClz.getCanonicalName(), fragmentArgs);
            } else {
                fragment = Fragment.instantiate(activity, componentClz.getCanonicalName());
            }
        }

        // As in attachOrReplaceFragment, new arguments are merged into the reused fragment's
        // existing bundle.
        if (fragmentArgs != null) {
            Bundle args = fragment.getArguments();
            if (args != null) {
                args.putAll(fragmentArgs);
            }
        }

        // An already added fragment is returned without being shown again. An
        // IllegalStateException from show is ignored, and the fragment is still returned.
        if (!fragment.isAdded()) {
            try {
                ((PopupComponent) fragment).show(fragmentManager, tag);
            } catch (IllegalStateException e) {

            }
        }
        return fragment;
    }

    /**
     * Hides the fragment under the tag without running pending transactions immediately.
     */
    public static Fragment hideFragment(Activity activity, FragmentManager fragmentManager, String fragmentTag) {
        return hideFragment(activity, fragmentManager, fragmentTag, false);
    }

    public static Fragment hideFragment(Activity activity, FragmentManager fragmentManager, String fragmentTag, boolean enableAnimation) {
        if (activity == null) {
            return null;
        }

        if (activity.isFinishing()) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
            return null;
        }

        if (fragmentManager == null || fragmentTag == null) {
            return null;
        }

        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment != null) {
            // Commits only when the fragment is found and not already hidden, so repeated calls do
            // nothing.
            if (!fragment.isHidden()) {
                transaction.hide(fragment).commitAllowingStateLoss();
            }
        }

        // With enableAnimation, the pending hide runs at once instead of on a later main-loop
        // pass.
        if (fragment != null && enableAnimation) {
            fragmentManager.executePendingTransactions();
        }

        return fragment;
    }

    /**
     * Reads the flag written by markDismissedToday for the current account and today's date; it is
     * false if none was set.
     */
    public static boolean isDismissedToday(String key) {
        String todayDateStr = SimpleDateFormat.getDateInstance().format(new Date());
        AccountPref pref = AccountPref.getInstance(LoginUtil.getCurrentUid());
        return pref.getBoolean(key + todayDateStr, false);
    }

    /**
     * Shows the view unless it was dismissed today. The view must not be null.
     */
    public static void setViewHiddenIfDismissedToday(View view, String key) {
        final boolean isDismissed = isDismissedToday(key);
        view.setVisibility(isDismissed ? View.GONE : View.VISIBLE);
    }

    /**
     * Sets every direct child to the given visibility; deeper descendants and the parent itself
     * are untouched.
     */
    public static void setChildrenVisibility(ViewGroup parent, int visibility) {
        if (parent == null) {
            return;
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (child != null) {
                child.setVisibility(visibility);
            }
        }
    }

    /**
     * is a navigation bar (hardware/software) is available on the device
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On API 17 and later the context must be a FragmentActivity, because it is cast to
            // get the display.
            Display display = ((FragmentActivity) context).getWindowManager().getDefaultDisplay();
            Point point = new Point();
            Point screenSize = new Point();
            display.getSize(point);
            display.getRealSize(screenSize);
            // A usable height smaller than the real height means part of the screen is reserved.
            // Example: 1794 of 1920 pixels gives true.
            hasNavigationBar = point.y != screenSize.y;
        } else {
            // Before API 17 the answer comes from the hardware keys instead.
            boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            // 既没有实体菜单键也没有返回键时认为存在导航栏
            hasNavigationBar = !hasMenuKey && !hasBackKey;
        }

        return hasNavigationBar;
    }

    /**
     * Sets the background through the API that fits the running version; setBackground arrived in
     * API 16.
     */
    public static void setBackgroundCompat(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 格式化计数，达到100万时显示“100万+”
     */
    public static String formatCount(int count) {
        // Counts of one million or more all read as the fixed "100万+" text; smaller counts,
        // including negative ones, go to ShenquUtils.
        if (count >= 1000000) {
            return "100万+";
        }
        return ShenquUtils.formatLargeCount(count).toString();
    }
}
