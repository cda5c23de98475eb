/*
 * Checks that a NotStickyLiveData does not replay a value set before observeForever, and hands on
 * only values set later. The Robolectric runner provides the main looper that LiveData's setValue
 * requires.
 */
package com.yy.mobile.livedata;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotStickyLiveDataTest {

    @Test
    public void observerGetsOnlyValuesSetAfterItStartedObserving() {
        NotStickyLiveData<String> data = new NotStickyLiveData<>();
        data.setValue("before");
        List<String> seen = new ArrayList<>();

        data.observeForever(seen::add);
        data.setValue("after");

        // Size 1 shows that "before" was never delivered.
        assertEquals(1, seen.size());
        assertEquals("after", seen.get(0));
    }
}
