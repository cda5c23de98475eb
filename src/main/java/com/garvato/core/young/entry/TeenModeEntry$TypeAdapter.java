/*
 * Converts TeenModeEntry to and from JSON field by field rather than by reflection. write always
 * emits uid, state and hdidState, and emits password only when it is set. read fills a fresh entry
 * from whichever known keys appear and skips the rest.
 */
package com.garvato.core.young.entry;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.yy.stag.lib.KnownTypeAdapters;

import java.io.IOException;

/**
 * Gson adapter for TeenModeEntry, under the @SerializedName keys; a null password is left out.
 */
public final class TeenModeEntry$TypeAdapter extends TypeAdapter<TeenModeEntry> {
  public static final TypeToken<TeenModeEntry> typeToken = TypeToken.get(TeenModeEntry.class);

  public final Gson gson;

  public TeenModeEntry$TypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public void write(JsonWriter out, TeenModeEntry value) throws IOException {
    // A null entry is written as JSON null, not as an empty object.
    if(value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("uid");
    out.value(value.getUid());
    out.name("state");
    out.value(value.getState());
    out.name("hdidState");
    out.value(value.getHdidState());
    if(value.getPassword() != null) {
      out.name("password");
      TypeAdapters.STRING.write(out, value.getPassword());
    }
    out.endObject();
  }

  @Override
  public TeenModeEntry read(JsonReader in) throws IOException {
    JsonToken jsonToken = in.peek();
    if(JsonToken.NULL == jsonToken) {
      in.nextNull();
      return null;
    }
    // A value that is not an object, such as an array or a number, is consumed and read as null,
    // so the surrounding parse goes on at the next value.
    if(JsonToken.BEGIN_OBJECT != jsonToken) {
      in.skipValue();
      return null;
    }
    in.beginObject();
    TeenModeEntry retValue = new TeenModeEntry();
    while (in.hasNext()) {
      switch (in.nextName()) {
        case "uid":
          retValue.setUid(KnownTypeAdapters.PrimitiveLongTypeAdapter.a(in, retValue.getUid()));
          continue;
        case "state":
          retValue.setState(KnownTypeAdapters.PrimitiveBooleanTypeAdapter.a(in, retValue.getState()));
          continue;
        case "hdidState":
          retValue.setHdidState(KnownTypeAdapters.PrimitiveBooleanTypeAdapter.a(in, retValue.getHdidState()));
          continue;
        case "password":
          // A JSON null here leaves the entry's password at its default instead of setting it to
          // null.
          String password = TypeAdapters.STRING.read(in);
          if(password != null) {
            retValue.setPassword(password);
          }
          continue;
        // An unknown key is skipped with its whole value, nested objects included, so extra fields
        // from the server don't break reading.
        default:
          in.skipValue();
      }
    }
    in.endObject();
    return retValue;
  }
}
