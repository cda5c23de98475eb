/*
 * Common base of the file requests. It resolves the target file under the cache directory, holds
 * the listeners, and hands results, errors, progress and finish callbacks to the processor's
 * handler. When there is no processor or handler, it runs them on the calling thread instead.
 * Subclasses implement performRequest and parseResponse, and parseResponse sets the response field
 * that deliverResponse reads later. setError and finishCanceled both end in finish, which tells
 * the processor the request is done and then posts each queued finish callback once. compareTo
 * orders requests by priority, then by sequence.
 */
package com.yy.mobile.file.data;

import android.content.Context;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.file.FileProcessor;
import com.yy.mobile.file.FileProgressInfo;
import com.yy.mobile.file.FileProgressListener;
import com.yy.mobile.file.FileRequest;
import com.yy.mobile.file.FileRequestException;
import com.yy.mobile.file.FileResponse;
import com.yy.mobile.file.FileResponseErrorListener;
import com.yy.mobile.file.FileResponseListener;
import com.yy.mobile.http.DiskCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A request on the file named by a {@link FileDataParam}, under the app's cache storage. Results
 * and errors are posted to the processor's handler; higher priority runs first, then FIFO.
 */
public abstract class BaseFileRequest<T> implements FileRequest<T> {

    public final Context context;
    public final FileDataParam param;
    public FileResponse<T> response;
    public FileProcessor processor;
    public FileResponseListener<T> responseListener;
    public FileResponseErrorListener errorListener;
    public FileProgressListener progressListener;
    public final List<Runnable> finishCallbacks = new ArrayList<Runnable>();
    /**
     * Set by cancel. Only deliverResponse checks it, so errors, progress and finish callbacks
     * still run after a cancel.
     */
    public volatile boolean canceled;
    public Priority priority = Priority.NORMAL;
    public int sequence;
    public Object tag;

    public BaseFileRequest(Context context, FileDataParam param) {
        this.context = context;
        this.param = param;
    }

    /**
     * The file this request works on.
     */
    public File getFile() {
        // This falls back to the app context when none was given. For example,
        // DefaultFileDataParam("a", "b.txt") resolves to b.txt inside DiskCache's directory for
        // "a".
        File dir = DiskCache.getCacheDir(context != null ? context : BasicConfig.getInstance().getAppContext(),
                param.getDirPath());
        return new File(dir, param.getFileName());
    }

    @Override
    public void deliverResponse() {
        // The response is read now, before posting, so the runnable delivers the response as it
        // was at this call.
        final FileResponse<T> r = response;
        post(new Runnable() {
            @Override
            public void run() {
                FileResponseListener<T> listener = responseListener;
                // cancel is checked when the runnable runs, so a cancel after posting still
                // suppresses the result.
                if (!canceled && r != null && r.isSuccess() && listener != null) {
                    listener.onResponse(r.result);
                }
            }
        });
    }

    @Override
    public void setError(final FileRequestException exception) {
        post(new Runnable() {
            @Override
            public void run() {
                FileResponseErrorListener listener = errorListener;
                if (listener != null) {
                    listener.onError(exception);
                }
            }
        });
        // finish posts its callbacks after the error runnable, so through a handler they run
        // behind the error delivery.
        finish();
    }

    @Override
    public void setProgressInfo(final FileProgressInfo fileProgressInfo) {
        post(new Runnable() {
            @Override
            public void run() {
                FileProgressListener listener = progressListener;
                if (listener != null) {
                    listener.onProgress(fileProgressInfo);
                }
            }
        });
    }

    private void post(Runnable r) {
        if (processor != null && processor.getHandler() != null) {
            processor.getHandler().post(r);
        } else {
            // With no processor or handler, the runnable runs synchronously on the calling thread.
            r.run();
        }
    }

    @Override
    public void finish() {
        if (processor != null) {
            processor.finishRequest(this);
        }
        List<Runnable> callbacks;
        synchronized (finishCallbacks) {
            // The list is copied and cleared under the lock, so the callbacks run outside it and a
            // second finish does not repeat them. Callbacks added later wait for the next finish.
            callbacks = new ArrayList<Runnable>(finishCallbacks);
            finishCallbacks.clear();
        }
        for (Runnable callback : callbacks) {
            post(callback);
        }
    }

    @Override
    public void finishCanceled(String s) {
        finish();
    }

    @Override
    public int compareTo(FileRequest<T> other) {
        // The constant with the larger ordinal sorts first. Equal priorities fall back to
        // sequence, lowest first: for example, sequences 3 and 7 give -4, so 3 comes first.
        int diff = other.getPriority().ordinal() - priority.ordinal();
        return diff != 0 ? diff : sequence - other.getSequence();
    }

    @Override
    public FileProgressListener getProgressListener() {
        return progressListener;
    }

    @Override
    public void setProgressListener(FileProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void setProcessor(FileProcessor processor) {
        this.processor = processor;
    }

    @Override
    public FileProcessor getProcessor() {
        return processor;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public String getKey() {
        // For DefaultFileDataParam, two requests on the same dir and name share a key.
        return param.toString();
    }

    @Override
    public void setErrorListener(FileResponseErrorListener fileResponseErrorListener) {
        this.errorListener = fileResponseErrorListener;
    }

    @Override
    public FileResponseErrorListener getErrorListener() {
        return errorListener;
    }

    @Override
    public void setResponseListener(FileResponseListener<T> fileResponseListener) {
        this.responseListener = fileResponseListener;
    }

    @Override
    public FileResponseListener getResponseListener() {
        return responseListener;
    }

    @Override
    public void addFinishCallback(Runnable callback) {
        synchronized (finishCallbacks) {
            finishCallbacks.add(callback);
        }
    }

    @Override
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public int getSequence() {
        return sequence;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    @Override
    public FileResponse<T> getResponse() {
        return response;
    }

    @Override
    public boolean shouldCache() {
        return false;
    }
}
