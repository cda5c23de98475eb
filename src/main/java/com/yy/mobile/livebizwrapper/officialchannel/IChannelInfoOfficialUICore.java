/*
 * Declares the UI contract for showing, hiding, setting and reading back an official-channel icon,
 * plus a reset.
 */
package com.yy.mobile.livebizwrapper.officialchannel;

import android.graphics.drawable.Drawable;

import com.garvato.core.IBaseCore;

public interface IChannelInfoOfficialUICore extends IBaseCore {
    void setOfficialVisible(boolean visible);

    void setOfficialIcon(Drawable drawable);

    void clear();

    boolean isOfficialIconShown();

    Drawable getOfficialIcon();
}
