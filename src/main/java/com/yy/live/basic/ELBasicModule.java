package com.yy.live.basic;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentActivity;

import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

/**
 * Base of the live-room modules. The manager attaches the module context, which gives the room
 * component and its activity, then calls onCreate. Modules override the set-up step under several
 * names (init, onInit, initModule, ...): attachContext runs them in turn, each once, and each
 * default only passes on to the next. T is the type of the module's controller.
 */
public abstract class ELBasicModule<T> extends ELAbsModule {

    protected ELModuleContext moduleContext;
    protected ELModuleContext mModuleContext;
    protected Component component;
    protected Component mComponent;
    /** The room component again, as the fragment that hosts the module's dialogs and pages. */
    protected Component hostFragment;
    protected Component fragment;
    protected FragmentActivity activity;
    protected FragmentActivity mContext;
    protected FragmentActivity context;
    protected LayoutInflater layoutInflater;
    private ModuleInitialParameter initialParameter;
    private Handler handler;

    /** Settings a module table may hand a module before it starts. */
    public static class ModuleInitialParameter {
    }

    @Override
    public void attachContext(ELModuleContext context, String currentChannelId) {
        moduleContext = context;
        mModuleContext = context;
        component = context.getComponent();
        mComponent = component;
        hostFragment = component;
        fragment = component;
        activity = component != null ? component.getActivity() : null;
        mContext = activity;
        this.context = activity;
        layoutInflater = activity != null ? LayoutInflater.from(activity) : null;
        init(context, currentChannelId);
    }

    @Override
    public void detachContext(ELModuleContext context, String currentChannelId) {
        moduleContext = null;
        mModuleContext = null;
        component = null;
        mComponent = null;
        hostFragment = null;
        fragment = null;
        activity = null;
        mContext = null;
        this.context = null;
        layoutInflater = null;
    }

    public void init(ELModuleContext context, String extend) {
        onInit(context, extend);
    }

    public void onInit(ELModuleContext context, String extend) {
        initModule(context, extend);
    }

    public void initModule(ELModuleContext context, String extend) {
        initialize(context, extend);
    }

    public void initialize(ELModuleContext context, String extend) {
        onCreate(context, extend);
    }

    public void onCreate(ELModuleContext context, String extend) {
        onModuleCreate(context, extend);
    }

    public void onModuleCreate(ELModuleContext context, String extend) {
        onModuleInit(context, extend);
    }

    public void onModuleInit(ELModuleContext context, String extend) {
        onEntertainmentTemplateInit(context, extend);
    }

    public void onEntertainmentTemplateInit(ELModuleContext context, String extend) {
        onLoad(context, extend);
    }

    public void onLoad(ELModuleContext context, String extend) {
    }

    public T createController() {
        return null;
    }

    public T createPresenter() {
        return createController();
    }

    private T presenter;

    /** Creates the module's presenter through createPresenter; the module then reaches it by getPresenter. */
    public void initPresenter() {
        presenter = createPresenter();
    }

    public boolean hasPresenter() {
        return presenter != null;
    }

    public T getPresenter() {
        return presenter;
    }

    public void destroyPresenter() {
        presenter = null;
    }

    public T createViewController() {
        return createController();
    }

    private T fetcher;

    /** A module that loads its own data names its data source here; none by default. */
    public T createFetcher() {
        return null;
    }

    /** The module's data source, made by createFetcher on first use. */
    public T getFetcher() {
        if (fetcher == null) {
            fetcher = createFetcher();
        }
        return fetcher;
    }

    public ModuleInitialParameter getInitialParameter() {
        return initialParameter;
    }

    public ELModuleContext getModuleContext() {
        return moduleContext;
    }

    public Context getContext() {
        return context;
    }

    public FragmentActivity getFragmentActivity() {
        return activity;
    }

    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public boolean checkActivityValid() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public boolean isLandScape() {
        return activity != null
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onCreate() {
        onEventBind();
        onCreateView();
    }

    public void onCreateView() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDispose() {
        onEventUnBind();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onOrientationChanges(boolean isLandscape) {
        onOrientationChanged(isLandscape);
    }

    public void onOrientationChanged(boolean isLandscape) {
        onOrientationLandscape(isLandscape);
    }

    public void onOrientationLandscape(boolean isLandscape) {
        onLandscapeChanged(isLandscape);
    }

    public void onLandscapeChanged(boolean landscape) {
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        onStateChanged(isVisible);
    }

    public void onStateChanged(boolean isVisible) {
        onVisibleChanged(isVisible);
    }

    public void onVisibleChanged(boolean isVisible) {
        onHiddenChanged(!isVisible);
    }

    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onEnterLive() {
    }

    @Override
    public void onExitLive() {
    }

    @Override
    public void releaseResources() {
    }

    /**
     * Read by the manager's back stack right after the module handled a back press: a module that
     * is not visible then takes the press. A module's layout stays shown while it animates out
     * (the gift panel's hide), so the base reports false and the module that handled the press
     * takes it; a module that stays on screen and lets the press go on returns true.
     */
    @Override
    public boolean isModuleVisible() {
        return false;
    }

    public void onMainChannelSwitch(boolean mainChannelSwitch) {
    }

    public void onLoginStateChanged(boolean isLogined) {
    }

    /** Called when the module is taken out of its room; isForceRemove when the room forces it out. */
    public void onRemove(boolean isForceRemove) {
    }

    public int getPriority() {
        return 0;
    }

    @Override
    public void refreshModule() {
    }

    @Override
    public void reloadModule() {
    }

    @Override
    public boolean onBackPress() {
        return false;
    }

    /** The module tables key each module by its class name. */
    @Override
    public String getModuleName() {
        return getClass().getName();
    }

    /** The manager waits this many milliseconds before it creates the next module. */
    @Override
    public int getModuleType() {
        return 0;
    }

    @Override
    public boolean isSupportLandscape() {
        return true;
    }

    @Override
    public void initData() {
    }
}
