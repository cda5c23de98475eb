/*
 * Static entry point for submitting tasks: init stores an IThreadPoolHelper, and every addUiTask
 * or addBkgTask call forwards to it with a UI flag and a priority, using PRIORITY_NORMAL when none
 * is given. Calling any add method before init throws a RuntimeException.
 */
package com.baidu.xirang.framework.util;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 线程池
 */
public class ThreadPoolHelper {
    // 优先级对应的实际int值
    // 优先级，用整数表示,值越小优先级越高，值相同的任务，先入列先执行
    public static final int PRIORITY_HIGH = 4; // 高优先级
    public static final int PRIORITY_NORMAL = 5; // 中优先级
    public static final int PRIORITY_LOW = 6; // 低优先级

    /**
     * SOURCE retention means the annotation only lets tools check that callers pass one of the
     * three constants; at run time any int is accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PRIORITY_HIGH, PRIORITY_NORMAL, PRIORITY_LOW})
    public @interface PriorityLevel {
    }

    // 配置项
    private static IThreadPoolHelper sConfig;

    private ThreadPoolHelper() {
    }

    public static void init(IThreadPoolHelper config) {
        // Replaces any earlier configuration; passing null makes later add calls throw.
        sConfig = config;
    }

    private static void ensureConfigSetup() {
        if (sConfig == null) {
            throw new RuntimeException("lib not configured");
        }
    }

    private static void addTask(boolean uiTask, int priority, Runnable runnable) {
        ensureConfigSetup();
        sConfig.addTask(uiTask, priority, runnable);
    }

    /**
     * 向UI线程池添加一个任务
     *
     * @param runnable
     */
    public static void addUiTask(Runnable runnable) {
        addTask(true, PRIORITY_NORMAL, runnable);
    }

    /**
     * 向UI线程池添加一个任务
     *
     * @param priority
     * @param runnable
     */
    public static void addUiTask(@PriorityLevel int priority, Runnable runnable) {
        addTask(true, priority, runnable);
    }

    /**
     * 向后台线程池添加一个任务
     *
     * @param runnable
     */
    public static void addBkgTask(Runnable runnable) {
        addTask(false, PRIORITY_NORMAL, runnable);
    }

    /**
     * 向后台线程池添加一个任务
     *
     * @param priority
     * @param runnable
     */
    public static void addBkgTask(@PriorityLevel int priority, Runnable runnable) {
        addTask(false, priority, runnable);
    }

}
