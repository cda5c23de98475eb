/*
 * This Unpack variant spans the whole byte array, and its readString consumes every remaining byte
 * as one string rather than a length-prefixed field.
 */
package com.garvato.core.jsonp;

import com.yy.mobile.yyprotocol.core.Unpack;
import com.yy.mobile.yyprotocol.core.UnpackException;

import java.io.UnsupportedEncodingException;

public class JSONUnpack extends Unpack {

    public JSONUnpack(byte[] bytes) {
        // A null array throws NullPointerException here, at bytes.length.
        super(bytes, 0, bytes.length);
    }

    // 读取剩余全部字节作为 UTF-8 字符串
    public String readString() {
        try {
            byte bytes[] = new byte[buffer.remaining()];
            buffer.get(bytes);
            return new String(bytes, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this only turns the checked exception into
            // UnpackException.
            throw new UnpackException();
        }
    }
}
