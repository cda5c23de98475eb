/*
 * Chat data model that takes an observer with a context and can be destroyed.
 */
package com.yy.mobile.livebizwrapper.chatscreen;

import android.content.Context;

public interface IPublicChatDataModel {
    void attachObserver(Context context, IPublicScreenDataObserver observer);

    void onDestroy();
}
