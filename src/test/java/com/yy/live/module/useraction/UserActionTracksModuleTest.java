package com.yy.live.module.useraction;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.duowan.mobile.entlive.PluginBus;
import com.garvato.core.ent.EntCoreImpl;
import com.garvato.core.ent.IEntCore;
import com.garvato.core.useraction.IUserAction_OnBlockTouch_EventArgs;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsLauncher;
import com.yy.live.basic.ELModulesFactory;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.basic.module.management.ELModulesManager;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.livebasebiz.mobilelive.LiveAnchorDarts;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class UserActionTracksModuleTest {

    private static final String ROOM = "com.yy.live.livetemplate.LiveComponent";
    private static final String KEY = "com.yy.live.module.useraction.UserActionTracksModule";

    /** The live room the modules belong to. */
    public static class Room extends Component {
    }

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
    }

    @After
    public void tearDown() {
        DartsLauncher.mMarket.remove(IEntCore.class);
        LiveAnchorDarts.unregister();
    }

    /**
     * The live room's table makes the user-action module; a finger put down on the room is
     * reported on the live bus as the cell (1 to 100, row by row) of a 10 x 10 grid it falls in.
     */
    @Test
    public void touchDownIsReportedAsItsGridCell() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Component<?, ?> room = new Room();
        activity.getSupportFragmentManager().beginTransaction().add(room, "room").commitNow();
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(1000, 2000));
        ELModuleContext context = new ELModuleContext();
        context.setComponent(room);
        context.setContainer(container);
        context.setModulesManager((ELModulesManager) ELModulesManager.create(ROOM));
        UserActionTracksModule module = (UserActionTracksModule) ELModulesFactory.getModulesForComponent(ROOM).get(KEY);
        module.attachContext(context, "");
        ShadowLooper.idleMainLooper();
        assertEquals(100, module.gridRects.size());

        int cellWidth = module.touchLayer.getWidth() / 10;
        int cellHeight = module.touchLayer.getHeight() / 10;
        List<IUserAction_OnBlockTouch_EventArgs> reported = new ArrayList<>();
        Disposable subscription = PluginBus.INSTANCE.get().register(IUserAction_OnBlockTouch_EventArgs.class)
                .subscribe(reported::add);
        try {
            long now = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                    2 * cellWidth + 1, 4 * cellHeight + 1, 0);
            module.touchLayer.dispatchTouchEvent(down);
            MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP,
                    2 * cellWidth + 1, 4 * cellHeight + 1, 0);
            module.touchLayer.dispatchTouchEvent(up);
        } finally {
            subscription.dispose();
        }

        assertEquals(1, reported.size());
        assertEquals("43", reported.get(0).getBlockId());
        assertEquals(2 * cellWidth + 1, reported.get(0).getX());
    }
}
