/*
 * Registers how the mission-system tip component is created for the entertainment container. The
 * constructor passes 300 to the superclass and maps only EntertainmentBaseConfig to an InitConfig
 * with the same 300 and the mission_system_tip_component view id.
 */
package com.yy.mobile.plugin.livebasebiz.misstionsystem;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class MissionSystemTipComponentWrapper extends AbstractComponentWrapper<MissionSystemTipComponent> {

    public MissionSystemTipComponentWrapper() {
        super(300);
        initConfigs = new HashMap<>();
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(300, R.id.mission_system_tip_component));
    }

    @Override
    public final MissionSystemTipComponent createComponent(Bundle arguments) {
        MissionSystemTipComponent missionSystemTipComponent = new MissionSystemTipComponent();
        missionSystemTipComponent.setArguments(arguments);
        return missionSystemTipComponent;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> config) {
        // No arguments are built here; null is returned whatever config is given.
        return null;
    }
}
