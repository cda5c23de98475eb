/*
 * Carries one public, mutable height value for a public screen height change.
 */
package com.duowan.mobile.livebasebiz.event;

public class PublicScreenHeightChangeEventArgs {
    public int height;

    public PublicScreenHeightChangeEventArgs(int height){
        this.height=height;
    }
}
