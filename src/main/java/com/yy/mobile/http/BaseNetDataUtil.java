package com.yy.mobile.http;

import com.google.gson.Gson;

/**
 * The Gson that parses {@link BaseNetData} answers, shared by all parsers.
 */
public class BaseNetDataUtil {

    public static final Gson mGson = new Gson();

    public static Gson getGson() {
        return mGson;
    }

    public static Gson getInstance() {
        return mGson;
    }
}
