/*
 * Event saying whether the movie gift icon is visible; the constructor parameter named type sets
 * visible.
 */
package com.yy.mobile.liveapi.gift;

public class MovieGiftIconShowEventArgs {
    public boolean visible;

    public MovieGiftIconShowEventArgs(boolean type) {
        this.visible = type;
    }
}
