/*
 * Static helpers that read a 32-bit unsigned count from an Unpack, then that many key-value pairs,
 * into a map the caller supplies. Entries are added to whatever the map already holds, and a
 * repeated key keeps the last value read.
 */
package tv.athena.live.streambase.services.core;

import java.util.Map;

/**
 * Reads the containers MarshalContainer writes: a 32-bit count, then each entry.
 */
public final class UnmarshalContainer {
    private UnmarshalContainer() {
    }

    public static void readUint16StringMap(Unpack unpack, Map<Uint16, String> out) {
        long count = unpack.popUint32().longValue();
        for (long i = 0; i < count; i++) {
            Uint16 key = unpack.popUint16();
            // The key is popped before the value, matching the order MarshalContainer writes them.
            out.put(key, unpack.popString());
        }
    }

    public static void unmarshalMapStringString(Unpack unpack, Map<String, String> out) {
        long count = unpack.popUint32().longValue();
        for (long i = 0; i < count; i++) {
            String key = unpack.popString();
            out.put(key, unpack.popString());
        }
    }
}
