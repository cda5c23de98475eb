/*
 * Serializes LineData to and from JSON objects with Gson's streaming API, mapping each field by
 * key. The two nested values are delegated: the untyped data field goes through Gson's adapter for
 * Object, and contentStyle goes through the ContentStyleInfo adapter. Both adapters are fetched
 * once, when this adapter is built. write leaves out a null name, data or contentStyle and always
 * writes the numeric fields. read accepts keys in any order, skips unknown ones and leaves missing
 * ones at their defaults.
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

public final class LineData$TypeAdapter extends TypeAdapter<LineData> {
  public final Gson gson;

  public static final TypeToken<LineData> typeToken = TypeToken.get(LineData.class);

  /**
   * Because data is declared as Object, reading cannot rebuild a specific class. The field
   * receives whatever this adapter constructs from the JSON, so a value written from one type may
   * come back as another.
   */
  public final TypeAdapter<Object> objectAdapter;
  public final TypeAdapter<ContentStyleInfo> contentStyleAdapter;

  public LineData$TypeAdapter(Gson gson) {
    this.gson = gson;
    // Looking the adapters up here rather than on every call means the given Gson must already be
    // able to supply a ContentStyleInfo adapter when this constructor runs.
    this.objectAdapter = gson.getAdapter(TypeToken.get(Object.class));
    this.contentStyleAdapter = gson.getAdapter(ContentStyleInfo$TypeAdapter.typeToken);
  }

  @Override
  public void write(JsonWriter out, LineData value) throws IOException {
    if(value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("id");
    out.value(value.id);
    if(value.name != null) {
      out.name("name");
      TypeAdapters.STRING.write(out, value.name);
    }
    out.name("moduleType");
    out.value(value.moduleType);
    if(value.data != null) {
      out.name("data");
      objectAdapter.write(out, value.data);
    }
    out.name("sort");
    out.value(value.sort);
    out.name("noDulication");
    out.value(value.noDulication);
    out.name("silentPlay");
    out.value(value.silentPlay);
    out.name("moduleIndex");
    out.value(value.moduleIndex);
    out.name("rawType");
    out.value(value.rawType);
    out.name("scrollTime");
    out.value(value.scrollTime);
    if(value.contentStyle != null) {
      out.name("contentStyle");
      contentStyleAdapter.write(out, value.contentStyle);
    }
    out.endObject();
  }

  @Override
  public LineData read(JsonReader in) throws IOException {
    // A JSON null returns null. Any other value that is not an object is skipped whole and also
    // returns null, so bad input for one entry does not abort the surrounding parse.
    JsonToken jsonToken = in.peek();
    if(JsonToken.NULL == jsonToken) {
      in.nextNull();
      return null;
    }
    if(JsonToken.BEGIN_OBJECT != jsonToken) {
      in.skipValue();
      return null;
    }
    in.beginObject();
    LineData retValue = new LineData();
    while (in.hasNext()) {
      switch (in.nextName()) {
        case "id":
          retValue.id = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, retValue.id);
          continue;
        case "name":
          retValue.name = TypeAdapters.STRING.read(in);
          continue;
        case "moduleType":
          retValue.moduleType = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, retValue.moduleType);
          continue;
        case "data":
          retValue.data = objectAdapter.read(in);
          continue;
        case "sort":
          retValue.sort = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, retValue.sort);
          continue;
        case "noDulication":
          retValue.noDulication = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, retValue.noDulication);
          continue;
        // contentStyle is written last but may be read at any position, because this switch does
        // not depend on key order.
        case "contentStyle":
          retValue.contentStyle = contentStyleAdapter.read(in);
          continue;
        case "silentPlay":
          retValue.silentPlay = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, retValue.silentPlay);
          continue;
        case "moduleIndex":
          retValue.moduleIndex = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, retValue.moduleIndex);
          continue;
        case "rawType":
          retValue.rawType = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, retValue.rawType);
          continue;
        case "scrollTime":
          retValue.scrollTime = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, retValue.scrollTime);
          continue;
        default:
           in.skipValue();
      }
    }
    in.endObject();
    return retValue;
  }
}
