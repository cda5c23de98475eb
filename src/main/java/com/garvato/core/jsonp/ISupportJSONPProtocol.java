/*
 * Contract for protocols whose payload is a JSON header string and a JSON body string, each with a
 * getter and setter.
 */
package com.garvato.core.jsonp;

import com.garvato.core.ent.protos.IEntProtocol;

/**
 * 支持通过JSONP方式收发的协议
 */
public interface ISupportJSONPProtocol<T> extends IEntProtocol {

    String getJsonBody();

    void setJsonBody(String jsonBody);

    String getJsonHeader();

    void setJsonHeader(String json);
}
