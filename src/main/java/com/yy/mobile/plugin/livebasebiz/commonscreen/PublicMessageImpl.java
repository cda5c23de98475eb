/*
 * Holds the medal settings for public messages: a MedalModelFactory created with the instance and
 * returned by getMedalModelFactory, plus a medal flag that stays false until setMedalEnabled
 * changes it.
 */
package com.yy.mobile.plugin.livebasebiz.commonscreen;

import com.yy.mobile.livebizwrapper.chatscreen.IPublicMessageCore;
import com.yy.mobile.livebizwrapper.chatscreen.parser.MedalModelFactory;

public class PublicMessageImpl implements IPublicMessageCore {
    public MedalModelFactory medalFactory=new MedalModelFactory();
    public boolean isEnableMedal = false;

    @Override
    public MedalModelFactory getMedalModelFactory(){
        return medalFactory;
    }

    @Override
    public boolean isMedalEnabled() {
        return isEnableMedal;
    }

    @Override
    public void setMedalEnabled(boolean isEnableMedal) {
        this.isEnableMedal = isEnableMedal;
    }
}
