/*
 * Keeps one random UUID identifier in two encrypted stores: a file read and written through
 * FileRequestManager, and Base64 text in GuidPref. init queues an asynchronous file read. On
 * success the file value is copied into prefs only if prefs hold nothing valid. On error the pref
 * value is copied back to the file, or a fresh UUID is written to both stores. getGuid serves the
 * cached uuid and falls back to reading prefs while the cache is empty. The same crypto instance
 * encrypts both stores.
 */
package com.yy.mobile.guid;

import android.content.Context;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.file.FileRequest;
import com.yy.mobile.file.FileRequestException;
import com.yy.mobile.file.FileRequestManager;
import com.yy.mobile.file.FileResponse;
import com.yy.mobile.file.FileResponseData;
import com.yy.mobile.file.FileResponseErrorListener;
import com.yy.mobile.file.FileResponseListener;
import com.yy.mobile.file.data.DefaultFileDataParam;
import com.yy.mobile.file.data.FileDataParam;
import com.yy.mobile.file.data.FileGetRequest;
import com.yy.mobile.file.data.FilePutRequest;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.log.MLog;

import java.util.UUID;

public class GuidImpl implements IGuid {
    public static final String GUID_FILE_PATH = "garvato/Guid/.dat";
    public static final String TAG = "GuidImpl";
    public static final String UUID_KEY = "uuid";
    /**
     * Last value read from the file, set only by the read's success listener and not validated
     * there.
     */
    public String sdCardUuid;
    /**
     * Cached identifier that getGuid treats as not loaded while empty, and that only the read's
     * error path and getGuid fill.
     */
    public String uuid = "";
    public Crypto crypto = new AESCrypto();

    @Override
    public void init() {
        MLog.info(TAG, "init");
        // The read is queued, so init returns before any value is known, and an early getGuid may
        // find prefs still empty.
        readUuidFromSdCard();
    }

    public void readUuidFromSdCard() {
        FileDataParam fileDataParam = new DefaultFileDataParam(GUID_FILE_PATH, UUID_KEY);
        // CryptoFileGetRequest decrypts the file bytes before onResponse receives them.
        FileRequest<byte[]> request = new CryptoFileGetRequest(BasicConfig.getInstance().getAppContext(), fileDataParam);
        request.setResponseListener(new FileResponseListener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                GuidImpl.this.sdCardUuid = new String(response);
                if (MLog.isDebuggable3()) {
                    MLog.debugWithObject(GuidImpl.TAG, "QueryUUIDFromSDCard = %s", new Object[]{GuidImpl.this.sdCardUuid});
                }
                String nowUuid = GuidImpl.this.loadUuidFromPref();
                // Prefs are overwritten only when loadUuidFromPref gives empty, which also covers
                // stored values that fail to decrypt or validate.
                if (nowUuid == null || nowUuid.length() < 1) {
                    GuidImpl guidImpl = GuidImpl.this;
                    guidImpl.saveUuidToPref(guidImpl.sdCardUuid);
                }
            }
        });
        request.setErrorListener(new FileResponseErrorListener() {
            @Override
            public void onError(FileRequestException exception) {
                MLog.errorWithThrowableTag(GuidImpl.TAG, "Guid request error:", exception, new Object[0]);
                String nowUuid = GuidImpl.this.loadUuidFromPref();
                // With neither a readable file nor a valid pref value, a new UUID goes to both
                // stores; otherwise the pref value is rewritten to the file so the two agree.
                if (nowUuid == null || nowUuid.length() < 1) {
                    GuidImpl guidImpl = GuidImpl.this;
                    guidImpl.uuid = guidImpl.generateUuid();
                    GuidImpl guidImpl2 = GuidImpl.this;
                    guidImpl2.saveUuid(guidImpl2.uuid);
                    return;
                }
                GuidImpl.this.uuid = nowUuid;
                GuidImpl guidImpl3 = GuidImpl.this;
                guidImpl3.saveUuidToSdCard(guidImpl3.uuid);
            }
        });
        FileRequestManager.getInstance().addRequest(request);
    }

    @Override
    public String getGuid() {
        try {
            // While the cache is empty, each call rereads prefs; an empty result is returned as is
            // and retried next time.
            if (this.uuid.length() < 1) {
                this.uuid = loadUuidFromPref();
                return this.uuid;
            }
            return this.uuid;
        } catch (Throwable th) {
            MLog.errorWithThrowableTag(TAG, "getGuid error:", th, new Object[0]);
            this.uuid = "";
            return this.uuid;
        }
    }

    public String generateUuid() {
        String uuid = UUID.randomUUID().toString();
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "Generate UUID =%s", new Object[]{uuid});
        }
        return uuid;
    }

    public void saveUuid(String uuid) {
        saveUuidToSdCard(uuid);
        saveUuidToPref(uuid);
    }

    /**
     * Accepts exactly 36 letters, digits or hyphens, which is the length of
     * UUID.randomUUID().toString(), for example 8-4-4-4-12 hex groups; hyphen positions are not
     * checked.
     */
    public boolean isValidUuid(String uuid) {
        return uuid.matches("[A-Za-z0-9\\-]{36}");
    }

    public String loadUuidFromPref() {
        String uuid = GuidPref.getInstance().getUuid();
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "Query UUID from pref=%s", new Object[]{uuid});
        }
        // A non-empty stored value is replaced by its decrypted text when valid, or by empty on
        // any Base64, decrypt or format failure; an empty value is returned unchanged.
        String result = uuid;
        if (uuid != null && uuid.length() > 0) {
            try {
                // Flag 2 matches the flag saveUuidToPref uses when it Base64-encodes the
                // ciphertext.
                byte[] decodeBase64 = Base64Utils.decode(uuid, 2);
                byte[] decryptedUuidData = this.crypto.decode(decodeBase64);
                if (decryptedUuidData != null) {
                    String uuidVal = new String(decryptedUuidData);
                    if (isValidUuid(uuidVal)) {
                        result = uuidVal;
                    } else {
                        MLog.warn(TAG, "Query from pref error[invalid]");
                        result = "";
                    }
                } else {
                    MLog.warn(TAG, "Query from pref error[null]");
                    result = "";
                }
            } catch (Exception e) {
                MLog.warn(TAG, "Query from pref error[64]");
                result = "";
            }
        }
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "Query UUID from pref after=%s", new Object[]{result});
        }
        return result;
    }

    public void saveUuidToSdCard(String uuid) {
        if (!MLog.isDebugMode()) {
            MLog.verboseTagged(TAG, "saveUUIDToSDCard %s", uuid);
        }
        FileDataParam fileDataParam = new DefaultFileDataParam(GUID_FILE_PATH, UUID_KEY);
        // These are the plain bytes; CryptoFilePutRequest encrypts them only when the request
        // runs.
        CryptoFilePutRequest request = new CryptoFilePutRequest(BasicConfig.getInstance().getAppContext(), fileDataParam, uuid.getBytes());
        FileRequestManager.getInstance().addRequest(request);
    }

    public void saveUuidToPref(String uuid) {
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "Save UUID to pref=%s", new Object[]{uuid});
        }
        byte[] encryptedUuid = this.crypto.encode(uuid.getBytes());
        // If encryption returns null, the plain UUID is stored unencoded instead of the Base64
        // ciphertext.
        String saveResult = uuid;
        if (encryptedUuid != null) {
            saveResult = Base64Utils.encodeToString(encryptedUuid, 2);
        }
        if (MLog.isDebuggable3()) {
            MLog.debugWithObject(TAG, "Save UUID to pref after encode=%s", new Object[]{saveResult});
        }
        GuidPref.getInstance().setUuid(saveResult);
    }

    // Decrypts the stored file contents before they reach the response listener
    class CryptoFileGetRequest extends FileGetRequest {
        public CryptoFileGetRequest(Context context, FileDataParam param) {
            super(context, param);
        }

        @Override
        public void parseResponse(FileResponseData result) {
            // A null result leaves response unset, and a failed decrypt throws rather than passing
            // raw file bytes to onResponse.
            if (result != null) {
                byte[] destData = GuidImpl.this.crypto.decode(result.getData());
                if (destData != null) {
                    this.response = FileResponse.success(destData);
                    return;
                }
                throw new RuntimeException("Crypto decode error");
            }
        }
    }

    // Encrypts the data before it is written to the file
    class CryptoFilePutRequest extends FilePutRequest {
        public CryptoFilePutRequest(Context context, FileDataParam param, byte[] data) {
            super(context, param, data);
        }

        @Override
        public FileResponseData performRequest() throws FileRequestException {
            // Encryption happens when the manager executes the request, and a null result aborts
            // before super writes anything.
            this.data = GuidImpl.this.crypto.encode(this.data);
            if (this.data == null) {
                throw new RuntimeException("Crypto decode error");
            }
            return super.performRequest();
        }
    }
}
