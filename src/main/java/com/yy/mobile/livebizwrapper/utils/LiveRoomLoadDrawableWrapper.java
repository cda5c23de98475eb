/*
 * Loads drawables by resource id. On one device brand at API level 25, a load made off the main
 * thread is moved onto it, and the result is cached in a shared map. Callers use
 * getDrawableWithCache, which hands the load to getDrawableInMainThread and blocks until the main
 * thread has produced the drawable. init records a business tag, and uninit clears the cache only
 * for that same tag.
 */
package com.yy.mobile.livebizwrapper.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Looper;

import com.yy.mobile.util.log.MLog;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum  LiveRoomLoadDrawableWrapper {
    INSTANCE;

    public static final String TAG = "LiveRoomLoadDrawableWrapper";
    /**
     * True only when the brand string contains the checked name and SDK_INT equals N_MR1 (API 25).
     * It is fixed once, when the enum loads.
     */
    public boolean mNeedWrapper = Build.BRAND.contains("vivo") && Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;

    /**
     * Keyed by resource id and shared across threads. ConcurrentHashMap holds no null values, so a
     * failed load leaves no entry.
     */
    public Map<Integer, Drawable> mCachedDrawableMap = new ConcurrentHashMap<>();

    public WeakReference<Drawable> mCachedFixSizeDrawable  = null;

    public String mTag = "";

    public void init(String biz){
        mTag = biz;
    }

    public void uninit(String biz){
        // The match ignores case, so uninit("Live") clears the cache after init("live"). Any other
        // tag leaves the cache in place.
        if(biz.equalsIgnoreCase(mTag)){
            MLog.info(TAG, "clear map");
            mCachedDrawableMap.clear();
        }
    }

    public boolean isMustChangeToUiThread(){
        return mNeedWrapper && Looper.myLooper() != Looper.getMainLooper();
    }

    /**
     * subscribeOn schedules the subscribe body on the main thread, so the resource load runs
     * there. The Flowable emits one drawable or one error.
     */
    public Flowable<Drawable> getDrawableInMainThread(final Context context, final int resId){

        return Single.create(new SingleOnSubscribe<Drawable>() {
            @Override
            public void subscribe(final SingleEmitter<Drawable> e) throws Exception {
                Drawable drawable = context.getResources().getDrawable(resId);
                MLog.debug(TAG, "get resource change to main thread res = %d", resId);
                if(drawable != null){
                    e.onSuccess(drawable);
                }else{
                    e.onError(new Exception("get drawable return null"));
                }
            }
        }).toFlowable().subscribeOn(AndroidSchedulers.mainThread());
    }

    public Drawable getDrawableWithCache(final Context context, final int resId) {
        // A null context or id 0 gives null without touching the cache.
        if (context == null || resId == 0) {
            return  null;
        }
        if(isMustChangeToUiThread()){
            if(mCachedDrawableMap.containsKey(resId)){
                MLog.verbose(TAG, "get res from cache map");
                return mCachedDrawableMap.get(resId);
            }
            // The caller is off the main thread here, so blocking it does not block the looper
            // that must run the load. Errors are only logged and leave the map unchanged.
            getDrawableInMainThread(context, resId).blockingSubscribe(new Consumer<Drawable>() {
                @Override
                public void accept(final Drawable drawable) throws Exception {
                    MLog.debug(TAG, "get drawable from uiThread %d", drawable);
                    mCachedDrawableMap.put(resId, drawable);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(final Throwable throwable) throws Exception {
                    MLog.warn(TAG, "get null drawable from uiThread ");
                }
            });
            // Null when the load failed, since nothing was stored.
            return mCachedDrawableMap.get(resId);
        }
        // Without the wrapper, or when already on the main thread, the drawable is loaded directly
        // and the cache is skipped.
        return context.getResources().getDrawable(resId);
    }
}
