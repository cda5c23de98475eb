package tv.athena.live.streambase.services;

/**
 * The channel an operation runs in: top and sub channel ids as text.
 */
public interface IChannel {
    String getTopSid();

    String getSubSid();
}
