// Stand-in for the RTC engine SDK (com.thunder.livesdk), which is outside code.
package com.thunder.livesdk;

public interface IThunderLogCallback {
    void a(int level, String tag, String message);
}
