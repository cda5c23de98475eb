/*
 * Tests RxBus through its public calls. A post reaches every subscriber whose registered type
 * accepts the event, and a supertype subscriber counts too. Buses created under one name resolve
 * to a single instance, which EventApi.getPluginBus also returns. A main-thread subscriber gets
 * the event either before post returns or only after the main looper runs, depending on the
 * register overload. Disposing a subscription ends delivery. Three tests post on
 * RxBus.getDefault(), so it is shared across them.
 */
package com.yy.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.android.sniper.api.event.EventApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class RxBusTest {

    @Test
    public void postedEventReachesEverySubscriberOfItsType() {
        RxBus bus = RxBus.create(0, "test");
        List<Object> strings = new ArrayList<>();
        List<Object> texts = new ArrayList<>();
        List<Object> numbers = new ArrayList<>();
        bus.register(String.class).subscribe(strings::add);
        // The CharSequence subscriber also gets the String post, so delivery matches on
        // assignability, not the exact class. The Integer post 7 reaches only the Integer list.
        bus.register(CharSequence.class).subscribe(texts::add);
        bus.register(Integer.class).subscribe(numbers::add);

        bus.post("joined");
        bus.post(7);

        assertEquals(Arrays.asList("joined"), strings);
        assertEquals(Arrays.asList("joined"), texts);
        assertEquals(Arrays.asList(7), numbers);
    }

    @Test
    public void pluginsNamingTheSameBusShareTheOneTheBindersFind() {
        RxBus live = RxBus.create(0, "shared");
        // A second create with the same name but a different first argument (128 instead of 0)
        // gives back the first bus. The name alone decides which bus is returned.
        assertSame(live, RxBus.create(128, "shared"));
        assertSame(live, EventApi.getPluginBus("shared"));
    }

    @Test
    public void syncMainThreadSubscriberGetsTheEventBeforePostReturns() {
        List<String> sync = new ArrayList<>();
        List<String> posted = new ArrayList<>();
        // The three-argument overload with true, true delivers synchronously on the calling main
        // thread. The two-argument overload with true queues delivery to the main looper.
        Disposable d1 = RxBus.getDefault().register(String.class, true, true).subscribe(sync::add);
        Disposable d2 = RxBus.getDefault().register(String.class, true).subscribe(posted::add);

        RxBus.getDefault().post("left");

        assertEquals(Arrays.asList("left"), sync);
        // At this point only the synchronous subscriber has the event. The queued one gets it once
        // the looper is idled on the next line.
        assertTrue(posted.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("left"), posted);
        d1.dispose();
        d2.dispose();
    }

    @Test
    public void disposedSubscriberGetsNothingMore() {
        List<String> got = new ArrayList<>();
        // Without the thread flags, "a" arrives without idling the looper. The later "b" is lost
        // only because of the dispose in between.
        Disposable d = RxBus.getDefault().register(String.class).subscribe(got::add);
        RxBus.getDefault().post("a");
        d.dispose();
        RxBus.getDefault().post("b");
        assertEquals(Arrays.asList("a"), got);
    }
}
