/*
 * Event with one public flag, show, which is set after construction because no constructor takes
 * it.
 */
package com.yy.mobile.liveapi.gift;

public class OnShowMovieGiftEventArgs {
    public boolean show;
}
