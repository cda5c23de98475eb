package tv.athena.live.streambase.services.core;

/**
 * Packet header: total length, sequence, packed id and flag.
 */
public class Header {
    public Uint32 seq = new Uint32(0);
    public Uint32 packedId = new Uint32(0);
    public Uint16 flag = new Uint16(0);

    public Uint32 getPackedId() {
        return packedId;
    }

    public void setPackedId(Uint32 packedId) {
        this.packedId = packedId;
    }
}
