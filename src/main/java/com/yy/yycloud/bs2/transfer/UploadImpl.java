/*
 * Gives callers a view of a running UploadCallable through the Upload interface: the Future
 * carries the result and the callable carries live state. abort and cancel only set the callable's
 * pause flag, which the worker notices at its next check. waitForResult blocks on the Future and
 * unwraps its ExecutionException.
 */
package com.yy.yycloud.bs2.transfer;

import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.BS2ServiceException;
import com.yy.yycloud.bs2.transfer.Transfer.TransferState;
import com.yy.yycloud.bs2.transfer.model.UploadResult;
import com.yy.yycloud.bs2.utility.Logger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class UploadImpl implements Upload {

	public static Logger log = Logger.forClass(UploadImpl.class);
	public Future<UploadResult> future;
	public UploadCallable uploadCallable;
	
	public UploadImpl(Future<UploadResult> future, UploadCallable uploadCallable) {

		this.future = future;
		this.uploadCallable = uploadCallable;
	}

	public static UploadCallable getCallable(UploadImpl uploadImpl) {
		return uploadImpl.uploadCallable;
	}

	@Override
	public void abort() {
		uploadCallable.markInterrupted();
	}

	@Override
	public UploadResult waitForResult() 
			throws BS2ServiceException, BS2ClientException, InterruptedException {
		
		// Rethrows BS2ClientException and InterruptedException causes as they are, and wraps any
		// other cause in a BS2ClientException.
		try {
			return future.get();
		} catch (ExecutionException ee) {
			log.warn("get future result exception , ee:%s ",ee.toString());
			ee.printStackTrace();
			Throwable cause = ee.getCause();
			if (cause instanceof BS2ClientException) {
				throw (BS2ClientException) cause;
			} else if (cause instanceof InterruptedException) {
				throw (InterruptedException) cause;
			}
			throw new BS2ClientException(cause.toString(), cause);
		}
	}

	@Override
	public PersistableUpload cancel() {
		return uploadCallable.pauseUpload();
	}

	@Override
	public TransferProgress getProgress() {
		
		return new TransferProgress() {

			@Override
			public long getTotalBytes() {
				return UploadImpl.getCallable(UploadImpl.this).getSize();
			}

			// Returns a fraction, not a percent: -1 for unknown size and 0 for empty input. For
			// example, 262144 of 524288 bytes gives 0.5.
			@Override
			public double getPercentDone() {
				long current = getBytesTransferred();
				long total = getTotalBytes();
				if (total == -1) {
					return -1;
				}
				if (total == 0) {
					return 0;
				}
				return (double)current / total;
			}

			@Override
			public long getBytesTransferred() {
				return UploadImpl.getCallable(UploadImpl.this).getBytesCompleted();
			}
			
		};
	}

	@Override
	public TransferState getState() {
		return uploadCallable.getState();
	}

	@Override
	public boolean isDone() {
		return future.isDone();
	}

	/**
	 * Returns null until the callable records a failure.
	 */
	@Override
	public BS2ClientException getError() {
		return uploadCallable.getException();
	}
}
