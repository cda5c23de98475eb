/*
 * Base for protobuf nano messages that also act as IEntProtocol. toString writes the whole
 * serialized message into the ByteString. unString merges the ByteString's bytes into this
 * instance.
 */
package com.garvato.core.ent.protos;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.yyprotocol.core.ByteString;
import com.yy.mobile.yyprotocol.core.Uint32;

import java.io.IOException;

public abstract class EntMessageNano extends MessageNano implements IEntProtocol {

    public static final String TAG = "EntMessageNano";

    @Override
    public Uint32 getMaxType() {
        // Both type getters return null unless a subclass overrides them.
        return null;
    }

    @Override
    public Uint32 getMinType() {
        return null;
    }

    @Override
    public void toString(ByteString bs) {
        bs.setBytes(MessageNano.toByteArray(this));
    }

    @Override
    public void unString(ByteString bs) {
        try {
            // mergeFrom adds to the existing field values rather than clearing them first. A
            // decode failure is only logged, so fields read before the error keep their values.
            mergeFrom(CodedInputByteBufferNano.newInstance(bs.getBytes()));
        } catch (IOException e) {
            MLog.errorWithThrowableTag(TAG, "Decode message error: ", e);
        }
    }
}
