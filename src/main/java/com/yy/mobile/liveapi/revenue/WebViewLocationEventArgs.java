/*
 * Immutable pair of a location mode and a bottom margin, with value equality and a matching hash.
 * The constructor keeps the margin only for modes other than MODE_0 and MODE_1, so two instances
 * that differ only in a dropped margin compare equal.
 */
package com.yy.mobile.liveapi.revenue;

public class WebViewLocationEventArgs {

    public static final int MODE_0 = 0;

    public static final int MODE_1 = MODE_0 + 1;

    public static final int MODE_2 = MODE_0 + 2;

    public final int locationMode;

    public final int marginBottom;

    public WebViewLocationEventArgs(int locationMode, int marginBottom) {
        this.locationMode = locationMode;
        // For MODE_0 and MODE_1 the given margin is stored as 0, and any other int keeps it: (1,
        // 40) stores 0, while (2, 40) stores 40.
        if(locationMode == MODE_1 || locationMode == MODE_0){
            this.marginBottom = 0;
        }else{
            this.marginBottom = marginBottom;
        }
    }

    public int getLocationMode() {
        return locationMode;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || WebViewLocationEventArgs.class != obj.getClass()) return false;
        final WebViewLocationEventArgs other = (WebViewLocationEventArgs) obj;
        if (this.locationMode != other.locationMode) return false;
        if (this.marginBottom != other.marginBottom) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // For mode 2 and margin 40 the hash is 31 * 2 + 40 = 102.
        int hash = locationMode;
        hash = 31 * hash + marginBottom;
        return hash;
    }

    @Override
    public String toString() {
        return "WebViewLocationEventArgs{" +
                "mLocationMode=" + locationMode +
                ", mMarginBottom=" + marginBottom +
                '}';
    }
}
