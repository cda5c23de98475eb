/*
 * Registers the standard public message component for entertainment, general and new-general
 * containers and builds it on demand. Each createComponent call returns a new component carrying
 * the given bundle. createArguments returns null for every config class.
 */
package com.yy.mobile.plugin.livebasebiz.publicmessage;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class BizPublicMessageComponentWrapper extends AbstractComponentWrapper<BizPublicMessageComponent> {

    public BizPublicMessageComponentWrapper(){
        super(300);
        // The map is rebuilt here, so whatever the superclass had stored in initConfigs is
        // replaced by these three entries.
        initConfigs = new HashMap<Class<? extends ContainerConfig>, InitConfig>();
        // EntertainmentBaseConfig gets 200 as the first InitConfig value, while the two general
        // configs below get 300. All three share the same layout id.
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(200, R.id.basic_live_chat_emotion_component));
        initConfigs.put(GeneralBaseConfig.class, new InitConfig(300, R.id.basic_live_chat_emotion_component));
        initConfigs.put(NewGeneralBaseConfig.class, new InitConfig(300, R.id.basic_live_chat_emotion_component));
    }
    @Override
    public final BizPublicMessageComponent createComponent(Bundle bundle) {
        BizPublicMessageComponent component = new BizPublicMessageComponent();
        // The bundle is handed to setArguments unchanged, including when it is null.
        component.setArguments(bundle);
        return component;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> containerConfigClz) {
        return null;
    }

}
