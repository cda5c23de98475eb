/*
 * Uploads one stream or file to a bucket key as a Callable, choosing in call() between a single
 * upload request and a multipart upload that sends parts of partSize bytes. The multipart path
 * either starts a new upload or resumes one whose uploadId was given: it asks the server for the
 * last stored part, skips that many bytes of input and continues from the next part number, then
 * sends the complete request. Listener events, the shared bytesCompleted counter and the
 * interrupted flag link the worker thread to callers that poll progress or pause it. Every request
 * is built through configureRequest, and call() reports a stat record however it exits.
 */
package com.yy.yycloud.bs2.transfer;

import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.BS2ServiceException;
import com.yy.yycloud.bs2.auth.BS2SessionCredentials;
import com.yy.yycloud.bs2.dns.DnsResolver;
import com.yy.yycloud.bs2.event.ProgressEvent;
import com.yy.yycloud.bs2.event.ProgressEventType;
import com.yy.yycloud.bs2.event.ProgressListener;
import com.yy.yycloud.bs2.model.BS2WebServiceRequest;
import com.yy.yycloud.bs2.model.CompleteMultiPartUploadRequest;
import com.yy.yycloud.bs2.model.CompleteMultiPartUploadResult;
import com.yy.yycloud.bs2.model.GetLastPartRequest;
import com.yy.yycloud.bs2.model.GetLastPartResult;
import com.yy.yycloud.bs2.model.InitMultiPartUploadRequest;
import com.yy.yycloud.bs2.model.UploadOnceRequest;
import com.yy.yycloud.bs2.model.UploadOnceResult;
import com.yy.yycloud.bs2.model.UploadPartRequest;
import com.yy.yycloud.bs2.model.UploadPartResult;
import com.yy.yycloud.bs2.stat.StatReporter;
import com.yy.yycloud.bs2.stat.model.TxUploadStat;
import com.yy.yycloud.bs2.transfer.Transfer.TransferState;
import com.yy.yycloud.bs2.transfer.model.UploadResult;
import com.yy.yycloud.bs2.utility.Logger;
import com.yy.yycloud.bs2.utility.Utility;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.Callable;

public class UploadCallable implements Callable<UploadResult> {

	
	/**
	 * Part sizes in bytes. The constructor uses DEFAULT_BLOCK_SIZE (524288) when no block size is
	 * given and raises any smaller value to MIN_BLOCK_SIZE, so 4096 becomes 10240.
	 */
	public static final long DEFAULT_BLOCK_SIZE = 512 * 1024;
	public static final long MIN_BLOCK_SIZE = 10 * 1024;
	public static final long MEDIUM_BLOCK_SIZE = 100 * 1024;
	public static final long MAX_BLOCK_SIZE = 32 * 1024 * 1024;

	
	public static Logger log = Logger.forClass(UploadCallable.class);	
	
	public BS2 client;

	public String bucket;
	
	public String key;
	
	public String uploadId;
	
	/**
	 * Wraps the caller's stream so that mark/reset can rewind a part. Both upload paths close it
	 * when they finish.
	 */
	public BufferedInputStream inputStream;
	
	public File file;
	
	/**
	 * Expected total length in bytes, or -1 when unknown. With -1 the length checks are skipped
	 * and call() takes the multipart path unless once upload is forced.
	 */
	public volatile long size = 0;	
	
	public Long partSize;	
	
	public boolean forceOnceUpload;
	
	public BS2ClientException exception;
	
	/**
	 * Set by pauseUpload or markInterrupted and polled by checkInterrupted before each request and
	 * listener event.
	 */
	public boolean interrupted = false;

	/**
	 * Bytes the server holds so far. Progress queries read it while the upload runs, hence
	 * volatile.
	 */
	public volatile long bytesCompleted = 0;
	
	public TransferState state = TransferState.Waiting;
	
	/**
	 * Resume record built by notifyPersistable once an uploadId exists. It stays null when no file
	 * was given.
	 */
	public PersistableUpload persistable = null;
	

	public BS2SessionCredentials credentials;

	public Integer retryTimes;

	public Integer retryInterval;

	public Integer connectTimeout;

	public Integer readTimeout;

	public Integer writeTimeout;

	public Map<String, String> headers;

	public Map<String, String> params;

	public DnsResolver dnsResolver;

	public ProgressListener progressListener;

	public IUploadIdCallBack uploadIdCallBack;
	

	/**
	 * Generated once per upload and sent as txrequestid on every request, so all requests of one
	 * transfer share it.
	 */
	public String requestId;
	public TxUploadStat stat;
	
	/**
	 * 
	 * @param client BS2 client
	 * @param bucket bucket name 
	 * @param key object key
	 * @param uploadId upload ID
	 * @param is InputStream for upload
	 * @param file the file to upload
	 * @param size size of the input stream
	 * @param blockSize the unit size of the part to use while uploading
	 */
	public UploadCallable(BS2 client, String bucket, String key, String uploadId, 
			InputStream is, File file, long size, Long blockSize, boolean forceOnceUpload,
			BS2SessionCredentials credentials, 
			Integer retryTimes, Integer retryInterval, Integer connectTimeout, Integer readTimeout, Integer writeTimeout,
			Map<String, String> headers, Map<String, String> params, DnsResolver dnsResolver,
			ProgressListener progressListener,IUploadIdCallBack uploadIdCallBack) {
		
		super();
		
		this.client = client;
		this.bucket = bucket;
		this.key = key;
		this.uploadId = uploadId;
		this.inputStream = new BufferedInputStream(is);
		this.file = file;
		this.size = size;
		this.forceOnceUpload = forceOnceUpload;
		
		this.credentials = credentials;
		this.retryTimes = retryTimes;
		this.retryInterval = retryInterval;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		this.writeTimeout = writeTimeout;
		this.headers = headers;
		this.params = params;
		this.dnsResolver = dnsResolver;
		
		this.progressListener = progressListener;
		
		this.uploadIdCallBack = uploadIdCallBack;

		this.partSize = blockSize == null? DEFAULT_BLOCK_SIZE: blockSize;
		partSize = Math.max(partSize, MIN_BLOCK_SIZE);
		
		this.requestId = Utility.generateRequestId();
		
		stat = new TxUploadStat();
		stat.startTime = System.currentTimeMillis();
		stat.requestId = this.requestId;
		stat.appId = bucket;
		stat.appVersion = key;
		stat.deviceId = uploadId;
		stat.resultCode = forceOnceUpload ? 1 : 0;
		stat.uploadedBytes = this.partSize;
		stat.partCount = retryTimes;
		stat.retryCount = retryInterval;
		stat.sliceSize = connectTimeout;
		stat.concurrency = readTimeout;
		stat.uploadIndex = writeTimeout;
		stat.port = 0;
		stat.dnsCost = 0L;
		stat.fileSize = size == -1 ? null : size; // 文件大小
	}
	
	/**
	 * Prefixes each line with this object's hash code so that log lines of concurrent uploads can
	 * be told apart.
	 */
	private void logInfo(String fmt, Object... args) {
		log.info(String.format("[%d] ", hashCode()) + String.format(fmt, args));
	}

	private void logError(String fmt, Object... args) {
		log.warn(String.format("[%d] ", hashCode()) + String.format(fmt, args));
	}

	/**
	 * Obtains or resumes an uploadId, skips bytes already stored, and uploads parts until the
	 * server reports a zero-byte part. It then checks the total against size and sends the
	 * complete request. A pause surfaces as InterruptedException at the next check.
	 */
	private UploadResult multipartUpload() throws InterruptedException {

		notifyStarted();
		
		int partNumber = 0;

		// 文件上传之前需要调用初始化方法
		if (uploadId != null) {

			// Resume case: the record is published before the server round trip, so a pause during
			// the query still has something to return.
			notifyPersistable();

			logInfo("upload is continue upload, get last part");

			checkInterrupted();

      stat.receiveCost = System.currentTimeMillis();
			GetLastPartRequest getLastPartRequest = new GetLastPartRequest();
			configureRequest(getLastPartRequest);
			getLastPartRequest.withBucketName(bucket)
					.withObjectKey(key)
					.withUploadId(uploadId);


			// The server reports the last stored part and its stored bytes. For example, part 3
			// with 1572864 bytes gives next partNumber 4, and the input is skipped by 1572864
			// bytes below.
			GetLastPartResult result = client.getLastPart(getLastPartRequest);

			uploadId = result.getETag();
			partNumber = result.getPartNumber() + 1;
			bytesCompleted = result.getPartSize();
			logInfo(String.format("get last part succ, uploadId %s, partnumber %s, bytesCompleted %d" , uploadId, partNumber, bytesCompleted));

			// 非全新的情况下，才会一开始就统计
			stat.status = partNumber;
			stat.connectCost = bytesCompleted;
            stat.port = partNumber;
            stat.dnsCost = bytesCompleted;

		} else {

			logInfo("uploadtype is new, init multipart upload");

			checkInterrupted();

       stat.sendCost = System.currentTimeMillis();

			InitMultiPartUploadRequest initRequest = new InitMultiPartUploadRequest();
			configureRequest(initRequest);
			initRequest.withBucketName(bucket).withObjectKey(key);


			uploadId = client.initMultiPartUpload(initRequest).getUploadId();


			logInfo("init multipart upload succ, uploadId %s" , uploadId);

            // A new upload is announced to the listener and the callback only after the init
            // request has produced its id.
            notifyPersistable();
			if (uploadIdCallBack != null){
				uploadIdCallBack.onUploadId(uploadId);
			}
		}

		stat.deviceId = uploadId;

		// Resuming needs the stream to start at object offset 0. Any skip that returns fewer bytes
		// than requested fails the upload rather than sending data at the wrong offset.
		if (bytesCompleted > 0) {
			long skipped = 0;
			try {
				skipped = inputStream.skip(bytesCompleted);
				if (skipped != bytesCompleted) {
					throw new BS2ClientException("continue upload , unable to seek to last position");
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw new BS2ClientException(e.toString(), e);
			}
		}

    stat.waitCost = System.currentTimeMillis();
		try {
			// Each pass uploads one part of at most partSize bytes read from the shared stream.
			while (true) {
				
				notifyPartStarted();
				
				logInfo("upload part, partSize :%d,  partNumber: %d" , partSize, partNumber);

				checkInterrupted();

				UploadPartRequest uploadPartRequest = new UploadPartRequest();
				configureRequest(uploadPartRequest);
				uploadPartRequest.withBucketName(bucket).withObjectKey(key).withUploadId(uploadId)
						.withPartNumber(partNumber).withPartSize(partSize).withInputStream(inputStream);


				try {

					// Marks the start of the part so reset() can rewind here if the server reports
					// a different last part. The read limit equals the part size.
					inputStream.mark(partSize.intValue());
					UploadPartResult result = client.uploadPart(uploadPartRequest);

					logInfo("multipart upload succ , bytesTransfered: %d", result.getPartSize());

					bytesCompleted += result.getPartSize();

					notifyPartCompleted();

					// A zero-byte part means the stream is exhausted. partNumber is not advanced
					// for it.
					if (result.getPartSize() == 0) {
						break;
					}


					stat.port = partNumber;
					stat.dnsCost = bytesCompleted;


					// Fails early once more bytes than the declared size have been stored.
					if ((size != -1) && bytesCompleted > size) {
						throw new BS2ClientException("input stream size not equals to size param");
					}


					++partNumber;


				} catch (BS2ServiceException e) {
					// A 400 answer is handled as a part numbering conflict. The server's last part
					// is fetched; if it differs from partNumber - 1, numbering and bytesCompleted
					// are taken from the server and the stream is rewound to the marked part start
					// before retrying. If the server agrees, or the query throws a
					// BS2ClientException, or the rewind fails, the loop stops and the checks below
					// decide the outcome.
					if (e.getStatusCode() == 400) {

						GetLastPartRequest request = new GetLastPartRequest();
						configureRequest(request);
						request.withBucketName(bucket);
						request.withUploadId(uploadId);
						request.withObjectKey(key);

						GetLastPartResult result;
						try {
							result = client.getLastPart(request);
						} catch (BS2ClientException e1) {
							break;
						}

						final int serverPartNumber = result.getPartNumber();

						logInfo("query server part number from server %d, local parat number is %d" , serverPartNumber, partNumber);

						if (serverPartNumber + 1 != partNumber) {

							partNumber = serverPartNumber + 1;
							bytesCompleted = result.getPartSize();
							try {
								inputStream.reset();
							} catch (IOException ioe) {
								logError("input reset error %s", ioe.toString());
								break;
							}
							continue;
						}
						break;
					}
				}
			}
		} finally {
			// Closes the stream on every exit from the loop. A close failure throws from finally
			// and so replaces any exception already in flight.
			try {
				inputStream.close();
			} catch (IOException e) {
				log.warn("close uploadPartRequest inputStream exception %s, uploadId: %d" , e.toString(), uploadId);
				throw new BS2ClientException(e.toString(), e);
			}
		}
		
		// A zero total after the loop means nothing was read, which covers an empty input stream.
		if (bytesCompleted == 0) {
			throw new BS2ClientException("input stream is empty");
		}
		
		// With a known size the stored total must match exactly. For example, size 1000 with 900
		// bytes read fails here.
		if ((size != -1) && bytesCompleted != size) {
			throw new BS2ClientException("input stream size not equals to size param");
		}

		logInfo("complete multipart upload , bytesCompleted: %d" , bytesCompleted);

		checkInterrupted();

    stat.totalCost = System.currentTimeMillis();
		// 完成上传需要调用该方法
		CompleteMultiPartUploadRequest completeRequest = new CompleteMultiPartUploadRequest();
		configureRequest(completeRequest);
		completeRequest
				.withBucketName(bucket).withObjectKey(key)
				.withUploadId(uploadId).withObjectSize(partNumber);


		CompleteMultiPartUploadResult result = client.completeMultiPartUpload(completeRequest);

		logInfo("complete multipart upload upload succ , etag %s" , result.getLocation());

		notifyCompleted();
		
		final UploadResult uploadResult = new UploadResult();
		uploadResult.setObjectKey(result.getLocation());
		uploadResult.setLocation(result.getETag());
		return uploadResult;
	}
	
	/**
	 * Sends the whole stream in one request with size as its content length, then adds the length
	 * the server reports to bytesCompleted. The stream is closed in finally whatever the outcome.
	 */
	private UploadResult onceUpload() throws InterruptedException {

		notifyStarted();

		logInfo("once upload starts");

		checkInterrupted();

    stat.totalBytes = System.currentTimeMillis();


		UploadOnceResult result = null;
		try {
			
			UploadOnceRequest uploadOnceRequest = new UploadOnceRequest();
			configureRequest(uploadOnceRequest);
			uploadOnceRequest.withBucketName(bucket).withObjectKey(key)
					.withInputStream(inputStream).withContentLength(size);

			result = client.uploadOnce(uploadOnceRequest);

			logInfo("once upload complete, etag :%s, bytesTransfered :%d" , result.getETag(), result.getContentLength());

			bytesCompleted += result.getContentLength();


			stat.port = 1;
			stat.dnsCost = bytesCompleted;

      notifyCompleted();
			
		} finally {
			try {
				this.inputStream.close();
			} catch (IOException e) {
				log.warn("close uploadOnceRequest inputStream exception %s, uploadId: %d" , e.toString(), uploadId);
				throw new BS2ClientException(e.toString(), e);
			}
		}
		
		final UploadResult uploadResult = new UploadResult();
		uploadResult.setObjectKey(result.getETag());
		uploadResult.setLocation(result.getLocation());
		return uploadResult;
	}

	/**
	 * Reached when an InterruptedException gets to call(), and also when a failure happens after a
	 * pause was requested.
	 */
	private void notifyCanceled() {
		
		state = TransferState.Canceled;
        ProgressEvent progressEvent = new ProgressEvent(ProgressEventType.TRANSFER_CANCELED_EVENT, bytesCompleted);
        progressListener.onProgress(progressEvent);
	}
	
	/**
	 * Checks for a pause first. A pause that arrives just before this point makes call() report a
	 * cancel, even though the server request succeeded.
	 */
	private void notifyCompleted() throws InterruptedException {

		checkInterrupted();
		
		state = TransferState.Completed;
		ProgressEvent progressEvent = new ProgressEvent(ProgressEventType.TRANSFER_COMPLETED_EVENT, bytesCompleted);
		progressListener.onProgress(progressEvent);
	}
	
	/**
	 * A failure seen after a pause request is reported as a cancel instead.
	 */
	private void notifyFailed() {
		
		if (isInterrupted()) {
			notifyCanceled();
			return;
		}
		
		state = TransferState.Failed;
		ProgressEvent progressEvent = new ProgressEvent(ProgressEventType.TRANSFER_FAILED_EVENT, bytesCompleted);
		progressListener.onProgress(progressEvent);
	}
	
	/**
	 * Publishes a resume record (bucket, key, file path with forward slashes, uploadId, partSize)
	 * to the listener. Uploads without a file publish nothing.
	 */
	private void notifyPersistable() throws InterruptedException {
		
		checkInterrupted();
		if (null == file) {
			return;
		}
		
		persistable = new PersistableUpload(bucket, key, file.getPath().replace("\\", "/"), uploadId, partSize);
        progressListener.onTransfer(persistable);
	}
	
	private void notifyPartCompleted() throws InterruptedException {
		
		checkInterrupted();
		
        ProgressEvent progressEvent = new ProgressEvent(ProgressEventType.TRANSFER_PART_COMPLETED_EVENT, bytesCompleted);
        progressListener.onProgress(progressEvent);
	}
	
	private void notifyPartStarted() throws InterruptedException {
		
		checkInterrupted();
		
        ProgressEvent progressEvent = new ProgressEvent(ProgressEventType.TRANSFER_PART_STARTED_EVENT, bytesCompleted);
        progressListener.onProgress(progressEvent);
	}
	
	private void notifyStarted() throws InterruptedException {
		
		checkInterrupted();
		
		state = TransferState.InProgress;
        ProgressEvent progressEvent = new ProgressEvent(ProgressEventType.TRANSFER_STARTED_EVENT, bytesCompleted);
        progressListener.onProgress(progressEvent);
	}

	/**
	 * Called before each request and listener event; this is where the pause flag becomes an
	 * InterruptedException.
	 */
	public void checkInterrupted() throws InterruptedException {
		
		if (isInterrupted()) {
			throw new InterruptedException("upload is interrupted");
		}
	}

	public long getBytesCompleted() {
		return bytesCompleted;
	}
	
	public BS2ClientException getException() {
		return exception;
	}

	public TransferState getState() {
		return state;
	}
	
	public long getSize() {
		return this.size;
	}	
	
	public boolean isInterrupted() {
		return interrupted;
	}

	/**
	 * Unless once upload is already forced, sends a multipart init request as a probe. A 422
	 * answer sets forceOnceUpload before the exception is rethrown; every other exception is
	 * rethrown unchanged.
	 */
	public void detectForceOnceUpload(){

		if(this.forceOnceUpload){
			return;
		}else {


			try {
				InitMultiPartUploadRequest initRequest = new InitMultiPartUploadRequest();
				configureRequest(initRequest);
				initRequest.withBucketName(bucket).withObjectKey(key);
				if (!client.initMultiPartUpload(initRequest).getUploadId().isEmpty()) {
					this.forceOnceUpload = false;
				}
			} catch (Exception e) {
				if ((e instanceof BS2ServiceException) && (422 == ((BS2ServiceException) e).getStatusCode())) {
					this.forceOnceUpload = true;
				}
				throw e;
			}
		}

	}

	/**
	 * Applies the per-upload options to any request: both maps, the txrequestid, and each option
	 * that is not null. Null options leave the request's defaults, while credentials and resolver
	 * are always set.
	 */
	private void configureRequest(final BS2WebServiceRequest<? extends BS2WebServiceRequest> request) {

		if (null != params) {
			for (final Map.Entry<String, String> entry : params.entrySet()) {
				request.putHeader(entry.getKey(), entry.getValue());
			}
		}
		if (null != headers) {
			for (final Map.Entry<String, String> entry : headers.entrySet()) {
				request.setParameter(entry.getKey(), entry.getValue());
			}
		}

		request.setParameter("txrequestid", requestId);

		if (retryTimes != null) {
			request.withRetryCount(retryTimes);
		}


		if (retryInterval != null) {
			request.withRetryInterval(retryInterval);
		}

		if (connectTimeout != null) {
			request.withPageSize(connectTimeout);
		}

		if (readTimeout != null) {
			request.withReadTimeout(readTimeout);
		}


		if (writeTimeout != null) {
			request.withMaxConnections(writeTimeout);
		}


		request.withCredentials(credentials).withDnsResolver(dnsResolver);
	}
	
	/**
	 * Requests a pause and returns the latest resume record, which is null for stream uploads or
	 * before an uploadId exists. The worker stops at its next checkInterrupted.
	 */
	public PersistableUpload pauseUpload() {
		interrupted = true;
		return persistable;
	}

	@Override
	public UploadResult call() throws Exception {

		logInfo("bucket :%s, key :%s, uploadId :%s , size :%d , blockSize :%d, retryTimes : %d, retryInterval : %d, connectTimeout :%d, readTimeout :%d, writeTimeout :%d, forceOnceUpload : %b",
				bucket, key, uploadId, size, partSize, retryTimes,retryInterval,connectTimeout,readTimeout,writeTimeout,forceOnceUpload);

		try {

			stat.endTime = System.currentTimeMillis();

			detectForceOnceUpload();

			logInfo("forceOnceUpload:%b",forceOnceUpload);


			// Uses a single request when a new upload's known size fits in one part, or when once
			// upload is forced. For example, no uploadId with size 300000 and partSize 524288
			// gives once upload, while size -1 or a given uploadId gives multipart.
			if (((uploadId == null) && (size != -1) && (size <= partSize)) || forceOnceUpload) {
				return onceUpload();
			} else{
				return multipartUpload();
			}

		} catch(InterruptedException e ) {

			// A pause ends as canceled, not failed, and the exception is rethrown to the Future.
			logError("uploadcallable canceled, e :%s",e.toString());
			stat.protocol = 1;

			notifyCanceled();

			throw e;
		}
		catch(Exception e) {

			// Any other failure is stored for getException, reported to the listener and rethrown.
			logError("uploadcallable throws exception, e :%s",e.toString());
			stat.host = Utility.describeException(e);

			recordException(e);
			
			notifyFailed();
			
			throw e;
		}finally {
			// Runs on every exit, so a stat record is reported for success, failure and cancel
			// alike.
			stat.costTime = System.currentTimeMillis();
			StatReporter.reportTxUploadStat(stat);//report
		}

	}
	
	/**
	 * Keeps a BS2ClientException as it is and wraps anything else, so getException always returns
	 * that one type.
	 */
	private void recordException(Exception e) {
		if (e instanceof BS2ClientException) {
			this.exception = (BS2ClientException) e;
		} else {
			this.exception = new BS2ClientException(e.toString(), e);
		}
	}

	/**
	 * Sets the same flag as pauseUpload but does not return the resume record.
	 */
	public void markInterrupted() {
		interrupted = true;
	}
}
