/*
 * Wraps a single public Label for a fast-speech chat click event.
 */
package com.duowan.mobile.livebasebiz.events;

import com.yy.mobile.ui.widget.labelView.Label;

public class ClickExtChatFastSpeechArgs {
    public Label label;

    public ClickExtChatFastSpeechArgs(Label label){
        this.label=label;
    }
}
