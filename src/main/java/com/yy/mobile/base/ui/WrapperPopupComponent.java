/*
 * Popup variant of the layout-wrapping component, with the same hook order. The host activity is
 * kept from onAttach, initFromBundle gets the saved state in onCreate, getLayoutId is inflated
 * into rootView, and initViews then initData run once the view exists. Static factories build
 * fragments by reflection and attach an argument bundle, with one Serializable or Parcelable under
 * ARG_ITEM when given.
 */
package com.yy.mobile.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.util.log.MLog;

import java.io.Serializable;

public abstract class WrapperPopupComponent extends BasePopupComponent {

    public static final String TAG = "WrapperPopupCompoent";

    public Activity activity;
    public static final String ARG_ITEM = "arg_item";
    public View rootView;
    public static String getCallerClassName() {
        StackTraceElement[] stackTraceElements = new Exception().getStackTrace();
        // Frame 0 is this method and frame 1 its caller, so index 2 names the caller's caller.
        return "[aa] " + stackTraceElements[2].getClassName();
    }

    public static <T extends Fragment> T newFragment(Class<T> fragmentCls) {
        Bundle arguments = new Bundle();
        T fragment = null;
        try {
            // A failure is logged and yields null. Arguments are set outside the try and only on
            // success, so an exception from setArguments is not caught here.
            fragment = fragmentCls.newInstance();

        }catch (Throwable t) {
            MLog.error(TAG, t);
        }
        if (fragment != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    /**
     *
     * @return 上级Activity
     */
    public <VT extends Activity> VT getHostActivity() {
        return (VT) activity;
    }

    public LayoutInflater getHostLayoutInflater() {
        return LayoutInflater.from(activity);
    }

    public <VT extends View> VT findViewById2(int id) {
        // Looks up views within rootView, so it works only after onCreateView.
        return rootView.findViewById(id);
    }

    @Override
    public void onAttach(Activity hostActivity) {
        super.onAttach(hostActivity);
        activity = hostActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFromBundle(savedInstanceState);

    }

    public abstract void initFromBundle(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Ignores the supplied inflater and container and inflates without a parent, so the root
        // element's layout_ attributes are not applied.
        rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        return rootView;
    }

    public abstract int getLayoutId();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        initData();
    }

    public abstract void initViews();

    public abstract void initData();

    public void logMessage(String msg) {
        try{
            // Takes the log tag from a method name on the current stack, and falls back to TAG if
            // that lookup throws.
            MLog.info(Thread.currentThread().getStackTrace()[2].getMethodName(), msg);
        }catch (Exception e){
            MLog.info(TAG, "log message:"+msg);
        }
    }


    public static <T extends Fragment> T newFragmentWithSerializable(Class<T> fragmentCls, Serializable param) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_ITEM, param);
        T fragment = null;
        try {
            fragment = fragmentCls.newInstance();
            // Here setArguments sits inside the try, unlike the other two factories. If it throws,
            // the failure is logged and the fragment is returned without arguments.
            fragment.setArguments(arguments);
        } catch (Throwable t) {
            MLog.error(TAG, t);
        }
        return fragment;
    }

    public static <T extends Fragment> T newFragmentWithParcelable(Class<T> fragmentCls, Parcelable param) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_ITEM, param);
        T fragment = null;
        try {
            fragment = fragmentCls.newInstance();

        } catch (Throwable t) {
            MLog.error(TAG, t);
        }
        if (fragment != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }
}
