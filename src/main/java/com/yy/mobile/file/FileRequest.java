/*
 * Contract for a queued file operation carrying its processor, tag, key, priority, sequence,
 * listeners and response. It is Comparable so a priority queue can order it. A dispatcher calls
 * isCanceled, then performRequest, parseResponse, deliverResponse and finish, or else
 * finishCanceled or setError.
 */
package com.yy.mobile.file;

public interface FileRequest<T> extends Comparable<FileRequest<T>>{
    /**
     * Declared order gives ordinals LOW 0, NORMAL 1, HIGH 2.
     */
    enum Priority {
        LOW,
        NORMAL,
        HIGH,
    }
    /**
     * Interface fields are implicitly static and final, so this is one shared constant.
     */
    public String charsetName = "UTF-8";
    FileProgressListener getProgressListener();

    void setProcessor(FileProcessor processor);

    FileProcessor getProcessor();

    public void cancel();

    void setError(FileRequestException exception);

    boolean isCanceled();

    void deliverResponse();

    void parseResponse(FileResponseData rawData) throws FileRequestException;

    void setProgressInfo(FileProgressInfo fileProgressInfo);

    void setProgressListener(FileProgressListener progressListener);

    public void setTag(Object tag);

    public Object getTag();

    public String getKey();

    public void setErrorListener(FileResponseErrorListener fileResponseErrorListener);

    public void setResponseListener(FileResponseListener<T> fileResponseListener);

    public void addFinishCallback(Runnable callback);

    public void setSequence(int sequence);

    public int getSequence();

    public Priority getPriority();

    public FileResponse<T> getResponse();

    public void finish();

    public FileResponseErrorListener getErrorListener();

    public FileResponseListener getResponseListener();

    public void setPriority(Priority priority);

    public boolean shouldCache();

    public FileResponseData performRequest() throws FileRequestException;

    public void finishCanceled(String s);
}
