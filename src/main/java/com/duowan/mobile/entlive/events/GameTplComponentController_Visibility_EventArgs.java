/*
 * Event object carrying the visibility flag for the game template component controller.
 */
package com.duowan.mobile.entlive.events;

public class GameTplComponentController_Visibility_EventArgs {

    public boolean visible;

    public GameTplComponentController_Visibility_EventArgs(boolean visible) {
        this.visible = visible;
    }
}
