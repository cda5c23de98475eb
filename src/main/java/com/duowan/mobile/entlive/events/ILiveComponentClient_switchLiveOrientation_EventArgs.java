package com.duowan.mobile.entlive.events;

/**
 * Asks the mobile-live room to switch its orientation: landscape when isLandscape is true,
 * portrait otherwise. The posters (MobileLiveBridgeCoreImpl, ScreenRotationApiImpl) always pass
 * true as the second flag, which marks the switch as requested by the live room itself.
 */
public class ILiveComponentClient_switchLiveOrientation_EventArgs {
    private final boolean isLandscape;
    private final boolean fromLiveRoom;

    public ILiveComponentClient_switchLiveOrientation_EventArgs(boolean isLandscape, boolean fromLiveRoom) {
        this.isLandscape = isLandscape;
        this.fromLiveRoom = fromLiveRoom;
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    public boolean isFromLiveRoom() {
        return fromLiveRoom;
    }

    @Override
    public String toString() {
        return "switchLiveOrientation{isLandscape=" + isLandscape + ", fromLiveRoom=" + fromLiveRoom + '}';
    }
}
