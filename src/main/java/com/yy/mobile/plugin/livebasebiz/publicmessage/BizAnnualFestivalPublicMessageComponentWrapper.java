/*
 * Describes how the annual-festival public message component is built. Its config map holds an
 * entry only for AnnualFestivalBaseConfig containers. createComponent builds a fresh component
 * each call with the given bundle as its arguments, and createArguments returns null for every
 * config class.
 */
package com.yy.mobile.plugin.livebasebiz.publicmessage;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class BizAnnualFestivalPublicMessageComponentWrapper extends AbstractComponentWrapper<BizAnnualFestivalPublicMessageComponent> {
    public BizAnnualFestivalPublicMessageComponentWrapper(){
        // The value 300 goes to the superclass constructor, which defines what it means.
        super(300);
        // Assigning a new map after super(...) replaces any map the superclass had put in
        // initConfigs.
        initConfigs = new HashMap<Class<? extends ContainerConfig>, InitConfig>();
        // Only this config class has an entry, so any other container config finds no InitConfig
        // in this map.
        initConfigs.put(AnnualFestivalBaseConfig.class, new InitConfig(300, R.id.basic_live_chat_emotion_component));
    }

    @Override
    public final BizAnnualFestivalPublicMessageComponent createComponent(Bundle bundle) {
        BizAnnualFestivalPublicMessageComponent component = new BizAnnualFestivalPublicMessageComponent();
        component.setArguments(bundle);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> containerConfigClz) {
        return null;
    }

}
