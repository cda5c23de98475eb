/*
 * Mutable event that carries one int fontSize, set by the constructor.
 */
package com.yy.mobile.livebizwrapper.events;

public class PublicScreenFontSizeChangedEvent {
    public int fontSize;

    public PublicScreenFontSizeChangedEvent(int fontSize) {
        this.fontSize = fontSize;
    }
}
