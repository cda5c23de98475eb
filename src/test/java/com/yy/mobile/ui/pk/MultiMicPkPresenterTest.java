/*
 * Checks that the multi-mic PK presenter subscribes to the pick core's ActPickBroadcast and
 * GiftPickUnicast streams in onCreate, and drops both subscriptions in onDestroy. BroadcastCore
 * hands out one PublishProcessor per message class. setUp registers that same instance with
 * DartsApi under INewPkActivitiesCore, so the presenter's core lookup reaches it. The test then
 * reads the subscription state straight from the processors.
 */
package com.yy.mobile.ui.pk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvato.core.ent.protos.EntMessageNano;
import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.ent.mobile.activitytemplate.dto.pb.nano.ActivityTemplateMutiAnchor;
import com.yy.mobile.core.INewPkActivitiesCore;
import com.yy.mobile.core.INewPkActivitiesCoreImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;

/**
 * The multi-mic PK presenter listens to the pick core's challenge and gift broadcasts while its
 * room screen lives.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiMicPkPresenterTest {

    /** The pick core, with one broadcast stream per message class as the server pushes them. */
    static class BroadcastCore extends INewPkActivitiesCoreImpl {
        /**
         * Keyed by the class passed to observeBroadcast and filled lazily, so a class nobody asked
         * for has no entry and listened reports false for it.
         */
        final Map<Class<?>, PublishProcessor<Object>> streams = new HashMap<>();

        @SuppressWarnings("unchecked")
        @Override
        public <T extends EntMessageNano> Flowable<T> observeBroadcast(Class<T> broadcastClazz) {
            // Reusing the stored processor makes every subscription to one class share one stream,
            // so hasSubscribers sees all of them.
            PublishProcessor<Object> stream = streams.get(broadcastClazz);
            if (stream == null) {
                stream = PublishProcessor.create();
                streams.put(broadcastClazz, stream);
            }
            // The cast goes through a wildcard because PublishProcessor<Object> cannot be cast to
            // Flowable<T> directly; nothing is pushed into these streams in this test.
            return (Flowable<T>) (Flowable<?>) stream;
        }

        boolean listened(Class<?> broadcastClazz) {
            PublishProcessor<Object> stream = streams.get(broadcastClazz);
            // True only while at least one subscriber is attached, so after disposal this turns
            // false even though the map entry stays.
            return stream != null && stream.hasSubscribers();
        }
    }

    private final BroadcastCore core = new BroadcastCore();

    @Before
    public void setUp() {
        // Hands this test object's core to DartsApi under the INewPkActivitiesCore key, so code
        // that resolves that interface gets the BroadcastCore.
        DartsApi.init(new DartsFactory() {
            @Override
            public Map<Class, Darts> getDartsMap() {
                return Collections.<Class, Darts>singletonMap(INewPkActivitiesCore.class,
                        new Darts(true, new Darts.InnerClass() {
                            @Override
                            public Object getImplInstance() {
                                return core;
                            }
                        }));
            }

            @Override
            public String getDartsFactoryName() {
                return "plugin_ent_live_client";
            }
        });
    }

    @Test
    public void leavingTheRoomStopsHandlingItsBroadcasts() {
        MultiMicPkPresenter presenter = new MultiMicPkPresenter();
        // A null bundle, as for a first creation with no saved state.
        presenter.onCreate(null);
        assertTrue(core.listened(ActivityTemplateMutiAnchor.ActPickBroadcast.class));
        assertTrue(core.listened(ActivityTemplateMutiAnchor.GiftPickUnicast.class));

        // The assertions below need both subscriptions disposed, not merely left idle.
        presenter.onDestroy();

        assertFalse(core.listened(ActivityTemplateMutiAnchor.ActPickBroadcast.class));
        assertFalse(core.listened(ActivityTemplateMutiAnchor.GiftPickUnicast.class));
    }
}
