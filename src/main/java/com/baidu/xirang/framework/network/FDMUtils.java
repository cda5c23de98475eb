/*
 * Static helpers for the download code: an MD5 hex digest of a string, a close that ignores
 * errors, a check that a directory exists or can be made and is writable, and a check on absolute
 * file paths.
 */
package com.baidu.xirang.framework.network;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class FDMUtils {
	private static final String MD5 = "MD5"; //$NON-NLS-1$
	private static final char[] HEXCHARS = new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
	'c', 'd', 'e', 'f' };

	/**
	 * Returns null only when the platform does not provide the named algorithm.
	 */
	private static byte[] getBytesHash(final String algorithm, final byte[] bytes) {
	    try {
	        MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
	        messageDigest.reset();
	        messageDigest.update(bytes);
	        return messageDigest.digest();
	    } catch (NoSuchAlgorithmException e) {
	        return null;
	    }
	}
	
	/**
	 * Each byte becomes two lowercase hex digits, high nibble first, so 0x3F gives "3f". Masking
	 * before the shift keeps negative bytes from sign-extending.
	 */
	private static String encodeHexString(final byte[] bytes) {
	    StringBuilder hex = new StringBuilder(bytes.length * 2);
	    for (int i = 0; i < bytes.length; i++) {
	        hex.append(HEXCHARS[(bytes[i] & 0xF0) >>> 4]);
	        hex.append(HEXCHARS[bytes[i] & 0x0F]);
	    }	    
	    return hex.toString();
	}	
	
	private static String getBytesHashFromBytes(final String algorithm, final byte[] bytes) {	
	    return encodeHexString(getBytesHash(algorithm, bytes));
	}
	
	/**
	 * Hashes the string's bytes in the platform default charset.
	 */
	static String getStringMD5(final String string) {
	    return getBytesHashFromBytes(MD5, string.getBytes());
	}
	
	static void close(final Closeable resource) {
	    try {
	        if (resource != null) {
	            resource.close();
	        }
	    } catch (Throwable e) {
	    }
	}
	
	/**
	 * An existing path passes only if it is a writable directory. A missing one is created
	 * together with its parents, and the result of mkdirs is returned.
	 */
	static boolean ensureDirectory(final File rootDir) {
		try {
			if (rootDir.exists()) {
				if (!rootDir.isDirectory() || !rootDir.canWrite()) {
					return false;
				}
			} else {
				return rootDir.mkdirs();
			}
		} catch (Throwable e) {
			return false;
		}
		return true;
	}
	
	/** Returns true if the file path is valid. 
	 * File path should always starts with '/'
	 * And should not contain any '..' or './' or '//' 
	 * Returns false if the file path is in invalid format. 
	 */
	static boolean isFilenameValid(final String filename) {
	    
	    // For example, "/a/b" passes, while "a/b", "/a//b", "/a/./b" and "/a/../b" fail.
	    if (TextUtils.isEmpty(filename) || 
	    	!filename.startsWith("/") || 
	    	filename.contains("..") ||//$NON-NLS-1$
	        filename.contains("./") ||//$NON-NLS-1$
	        filename.contains("//")) {//$NON-NLS-1$
	        return false;
	    }
	    return true;
	}	
}
