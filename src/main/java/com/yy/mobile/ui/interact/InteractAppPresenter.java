/*
 * Contract for a presenter that checks a voice-room plugin URL and releases the subscriptions it
 * holds.
 */
package com.yy.mobile.ui.interact;

public interface InteractAppPresenter {

    void checkVoiceRoomPlugin(String pluginUrl);

    void disposeAll();
}
