/*
 * Starts a channel join from a context and intent, or cancels it.
 */
package com.yy.mobile.internal.union2yy;

import android.content.Context;

public interface Union2YYJoinChannelAction {
    void joinChannel(Context context, UnionJoinChannelIntent intent);

    void cancelJoinChannel();
}
