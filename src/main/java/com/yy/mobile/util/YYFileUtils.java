package com.yy.mobile.util;

/**
 * File helpers under the name most callers use; the work is done in BasicFileUtils.
 */
public class YYFileUtils extends BasicFileUtils {

    /** Writes the text to the file as UTF-8, replacing what it held. */
    public static void writeStringToFile(String text, String path) throws java.io.IOException {
        try (java.io.Writer writer = new java.io.OutputStreamWriter(new java.io.FileOutputStream(path), "UTF-8")) {
            writer.write(text);
        }
    }

    /** The whole content of the file. */
    public static byte[] readFileToBytes(java.io.File file) throws java.io.IOException {
        return java.nio.file.Files.readAllBytes(file.toPath());
    }

    /** The whole content of the file at path, or null when it can't be read. */
    public static byte[] readFileBytes(String path) {
        try {
            return readFileToBytes(new java.io.File(path));
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** Writes the bitmap to the file (replacing it) in the given format and quality. */
    public static void saveBitmapToFile(android.graphics.Bitmap bitmap, String path,
                                        android.graphics.Bitmap.CompressFormat format, int quality) throws java.io.IOException {
        try (java.io.OutputStream out = new java.io.FileOutputStream(path)) {
            bitmap.compress(format, quality, out);
        }
    }

    /** Whether a file exists at the given path; false for an empty path. */
    public static boolean fileExists(String path) {
        return path != null && path.length() > 0 && new java.io.File(path).exists();
    }

    /**
     * The local path a resource url is kept under: the download directory, named by the url's md5
     * so different urls never share a file.
     */
    public static String getFilePathForUrl(String url) {
        return com.yy.mobile.http.download.DownLoadParams.PATH.DOWNLOAD_DIR + java.io.File.separator
                + MD5Utils.getStringMd5(url);
    }

    /** A file of this name in the app's cache directory (not created). */
    public static java.io.File getTempFile(android.content.Context context, String name) {
        return new java.io.File(context.getCacheDir(), name);
    }
    /** Whether the path lies in the app's cache directory, where {@link #getTempFile} puts files. */
    public static boolean isCacheFile(android.content.Context context, String path) {
        if (path == null) {
            return false;
        }
        String cacheDir = context.getCacheDir().getAbsolutePath() + java.io.File.separator;
        return new java.io.File(path).getAbsolutePath().startsWith(cacheDir);
    }

    /**
     * The path the file of this name gets in the app's image directory ("image" under the root
     * directory, created when missing).
     */
    public static String toImageDirPath(String path) {
        java.io.File imageDir = new java.io.File(com.yy.mobile.config.BasicConfig.getInstance().getRootDir(), "image");
        ensureDirectory(imageDir.getPath());
        return imageDir.getPath() + java.io.File.separator + new java.io.File(path).getName();
    }
}
