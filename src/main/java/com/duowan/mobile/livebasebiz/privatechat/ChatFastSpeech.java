/*
 * Groups quick-reply phrases under an int type; the list starts empty rather than null.
 */
package com.duowan.mobile.livebasebiz.privatechat;

import java.util.ArrayList;
import java.util.List;

public class ChatFastSpeech {

    public int type;
    public List<String> phrases = new ArrayList<>();
}
