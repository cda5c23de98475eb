/*
 * Carries a Fragment for an event that sets the layout fragment where emotions are shown; the
 * Fragment is stored as passed.
 */
package com.duowan.mobile.livebasebiz.event;

import androidx.fragment.app.Fragment;

public final class IChatEmotionClient_setEmotionShownLayoutFragment_EventArgs  {

    public final Fragment layoutFragment;

    public IChatEmotionClient_setEmotionShownLayoutFragment_EventArgs (Fragment layoutFragment) {
        this.layoutFragment = layoutFragment;
    }

    public Fragment getLayoutFragment() {
        return this.layoutFragment;
    }

}
