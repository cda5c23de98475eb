/*
 * Forwards each render lookup to an implementation injected at runtime through one shared
 * instance. Each getter runs the same guard order: first the live plugin readiness check, then a
 * read of the volatile actualInstance field, and only then a call to the target. The getters
 * return null until setActualInstance has supplied a non-null implementation, and they also return
 * null whenever the readiness check fails.
 */
package com.yy.mobile.delegate;

import android.content.Context;

import com.yy.mobile.basiceffectapi.IRenderApi;
import com.yy.mobile.basiceffectapi.render.gift.IAreaGiftRender;
import com.yy.mobile.basiceffectapi.render.gift.IGesturesGiftRender;
import com.yy.mobile.basicliveapi.BasicLiveCheck;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

import tv.athena.live.videoeffect.thunderbolt.render.gesture.IGestureStickerRender;
import tv.athena.live.videoeffect.thunderbolt.render.textsticker.ITextStickerRender;

/**
 * 渲染层 API 代理类
 */
public class RenderApiDelegate implements IRenderApi {
    /**
     * Volatile, so a value written by setActualInstance on one thread is visible to getters on
     * other threads that read it without locking.
     */
    public volatile IRenderApi actualInstance;

    /**
     * Returns the single object held by Holder. The JVM creates it when Holder is first
     * initialised, so no locking is needed here.
     */
    public static IRenderApi getInstance() {
        return Holder.getInstance();
    }

    /**
     * Private, so the Holder field is the only way to obtain an instance.
     */
    private RenderApiDelegate() {
    }

    /**
     * Synchronized to order writers, while readers rely on volatile instead of the lock. Passing
     * null clears the target, after which every getter logs a warning and returns null.
     */
    public synchronized void setActualInstance(IRenderApi actualInstance) {
        this.actualInstance = actualInstance;
    }

    @Override
    public IGestureStickerRender getGestureStickerRender(Context context) {
        // When the plugin is not ready, the getter returns null without touching actualInstance.
        // Debuggable builds attach a freshly created, unthrown exception so the log carries the
        // caller's stack trace.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IRenderApi.getGestureStickerRender"));
            }
            return null;
        }
        // Reading the field once into a local makes the null check and the forwarded call use the
        // same reference, even if setActualInstance swaps it in between.
        IRenderApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "getGestureStickerRender called, Did you forgot inject [IRenderApi] actualInstance?");
            return null;
        }
        return instance.getGestureStickerRender(context);
    }

    @Override
    public ITextStickerRender getTextStickerRender(Context context) {
        // Same guard sequence as getGestureStickerRender, forwarding to getTextStickerRender.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IRenderApi.getTextStickerRender"));
            }
            return null;
        }
        IRenderApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "getTextStickerRender called, Did you forgot inject [IRenderApi] actualInstance?");
            return null;
        }
        return instance.getTextStickerRender(context);
    }

    @Override
    public IGesturesGiftRender getGesturesGiftRender(Context context) {
        // Same guard sequence, forwarding to getGesturesGiftRender.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IRenderApi.getGesturesGiftRender"));
            }
            return null;
        }
        IRenderApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "getGesturesGiftRender called, Did you forgot inject [IRenderApi] actualInstance?");
            return null;
        }
        return instance.getGesturesGiftRender(context);
    }

    @Override
    public IAreaGiftRender getAreaGiftRender(Context context) {
        // Same guard sequence, forwarding to getAreaGiftRender.
        if (!BasicLiveCheck.checkPluginReady(true)) {
            if(BasicConfig.getInstance().isDebuggable()) {
                MLog.errorWithThrowableTag("dl==", "live plugin not ready", new IllegalStateException("IRenderApi.getAreaGiftRender"));
            }
            return null;
        }
        IRenderApi instance = actualInstance;
        if (instance == null) {
            MLog.warn("dl==", "getAreaGiftRender called, Did you forgot inject [IRenderApi] actualInstance?");
            return null;
        }
        return instance.getAreaGiftRender(context);
    }

    public static final class Holder {

        public static final RenderApiDelegate instance = new RenderApiDelegate();

        public static RenderApiDelegate getInstance() {
            return instance;
        }
    }

}
