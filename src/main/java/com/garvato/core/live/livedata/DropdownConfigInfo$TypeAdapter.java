/*
 * Converts DropdownConfigInfo to and from a JSON object by hand, one field at a time. write always
 * emits every primitive field, and emits each String field only when it is non-null. read accepts
 * either null or an object, throws away any other value, and fills a fresh default-constructed
 * instance from the keys it recognises while skipping all others. Both methods work only on the
 * caller's JsonReader or JsonWriter and keep no state between calls, so one adapter instance can
 * be reused for many values.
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

public final class DropdownConfigInfo$TypeAdapter extends TypeAdapter<DropdownConfigInfo> {
    /**
     * Gson instance supplied to the constructor and kept for the adapter's lifetime.
     */
    public final Gson gson;
    /**
     * Type token for DropdownConfigInfo, created once when the class loads and shared by every
     * adapter instance.
     */
    public static final TypeToken<DropdownConfigInfo> typeToken = TypeToken.get(DropdownConfigInfo.class);

    public DropdownConfigInfo$TypeAdapter(final Gson gson) {
        this.gson = gson;
    }

    @Override
    public void write(final JsonWriter out, final DropdownConfigInfo value) throws IOException {
        // A null object is written as JSON null rather than an empty object, and read below turns
        // that back into null.
        if (value == null) {
            out.nullValue();
            return;
        }

        // Keys come out in the order of these calls, not the field order of the class; read
        // matches keys by name, so the order does not matter when reading back.
        out.beginObject();
        out.name("canPull");
        out.value(value.canPull);
        // A null string is left out entirely instead of being written as JSON null, so name ==
        // null produces no "name" key at all.
        if (value.name != null) {
            out.name("name");
            TypeAdapters.STRING.write(out, value.name);
        }
        if (value.handleGif != null) {
            out.name("handleGif");
            TypeAdapters.STRING.write(out, value.handleGif);
        }
        if (value.handleImg != null) {
            out.name("handleImg");
            TypeAdapters.STRING.write(out, value.handleImg);
        }
        if (value.bgImg != null) {
            out.name("bgImg");
            TypeAdapters.STRING.write(out, value.bgImg);
        }
        // Primitive fields cannot be null, so they are always written, as 0 when never set.
        out.name("hasIcon");
        out.value(value.hasIcon);
        if (value.url != null) {
            out.name("url");
            TypeAdapters.STRING.write(out, value.url);
        }
        out.name("startTime");
        out.value(value.startTime);
        out.name("endTime");
        out.value(value.endTime);
        if (value.action != null) {
            out.name("action");
            TypeAdapters.STRING.write(out, value.action);
        }
        if (value.actionType != null) {
            out.name("actionType");
            TypeAdapters.STRING.write(out, value.actionType);
        }
        out.name("createTime");
        out.value(value.createTime);
        out.name("id");
        out.value(value.id);
        if (value.image != null) {
            out.name("image");
            TypeAdapters.STRING.write(out, value.image);
        }
        out.name("imageType");
        out.value(value.imageType);
        if (value.title != null) {
            out.name("title");
            TypeAdapters.STRING.write(out, value.title);
        }
        out.name("typeId");
        out.value(value.typeId);
        if (value.garvaTo != null) {
            out.name("garvaTo");
            TypeAdapters.STRING.write(out, value.garvaTo);
        }
        if (value.bgColor != null) {
            out.name("bgColor");
            TypeAdapters.STRING.write(out, value.bgColor);
        }
        out.name("sort");
        out.value(value.sort);
        out.name("autoPull");
        out.value(value.autoPull);
        // The class gives type no SerializedName annotation, but this adapter still writes it
        // under the key "type".
        out.name("type");
        out.value(value.type);
        // needClear is written as a JSON boolean; every other primitive key here is numeric.
        out.name("needClear");
        out.value(value.needClear);
        out.endObject();
    }

    @Override
    public DropdownConfigInfo read(final JsonReader in) throws IOException {
        // Peeking first lets a JSON null be consumed and returned as a null object instead of
        // making beginObject fail.
        if (JsonToken.NULL == in.peek()) {
            in.nextNull();
            return null;
        }
        // Any value that is not an object, such as an array or a number, is skipped whole and
        // yields null, so the rest of the surrounding document can still be read.
        if (JsonToken.BEGIN_OBJECT != in.peek()) {
            in.skipValue();
            return null;
        }

        in.beginObject();
        // Fields start at their declared defaults, so a key missing from the JSON leaves type at
        // TYPE_NORMAL, needClear false, other numbers 0 and strings null.
        final DropdownConfigInfo o = new DropdownConfigInfo();
        while (in.hasNext()) {
            // Keys match by exact, case-sensitive name in any order, and a repeated key overwrites
            // the value read earlier.
            switch (in.nextName()) {
                case "canPull":
                    // The library helper gets the reader together with the field's current value,
                    // and its result replaces the field.
                    o.canPull = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, o.canPull);
                    break;
                case "name":
                    // Gson's built-in string adapter returns null for a JSON null and also accepts
                    // a bare number or boolean, giving its text.
                    o.name = TypeAdapters.STRING.read(in);
                    break;
                case "handleGif":
                    o.handleGif = TypeAdapters.STRING.read(in);
                    break;
                case "handleImg":
                    o.handleImg = TypeAdapters.STRING.read(in);
                    break;
                case "bgImg":
                    o.bgImg = TypeAdapters.STRING.read(in);
                    break;
                case "hasIcon":
                    o.hasIcon = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, o.hasIcon);
                    break;
                case "url":
                    o.url = TypeAdapters.STRING.read(in);
                    break;
                case "startTime":
                    // startTime, endTime and createTime are longs and go through the long helper
                    // in the same way, again passing the current value.
                    o.startTime = KnownTypeAdapters.PrimitiveLongTypeAdapter.a(in, o.startTime);
                    break;
                case "endTime":
                    o.endTime = KnownTypeAdapters.PrimitiveLongTypeAdapter.a(in, o.endTime);
                    break;
                case "action":
                    o.action = TypeAdapters.STRING.read(in);
                    break;
                case "actionType":
                    o.actionType = TypeAdapters.STRING.read(in);
                    break;
                case "createTime":
                    o.createTime = KnownTypeAdapters.PrimitiveLongTypeAdapter.a(in, o.createTime);
                    break;
                case "id":
                    o.id = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, o.id);
                    break;
                case "image":
                    o.image = TypeAdapters.STRING.read(in);
                    break;
                case "imageType":
                    o.imageType = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, o.imageType);
                    break;
                case "title":
                    o.title = TypeAdapters.STRING.read(in);
                    break;
                case "typeId":
                    o.typeId = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, o.typeId);
                    break;
                case "garvaTo":
                    o.garvaTo = TypeAdapters.STRING.read(in);
                    break;
                case "bgColor":
                    o.bgColor = TypeAdapters.STRING.read(in);
                    break;
                case "sort":
                    o.sort = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, o.sort);
                    break;
                case "autoPull":
                    o.autoPull = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, o.autoPull);
                    break;
                case "type":
                    o.type = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, o.type);
                    break;
                case "needClear":
                    // needClear is the only key read through the boolean helper.
                    o.needClear = KnownTypeAdapters.PrimitiveBooleanTypeAdapter.a(in, o.needClear);
                    break;
                default:
                    // An unknown key is consumed together with any nested value, so the reader
                    // stays positioned on the next name.
                    in.skipValue();
                    break;
            }
        }
        // Closing the object here is required; otherwise the caller's next read would start inside
        // this object.
        in.endObject();
        return o;
    }
}
