/*
 * Sentinel that a failed packRequest returns; Service compares each seq against it and aborts the
 * send.
 */
package tv.athena.live.streambase.services;

public class ServiceResCode {
    public static final long PACK_ERROR = -10000L;
}
