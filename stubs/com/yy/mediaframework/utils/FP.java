// Stand-in for the media framework (com.yy.mediaframework), which is outside code.
package com.yy.mediaframework.utils;

import java.util.Collection;

public final class FP {
    private FP() {
    }

    public static boolean empty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}
