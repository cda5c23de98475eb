/*
 * Carries the text for a set-text-to-input event in a final field that the constructor sets once.
 */
package com.duowan.mobile.livebasebiz.event;

public final class IChatEmotionClient_onSetTextToInput_EventArgs  {

    public final String text;

    public IChatEmotionClient_onSetTextToInput_EventArgs (java.lang.String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

}
