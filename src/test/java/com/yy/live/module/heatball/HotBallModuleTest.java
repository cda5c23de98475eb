package com.yy.live.module.heatball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.garvato.core.ent.EntCoreImpl;
import com.garvato.core.ent.IEntCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.live.basic.ELModulesFactory;
import com.yy.mobile.config.BasicConfig;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.live.basic.module.management.ModuleLayout;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.plugin.livebasebiz.mobilelive.LiveAnchorDarts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HotBallModuleTest {

    @Before
    public void registerLiveAnchorCores() {
        // The room's SpecialDanmuModule reads IMobileLiveCore when it is made.
        LiveAnchorDarts.register();
    }

    @After
    public void unregisterLiveAnchorCores() {
        LiveAnchorDarts.unregister();
    }

    private static final String ROOM = "com.yy.ceremony.YearCeremonyLiveComponent";
    private static final String KEY = "com.yy.live.module.heatball.HotBallModule";

    /** The live room the modules belong to. */
    public static class Room extends Component {
    }

    /**
     * The room's module table makes the heat-ball module; attached to the room it takes its own
     * layer in the module container, where the balloon waits hidden for a lottery.
     */
    @Test
    public void roomModuleTableMakesHeatBallLayer() {
        // The host's start gives the plug-in its application context.
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The ycloud start registers the entertainment core, which the room's modules query as
        // they are made (the VIP emotion module asks for its emotions).
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return Collections.<Class, Darts>singletonMap(IEntCore.class,
                        new Darts(true, new Darts.InnerClass() {
                            @Override
                            public Object getImplInstance() {
                                return new EntCoreImpl();
                            }
                        }));
            }

            @Override
            public String getDartsFactoryName() {
                return "ycloud";
            }
        });
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Component<?, ?> room = new Room();
        activity.getSupportFragmentManager().beginTransaction().add(room, "room").commitNow();
        FrameLayout container = new FrameLayout(activity);
        ELModuleContext context = new ELModuleContext();
        context.setComponent(room);
        context.setContainer(container);
        context.setModulesManager((ELModulesManager) ELModulesManager.create(ROOM));

        HotBallModule module = (HotBallModule) ELModulesFactory.getModulesForComponent(ROOM).get(KEY);
        module.attachContext(context, "");

        ModuleLayout layer = context.getModuleLayout(KEY);
        assertSame(container, layer.getParent());
        assertEquals(KEY, layer.getModuleKey());
        assertNotNull(module.heatBallController);
        assertSame(layer, module.heatBallController.container.getParent());
        assertEquals(View.GONE, module.heatBallController.container.getVisibility());
    }
}
