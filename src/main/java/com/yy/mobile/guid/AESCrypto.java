/*
 * Encrypts and decrypts byte arrays with AES, using a key deserialized from an app asset on each
 * call. Both encode and decode build a fresh Cipher and ask loadKey for the key. On any failure
 * they log the cause and return null instead of throwing, so callers must check for null.
 */
package com.yy.mobile.guid;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;
import taltetia.duowan.com.taltetia.hide.YYDTCProtect;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.security.Key;

import javax.crypto.Cipher;

public class AESCrypto implements Crypto {
    public static final String ALGORITHM = "AES";
    public static final String TAG = "AESCrypto";

    @Override
    @YYDTCProtect
    public byte[] decode(byte[] data) {
        try {
            // A bare "AES" transformation lets the security provider choose its default mode and
            // padding.
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            // If loadKey returned null, init throws and the method returns null.
            cipher.init(Cipher.DECRYPT_MODE, loadKey());
            // The whole input is processed in one doFinal, so the result is the complete plaintext
            // or an exception.
            return cipher.doFinal(data);
        } catch (Throwable th) {
            MLog.errorWithThrowableTag(TAG, "Decode error.Data len=" + data.length, th, new Object[0]);
            return null;
        } finally {
            closeInputStream((InputStream) null);
        }
    }

    @Override
    @YYDTCProtect
    public byte[] encode(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            // Both directions share the one key from loadKey.
            cipher.init(Cipher.ENCRYPT_MODE, loadKey());
            return cipher.doFinal(data);
        } catch (Throwable th) {
            MLog.errorWithThrowableTag(TAG, "Encode error.", th, new Object[0]);
            return null;
        } finally {
            closeOutputStream((OutputStream) null);
        }
    }

    // The key is stored as a serialized object in the "guk" asset
    private Key loadKey() {
        InputStream is = null;
        ObjectInputStream ois = null;
        Key key = null;
        try {
            is = BasicConfig.getInstance().getAppContext().getAssets().open("guk");
            ois = new ObjectInputStream(is);
            key = (Key) ois.readObject();
        } catch (Throwable th) {
            MLog.errorWithThrowableTag(TAG, "Get key error.", th, new Object[0]);
        } finally {
            // The object stream is closed before the raw stream it wraps, and both helpers ignore
            // null, so a half-finished open is handled.
            closeInputStream(ois);
            closeInputStream(is);
        }
        return key;
    }

    /**
     * Closes the stream if it is non-null, logging rather than rethrowing any close failure.
     */
    public void closeOutputStream(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (Throwable t) {
                MLog.errorWithThrowableTag(TAG, "Empty Catch on safeOsClose", t, new Object[0]);
            }
        }
    }

    public void closeInputStream(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (Throwable t) {
                MLog.errorWithThrowableTag(TAG, "Empty Catch on safeIsClose", t, new Object[0]);
            }
        }
    }
}
