package com.yy.mobile.plugin.ycloud.logupload;

/**
 * What UploadResultHandle hands a finished upload's result to; in practice an
 * {@link UploadBS2Request.UploadBS2RequestListener}, which adds the result callback.
 */
public interface IUploadHandle {
}
