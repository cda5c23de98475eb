/*
 * Unit of database work. run sets a fresh successful DbResult, then calls perform; on any
 * Throwable it stores a Failed result with a Db-domain CoreError, code 1001. run never calls
 * onSuccess or onError itself.
 */
package com.garvato.core.db;

import com.garvato.core.CoreError;

public abstract class DbCommand<TResult> {
    public DbResult<TResult> result;

    public abstract void perform() throws Exception;

    public abstract void onSuccess(TResult result);

    public abstract void onError(CoreError error);

    public DbResult getResult() {
        return result;
    }

    public final void run() {

        try {
            result = new DbResult<TResult>();
            perform();
        } catch (Throwable e) {
            result = new DbResult<TResult>(DbResult.ResultCode.Failed, null, new CoreError(CoreError.Domain.Db, 1001,
                    e.getMessage(),
                    e));
        }
    }
}
