/*
 * Writes a CommonTitleInfo as one flat JSON object and reads it back field by field. Text fields
 * use Gson's STRING adapter, and the nested style uses the TitleStyle adapter that Gson supplies.
 * Int and boolean fields are always written; name, url, pageId, iconUrl, bgImg, topImg and
 * titleStyle appear only when non-null. The id field has no key here, so it is neither written nor
 * read, and a parsed title keeps id 0.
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

/** Gson adapter for CommonTitleInfo, in the form of the package's other generated adapters. */
public final class CommonTitleInfo$TypeAdapter extends TypeAdapter<CommonTitleInfo> {
    public static final TypeToken<CommonTitleInfo> typeToken = TypeToken.get(CommonTitleInfo.class);

    public final Gson gson;
    /**
     * Taken from the same Gson instance once, in the constructor, and reused for every title, so
     * TitleStyle is handled by whatever adapter that Gson resolves for the class.
     */
    public final TypeAdapter<CommonTitleInfo.TitleStyle> titleStyleAdapter;

    public CommonTitleInfo$TypeAdapter(Gson gson) {
        this.gson = gson;
        this.titleStyleAdapter = gson.getAdapter(CommonTitleInfo.TitleStyle.class);
    }

    @Override
    public void write(JsonWriter writer, CommonTitleInfo value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        // Keys are written in field order, moduleId first; the order only affects how the text
        // reads, since read accepts the keys in any order.
        writer.beginObject();
        writer.name("moduleId");
        writer.value(value.moduleId);
        writer.name("type");
        writer.value(value.type);
        writer.name("icon");
        writer.value(value.icon);
        writer.name("head");
        writer.value(value.head);
        writer.name("pageable");
        writer.value(value.pageable);
        writer.name("duplicate");
        writer.value(value.duplicate);
        writer.name("recommend");
        writer.value(value.recommend);
        // A null string is left out rather than written as JSON null; on read a missing key leaves
        // the field null, so a null comes back as null.
        if (value.name != null) {
            writer.name("name");
            TypeAdapters.STRING.write(writer, value.name);
        }
        if (value.url != null) {
            writer.name("url");
            TypeAdapters.STRING.write(writer, value.url);
        }
        if (value.pageId != null) {
            writer.name("pageId");
            TypeAdapters.STRING.write(writer, value.pageId);
        }
        if (value.iconUrl != null) {
            writer.name("iconUrl");
            TypeAdapters.STRING.write(writer, value.iconUrl);
        }
        if (value.bgImg != null) {
            writer.name("bgImg");
            TypeAdapters.STRING.write(writer, value.bgImg);
        }
        if (value.topImg != null) {
            writer.name("topImg");
            TypeAdapters.STRING.write(writer, value.topImg);
        }
        writer.name("isConvertData");
        writer.value(value.isConvertData);
        if (value.titleStyle != null) {
            writer.name("titleStyle");
            titleStyleAdapter.write(writer, value.titleStyle);
        }
        writer.endObject();
    }

    @Override
    public CommonTitleInfo read(JsonReader reader) throws IOException {
        // peek does not consume the token, so peeking twice here is harmless; a JSON null becomes
        // a null title.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // Any token that is not an object is skipped whole and yields null rather than an
        // exception, leaving the reader just past the value for the caller.
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            reader.skipValue();
            return null;
        }
        reader.beginObject();
        CommonTitleInfo result = new CommonTitleInfo();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "moduleId":
                    // The field's current value, 0 for a fresh title, goes along with the reader;
                    // a key the JSON lacks leaves it unchanged.
                    result.moduleId = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, result.moduleId);
                    break;
                case "type":
                    result.type = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, result.type);
                    break;
                case "icon":
                    result.icon = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, result.icon);
                    break;
                case "head":
                    result.head = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, result.head);
                    break;
                case "pageable":
                    result.pageable = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, result.pageable);
                    break;
                case "duplicate":
                    result.duplicate = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, result.duplicate);
                    break;
                case "recommend":
                    result.recommend = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, result.recommend);
                    break;
                case "name":
                    // Gson's STRING adapter returns null for a JSON null, and it also accepts a
                    // number or boolean token, storing its text.
                    result.name = TypeAdapters.STRING.read(reader);
                    break;
                case "url":
                    result.url = TypeAdapters.STRING.read(reader);
                    break;
                case "pageId":
                    result.pageId = TypeAdapters.STRING.read(reader);
                    break;
                case "iconUrl":
                    result.iconUrl = TypeAdapters.STRING.read(reader);
                    break;
                case "bgImg":
                    result.bgImg = TypeAdapters.STRING.read(reader);
                    break;
                case "topImg":
                    result.topImg = TypeAdapters.STRING.read(reader);
                    break;
                case "isConvertData":
                    result.isConvertData = KnownTypeAdapters.PrimitiveBooleanTypeAdapter.a(reader, result.isConvertData);
                    break;
                case "titleStyle":
                    result.titleStyle = titleStyleAdapter.read(reader);
                    break;
                // Keys with no matching case are skipped, id among them, so an id sent in the JSON
                // is ignored.
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return result;
    }
}
