/*
 * The constructor converts the body and the header to JSON strings with JsonParser.
 */
package com.garvato.core.jsonp;

import com.yy.mobile.util.json.JsonParser;

public abstract class JSONReqProtocol<T> extends AbstractJSONPProtocol {

    public JSONReqProtocol(EntJSONPProtoHeader header, T body) {
        setJsonBody(JsonParser.toJson(body));
        setJsonHeader(JsonParser.toJson(header));
    }
}
