/*
 * Checks Sly registration and delivery, using a binder written by hand in the shape of the
 * generated ones. Registering the same observer twice returns true and then false. A Ping sent
 * while the observer is registered reaches onPing through the binder's handlerMessage; one sent
 * after unregistering does not. No looper is idled, so the final assertion counts on delivery
 * happening during send.
 */
package tv.athena.core.sly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tv.athena.annotation.MessageBinding;

@RunWith(RobolectricTestRunner.class)
public class SlyTest {
    public static class Ping implements SlyMessage {
    }

    public static class Observer {
        final List<Object> got = new ArrayList<>();

        @MessageBinding
        public void onPing(Ping ping) {
            got.add(ping);
        }
    }

    /** Shaped like the generated binders: Observer$$SlyBinder(observer, bridge). */
    public static class Observer$$SlyBinder implements SlyBridge.IMessageHandler {
        private final Observer target;

        /**
         * The bridge argument is accepted only to match the constructor shape.
         */
        public Observer$$SlyBinder(Observer target, SlyBridge bridge) {
            this.target = target;
        }

        @Override
        public void handlerMessage(Message msg) {
            // Messages are dispatched by the type of msg.obj; anything other than a Ping is
            // ignored.
            if (msg.obj instanceof Ping) {
                target.onPing((Ping) msg.obj);
            }
        }

        @Override
        public ArrayList<SlyBridge.IMessage> messages() {
            // Declares Ping as the only message this binder takes.
            return new ArrayList<>(Arrays.asList(new SlyBridge.IMessage(Ping.class, true, true, 0)));
        }
    }

    @Test
    public void registeredObserverGetsMessagesUntilUnregistered() {
        Observer observer = new Observer();
        assertTrue(Sly.Companion.register(observer));
        assertFalse(Sly.Companion.register(observer));
        Ping ping = new Ping();
        Sly.Companion.send(ping);
        Sly.Companion.unregister(observer);
        Sly.Companion.send(new Ping());

        // Only the first ping is recorded: the second was sent after unregister.
        assertEquals(Arrays.asList(ping), observer.got);
    }
}
