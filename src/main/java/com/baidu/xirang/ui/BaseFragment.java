/*
 * Base fragment that inflates its layout from getLayoutId once and returns the same root view on
 * later view creations, and scopes view lookups and click wiring to that root. Title bar back taps
 * go first to the fragment's onBackPressed and reach the activity only when that returns false. It
 * also tracks whether the fragment is the page currently scrolled into view: onScrollIn and
 * onScrollOut set that flag and fire onShow or onDismiss, and onResume and onPause repeat those
 * hooks only while the flag is set.
 */
package com.baidu.xirang.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment implements View.OnClickListener,
                                                           AHTitleBar.TitleBackListener,
                                                           AHTitleBar.TitleExtraListener {
    /**
     * Null until the first onCreateView; afterwards kept for the fragment's lifetime so lookups
     * keep returning the same views.
     */
    protected View mRootView;

    /**
     * Captured in onCreate; null before that, so subclasses must not use it earlier.
     */
    protected Activity mActivity = null;

    // 浮动操作,用于在切换导航时需更改某些操作(访问和离开Fragment时调用)
    private boolean mIsShowing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated only once; later calls return the cached view, keeping its state across view
        // recreation.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        }
        return mRootView;
    }

    /**
     * Returns null before the layout is inflated or when the id is missing; clicks arrive at
     * onClickBtn.
     */
    public <T extends View> T setBtnOnClick(int viewId) {
        if (mRootView == null) {
            return null;
        }

        View view = mRootView.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(this);
        }
        return (T) view;
    }

    /**
     * Lookups are limited to this fragment's root and return null before inflation.
     */
    public final <T extends View> T findViewById(int viewId) {
        if (mRootView == null) {
            return null;
        }
        return (T) mRootView.findViewById(viewId);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            onClickBtn(v.getId(), v);
        }
    }

    /**
     * set title view
     *
     * @param titleViewResId res id
     * @return AHTitleBar
     */
    public AHTitleBar setTitleView(int titleViewResId) {
        AHTitleBar titleBar = (AHTitleBar) findViewById(titleViewResId);
        if (titleBar != null) {
            titleBar.setBackListener(this);
            titleBar.setExtraListener(this);
        }

        return titleBar;
    }

    public AHTitleBar setTitleView(int titleViewResId, String titleText) {
        AHTitleBar titleBar = setTitleView(titleViewResId);
        if (titleBar != null) {
            titleBar.setTitle(titleText);
        }
        return titleBar;
    }

    public AHTitleBar setTitleView(int titleViewResId, int titleStrResId) {
        // getString needs the fragment attached to a context, so this overload works only while
        // attached.
        String titleStr = getString(titleStrResId);
        return setTitleView(titleViewResId, titleStr);
    }

    public void onClickBtn(int id, View v) {

    }

    @Override
    public void onClickTitleExtra() {
    }

    @Override
    public void onClickTitleBack() {
        // Forwards to this fragment's own onBackPressed first; when it does not consume the event,
        // the activity handles the back navigation.
        if (!onBackPressed()) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        }
    }

    /**
     * 返回
     * @return true, 拦截返回
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Layout resource inflated once in onCreateView.
     */
    protected abstract int getLayoutId();

    public void onUserLeaveHint() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onScrollOut() {
        // Clearing the flag first stops onPause and onResume from firing onDismiss or onShow for a
        // page that is out of view.
        mIsShowing = false;
        onDismiss();
    }

    public void onScrollIn() {
        mIsShowing = true;
        onShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the page in view gets onDismiss, so hidden pages are not notified twice.
        if (mIsShowing) {
            onDismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: returning to the app re-shows only the page that was in view.
        if (mIsShowing) {
            onShow();
        }
    }

    public void onScrolled() {

    }

    public void onDismiss() {

    }

    public void onShow() {

    }
}
