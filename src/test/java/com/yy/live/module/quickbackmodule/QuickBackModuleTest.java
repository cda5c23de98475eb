package com.yy.live.module.quickbackmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.garvato.core.ent.EntCoreImpl;
import com.garvato.core.ent.IEntCore;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.live.basic.ELModulesFactory;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.entlive.UnionQuickBackImpl;
import com.yy.mobile.plugin.livebasebiz.mobilelive.LiveAnchorDarts;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.quickback.IQuickBackBtnBridge;
import com.yy.mobile.ui.quickback.QuickBackManager;
import com.yy.union.builtin.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuickBackModuleTest {

    private static final String ROOM = "com.yy.live.livetemplate.LiveComponent";
    private static final String KEY = "com.yy.live.module.quickbackmodule.QuickBackModule";

    /** The live room the modules belong to. */
    public static class Room extends Component {
    }

    private IQuickBackBtnBridge before;
    private QuickBackModule module;

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // The room's SpecialDanmuModule reads IMobileLiveCore and the VIP emotion module the
        // entertainment core when the room's modules are made.
        LiveAnchorDarts.register();
        final EntCoreImpl entCore = new EntCoreImpl();
        DartsLauncher.mMarket.put(IEntCore.class, new Darts(true, new Darts.InnerClass() {
            @Override
            public Object getImplInstance() {
                return entCore;
            }
        }));
        before = QuickBackManager.Companion.getINSTANCE().getQuickBackBtnBridge();
        // The ent-live start's quick-back button.
        QuickBackManager.Companion.getINSTANCE().registerQuickBtnBridge(new UnionQuickBackImpl());
    }

    @After
    public void tearDown() {
        if (module != null) {
            module.onDispose();
        }
        // The manager takes no empty bridge back; a later start registers its own anyway.
        if (before != null) {
            QuickBackManager.Companion.getINSTANCE().registerQuickBtnBridge(before);
        }
        DartsLauncher.mMarket.remove(IEntCore.class);
        LiveAnchorDarts.unregister();
    }

    /**
     * The live room's table makes the quick-back module, which puts the start's quick-back button
     * into its layer; with no room to go back to, the button waits there unseen.
     */
    @Test
    public void buttonWaitsUnseenWithoutARoomToGoBackTo() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Component<?, ?> room = new Room();
        activity.getSupportFragmentManager().beginTransaction().add(room, "room").commitNow();
        FrameLayout container = new FrameLayout(activity);
        ELModuleContext context = new ELModuleContext();
        context.setComponent(room);
        context.setContainer(container);
        context.setModulesManager((ELModulesManager) ELModulesManager.create(ROOM));
        module = (QuickBackModule) ELModulesFactory.getModulesForComponent(ROOM).get(KEY);
        module.attachContext(context, "");
        module.onCreate();

        ViewGroup layer = context.getModuleLayout(KEY);
        assertSame(container, layer.getParent());
        assertEquals(1, layer.getChildCount());
        View button = layer.getChildAt(0);
        assertNotNull(button.findViewById(R.id.iv_avatar));
        assertEquals(View.INVISIBLE, button.getVisibility());
    }
}
