/*
 * Defines six public string constants, each a distinct queue name, so callers share one spelling
 * of each key instead of repeating the literal text.
 */
package com.garvato.core.messagequeue.newqueue;

public class QueueConstants {
    public static final String topAreaQueue = "top_area_queue";
    public static final String bottomAreaQueue = "bottom_area_queue";
    public static final String fullCenterAreaQueue = "full_center_area_queue";
    public static final String commonTipsAreaQueue = "common_tips_area_queue";
    public static final String topRightAreaQueue = "top_right_area_queue";
    public static final String systemToastAreaQueue = "system_toast_area_queue";
}
