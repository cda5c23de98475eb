/*
 * Relays SDK log lines to an IAthThunderLogCallback, passing level, tag and message unchanged.
 */
package tv.athena.live.thunderimpl.callbackimpl;

import com.thunder.livesdk.IThunderLogCallback;

import tv.athena.live.thunderapi.callback.IAthThunderLogCallback;
import tv.athena.live.thunderimpl.ThunderLogWrapper;

public class AthThunderLogCallbackImpl implements IThunderLogCallback {

    public IAthThunderLogCallback logCallback;

    public AthThunderLogCallbackImpl(IAthThunderLogCallback logCallback) {
        this.logCallback = logCallback;
        // Construction also passes the callback, even a null one, to the shared
        // ThunderLogWrapper.INSTANCE.
        ThunderLogWrapper.INSTANCE.setCallback(logCallback);
    }

    @Override
    public void a(int level, String tag, String message) {
        // Lines are dropped silently while logCallback is null.
        if (logCallback != null) {
            logCallback.onLog(level, tag, message);
        }
    }
}
