/*
 * Base component that builds its view from a layout resource and splits setup into ordered hooks.
 * onAttach stores the host activity and onCreate passes the saved state to initFromBundle.
 * onCreateView inflates getLayoutId into rootView, and onViewCreated runs initViews and then
 * initData. Static factories create fragments by reflection with an argument bundle, which can
 * carry one Serializable or Parcelable under ARG_ITEM.
 */
package com.yy.mobile.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.util.log.MLog;

import java.io.Serializable;

public abstract class WrapperComponent extends Component {

    public static final String TAG = "WrapperPopupCompoent";

    public Activity activity;
    public static final String ARG_ITEM = "arg_item";
    public View rootView;

    public static String getCallerClassName() {
        // Frame 0 is this method and frame 1 is its caller, so index 2 names the class that called
        // the caller.
        StackTraceElement[] stackTraceElements = new Exception().getStackTrace();
        return "[aa] " + stackTraceElements[2].getClassName();
    }

    public static <T extends Fragment> T newFragment(Class<T> fragmentCls) {
        Bundle arguments = new Bundle();
        T fragment = null;
        try {
            // Reflection needs an accessible no-arg constructor. Any failure is logged and null is
            // returned, so callers must check the result.
            fragment = fragmentCls.newInstance();
            fragment.setArguments(arguments);
        } catch (Throwable t) {
            MLog.error(TAG, t);
        }
        return fragment;
    }

    /**
     *
     * @return 上级Activity
     */
    public <VT extends Activity> VT getHostActivity() {
        // Unchecked cast: the caller's target type decides the result, and a mismatch fails with
        // ClassCastException at the call site.
        return (VT) activity;
    }

    public LayoutInflater getHostLayoutInflater() {
        return LayoutInflater.from(activity);
    }

    public <VT extends View> VT findViewById(int id) {
        // Valid only after onCreateView has set rootView.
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
        // Inflates with getActivity() and no parent. The passed inflater and container are not
        // used, and layout_ attributes on the layout's root element are not applied.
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
            // Uses a method name from the current stack as the log tag. If that lookup throws, it
            // logs under TAG with a prefix instead.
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
            fragment.setArguments(arguments);
        } catch (Throwable t) {
            MLog.error(TAG, t);
        }
        return fragment;
    }
}
