/*
 * Static helpers for local files: creating directories (optionally with a .nomedia marker file),
 * creating, copying, renaming and deleting files, and mapping a file name's extension to a MIME
 * type through the MIME_TYPES table that the static block fills. getOrCreateFile goes through
 * createDirectoryWithNoMedia, which calls ensureDirectory, before touching the file, and
 * copyFileQuietly wraps copyFile. Most methods log or drop failures instead of throwing, so
 * callers see errors only as null or false results; copyFile is the exception and rethrows
 * IOException.
 */
package com.yy.mobile.util;

import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BasicFileUtils {
	public static final String TAG = "BasicFileUtils";
	public static final String ZIP_EXT = ".zip";
	public static final String JPG_EXT = ".jpg";
	public static final String AUD_EXT = ".aud";
	public static final int MAX_BUFFER_BYTES = 1024 * 1024;
	public static final int DEFAULT_BUFFER_SIZE = 4096;
	/**
	 * Keys carry the leading dot, e.g. ".png", because getFileExtension returns everything from
	 * the last dot on, lower-cased.
	 */
	public static Map<String, String> MIME_TYPES = new HashMap<String, String>();

	static {
		MIME_TYPES.put(ZIP_EXT, "application/zip");
		MIME_TYPES.put(".bmp", "image/bmp");
		MIME_TYPES.put(".gif", "image/gif");
		MIME_TYPES.put(".jpe", "image/jpeg");
		MIME_TYPES.put(".jpeg", "image/jpeg");
		MIME_TYPES.put(JPG_EXT, "image/jpeg");
		MIME_TYPES.put(".png", "image/png");
		MIME_TYPES.put(".speex", "audio/speex");
		MIME_TYPES.put(".spx", "audio/speex");
		MIME_TYPES.put(AUD_EXT, "audio/speex");
	}

	public static void ensureDirectory(String dir) {
		File file = new File(dir);
		if (!file.exists()) {
			file.mkdirs();
		}
	}

	public static File getOrCreateFile(String dir, String fileName) {
		// The directory and a .nomedia file inside it are created before the target file, even
		// when the file already exists.
		createDirectoryWithNoMedia(dir, true);
		File rst = null;
		String fullPathname = dir + File.separator + fileName;
		File file = new File(fullPathname);
		try {
			// An existing file is returned as is; null comes back when createNewFile returns false
			// or throws, since the IOException is dropped.
			if (file.exists()) {
				rst = file;
			} else if (file.createNewFile()) {
				rst = file;
			}
		} catch (IOException e) {
		}
		return rst;
	}

	public static String getFileExtension(String fileName) {
		// The last dot anywhere in the string counts: "Photo.JPG" gives index 5 and ".jpg", while
		// "dir.v2/readme" gives ".v2/readme"; no dot gives "".
		int lastIndexOf = fileName.lastIndexOf(".");
		if (lastIndexOf == -1) {
			return "";
		}
		String ext = fileName.toLowerCase();
		return ext.substring(lastIndexOf);
	}

	public static String getMimeType(String fileName) {
		String extension = getFileExtension(fileName);
		String mimeType = MIME_TYPES.get(extension);
		if (mimeType == null) {
			return "*/*";
		}
		return mimeType;
	}

	public static String getFileName(String filePath) {
		if (filePath == null) {
			return null;
		}

		int index = filePath.lastIndexOf("/");
		// Only '/' is searched: with no slash, lastIndexOf is -1, index + 1 is 0 and null is
		// returned; "a/b.png" gives "b.png", and a trailing slash gives "".
		if (index + 1 > 0) {
			return filePath.substring(index + 1);
		}
		return null;
	}

	public static boolean isFileExisted(String filePath) {
		if (FP.isNullOrEmpty(filePath)) {
			MLog.info(TAG, "isFileExisted file empty");
			return false;
		}
		try {
			File file = new File(filePath);
			MLog.info(TAG, "file.exists():" + file.exists());
			// A zero-length file counts as missing.
			return file.exists() && file.length() > 0;
		} catch (Exception e) {
			MLog.errorWithThrowableTag(TAG, "isFileExisted", e);
			return false;
		}
	}

	/**
	 * Only the directory's direct entries are deleted; File.delete fails on a non-empty directory,
	 * so a subdirectory with content stays, and then so does the top directory.
	 */
	public static void deleteDirectory(String directory) {
		File f = new File(directory);
		if (f.isDirectory()) {
			File[] files = f.listFiles();
			if (files != null && files.length > 0) {
				for (File tmpFile : files) {
					tmpFile.delete();
				}
			}
		}
		// For a plain file path isDirectory is false and only this call runs, so the file itself
		// is deleted.
		f.delete();
	}

	public static void removeFile(String file) {
		if (FP.isNullOrEmpty(file)) {
			return;
		}
		try {
			File f = new File(file);
			f.delete();
		} catch (Exception e) {
			MLog.errorWithThrowableTag(TAG, "Empty Catch on removeFile", e);
		}

	}

	public static void deleteRecursively(String fileName) {
		deleteRecursively(new File(fileName));
	}

	/**
	 * This method and the two below ignore fileName and check only fileUrl.
	 */
	public static boolean checkFileExisted(String fileUrl, String fileName) {
		return isFileExisted(fileUrl);
	}

	public static boolean isFileAvailable(String fileUrl, String fileName) {
		return isFileExisted(fileUrl);
	}

	public static boolean isFileExisted(String fileUrl, String fileName) {
		return isFileExisted(fileUrl);
	}

	public static void createDirectoryWithNoMedia(String directory,
												  boolean hideFileViaAndroid) {
		ensureDirectory(directory);
		if (hideFileViaAndroid) {
			try {
				// createNewFile returns false when .nomedia already exists, so repeat calls leave
				// it as it is.
				File noMedia = new File(directory + "/" + ".nomedia");
				noMedia.createNewFile();
			} catch (Throwable e) {
				MLog.errorWithThrowableTag(TAG, "Empty Catch on createDir", e);
			}
		}
	}

	public static String getParentDirectory(String fileName) {
		if (FP.isNullOrEmpty(fileName)) {
			return null;
		}
		// Splits on File.separatorChar, unlike getFileName's fixed "/": "/sdcard/a/b.txt" gives
		// "/sdcard/a" and "b.txt" gives null.
		int lastIndexOf = fileName.lastIndexOf(File.separatorChar);
		return lastIndexOf == -1 ? null : fileName.substring(0, lastIndexOf);
	}

	public static void renameFile(String oldName, String newName) {
		try {
			File oldFile = new File(oldName);
			File newFile = new File(newName);
			// The boolean from renameTo is dropped, so a failed rename is not reported.
			oldFile.renameTo(newFile);
		} catch (Exception e) {
			MLog.errorWithThrowable(TAG, e);
		}
	}

	// Deletes the files below the given path; directories themselves are kept.
	public static void deleteRecursively(File file) {
		// A path that does not exist is left alone with no error.
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				if (files != null) {
					for (File childFile : files) {
						deleteRecursively(childFile);
					}
				}
			} else {
				file.delete();
			}
		}
	}

	public static void copyFile(File src, File dst) throws IOException {
		// dst is deleted and recreated before writing so it always starts empty.
		if (dst.exists()) {
			dst.delete();
		}
		dst.createNewFile();
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(src);
			// available() only sizes the buffer: 0 becomes 4096, anything at or above 1 MiB is
			// capped at 1 MiB, and a 10,000-byte estimate gives a 10,000-byte buffer; the loop
			// reads until -1 either way.
			int bufSize = in.available();
			if (bufSize == 0) {
				bufSize = DEFAULT_BUFFER_SIZE;
			} else if (bufSize >= MAX_BUFFER_BYTES){
				bufSize = MAX_BUFFER_BYTES;
			}
			out = new FileOutputStream(dst);
			byte[] buf = new byte[bufSize];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);

			}
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
			// The exception is rethrown after printing, and the finally block still closes the
			// streams.
			throw e;
		} finally {
			// in is null when opening src failed, and out is null when the failure came before dst
			// was opened, so each close is guarded.
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		}
	}

	/**
	 * Returns false only when copyFile throws, which includes a missing source and a read or
	 * write error during copying.
	 */
	public static boolean copyFileQuietly(String src, String dst) {
		try {
			copyFile(new File(src), new File(dst));
			return true;
		} catch (Exception e) {
			MLog.errorWithThrowableTag(TAG, "Empty Catch on copyFile", e);
		}
		return false;
	}

}
