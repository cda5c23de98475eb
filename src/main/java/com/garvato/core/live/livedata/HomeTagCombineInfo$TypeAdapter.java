/*
 * Converts HomeTagCombineInfo to and from a JSON object without reflection. write always emits the
 * primitive fields, and emits String and boxed Long fields only when they are non-null. read
 * accepts null or an object, skips any other value, and fills a new instance from the keys it
 * recognises while ignoring unknown ones. Because sid, ssid and tpl are boxed, a key that is
 * missing stays distinguishable from 0, which is not true for uid and users.
 */
package com.garvato.core.live.livedata;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.yy.stag.lib.KnownTypeAdapters;

import java.io.IOException;

public final class HomeTagCombineInfo$TypeAdapter extends TypeAdapter<HomeTagCombineInfo> {
    /**
     * Gson instance supplied to the constructor and kept for the adapter's lifetime.
     */
    public final Gson gson;
    public static final TypeToken<HomeTagCombineInfo> typeToken = TypeToken.get(HomeTagCombineInfo.class);

    public HomeTagCombineInfo$TypeAdapter(final Gson gson) {
        this.gson = gson;
    }

    @Override
    public void write(final JsonWriter out, final HomeTagCombineInfo value) throws IOException {
        // A null object is written as JSON null, and read maps that back to null.
        if (value == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        // uid, users and linkMic are primitives, so they are written even when they are 0.
        out.name("uid");
        out.value(value.uid);
        if (value.thumb != null) {
            out.name("thumb");
            TypeAdapters.STRING.write(out, value.thumb);
        }
        out.name("users");
        out.value(value.users);
        if (value.desc != null) {
            out.name("desc");
            TypeAdapters.STRING.write(out, value.desc);
        }
        out.name("linkMic");
        out.value(value.linkMic);
        // A null boxed key is omitted, so after a round trip an unset sid is still null rather
        // than 0.
        if (value.sid != null) {
            out.name("sid");
            // Uses the same library adapter that read uses for this key, so writing and reading
            // stay symmetric.
            KnownTypeAdapters.d.write(out, value.sid);
        }
        if (value.ssid != null) {
            out.name("ssid");
            KnownTypeAdapters.d.write(out, value.ssid);
        }
        if (value.tpl != null) {
            out.name("tpl");
            KnownTypeAdapters.d.write(out, value.tpl);
        }
        if (value.name != null) {
            out.name("name");
            TypeAdapters.STRING.write(out, value.name);
        }
        if (value.img != null) {
            out.name("img");
            TypeAdapters.STRING.write(out, value.img);
        }
        out.endObject();
    }

    @Override
    public HomeTagCombineInfo read(final JsonReader in) throws IOException {
        // Peeking first lets a JSON null be consumed and returned as null instead of making
        // beginObject fail.
        if (JsonToken.NULL == in.peek()) {
            in.nextNull();
            return null;
        }
        // Any value that is not an object is skipped whole and yields null instead of failing.
        if (JsonToken.BEGIN_OBJECT != in.peek()) {
            in.skipValue();
            return null;
        }

        in.beginObject();
        // Keys missing from the JSON leave primitives at 0 and the String and boxed Long fields at
        // null.
        final HomeTagCombineInfo o = new HomeTagCombineInfo();
        while (in.hasNext()) {
            // Keys match by exact name in any order, and a repeated key overwrites the earlier
            // value.
            switch (in.nextName()) {
                case "uid":
                    o.uid = KnownTypeAdapters.PrimitiveLongTypeAdapter.a(in, o.uid);
                    break;
                case "thumb":
                    o.thumb = TypeAdapters.STRING.read(in);
                    break;
                case "users":
                    o.users = KnownTypeAdapters.PrimitiveLongTypeAdapter.a(in, o.users);
                    break;
                case "desc":
                    o.desc = TypeAdapters.STRING.read(in);
                    break;
                case "linkMic":
                    o.linkMic = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, o.linkMic);
                    break;
                case "sid":
                    // sid, ssid and tpl each take the library adapter's result exactly as it is
                    // returned.
                    o.sid = KnownTypeAdapters.d.read(in);
                    break;
                case "ssid":
                    o.ssid = KnownTypeAdapters.d.read(in);
                    break;
                case "tpl":
                    o.tpl = KnownTypeAdapters.d.read(in);
                    break;
                case "name":
                    o.name = TypeAdapters.STRING.read(in);
                    break;
                case "img":
                    o.img = TypeAdapters.STRING.read(in);
                    break;
                default:
                    // An unknown key is consumed together with its value so the loop moves on to
                    // the next name.
                    in.skipValue();
                    break;
            }
        }
        // Closes the object so that the caller's next read starts after it.
        in.endObject();
        return o;
    }
}
