package com.garvato.core.live.livenav;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Returns the type adapter of the livenav types LiveNavInfo and LiveNavRowData, or null for any other type.
 */
public final class StagFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Class<? super T> rawType = typeToken.getRawType();
        if (rawType == LiveNavInfo.class) {
            return (TypeAdapter<T>) new LiveNavInfo$TypeAdapter(gson);
        }
        if (rawType == LiveNavRowData.class) {
            return (TypeAdapter<T>) new LiveNavRowData.TypeAdapter(gson);
        }
        return null;
    }
}
