/*
 * Base presenter for template containers. It records a coarse lifecycle state and keeps the
 * attached activity and the saved instance state. Each lifecycle override calls the base presenter
 * first and then updates state. The container hooks at the end are empty and left for subclasses
 * to implement.
 */
package com.duowan.mobile.basemedia.watchlive.template;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.yy.android.sniper.api.utils.CompatOptional;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

public class ContainerMvpPresenter<V extends MvpView> extends MvpPresenter<V> {
    /**
     * Values rise with lifecycle progress, from 0 for destroyed to 5 for resumed.
     */
    public static final int STATE_DESTROYED = 0;
    public static final int STATE_CREATED = 1;
    public static final int STATE_ATTACHED = 2;
    public static final int STATE_VIEW_CREATED = 3;
    public static final int STATE_STARTED = 4;
    public static final int STATE_RESUMED = 5;
    public Activity activity;
    public Bundle savedInstanceState;

    /**
     * Starts as destroyed, and only onCreate, onStart, onResume and onDestroy change it. onPause
     * and onStop leave the last value in place, so a resumed presenter still reads 5 after
     * onPause.
     */
    public int state = STATE_DESTROYED;

    /**
     * Clears the stored activity, which the plain onDetach override does not do.
     */
    public void onDetach2() {
        activity = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public boolean setArguments2(Bundle arguments) {
        return super.setArguments2(arguments);
    }

    public Bundle getSavedInstanceState() {
        return savedInstanceState;
    }

    public int getState() {
        return state;
    }

    @Override
    public V getView() {
        return super.getView();
    }

    /**
     * Not an override. The activity stored here is cleared only by onDetach2.
     */
    public void onAttach(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = STATE_CREATED;
        // Kept until the next onCreate replaces it.
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        state = STATE_DESTROYED;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        state = STATE_RESUMED;
    }

    @Override
    public void onStart() {
        super.onStart();
        state = STATE_STARTED;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public Bundle getArguments3() {
        return super.getArguments3();
    }

    @Override
    public CompatOptional<V> getOptionalView() {
        return super.getOptionalView();
    }

    @Override
    public void setView(V mvpView) {
        super.setView(mvpView);
    }

    public boolean isOfClass(Class<? extends DLContainerMvpPresenter> clazz) {
        // Requires an exact class match, so a subclass of clazz returns false, and a null clazz
        // also returns false.
        return clazz != null && this.getClass() == clazz;
    }

    /**
     * 模板Container初始化的时候调用该方法
     */
    public void onContainerCreated() {

    }

    /**
     * 模板Container View被创建的时候调用该方法
     */
    public void onViewCreated(View view, Bundle bundle) {

    }

    /**
     * 模板Container 被显示的时候调用该方法
     */
    public void onContainerShown() {

    }

    /**
     * 模板Container被销毁的时候调用该方法
     */
    public void onContainerDestroyed() {

    }

    /**
     * orientation 改变的时候调用该方法
     */
    public void onOrientationChanged(boolean landscape) {

    }

}
