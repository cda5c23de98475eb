/*
 * Lazily created singleton that builds task ids by adding an incrementing counter to the current
 * time in milliseconds.
 */
package com.garvato.core.im;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p/>
 * 生成Task ID.
 * 解决每次执行请求时生成唯一ID.
 */
public class TaskIDUtil {

    public static TaskIDUtil INSTANCE;

    /**
     * 当前操作序列号
     */
    public final AtomicInteger sequence = new AtomicInteger();

    public static TaskIDUtil getInstance() {
        if (INSTANCE == null) {
            synchronized (TaskIDUtil.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TaskIDUtil();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取下个操作ID
     */
    public long nextTaskId() {
        final int id = sequence.incrementAndGet();
        // For example, counter value 5 at time 1000 gives 1005; two calls in the same millisecond
        // differ by their counter values.
        return System.currentTimeMillis() + id;
    }
}
