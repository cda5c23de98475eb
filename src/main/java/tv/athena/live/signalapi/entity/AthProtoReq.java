package tv.athena.live.signalapi.entity;

/**
 * A request to the signal SDK: its module and request type select the handler.
 */
public class AthProtoReq extends AthProtoPacket {
    public int modType() {
        return 0;
    }

    public int reqType() {
        return 0;
    }
}
