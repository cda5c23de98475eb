/*
 * Decorates a trunk configuration with branch-specific behaviour. For init, init-done and uninit,
 * the wrapped trunk always runs first and the branch hook second; the methods are final, so
 * subclasses cannot change that order. The root config class, the root orientation and the
 * presenter class come from the wrapped config. Because the root class is taken from the wrapped
 * config, a chain of branches still reports the innermost trunk's root class. The factory relies
 * on this when it extends a config more than once.
 */
package com.duowan.mobile.basemedia.watchlive.template.generate;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.DLContainerMvpPresenter;

/**
 * 纯分支配置，先调用被包装的主干配置，再执行分支自身的回调
 *
 */
public abstract class BranchContainerConfig extends TrunkContainerConfig {

    /**
     * The config this branch decorates. It is fixed at construction and may itself be another
     * branch.
     */
    public final TrunkContainerConfig wrappedConfig;
    public BranchContainerConfig(TrunkContainerConfig wrappedConfig){
        this.wrappedConfig = wrappedConfig;
    }

    @Override
    public final Class<? extends TrunkContainerConfig> getRootConfigClz() {
        return wrappedConfig.getRootConfigClz();
    }


    @Override
    public final void onContainerInit(Bundle arguments) {
        if(null != wrappedConfig){
            wrappedConfig.onContainerInit(arguments);
        }
        onBranchContainerInit(arguments);
    }


    public abstract void onBranchContainerInit(Bundle arguments);

    /**
     * Unless a subclass overrides it, the orientation is whatever the wrapped trunk chooses.
     */
    @Override
    public int getOrientationWhenAsRoot() {
        return wrappedConfig.getOrientationWhenAsRoot();
    }

    @Override
    public final void onInitDone() {
        if(null != wrappedConfig){
            wrappedConfig.onInitDone();
        }
        onBranchInitDone();
    }


    public abstract void onBranchInitDone();


    @Override
    public final void onContainerUninit() {
        if(null != wrappedConfig){
            wrappedConfig.onContainerUninit();
        }
        onBranchContainerUninit();
    }


    public abstract void onBranchContainerUninit();

    @Override
    public Class<? extends DLContainerMvpPresenter> getDLContainerPresenter() {
        if(null != wrappedConfig){
            return wrappedConfig.getDLContainerPresenter();
        }
        return super.getDLContainerPresenter();
    }

}
