/*
 * Registers one observer twice, plus an RxBus subscriber, on the shared
 * FlowChannelStatusObservable. It then feeds it JOINING twice, null, JOIN_FAILED, and LEAVED after
 * the observer is removed. The observer hears two changes and the bus three.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.channel;

import static org.junit.Assert.assertEquals;

import com.yy.mobile.RxBus;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.event.LiveKitChannelStateChangeEvent;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class FlowChannelStatusObservableTest {

    /** Each real change of the live-kit channel state reaches observers and RxBus once; repeats and null do not. */
    @Test
    public void stateChangesAreToldOnce() {
        final List<String> told = new ArrayList<>();
        final List<FlowChannelState> posted = new ArrayList<>();
        Observer observer = new Observer() {
            @Override
            public void onChange(String changeValue) {
                // Each entry pairs the change value with the state read back from the singleton
                // inside the callback, so it also shows the new state is already set when
                // observers are told.
                told.add(changeValue + ":" + FlowChannelStatusObservable.getInstance().getState());
            }
        };
        FlowChannelStatusObservable status = FlowChannelStatusObservable.getInstance();
        status.addObserver(observer);
        // Added twice on purpose: two entries at the end rather than four mean the observer is
        // called once per change.
        status.addObserver(observer);
        Disposable d = RxBus.getDefault().register(LiveKitChannelStateChangeEvent.class)
                .subscribe(e -> posted.add(e.getState()));

        status.updateState(FlowChannelState.JOINING);
        status.updateState(FlowChannelState.JOINING);
        status.updateState(null);
        status.updateState(FlowChannelState.JOIN_FAILED);
        status.removeObserver(observer);
        status.updateState(FlowChannelState.LEAVED);
        d.dispose();

        // Only JOINING and JOIN_FAILED reach the observer. The repeated JOINING, the null and the
        // LEAVED after removal do not.
        assertEquals(2, told.size());
        assertEquals("FlowChannelStatusObservable:JOINING", told.get(0));
        assertEquals("FlowChannelStatusObservable:JOIN_FAILED", told.get(1));
        // The bus gets JOINING, JOIN_FAILED and LEAVED, since removeObserver does not affect RxBus
        // subscribers.
        assertEquals(3, posted.size());
        assertEquals(FlowChannelState.LEAVED, status.getState());
    }
}
