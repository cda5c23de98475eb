/*
 * Worker thread that repeatedly takes a request from the shared blocking queue and runs it. A
 * canceled request is finished as canceled. Any other request goes through performRequest,
 * parseResponse, deliverResponse and finish, in that order. Any failure, an Error included, is
 * stored on the request with setError, and the loop moves on to the next request.
 */
package com.yy.mobile.file;

import android.os.Process;

import com.yy.mobile.util.log.MLog;

import java.util.concurrent.BlockingQueue;

public class FileDispatcher extends Thread{
    public final BlockingQueue<FileRequest> queue;

    public volatile boolean quitting = false;

    public FileProcessor processor;

    public FileDispatcher(BlockingQueue<FileRequest> queue, String name, FileProcessor processor) {
        // With the manager's prefix File_ the thread is named File_FileDispatcher.
        super(name + "FileDispatcher");
        this.queue = queue;
        this.processor = processor;
    }

    private void handleError(FileRequest request, FileRequestException requestException) {
        request.setError(requestException);
    }

    public void quit() {
        // The flag is set before the interrupt, so the InterruptedException raised in take finds
        // quitting true and run returns.
        quitting = true;
        interrupt();
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            FileRequest request;
            try {
                do {
                    request = queue.take();
                } while (request == null);
            } catch (InterruptedException e) {
                if(quitting) {
                    return;
                }
                // An interrupt without quit is ignored and the thread waits again.
                continue;
            }
            FileResponseData responseData = null;
            try {
                if(request.isCanceled()) {
                    request.finishCanceled("FileRequest discard cancelled");
                    continue;
                }

                responseData = request.performRequest();

                if(!MLog.isDebugMode()) MLog.verbose("FileRequest", "FileRequest %s perform complete", request);

                request.parseResponse(responseData);

                if(!MLog.isDebugMode()) MLog.verbose("FileRequest", "FileRequest parse complete");

                request.deliverResponse();

                request.finish();

            } catch (FileRequestException e) {
                handleError(request, e);
            }
            catch (Exception e) {
                MLog.errorWithThrowableTag("FileRequest", "Unhandled exception ", e);
                request.setError(new FileRequestException(e));
            } catch (Error e) {
                MLog.errorWithThrowableTag("FileRequest", "Unhandled error ", e);
                request.setError(new FileRequestException(e));
            }
        }
    }
}
