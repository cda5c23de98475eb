/*
 * Carries one visibility flag, readable through the public field or through getVisible.
 */
package com.garvato.event.anchorpopularity;

public class UpdateAnchorPopularityVisibilityArgs {
    public boolean visible;

    public UpdateAnchorPopularityVisibilityArgs(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible(){
        return visible;
    }
}
