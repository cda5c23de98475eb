/*
 * Declares the Retrofit licence call: auth posts its parameter map as form fields to license/auth,
 * relative to the base URL.
 */
package com.baidu.cloud.license.api;

import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The licence server's requests.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("license/auth")
    Call<ResponseBody> auth(@FieldMap Map<String, Object> params);
}
