/*
 * Runs file requests on background dispatcher threads that all take from one shared priority
 * queue. addRequest binds a request to this processor, gives it the next sequence number, records
 * it in activeRequests and queues it. finishRequest drops it from that set. Nothing runs until
 * start creates the dispatchers, but requests added while stopped wait in the queue.
 */
package com.yy.mobile.file;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.collection.ArrayMap;

import com.yy.mobile.http.ByteArrayPool;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.log.MLog;

import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class DefaultFileProcessor implements FileProcessor{

    public static final int defaultThreadCount = 1;

    /**
     * Passed to each new ByteArrayPool (4096). It is static and not final, so a change affects
     * only processors built later.
     */
    public static int bufferSize = 1024 * 4;

    public final String name;

    public final ByteArrayPool byteArrayPool;
    public Handler handler;
    public final Context context;

    public final Map<String, Queue<FileRequest>> queuesByKey = new ArrayMap<String, Queue<FileRequest>>(
            3);

    public final Set<FileRequest> activeRequests = new HashSet<FileRequest>(3);
    /**
     * Shared by every dispatcher and ordered by FileRequest's compareTo; 5 is only the initial
     * capacity.
     */
    public final PriorityBlockingQueue<FileRequest> priQueue = new PriorityBlockingQueue<FileRequest>(5);
    public AtomicInteger sequenceCounter = new AtomicInteger();

    public FileDispatcher[] dispatchers;
    public boolean stopped = true;

    public DefaultFileProcessor(int threadCount, String name, Context context) {
        this(threadCount, new SafeDispatchHandler(Looper.getMainLooper()), name ,context);
    }

    public DefaultFileProcessor(int threadCount, Handler handler, String name, Context context) {
        // The array length fixes how many dispatchers start creates; a count of zero starts none,
        // so queued requests never run.
        dispatchers = new FileDispatcher[threadCount];
        this.handler = handler;
        byteArrayPool = new ByteArrayPool(bufferSize);
        this.name = name;
        this.context = context;
    }

    public int nextSequence(){
        return sequenceCounter.incrementAndGet();
    }

    @Override
    public ByteArrayPool getByteArrayPool() {
        return byteArrayPool;
    }

    @Override
    public boolean isStopped() {
        return stopped;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void start() {
        // Stopping first keeps a second start from leaving the old threads taking from the same
        // queue.
        if(!stopped) {
            stop();
        }
        stopped = false;
        for(int i=0; i<dispatchers.length; ++i) {
            FileDispatcher fileDispatcher = new FileDispatcher(priQueue, name, this);
            dispatchers[i] = fileDispatcher;
            fileDispatcher.start();
        }
    }

    @Override
    public void stop() {
        // Only the threads end; queued and active requests stay, so they run after the next start.
        stopped = true;
        for(int i=0; i<dispatchers.length; ++i) {
            if(dispatchers[i] != null) {
                dispatchers[i].quit();
            }
        }
    }

    @Override
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public FileRequest addRequest(FileRequest request) {
        if(request == null) return request;
        request.setProcessor(this);
        // Added to the active set before queuing, so a cancel right after this call can reach it.
        synchronized (activeRequests) {
            activeRequests.add(request);
        }
        request.setSequence(nextSequence());
        if(!MLog.isDebugMode()) MLog.verbose("FileRequest", "Add to queue");
        priQueue.add(request);
        return request;
    }

    @Override
    public void cancelMatching(FileRequestFilter filter) {
        // Cancelling only marks each match; the request stays queued until a dispatcher takes it
        // and calls finishCanceled.
        if(filter == null) return;
        synchronized (activeRequests) {
            for (FileRequest request : activeRequests) {
                if (filter.matches(request)) {
                    request.cancel();
                }
            }
        }
    }

    @Override
    public void cancelByTag(final Object tag) {
        if(tag == null) return;
        cancelMatching(new FileRequestFilter() {
            @Override
            public boolean matches(FileRequest<?> request) {
                // Compares by identity, not equals: an equal but distinct tag object matches
                // nothing.
                return request.getTag() == tag;
            }
        });
    }

    @Override
    public void finishRequest(FileRequest request) {
        if(!MLog.isDebugMode()) MLog.verbose("FileRequest", "finish");
        // Uses the same lock as add and cancel; a null or unknown request leaves the set
        // unchanged.
        if(request == null) return;
        synchronized (activeRequests) {
            activeRequests.remove(request);
        }

    }

}
