/*
 * Protocol message for an H5 push broadcast, holding a biz string, a json payload string and a
 * string map of extra info. getMaxType and getMinType return the fixed type pair that this
 * IEntProtocol message is identified by. unString fills the fields from incoming bytes.
 * toString(ByteString) leaves the buffer untouched.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.h5push;

import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.mobile.yyprotocol.core.UnmarshalContainer;
import com.yy.mobile.yyprotocol.core.Unpack;
import com.garvato.core.ent.protos.IEntProtocol;

import java.util.HashMap;
import java.util.Map;

/**
* js推送的返回
*/
public class H5PushRsp implements IEntProtocol {

    public static final Uint32 MAX_TYPE = new Uint32(7777);
    public static final Uint32 MIN_TYPE = new Uint32(1111);

    public String biz;
    public String json;
    public Map<String, String> extendInfo = new HashMap<>();

    @Override
    public Uint32 getMaxType() {
        return MAX_TYPE;
    }

    @Override
    public Uint32 getMinType() {
        return MIN_TYPE;
    }

    @Override
    public String toString() {
        return "H5PushRsp{" +
                "biz='" + biz + '\'' +
                ", json='" + json + '\'' +
                ", extendInfo=" + extendInfo +
                '}';
    }

    @Override
    public void toString(ByteString ins) {

    }

    @Override
    public void unString(ByteString out) {
        // Fields are popped in wire order: biz, then json, then the map. Reordering these reads
        // would put the wrong strings into the fields.
        Unpack unpack = new Unpack(out.getBytes());
        biz = unpack.popString();
        json = unpack.popString();
        UnmarshalContainer.unmarshalStringMap(unpack, extendInfo);
    }

}
