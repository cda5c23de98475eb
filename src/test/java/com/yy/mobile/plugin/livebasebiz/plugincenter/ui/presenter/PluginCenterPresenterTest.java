package com.yy.mobile.plugin.livebasebiz.plugincenter.ui.presenter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.duowan.mobile.livebasebiz.plugincenter.data.SinglePluginInfo;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.mobile.livebizwrapper.plugincenter.control.IPluginCenterCore;
import com.yy.mobile.livebizwrapper.plugincenter.data.PluginInfo;
import com.yy.mobile.plugin.livebasebiz.plugincenter.ui.component.PluginCenterComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;

/** The plug-in centre lists the room's plug-ins the viewer may still open. */
@RunWith(RobolectricTestRunner.class)
public class PluginCenterPresenterTest {

    private static final long AUTHORISED = 2L;

    @Test
    public void listsOnlyOpenablePluginsAndShowsTheTipWhenNoneRemain() {
        // The plug-in core knows the viewer already holds the rights to plug-in 2.
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                // The proxy answers isPluginAuthorized with true only for id 2, since the Long
                // argument is unboxed and compared by value. Every other method gets null.
                return Collections.singletonMap(IPluginCenterCore.class, new Darts<>(true,
                        () -> Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IPluginCenterCore.class},
                                (proxy, method, args) -> "isPluginAuthorized".equals(method.getName())
                                        ? (Object) ((Long) args[0] == AUTHORISED) : null)));
            }

            @Override
            public String getDartsFactoryName() {
                return "plugincenter";
            }
        });
        PluginCenterComponent component = new PluginCenterComponent();
        component.noDataTips = new TextView(RuntimeEnvironment.getApplication());
        PluginCenterPresenter presenter = new PluginCenterPresenter();
        presenter.setView(component);

        PluginInfo info = new PluginInfo();
        // Of plug-ins 1 to 4, only plug-in 1 is expected to survive. The authorised plug-in 2,
        // plug-in 3 with its icon off and plug-in 4 with auto-load off all drop out of the list.
        info.plugs.add(plugin(1L, true, true));
        info.plugs.add(plugin(AUTHORISED, true, true));
        info.plugs.add(plugin(3L, false, true));
        info.plugs.add(plugin(4L, true, false));
        PluginCenterPresenter.showPluginInfo(presenter, info);

        assertEquals(1, presenter.getAdapter().getItemCount());
        assertEquals(1L, presenter.getAdapter().plugins.get(0).pluginId);
        assertEquals(View.GONE, component.noDataTips.getVisibility());

        // Nothing left to open: the list empties and the tip shows.
        info.plugs.remove(0);
        // With plug-in 1 gone, each of the remaining three is filtered out, giving zero items.
        PluginCenterPresenter.showPluginInfo(presenter, info);
        assertEquals(0, presenter.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, component.noDataTips.getVisibility());
    }

    private static SinglePluginInfo plugin(long id, boolean showIcon, boolean autoLoad) {
        SinglePluginInfo p = new SinglePluginInfo();
        p.pluginId = id;
        p.pluginName = "plugin" + id;
        p.showIcon = showIcon;
        p.autoLoad = autoLoad;
        return p;
    }
}
