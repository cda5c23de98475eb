/*
 * Serializes a Uint16-keyed string map into a Pack in the layout
 * UnmarshalContainer.readUint16StringMap reads back. A null map becomes a zero count with no
 * entries, so readers see it as empty.
 */
package tv.athena.live.streambase.services.core;

import java.util.Map;

/**
 * Writes containers: a 32-bit count, then each entry.
 */
public final class MarshalContainer {
    private MarshalContainer() {
    }

    public static void writeUint16StringMap(Pack pack, Map<Uint16, String> map) {
        pack.pushUint32(new Uint32(map == null ? 0 : map.size()));
        if (map == null) {
            return;
        }
        for (Map.Entry<Uint16, String> e : map.entrySet()) {
            pack.pushUint16(e.getKey());
            pack.pushString(e.getValue());
        }
    }
}
