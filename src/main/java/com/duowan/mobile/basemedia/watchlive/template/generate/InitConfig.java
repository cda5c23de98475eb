package com.duowan.mobile.basemedia.watchlive.template.generate;

/**
 * Where a component starts in one container config: its init level and its position (a view id
 * or an index, -1 for none).
 */
public class InitConfig {
    public final int initLevel;
    public final int initPosition;

    public InitConfig(int initLevel, int initPosition) {
        this.initLevel = initLevel;
        this.initPosition = initPosition;
    }

    public int getInitLevel() {
        return initLevel;
    }

    public int getInitPosition() {
        return initPosition;
    }
}
