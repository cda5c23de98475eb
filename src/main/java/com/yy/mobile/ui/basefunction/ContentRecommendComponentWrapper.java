/*
 * Wrapper that lets the template container build a ContentRecommendComponent: the constructor
 * records which container config classes the component is placed in, and createComponent makes a
 * new instance with the given Bundle as its arguments, while createArguments supplies none.
 */
package com.yy.mobile.ui.basefunction;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.EntertainmentBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.container.config.GeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class ContentRecommendComponentWrapper extends AbstractComponentWrapper<ContentRecommendComponent>{

    public ContentRecommendComponentWrapper() {
        super(400);
        // Keyed by container config class: the entertainment, general and annual festival configs
        // each get the same value 500 and the same basic_live_content_recommend layout id, and no
        // other config class has an entry here.
        initConfigs = new HashMap<>();
        initConfigs.put(EntertainmentBaseConfig.class, new InitConfig(500, R.id.basic_live_content_recommend));
        initConfigs.put(GeneralBaseConfig.class, new InitConfig(500, R.id.basic_live_content_recommend));
        initConfigs.put(AnnualFestivalBaseConfig.class, new InitConfig(500, R.id.basic_live_content_recommend));
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> configClass) {
        // No config class gets arguments: the result is null whatever configClass is.
        return null;
    }

    @Override
    public final ContentRecommendComponent createComponent(Bundle args) {
        // Builds a new component on every call; the method is final, so subclasses cannot change
        // how instances are made.
        ContentRecommendComponent component = new ContentRecommendComponent();
        component.setArguments(args);
        return component;
    }
}
