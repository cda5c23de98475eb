/*
 * Plain data holder; the exit dialog appears only when enabled.
 */
package com.duowan.mobile.basemedia.api.exitdiallog;

/**
 * 离开直播的dialog所需信息
 */
public class SwipNextMsg {
    public boolean enabled;
    public String title;
    public String message;
    public String hint;
}
