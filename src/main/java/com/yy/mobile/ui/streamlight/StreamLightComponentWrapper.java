/*
 * Registers the stream-light component with the live template. The constructor passes 500 to the
 * base and maps ReplayContainerConfig to an InitConfig of 200 and the stream_light_component view
 * id. createArguments supplies the replay environment bundle for that container only, and
 * createComponent builds a StreamLightComponent carrying those arguments.
 */
package com.yy.mobile.ui.streamlight;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.mobilelive.replay.uicore.ReplayContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class StreamLightComponentWrapper extends AbstractComponentWrapper<StreamLightComponent> {

    public StreamLightComponentWrapper() {
        super(500);
        initConfigs = new HashMap<>();
        initConfigs.put(ReplayContainerConfig.class, new InitConfig(200, R.id.stream_light_component));
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> containerClass) {
        if(containerClass == ReplayContainerConfig.class) {
            return ReplayContainerConfig.createEnvBundle();
        }
        // Any other container gets null arguments, so the component's envKey falls back to 0.
        return null;
    }

    @Override
    public final StreamLightComponent createComponent(Bundle arguments) {
        StreamLightComponent component = new StreamLightComponent();
        // The component reads its environment key from these arguments in onCreateView.
        component.setArguments(arguments);
        return component;
    }
}
