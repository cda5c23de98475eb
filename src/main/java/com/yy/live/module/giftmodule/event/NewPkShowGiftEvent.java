/*
 * Event wrapping one Activity.AnchorPickInfo, set at construction and exposed both as a public
 * field and through a getter.
 */
package com.yy.live.module.giftmodule.event;

import com.yy.ent.mobile.activitytemplate.dto.pb.nano.Activity;

public class NewPkShowGiftEvent {
    public NewPkShowGiftEvent(Activity.AnchorPickInfo anchorPickInfo) {
        this.anchorPickInfo = anchorPickInfo;
    }

    public Activity.AnchorPickInfo anchorPickInfo;

    public Activity.AnchorPickInfo getAnchorPickInfo() {
        return anchorPickInfo;
    }
}
