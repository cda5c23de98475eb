/*
 * Reads and writes LocationInfo as a JSON object with Gson's streaming API, pairing each field
 * with a fixed key. The six address strings are written only when non-null, while the coordinates,
 * the validity flag and both integer codes are always written. read fills a new LocationInfo from
 * keys in any order and skips keys it does not recognise.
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

public final class LocationInfo$TypeAdapter extends TypeAdapter<LocationInfo> {
  public final Gson gson;

  public static final TypeToken<LocationInfo> typeToken = TypeToken.get(LocationInfo.class);

  public LocationInfo$TypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  public void write(JsonWriter out, LocationInfo value) throws IOException {
    if(value == null) {
      out.nullValue();
      return;
    }
    out.beginObject();
    // A null address part leaves its key out entirely. Because read starts from an empty
    // LocationInfo, the field comes back as null.
    if(value.addr != null) {
      out.name("addr");
      TypeAdapters.STRING.write(out, value.addr);
    }
    if(value.country != null) {
      out.name("country");
      TypeAdapters.STRING.write(out, value.country);
    }
    if(value.province != null) {
      out.name("province");
      TypeAdapters.STRING.write(out, value.province);
    }
    if(value.city != null) {
      out.name("city");
      TypeAdapters.STRING.write(out, value.city);
    }
    if(value.district != null) {
      out.name("district");
      TypeAdapters.STRING.write(out, value.district);
    }
    if(value.street != null) {
      out.name("street");
      TypeAdapters.STRING.write(out, value.street);
    }
    // JsonWriter rejects NaN and infinite doubles unless it is lenient, so such coordinates make
    // write throw rather than produce JSON.
    out.name("latitude");
    out.value(value.latitude);
    out.name("longitude");
    out.value(value.longitude);
    out.name("isValidLatLongitude");
    out.value(value.isValidLatLongitude);
    out.name("errorCode");
    out.value(value.errorCode);
    out.name("msg");
    out.value(value.msg);
    out.endObject();
  }

  @Override
  public LocationInfo read(JsonReader in) throws IOException {
    // A null token gives null. Any other token that is not an object is skipped and also yields
    // null, so a location given as, say, a string does not stop the outer parse.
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
    // A key that is absent keeps the no-argument constructor's defaults: 0.0 for the coordinates,
    // false for isValidLatLongitude and 0 for the codes. As a result, isValidLocation returns
    // false unless the JSON sets the flag to true.
    LocationInfo retValue = new LocationInfo();
    while (in.hasNext()) {
      switch (in.nextName()) {
        case "addr":
          retValue.addr = TypeAdapters.STRING.read(in);
          continue;
        case "country":
          retValue.country = TypeAdapters.STRING.read(in);
          continue;
        case "province":
          retValue.province = TypeAdapters.STRING.read(in);
          continue;
        case "city":
          retValue.city = TypeAdapters.STRING.read(in);
          continue;
        case "district":
          retValue.district = TypeAdapters.STRING.read(in);
          continue;
        case "street":
          retValue.street = TypeAdapters.STRING.read(in);
          continue;
        case "latitude":
          retValue.latitude = KnownTypeAdapters.PrimitiveDoubleTypeAdapter.a(in, retValue.latitude);
          continue;
        case "longitude":
          retValue.longitude = KnownTypeAdapters.PrimitiveDoubleTypeAdapter.a(in, retValue.longitude);
          continue;
        case "isValidLatLongitude":
          retValue.isValidLatLongitude = KnownTypeAdapters.PrimitiveBooleanTypeAdapter.a(in, retValue.isValidLatLongitude);
          continue;
        case "errorCode":
          retValue.errorCode = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, retValue.errorCode);
          continue;
        case "msg":
          retValue.msg = KnownTypeAdapters.PrimitiveIntTypeAdapter.a(in, retValue.msg);
          continue;
        default:
           // Unrecognised keys are skipped together with their whole value.
           in.skipValue();
      }
    }
    in.endObject();
    return retValue;
  }
}
