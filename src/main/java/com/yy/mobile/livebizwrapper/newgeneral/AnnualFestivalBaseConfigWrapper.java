/*
 * Registers the party leave-channel button for the annual festival template. The constructor
 * passes 500 to the base wrapper and maps AnnualFestivalBaseConfig to an InitConfig of 200 inside
 * the online-audience container. createComponent builds a PartyLeaveChannelComponent that carries
 * the given Bundle, and createArguments supplies no arguments.
 */
package com.yy.mobile.livebizwrapper.newgeneral;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.AnnualFestivalBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class AnnualFestivalBaseConfigWrapper extends AbstractComponentWrapper<PartyLeaveChannelComponent> {

    public AnnualFestivalBaseConfigWrapper() {
        super(500);
        // The map is rebuilt here and holds a single entry, keyed by container config class.
        initConfigs = new HashMap<Class<? extends ContainerConfig>, InitConfig>();
        // 年度盛典模板的初始化配置，指定业务组件的初始化优先级和容器
        initConfigs.put(AnnualFestivalBaseConfig.class, new InitConfig(200, R.id.basic_live_online_audience_component));
    }

    @Override
    public final PartyLeaveChannelComponent createComponent(Bundle mBundle) {
        PartyLeaveChannelComponent mComponent = new PartyLeaveChannelComponent();
        mComponent.setArguments(mBundle);
        return mComponent;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> mConfigClass) {
        // 默认全部为null，如有需要，实现该方法
        return null;
    }
}
