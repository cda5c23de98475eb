/*
 * Converts BubbleInfo to and from JSON with Gson's streaming API, using the field names as keys.
 * bubbleText is omitted when null, while sort and id are always written. read returns null for
 * JSON null or any non-object value, keeps defaults for missing keys and skips keys it does not
 * handle.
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

public final class BubbleInfo$TypeAdapter extends TypeAdapter<BubbleInfo> {

  public static final TypeToken<BubbleInfo> typeToken = TypeToken.get(BubbleInfo.class);

  public final Gson gson;

  public BubbleInfo$TypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public void write(JsonWriter writer, BubbleInfo value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    // Only the text is checked for null; sort and id are written even when they are 0.
    if(value.bubbleText != null) {
      writer.name("bubbleText");
      TypeAdapters.STRING.write(writer, value.bubbleText);
    }
    writer.name("sort");
    writer.value(value.sort);
    writer.name("id");
    writer.value(value.id);
    writer.endObject();
  }

  @Override
  public BubbleInfo read(JsonReader reader) throws IOException {
    JsonToken peek = reader.peek();
    if (JsonToken.NULL == peek) {
      reader.nextNull();
      return null;
    }
    // A non-object value is consumed and gives null instead of an error.
    if (JsonToken.BEGIN_OBJECT != peek) {
      reader.skipValue();
      return null;
    }
    reader.beginObject();
    BubbleInfo value = new BubbleInfo();

    // A missing key keeps its default: bubbleText stays null and sort and id stay 0. If a key
    // repeats, the last value wins.
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "bubbleText":
          value.bubbleText = TypeAdapters.STRING.read(reader);
        break;
        case "sort":
          value.sort = com.yy.stag.lib.KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, value.sort);
        break;
        case "id":
          value.id = com.yy.stag.lib.KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, value.id);
        break;
        default:
          reader.skipValue();
        break;
      }
    }
    // Consumes the closing brace so the caller's reader continues after this object.
    reader.endObject();
    return value;
  }
}
