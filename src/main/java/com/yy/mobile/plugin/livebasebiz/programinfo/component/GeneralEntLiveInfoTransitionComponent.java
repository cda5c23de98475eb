package com.yy.mobile.plugin.livebasebiz.programinfo.component;

import androidx.fragment.app.Fragment;

import com.duowan.mobile.basemedia.watchlive.template.annotation.ComponentName;
import com.yy.mobile.livebizwrapper.programinfo.component.AbsLiveInfoTransitionComponent;

/**
 * Transition container of the general room template's header: the general anchor info header,
 * or the general official header on official channels.
 */
@ComponentName("主播和官方信息组件（位于头部最左上角）")
public class GeneralEntLiveInfoTransitionComponent extends AbsLiveInfoTransitionComponent {

    public GeneralEntLiveInfoTransitionComponent() {
    }

    @Override
    public Fragment createGeneralComponent() {
        return new GeneralEntLiveInfoComponent();
    }

    @Override
    public Fragment createOfficialComponent() {
        return new GeneralOfficialLiveInfoComponent();
    }
}
