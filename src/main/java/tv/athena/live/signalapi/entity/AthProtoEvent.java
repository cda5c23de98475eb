/*
 * Base signal event that reports module 10001 and INVALID_EVENT (1) until a subclass overrides
 * them.
 */
package tv.athena.live.signalapi.entity;

public class AthProtoEvent extends AthProtoPacket {
	
	//事件相关的常量值
	public static final int INVALID_EVENT = 1;

    public int modType() {
        return 10001;
    }

    public  int  eventType() {
        return INVALID_EVENT;
    }
}
