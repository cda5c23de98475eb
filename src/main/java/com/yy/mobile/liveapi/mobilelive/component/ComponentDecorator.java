/*
 * Default lifecycle implementation that wraps an original Component and does nothing beyond
 * bookkeeping; subclasses override only the hooks they need. onAttach and onDetach set and clear
 * the held Activity, and onCreateView keeps the root view. onCreate and onDestroy call onEventBind
 * and onEventUnBind, which are empty here.
 */
package com.yy.mobile.liveapi.mobilelive.component;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.util.log.MLog;

import java.util.Map;

/**
 * <p>
 * 模块装饰器
 * <p>
 * 提供默认的实现, 子类可以重写方法
 */

public class ComponentDecorator implements ComponentLifeCycle, EventCompat {

    public static final String TAG = "ComponentDecorator";
    /**
     * 原始组件
     */
    public Component originComponent;

    public View mRootView;
    public Activity mActivity;

    public ComponentDecorator(Component originComponent) {
        this.originComponent = originComponent;
    }

    @Override
    public void onAttach(Activity activity) {
        MLog.info(TAG, "onAttach: %s", activity);
        this.mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A subclass that overrides onCreate without calling super skips this bind call.
        onEventBind();
    }

    @Override
    public void onCreateView(View view) {
        this.mRootView = view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    public void setViewFieldMap(Map<String, View> fieldMap) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public void onDestroy() {
        // This pairs with the bind in onCreate, so an override that skips super never reaches the
        // unbind hook.
        onEventUnBind();
    }

    @Override
    public void onDetach() {
        MLog.info(TAG, "onDetach: ");
        // After detach, any code that reads mActivity sees null.
        mActivity = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onEventBind() {

    }

    @Override
    public void onEventUnBind() {

    }
}
