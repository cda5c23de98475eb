/*
 * Builds a standalone AbstractStore<YYState> wired the way the start wires YYStore and drives it
 * with dispatch. Each action passes through the middlewares, YYState's reducers produce the next
 * state, and subscribers get the action together with the new state. A plain StateChangedListener
 * hears every change, while a StateChangedListener2 hears only its listed action classes. A
 * dispatch that leaves the value unchanged keeps the same state object and notifies nobody. setUp
 * builds a fresh store and subscriber before each test, and JUnit creates a new instance per test,
 * so the changes list starts empty.
 */
package com.yy.mobile.baseapi.model.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;



import com.yy.mobile.baseapi.model.action.YoungModuleAction;
import com.yy.mobile.baseapi.model.store.action.YYState_BootNormalAction;
import com.yy.mobile.baseapi.model.store.action.YYState_SplashTimeAction;
import com.yy.mobile.baseapi.model.store.action.YYState_UidAction;
import com.yy.mobile.baseapi.model.store.action.YYState_YoungModuleAction;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.StateAction;
import com.yy.mobile.model.StateChangedEventArgs;
import com.yy.mobile.model.StateChangedListener;
import com.yy.mobile.model.StateChangedListener2;
import com.yy.mobile.model.store.AbstractStore;
import com.yy.mobile.pref2.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YYStateStoreTest {

    private AbstractStore<YYState> store;
    private final List<StateChangedEventArgs<YYState>> changes = new ArrayList<>();

    @Before
    public void setUp() {
        BasicConfig.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // Set up as the start (DelayPrimaryTask) sets up YYStore: the young-module middleware and
        // YYState's own reducers.
        store = new AbstractStore<YYState>() {
            @Override
            public void configureMiddlewares(List<Middleware> list) {
                // Seeds the store with an empty built YYState, the middleware list passed in, and
                // YYState's reducers. Until this runs the store has no state.
                initializeState(new YYState.Builder().build(), list, YYState.createReducers());
            }
        };
        List<Middleware> middlewares = new ArrayList<>();
        middlewares.add(new YoungModuleMiddleware());
        // This call triggers initializeState above, so it must come before any subscribe or
        // dispatch.
        store.configureMiddlewares(middlewares);
        store.subscribe2(new StateChangedListener<YYState>() {
            @Override
            public void onStateChanged(StateChangedEventArgs<YYState> args) {
                changes.add(args);
            }
        });
    }

    @Test
    public void actionGoesThroughMiddlewareAndReducerToSubscribers() {
        // The test then expects a YYState_YoungModuleAction to reach the subscriber. So
        // YoungModuleMiddleware turns YoungModuleAction into that action, and it also writes the
        // flag to the default shared preferences.
        store.dispatch(new YoungModuleAction(true));

        assertTrue(store.getState().isYoungModule());
        assertEquals(1, changes.size());
        assertTrue(changes.get(0).action instanceof YYState_YoungModuleAction);
        // The event's state is the same object the store now holds, not a copy.
        assertSame(store.getState(), changes.get(0).state);
        assertTrue(SharedPreferencesUtils.getDefaultSharedPreferences()
                .getBoolean(YoungModuleMiddleware.PREF_KEY_YOUNG_MODULE, false));
    }

    @Test
    public void eachReducerWritesOnlyItsOwnField() {
        // Three actions each set one field. Fields nobody set stay at their defaults: lastLoginUid
        // 0 and oldUser false.
        store.dispatch(new YYState_SplashTimeAction(1234L));
        store.dispatch(new YYState_BootNormalAction(true));
        store.dispatch(new YYState_UidAction(42L));

        YYState state = store.getState();
        assertEquals(1234L, state.getSplashTime());
        assertEquals(0L, state.getLastLoginUid());
        assertTrue(state.isBootNormal());
        assertFalse(state.isOldUser());
        assertEquals(42L, state.getUid());
    }

    @Test
    public void unchangedValueKeepsStateAndTellsNobody() {
        store.dispatch(new YYState_UidAction(7L));
        YYState before = store.getState();
        // Repeating uid 7 changes no value.
        store.dispatch(new YYState_UidAction(7L));

        assertSame(before, store.getState());
        // Only the first dispatch of uid 7 produced a change event.
        assertEquals(1, changes.size());
    }

    @Test
    public void listenerWithActionClassesHearsOnlyThose() {
        final List<StateChangedEventArgs<YYState>> uidOnly = new ArrayList<>();
        store.subscribe2(new StateChangedListener2<YYState>() {
            @Override
            public List<Class<? extends StateAction>> getActionClasses() {
                // This listener asks only for YYState_UidAction.
                return Collections.<Class<? extends StateAction>>singletonList(YYState_UidAction.class);
            }

            @Override
            public void onStateChanged(StateChangedEventArgs<YYState> args) {
                uidOnly.add(args);
            }
        });

        store.dispatch(new YYState_SplashTimeAction(5L));
        store.dispatch(new YYState_UidAction(9L));

        // The setUp listener heard both dispatches. The filtered one heard only the uid change,
        // carrying uid 9.
        assertEquals(2, changes.size());
        assertEquals(1, uidOnly.size());
        assertEquals(9L, uidOnly.get(0).state.getUid());
    }
}
