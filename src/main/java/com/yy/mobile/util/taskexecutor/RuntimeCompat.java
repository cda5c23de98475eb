/*
 * Both methods return the same count, clamped with max so sizes computed from it are never zero.
 */
package com.yy.mobile.util.taskexecutor;

/**
 * Processor count, never below one.
 */
public class RuntimeCompat {

    public static int availableProcessors() {
        return Math.max(1, Runtime.getRuntime().availableProcessors());
    }

    public static int cpuCount() {
        return availableProcessors();
    }
}
