/*
 * Checks how cached configuration values reach consumers. KeyConfig names KeyConsumer as its
 * consumer, and after SDK init with that module config the consumer gets one updateOptions call,
 * and only once the main looper runs. That call holds the cached value for liveKey and nothing for
 * missingKey. The second test asks ConfigSynchroniseV2 directly for two keys and expects a single
 * answer map holding only the cached key. Both tests share the static config cache and the static
 * updates list.
 */
package tv.athena.live.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.athena.live.LivePlatformSdk;
import tv.athena.live.api.LivePlatformConfig;
import tv.athena.live.common.BaseConfig;
import tv.athena.live.common.IConfigConsumer;

@RunWith(RobolectricTestRunner.class)
public class ConfigSynchroniseV2Test {

    public static class KeyConfig extends BaseConfig {
        @Override
        public Class<? extends IConfigConsumer<? extends BaseConfig>> getConsumerClass() {
            return KeyConsumer.class;
        }
    }

    public static class KeyConsumer implements IConfigConsumer<KeyConfig> {
        /**
         * Static so the test can read the calls without ever holding the consumer instance, which
         * the SDK reaches through getConsumerClass.
         */
        static final List<Map<String, String>> updates = new ArrayList<>();
        private KeyConfig config;

        @Override
        public List<String> getConfigKeys() {
            return Arrays.asList("liveKey", "missingKey");
        }

        @Override
        public void updateOptions(Map<String, String> changedKeysMap) {
            // Copied so that later changes to the map passed in cannot alter what was recorded.
            updates.add(new HashMap<>(changedKeysMap));
        }

        @Override
        public void applyConfig(KeyConfig entryPointEntity) {
            config = entryPointEntity;
        }

        @Override
        public KeyConfig getConfig() {
            return config;
        }
    }

    @Test
    public void sdkInitHandsTheConsumersTheCachedValuesOfTheirKeysOnTheMainThread() {
        ConfigSynchronise.getConfigCache().put("liveKey", "on");
        LivePlatformConfig config = new LivePlatformConfig();
        config.setContext(RuntimeEnvironment.getApplication());
        config.addModuleConfig(new KeyConfig());

        LivePlatformSdk.getInstance().init(config);
        // Nothing is delivered inside init itself.
        assertEquals(0, KeyConsumer.updates.size());
        // Runs the work posted to the main looper; only after this does the update appear.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, KeyConsumer.updates.size());
        assertEquals("on", KeyConsumer.updates.get(0).get("liveKey"));
        // get returns null for missingKey, because nothing was cached under it.
        assertNull(KeyConsumer.updates.get(0).get("missingKey"));
    }

    @Test
    public void onlyKeysWithACachedValueAreAnswered() {
        ConfigSynchronise.getConfigCache().put("a", "1");
        final List<Map<String, String>> got = new ArrayList<>();
        // requestConfigs gets a mutable ArrayList, and got::add records each answer map handed to
        // the callback.
        ConfigSynchroniseV2.INSTANCE.requestConfigs(new ArrayList<>(Arrays.asList("a", "b")), got::add);
        shadowOf(Looper.getMainLooper()).idle();
        // One answer containing only a=1. Key b has no cached value, so it is left out rather than
        // mapped to null, which would make the maps unequal.
        assertEquals(Collections.singletonList(Collections.singletonMap("a", "1")), got);
    }
}
