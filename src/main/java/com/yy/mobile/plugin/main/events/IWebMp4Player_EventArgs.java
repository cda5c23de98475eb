/*
 * Mutable settings for MP4 playback. repeatCount starts at 1, and speed is a boxed Double that can
 * also be set to null.
 */
package com.yy.mobile.plugin.main.events;

public class IWebMp4Player_EventArgs {
    public String path = "";
    public int width = 0;
    public int height = 0;
    public int position = 0;
    public int repeatCount = 1;
    public Double speed = 0.0d;
}
