/*
 * Keeps one consumer object per consumer class, built by reflection from a list of BaseConfig
 * entries, and pushes key-value option updates to them. initConfigConsumers has to run first,
 * because getConsumerKeys, updateConfigs and getConsumer only see consumers already in the
 * consumers map. updateConfigs also keeps a full copy of the latest options in configs.
 */
package tv.athena.live.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.athena.live.utils.ALog;

public class ConfigConsumerSupplier {

    private static final String TAG = "ConfigConsumerSupplier";

    public HashMap<Class<? extends IConfigConsumer>, IConfigConsumer> consumers = new HashMap<>();
    public Map<String, String> configs = new HashMap<>();

    public static ConfigConsumerSupplier instance;

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static ConfigConsumerSupplier getInstance() {
        if (instance == null) {
            instance = new ConfigConsumerSupplier();
        }
        return instance;
    }

    /**
     * 初始化consumer
     */
    public void initConfigConsumers(List<BaseConfig> configs) {
        // A config whose consumer class is already registered is reapplied to the existing
        // consumer, so no second one is built. When two configs name one class, the later config
        // is applied last.
        for (BaseConfig config : configs) {
            Class<? extends IConfigConsumer> consumerClass = config.getConsumerClass();
            if (!consumers.containsKey(consumerClass)) {
                IConfigConsumer consumer = newConsumerInstance(consumerClass);
                // Null comes back for a null class or a failed reflective construction, and that
                // config is skipped without registering anything.
                if (consumer == null) {
                    ALog.warn(TAG, "initConfigConsumer: newConsumerInstance null: " + config.getConsumerClass());
                    continue;
                }
                this.consumers.put(consumerClass, consumer);
                consumer.applyConfig(config);
            } else {
                IConfigConsumer consumer = consumers.get(consumerClass);
                ALog.warn(TAG, "initConfigConsumer: Duplicate init consumer:" + consumer);
                if (consumer != null) {
                    consumer.applyConfig(config);
                }
            }
        }
    }

    public ArrayList<String> getConsumerKeys(List<BaseConfig> configs) {
        ArrayList<String> keys = new ArrayList<>();
        // Keys are appended once per config, so two configs sharing a consumer class add that
        // consumer's keys twice.
        for (BaseConfig config : configs) {
            Class<? extends IConfigConsumer> consumerClass = config.getConsumerClass();
            if (consumerClass != null) {
                IConfigConsumer consumer = consumers.get(consumerClass);
                if (consumer != null) {
                    keys.addAll(consumer.getConfigKeys());
                }
            }
        }
        return keys;
    }

    /**
     * 更新consumer里对应的options
     */
    public void updateConfigs(Map<String, String> options) {
        // The stored copy is replaced, not merged, so keys missing from the new options disappear
        // from configs.
        configs.clear();
        configs.putAll(options);
        for (Map.Entry<Class<? extends IConfigConsumer>, IConfigConsumer> consumerEntry : consumers.entrySet()) {
            HashMap<String, String> updateOptions = new HashMap<>();
            IConfigConsumer consumer = consumerEntry.getValue();
            List<String> configKeys = consumer.getConfigKeys();
            // Each consumer gets a map of exactly its own keys, and a key absent from options maps
            // to null. Example: keys a and b with options {a=1} give {a=1, b=null}.
            for (String configKey : configKeys) {
                updateOptions.put(configKey, options.get(configKey));
            }
            consumer.updateOptions(updateOptions);
        }
    }

    private IConfigConsumer newConsumerInstance(Class<? extends IConfigConsumer> consumerClass) {
        try {
            if (consumerClass != null) {
                // Needs an accessible no-argument constructor; any reflective failure is logged
                // and null is returned.
                return consumerClass.newInstance();
            }
        } catch (Exception e) {
            ALog.errorFormat(TAG, "newConsumerInstance: " + Log.getStackTraceString(e));
        }
        return null;
    }

    public <T extends IConfigConsumer> T getConsumer(Class<T> clazz) {
        return (T) consumers.get(clazz);
    }

    private Class<? extends IConfigConsumer> createClassFromName(String className) {
        try {
            Class<?> clazz = Class.forName(className);
            return (Class<? extends IConfigConsumer>) clazz;
        } catch (Exception e) {
            ALog.errorFormat(TAG, "createClassFromName: " + Log.getStackTraceString(e));
        }
        return null;
    }
}
