/*
 * Converts BannerListInfo to and from JSON with Gson's streaming API. It covers the module fields
 * declared in BaseHomeListInfo plus the list of BannerItemInfo items under "data". The constructor
 * resolves the item adapter from Gson once and wraps it in a list adapter, which write and read
 * then share. Four fields use JSON keys that differ from their Java names, matching the
 * @SerializedName values in BaseHomeListInfo. On write, null strings and a null list are left out.
 * On read, keys the switch does not handle are skipped.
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

public final class BannerListInfo$TypeAdapter extends TypeAdapter<BannerListInfo> {

  public static final TypeToken<BannerListInfo> typeToken = TypeToken.get(BannerListInfo.class);

  public final Gson gson;

  public final com.google.gson.TypeAdapter<com.garvato.core.live.livedata.BannerItemInfo> itemAdapter;

  public final com.google.gson.TypeAdapter<java.util.List<com.garvato.core.live.livedata.BannerItemInfo>> listAdapter;

  public BannerListInfo$TypeAdapter(Gson gson) {
    this.gson = gson;
    // The item adapter is looked up from Gson, so whatever adapter Gson holds for BannerItemInfo
    // is the one applied to every list entry. The lookup happens here, once per adapter instance,
    // not on each read.
    this.itemAdapter = gson.getAdapter(com.garvato.core.live.livedata.BannerItemInfo$TypeAdapter.typeToken);
    this.listAdapter = new com.yy.stag.lib.KnownTypeAdapters.ListTypeAdapter<>(itemAdapter, new com.yy.stag.lib.KnownTypeAdapters.ListInstantiator<>());;
  }

  @Override
  public void write(JsonWriter writer, BannerListInfo value) throws IOException {
    // A null module is written as a JSON null literal.
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("id");
    writer.value(value.id);
    writer.name("type");
    writer.value(value.type);
    if(value.name != null) {
      writer.name("name");
      TypeAdapters.STRING.write(writer, value.name);
    }
    writer.name("icon");
    writer.value(value.icon);
    writer.name("head");
    writer.value(value.head);
    if(value.url != null) {
      writer.name("url");
      TypeAdapters.STRING.write(writer, value.url);
    }
    if(value.thumb != null) {
      writer.name("thumb");
      TypeAdapters.STRING.write(writer, value.thumb);
    }
    writer.name("sort");
    writer.value(value.sort);
    writer.name("noDulication");
    writer.value(value.noDulication);
    // Java name and JSON key differ here: nameBgUrl is written as "titleImg", contentBgUrl as
    // "dataImg", bgColor as "dataColor" and textColor as "titleColor". read maps the same keys
    // back, so both methods must change together.
    if(value.nameBgUrl != null) {
      writer.name("titleImg");
      TypeAdapters.STRING.write(writer, value.nameBgUrl);
    }
    if(value.contentBgUrl != null) {
      writer.name("dataImg");
      TypeAdapters.STRING.write(writer, value.contentBgUrl);
    }
    if(value.bgColor != null) {
      writer.name("dataColor");
      TypeAdapters.STRING.write(writer, value.bgColor);
    }
    if(value.textColor != null) {
      writer.name("titleColor");
      TypeAdapters.STRING.write(writer, value.textColor);
    }
    writer.name("piece");
    writer.value(value.piece);
    if(value.iconImg != null) {
      writer.name("iconImg");
      TypeAdapters.STRING.write(writer, value.iconImg);
    }
    if(value.iconUrl != null) {
      writer.name("iconUrl");
      TypeAdapters.STRING.write(writer, value.iconUrl);
    }
    // Only a null list omits the "data" key; an empty list is still handed to listAdapter.
    if(value.data != null) {
      writer.name("data");
      listAdapter.write(writer, value.data);
    }
    writer.endObject();
  }

  @Override
  public BannerListInfo read(JsonReader reader) throws IOException {
    JsonToken peek = reader.peek();
    if (JsonToken.NULL == peek) {
      reader.nextNull();
      return null;
    }
    // A value that is neither null nor an object is consumed and yields null, so one malformed
    // module does not stop the surrounding parse.
    if (JsonToken.BEGIN_OBJECT != peek) {
      reader.skipValue();
      return null;
    }
    reader.beginObject();
    // The new instance starts with an empty data list, so JSON without a "data" key leaves data
    // empty rather than null.
    BannerListInfo value = new BannerListInfo();

    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "id":
          value.id = com.yy.stag.lib.KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, value.id);
        break;
        case "type":
          value.type = com.yy.stag.lib.KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, value.type);
        break;
        case "name":
          value.name = TypeAdapters.STRING.read(reader);
        break;
        case "icon":
          value.icon = com.yy.stag.lib.KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, value.icon);
        break;
        case "head":
          value.head = com.yy.stag.lib.KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, value.head);
        break;
        case "url":
          value.url = TypeAdapters.STRING.read(reader);
        break;
        case "thumb":
          value.thumb = TypeAdapters.STRING.read(reader);
        break;
        case "sort":
          value.sort = com.yy.stag.lib.KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, value.sort);
        break;
        case "noDulication":
          value.noDulication = com.yy.stag.lib.KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, value.noDulication);
        break;
        // The key "titleImg" fills nameBgUrl, and the next three cases map "dataImg", "dataColor"
        // and "titleColor" onto contentBgUrl, bgColor and textColor the same way.
        case "titleImg":
          value.nameBgUrl = TypeAdapters.STRING.read(reader);
        break;
        case "dataImg":
          value.contentBgUrl = TypeAdapters.STRING.read(reader);
        break;
        case "dataColor":
          value.bgColor = TypeAdapters.STRING.read(reader);
        break;
        case "titleColor":
          value.textColor = TypeAdapters.STRING.read(reader);
        break;
        case "piece":
          value.piece = com.yy.stag.lib.KnownTypeAdapters.PrimitiveIntTypeAdapter.a(reader, value.piece);
        break;
        case "iconImg":
          value.iconImg = TypeAdapters.STRING.read(reader);
        break;
        case "iconUrl":
          value.iconUrl = TypeAdapters.STRING.read(reader);
        break;
        case "data":
          // Replaces the default empty list with whatever listAdapter returns for this value.
          value.data = listAdapter.read(reader);
        break;
        default:
          // Unrecognised keys are skipped with their whole value, nested content included.
          reader.skipValue();
        break;
      }
    }
    // Consumes the closing brace so the caller's reader continues after this object.
    reader.endObject();
    return value;
  }
}
