/*
 * Converts a ColumnInfo to and from a JSON object by hand with Gson's streaming reader and writer,
 * one fixed key per field. write emits every int field unconditionally and each string field only
 * when it is non-null. read starts from a new ColumnInfo and fills fields as their keys arrive, in
 * any order, skipping keys it does not know. Four keys differ from their field names (titleImg,
 * dataImg, dataColor and titleColor hold nameBgUrl, contentBgUrl, bgColor and textColor), so write
 * and read must keep the same mapping for a value to survive a round trip.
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

public final class ColumnInfo$TypeAdapter extends TypeAdapter<ColumnInfo> {
    /**
     * Lets a Gson instance be asked for this type, in the way DoubleItemInfo$TypeAdapter looks up
     * HomeItemInfo through its token.
     */
    public static final TypeToken<ColumnInfo> typeToken = TypeToken.get(ColumnInfo.class);

    public final Gson gson;

    public ColumnInfo$TypeAdapter(@SuppressWarnings("UnusedParameters") Gson gson) {
        this.gson = gson;
    }

    @Override
    public void write(JsonWriter writer, ColumnInfo value) throws IOException {
        // A null ColumnInfo becomes JSON null, which read turns back into null.
        if (value == null) {
            writer.nullValue();
            return;
        }

        // Int fields have no null state, so a zero value is still written as 0 and read back as 0.
        writer.beginObject();
        writer.name("id");
        writer.value(value.id);
        writer.name("type");
        writer.value(value.type);
        // Null strings are left out of the object rather than written as null, so reading the JSON
        // back leaves such a field as a newly constructed ColumnInfo has it.
        if (value.name != null) {
            writer.name("name");
            TypeAdapters.STRING.write(writer, value.name);
        }
        writer.name("icon");
        writer.value(value.icon);
        writer.name("head");
        writer.value(value.head);
        if (value.url != null) {
            writer.name("url");
            TypeAdapters.STRING.write(writer, value.url);
        }
        if (value.thumb != null) {
            writer.name("thumb");
            TypeAdapters.STRING.write(writer, value.thumb);
        }
        writer.name("sort");
        writer.value(value.sort);
        // The key is spelled exactly as in read's matching case; changing the spelling on one side
        // only drops the value on the next read.
        writer.name("noDulication");
        writer.value(value.noDulication);
        if (value.nameBgUrl != null) {
            // The JSON key here is titleImg although the field is nameBgUrl; the same pairing
            // appears in read.
            writer.name("titleImg");
            TypeAdapters.STRING.write(writer, value.nameBgUrl);
        }
        if (value.contentBgUrl != null) {
            writer.name("dataImg");
            TypeAdapters.STRING.write(writer, value.contentBgUrl);
        }
        if (value.bgColor != null) {
            writer.name("dataColor");
            TypeAdapters.STRING.write(writer, value.bgColor);
        }
        if (value.textColor != null) {
            writer.name("titleColor");
            TypeAdapters.STRING.write(writer, value.textColor);
        }
        writer.name("piece");
        writer.value(value.piece);
        if (value.iconImg != null) {
            writer.name("iconImg");
            TypeAdapters.STRING.write(writer, value.iconImg);
        }
        if (value.iconUrl != null) {
            writer.name("iconUrl");
            TypeAdapters.STRING.write(writer, value.iconUrl);
        }
        if (value.report != null) {
            writer.name("report");
            TypeAdapters.STRING.write(writer, value.report);
        }
        writer.name("fromType");
        writer.value(value.fromType);
        writer.name("modId");
        writer.value(value.modId);
        writer.name("pos");
        writer.value(value.pos);
        writer.name("recommend");
        writer.value(value.recommend);
        if (value.adId != null) {
            writer.name("adId");
            TypeAdapters.STRING.write(writer, value.adId);
        }
        writer.endObject();
    }

    @Override
    public ColumnInfo read(JsonReader reader) throws IOException {
        // JSON null is consumed with nextNull so the reader moves past it before null is returned.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        // Any value that is not an object, such as an array or a bare string, is skipped whole and
        // yields null instead of an exception, so the reader stays at the next value of the
        // enclosing structure.
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            reader.skipValue();
            return null;
        }
        reader.beginObject();
        // Fields whose keys never appear keep the values the no-argument constructor gives them.
        ColumnInfo result = new ColumnInfo();
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            switch (reader.nextName()) {
                case "id":
                    result.id = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, result.id);
                    break;
                case "type":
                    result.type = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, result.type);
                    break;
                case "name":
                    result.name = TypeAdapters.STRING.read(reader);
                    break;
                case "icon":
                    result.icon = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, result.icon);
                    break;
                case "head":
                    result.head = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, result.head);
                    break;
                case "url":
                    result.url = TypeAdapters.STRING.read(reader);
                    break;
                case "thumb":
                    result.thumb = TypeAdapters.STRING.read(reader);
                    break;
                case "sort":
                    result.sort = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, result.sort);
                    break;
                case "noDulication":
                    result.noDulication = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, result.noDulication);
                    break;
                case "titleImg":
                    result.nameBgUrl = TypeAdapters.STRING.read(reader);
                    break;
                case "dataImg":
                    result.contentBgUrl = TypeAdapters.STRING.read(reader);
                    break;
                case "dataColor":
                    result.bgColor = TypeAdapters.STRING.read(reader);
                    break;
                case "titleColor":
                    result.textColor = TypeAdapters.STRING.read(reader);
                    break;
                case "piece":
                    result.piece = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, result.piece);
                    break;
                case "iconImg":
                    result.iconImg = TypeAdapters.STRING.read(reader);
                    break;
                case "iconUrl":
                    result.iconUrl = TypeAdapters.STRING.read(reader);
                    break;
                case "report":
                    result.report = TypeAdapters.STRING.read(reader);
                    break;
                case "fromType":
                    result.fromType = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, result.fromType);
                    break;
                case "modId":
                    result.modId = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, result.modId);
                    break;
                case "pos":
                    result.pos = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, result.pos);
                    break;
                case "recommend":
                    result.recommend = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, result.recommend);
                    break;
                case "adId":
                    result.adId = TypeAdapters.STRING.read(reader);
                    break;
                default:
                    // Unknown keys are skipped together with any nested object or array under
                    // them, so added server fields do not break parsing.
                    reader.skipValue();
                    break;
            }
        }
        // Consuming the closing brace is needed before returning, or the caller's reader would
        // still be inside this object.
        reader.endObject();
        return result;
    }

}
