/*
 * Contract for submitting a Runnable with a low-priority flag and a step count.
 */
package com.baidu.xirang.framework.util;

public interface IThreadPoolHelper {

    void addTask(boolean lowPriority, int steps, Runnable task);
}
