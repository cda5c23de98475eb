/*
 * pushValue chooses the writer for each value by its runtime class. marshalCol and marshalMap
 * write a Uint32 count and then hand every element back to pushValue, so containers nest to any
 * depth. Every public helper here forwards to one of these two, and their parameter types only
 * narrow what callers may pass.
 */
package com.yy.mobile.yyprotocol.core;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Writes collections and maps: a Uint32 count, then each element (each key, then its value) as
 * Pack writes a single value. UnmarshalContainer reads them back.
 */
public class MarshalContainer {

    static void pushValue(Pack pack, Object v) {
        // A null value takes the String branch, because casting null to String succeeds. It is
        // pushed as a null String and never reaches the exception.
        if (v == null || v instanceof String) {
            pack.push((String) v);
        } else if (v instanceof Uint32) {
            pack.push((Uint32) v);
        } else if (v instanceof Uint64) {
            pack.push((Uint64) v);
        } else if (v instanceof Uint16) {
            pack.push((Uint16) v);
        } else if (v instanceof Uint8) {
            pack.push((Uint8) v);
        } else if (v instanceof Int64) {
            pack.push((Int64) v);
        } else if (v instanceof byte[]) {
            pack.pushBytes((byte[]) v);
        } else if (v instanceof Marshallable) {
            ((Marshallable) v).marshall(pack);
        } else if (v instanceof Map) {
            // Marshallable is tested before Map and Collection, so an object that is both is
            // written by its own marshall, with no count in front.
            marshalMap(pack, (Map<?, ?>) v);
        } else if (v instanceof Collection) {
            marshalCol(pack, (Collection<?>) v);
        } else {
            // Any other class, such as a boxed Integer or Long, is rejected, so numbers must be
            // wrapped in the Uint or Int64 types. The count and earlier elements are already in
            // the pack when this throws.
            throw new IllegalArgumentException("cannot marshal " + (v == null ? "null" : v.getClass().getName()));
        }
    }

    static void marshalCol(Pack pack, Collection<?> data) {
        // An empty collection writes only a zero count. A list of Uint32 5 and 7 writes count 2,
        // then 5, then 7.
        pack.push(new Uint32(data.size()));
        for (Object v : data) {
            pushValue(pack, v);
        }
    }

    public static void marshalMap(Pack pack, Map<?, ?> data) {
        pack.push(new Uint32(data.size()));
        // Each key is written just before its value, in the map's iteration order, which a HashMap
        // does not fix.
        for (Map.Entry<?, ?> e : data.entrySet()) {
            pushValue(pack, e.getKey());
            pushValue(pack, e.getValue());
        }
    }

    public static void marshalMapStringString(Pack pack, Map<String, String> data) {
        marshalMap(pack, data);
    }

    public static void marshalStringMap(Pack pack, Map<String, String> data) {
        marshalMap(pack, data);
    }

    public static void marshalStringStringMap(Pack pack, Map<String, String> data) {
        marshalMap(pack, data);
    }

    public static void marshalStringUint32Map(Pack pack, Map<String, Uint32> data) {
        marshalMap(pack, data);
    }

    public static void marshalMapUint32String(Pack pack, Map<Uint32, String> data) {
        marshalMap(pack, data);
    }

    public static void marshalMapUint8Uint32(Pack pack, Map<Uint8, Uint32> data) {
        marshalMap(pack, data);
    }

    /**
     * Inner maps go through the Map branch, so {1: {2: 3}} gives count 1, key 1, count 1, key 2,
     * value 3.
     */
    public static void marshalMapUint32MapUint32Uint32(Pack pack, Map<Uint32, Map<Uint32, Uint32>> data) {
        marshalMap(pack, data);
    }

    public static void writeUint16StringMap(Pack pack, Map<Uint16, String> data) {
        marshalMap(pack, data);
    }

    public static void marshalColUint32(Pack pack, Collection<Uint32> data) {
        marshalCol(pack, data);
    }

    public static void marshalListUint32(Pack pack, Collection<Uint32> data) {
        marshalCol(pack, data);
    }

    public static void marshalUint32List(Pack pack, Collection<Uint32> data) {
        marshalCol(pack, data);
    }

    public static void marshalCollectionUint32(Pack pack, Collection<Uint32> data) {
        marshalCol(pack, data);
    }

    public static void marshalColUint64(Pack pack, Collection<Uint64> data) {
        marshalCol(pack, data);
    }

    public static void marshalCollUint64(Pack pack, Collection<Uint64> data) {
        marshalCol(pack, data);
    }

    public static void marshalColString(Pack pack, Collection<String> data) {
        marshalCol(pack, data);
    }

    public static void marshalCollectionString(Pack pack, Collection<String> data) {
        marshalCol(pack, data);
    }

    /**
     * Elements write themselves with marshall after the count. The four helpers from here differ
     * only in name and parameter type, with marshalList accepting only a List.
     */
    public static void marshalColMarshallable(Pack pack, Collection<? extends Marshallable> data) {
        marshalCol(pack, data);
    }

    public static void marshalCollectionMarshallable(Pack pack, Collection<? extends Marshallable> data) {
        marshalCol(pack, data);
    }

    public static void marshalCollection(Pack pack, Collection<? extends Marshallable> data) {
        marshalCol(pack, data);
    }

    public static void marshalList(Pack pack, List<? extends Marshallable> data) {
        marshalCol(pack, data);
    }

    /**
     * Each map follows as its own count and pairs, so [{a: b}, {}] writes 2, then 1, a, b, then 0.
     */
    public static void marshalColMapStringString(Pack pack, Collection<Map<String, String>> data) {
        marshalCol(pack, data);
    }

    public static void marshalStringMapList(Pack pack, Collection<Map<String, String>> data) {
        marshalCol(pack, data);
    }

    public static void marshalMapList(Pack pack, Collection<Map<String, String>> data) {
        marshalCol(pack, data);
    }

    public static void marshalColMapUint32String(Pack pack, Collection<Map<Uint32, String>> data) {
        marshalCol(pack, data);
    }
}
