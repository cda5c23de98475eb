/*
 * Outcome of a DbCommand: a fixed code plus an optional value and CoreError.
 */
package com.garvato.core.db;

import com.garvato.core.CoreError;

public class DbResult<T> {
    enum ResultCode {
        Successful,
        Failed;
    }

    public final ResultCode code;
    public T value;
    public CoreError error;

    /**
     * Defaults to Successful with no value and no error.
     */
    public DbResult() {
        this(ResultCode.Successful, null, null);
    }

    public DbResult(final ResultCode code, T value, CoreError error) {
        this.code = code;
        this.value = value;
        this.error = error;
    }
}
