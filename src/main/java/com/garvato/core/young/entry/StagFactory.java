/*
 * Gson type adapter factory for TeenModeEntry alone: for any other requested type it returns null
 * so Gson looks elsewhere, and for a match it builds TeenModeEntry$TypeAdapter with the given
 * Gson.
 */
package com.garvato.core.young.entry;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class StagFactory implements TypeAdapterFactory {
    public StagFactory() {
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<T> rawType = (Class<T>) type.getRawType();
        if (rawType != TeenModeEntry.class) {
            return null;
        }
        return (TypeAdapter<T>) new TeenModeEntry$TypeAdapter(gson);
    }
}
