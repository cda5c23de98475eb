package tv.athena.live.api;

/**
 * Result of an asynchronous call: the data, or an error code and its description.
 */
public interface IDataCallback<T> {
    void onDataLoaded(T result);

    void onDataNotAvailable(int errorCode, String desc);
}
