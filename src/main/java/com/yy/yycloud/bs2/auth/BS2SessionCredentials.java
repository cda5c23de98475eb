package com.yy.yycloud.bs2.auth;

import com.yy.yycloud.bs2.BS2ClientException;
import com.yy.yycloud.bs2.BS2ServiceException;

/**
 * BS2 Session credentials interface.
 */
public interface BS2SessionCredentials {

    /**
     * @param bucketName bucket name
     * @param secretId   secret id
     * @param secretKey  secret key
     * @return session token
     * @throws BS2ServiceException service exception
     * @throws BS2ClientException  client exception
     */
    String createSessionToken(String bucketName, String secretId, String secretKey) throws BS2ServiceException, BS2ClientException;

    /**
     * @param bucketName      bucket name
     * @param secretId        secret id
     * @param secretKey       secret key
     * @param durationSeconds duration seconds
     * @return session token
     * @throws BS2ServiceException service exception
     * @throws BS2ClientException  client exception
     */
    String createSessionTokenForDuration(String bucketName, String secretId, String secretKey, int durationSeconds)
            throws BS2ServiceException, BS2ClientException;
}
