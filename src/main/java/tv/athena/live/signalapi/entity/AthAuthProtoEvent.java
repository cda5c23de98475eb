/*
 * Base auth event that reports module 10001 and INVALID_EVENT until a subclass overrides them.
 */
package tv.athena.live.signalapi.entity;

public class AthAuthProtoEvent extends AthProtoPacket {

    public static final int INVALID_EVENT = 1;

    public int modType() {
        return 10001;
    }

    public int eventType() {
      return INVALID_EVENT;
    }
}
