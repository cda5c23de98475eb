/*
 * Registers NewUserVoiceGuestComponent with the template layer at level 500. Each request builds a
 * new instance and attaches the given Bundle as its arguments. createArguments returns null for
 * every container config type.
 */
package com.yy.newuserlink;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class NewUserVoiceGuestComponentWrapper extends AbstractComponentWrapper<NewUserVoiceGuestComponent> {
    public NewUserVoiceGuestComponentWrapper() {
        super(500);
        initConfigs = new HashMap<>();
        // Placed in R.id.basic_new_user_voice_component only under EntertainmentBaseConfig, the
        // one config that lists the component.
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(500, R.id.basic_new_user_voice_component));
    }

    @Override
    public final NewUserVoiceGuestComponent createComponent(Bundle args) {
        // A new instance per call; the wrapper keeps no reference to it.
        NewUserVoiceGuestComponent component = new NewUserVoiceGuestComponent();
        component.setArguments(args);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> type) {
        return null;
    }
}
