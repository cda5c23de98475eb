/*
 * Holds one shared Gson with Stag.Factory registered, so types in that factory's three packages go
 * to their package factories. Static helpers wrap this Gson for parsing and serializing. Every
 * helper reads the same static field. registerAdapters can run before parsing to send lookups for
 * the listed adapter classes through Stag.Factory, which records their packages and builds those
 * factories ahead of the first real parse.
 */
package com.mobile.plugin.homepage.livedata;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.mobile.plugin.homepage.Stag;
import com.garvato.core.live.livedata.BannerItemInfo$TypeAdapter;
import com.garvato.core.live.livedata.BannerListInfo$TypeAdapter;
import com.garvato.core.live.livedata.BigcardItemInfo$TypeAdapter;
import com.garvato.core.live.livedata.BubbleInfo$TypeAdapter;
import com.garvato.core.live.livedata.ColumnInfo$TypeAdapter;
import com.garvato.core.live.livedata.CommonTitleInfo$TypeAdapter;
import com.garvato.core.live.livedata.ContentStyleInfo$TypeAdapter;
import com.garvato.core.live.livedata.DoubleItemInfo$TypeAdapter;
import com.garvato.core.live.livedata.DropdownConfigInfo$TypeAdapter;
import com.garvato.core.live.livedata.FriendInfo$TypeAdapter;
import com.garvato.core.live.livedata.HomeItemInfo$TypeAdapter;
import com.garvato.core.live.livedata.HomeListInfo$TypeAdapter;
import com.garvato.core.live.livedata.HomeTagCombineInfo$TypeAdapter;
import com.garvato.core.live.livedata.HomeTagInfo$TypeAdapter;
import com.garvato.core.live.livedata.LineData$TypeAdapter;
import com.garvato.core.live.livedata.LocationInfo$TypeAdapter;
import com.garvato.core.live.livedata.TagListInfo$TypeAdapter;
import com.garvato.core.live.livedata.TopicDetailInfo$TypeAdapter;
import com.garvato.core.live.livedata.TypeOneListInfo$TypeAdapter;
import com.garvato.core.live.livenav.LiveNavInfo$TypeAdapter;
import com.garvato.core.live.livenav.LiveNavRowData;
import com.garvato.core.young.entry.TeenModeEntry$TypeAdapter;

import java.lang.reflect.Type;

public final class GsonParser {

    /**
     * This field is public, static and non-final, so any caller can swap it. The helpers below use
     * the replacement on their next call.
     */
    public static Gson gson = new GsonBuilder().registerTypeAdapterFactory(new Stag.Factory()).create();

    // 解析 json字符串
    public static <T> T fromJsonString(String json, Class<T> classofT) {
        // A null json string gives null rather than an exception.
        return gson.fromJson(json, classofT);
    }

    // 解析 json类型
    public static <T> T fromJsonType(String json, Type typeOfT) {
        // This takes a Type rather than a Class, so generic targets such as parameterized lists
        // keep their type arguments. The result is an unchecked cast to T.
        return gson.fromJson(json, typeOfT);
    }

    // 解析 jsonElement
    public static <T> T fromJsonElement(JsonElement jsonElement, Class<T> classofT) {
        return gson.fromJson(jsonElement, classofT);
    }

    // 解析 jsonReader
    public static <T> T fromJsonReader(JsonReader jsonReader, Class<T> classofT) {
        // Reads one value from the reader's current position and leaves the reader open for the
        // caller.
        return gson.fromJson(jsonReader, classofT);
    }

    // 反向解析
    public static String toJson(Object src) {
        return gson.toJson(src);
    }
    // 主动注册包装类
    public static void registerAdapters() {
        try {
            // Each requested class lives in one of the livedata, livenav or young.entry packages,
            // so the lookup goes through Stag.Factory.create and fills that package's index and
            // factory slot.
            gson.getAdapter(BubbleInfo$TypeAdapter.class);
            gson.getAdapter(ContentStyleInfo$TypeAdapter.class);
            gson.getAdapter(TagListInfo$TypeAdapter.class);
            gson.getAdapter(CommonTitleInfo$TypeAdapter.class);
            gson.getAdapter(DoubleItemInfo$TypeAdapter.class);
            gson.getAdapter(BannerListInfo$TypeAdapter.class);
            gson.getAdapter(DropdownConfigInfo$TypeAdapter.class);
            gson.getAdapter(ColumnInfo$TypeAdapter.class);
            gson.getAdapter(HomeItemInfo$TypeAdapter.class);
            gson.getAdapter(TopicDetailInfo$TypeAdapter.class);
            gson.getAdapter(BannerItemInfo$TypeAdapter.class);
            gson.getAdapter(HomeTagInfo$TypeAdapter.class);
            gson.getAdapter(LineData$TypeAdapter.class);
            gson.getAdapter(HomeListInfo$TypeAdapter.class);
            gson.getAdapter(HomeTagCombineInfo$TypeAdapter.class);
            gson.getAdapter(TypeOneListInfo$TypeAdapter.class);
            gson.getAdapter(LocationInfo$TypeAdapter.class);
            gson.getAdapter(BigcardItemInfo$TypeAdapter.class);
            gson.getAdapter(FriendInfo$TypeAdapter.class);
            gson.getAdapter(LiveNavInfo$TypeAdapter.class);
            gson.getAdapter(LiveNavRowData.TypeAdapter.class);
            gson.getAdapter(TeenModeEntry$TypeAdapter.class);

        } catch (Exception e) {
            // Any failure is logged with an empty message and swallowed. The calls after the
            // failing one are skipped, and the caller gets no signal.
            Log.e("GsonParser", "", e);
        }
    }
}
