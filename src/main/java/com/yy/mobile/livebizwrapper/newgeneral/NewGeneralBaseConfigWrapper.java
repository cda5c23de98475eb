/*
 * Registers the general leave-channel button for the general template. The base wrapper gets 500,
 * and NewGeneralBaseConfig maps to an InitConfig of 200 inside the online-audience container.
 * createComponent returns a GeneralLeaveChannelComponent that holds the passed Bundle, and
 * createArguments returns null for every config class.
 */
package com.yy.mobile.livebizwrapper.newgeneral;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.NewGeneralBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.union.builtin.R;

import java.util.HashMap;

public class NewGeneralBaseConfigWrapper extends AbstractComponentWrapper<GeneralLeaveChannelComponent> {

    public NewGeneralBaseConfigWrapper() {
        super(500);
        initConfigs = new HashMap<Class<? extends ContainerConfig>, InitConfig>();
        // 通用模板的初始化配置，指定业务组件的初始化优先级和容器
        initConfigs.put(NewGeneralBaseConfig.class, new InitConfig(200, R.id.basic_live_online_audience_component));
    }

    @Override
    public final GeneralLeaveChannelComponent createComponent(Bundle mBundle) {
        GeneralLeaveChannelComponent mComponent = new GeneralLeaveChannelComponent();
        mComponent.setArguments(mBundle);
        return mComponent;
    }

    @Override
    public Bundle createArguments(Class<? extends ContainerConfig> mConfigClass) {
        // 默认全部为null，如有需要，实现该方法
        return null;
    }
}
