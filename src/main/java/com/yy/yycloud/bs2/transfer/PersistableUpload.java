/*
 * Saved state for resuming a multipart upload: bucket, key, local file path, server uploadId and
 * part size. serialize writes them as one JSON object and deserialize reads them back.
 * TransferManager.resumeUpload turns such an object into a new upload that reuses the uploadId.
 */
package com.yy.yycloud.bs2.transfer;

import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.utility.Utility;

import org.json.JSONObject;

public class PersistableUpload implements PersistableTransfer
{
    public String bucket;
    public String key;
    public String file;
    public String uploadId;
    public long partSize;

    /**
     * Leaves every field unset for deserialize to fill.
     */
    public PersistableUpload()
    {

    }

    public PersistableUpload(String bucket, String key, String file, String uploadId, long partSize)
    {
        this.bucket = bucket;
        this.key = key;
        this.file = file;
        this.uploadId = uploadId;
        this.partSize = partSize;
    }

    public String getBucket()
    {
        return this.bucket;
    }

    public String getKey()
    {
        return this.key;
    }

    public String getFile()
    {
        return this.file;
    }

    public String getUploadId()
    {
        return this.uploadId;
    }

    public long getPartSize()
    {
        return this.partSize;
    }

    @Override
    public void deserialize(String source)
    {
        // JSONObject.get throws when a key is missing, and a non-string value fails the String
        // cast. Any such error, or any exception from the checks below, is rethrown as a
        // BS2ClientException with the original as cause. Fields read before the failure stay set
        // on this object.
        try
        {
            JSONObject t = new JSONObject(source);
            this.bucket = (String) t.get("bucket");
            this.key = (String) t.get("key");
            this.uploadId = (String) t.get("uploadId");
            this.file = (String) t.get("file");
            // The value must come back from JSONObject as an Integer for this cast to succeed.
            this.partSize = (int)t.get("partSize");

            Utility.checkNotNull(bucket, "bucketname is not setted");
            Utility.checkNotNull(key, "keyname is not setted");
            Utility.checkNotNull(uploadId, "uploadId is not setted");
            Utility.checkNotNull(file, "file is not setted");

            Utility.checkNotEmpty(bucket, "bucketname can't be empty string");
            Utility.checkNotEmpty(key, "keyname can't be empty string");
            Utility.checkNotEmpty(uploadId, "uploadId can't be empty string");
            Utility.checkNotEmpty(file, "file can't be empty string");
            Utility.checkNotNull(partSize, "partSize can't be empty string");

        } catch (Exception e)
        {
            throw new BS2ClientException("deserialize from string error", e);
        }
    }

    @Override
    public String serialize()
    {
        // Produces, for example,
        // {"version":"1.0","bucket":"b","key":"k","uploadId":"u","file":"\/tmp\/a","partSize":1048576}.
        // The version is written but deserialize does not read it.
        return String.format("{\"version\":\"1.0\",\"bucket\":%s,\"key\":%s,\"uploadId\":%s,\"file\":%s,\"partSize\":%d}",
                JSONObject.quote(this.bucket), JSONObject.quote(this.key), JSONObject.quote(uploadId),
                JSONObject.quote(file), partSize);
    }
}
