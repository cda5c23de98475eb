/*
 * Marks a public screen size change; it carries no data at all.
 */
package com.duowan.mobile.livebasebiz.event;

public class PublicScreenSizeChangeEventArgs {
    public PublicScreenSizeChangeEventArgs() {
    }
}
