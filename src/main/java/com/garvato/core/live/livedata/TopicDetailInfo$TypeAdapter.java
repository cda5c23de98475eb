/*
 * Maps TopicDetailInfo to and from a JSON object, sending each element of dataList through the
 * HomeItemInfo adapter that Gson provides. Int fields are always written, while null strings and a
 * null dataList are left out. read ignores unknown keys and returns null for JSON null or for any
 * value that is not an object.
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
public final class TopicDetailInfo$TypeAdapter extends TypeAdapter<TopicDetailInfo> {
    public static final TypeToken<TopicDetailInfo> typeToken = TypeToken.get(TopicDetailInfo.class);

    public final Gson gson;

    public final TypeAdapter<HomeItemInfo> homeItemAdapter;

    public final TypeAdapter<List<HomeItemInfo>> listAdapter;

    public TopicDetailInfo$TypeAdapter(Gson gson) {
        this.gson = gson;
        // Looked up once in the constructor and reused for every list element, so the lookup
        // happens once per adapter rather than once per item.
        homeItemAdapter = gson.getAdapter(HomeItemInfo$TypeAdapter.typeToken);
        listAdapter = new KnownTypeAdapters.ListTypeAdapter<>(homeItemAdapter, new KnownTypeAdapters.ListInstantiator<>());
    }

    @Override
    public void write(JsonWriter out, TopicDetailInfo _instance) throws IOException {
        if (_instance == null) {
            out.nullValue();
            return;
        }
        out.beginObject();
        out.name("isLastPage");
        // isLastPage is an int flag, not a boolean, so it is written as a number;
        // TopicDetailInfo.isLastPage() treats 1 as true.
        out.value(_instance.isLastPage);
        if (_instance.bannerUrl != null) {
            out.name("bannerUrl");
            TypeAdapters.STRING.write(out, _instance.bannerUrl);
        }
        if (_instance.topicName != null) {
            out.name("topicName");
            TypeAdapters.STRING.write(out, _instance.topicName);
        }
        if (_instance.topicDesc != null) {
            out.name("topicDesc");
            TypeAdapters.STRING.write(out, _instance.topicDesc);
        }
        out.name("page");
        out.value(_instance.page);
        // A null dataList is left out; reading that JSON back leaves dataList as the empty list
        // the constructor creates, so null does not survive a round trip.
        if (_instance.dataList != null) {
            out.name("dataList");
            listAdapter.write(out, _instance.dataList);
        }
        out.endObject();
    }

    @Override
    public TopicDetailInfo read(JsonReader in) throws IOException {
        JsonToken jsonToken = in.peek();
        if (JsonToken.NULL == jsonToken) {
            in.nextNull();
            return null;
        }
        if (JsonToken.BEGIN_OBJECT != jsonToken) {
            // Non-object input is skipped and reported as null, so callers must handle a null
            // result as well as JSON null.
            in.skipValue();
            return null;
        }
        in.beginObject();
        // The no-arg constructor supplies a non-null empty dataList for input that lacks that key.
        TopicDetailInfo _instance = new TopicDetailInfo();
        while (in.hasNext()) {
            String nextName = in.nextName();
            switch (nextName) {
                default:
                    in.skipValue();
                    break;
                case "isLastPage":
                    // Duplicate keys overwrite the field, so the last value seen wins.
                    _instance.isLastPage =  KnownTypeAdapters.PrimitiveIntTypeAdapter.readInt(in, _instance.isLastPage);
                    break;
                case "bannerUrl":
                    _instance.bannerUrl = TypeAdapters.STRING.read(in);
                    break;
                case "topicName":
                    _instance.topicName = TypeAdapters.STRING.read(in);
                    break;
                case "topicDesc":
                    _instance.topicDesc = TypeAdapters.STRING.read(in);
                    break;
                case "page":
                    _instance.page =  KnownTypeAdapters.PrimitiveIntTypeAdapter.readInt(in, _instance.page);
                    break;
                case "dataList":
                    _instance.dataList =  listAdapter.read(in);
                    break;
            }
        }
        in.endObject();
        return _instance;
    }
}
