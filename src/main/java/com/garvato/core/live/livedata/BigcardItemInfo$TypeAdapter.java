/*
 * Converts a BigcardItemInfo to and from one JSON object. The nested itemInfo goes through the
 * HomeItemInfo adapter, and the five int fields are read and written directly under the same key
 * names, so read takes back whatever write emits.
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

/**
 * Gson adapter for BigcardItemInfo. JSON keys are the property names; a null itemInfo is left out.
 */
public final class BigcardItemInfo$TypeAdapter extends TypeAdapter<BigcardItemInfo> {
  public static final TypeToken<BigcardItemInfo> typeToken = TypeToken.get(BigcardItemInfo.class);

  public final Gson gson;
  /**
   * Fetched from the Gson instance once, at construction, and reused for every nested itemInfo, so
   * HomeItemInfo is handled by whatever adapter that Gson resolves for it.
   */
  public final TypeAdapter<HomeItemInfo> itemInfoAdapter;

  public BigcardItemInfo$TypeAdapter(Gson gson) {
    this.gson = gson;
    this.itemInfoAdapter = gson.getAdapter(HomeItemInfo.class);
  }

  @Override
  public void write(JsonWriter out, BigcardItemInfo value) throws IOException {
    if(value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    if(value.getItemInfo() != null) {
      out.name("itemInfo");
      itemInfoAdapter.write(out, value.getItemInfo());
    }
    // The int fields have no null check and are always written, 0 included; only itemInfo can be
    // missing from the output.
    out.name("tagType");
    out.value(value.getTagType());
    out.name("fromType");
    out.value(value.getFromType());
    out.name("subscribeStyle");
    out.value(value.getSubscribeStyle());
    out.name("silentPlay");
    out.value(value.getSilentPlay());
    out.name("currentPos");
    out.value(value.getCurrentPos());
    out.endObject();
  }

  @Override
  public BigcardItemInfo read(JsonReader in) throws IOException {
    JsonToken jsonToken = in.peek();
    if(JsonToken.NULL == jsonToken) {
      in.nextNull();
      return null;
    }
    // Any other token, such as an array or a string, is consumed whole and read as null, so the
    // reader is left just past the value for the caller.
    if(JsonToken.BEGIN_OBJECT != jsonToken) {
      in.skipValue();
      return null;
    }
    in.beginObject();
    BigcardItemInfo retValue = new BigcardItemInfo();
    while (in.hasNext()) {
      switch (in.nextName()) {
        case "itemInfo":
          retValue.setItemInfo(itemInfoAdapter.read(in));
          continue;
        case "tagType":
          // The field's current value, which is the default of the fresh BigcardItemInfo, is
          // passed along with the reader; a key the JSON lacks leaves that default in place.
          retValue.setTagType(KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, retValue.getTagType()));
          continue;
        case "fromType":
          retValue.setFromType(KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, retValue.getFromType()));
          continue;
        case "subscribeStyle":
          retValue.setSubscribeStyle(KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, retValue.getSubscribeStyle()));
          continue;
        case "silentPlay":
          retValue.setSilentPlay(KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, retValue.getSilentPlay()));
          continue;
        case "currentPos":
          retValue.setCurrentPos(KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, retValue.getCurrentPos()));
          continue;
        // Unknown keys are skipped, and keys may arrive in any order.
        default:
          in.skipValue();
      }
    }
    in.endObject();
    return retValue;
  }
}
