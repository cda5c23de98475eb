/*
 * Converts HomeTagInfo objects to and from JSON objects with Gson's streaming reader and writer,
 * handling each field by a fixed key rather than by reflection. write always emits the primitive
 * fields and emits string fields only when they are non-null. read walks the object's keys in any
 * order, fills a fresh HomeTagInfo and skips keys it does not know. Fields not declared in
 * HomeTagInfo itself, such as id, uid or url, are inherited from its superclass, so a new field in
 * either class needs a matching entry in both methods.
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

public final class HomeTagInfo$TypeAdapter extends TypeAdapter<HomeTagInfo> {
  public final Gson gson;

  /**
   * Shared key for looking this adapter up by type, the same way LineData$TypeAdapter fetches its
   * ContentStyleInfo adapter through gson.getAdapter.
   */
  public static final TypeToken<HomeTagInfo> typeToken = TypeToken.get(HomeTagInfo.class);

  public HomeTagInfo$TypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public void write(JsonWriter out, HomeTagInfo value) throws IOException {
    // A null object becomes a JSON null rather than an empty object, and read turns that null back
    // into null.
    if(value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    out.name("id");
    out.value(value.id);
    out.name("uid");
    out.value(value.uid);
    out.name("sid");
    out.value(value.sid);
    out.name("ssid");
    out.value(value.ssid);
    // A null string drops its key completely instead of writing null. After a round trip the field
    // is still null, because read leaves absent keys at their defaults.
    if(value.biz != null) {
      out.name("biz");
      TypeAdapters.STRING.write(out, value.biz);
    }
    out.name("tpl");
    out.value(value.tpl);
    if(value.pid != null) {
      out.name("pid");
      TypeAdapters.STRING.write(out, value.pid);
    }

    out.name("type");
    out.value(value.type);
    out.name("multiLineViewType");
    out.value(value.multiLineViewType);
    if(value.url != null) {
      out.name("url");
      TypeAdapters.STRING.write(out, value.url);
    }
    out.name("scale");
    out.value(value.scale);
    out.name("frmRecom");
    out.value(value.frmRecom);

    out.name("hotSpot");
    out.value(value.hotSpot);
    out.name("fontStyle");
    out.value(value.fontStyle);
    if(value.name != null) {
      out.name("name");
      TypeAdapters.STRING.write(out, value.name);
    }
    if(value.img != null) {
      out.name("img");
      TypeAdapters.STRING.write(out, value.img);
    }
    out.name("layoutStyle");
    out.value(value.layoutStyle);
    out.endObject();
  }

  @Override
  public HomeTagInfo read(JsonReader in) throws IOException {
    // Peeking first lets the method decide without consuming anything. A null token is consumed as
    // a null, and any other token that is not an object is skipped whole and yields null instead
    // of throwing.
    JsonToken jsonToken = in.peek();
    if(JsonToken.NULL == jsonToken) {
      in.nextNull();
      return null;
    }
    // For example, a value of [1,2] where a HomeTagInfo is expected is skipped as one value,
    // leaving the reader at the next key of the enclosing object.
    if(JsonToken.BEGIN_OBJECT != jsonToken) {
      in.skipValue();
      return null;
    }
    in.beginObject();
    // Starting from a newly constructed object means every key absent from the JSON keeps the Java
    // default: 0 for numbers and null for strings.
    HomeTagInfo retValue = new HomeTagInfo();
    while (in.hasNext()) {
      switch (in.nextName()) {
        case "id":
          // Each primitive is read through the stag helper together with the field's current
          // value. Keys can appear in any order, and a repeated key overwrites the earlier
          // assignment.
          retValue.id = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, retValue.id);
          continue;
        case "uid":
          retValue.uid = KnownTypeAdapters.PrimitiveLongTypeAdapter.a(in, retValue.uid);
          continue;
        case "sid":
          retValue.sid = KnownTypeAdapters.PrimitiveLongTypeAdapter.a(in, retValue.sid);
          continue;
        case "ssid":
          retValue.ssid = KnownTypeAdapters.PrimitiveLongTypeAdapter.a(in, retValue.ssid);
          continue;
        case "biz":
          retValue.biz = TypeAdapters.STRING.read(in);
          continue;
        case "tpl":
          retValue.tpl = KnownTypeAdapters.PrimitiveLongTypeAdapter.a(in, retValue.tpl);
          continue;
        case "pid":
          retValue.pid = TypeAdapters.STRING.read(in);
          continue;
        case "type":
          retValue.type = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, retValue.type);
          continue;
        case "multiLineViewType":
          retValue.multiLineViewType = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, retValue.multiLineViewType);
          continue;
        case "url":
          retValue.url = TypeAdapters.STRING.read(in);
          continue;
        case "scale":
          retValue.scale = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, retValue.scale);
          continue;
        case "frmRecom":
          retValue.frmRecom = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, retValue.frmRecom);
          continue;
        case "hotSpot":
          retValue.hotSpot = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, retValue.hotSpot);
          continue;
        case "fontStyle":
          retValue.fontStyle = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, retValue.fontStyle);
          continue;
        case "name":
          retValue.name = TypeAdapters.STRING.read(in);
          continue;
        case "img":
          retValue.img = TypeAdapters.STRING.read(in);
          continue;
        case "layoutStyle":
          retValue.layoutStyle = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, retValue.layoutStyle);
          continue;
        // Unknown keys are skipped together with their whole value, so extra JSON fields do not
        // break parsing.
        default:
           in.skipValue();
      }
    }
    // endObject must follow the loop so the reader is left after the closing brace, ready for
    // whatever the caller reads next.
    in.endObject();
    return retValue;
  }
}
