/*
 * Wraps one byte range of an incoming packet twice: a little-endian ByteBuffer and an Unpack over
 * the same range, each with its own read position. readHeader pops seq, packedId and flag as
 * uint32, uint32 and uint16, the same sizes Sender writes.
 */
package tv.athena.live.streambase.services.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Request extends Header {
    public Unpack unpack;
    public ByteBuffer buffer;

    public Request(byte[] content) {
        this(content, 0, content.length);
    }

    public Request(byte[] content, int offset, int length) {
        buffer = ByteBuffer.wrap(content, offset, length);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        unpack = new Unpack(content, offset, length);
    }

    public Unpack getUnpack() {
        return unpack;
    }

    // 读取包长度，不移动 buffer 的位置
    public static int peekLength(ByteBuffer buffer) {
        // Needs more than 4 bytes remaining, so exactly 4 returns 0. The position is restored, but
        // the buffer's byte order is left little-endian.
        if (buffer.remaining() > 4) {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            int position = buffer.position();
            int length = buffer.getInt();
            buffer.position(position);
            return length;
        }

        return 0;
    }

    public void readHeader() {
        seq = unpack.popUint32();
        packedId = unpack.popUint32();
        flag = unpack.popUint16();
    }
}
