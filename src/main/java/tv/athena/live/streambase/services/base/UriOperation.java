package tv.athena.live.streambase.services.base;

/**
 * An operation addressed by a URI id instead of max and min types.
 */
public interface UriOperation {
    int uriOpId();
}
