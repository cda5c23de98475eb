// Stand-in for the transvod VOD player SDK's picture-in-picture rectangle for PK layouts.
package com.yy.transvod.player.common;

public class JoyPkPipParameter {
    public final float bottomLeftX;
    public final float bottomLeftY;
    public final float upperRightX;
    public final float upperRightY;
    public final boolean forceEnable;

    public JoyPkPipParameter(float bottomLeftX, float bottomLeftY, float upperRightX, float upperRightY, boolean forceEnable) {
        this.bottomLeftX = bottomLeftX;
        this.bottomLeftY = bottomLeftY;
        this.upperRightX = upperRightX;
        this.upperRightY = upperRightY;
        this.forceEnable = forceEnable;
    }
}
