package com.yy.jsapi.methods.share;

/**
 * The share result handed back to the page as JSON: code and the share style it came from.
 */
public class LiveRoomShareResult {
    public int code;
    public int onShareStyle;
}
