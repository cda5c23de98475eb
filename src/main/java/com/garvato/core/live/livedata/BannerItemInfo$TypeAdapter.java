/*
 * Converts BannerItemInfo to and from JSON one field at a time with Gson's streaming reader and
 * writer. write always emits every numeric field, and emits each String field only when it is
 * non-null, so null strings become absent keys. read accepts only a JSON object or null. It fills
 * a fresh instance from whichever keys appear and skips any key it does not handle. The static
 * typeToken is the key other adapters pass to Gson to look up the adapter for this type.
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

public final class BannerItemInfo$TypeAdapter extends TypeAdapter<BannerItemInfo> {

  /**
   * Shared lookup key: BannerListInfo$TypeAdapter passes it to gson.getAdapter to get the adapter
   * it uses for each entry of its data list.
   */
  public static final TypeToken<BannerItemInfo> typeToken = TypeToken.get(BannerItemInfo.class);

  public final Gson gson;

  public BannerItemInfo$TypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public void write(JsonWriter writer, BannerItemInfo value) throws IOException {
    // A null object is written as a JSON null literal, not as an empty object, so read returns
    // null again on that output.
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("id");
    writer.value(value.id);
    writer.name("uid");
    writer.value(value.uid);
    writer.name("sid");
    writer.value(value.sid);
    writer.name("ssid");
    writer.value(value.ssid);
    // Each String field is written only when set, so a null biz, pid, url, title and so on leaves
    // its key out instead of writing "key": null. Primitive fields such as tpl, tag and ad have no
    // such check and always appear, with 0 included.
    if(value.biz != null) {
      writer.name("biz");
      TypeAdapters.STRING.write(writer, value.biz);
    }
    writer.name("tpl");
    writer.value(value.tpl);
    if(value.pid != null) {
      writer.name("pid");
      TypeAdapters.STRING.write(writer, value.pid);
    }
    writer.name("type");
    writer.value(value.type);
    writer.name("multiLineViewType");
    writer.value(value.multiLineViewType);
    if(value.url != null) {
      writer.name("url");
      TypeAdapters.STRING.write(writer, value.url);
    }
    writer.name("scale");
    writer.value(value.scale);
    writer.name("frmRecom");
    writer.value(value.frmRecom);
    if(value.title != null) {
      writer.name("title");
      TypeAdapters.STRING.write(writer, value.title);
    }
    if(value.thumb != null) {
      writer.name("thumb");
      TypeAdapters.STRING.write(writer, value.thumb);
    }
    if(value.pic != null) {
      writer.name("pic");
      TypeAdapters.STRING.write(writer, value.pic);
    }
    writer.name("tag");
    writer.value(value.tag);
    writer.name("dataType");
    writer.value(value.dataType);
    if(value.dataText != null) {
      writer.name("dataText");
      TypeAdapters.STRING.write(writer, value.dataText);
    }
    if(value.dataColor != null) {
      writer.name("dataColor");
      TypeAdapters.STRING.write(writer, value.dataColor);
    }
    if(value.adId != null) {
      writer.name("adId");
      TypeAdapters.STRING.write(writer, value.adId);
    }
    writer.name("ad");
    writer.value(value.ad);
    writer.endObject();
  }

  @Override
  public BannerItemInfo read(JsonReader reader) throws IOException {
    JsonToken peek = reader.peek();
    // JSON null gives a null item, but nextNull must still consume the token so the enclosing
    // reader stays in step with the stream.
    if (JsonToken.NULL == peek) {
      reader.nextNull();
      return null;
    }
    // Any other non-object value, such as a bare string, number or array, is consumed and turned
    // into null instead of raising an error. One malformed entry therefore does not abort parsing
    // of the surrounding document.
    if (JsonToken.BEGIN_OBJECT != peek) {
      reader.skipValue();
      return null;
    }
    reader.beginObject();
    // Keys absent from the JSON keep the defaults set by the no-argument constructor: for example
    // tag stays 0 and title stays null.
    BannerItemInfo value = new BannerItemInfo();

    while (reader.hasNext()) {
      // Each case simply assigns its field, so if a key occurs twice in one object the later value
      // wins.
      switch (reader.nextName()) {
        case "id":
          value.id = com.yy.stag.lib.KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, value.id);
        break;
        case "uid":
          value.uid = com.yy.stag.lib.KnownTypeAdapters.PrimitiveLongTypeAdapter.a(reader, value.uid);
        break;
        case "sid":
          value.sid = com.yy.stag.lib.KnownTypeAdapters.PrimitiveLongTypeAdapter.a(reader, value.sid);
        break;
        case "ssid":
          value.ssid = com.yy.stag.lib.KnownTypeAdapters.PrimitiveLongTypeAdapter.a(reader, value.ssid);
        break;
        case "biz":
          value.biz = TypeAdapters.STRING.read(reader);
        break;
        case "tpl":
          value.tpl = com.yy.stag.lib.KnownTypeAdapters.PrimitiveLongTypeAdapter.a(reader, value.tpl);
        break;
        case "pid":
          value.pid = TypeAdapters.STRING.read(reader);
        break;
        case "type":
          value.type = com.yy.stag.lib.KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, value.type);
        break;
        case "multiLineViewType":
          value.multiLineViewType = com.yy.stag.lib.KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, value.multiLineViewType);
        break;
        case "url":
          value.url = TypeAdapters.STRING.read(reader);
        break;
        case "scale":
          value.scale = com.yy.stag.lib.KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, value.scale);
        break;
        case "frmRecom":
          value.frmRecom = com.yy.stag.lib.KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, value.frmRecom);
        break;
        case "title":
          value.title = TypeAdapters.STRING.read(reader);
        break;
        case "thumb":
          value.thumb = TypeAdapters.STRING.read(reader);
        break;
        case "pic":
          value.pic = TypeAdapters.STRING.read(reader);
        break;
        case "tag":
          value.tag = com.yy.stag.lib.KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, value.tag);
        break;
        case "dataType":
          value.dataType = com.yy.stag.lib.KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, value.dataType);
        break;
        case "dataText":
          value.dataText = TypeAdapters.STRING.read(reader);
        break;
        case "dataColor":
          value.dataColor = TypeAdapters.STRING.read(reader);
        break;
        case "adId":
          value.adId = TypeAdapters.STRING.read(reader);
        break;
        case "ad":
          value.ad = com.yy.stag.lib.KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, value.ad);
        break;
        // Unrecognised keys are skipped together with any nested object or array under them, so
        // extra fields in the input do not break parsing.
        default:
          reader.skipValue();
        break;
      }
    }
    // endObject must run after hasNext turns false to consume the closing brace. Without it the
    // caller's reader would be left inside this object.
    reader.endObject();
    return value;
  }
}
