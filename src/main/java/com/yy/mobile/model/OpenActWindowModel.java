package com.yy.mobile.model;

/**
 * Parameters of an activity web window, sent as JSON: its id and window key, page url and its size
 * in portrait and landscape.
 */
public class OpenActWindowModel {
    public String actId;
    public String actKey;
    public String actUrl;
    public SizeDimension portrait;
    public SizeDimension landscape;

    public static class SizeDimension {
        public int width;
        public int height;
    }
}
