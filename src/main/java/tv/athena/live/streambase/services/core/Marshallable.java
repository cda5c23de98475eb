package tv.athena.live.streambase.services.core;

/**
 * A message that writes itself to a Pack and reads itself from an Unpack.
 */
public interface Marshallable {
    void marshal(Pack pack);

    void unmarshal(Unpack unpack);
}
