// Stand-in for the push/security SDK's callback (outside code).
package com.baidu.techain.ac;

public abstract class Callback {
    public Object onEnd(Object... o) {
        return null;
    }

    public Object onError(Object... o) {
        return null;
    }
}
