package com.garvato.core.jsonp;

import com.yy.mobile.annotation.ImplementationInfo;

import io.reactivex.Flowable;

/**
 * JSONP 相关
 */
@ImplementationInfo(implClassName = "EntJSONPCoreImpl", pluginName = "entlive")
public interface IEntJSONPCore {

    <T extends JSONRepProtocol> Flowable<T> request(Class<T> clazz, JSONReqProtocol req);

}
