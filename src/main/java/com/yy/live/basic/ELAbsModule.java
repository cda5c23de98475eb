/*
 * Contract for a live-room module: entering and leaving a live, attaching and detaching a context
 * for a channel id, visibility, refresh and reload, back-press handling, and identity through a
 * name and type.
 */
package com.yy.live.basic;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.live.basic.module.management.ELModuleContext;

/**
 * ELModuleFactory creates subclasses by reflection with newInstance, so they need a public
 * no-argument constructor.
 */
public abstract class ELAbsModule extends EmptyEventCompat implements IEntModule, ModuleLifeCycle, ModuleEventOperator {
    public abstract void onEnterLive();
    public abstract void onExitLive();
    public abstract void releaseResources();
    public abstract boolean isModuleVisible();
    public abstract void refreshModule();
    public abstract void reloadModule();
    public abstract void attachContext(ELModuleContext context, String currentChannelId);
    public abstract void detachContext(ELModuleContext context, String currentChannelId);
    public abstract boolean onBackPress();
    public abstract String getModuleName();
    public abstract int getModuleType();
    public abstract boolean isSupportLandscape();
    public abstract void initData();
}
