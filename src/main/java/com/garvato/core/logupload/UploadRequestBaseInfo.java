package com.garvato.core.logupload;

/**
 * What every log upload request names: the file, its upload id, the server it goes to and how it is stored.
 * No caller names a bucket: every log pack goes to the log-collect store's bucket.
 */
public class UploadRequestBaseInfo {
  public String mUploadPath = "";
  public String mUploadId = "";
  public String mUploadName = "";
  public String mUploadZone = "";
  public String mUploadHost = "";
  public String mUploadChunkIp = "";
  public String mUploadBucketName = "logcollect";
  public String mContentType = "";
  public IUploadInfo.UploadType mUploadType;
  public boolean mIsPersisted;
}
