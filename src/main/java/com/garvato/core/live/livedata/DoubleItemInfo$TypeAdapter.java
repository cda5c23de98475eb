/*
 * Converts a DoubleItemInfo, a pair of HomeItemInfo entries plus int flags and a boolean, to and
 * from a JSON object. Both nested entries go through the HomeItemInfo adapter that the constructor
 * fetches from Gson, so that adapter must be available when this one is built. write leaves out
 * null entries, while read starts from a DoubleItemInfo whose constructor has already created both
 * entries. A missing key therefore gives an empty HomeItemInfo, not null. Unknown keys are
 * skipped, and a non-object value reads as null.
 */
package com.garvato.core.live.livedata;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.yy.stag.lib.KnownTypeAdapters;

import java.io.IOException;

public final class DoubleItemInfo$TypeAdapter extends TypeAdapter<DoubleItemInfo> {
    public static final TypeToken<DoubleItemInfo> typeToken = TypeToken.get(DoubleItemInfo.class);

    public final TypeAdapter<HomeItemInfo> homeItemAdapter;
    public final Gson gson;

    public DoubleItemInfo$TypeAdapter(Gson gson) {
        this.gson = gson;
        // The nested adapter is looked up once here and reused for every first and second value,
        // instead of on each call.
        homeItemAdapter = gson.getAdapter(HomeItemInfo$TypeAdapter.typeToken);
    }

    @Override
    public void write(JsonWriter writer, DoubleItemInfo value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }

        writer.beginObject();
        // An entry that is null is not written; reading the JSON back then leaves the
        // constructor's new HomeItemInfo in that slot, so null becomes an empty item.
        if (value.first != null) {
            writer.name("first");
            homeItemAdapter.write(writer, value.first);
        }
        if (value.second != null) {
            writer.name("second");
            homeItemAdapter.write(writer, value.second);
        }
        writer.name("tagType");
        writer.value(value.tagType);
        writer.name("fromType");
        writer.value(value.fromType);
        writer.name("subscribeStyle");
        writer.value(value.subscribeStyle);
        writer.name("silentPlay");
        writer.value(value.silentPlay);
        writer.name("currentPos");
        // currentPos is written through its getter and read back through setCurrentPos, so both
        // sides use the accessor pair.
        writer.value(value.getCurrentPos());
        writer.name("hasStatistic");
        writer.value(value.hasStatistic);
        writer.endObject();
    }

    @Override
    public DoubleItemInfo read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            reader.skipValue();
            return null;
        }
        reader.beginObject();
        // The no-argument constructor already fills first and second and sets tagType to 2, so
        // those stand whenever their keys are absent.
        DoubleItemInfo result = new DoubleItemInfo();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "first":
                    // Each nested value is handed to the HomeItemInfo adapter, which consumes the
                    // whole sub-object before the loop moves to the next key.
                    result.first = homeItemAdapter.read(reader);
                    break;
                case "second":
                    result.second = homeItemAdapter.read(reader);
                    break;
                case "tagType":
                    result.tagType = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, result.tagType);
                    break;
                case "fromType":
                    result.fromType = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, result.fromType);
                    break;
                case "subscribeStyle":
                    result.subscribeStyle = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, result.subscribeStyle);
                    break;
                case "silentPlay":
                    result.silentPlay = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, result.silentPlay);
                    break;
                case "currentPos":
                    result.setCurrentPos(KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, result.getCurrentPos()));
                    break;
                case "hasStatistic":
                    // hasStatistic is the only boolean key; every other non-object key is read as
                    // an int.
                    result.hasStatistic = KnownTypeAdapters.PrimitiveBooleanTypeAdapter.a(reader, result.hasStatistic);
                    break;
                default:
                    // Keys outside this set are skipped with their whole value, so extra server
                    // fields do not break parsing.
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return result;
    }

}
