/*
 * Plain mutable holder for a brightness level, an enabled flag and a start and end time.
 */
package com.yy.mobile.ui.basicfunction;

public class BrightnessHolder {
    public int brightness;
    public boolean enabled;
    public long startTime;
    public long endTime;
}
