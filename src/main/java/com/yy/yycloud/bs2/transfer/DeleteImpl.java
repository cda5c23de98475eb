/*
 * Caller-side handle for a submitted delete. State and the recorded error are read from the
 * callable, and completion from its Future. waitForResult blocks on the Future and turns the
 * task's failure back into the exceptions it declares.
 */
package com.yy.yycloud.bs2.transfer;

import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.BS2ServiceException;
import com.yy.yycloud.bs2.transfer.model.DeleteResult;
import com.yy.yycloud.bs2.utility.Logger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class DeleteImpl implements Delete
{
    public static Logger logger = Logger.forClass(DeleteImpl.class);
    public Future<DeleteResult> future;
    public DeleteCallable callable;

    public DeleteImpl(Future<DeleteResult> future, DeleteCallable callable)
    {
        this.future = future;
        this.callable = callable;
    }

    @Override
    public BS2ClientException getError() {
        return callable.getException();
    }

    @Override
    public DeleteResult waitForResult() throws BS2ServiceException, BS2ClientException, InterruptedException {
        try
        {
           return future.get();
        } catch (ExecutionException e)
        {
            logger.warn("get future result exception , ee:%s ", e.toString());
            e.printStackTrace();

            // A BS2ClientException or InterruptedException from the task is rethrown unchanged.
            // Any other cause is wrapped in a new BS2ClientException.
            Throwable t = e.getCause();
            if ( t instanceof BS2ClientException)
            {
                throw (BS2ClientException)t;
            }

            if ( t instanceof InterruptedException)
            {
                throw (InterruptedException)t;
            }

            throw new BS2ClientException(t.toString(), t);
        }
    }

    @Override
    public TransferState getState() {
        return callable.getState();
    }

    @Override
    public boolean isDone() {
        return future.isDone();
    }

    @Override
    public TransferProgress getProgress() {
        // Deletes track no byte progress, so this always returns null.
        return null;
    }
}
