/*
 * Gift component controller built on the fragment manager, whose window-frame update does nothing.
 */
package com.yy.mobile.ui.streamlight;

import androidx.fragment.app.FragmentManager;

public class EntGiftComponentController extends GiftComponentController {

    public EntGiftComponentController(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public void updateWindowFrame() {
    }
}
