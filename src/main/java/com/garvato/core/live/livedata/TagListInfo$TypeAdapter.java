/*
 * Converts TagListInfo objects to and from JSON objects field by field, with the nested tag list
 * handled through an element adapter obtained from Gson. write emits keys in a fixed order, always
 * writing int fields and leaving out string and list fields that are null. read accepts keys in
 * any order, skips unknown ones and leaves absent fields at the values a new TagListInfo starts
 * with. Several Java fields travel under different JSON keys (nameBgUrl as titleImg, for example),
 * and write and read use the same key for each field.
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
import java.util.List;

@SuppressWarnings("ALL")
public final class TagListInfo$TypeAdapter extends TypeAdapter<TagListInfo> {
    /**
     * Public so that other code can ask Gson for this adapter by the same token, as the
     * constructor here does for HomeTagInfo.
     */
    public static final TypeToken<TagListInfo> typeToken = TypeToken.get(TagListInfo.class);

    public final Gson gson;

    public final TypeAdapter<HomeTagInfo> homeTagAdapter;

    public final TypeAdapter<List<HomeTagInfo>> listAdapter;

    public TagListInfo$TypeAdapter(Gson gson) {
        this.gson = gson;
        // Fetching the element adapter through gson, rather than constructing it here, lets
        // whatever factory gson has for HomeTagInfo supply it.
        homeTagAdapter = gson.getAdapter(HomeTagInfo$TypeAdapter.typeToken);
        // The list adapter writes and reads each element with homeTagAdapter, and uses
        // ListInstantiator to create the list it fills when reading.
        listAdapter = new KnownTypeAdapters.ListTypeAdapter<>(homeTagAdapter, new KnownTypeAdapters.ListInstantiator<>());
    }

    @Override
    public void write(JsonWriter out, TagListInfo _instance) throws IOException {
        // A null instance becomes JSON null rather than an empty object, and read turns that back
        // into null.
        if (_instance == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        // Primitive int fields cannot be null, so they are written every time, including a default
        // 0.
        out.name("id");
        out.value(_instance.id);
        out.name("type");
        out.value(_instance.type);
        // A null string is left out entirely instead of being written as JSON null; on read the
        // field then stays as a new instance sets it.
        if (_instance.name != null) {
            out.name("name");
            TypeAdapters.STRING.write(out, _instance.name);
        }
        out.name("icon");
        out.value(_instance.icon);
        out.name("head");
        out.value(_instance.head);
        if (_instance.url != null) {
            out.name("url");
            TypeAdapters.STRING.write(out, _instance.url);
        }
        if (_instance.thumb != null) {
            out.name("thumb");
            TypeAdapters.STRING.write(out, _instance.thumb);
        }
        out.name("sort");
        out.value(_instance.sort);
        out.name("noDulication");
        out.value(_instance.noDulication);
        if (_instance.nameBgUrl != null) {
            // The JSON key differs from the field name, and the "titleImg" case in read must use
            // the same spelling or the value is lost on a round trip.
            out.name("titleImg");
            TypeAdapters.STRING.write(out, _instance.nameBgUrl);
        }
        if (_instance.contentBgUrl != null) {
            out.name("dataImg");
            TypeAdapters.STRING.write(out, _instance.contentBgUrl);
        }
        if (_instance.bgColor != null) {
            out.name("dataColor");
            TypeAdapters.STRING.write(out, _instance.bgColor);
        }
        if (_instance.textColor != null) {
            out.name("titleColor");
            TypeAdapters.STRING.write(out, _instance.textColor);
        }
        out.name("piece");
        out.value(_instance.piece);
        if (_instance.iconImg != null) {
            out.name("iconImg");
            TypeAdapters.STRING.write(out, _instance.iconImg);
        }
        if (_instance.iconUrl != null) {
            out.name("iconUrl");
            TypeAdapters.STRING.write(out, _instance.iconUrl);
        }
        out.name("showImg");
        out.value(_instance.showImg);
        // listAdapter writes the array, passing each HomeTagInfo through homeTagAdapter.
        if (_instance.data != null) {
            out.name("data");
            listAdapter.write(out, _instance.data);
        }
        out.name("layoutStyle");
        out.value(_instance.layoutStyle);
        out.endObject();
    }

    @Override
    public TagListInfo read(JsonReader in) throws IOException {
        // peek inspects the next token without consuming it, so each branch below can consume it
        // in the way that token needs.
        JsonToken jsonToken = in.peek();
        if (JsonToken.NULL == jsonToken) {
            in.nextNull();
            return null;
        }
        if (JsonToken.BEGIN_OBJECT != jsonToken) {
            // A non-object value such as a string or an array is consumed and yields null instead
            // of an exception, leaving the reader positioned after it.
            in.skipValue();
            return null;
        }
        in.beginObject();
        // Fields whose keys are absent keep this instance's initial values; for example, data
        // stays an empty ArrayList and layoutStyle stays 0.
        TagListInfo _instance = new TagListInfo();
        while (in.hasNext()) {
            String nextName = in.nextName();
            switch (nextName) {
                default:
                    // An unknown key is skipped together with its whole value, nested or not, so
                    // extra keys do not stop parsing.
                    in.skipValue();
                    break;
                case "id":
                    // If a key appears twice, its case simply overwrites the field, so the last
                    // occurrence wins.
                    _instance.id =  KnownTypeAdapters.PrimitiveIntTypeAdapter.readInt(in, _instance.id);
                    break;
                case "type":
                    _instance.type =  KnownTypeAdapters.PrimitiveIntTypeAdapter.readInt(in, _instance.type);
                    break;
                case "name":
                    _instance.name = TypeAdapters.STRING.read(in);
                    break;
                case "icon":
                    _instance.icon =  KnownTypeAdapters.PrimitiveIntTypeAdapter.readInt(in, _instance.icon);
                    break;
                case "head":
                    _instance.head =  KnownTypeAdapters.PrimitiveIntTypeAdapter.readInt(in, _instance.head);
                    break;
                case "url":
                    _instance.url = TypeAdapters.STRING.read(in);
                    break;
                case "thumb":
                    _instance.thumb = TypeAdapters.STRING.read(in);
                    break;
                case "sort":
                    _instance.sort =  KnownTypeAdapters.PrimitiveIntTypeAdapter.readInt(in, _instance.sort);
                    break;
                case "noDulication":
                    _instance.noDulication =  KnownTypeAdapters.PrimitiveIntTypeAdapter.readInt(in, _instance.noDulication);
                    break;
                case "titleImg":
                    _instance.nameBgUrl = TypeAdapters.STRING.read(in);
                    break;
                case "dataImg":
                    _instance.contentBgUrl = TypeAdapters.STRING.read(in);
                    break;
                case "dataColor":
                    _instance.bgColor = TypeAdapters.STRING.read(in);
                    break;
                case "titleColor":
                    _instance.textColor = TypeAdapters.STRING.read(in);
                    break;
                case "piece":
                    _instance.piece =  KnownTypeAdapters.PrimitiveIntTypeAdapter.readInt(in, _instance.piece);
                    break;
                case "iconImg":
                    _instance.iconImg = TypeAdapters.STRING.read(in);
                    break;
                case "iconUrl":
                    _instance.iconUrl = TypeAdapters.STRING.read(in);
                    break;
                case "showImg":
                    _instance.showImg =  KnownTypeAdapters.PrimitiveIntTypeAdapter.readInt(in, _instance.showImg);
                    break;
                case "data":
                    // The list read here replaces the initial empty list rather than adding to it.
                    _instance.data =  listAdapter.read(in);
                    break;
                case "layoutStyle":
                    _instance.layoutStyle =  KnownTypeAdapters.PrimitiveIntTypeAdapter.readInt(in, _instance.layoutStyle);
                    break;
            }
        }
        // endObject consumes the closing brace, leaving the caller's reader just after this
        // object.
        in.endObject();
        return _instance;
    }
}
