/*
 * Decodes count-prefixed collections and maps from an Unpack by combining small Reader functions.
 * readCol and readMap read the count through count(), then call the element, key or value readers
 * that many times. Nested containers are Readers that call readCol or readMap again.
 * marshallable(type) builds a Reader that creates an instance and lets it unmarshall itself. Many
 * public methods are aliases that pass the same readers into the caller's collection or map.
 */
package com.yy.mobile.yyprotocol.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads what MarshalContainer wrote: a Uint32 count, then the elements. Each call adds to the
 * collection or map it is given and does not clear it first.
 */
public class UnmarshalContainer {

    /**
     * One decoding step: it reads a single value at the current position and moves past it.
     */
    interface Reader<T> {
        T read(Unpack unpack);
    }

    /**
     * Shared readers that hand off to the matching Unpack pop methods.
     */
    static final Reader<String> STRING = Unpack::popString;
    static final Reader<Uint8> UINT8 = Unpack::popUint8;
    static final Reader<Uint16> UINT16 = Unpack::popUint16;
    static final Reader<Uint32> UINT32 = Unpack::popUint32;
    static final Reader<Uint64> UINT64 = Unpack::popUint64;
    static final Reader<byte[]> BYTES = Unpack::popBytes;
    /**
     * Each read makes a new HashMap, so nested maps never share one instance.
     */
    static final Reader<Map<String, String>> MAP_STRING_STRING = u -> readMap(u, new HashMap<>(), STRING, STRING);
    static final Reader<Map<Uint32, String>> MAP_UINT32_STRING = u -> readMap(u, new HashMap<>(), UINT32, STRING);

    /**
     * Each read calls the type's no-argument constructor through reflection, then unmarshall. A
     * type without an accessible one fails with IllegalArgumentException at its first element; a
     * count of 0 still succeeds.
     */
    static <T extends Marshallable> Reader<T> marshallable(final Class<T> type) {
        return u -> {
            T item;
            try {
                item = type.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalArgumentException("cannot create " + type.getName(), e);
            }
            item.unmarshall(u);
            return item;
        };
    }

    static int count(Unpack unpack) {
        // Reads the count as unsigned, so 0xFFFFFFFF is 4294967295, not -1.
        long n = unpack.popUint32().longValue();
        if (n > unpack.size()) { // every element takes at least one byte
            throw new UnpackException("count " + n + " beyond " + unpack.size() + " bytes left");
        }
        // The check above bounds n by size(), an int, so this cast cannot overflow. For example, a
        // count of 10 with 6 bytes left throws before any element is read.
        return (int) n;
    }

    static <T, C extends Collection<T>> C readCol(Unpack unpack, C out, Reader<T> r) {
        // Adds elements in wire order. If a read throws partway, the elements already added stay
        // in out.
        for (int i = count(unpack); i > 0; i--) {
            out.add(r.read(unpack));
        }
        return out;
    }

    static <K, V, M extends Map<K, V>> M readMap(Unpack unpack, M out, Reader<K> kr, Reader<V> vr) {
        for (int i = count(unpack); i > 0; i--) {
            // Reads the key first, then the value that follows it. A repeated key replaces the
            // earlier value, so out can hold fewer entries than the count.
            K k = kr.read(unpack);
            out.put(k, vr.read(unpack));
        }
        return out;
    }

    /**
     * Reads string keys and string values; unmarshalStringMap, unmarshalStringStringMap and
     * unmarshalMap(Unpack, Map) do the same.
     */
    public static void unmarshalMapStringString(Unpack unpack, Map<String, String> out) {
        readMap(unpack, out, STRING, STRING);
    }

    public static void unmarshalStringMap(Unpack unpack, Map<String, String> out) {
        readMap(unpack, out, STRING, STRING);
    }

    public static void unmarshalStringStringMap(Unpack unpack, Map<String, String> out) {
        readMap(unpack, out, STRING, STRING);
    }

    public static void unmarshalMap(Unpack unpack, Map<String, String> out) {
        readMap(unpack, out, STRING, STRING);
    }

    /**
     * Values are built by marshallable(type): one new instance per entry, filled by its
     * unmarshall.
     */
    public static <T extends Marshallable> void unmarshalMap(Unpack unpack, Map<Uint32, T> out, Class<T> type) {
        readMap(unpack, out, UINT32, marshallable(type));
    }

    public static <T extends Marshallable> void unmarshalMapUint32Marshallable(Unpack unpack, Map<Uint32, T> out, Class<T> type) {
        readMap(unpack, out, UINT32, marshallable(type));
    }

    public static <T extends Marshallable> void unmarshalMapStringMarshallable(Unpack unpack, Map<String, T> out, Class<T> type) {
        readMap(unpack, out, STRING, marshallable(type));
    }

    public static void unmarshalMapStringUint32(Unpack unpack, Map<String, Uint32> out) {
        readMap(unpack, out, STRING, UINT32);
    }

    public static void unmarshalStringUint32Map(Unpack unpack, Map<String, Uint32> out) {
        readMap(unpack, out, STRING, UINT32);
    }

    public static void unmarshalMapStringUint64(Unpack unpack, Map<String, Uint64> out) {
        readMap(unpack, out, STRING, UINT64);
    }

    public static void unmarshalMapUint32String(Unpack unpack, Map<Uint32, String> out) {
        readMap(unpack, out, UINT32, STRING);
    }

    public static void unmarshalUint32StringMap(Unpack unpack, Map<Uint32, String> out) {
        readMap(unpack, out, UINT32, STRING);
    }

    public static void unmarshalMapUint32Uint32(Unpack unpack, Map<Uint32, Uint32> out) {
        readMap(unpack, out, UINT32, UINT32);
    }

    public static void unmarshalUint32Map(Unpack unpack, Map<Uint32, Uint32> out) {
        readMap(unpack, out, UINT32, UINT32);
    }

    public static void unmarshalMapUint8Uint32(Unpack unpack, Map<Uint8, Uint32> out) {
        readMap(unpack, out, UINT8, UINT32);
    }

    /**
     * Each value is a byte array with its own 16-bit length prefix, read by popBytes.
     */
    public static void unmarshalMapUint16Bytes(Unpack unpack, Map<Uint16, byte[]> out) {
        readMap(unpack, out, UINT16, BYTES);
    }

    public static void readUint16StringMap(Unpack unpack, Map<Uint16, String> out) {
        readMap(unpack, out, UINT16, STRING);
    }

    /**
     * Each value is a separate count-prefixed list read into a new ArrayList, so the inner count
     * is also checked against the bytes left.
     */
    public static void unmarshalMapUint32ListUint32(Unpack unpack, Map<Uint32, List<Uint32>> out) {
        readMap(unpack, out, UINT32, u -> readCol(u, new ArrayList<>(), UINT32));
    }

    /**
     * Inner maps are read the same way as the outer one, each into its own new HashMap.
     */
    public static void unmarshalMapUint32MapUint32Uint32(Unpack unpack, Map<Uint32, Map<Uint32, Uint32>> out) {
        readMap(unpack, out, UINT32, u -> readMap(u, new HashMap<>(), UINT32, UINT32));
    }

    /**
     * Values come from MAP_STRING_STRING, which gives a new string map per entry.
     */
    public static void unmarshalMapUint64MapStringString(Unpack unpack, Map<Uint64, Map<String, String>> out) {
        readMap(unpack, out, UINT64, MAP_STRING_STRING);
    }

    public static void unmarshalMapUint32MapStringString(Unpack unpack, Map<Uint32, Map<String, String>> out) {
        readMap(unpack, out, UINT32, MAP_STRING_STRING);
    }

    public static void unmarshalMapStringMapStringString(Unpack unpack, Map<String, Map<String, String>> out) {
        readMap(unpack, out, STRING, MAP_STRING_STRING);
    }

    public static void unmarshalNestedStringMap(Unpack unpack, Map<String, Map<String, String>> out) {
        readMap(unpack, out, STRING, MAP_STRING_STRING);
    }

    /**
     * Collection readers. If out is a Set, repeated values collapse, so it can end smaller than
     * the count.
     */
    public static void unmarshalColUint32(Unpack unpack, Collection<Uint32> out) {
        readCol(unpack, out, UINT32);
    }

    public static void unmarshalCollectionUint32(Unpack unpack, Collection<Uint32> out) {
        readCol(unpack, out, UINT32);
    }

    public static void unmarshalUint32Collection(Unpack unpack, Collection<Uint32> out) {
        readCol(unpack, out, UINT32);
    }

    public static void unmarshalUint32List(Unpack unpack, Collection<Uint32> out) {
        readCol(unpack, out, UINT32);
    }

    public static void unmarshalCollUint64(Unpack unpack, Collection<Uint64> out) {
        readCol(unpack, out, UINT64);
    }

    public static void unmarshalCollectionUint64(Unpack unpack, Collection<Uint64> out) {
        readCol(unpack, out, UINT64);
    }

    public static void unmarshalColString(Unpack unpack, Collection<String> out) {
        readCol(unpack, out, STRING);
    }

    public static void unmarshalStringList(Unpack unpack, Collection<String> out) {
        readCol(unpack, out, STRING);
    }

    /**
     * Each element is a new instance of type that reads itself; these four methods differ only in
     * name.
     */
    public static <T extends Marshallable> void unmarshalColMarshallable(Unpack unpack, Collection<T> out, Class<T> type) {
        readCol(unpack, out, marshallable(type));
    }

    public static <T extends Marshallable> void unmarshalCollectionMarshallable(Unpack unpack, Collection<T> out, Class<T> type) {
        readCol(unpack, out, marshallable(type));
    }

    public static <T extends Marshallable> void unmarshalCollection(Unpack unpack, Collection<T> out, Class<T> type) {
        readCol(unpack, out, marshallable(type));
    }

    public static <T extends Marshallable> void unmarshalList(Unpack unpack, Collection<T> out, Class<T> type) {
        readCol(unpack, out, marshallable(type));
    }

    /**
     * Each element is a string map with its own count; the next four methods do the same.
     */
    public static void unmarshalColMapStringString(Unpack unpack, Collection<Map<String, String>> out) {
        readCol(unpack, out, MAP_STRING_STRING);
    }

    public static void unmarshalStringMapList(Unpack unpack, Collection<Map<String, String>> out) {
        readCol(unpack, out, MAP_STRING_STRING);
    }

    public static void unmarshalListMapStringString(Unpack unpack, Collection<Map<String, String>> out) {
        readCol(unpack, out, MAP_STRING_STRING);
    }

    public static void unmarshalMapList(Unpack unpack, Collection<Map<String, String>> out) {
        readCol(unpack, out, MAP_STRING_STRING);
    }

    public static void unmarshalListOfStringMaps(Unpack unpack, Collection<Map<String, String>> out) {
        readCol(unpack, out, MAP_STRING_STRING);
    }

    /**
     * Each element is a Uint32-to-string map read into a new HashMap; unmarshalUint32MapList does
     * the same.
     */
    public static void unmarshalColMapUint32String(Unpack unpack, Collection<Map<Uint32, String>> out) {
        readCol(unpack, out, MAP_UINT32_STRING);
    }

    public static void unmarshalUint32MapList(Unpack unpack, Collection<Map<Uint32, String>> out) {
        readCol(unpack, out, MAP_UINT32_STRING);
    }
}
