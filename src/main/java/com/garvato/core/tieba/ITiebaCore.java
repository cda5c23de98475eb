/*
 * Declares a single upload call taking zone, path, keys, bucket location, token, file details and
 * an IApiModule JavaScript callback.
 */
package com.garvato.core.tieba;

import com.yy.mobile.util.javascript.apiModule.IApiModule;

/**
 * Darts key of TiebaCoreImp (garvato_core table).
 */
public interface ITiebaCore {

    void uploadFileToBS2(String zone, String path, String key, String objectKey, String bucketLoc, String token, String fileType, String file_field_name, IApiModule.IJSCallback uploadArgs);
}
