/*
 * Serializable carrier for one upload or feedback request. It extends UploadRequestBaseInfo, whose
 * path, id, host, zone, chunk-ip and name fields the constructors also set. Each constructor fills
 * a different subset; untouched strings keep their empty-string defaults, flags stay false,
 * counters stay 0 and uploadCurrentTime stays null. Passing null for a string replaces its empty
 * default with null.
 */
package com.garvato.core.logupload;

import com.yy.mobile.util.BasicFileUtils;
import com.yy.mobile.util.valid.BlankUtil;

import java.io.Serializable;

public class UploadRequestInfo
  extends UploadRequestBaseInfo
  implements Serializable
{
  public String mStrUploadType = "";
  public String mUploadSessionid = "";
  public String mUploadStartTime = "";
  public String mUploadEndTime = "";
  public String mUploadFileName = "";
  public boolean mIsFeedBack = false;
  public String mFeedbackMsg = "";
  public String mContactInfo = "";
  public String mImagePath = "";
  public String mAppId = "";
  public Boolean isFromHdid = Boolean.valueOf(false);
  /**
   * Only the three-argument boolean constructor changes isAutoUpload from false.
   */
  public Boolean isAutoUpload = Boolean.valueOf(false);
  public long uploadCost;
  public long uploadTimes;
  public long compressTime;
  public long filesize;
  public String uploadCurrentTime;

  public UploadRequestInfo(String uploadPath, String uploadId, String uploadHost, String uploadZone, String uploadChunkIp, String sessionId, String startTime, String endTime, boolean isFeedBack, String feedbackMsg, String contactInfo, String appId, long cost, long times, long compressCost, long fileSize, String currentTime)
  {
    this.mUploadPath = uploadPath;
    this.mUploadId = uploadId;
    this.mUploadSessionid = sessionId;
    this.mUploadStartTime = startTime;
    this.mUploadEndTime = endTime;
    this.mUploadZone = uploadZone;
    this.mUploadHost = uploadHost;
    this.mUploadChunkIp = uploadChunkIp;
    // The file name is derived from the path, not passed in. Only a non-blank result overwrites
    // the inherited mUploadName, so a blank one leaves that field as it was.
    this.mUploadFileName = BasicFileUtils.getFileName(this.mUploadPath);
    if (!BlankUtil.isBlank(this.mUploadFileName)) {
      this.mUploadName = this.mUploadFileName;
    }
    this.mIsFeedBack = isFeedBack;
    this.mFeedbackMsg = feedbackMsg;
    this.mContactInfo = contactInfo;
    this.mAppId = appId;
    this.uploadCost = cost;
    this.uploadTimes = times;
    this.compressTime = compressCost;
    this.filesize = fileSize;
    this.uploadCurrentTime = currentTime;
  }

  /**
   * Takes the path first and the session before the times, while the three-string constructor
   * takes the times before the session. Both take only strings, so mixing them up stores values in
   * the wrong fields with no error.
   */
  public UploadRequestInfo(String uploadPath, String sessionId, String startTime, String endTime)
  {
    this.mUploadPath = uploadPath;
    this.mUploadSessionid = sessionId;
    this.mUploadStartTime = startTime;
    this.mUploadEndTime = endTime;
    this.mUploadFileName = BasicFileUtils.getFileName(this.mUploadPath);
    if (!BlankUtil.isBlank(this.mUploadFileName)) {
      this.mUploadName = this.mUploadFileName;
    }
  }

  public UploadRequestInfo(String startTime, String endTime, String sessionId)
  {
    this.mUploadStartTime = startTime;
    this.mUploadEndTime = endTime;
    this.mUploadSessionid = sessionId;
  }

  /**
   * Sets no path, so mUploadFileName stays empty and mUploadName is not touched.
   */
  public UploadRequestInfo(String startTime, String endTime, boolean isFeedBack, String feedbackMsg, String appId, String currentTime, String contactInfo, String imagePath)
  {
    this.mUploadStartTime = startTime;
    this.mUploadEndTime = endTime;
    this.mIsFeedBack = isFeedBack;
    this.mFeedbackMsg = feedbackMsg;
    this.mContactInfo = contactInfo;
    this.mImagePath = imagePath;
    this.mAppId = appId;
    this.uploadCurrentTime = currentTime;
  }

  public UploadRequestInfo(boolean isFeedBack, String feedbackMsg, Boolean autoUpload)
  {
    this.mIsFeedBack = isFeedBack;
    this.mFeedbackMsg = feedbackMsg;
    this.isAutoUpload = autoUpload;
  }

  @Override
  public String toString()
  {
    // Lists only some fields; contact info, image path, host, zone, sizes and several others are
    // left out.
    return "UploadRequestInfo{mUploadId='" + this.mUploadId + '\'' + ", mStrUploadType='" + this.mStrUploadType + '\'' + ", mUploadSessionid='" + this.mUploadSessionid + '\'' + ", mUploadStartTime='" + this.mUploadStartTime + '\'' + ", mUploadEndTime='" + this.mUploadEndTime + '\'' + ", mUploadFileName='" + this.mUploadFileName + '\'' + ", mIsFeedBack=" + this.mIsFeedBack + ", mFeedbackMsg='" + this.mFeedbackMsg + '\'' + ", mAppId='" + this.mAppId + '\'' + ", uploadCost=" + this.uploadCost + ", mUploadPath=" + this.mUploadPath + ", uploadTimes=" + this.uploadTimes + "} ";
  }
}
