/*
 * Wrapper that places IndulgeFunctionComponent only in containers built from IndulgeBaseConfig,
 * pairing that config with the value 500 and the show_screen_elements layout id; it passes no
 * arguments and creates a new component on each call.
 */
package com.yy.mobile.ui.basefunction;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.IndulgeBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class IndulgeFunctionComponentWrapper extends AbstractComponentWrapper<IndulgeFunctionComponent>{

    public IndulgeFunctionComponentWrapper() {
        super(400);
        initConfigs = new HashMap<>();
        initConfigs.put(IndulgeBaseConfig.class, new InitConfig(500, R.id.show_screen_elements));
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> configClass) {
        // Null for any config class.
        return null;
    }

    @Override
    public final IndulgeFunctionComponent createComponent(Bundle args) {
        // Final; each call returns a new instance with the given Bundle set as its arguments.
        IndulgeFunctionComponent component = new IndulgeFunctionComponent();
        component.setArguments(args);
        return component;
    }
}
