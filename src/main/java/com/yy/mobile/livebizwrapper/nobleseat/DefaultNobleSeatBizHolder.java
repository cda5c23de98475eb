/*
 * Minimal noble-seat holder: seat changes, noble updates and refresh only call notifyDataChanged,
 * every role gets seat status 0, and no channel message is handled.
 */
package com.yy.mobile.livebizwrapper.nobleseat;

import com.garvato.core.channel.ChannelMessage;

public class DefaultNobleSeatBizHolder extends INobleSeatBizHolder {
    @Override
    public void onSeatChanged(long uid, String source) {
        notifyDataChanged();
    }

    @Override
    public int getSeatStatus(int roleId) {
        return 0;
    }

    @Override
    public boolean handleChannelMessage(ChannelMessage msg) {
        return false;
    }

    @Override
    public void onNobleUpdate(long uid, String nobleLevelName) {
        notifyDataChanged();
    }

    @Override
    public void refresh() {
        notifyDataChanged();
    }
}
