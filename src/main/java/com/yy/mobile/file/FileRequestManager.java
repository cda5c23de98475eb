/*
 * Lazily created singleton portal that owns one DefaultFileProcessor and forwards requests to it.
 */
package com.yy.mobile.file;

import android.content.Context;

import com.yy.mobile.config.BasicConfig;

public class FileRequestManager implements FileRequestPortal{

    public static FileRequestPortal instance;

    public FileProcessor fileProcessor;

    @Override
    public synchronized void init(Context context) {

    }

    public static synchronized FileRequestPortal getInstance() {
        if (instance == null) {
            synchronized (FileRequestManager.class) {
                if (instance == null) {
                    instance = new FileRequestManager();
                }
            }
        }
        return instance;
    }

    @Override
    public synchronized FileProcessor getFileProcessor() {
        // Created on first use with a single dispatcher thread and the name prefix File_.
        if(fileProcessor == null) {
            fileProcessor = new DefaultFileProcessor(1, "File_",
                    BasicConfig.getInstance().getAppContext());
        }
        // Restarted whenever found stopped, so this returns a running processor even after stop().
        if(fileProcessor.isStopped()) {
            fileProcessor.start();
        }
        return fileProcessor;
    }

    @Override
    @SuppressWarnings("unchecked")
    public FileRequest addRequest(FileRequest request){
        // A null request is returned as null without touching the processor.
        if (request == null) return null;
        getFileProcessor().addRequest(request);
        return request;
    }
}
