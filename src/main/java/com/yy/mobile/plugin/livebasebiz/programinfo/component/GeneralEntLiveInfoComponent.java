package com.yy.mobile.plugin.livebasebiz.programinfo.component;

/**
 * Anchor info header of the general room template. It behaves as the entertainment header (same
 * presenter and layout); only its wrapper and container config differ.
 */
public class GeneralEntLiveInfoComponent extends EntertainmentLiveInfoComponent {

    public GeneralEntLiveInfoComponent() {
    }
}
