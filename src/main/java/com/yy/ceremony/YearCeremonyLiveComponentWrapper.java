/*
 * Builds YearCeremonyLiveComponent instances for a watch-live template. The constructor passes 400
 * to the base class. It also maps AnnualFestivalBaseConfig to an InitConfig that carries the same
 * 400 and the basic live business component view id. createComponent returns a new component
 * holding the given bundle. createArguments returns null for every config class.
 */
package com.yy.ceremony;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class YearCeremonyLiveComponentWrapper extends AbstractComponentWrapper<YearCeremonyLiveComponent> {
    public YearCeremonyLiveComponentWrapper() {
        super(400);
        // A new map replaces initConfigs, so after construction it holds only the
        // AnnualFestivalBaseConfig entry.
        this.initConfigs = new HashMap<>();
        this.initConfigs.put(AnnualFestivalBaseConfig.class, new InitConfig(400, R.id.basic_live_bussiness_component));
    }

    @Override // com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper
    public final YearCeremonyLiveComponent createComponent(Bundle args) {
        YearCeremonyLiveComponent mHeaderComponent = new YearCeremonyLiveComponent();
        // Each call makes a separate component; the bundle passed in is attached unchanged.
        mHeaderComponent.setArguments(args);
        return mHeaderComponent;
    }

    @Override // com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper
    public Bundle createArguments(Class<? extends ContainerConfig> diffClass) {
        return null;
    }
}
