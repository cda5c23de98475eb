package com.yy.yycloud.bs2.delete;

/**
 * Deletes one object, named by bucket and key, using a session token. The outcome is reported to
 * the registered listeners.
 */
public interface IDeleter {

    /**
     * Each callback receives the deleter that raised it and a result code from BS2Consts.RES.
     */
    public interface IDeleterEventListener {
        public void onProgress(IDeleter deleter, int res);
        public void onFailure(IDeleter deleter, int res);
        public void onSuccess(IDeleter deleter, int res);
    }

    /**
     * method to delete an object with bucket, key and token
     * @param bucket session bucket, string
     * @param key object key, string
     * @param token session token ,string
     * @return success code if success , otherwise error code
     */
    public int delete(String bucket, String key, String token);

    /**
     * add an event listener to process deliver events
     * @param listener listener need to be added
     * @return success code if success , otherwise error code
     */
    public int addListener(IDeleterEventListener listener);

    /**
     * remove an listener
     * @param listener listener need to be removed
     * @return success code if success , otherwise error code
     */
    public int removeListener(IDeleterEventListener listener);

    /***
     * get bucket
     */
    public String getBucket();

    /***
     * get token
     */
    public String getToken();

    /***
     * get key
     */
    public String getKey();
}
