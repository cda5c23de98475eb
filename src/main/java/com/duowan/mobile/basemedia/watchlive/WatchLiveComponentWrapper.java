/*
 * Factory that builds WatchLiveComponent for seven container config classes. The constructor maps
 * each config class to an InitConfig holding a view id. createArguments builds the matching
 * config's own argument Bundle for a key, and createComponent creates a fresh component carrying
 * the arguments it is given. A config class needs an entry both in the map and in createArguments
 * to receive arguments.
 */
package com.duowan.mobile.basemedia.watchlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.BDGameBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.IndulgeBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.MobileLiveMultiMicBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

/**
 * 直播间组件生成器
 */
public class WatchLiveComponentWrapper extends AbstractComponentWrapper<WatchLiveComponent> {
    public WatchLiveComponentWrapper() {
        super(500);
        initConfigs = new HashMap<>();
        initConfigs.put(IndulgeBaseConfig.class, new InitConfig(100, R.id.basic_live_video_component));
        // BDGameBaseConfig is the one config given a different view id; all the others share the
        // basic live video component id.
        initConfigs.put(BDGameBaseConfig.class, new InitConfig(100, R.id.bdg_live_video_component));
        initConfigs.put(AnnualFestivalBaseConfig.class, new InitConfig(100, R.id.basic_live_video_component));
        initConfigs.put(GeneralBaseConfig.class, new InitConfig(100, R.id.basic_live_video_component));
        initConfigs.put(NewGeneralBaseConfig.class, new InitConfig(100, R.id.basic_live_video_component));
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(100, R.id.basic_live_video_component));
        initConfigs.put(MobileLiveMultiMicBaseConfig.class, new InitConfig(100, R.id.basic_live_video_component));
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> key) {
        Bundle bundle = null;
        // Keys are compared by class identity, so a subclass of a listed config, or any unlisted
        // class, falls through and null is returned.
        if (key == IndulgeBaseConfig.class) {
            bundle = IndulgeBaseConfig.newArguments();
        } else if (key == BDGameBaseConfig.class) {
            bundle = BDGameBaseConfig.newArguments();
        } else if (key == AnnualFestivalBaseConfig.class) {
            bundle = AnnualFestivalBaseConfig.newArguments();
        } else if (key == GeneralBaseConfig.class) {
            bundle = GeneralBaseConfig.newArguments();
        } else if (key == NewGeneralBaseConfig.class) {
            bundle = NewGeneralBaseConfig.newArguments();
        } else if (key == EntertainmentBaseConfig.class) {
            bundle = EntertainmentBaseConfig.newArguments();
        } else if (key == MobileLiveMultiMicBaseConfig.class) {
            bundle = MobileLiveMultiMicBaseConfig.newArguments();
        }
        return bundle;
    }

    @Override
    public final WatchLiveComponent createComponent(Bundle arguments) {
        // Each call makes a new instance; the wrapper keeps no reference to it.
        WatchLiveComponent component = new WatchLiveComponent();
        component.setArguments(arguments);
        return component;
    }
}
