/*
 * Backs the router's serialization service with a single Gson instance. The instance is created in
 * init, so every conversion method depends on init having run first.
 */
package com.yy.mobile.router.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonSerializationService implements SerializationService {

    public Gson gson;

    @Override
    public void init(Context context) {
        gson = new Gson();
    }

    @Override
    public <T> T json2Object(String text, Class<T> clazz) {
        return gson.fromJson(text, clazz);
    }

    @Override
    public String object2Json(Object object) {
        return gson.toJson(object);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // Taking a Type rather than a Class lets callers parse generic types such as parameterized
        // lists.
        return gson.fromJson(input, clazz);
    }

}
