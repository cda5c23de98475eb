/*
 * Converts a ContentStyleInfo to and from a JSON object whose three optional string keys match the
 * field names. write leaves out any null field; read creates an empty ContentStyleInfo, fills the
 * fields whose keys are present and skips the rest. JSON null reads as null, and any other
 * non-object value is skipped and also reads as null.
 */
package com.garvato.core.live.livedata;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ContentStyleInfo$TypeAdapter extends TypeAdapter<ContentStyleInfo> {
    public static final TypeToken<ContentStyleInfo> typeToken = TypeToken.get(ContentStyleInfo.class);

    public final Gson gson;

    public ContentStyleInfo$TypeAdapter(@SuppressWarnings("UnusedParameters") Gson gson) {
        this.gson = gson;
    }

    @Override
    public void write(JsonWriter writer, ContentStyleInfo value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }

        writer.beginObject();
        // A null string is left out, not written as JSON null; reading the result back leaves that
        // field null, so null still survives the round trip.
        if (value.contentBgUrl != null) {
            writer.name("contentBgUrl");
            TypeAdapters.STRING.write(writer, value.contentBgUrl);
        }
        if (value.bgColor != null) {
            writer.name("bgColor");
            TypeAdapters.STRING.write(writer, value.bgColor);
        }
        if (value.textColor != null) {
            writer.name("textColor");
            TypeAdapters.STRING.write(writer, value.textColor);
        }
        writer.endObject();
    }

    @Override
    public ContentStyleInfo read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        // A non-object value is skipped whole so the reader can continue past it, and the caller
        // gets null.
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            reader.skipValue();
            return null;
        }
        reader.beginObject();
        ContentStyleInfo result = new ContentStyleInfo();
        while (reader.hasNext()) {
            // A repeated key overwrites the value taken from its earlier occurrence.
            switch (reader.nextName()) {
                case "contentBgUrl":
                    result.contentBgUrl = TypeAdapters.STRING.read(reader);
                    break;
                case "bgColor":
                    result.bgColor = TypeAdapters.STRING.read(reader);
                    break;
                case "textColor":
                    result.textColor = TypeAdapters.STRING.read(reader);
                    break;
                default:
                    // Unknown keys are skipped with their whole value, nested structures included.
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return result;
    }
}
