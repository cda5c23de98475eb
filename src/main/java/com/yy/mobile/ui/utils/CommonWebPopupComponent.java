/*
 * A dialog fragment that shows a web page in a popup, anchored at the bottom centre unless told
 * otherwise. Callers set its fields through chained setters before it is shown. onCreateDialog
 * turns them into the window's gravity, size, animation and dimming. onCreateView then builds the
 * child web fragment through CoreApiManager's WebViewFragmentApi and adds it to the layout. Two
 * bus events close the popup: a task-dialog close always dismisses it, while a close-act-window
 * event hides it only when its flags equal the hosted fragment's hash. onDismiss notifies the
 * listener and clears the listener and fragment references.
 */
package com.yy.mobile.ui.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.duowan.mobile.livebasebiz.help.WebViewEventListener;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.plugin.main.events.IWebViewClient_closeActWindow_EventArgs;
import com.yy.mobile.plugin.main.events.IWebViewClient_onCloseTaskWebDialog_EventArgs;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.widget.BaseFragment;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.IWebViewEventListener;
import com.yy.mobile.ylink.bridge.coreapi.WebViewFragmentApi;
import com.yy.union.builtin.R;

import javax.annotation.Nullable;

public class CommonWebPopupComponent extends PopupComponent {

    public static final String TAG = "CommonWebPopupComponent";

    /**
     * 0 means bottom and horizontally centred, as resolved in onCreateDialog.
     */
    public int gravity;
    /**
     * Assigned in onCreateView and cleared in onDismiss. Its hashCode is the id that
     * close-act-window events are matched against.
     */
    public BaseLinkFragment fragment;
    public String url = null;
    public boolean dimBackground = false;   //true:背景变灰色。
    /**
     * Read only when dimBackground is true. A value of 0 falls back to 0.5.
     */
    public float dimAmount;
    /**
     * A value of 0 becomes MATCH_PARENT in onCreateDialog, which writes the resolved value back
     * into this field.
     */
    public int width;
    /**
     * A value of 0 becomes WRAP_CONTENT in onCreateDialog, which writes the resolved value back
     * into this field.
     */
    public int height;
    /**
     * If this is still null when the web fragment is created, a default WebViewEventListener is
     * put here.
     */
    public IWebViewEventListener webViewListener;
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * Applied in onCreateDialog after an earlier call sets true, so this value is the one that
     * takes effect.
     */
    public boolean canceledOnTouchOutside = true;
    //webView背景是否透明
    public boolean transparentBackground = false;

    /**
     * 自定义弹窗的动画，为0时使用默认动画DialogAnimation显示
     */
    public int windowAnimations = 0;

    public CommonWebPopupComponent setTransparentBackground(boolean transparentBackground) {
        this.transparentBackground = transparentBackground;
        return this;
    }

    public CommonWebPopupComponent setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    @Nullable
    public BaseLinkFragment getFragment() {
        return fragment;
    }

    /**
     * Returns the hosted fragment's hashCode, or 0 when there is none. onCloseActWindow compares
     * this value with the event's flags.
     */
    public int getFragmentId() {
        if (null != fragment) {
            return fragment.hashCode();
        } else {
            return 0;
        }
    }

    public CommonWebPopupComponent setWebViewListener(IWebViewEventListener webViewListener) {
        this.webViewListener = webViewListener;
        return this;
    }

    public CommonWebPopupComponent setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public CommonWebPopupComponent setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return this;
    }

    public CommonWebPopupComponent setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public CommonWebPopupComponent setHeight(int height) {
        this.height = height;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the dialog a no-title, full-screen theme. The window's own size is then set from
        // width and height in onCreateDialog.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 优先使用自定义的动画
        if (windowAnimations != 0) {
            dialog.getWindow().setWindowAnimations(windowAnimations);
        } else {
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation); //设置进入退出动画效果
        }
        Window window = dialog.getWindow();
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Example: with gravity never set it stays 0, so the window sits at BOTTOM |
        // CENTER_HORIZONTAL.
        window.setGravity(gravity == 0 ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL : gravity);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        // Example: with neither size set, the window is laid out as MATCH_PARENT wide and
        // WRAP_CONTENT tall.
        if (width == 0) {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (height == 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (ViewGroup.LayoutParams.MATCH_PARENT == height) {
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        dialog.getWindow().setLayout(width, height);
        // The dim level is dimAmount, or 0.5 when it is unset. FLAG_DIM_BEHIND is what turns the dimming on.
        if (dimBackground) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.dimAmount = dimAmount != 0 ? dimAmount : 0.5f;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it. Its webview_layout view is the container
        // that receives the child web fragment.
        View view = inflater.inflate(R.layout.common_web_popup_component, container, false);
        RelativeLayout relativeLayout = view.findViewById(R.id.webview_layout);
        if (transparentBackground) {
            relativeLayout.setBackgroundColor(getResources().getColor(android.R.color.
                    transparent));
        }
        // Each view creation builds a new web fragment and replaces the field. When the bridge API
        // is unavailable this returns null and the popup shows only its empty layout.
        fragment = createWebFragment(url);
        if (fragment != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // A detached fragment is re-attached, and one not yet added is added into
            // webview_layout. A fragment already added is left alone. commitAllowingStateLoss lets
            // the commit go through even after the host's state has been saved.
            if (fragment.isDetached()) {
                ft.attach(fragment);
                ft.commitAllowingStateLoss();
            } else if (!fragment.isAdded()) {
                ft.add(R.id.webview_layout, fragment);
                ft.commitAllowingStateLoss();
            }
        }
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The caller's listener runs before the base dismissal. It is then nulled, so it fires at
        // most once unless it is set again.
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
        dismissListener = null;
        super.onDismiss(dialog);
        // Clearing the listener means the next createWebFragment call installs a new default
        // WebViewEventListener.
        webViewListener = null;
        fragment = null;

    }

    public CommonWebPopupComponent setWidth(int width) {
        this.width = width;
        return this;
    }

    /**
     * 设置自定义的动画
     *
     * @param windowAnimations 动画样式资源id
     * @return this
     */
    public CommonWebPopupComponent setWindowAnimations2(int windowAnimations) {
        this.windowAnimations = windowAnimations;
        return this;
    }

    /**
     * Creates the web fragment for url through the bridge API, with a default listener if none was
     * given. It returns null when CoreApiManager or its WebViewFragmentApi is missing. The
     * one-element array gives the anonymous lifecycle listener a reference it can clear in
     * onDestroy2; the listener's other callbacks do nothing.
     */
    public BaseLinkFragment createWebFragment(String url) {
        if (null == webViewListener) {
            webViewListener = new WebViewEventListener();
        }

        if(CoreApiManager.getInstance() == null || CoreApiManager.getInstance().getApi(WebViewFragmentApi.class) == null) {
            return null;
        }

        final BaseLinkFragment[] temp = {CoreApiManager.getInstance()
                .getApi(WebViewFragmentApi.class)
                .createWebViewFragment(url, true, webViewListener, false)};
        temp[0].setInstanceLifeCycleListener(new BaseFragment.ILifeCycleListener() {

            @Override
            public void onAttach2(BaseFragment fragment) {

            }

            @Override
            public void onSelectedChanged(BaseFragment fragment, boolean isForViewScrollerSync) {

            }

            @Override
            public void onHiddenChanged2(BaseFragment fragment, boolean isForViewScrollerSync) {

            }

            @Override
            public void onDetach3(BaseFragment fragment) {

            }

            @Override
            public void onDestroy2(BaseFragment fragment) {
                // This clears only the array slot. The reference already returned to onCreateView
                // and stored in the fragment field stays until onDismiss.
                temp[0] = null;
            }

            @Override
            public void onPause2(BaseFragment fragment) {

            }

            @Override
            public void onResume2(BaseFragment fragment) {

            }

            @Override
            public void onStop2(BaseFragment fragment) {

            }
        });
        return temp[0];
    }

    public CommonWebPopupComponent setUrl(String url) {
        this.url = url;
        return this;
    }

    public CommonWebPopupComponent setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * Dismisses whatever the event's contents are. Dismissing with state loss allowed avoids
     * failing when the host's state is already saved.
     */
    public void onCloseTaskWebDialog(IWebViewClient_onCloseTaskWebDialog_EventArgs eventArgs) {
        dismissAllowingStateLoss();
    }

    public void onCloseActWindow(IWebViewClient_closeActWindow_EventArgs arg) {
        MLog.info(TAG, "closeActWindow params =" + arg.getUrl());
        // The event's flags carry the target popup's id. Example: a fragment with hashCode 12345
        // hides on flags 12345 and ignores any other value, so each popup only reacts to events
        // meant for it.
        int id = arg.getFlags();
        if (id == getFragmentId()) {
            hide();
        }

    }

    /**
     * The binder is created once and reused on later binds. Its own compare-and-set guard stops a
     * rebind from subscribing twice.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (null == eventBinder) {
            eventBinder = new CommonWebPopupComponent$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        // Unbinds only if a binder was ever created, so an unbind before any bind does nothing.
        if (null != eventBinder) {
            eventBinder.unBindEvent();
        }
    }

    public EventBinder eventBinder;

}
