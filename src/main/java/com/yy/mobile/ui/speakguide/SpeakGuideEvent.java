/*
 * Carries a speak-guide bubble model and a list of default text strings, set directly or through
 * the two-argument constructor; toString prints both fields.
 */
package com.yy.mobile.ui.speakguide;

import java.util.List;

public class SpeakGuideEvent {

    public SpeakGuideBubbleModel model;
    public List<String> defaultText;

    public SpeakGuideEvent() {
    }

    public SpeakGuideEvent(SpeakGuideBubbleModel model, List<String> defaultText) {
        this.model = model;
        this.defaultText = defaultText;
    }

    @Override
    public String toString() {
        return "SpeakGuideEvent{" +
                "model=" + model +
                ", defaultText=" + defaultText +
                '}';
    }
}
