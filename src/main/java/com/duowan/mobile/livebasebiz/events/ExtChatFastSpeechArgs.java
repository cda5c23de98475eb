/*
 * Holds a public list of Label objects, which stays null until assigned.
 */
package com.duowan.mobile.livebasebiz.events;

import com.yy.mobile.ui.widget.labelView.Label;

import java.util.List;

public class ExtChatFastSpeechArgs {

    public List<Label> labels;

}
