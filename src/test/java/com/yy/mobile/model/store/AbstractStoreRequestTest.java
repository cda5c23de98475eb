/*
 * Tests AbstractStore's request path with a processor that maps a CommonScreenChatAction to a
 * one-entry map from its uid to true. With no registered processor, request fails and requestAsync
 * ends with no value and no error. Once a processor is registered, request returns its answer, and
 * registering it a second time throws. The processors table is static, so tearDown unregisters the
 * processor for the next test.
 */
package com.yy.mobile.model.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.yy.mobile.baseapi.model.store.YYState;
import com.yy.mobile.event.CommonScreenChatAction;
import com.yy.mobile.model.Middleware;
import com.yy.mobile.model.Processor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AbstractStoreRequestTest {

    /**
     * A minimal anonymous store with no middlewares, enough to reach the request and processor
     * logic it inherits.
     */
    private final AbstractStore<YYState> store = new AbstractStore<YYState>() {
        @Override
        public void configureMiddlewares(List<Middleware> list) {
        }
    };

    private final Processor<CommonScreenChatAction, Map<Long, ? extends Boolean>> processor =
            new Processor<CommonScreenChatAction, Map<Long, ? extends Boolean>>() {
                @Override
                public Class<CommonScreenChatAction> getActionClass() {
                    return CommonScreenChatAction.class;
                }

                @Override
                public Map<Long, ? extends Boolean> process(CommonScreenChatAction action) {
                    // For an action with uid 5 this gives {5=true}, the value asserted below.
                    return Collections.singletonMap(action.getMUid(), true);
                }
            };

    @After
    public void tearDown() {
        store.unregisterProcessor(processor);
    }

    @Test
    public void requestWithoutProcessorFails() {
        store.request(new CommonScreenChatAction(null, 1L)).test().assertError(Throwable.class);
        // Unlike request, the async variant with no processor emits neither a value nor an error.
        store.requestAsync(new CommonScreenChatAction(null, 1L)).test().assertNoValues().assertNoErrors();
    }

    @Test
    public void registeredProcessorAnswersAndRegistersOnlyOnce() {
        store.registerProcessor(processor);
        Map<Long, ? extends Boolean> result = store.request(new CommonScreenChatAction(null, 5L)).blockingGet();
        assertEquals(Collections.singletonMap(5L, true), result);
        try {
            store.registerProcessor(processor);
            fail("second registration must throw");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("register once"));
        }
        // The failed second registration leaves the first one in place in the static table.
        assertSame(processor, AbstractStore.processors.get(CommonScreenChatAction.class));
    }
}
