package com.yy.mobile.plugin.livebasebiz.chatinput.litechat;

import android.text.Editable;

/**
 * What the landscape input popup reports back to the screen that opened it: each edit of the
 * text, the keyboard's send action (return true when it was handled), and the popup closing.
 */
public interface CallbackListener {

    void afterTextChanged(Editable text);

    boolean onCommit();

    void onDismissed();
}
