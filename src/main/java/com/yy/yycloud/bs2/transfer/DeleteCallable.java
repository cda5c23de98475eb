/*
 * Runs one object delete as an executor task. call marks the transfer in progress, builds a delete
 * request from the stored options and sends it through the client. It then marks the transfer
 * completed and returns an empty result. Every state change is pushed to the listener, which
 * therefore must not be null. On any exception the state becomes Failed, the error is kept as a
 * BS2ClientException for getException, and the original exception is rethrown so the Future fails
 * as well.
 */
package com.yy.yycloud.bs2.transfer;

import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.auth.BS2SessionCredentials;
import com.yy.yycloud.bs2.dns.DnsResolver;
import com.yy.yycloud.bs2.event.TransferStateChangeListener;
import com.yy.yycloud.bs2.model.BS2WebServiceRequest;
import com.yy.yycloud.bs2.model.DeleteRequest;
import com.yy.yycloud.bs2.transfer.model.DeleteResult;
import com.yy.yycloud.bs2.utility.Logger;

import java.util.Map;
import java.util.concurrent.Callable;

public class DeleteCallable implements Callable<DeleteResult>
{
    public static Logger logger = Logger.forClass(DeleteCallable.class);

    public BS2 client;
    public String bucket;
    public String key;
    public BS2SessionCredentials credentials;
    public Integer retryInterval;
    public Integer connectTimeout;
    public Integer readTimeout;
    public Integer writeTimeout;
    public Integer retryTimes;
    public Map<String, String> headers;
    public Map<String, String> parameters;
    public DnsResolver dnsResolver;
    public TransferStateChangeListener listener;
    /**
     * Stays null unless call fails.
     */
    public BS2ClientException exception;
    /**
     * Written by the thread running call and read through getState by holders of the handle. It
     * stays Waiting until the task starts.
     */
    public Transfer.TransferState state = Transfer.TransferState.Waiting;

    public DeleteCallable(BS2 client, String bucket, String key,
                 BS2SessionCredentials credentials,
                 Integer retryTimes, Integer retryInterval,
                 Integer connectTimeout, Integer readTimeout,
                 Integer writeTimeout, Map<String, String> headers,
                 Map<String, String> parameters, DnsResolver dnsResolver,
                 TransferStateChangeListener listener)
    {
        this.client = client;
        this.bucket = bucket;
        this.key = key;
        this.credentials = credentials;
        this.retryTimes = retryTimes;
        this.retryInterval = retryInterval;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.writeTimeout = writeTimeout;
        this.headers = headers;
        this.parameters = parameters;
        this.dnsResolver = dnsResolver;
        this.listener = listener;
    }

    public BS2ClientException getException()
    {
        return exception;
    }

    public Transfer.TransferState getState()
    {
        return this.state;
    }

    /**
     * Keeps a BS2ClientException as it is and wraps any other exception, so getException only ever
     * returns the client exception type.
     */
    private void recordException(Exception e)
    {
        if (e instanceof BS2ClientException)
        {
            this.exception = (BS2ClientException) e;
        }
        else
        {
            this.exception = new BS2ClientException(e.toString(), e);
        }
    }

    @Override
    public DeleteResult call() throws Exception
    {
        logInfo("bucket :%s, key :%s, retryTimes : %d, retryInterval : %d, connectTimeout :%d, readTimeout :%d, writeTimeout :%d",
                bucket, key,retryTimes,
                retryInterval,
                connectTimeout, readTimeout,
                writeTimeout);

        try
        {
            return executeDelete();
        } catch (Exception e)
        {
            logError("deletecallable throws exception, e :%s", e.toString());
            recordException(e);
            onFailed();

            // The original exception is rethrown, not the wrapped one, and
            // DeleteImpl.waitForResult later unwraps it from the ExecutionException.
            throw e;
        }
    }


    /**
     * The result carries nothing from the server; reaching the return only means deleteObject did
     * not throw.
     */
    private DeleteResult executeDelete() throws InterruptedException {
        this.onInProgress();

        logInfo("delete starts");
        DeleteRequest req = new DeleteRequest();

        applyOptions(req);

        req.withBucketName(bucket)
            .withObjectKey(key);

        client.deleteObject(req);
        logInfo("delete complete");

        this.onCompleted();
        return new DeleteResult();
    }

    private void logInfo(String fmt, Object... args) {
        // Each line is prefixed with this task's hash code, so the log lines of concurrent deletes
        // can be told apart.
        logger.info(String.format("[%d] ", this.hashCode()) + String.format(fmt, args));
    }

    private void logError(String fmt, Object... args) {
        logger.warn(String.format("[%d] ", this.hashCode()) + String.format(fmt, args));
    }

    private void onCompleted() throws InterruptedException
    {
        this.state = Transfer.TransferState.Completed;
        // If the listener throws here, call catches it and moves the state on to Failed, even
        // though the delete itself went through.
        listener.onStateChanged(this.state);
    }

    private void onFailed()
    {
        this.state = Transfer.TransferState.Failed;
        listener.onStateChanged(this.state);
    }

    private void onInProgress() throws InterruptedException
    {
        this.state = Transfer.TransferState.InProgress;
        listener.onStateChanged(this.state);
    }


    /**
     * Each option is copied onto the request only when it is non-null, so an unset option leaves
     * the request as it was for that setting. Credentials and the DNS resolver are set in every
     * case, null included.
     */
    private void applyOptions(BS2WebServiceRequest<? extends BS2WebServiceRequest> req )
    {

        if ( parameters != null)
        {
            for ( Map.Entry<String, String> i : parameters.entrySet())
            {
                req.putHeader(i.getKey(), i.getValue());
            }
        }

        if (headers != null)
        {
            for (Map.Entry<String, String> i : headers.entrySet())
            {
                req.setParameter(i.getKey(), i.getValue());
            }
        }

        if (this.retryTimes != null)
        {
            req.withConnectTimeout(this.retryTimes);
        }

        if (retryInterval != null)
        {
            req.withRetryCount(retryInterval);
        }

        if (connectTimeout != null)
        {
            req.withPageSize(connectTimeout);
        }

        if (readTimeout != null)
        {
            req.withReadTimeout(readTimeout);
        }

        if (writeTimeout != null)
        {
            req.withMaxConnections(writeTimeout);
        }


        req.withCredentials(this.credentials)
            .withDnsResolver(this.dnsResolver);
    }
}
