/*
 * Chooses the program-info fragment for a multi-mic live room: the general case gets a new
 * MobileLiveMultiMicProgramInfoFragment on each call, while the official case keeps the parent's
 * choice.
 */
package com.yy.mobile.ui.lianmai.mobilelive.component;

import androidx.fragment.app.Fragment;

import com.yy.mobile.livebizwrapper.programinfo.component.AbsLiveInfoTransitionComponent;

public class MultiMicProgramInfoContainer extends AbsLiveInfoTransitionComponent {

    @Override
    public Fragment createOfficialComponent() {
        return super.createOfficialComponent();
    }

    @Override
    public Fragment createGeneralComponent() {
        return MobileLiveMultiMicProgramInfoFragment.newInstance();
    }

}
