/*
 * Contract for turning medal display on or off and for giving out the medal model factory.
 */
package com.yy.mobile.livebizwrapper.chatscreen;

import com.yy.mobile.livebizwrapper.chatscreen.parser.MedalModelFactory;

public interface IPublicMessageCore {
    boolean isMedalEnabled();

    void setMedalEnabled(boolean enabled);

    MedalModelFactory getMedalModelFactory();
}
