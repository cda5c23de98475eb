/*
 * Checks DelayRequestPluginContainerMapper.INSTANCE.apply, which gives a stream that asks YYStore
 * for the plug-in centre container through a GetPluginCenterMutexContainerAction. With a Processor
 * registered for that action, the stream emits exactly the container the processor returns.
 * Without one, it errors and emits no value. Each test idles the main looper so the posted work
 * runs before the observer is checked. tearDown unregisters the processor so that later tests see
 * the store without it.
 */
package com.garvato.liveapi.plugincenter;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.garvato.liveapi.plugincenter.container.GetPluginCenterMutexContainerAction;
import com.garvato.liveapi.plugincenter.container.PluginCenterMutexContainerInfo;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.model.Processor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class DelayRequestPluginContainerMapperTest {

    /**
     * Kept so that tearDown can unregister it; it stays null in the test that registers nothing.
     */
    private Processor<GetPluginCenterMutexContainerAction, PluginCenterMutexContainerInfo> processor;

    @After
    public void tearDown() {
        // The failing test registers no processor, so the guard avoids unregistering null.
        if (processor != null) {
            YYStore.INSTANCE.unregisterProcessor(processor);
        }
    }

    @Test
    public void delayedRequestGetsTheContainerThatTheRoomRegistered() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final PluginCenterMutexContainerInfo info = new PluginCenterMutexContainerInfo(activity,
                new FrameLayout(activity), 7, activity.getSupportFragmentManager(), activity.getLifecycle());
        // As the room's plug-in centre container registers itself with the store.
        processor = new Processor<GetPluginCenterMutexContainerAction, PluginCenterMutexContainerInfo>() {
            @Override
            public Class<GetPluginCenterMutexContainerAction> getActionClass() {
                return GetPluginCenterMutexContainerAction.class;
            }

            @Override
            public PluginCenterMutexContainerInfo process(GetPluginCenterMutexContainerAction action) {
                return info;
            }
        };
        // Registered before apply is called, so the store already has an answer when the request
        // runs.
        YYStore.INSTANCE.registerProcessor(processor);

        // apply is called with 3L and returns a single-value stream; test() subscribes
        // immediately.
        TestObserver<PluginCenterMutexContainerInfo> observer =
                DelayRequestPluginContainerMapper.INSTANCE.apply(3L).test();
        // Runs the main looper's pending work before the observer is checked.
        shadowOf(Looper.getMainLooper()).idle();

        observer.assertValueCount(1);
        assertSame(info, observer.values().get(0));
    }

    @Test
    public void delayedRequestFailsWhileNoContainerIsRegistered() {
        TestObserver<PluginCenterMutexContainerInfo> observer =
                DelayRequestPluginContainerMapper.INSTANCE.apply(3L).test();
        shadowOf(Looper.getMainLooper()).idle();

        observer.assertNoValues();
        // With no processor registered, the store has nothing to return, so the stream ends in an
        // error instead of a value.
        observer.assertError(Throwable.class);
    }
}
