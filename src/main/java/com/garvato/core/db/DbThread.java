/*
 * Serialises database work on one looper thread. run publishes its handler under the object lock
 * before creating the helper, so open can block until posting works; execute queues a command
 * there and then posts its outcome to the main looper, choosing onSuccess or onError by the result
 * code.
 */
package com.garvato.core.db;

import android.os.Handler;
import android.os.Looper;

/**
 * A looper thread that owns one DbHelper. open starts the thread, which then creates the helper for
 * the given file; commands run on this thread and report on the main thread.
 */
public abstract class DbThread extends Thread implements DbContext {
    public DbHelper dbHelper;
    private final String dbName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler handler;

    public DbThread(String threadName, String dbName) {
        super(threadName);
        this.dbName = dbName;
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (this) {
            handler = new Handler(Looper.myLooper());
            notifyAll();
        }
        // This runs before Looper.loop, so commands posted right after open still run after the
        // helper is created.
        createDbHelper(dbName);
        Looper.loop();
    }

    @Override
    public synchronized void open() {
        // A thread whose loop has ended is not alive, and start on it throws
        // IllegalThreadStateException.
        if (!isAlive()) {
            start();
        }
        while (handler == null) {
            try {
                wait();
            } catch (InterruptedException e) {
                // The interrupt flag is restored and open returns, possibly with handler still
                // null.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    @Override
    public void close() {
        if (dbHelper != null) {
            dbHelper.close();
        }
    }

    @Override
    public boolean isOpen() {
        return dbHelper != null && dbHelper.isOpen();
    }

    @Override
    public DbHelper getDbHelper() {
        return dbHelper;
    }

    public void postCreateDbHelper(final String dbName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                createDbHelper(dbName);
            }
        });
    }

    @Override
    public void execute(final DbCommand command) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                command.run();
                // The command's result is read on the main thread only after run has returned on
                // this thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DbResult result = command.getResult();
                        if (result.code == DbResult.ResultCode.Successful) {
                            command.onSuccess(result.value);
                        } else {
                            command.onError(result.error);
                        }
                    }
                });
            }
        });
    }
}
