/*
 * Reads any JSON value recursively into plain Java values: arrays become ArrayList, objects become
 * LinkedHashMap so keys keep their document order, and numbers go through the Long-first rule
 * below. Writing hands the value to a Gson of its own that has no adapter of this class, using the
 * value's runtime class.
 */
package com.yy.mobile.util.json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON objects into maps keeping whole numbers as Long (Gson alone makes every number a
 * Double); other numbers stay Double.
 */
public class MapTypeAdapter extends TypeAdapter<Object> {

    private static final Gson PLAIN = new Gson();

    @Override
    public Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_ARRAY:
                List<Object> list = new ArrayList<Object>();
                in.beginArray();
                while (in.hasNext()) {
                    // Each element is read by this same method, so nested arrays and objects get
                    // the same number rule at any depth.
                    list.add(read(in));
                }
                in.endArray();
                return list;
            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedHashMap<String, Object>();
                in.beginObject();
                while (in.hasNext()) {
                    map.put(in.nextName(), read(in));
                }
                in.endObject();
                return map;
            case STRING:
                return in.nextString();
            case NUMBER:
                // The number is taken as text so a long never first passes through a double: "3"
                // gives 3L; "3.0" fails parseLong but is whole and gives 3L; "2.5" stays 2.5 as a
                // Double; "1e300" is whole but beyond the long range and stays a Double.
                String raw = in.nextString();
                try {
                    return Long.parseLong(raw);
                } catch (NumberFormatException e) {
                    // not a plain whole number that fits in a long; read it as a double below
                }
                double value = Double.parseDouble(raw);
                if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) <= Long.MAX_VALUE) {
                    return (long) value;
                }
                return value;
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            default:
                throw new IllegalStateException("unexpected token " + token);
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        PLAIN.toJson(value, value == null ? Object.class : value.getClass(), out);
    }
}
