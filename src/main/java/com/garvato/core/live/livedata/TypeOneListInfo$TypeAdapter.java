/*
 * Converts TypeOneListInfo objects to and from JSON for Gson by writing and reading each field
 * under a fixed key. The constructor gets the HomeItemInfo adapter from the supplied Gson and
 * wraps it in a list adapter, and both write and read use that list adapter for the data array.
 * Four fields travel under keys that differ from their field names: nameBgUrl as titleImg,
 * contentBgUrl as dataImg, bgColor as dataColor and textColor as titleColor. read maps the same
 * four keys back, so a written object reads back into the same fields.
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

public final class TypeOneListInfo$TypeAdapter extends TypeAdapter<TypeOneListInfo> {
    public final Gson gson;
    public final TypeAdapter<HomeItemInfo> homeItemInfoAdapter;
    /**
     * Handles the data array element by element through homeItemInfoAdapter; it is built once here
     * and reused by every write and read.
     */
    public final TypeAdapter<List<HomeItemInfo>> dataMapAdapter;

    public TypeOneListInfo$TypeAdapter(final Gson gson) {
        super();
        this.gson = gson;
        // The element adapter comes from the given Gson instance, so list elements are handled by
        // whatever adapter that Gson returns for HomeItemInfo.
        this.homeItemInfoAdapter = gson.getAdapter(HomeItemInfo$TypeAdapter.typeToken);
        this.dataMapAdapter = new KnownTypeAdapters.ListTypeAdapter<>(this.homeItemInfoAdapter, new KnownTypeAdapters.ListInstantiator<>());
    }

    @Override
    public void write(final JsonWriter out, final TypeOneListInfo value) throws IOException {
        // A null object becomes JSON null rather than an empty object.
        if (value == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        // Int fields are always written, so a default 0 still appears in the output; each String
        // field below is written only when non-null, so a null leaves its key out entirely instead
        // of writing JSON null.
        out.name("id");
        out.value(value.id);
        out.name("type");
        out.value(value.type);
        if (value.name != null) {
            out.name("name");
            TypeAdapters.STRING.write(out, value.name);
        }
        out.name("icon");
        out.value(value.icon);
        out.name("head");
        out.value(value.head);
        if (value.url != null) {
            out.name("url");
            TypeAdapters.STRING.write(out, value.url);
        }
        if (value.thumb != null) {
            out.name("thumb");
            TypeAdapters.STRING.write(out, value.thumb);
        }
        out.name("sort");
        out.value(value.sort);
        out.name("noDulication");
        out.value(value.noDulication);
        // The field nameBgUrl goes out under the key titleImg, and the next three fields are
        // renamed the same way; read undoes each renaming.
        if (value.nameBgUrl != null) {
            out.name("titleImg");
            TypeAdapters.STRING.write(out, value.nameBgUrl);
        }
        if (value.contentBgUrl != null) {
            out.name("dataImg");
            TypeAdapters.STRING.write(out, value.contentBgUrl);
        }
        if (value.bgColor != null) {
            out.name("dataColor");
            TypeAdapters.STRING.write(out, value.bgColor);
        }
        if (value.textColor != null) {
            out.name("titleColor");
            TypeAdapters.STRING.write(out, value.textColor);
        }
        out.name("piece");
        out.value(value.piece);
        if (value.iconImg != null) {
            out.name("iconImg");
            TypeAdapters.STRING.write(out, value.iconImg);
        }
        if (value.iconUrl != null) {
            out.name("iconUrl");
            TypeAdapters.STRING.write(out, value.iconUrl);
        }
        if (value.content != null) {
            out.name("content");
            TypeAdapters.STRING.write(out, value.content);
        }
        out.name("top");
        out.value(value.top);
        if (value.topimg != null) {
            out.name("topimg");
            TypeAdapters.STRING.write(out, value.topimg);
        }
        out.name("recommend");
        out.value(value.recommend);
        out.name("showTag");
        out.value(value.showTag);
        out.name("tagswitch");
        out.value(value.tagswitch);
        // Only a null list leaves the key out; a non-null list, even an empty one, is handed to
        // the list adapter.
        if (value.data != null) {
            out.name("data");
            this.dataMapAdapter.write(out, value.data);
        }
        out.name("scrollTime");
        out.value(value.scrollTime);
        out.endObject();
    }

    @Override
    public TypeOneListInfo read(final JsonReader in) throws IOException {
        // obj stays null on both early returns, so the caller gets null for a JSON null and for
        // any non-object value.
        TypeOneListInfo obj = null;
        if (JsonToken.NULL == in.peek()) {
            in.nextNull();
            return obj;
        }
        // A number, string or array in place of an object is skipped whole rather than failing, so
        // one malformed entry does not stop parsing of the surrounding document.
        if (JsonToken.BEGIN_OBJECT != in.peek()) {
            in.skipValue();
            return obj;
        }
        in.beginObject();
        // Keys absent from the JSON leave the values set by the no-arg constructor and field
        // initializers; for example, data stays an empty list rather than becoming null.
        final TypeOneListInfo target = new TypeOneListInfo();
        while (in.hasNext()) {
            final String name = in.nextName();
            switch (name) {
                case "id": {
                    // Each int read passes in the field's current, freshly constructed value
                    // alongside the reader.
                    target.id = KnownTypeAdapters.PrimitiveIntTypeAdapter.read(in, target.id);
                    continue;
                }
                case "type": {
                    target.type = KnownTypeAdapters.PrimitiveIntTypeAdapter.read(in, target.type);
                    continue;
                }
                case "name": {
                    target.name = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "icon": {
                    target.icon = KnownTypeAdapters.PrimitiveIntTypeAdapter.read(in, target.icon);
                    continue;
                }
                case "head": {
                    target.head = KnownTypeAdapters.PrimitiveIntTypeAdapter.read(in, target.head);
                    continue;
                }
                case "url": {
                    target.url = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "thumb": {
                    target.thumb = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "sort": {
                    target.sort = KnownTypeAdapters.PrimitiveIntTypeAdapter.read(in, target.sort);
                    continue;
                }
                case "noDulication": {
                    target.noDulication = KnownTypeAdapters.PrimitiveIntTypeAdapter.read(in, target.noDulication);
                    continue;
                }
                // The titleImg key fills nameBgUrl, mirroring the renaming in write.
                case "titleImg": {
                    target.nameBgUrl = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "dataImg": {
                    target.contentBgUrl = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "dataColor": {
                    target.bgColor = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "titleColor": {
                    target.textColor = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "piece": {
                    target.piece = KnownTypeAdapters.PrimitiveIntTypeAdapter.read(in, target.piece);
                    continue;
                }
                case "iconImg": {
                    target.iconImg = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "iconUrl": {
                    target.iconUrl = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "content": {
                    target.content = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "top": {
                    target.top = KnownTypeAdapters.PrimitiveIntTypeAdapter.read(in, target.top);
                    continue;
                }
                case "topimg": {
                    target.topimg = TypeAdapters.STRING.read(in);
                    continue;
                }
                case "recommend": {
                    target.recommend = KnownTypeAdapters.PrimitiveIntTypeAdapter.read(in, target.recommend);
                    continue;
                }
                case "showTag": {
                    target.showTag = KnownTypeAdapters.PrimitiveIntTypeAdapter.read(in, target.showTag);
                    continue;
                }
                case "tagswitch": {
                    target.tagswitch = KnownTypeAdapters.PrimitiveIntTypeAdapter.read(in, target.tagswitch);
                    continue;
                }
                case "data": {
                    // The list adapter builds a new list that replaces the empty default list.
                    target.data = this.dataMapAdapter.read(in);
                    continue;
                }
                case "scrollTime": {
                    target.scrollTime = KnownTypeAdapters.PrimitiveIntTypeAdapter.read(in, target.scrollTime);
                    continue;
                }
                default: {
                    // Unknown keys have their values skipped, so extra fields sent by the server
                    // do not break parsing.
                    in.skipValue();
                    continue;
                }
            }
        }
        // endObject runs only after hasNext reports no more names, so the reader is left just past
        // the closing brace.
        in.endObject();
        obj = target;
        return obj;
    }

    public static final TypeToken<TypeOneListInfo> TYPE_TOKEN = TypeToken.get(TypeOneListInfo.class);
}
