package com.yy.mobile.baseapi.verticalswitch;

/**
 * Makes the views a switch shows; each view is kept with its holder in a ScrollItem.
 */
public abstract class ViewSwitchAdapter {
    public static class ViewHolder {
    }
}
