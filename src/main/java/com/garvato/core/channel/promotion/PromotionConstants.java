/*
 * Declares four public string key constants for promotion trigger bookkeeping; the class holds no
 * state or behaviour, so callers reference the keys directly.
 */
package com.garvato.core.channel.promotion;

public class PromotionConstants {

    public static final String TOTAL_TRIGGER_COUNT_KEY = "KEY_PROMOTION_TRIGGER_TOTAL_COUNT";
    public static final String TRIGGER_COUNT_KEY = "KEY_PROMOTION_TRIGGER_COUNT";
    public static final String LAST_INTERACTIVE_TYPE_KEY = "KEY_LAST_INTERACTIVE_TYPE";
    public static final String TRIGGER_COUNT_TIME_KEY = "PROMOTION_TRIGGER_COUNT_TIME_MILLS";
}
