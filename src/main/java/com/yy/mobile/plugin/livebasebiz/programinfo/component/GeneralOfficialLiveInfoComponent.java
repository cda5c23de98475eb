package com.yy.mobile.plugin.livebasebiz.programinfo.component;

import com.yy.mobile.livebizwrapper.programinfo.component.OfficialLiveInfoComponent;

/**
 * Official-channel info header of the general room template; it behaves as the shared official
 * header.
 */
public class GeneralOfficialLiveInfoComponent extends OfficialLiveInfoComponent {

    public GeneralOfficialLiveInfoComponent() {
    }
}
