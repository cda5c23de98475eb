/*
 * Drives an EventProxy subclass, shaped like the generated binders, against the default RxBus. A
 * Target binds and unbinds it, and String events posted in between must reach Target.onText only
 * while it is bound. The binder is created on the first bind and reused for rebinding, so its
 * invoke flag must be false again after unbind for bindEvent to subscribe a second time.
 */
package com.yy.android.sniper.api.event;

import static org.junit.Assert.assertEquals;

import com.yy.mobile.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventProxyTest {

    /** A target with one @BusEvent handler, bound the way the entry points' classes bind. */
    static class Target extends EmptyEventCompat {
        final List<String> received = new ArrayList<>();
        EventBinder<Target> binder;

        @Override
        public void onEventBind() {
            if (binder == null) {
                binder = new Target$$EventBinder();
            }
            binder.bindEvent(this);
        }

        @Override
        public void onEventUnBind() {
            binder.unBindEvent();
        }

        void onText(String text) {
            received.add(text);
        }
    }

    /** Same shape as the generated *$$EventBinder classes. */
    static class Target$$EventBinder extends EventProxy<Target> {
        @Override
        public void bindEvent(Target target) {
            // compareAndSet lets only the first of repeated bind calls subscribe, so the double
            // bind in the test still delivers "one" exactly once.
            if (invoke.compareAndSet(false, true)) {
                this.target = target;
                mSniperDisposableList.add(RxBus.getDefault().register(String.class, true, true).subscribe(mProjectConsumer));
            }
        }

        @Override
        public void projectEventConsume(Object event) {
            // Events that arrive while invoke is false are dropped here rather than passed to the
            // target.
            if (invoke.get() && event instanceof String) {
                target.onText((String) event);
            }
        }
    }

    @Test
    public void boundHandlersReceiveEventsUntilUnbound() {
        Target target = new Target();
        target.onEventBind();
        target.onEventBind();
        RxBus.getDefault().post("one");
        target.onEventUnBind();
        RxBus.getDefault().post("two");
        target.onEventBind();
        RxBus.getDefault().post("three");
        target.onEventUnBind();

        assertEquals(Arrays.asList("one", "three"), target.received);
    }
}
