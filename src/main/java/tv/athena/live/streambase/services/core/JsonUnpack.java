package tv.athena.live.streambase.services.core;

import java.nio.charset.StandardCharsets;

/**
 * Reader for Jsonp operations: the body is JSON text without a length prefix.
 */
public class JsonUnpack extends Unpack {
    public JsonUnpack(byte[] bytes) {
        super(bytes);
    }

    @Override
    public String popString() {
        return new String(popAllBytes(), StandardCharsets.UTF_8);
    }
}
