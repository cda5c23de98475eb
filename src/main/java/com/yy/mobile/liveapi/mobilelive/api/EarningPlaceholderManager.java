/*
 * Process-wide holder of a placeholder container and an optional processor, which does the real
 * work. init stores the container and forwards it to onInit; orientation changes forward the
 * stored container to onOrientationChanged2. Each forward happens only when a processor is set.
 */
package com.yy.mobile.liveapi.mobilelive.api;

import android.widget.RelativeLayout;

import com.yy.mobile.util.log.MLog;

/**
 * 前台柱子占位工具类
 * 其中：init与handleOrientationChanged方法的实现由{@link IEarningPlaceholderProcessor}监听回调
 */

public class EarningPlaceholderManager {

    public static final String TAG = "EarningPlaceholderManager";

    /**
     * Single shared instance, so its container and processor are shared process-wide.
     */
    public static final EarningPlaceholderManager INSTANCE = new EarningPlaceholderManager();

    public RelativeLayout placeholderLayout = null;
    public IEarningPlaceholderProcessor processor;

    public interface IEarningPlaceholderProcessor {
        void onInit(RelativeLayout placeholderContainer);
        void onOrientationChanged2(RelativeLayout placeholderContainer, boolean isLandscape);
    }

    /**
     * If the processor is set after this call, onInit is never run for it; the container only
     * reaches it later, through orientation changes.
     */
    public void init(RelativeLayout placeholderContainer){
        placeholderLayout = placeholderContainer;
        MLog.info(TAG, "init called, mProcessor = " + processor);
        if(processor != null){
            processor.onInit(placeholderLayout);
        }
    }

    /**
     * Clears both references; later orientation changes do nothing until a processor is set again.
     */
    public void reset(){
        placeholderLayout = null;
        processor = null;
    }

    /**
     * If init was never called, the processor receives a null container here.
     */
    public void handleOrientationChanged(boolean isLandscape){
        MLog.info(TAG, "handleOrientationChanged called, mProcessor = " + processor);
        if(processor != null){
            processor.onOrientationChanged2(placeholderLayout, isLandscape);
        }
    }

    /**
     * Replacing the processor does not call onInit again, even when a container is already stored.
     */
    public void setEarningPlaceholderProcessor(IEarningPlaceholderProcessor processor){
        MLog.info(TAG, "setEarningPlaceholderProcessor called, processor = " + processor);
        this.processor = processor;
    }

    public RelativeLayout getPlaceholderLayout() {
        return placeholderLayout;
    }
}
