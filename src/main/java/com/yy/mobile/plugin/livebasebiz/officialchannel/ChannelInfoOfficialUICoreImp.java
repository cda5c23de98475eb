/*
 * Holds a channel's official badge state, a visibility flag and a drawable, each set and read
 * through the interface methods.
 */
package com.yy.mobile.plugin.livebasebiz.officialchannel;

import android.graphics.drawable.Drawable;

import com.yy.mobile.livebizwrapper.officialchannel.IChannelInfoOfficialUICore;
import com.garvato.core.AbstractBaseCore;

public class ChannelInfoOfficialUICoreImp extends AbstractBaseCore implements IChannelInfoOfficialUICore{
    public Drawable badgeDrawable = null ;
    public boolean  officialFlag ;

    @Override
    public void setOfficialVisible(boolean isOfficial) {
        this.officialFlag = isOfficial ;

    }

    @Override
    public void setOfficialIcon(Drawable dr) {
        this.badgeDrawable = dr ;
    }

    @Override
    public void clear() {
        // Resets only the flag; the drawable stays until setOfficialIcon replaces it.
        this.officialFlag = false ;
    }

    @Override
    public boolean isOfficialIconShown() {
        return officialFlag;
    }

    @Override
    public Drawable getOfficialIcon() {
        return badgeDrawable;
    }
}
