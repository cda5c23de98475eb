/*
 * Contract for reading and setting whether a bottom bar is showing.
 */
package com.yy.mobile.livebizwrapper.slidefunction.core;

public interface IBottomBarCore {
    boolean isShowing();

    void setShowing(boolean show);
}
