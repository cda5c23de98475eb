/*
 * Holds reusable Gson adapters and helpers for reading and writing JSON fields. The boxed adapters
 * return null for a JSON null, while the primitive helpers return the caller's default instead;
 * both consume the null token through skipNull. ListTypeAdapter and MapTypeAdapter pass each
 * element to a given adapter and build their result with an ObjectConstructor such as
 * ListInstantiator or MapInstantiator.
 */
package com.yy.stag.lib;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Adapters the generated stag TypeAdapters share: primitives read with a fallback, lists and maps. */
public final class KnownTypeAdapters {

    /**
     * Integer adapter. A null value is written as JSON null by JsonWriter.value(Number), and
     * reading a fractional or out-of-range number throws NumberFormatException.
     */
    public static final TypeAdapter<Integer> c = new TypeAdapter<Integer>() {
        @Override
        public void write(JsonWriter out, Integer value) throws IOException {
            out.value(value);
        }

        @Override
        public Integer read(JsonReader in) throws IOException {
            return skipNull(in) ? null : in.nextInt();
        }
    };
    /**
     * Long counterpart of c, reading with nextLong.
     */
    public static final TypeAdapter<Long> d = new TypeAdapter<Long>() {
        @Override
        public void write(JsonWriter out, Long value) throws IOException {
            out.value(value);
        }

        @Override
        public Long read(JsonReader in) throws IOException {
            return skipNull(in) ? null : in.nextLong();
        }
    };
    public static final TypeAdapter<JsonArray> q = new TypeAdapter<JsonArray>() {
        @Override
        public void write(JsonWriter out, JsonArray value) throws IOException {
            TypeAdapters.JSON_ELEMENT.write(out, value);
        }

        @Override
        public JsonArray read(JsonReader in) throws IOException {
            // JSON_ELEMENT reads a null token as JsonNull, not null, so objects, primitives and
            // nulls all come back as null here; only arrays pass through.
            JsonElement element = TypeAdapters.JSON_ELEMENT.read(in);
            return element != null && element.isJsonArray() ? element.getAsJsonArray() : null;
        }
    };

    /**
     * Only static members; the private constructor blocks instances.
     */
    private KnownTypeAdapters() {
    }

    /** A JSON null leaves the field's current value. */
    private static boolean skipNull(JsonReader in) throws IOException {
        // Consumes the null so the reader moves on to the next token; any other token is left
        // unread for the caller.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return true;
        }
        return false;
    }

    public static final class PrimitiveIntTypeAdapter {
        /**
         * Returns defaultValue for JSON null, so {"age": null} with default 0 gives 0. read and
         * readInt forward here.
         */
        public static int a(JsonReader in, int defaultValue) throws IOException {
            return skipNull(in) ? defaultValue : in.nextInt();
        }

        public static int read(JsonReader in, int defaultValue) throws IOException {
            return a(in, defaultValue);
        }

        public static int readInt(JsonReader in, int defaultValue) throws IOException {
            return a(in, defaultValue);
        }
    }

    public static final class PrimitiveLongTypeAdapter {
        public static long a(JsonReader in, long defaultValue) throws IOException {
            return skipNull(in) ? defaultValue : in.nextLong();
        }
    }

    public static final class PrimitiveDoubleTypeAdapter {
        public static double a(JsonReader in, double defaultValue) throws IOException {
            return skipNull(in) ? defaultValue : in.nextDouble();
        }
    }

    public static final class PrimitiveBooleanTypeAdapter {
        public static boolean a(JsonReader in, boolean defaultValue) throws IOException {
            // JSON null gives defaultValue. A number counts as true when nonzero, so 2 is true and
            // 0 is false.
            if (skipNull(in)) return defaultValue;
            // Servers send booleans as true/false, 0/1 or "true"/"false".
            if (in.peek() == JsonToken.NUMBER) return in.nextInt() != 0;
            // parseBoolean ignores case, so "TRUE" is true; any other text, such as "1" or "yes",
            // gives false.
            if (in.peek() == JsonToken.STRING) return Boolean.parseBoolean(in.nextString());
            return in.nextBoolean();
        }
    }

    /**
     * Each construct call returns a new empty ArrayList, so lists read by different calls never
     * share storage.
     */
    public static final class ListInstantiator<V> implements ObjectConstructor<List<V>> {
        @Override
        public List<V> construct() {
            return new ArrayList<>();
        }
    }

    public static final class MapInstantiator<K, V> implements ObjectConstructor<Map<K, V>> {
        @Override
        public Map<K, V> construct() {
            return new HashMap<>();
        }
    }

    /**
     * Writes a list as a JSON array and reads one back, passing each element, including null
     * elements, to valueAdapter.
     */
    public static final class ListTypeAdapter<V> extends TypeAdapter<List<V>> {
        private final TypeAdapter<V> valueAdapter;
        private final ObjectConstructor<List<V>> instantiator;

        public ListTypeAdapter(TypeAdapter<V> valueAdapter, ObjectConstructor<List<V>> instantiator) {
            this.valueAdapter = valueAdapter;
            this.instantiator = instantiator;
        }

        @Override
        public void write(JsonWriter out, List<V> value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginArray();
            for (V item : value) {
                valueAdapter.write(out, item);
            }
            out.endArray();
        }

        @Override
        public List<V> read(JsonReader in) throws IOException {
            // JSON null gives a null list, not an empty one.
            if (skipNull(in)) return null;
            List<V> list = instantiator.construct();
            in.beginArray();
            while (in.hasNext()) {
                list.add(valueAdapter.read(in));
            }
            in.endArray();
            return list;
        }
    }

    public static final class MapTypeAdapter<K, V> extends TypeAdapter<Map<K, V>> {
        private final TypeAdapter<K> keyAdapter;
        private final TypeAdapter<V> valueAdapter;
        private final ObjectConstructor<Map<K, V>> instantiator;

        public MapTypeAdapter(TypeAdapter<K> keyAdapter, TypeAdapter<V> valueAdapter, ObjectConstructor<Map<K, V>> instantiator) {
            this.keyAdapter = keyAdapter;
            this.valueAdapter = valueAdapter;
            this.instantiator = instantiator;
        }

        @Override
        public void write(JsonWriter out, Map<K, V> value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            for (Map.Entry<K, V> entry : value.entrySet()) {
                // Names are written with String.valueOf, so a key 12 becomes "12" and a null key
                // becomes "null"; keyAdapter is used only when reading.
                out.name(String.valueOf(entry.getKey()));
                valueAdapter.write(out, entry.getValue());
            }
            out.endObject();
        }

        @Override
        public Map<K, V> read(JsonReader in) throws IOException {
            if (skipNull(in)) return null;
            Map<K, V> map = instantiator.construct();
            in.beginObject();
            while (in.hasNext()) {
                // Turns the pending property name into a value token, so keyAdapter can read it
                // like a string or number: name "12" read by c gives 12.
                JsonReaderInternalAccess.INSTANCE.promoteNameToValue(in);
                // A repeated name replaces the earlier entry.
                map.put(keyAdapter.read(in), valueAdapter.read(in));
            }
            in.endObject();
            return map;
        }
    }
}
