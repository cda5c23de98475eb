/*
 * Writes a FriendInfo as a JSON object in which sex is always present, and reads it back through
 * the setters, so whatever those setters do also runs on parse.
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

/**
 * Gson adapter for FriendInfo. JSON keys are the property names; a null headUrl is left out.
 */
public final class FriendInfo$TypeAdapter extends TypeAdapter<FriendInfo> {
  public static final TypeToken<FriendInfo> typeToken = TypeToken.get(FriendInfo.class);

  public final Gson gson;

  public FriendInfo$TypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public void write(JsonWriter out, FriendInfo value) throws IOException {
    if(value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    if(value.getHeadUrl() != null) {
      out.name("headUrl");
      TypeAdapters.STRING.write(out, value.getHeadUrl());
    }
    out.name("sex");
    out.value(value.getSex());
    out.endObject();
  }

  @Override
  public FriendInfo read(JsonReader in) throws IOException {
    // A JSON null yields null; any other token that is not an object is skipped whole and also
    // yields null, leaving the reader just past the value.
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
    FriendInfo retValue = new FriendInfo();
    while (in.hasNext()) {
      switch (in.nextName()) {
        case "headUrl":
          retValue.setHeadUrl(TypeAdapters.STRING.read(in));
          continue;
        case "sex":
          // The current sex is passed along with the reader, so a missing key keeps the default of
          // the fresh FriendInfo.
          retValue.setSex(KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, retValue.getSex()));
          continue;
        // Unknown keys are skipped, and the two known keys may come in either order.
        default:
          in.skipValue();
      }
    }
    in.endObject();
    return retValue;
  }
}
