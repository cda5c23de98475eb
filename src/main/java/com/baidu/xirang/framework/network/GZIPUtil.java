package com.baidu.xirang.framework.network;

import com.baidu.xirang.framework.util.FileHelper;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Compress input content by GZIP format
 *
 */
class GZIPUtil {

	private static final boolean ENABLE_LOG = false;

	/**
	 * Compress input content use GZIP
	 * @param originalContent content to compress
	 * @return compressed content, or null on failure
	 */
	public static byte[] zipContent(byte[] originalContent) {
		GZIPOutputStream gzipOutputStream = null;
		ByteArrayOutputStream output = null;
		try {
			output = new ByteArrayOutputStream();
			// use GZIP
			gzipOutputStream = new GZIPOutputStream(output);
			gzipOutputStream.write(originalContent);
			gzipOutputStream.flush();
			// finish writes the gzip trailer; reading output before it would give a truncated
			// stream. A null input throws and is caught, so the method returns null.
			gzipOutputStream.finish();

			return output.toByteArray();
		} catch (Throwable ex) {
		} finally {
			// Closing the gzip stream also closes the wrapped ByteArrayOutputStream.
			FileHelper.close(gzipOutputStream);
		}

		return null;
	}
}
