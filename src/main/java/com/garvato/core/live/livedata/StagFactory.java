/*
 * Lets Gson find an adapter for each livedata model class. create compares the requested token's
 * raw class against a fixed set of model classes and, on a match, builds that class's adapter
 * around the same Gson instance, so the adapter can look up adapters for its nested types. A null
 * return tells Gson this factory has nothing for the type, and Gson moves on to its other
 * factories. The checks are independent of each other, so their order does not change which
 * adapter is chosen.
 */
package com.garvato.core.live.livedata;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Returns the generated type adapter for the known livedata types, or null for any other type.
 */
public final class StagFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> typeToken) {
        // getRawType drops type arguments, and the checks use ==, so only the exact listed classes
        // match; a subclass of any of them falls through to null.
        final Class<? super T> rawType = typeToken.getRawType();
        if(rawType == BubbleInfo.class) {
            // The unchecked cast holds because rawType was just found equal to BubbleInfo, which
            // makes T BubbleInfo; each branch below follows this pattern.
            return (TypeAdapter<T>) new BubbleInfo$TypeAdapter(gson);
        }
        if(rawType == ContentStyleInfo.class) {
            return (TypeAdapter<T>) new ContentStyleInfo$TypeAdapter(gson);
        }
        if(rawType == TagListInfo.class) {
            return (TypeAdapter<T>) new TagListInfo$TypeAdapter(gson);
        }
        if(rawType == CommonTitleInfo.class) {
            return (TypeAdapter<T>) new CommonTitleInfo$TypeAdapter(gson);
        }
        if(rawType == DoubleItemInfo.class) {
            return (TypeAdapter<T>) new DoubleItemInfo$TypeAdapter(gson);
        }
        if(rawType == BannerListInfo.class) {
            return (TypeAdapter<T>) new BannerListInfo$TypeAdapter(gson);
        }
        if(rawType == DropdownConfigInfo.class) {
            return (TypeAdapter<T>) new DropdownConfigInfo$TypeAdapter(gson);
        }
        if(rawType == ColumnInfo.class) {
            return (TypeAdapter<T>) new ColumnInfo$TypeAdapter(gson);
        }
        if(rawType == HomeItemInfo.class) {
            return (TypeAdapter<T>) new HomeItemInfo$TypeAdapter(gson);
        }
        if(rawType == TopicDetailInfo.class) {
            return (TypeAdapter<T>) new TopicDetailInfo$TypeAdapter(gson);
        }
        if(rawType == BannerItemInfo.class) {
            return (TypeAdapter<T>) new BannerItemInfo$TypeAdapter(gson);
        }
        if(rawType == HomeTagInfo.class) {
            return (TypeAdapter<T>) new HomeTagInfo$TypeAdapter(gson);
        }
        if(rawType == LineData.class) {
            return (TypeAdapter<T>) new LineData$TypeAdapter(gson);
        }
        if(rawType == HomeListInfo.class) {
            return (TypeAdapter<T>) new HomeListInfo$TypeAdapter(gson);
        }
        if(rawType == HomeTagCombineInfo.class) {
            return (TypeAdapter<T>) new HomeTagCombineInfo$TypeAdapter(gson);
        }
        if(rawType == TypeOneListInfo.class) {
            return (TypeAdapter<T>) new TypeOneListInfo$TypeAdapter(gson);
        }
        if(rawType == LocationInfo.class) {
            return (TypeAdapter<T>) new LocationInfo$TypeAdapter(gson);
        }
        if(rawType == BigcardItemInfo.class) {
            return (TypeAdapter<T>) new BigcardItemInfo$TypeAdapter(gson);
        }
        if(rawType == FriendInfo.class) {
            return (TypeAdapter<T>) new FriendInfo$TypeAdapter(gson);
        }
        // Returning null, not throwing, is how Gson is told to keep searching.
        return null;
    }
}
