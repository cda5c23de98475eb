/*
 * A base for view controllers that an Activity hosts directly rather than through fragments.
 * attach stores the Activity weakly and binds events. create then builds the root view through
 * onCreateView and adds it to a container. show and hide switch visibility, optionally through an
 * animation from onCreateAnimation. dismiss and destroy unbind events and drop the root view. The
 * pause, resume, save-state and orientation calls only forward to overridable hooks, and one
 * main-thread handler is shared by subclasses and cleared on destroy.
 */
package com.duowan.mobile.livebasebiz.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.lang.ref.WeakReference;

public abstract class AbstractViewController extends EmptyEventCompat implements IView {
    public static final String TAG = "AbstractViewController";
    /**
     * The Activity is held weakly so the controller does not keep it alive; getActivity returns
     * null once it is collected or after setActivityNull.
     */
    public WeakReference<Activity> mContext;
    public View mRootView;
    /**
     * When true, create leaves the root INVISIBLE and plays no enter animation.
     */
    public boolean isInitHidden = false;
    public boolean isDetached = false;

    /**
     * Work posted here runs on the main thread; destroy removes every pending callback and
     * message.
     */
    public Handler mHandler = new SafeDispatchHandler(Looper.getMainLooper());

    /**
     * Must run before create, which inflates through getActivity() and would throw a
     * NullPointerException without an Activity.
     */
    public void attach(Activity activity) {
        this.mContext = new WeakReference<>(activity);
        onEventBind();
        onAttach(activity);
        isDetached = false;
    }

    public boolean checkActivityValid() {
        if (getActivity() == null) {
            return false;
        }
        if (getActivity().isFinishing()) {
            return false;
        } else {
            // isDestroyed exists only from API 17, so older devices check isFinishing alone.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !getActivity().isDestroyed();
        }
    }

    public boolean checkNetToast() {
        boolean isValid = isNetworkAvailable();
        if (!isValid) {
            Toast.makeText(getActivity(), R.string.str_network_not_capable, Toast.LENGTH_SHORT).show();
        }
        return isValid;
    }

    /**
     * The root is inflated only when it is still null, so a root set earlier, for example in
     * onCreatePrepare, is reused.
     */
    public void create(Bundle savedInstanceState, ViewGroup container) {
        onCreatePrepare(savedInstanceState);
        if (mRootView == null) {
            mRootView = onCreateView(getActivity().getLayoutInflater(), container, savedInstanceState);
        }
        if (mRootView != null) {
            // INVISIBLE is applied both before and after onViewCreated, so a subclass that changes
            // visibility there still ends up hidden.
            if (isInitHidden()) {
                mRootView.setVisibility(View.INVISIBLE);
            }
        }

        // The parent check avoids adding a view that already has a parent, which addView would
        // reject with an exception.
        if (container != null && mRootView != null && mRootView.getParent() == null) {
            container.addView(mRootView);
        }

        onViewCreated(mRootView, savedInstanceState);

        if (mRootView != null) {
            if (isInitHidden()) {
                mRootView.setVisibility(View.INVISIBLE);
            } else {
                // No listener is attached to this enter animation, so the onEnterAnimation hooks
                // do not fire here. onControllerShow runs only when an animation exists.
                Animation animation = onCreateAnimation(true);
                if (animation != null) {
                    mRootView.startAnimation(animation);
                    onControllerShow();
                }
            }
        }
    }

    /**
     * Pending handler work is cleared first so nothing posted later runs after the root is
     * dropped. The root is not removed from its parent here; dismiss does that.
     */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        onEventUnBind();

        onDestroy();
        isDetached = true;
        mRootView = null;
    }

    /**
     * Acts only when the root has a parent; a root that was never added is neither removed nor
     * destroyed.
     */
    public void dismiss() {
        if (mRootView != null && mRootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            parent.removeView(mRootView);
            destroy();
        }
    }

    /**
     * Returns null before create or after destroy.
     */
    public View findViewById(int id) {
        if (mRootView != null) {
            return mRootView.findViewById(id);
        }
        return null;
    }

    public Activity getActivity() {
        return mContext != null && mContext.get() != null ? mContext.get() : null;
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Returns an empty string when no Activity is available.
     */
    public String getString(int redId) {
        if (getActivity() != null) {
            return getActivity().getResources().getString(redId);
        }
        return "";
    }

    /**
     * Returns null when the Activity is gone or is not a FragmentActivity.
     */
    public FragmentManager getSupportFragmentManager() {
        if (getActivity() != null) {
            if (mContext.get() instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) mContext.get();
                return activity != null ? activity.getSupportFragmentManager() : null;
            }
        }
        return null;
    }

    @Override
    public View getView() {
        return mRootView;
    }

    /**
     * 隐藏，先播放出动画,然后再隐藏
     */
    @Override
    public void hide() {
        // With an animation, GONE is set only when the animation ends, so the exit is visible.
        // onHiddenChanged(true) still runs at once, before the animation finishes and even when
        // there is no root.
        if (mRootView != null) {
            Animation animation = onCreateAnimation(false);
            if (animation != null) {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        MLog.info(TAG, "#hide onAnimationStart");
                        onExitAnimationStart(animation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        MLog.info(TAG, "#hide onAnimationRepeat");
                        onExitAnimationRepeat(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        MLog.info(TAG, "#hide onAnimationEnd");
                        // destroy may have nulled the root while the exit animation was running.
                        if (mRootView != null) {
                            mRootView.setVisibility(View.GONE);
                        }
                        onExitAnimationEnd(animation);
                        onControllerDismiss();
                    }
                });
                mRootView.startAnimation(animation);
            } else {
                MLog.info(TAG, "#hide animation is null!!!");
                mRootView.setVisibility(View.GONE);
                onControllerDismiss();
            }
        }
        onHiddenChanged(true);
    }

    public boolean isDetached() {
        return isDetached;
    }

    public boolean isHidden() {
        // Only an attached root that is INVISIBLE or GONE counts as hidden; a root without a
        // parent reports false.
        return (mRootView != null && mRootView.getParent() != null && mRootView.getVisibility() != View.VISIBLE);
    }

    public boolean isInitHidden() {
        return isInitHidden;
    }

    public boolean isLandScape() {
        return getActivity() != null && getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isLogined() {
        return LoginUtil.isLogined();
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkStrictlyAvailable(getActivity());
    }

    public void noticeToast(String s) {
        if (checkActivityValid()) {
            // The toast uses the application context but is shown only while the Activity is
            // valid.
            Toast.makeText(BasicConfig.getInstance().getAppContext(), s, Toast.LENGTH_SHORT).show();
        }
    }

    public void onAttach(Activity activity) {
        MLog.debug(TAG, "onAttach");
    }

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * isPositive is true for enter animations (create, show) and false for exit (hide). A null
     * result makes visibility change at once.
     */
    public Animation onCreateAnimation(boolean isPositive) {
        return null;
    }

    public void onDispose() {

    }

    public void onControllerShow() {

    }

    public void onControllerDismiss() {

    }

    public void onCreatePrepare(Bundle savedInstanceState) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "onCreatePrepare");
        }
    }

    public void onDestroy() {
        // Subclasses that override onDestroy without calling super will not get
        // onControllerDismiss on destroy.
        onControllerDismiss();
    }

    public void onEnterAnimationStart(Animation animation) {

    }

    public void onEnterAnimationRepeat(Animation animation) {

    }

    public void onEnterAnimationEnd(Animation animation) {

    }

    public void onExitAnimationStart(Animation animation) {

    }

    public void onExitAnimationRepeat(Animation animation) {

    }

    public void onExitAnimationEnd(Animation animation) {

    }

    public void onHiddenChanged(boolean hidden) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "onHiddenChanged hidden " + hidden);
        }
    }

    public void onOrientationChanged(boolean isLandscape) {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "onViewCreated");
        }
    }

    /**
     * orientationChanged, pause, resume and saveInstanceState are the public entry points; each
     * one only forwards to its on-hook.
     */
    public void orientationChanged(boolean isLandscape) {
        onOrientationChanged(isLandscape);
    }


    public void pause() {
        onPause();
    }

    public void resume() {
        onResume();
    }

    public void saveInstanceState(Bundle outState) {
        onSaveInstanceState(outState);
    }

    public void setMarqueWidth(int width) {

    }

    /**
     * After this call getActivity is null, so getString returns an empty string and
     * checkActivityValid and isLandScape return false.
     */
    public void setActivityNull() {
        mContext = null;
    }

    public void setInitHidden(boolean isInitHidden) {
        this.isInitHidden = isInitHidden;
    }

    /**
     * 显示，先显示,然后再播放动画
     */
    @Override
    public void show() {
        // Unlike hide, the root becomes VISIBLE before its animation starts, and onControllerShow
        // runs at once instead of at the end of the animation.
        if (mRootView != null) {
            Animation animation = onCreateAnimation(true);
            if (animation != null) {
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        onEnterAnimationStart(animation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        onEnterAnimationRepeat(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        onEnterAnimationEnd(animation);
                    }
                });
                mRootView.setVisibility(View.VISIBLE);
                mRootView.startAnimation(animation);
            } else {
                mRootView.setVisibility(View.VISIBLE);
            }
            onControllerShow();
        }
        onHiddenChanged(false);
    }
}
