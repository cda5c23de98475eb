/*
 * Carries a JSON header string and a JSON body string as a protocol payload. toString(ByteString)
 * pushes the header, then the body, into a Pack, and unString reads them back through
 * JSONUnpack.readString.
 */
package com.garvato.core.jsonp;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Pack;

public abstract class AbstractJSONPProtocol implements ISupportJSONPProtocol {
    /**
     * Both strings default to empty, so encoding and toString never see null unless a setter is
     * passed null.
     */
    public String jsonBody = "";
    public String jsonHeader = "";

    @Override // com.garvato.core.jsonp.ISupportJSONPProtocol
    public String getJsonBody() {
        return this.jsonBody;
    }

    @Override // com.garvato.core.jsonp.ISupportJSONPProtocol
    public String getJsonHeader() {
        return this.jsonHeader;
    }

    @Override
    public void toString(ByteString byteString) {
        Pack pack = new Pack();
        // The header is pushed before the body, and that order sets the encoded layout.
        pack.push(this.jsonHeader);
        pack.push(this.jsonBody);
        byteString.setBytes(pack.toBytes());
    }

    @Override
    public void unString(ByteString byteString) {
        // JSONUnpack wraps the whole received byte array from offset zero.
        JSONUnpack jSONUnpack = new JSONUnpack(byteString.getBytes());
        this.jsonHeader = jSONUnpack.readString();
        this.jsonBody = jSONUnpack.readString();
    }

    @Override // com.garvato.core.jsonp.ISupportJSONPProtocol
    public void setJsonBody(String str) {
        this.jsonBody = str;
    }

    @Override // com.garvato.core.jsonp.ISupportJSONPProtocol
    public void setJsonHeader(String str) {
        this.jsonHeader = str;
    }

    @Override
    public String toString() {
        return "PJSONPResponse{jsonHeader=" + this.jsonHeader + ", jsonBody=" + this.jsonBody + '}';
    }
}
