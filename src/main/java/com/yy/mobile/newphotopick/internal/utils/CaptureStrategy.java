package com.yy.mobile.newphotopick.internal.utils;

/**
 * Where a photo taken from the picker is stored: the FileProvider authority that shares it, and
 * whether it goes to the public pictures folder.
 */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
