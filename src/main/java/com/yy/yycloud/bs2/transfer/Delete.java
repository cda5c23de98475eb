/*
 * Adds to the Transfer handle a blocking wait for a delete's result, which rethrows the delete's
 * failure.
 */
package com.yy.yycloud.bs2.transfer;

import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.BS2ServiceException;
import com.yy.yycloud.bs2.transfer.model.DeleteResult;

public interface Delete extends Transfer
{
    DeleteResult waitForResult() throws BS2ServiceException, BS2ClientException, InterruptedException;
}
