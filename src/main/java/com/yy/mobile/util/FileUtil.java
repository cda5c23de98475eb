/*
 * Static helpers for the local file system: extracting zip archives from a path or from app assets
 * into a directory, creating, reading, writing, renaming and deleting files, and checking or
 * cleaning file names. Zip entries pass through isInsideFolder before they are written, and
 * getOrCreateFile empties each target first. Writes to a named file go from writeBytes to
 * writeBytesSafely to safeWriteBytes. That last method writes a time-prefixed temporary file with
 * writeFile and renames it into place, moving the existing target to a ".bak" path if the first
 * rename fails. Reads go through readBytes and readStream, which log errors and return null
 * instead of throwing.
 */
package com.yy.mobile.util;

import android.content.Context;
import android.util.Log;

import com.yy.mobile.util.log.MLog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件系统相关操作工具类
 */
public class FileUtil {

    public static final String TAG = "FileUtil";
    // 文件备份的后缀名
    public static final String BAK_SUFFIX = ".bak";
    // offset 方向：当前位置
    public static final byte SEEK_CURRENT = 0;
    // offset 方向：起始位置
    public static final byte SEEK_START = 1;
    // offset 方向：结束位置
    public static final byte SEEK_END = 2;
    // offset 方向：指定位置
    public static final byte SEEK_POSITION = 3;

    //Surrogates范围：[D800, DFFF]
    public static final char HIGH_SURROGATE_START = '\ud800';
    /**
     * Together with HIGH_SURROGATE_START this bounds every UTF-16 surrogate code unit, high and
     * low, so containsSurrogate and removeSurrogates match both halves of a pair.
     */
    public static final char LOW_SURROGATE_END = '\udfff';

    /**
     * 解压zip包文件
     *
     * @param path        zip 包的路径
     * @param destination 解压到的目录
     * @param fileName    zip压缩文件的文件名（未使用）
     * @return 内部包含文件的列表
     */
    public static File[] unzip(String path, String destination, String fileName) throws IOException {
        File zipFile = new File(path);
        return unzipFile(zipFile, destination, fileName);
    }

    /**
     * 解压到原zip包所在目录
     *
     * @param zipFileString 需解压的zip文件路径
     * @param outPathString 作为文件名参数传给 unzipFile（未使用）
     * @return 包含解压出的文件信息
     * @throws IOException
     */
    public static File[] unzipBesideSource(String zipFileString, String outPathString) throws IOException {
        File zipFile = new File(zipFileString);
        // getParentFile() is null for a bare file name with no directory part, so zipFileString
        // must include a parent directory or this line throws NullPointerException.
        return unzipFile(zipFile, zipFile.getParentFile().getAbsolutePath(), outPathString);
    }

    /**
     * 解压文件
     *
     * @param zip         zip包文件
     * @param destination 解压缩包的路径
     * @param fileName    zip压缩文件的文件名（未使用）
     * @return 内部包含文件的列表
     */
    public static File[] unzipFile(File zip, String destination, String fileName) throws IOException {
        ZipInputStream inZip = null;
        // When FP.empty(destination) holds, an IOException with no message is thrown before any
        // directory is made.
        if (FP.empty(destination))
            throw new IOException();
        // 检查路径
        String zipPath = null;
        // Normalise to a trailing separator, e.g. "/sdcard/out" becomes "/sdcard/out/"; entries
        // are later joined with one more separator, and java.io.File collapses the doubled
        // separator.
        if (!destination.endsWith(File.separator)) {
            zipPath = destination + File.separator;
        } else {
            zipPath = destination;
        }

        File zipFolder = new File(zipPath);
        // mkdir makes only the last level and its result is not checked; file entries still
        // extract because getOrCreateFile creates missing parent directories.
        if (!(zipFolder.isDirectory() && zipFolder.exists())) {
            zipFolder.mkdir();
        }

        try {
            // Entries are streamed in archive order; inZip.read returns -1 at the end of the
            // current entry, so each copy loop reads exactly one entry's bytes before getNextEntry
            // moves on.
            inZip = new ZipInputStream(new FileInputStream(zip.getPath()));
            ZipEntry zipEntry = null;
            List<File> filelist = new ArrayList<File>();
            while ((zipEntry = inZip.getNextEntry()) != null) {
                String szName = zipEntry.getName();
                // Entry names containing "../" are skipped outright; isInsideFolder below is a
                // second check on the resolved canonical path of every remaining entry.
                if (szName.contains("../")) {
                    continue;
                }
                // Directory entry names end with "/", which is stripped, e.g. "res/img/" becomes
                // "res/img"; the folder is made with mkdirs but is not added to the returned list.
                if (zipEntry.isDirectory()) {
                    // get the folder name
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(zipFolder + File.separator + szName);
                    if (!isInsideFolder(zipFolder, folder)) {
                        continue;
                    }
                    folder.mkdirs();
                } else {
                    File file = new File(zipFolder + File.separator + szName);
                    if (!isInsideFolder(zipFolder, file)) {
                        continue;
                    }
                    // Deletes any existing file at this path and creates an empty one with its
                    // parent directories, so the entry replaces earlier content rather than
                    // appending to it.
                    getOrCreateFile(file.getAbsolutePath());
                    // get the output stream of the file
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        int len;
                        byte[] buffer = new byte[1024];
                        // read (len) bytes into buffer
                        while ((len = inZip.read(buffer)) != -1) {
                            // write (len) byte from buffer at the position 0
                            out.write(buffer, 0, len);
                            out.flush();

                        }
                        // A file is listed only once its whole entry has been copied without an
                        // exception.
                        filelist.add(file);
                    } finally {
                        if (out != null) {
                            out.close();
                        }
                    }
                }
            }

            // The result holds only regular files, in archive order; skipped entries and
            // directories are absent, and an archive with no file entries gives an empty array.
            File[] fileResult = new File[filelist.size()];
            filelist.toArray(fileResult);
            return fileResult;
        } catch (IOException e1) {
            // Failures propagate after the finally block closes inZip; files already extracted
            // stay on disk.
            throw e1;
        } finally {
            if (inZip != null) {
                inZip.close();
            }
        }
    }

    /**
     * Compares canonical paths, which resolve "." and ".." and symbolic links. A target counts as
     * inside only if it equals folder or starts with folder plus a separator; e.g. base
     * "/data/out" accepts "/data/out/a.txt" but not "/data/outside/a.txt", which the appended
     * separator excludes. getCanonicalPath can throw IOException, which ends the whole extraction.
     */
    private static boolean isInsideFolder(File folder, File target) throws IOException {
        String base = folder.getCanonicalPath();
        String path = target.getCanonicalPath();
        if (path.equals(base)) {
            return true;
        }
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.startsWith(prefix);
    }

    /**
     * Same extraction as unzipFile, but the archive is opened by name from the application's
     * assets through the Context's AssetManager, and each entry is checked only through
     * isInsideFolder. Both the zip stream and the raw asset stream are closed in the finally
     * block.
     */
    public static File[] unzipAssets(Context Context, String fileName, String destination) throws IOException {
        if (FP.empty(destination))
            throw new IOException();
        // 检查路径
        String zipPath = null;
        if (!destination.endsWith(File.separator)) {
            zipPath = destination + File.separator;
        } else {
            zipPath = destination;
        }

        File zipFolder = new File(zipPath);
        if (!(zipFolder.isDirectory() && zipFolder.exists())) {
            zipFolder.mkdir();
        }

        ZipInputStream inZip = null;
        InputStream open = null;
        try {
            open = Context.getAssets().open(fileName);
            inZip = new ZipInputStream(open);
            ZipEntry zipEntry = null;
            List<File> filelist = new ArrayList<File>();
            while ((zipEntry = inZip.getNextEntry()) != null) {
                String szName = zipEntry.getName();
                if (zipEntry.isDirectory()) {
                    // get the folder name
                    szName = szName.substring(0, szName.length() - 1);
                    File folder = new File(zipFolder + File.separator + szName);
                    if (!isInsideFolder(zipFolder, folder)) {
                        continue;
                    }
                    folder.mkdirs();
                } else {
                    File file = new File(zipFolder + File.separator + szName);
                    if (!isInsideFolder(zipFolder, file)) {
                        continue;
                    }
                    getOrCreateFile(file.getAbsolutePath());
                    // get the output stream of the file
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(file);
                        int len;
                        byte[] buffer = new byte[1024];
                        // read (len) bytes into buffer
                        while ((len = inZip.read(buffer)) != -1) {
                            // write (len) byte from buffer at the position 0
                            out.write(buffer, 0, len);
                            out.flush();

                        }
                        filelist.add(file);
                    } finally {
                        if (out != null) {
                            out.close();
                        }
                    }
                }
            }

            File[] fileResult = new File[filelist.size()];
            filelist.toArray(fileResult);
            return fileResult;
        } catch (IOException e1) {
            throw e1;
        } finally {
            if (inZip != null) {
                inZip.close();
            }
            if (open != null) {
                open.close();
            }
        }
    }

    /**
     * 根据给定路径获取对应文件：文件已存在则先删除，再创建空文件
     *
     * @param path 文件路径
     * @return 文件
     */
    public static File getOrCreateFile(String path) {
        // keepContent false makes createFile delete an existing file before creating it again
        // empty.
        return createFile(path, false);
    }

    /**
     * 删除文件
     *
     * @param filepath 文件路径
     */
    public static boolean deleteFile(String filepath) {
        if (!FP.empty(filepath)) {
            // Directories are removed with their whole contents. The result is false when any
            // single deletion fails, and also when FP.empty(filepath) holds.
            return deleteRecursively(new File(filepath));
        } else {
            return false;
        }
    }

    /**
     * 获取给定文件路径的备份路径名
     *
     * @param path 文件路径
     */
    public static String getBackupPath(String path) {
        return path + BAK_SUFFIX;
    }

    /**
     * 判断文件是否存在
     *
     * @param fileName 文件名
     * @return 存在返回true, 否则false
     */
    public static boolean isFileExists(String fileName) {
        if (fileName == null || fileName.length() <= 0)
            return false;

        // Any exception from building the File or from exists, such as a SecurityException, is
        // reported as the file not existing.
        try {
            File file = new File(fileName);
            return file.exists();

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 校验文件名是否合法，不包括路径信息，下列文件名为非法:
     * 1 含有 ILLEGAL_FILE_CHARS 中的字符，
     * 2 含有 surrogate 字符（U+D800~U+DFFF），
     * 3 去掉首尾空白后为空
     *
     * @param fileName 给定的文件名
     * @return 合法返回true, 否则返回false
     */
    public static boolean isValidFileName(String fileName) {
        if (fileName == null) {
            return false;
        }
        // Surrounding whitespace is trimmed only for the check, e.g. "  a.txt " is valid while "
        // " is not; the caller's string is unchanged.
        fileName = fileName.trim();
        if (fileName.length() == 0) {
            return false;
        }

        // One occurrence of any entry in ILLEGAL_FILE_CHARS makes the name invalid, e.g. "a:b.txt"
        // fails on ":".
        String[] illegalChars = ILLEGAL_FILE_CHARS;
        for (String illegalChar : illegalChars) {
            if (fileName.contains(illegalChar)) {
                return false;
            }
        }

        if (containsSurrogate(fileName)) {
            return false;
        }

        return true;
    }

    /**
     * 文件名中的非法字符
     */
    public static final String[] ILLEGAL_FILE_CHARS = {"/", "\\", "?", "*", ":", "<", ">", "|", "\""};

    /**
     * 获取当前目录下的所有文件
     *
     * @param path 目录路径
     * @return 文件名列表
     */
    public static List<String> listChildNames(String path) {
        // Returns null both when FP.empty(path) holds and when the path is not an existing
        // directory, but an empty list for an existing empty directory.
        if (FP.empty(path)) {
            return null;
        }
        return listChildNames(new File(path));
    }

    /**
     * 读取文件内容到byte数组
     *
     * @param path 文件路径
     * @return 文件内容
     */
    public static byte[] readFileBytes(String path) {
        // Gives null early when StringSafeUtils rejects the path, and through readBytes also for a
        // missing file or a read error; an existing empty file gives a zero-length array.
        if (StringSafeUtils.INSTANCE.isNullOrEmpty(path)) {
            return null;
        }

        File file = new File(path);
        return readBytes(file);
    }

    /**
     * 清空指定目录中的文件/文件夹
     *
     * @param dir 指定的目录
     */
    public static void clearDirectory(String dir) {
        // Works depth-first: each subdirectory is emptied recursively before its own delete,
        // because File.delete removes only empty directories. dir itself is kept and deletion
        // results are ignored. A path that is not a directory does nothing, and a null dir throws
        // NullPointerException in the File constructor.
        File directory = new File(dir);
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (f.isDirectory()) {
                        clearDirectory(f.getAbsolutePath());
                    }

                    f.delete();
                }
            }
        }
    }

    /**
     * 删除给定字符串中的所有surrogates字符
     *
     * @param str 可能含有surrogates的字符串
     * @return 删除surrogates后的字符串
     */
    public static String removeSurrogates(String str) {
        if (StringSafeUtils.INSTANCE.isNullOrEmpty(str)) {
            return str;
        }
        // Drops each char in the surrogate range on its own, so both halves of a pair and any
        // unpaired halves go; e.g. "a" + U+1F600 + "b", stored as two surrogate chars between a
        // and b, becomes "ab".
        final int len = str.length();
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            final char c = str.charAt(i);
            if (c >= HIGH_SURROGATE_START && c <= LOW_SURROGATE_END) {
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * 合并文件的父路径和文件名，获取合并后的文件完整路径
     *
     * @param parentPath 完整的文件父路径
     * @param fileName   文件名
     * @return 合并后的文件完整路径
     */
    public static String joinPath(String parentPath, String fileName) {
        // java.io.File joins the parts with the platform separator and collapses duplicate
        // separators, e.g. ("/data/dir/", "a.txt") gives "/data/dir/a.txt"; a null parentPath
        // yields fileName alone.
        File f = new File(parentPath, fileName);
        return f.getPath();
    }

    /**
     * 十六进制字符表
     */
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * 字节数组转换为字符串形式
     */
    public static String bytesToHex(byte[] bytes) {
        // Each byte becomes two lowercase hex digits, high nibble first. Masking before the
        // unsigned shift keeps negative bytes in range, e.g. (byte) 0xA5, which is -91, gives
        // "a5". A null array throws NullPointerException.
        StringBuilder buf = new StringBuilder(bytes.length * 2);
        for (int j = 0; j < bytes.length; j++) {
            buf.append(HEX_DIGITS[(bytes[j] & 0xf0) >>> 4]);
            buf.append(HEX_DIGITS[bytes[j] & 0x0f]);
        }
        return buf.toString();
    }

    /**
     * 校验字符串是否含有surrogate pair非法字符.
     */
    public static boolean containsSurrogate(String str) {
        if (StringSafeUtils.INSTANCE.isNullOrEmpty(str)) {
            return false;
        }
        // Stops at the first char in the surrogate range, so only a string with no surrogate code
        // unit at all reads to the end.
        for (int i = 0, length = str.length(); i < length; i++) {
            char c = str.charAt(i);

            if (c >= HIGH_SURROGATE_START && c <= LOW_SURROGATE_END) {
                return true;
            }
        }
        return false;
    }

    public static boolean deleteChildFile(String parentPath, String filePath) {
        // filePath is resolved relative to parentPath. The method returns true when nothing exists
        // there or the target is a directory, and false only on a rejected argument or a failed
        // delete of an existing regular file.
        if (StringSafeUtils.INSTANCE.isNullOrEmpty(parentPath) || StringSafeUtils.INSTANCE.isNullOrEmpty(filePath)) {
            return false;
        }

        File parent = new File(parentPath);
        File file = new File(parent, filePath);
        if (file.exists() && file.isFile()) {
            return file.delete();
        }

        return true;
    }

    /**
     * 写文件内容
     *
     * @param dir   目录路径
     * @param name  文件名
     * @param bytes 文件内容
     * @return 是否写成功
     */
    public static boolean writeBytes(String dir, String name, byte[] bytes) {
        // The whole array goes through writeBytesSafely, which logs I/O exceptions and reports
        // them as false.
        if (bytes == null) {
            return false;
        }

        return writeBytesSafely(dir, name, bytes, 0, bytes.length);
    }


    /**
     * With keepContent true an existing file is returned untouched; otherwise it is deleted first.
     * A missing file is created empty along with any missing parent directories. A creation
     * failure is only logged, so the returned File may not exist.
     */
    public static File createFile(String path, boolean keepContent) {
        File file = new File(path);
        if (!keepContent && file.exists()) {
            file.delete();
        }

        if (!file.exists()) {
            try {
                File parentFile = file.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }
                file.createNewFile(); // 空创建文件
            } catch (Exception e) {
                // 创建文件异常，忽略该操作
                Log.e(TAG, "Empty Catch on createNewFile", e);
            }
        }

        return file;
    }

    /**
     * 写入文件内容
     *
     * @param file   写入文件对象
     * @param head   附加数组头
     * @param data   写入内容
     * @param offset 写入起始偏移
     * @param len    写入长度
     * @param sync   是否同步到磁盘
     * @return 写入是否成功
     */
    public static boolean writeFile(File file, byte[] head, byte[] data, int offset, int len, boolean sync)
            throws FileNotFoundException, IOException {
        FileOutputStream fos = null;
        try {
            // Opening without append truncates the file, so it ends up holding head followed by
            // data[offset, offset + len). When sync is set, FileDescriptor.sync asks the device to
            // persist the bytes before close. Errors propagate as exceptions, close errors are
            // swallowed by closeQuietly, and a completed call returns true.
            fos = new FileOutputStream(file);
            if (head != null) {
                fos.write(head);
            }
            fos.write(data, offset, len);
            fos.flush();
            if (sync) {
                FileDescriptor fd = fos.getFD();
                if (fd != null) {
                    fd.sync();
                }
            }
        } finally {
            closeQuietly(fos);
        }

        return true;
    }

    /**
     * 指定文件写入bytes内容
     */
    public static boolean writeBytesToFile(File targetFile, byte[] data, boolean append, boolean sync) throws IOException {
        // The file and its parents are created if absent, then all of data is written, appended
        // when append is true and otherwise replacing the content. Only null arguments give false;
        // open or write failures surface as IOException.
        if (data == null || targetFile == null) {
            return false;
        }

        if (!targetFile.exists()) {
            try {
                File parentFile = targetFile.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }
                targetFile.createNewFile(); // 空创建文件
            } catch (Exception e) {
                // 创建文件异常，忽略该操作
                Log.e(TAG, "Empty Catch on createNewFile", e);
            }
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(targetFile, append);
            fos.write(data, 0, data.length);
            fos.flush();
            if (sync) {
                FileDescriptor fd = fos.getFD();
                if (fd != null) {
                    fd.sync();
                }
            }
        } finally {
            closeQuietly(fos);
        }

        return true;
    }

    /**
     * Accepts null, and logs and swallows close failures, so a finally block can call it without
     * masking an exception that is already propagating.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // 该操作无法关闭已打开的资源，忽略异常处理
                Log.e(TAG, "Empty Catch on safeClose", e);
            }
        }
    }

    /**
     * 递归删除文件或目录
     */
    public static boolean deleteRecursively(File file) {
        // Deletes children depth-first and stops at the first failure, returning false with the
        // remaining entries left in place; when list() returns null, the loop is skipped and only
        // the directory's own delete is attempted.
        if (file.isDirectory()) {
            String[] children = file.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteRecursively(new File(file, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        return file.delete();
    }

    public static boolean safeWriteBytes(String dir, String name, byte[] head, byte[] data, int offset, int len, boolean sync)
            throws FileNotFoundException, IOException {
        if (StringSafeUtils.INSTANCE.isNullOrEmpty(dir) || StringSafeUtils.INSTANCE.isNullOrEmpty(name) || data == null) {
            return false;
        }

        // The temp name prefixes the current time in milliseconds to name, e.g. millis 123 and
        // name "cfg.json" give "123cfg.json", in the same directory as the final file.
        String tempPath = joinPath(dir, System.currentTimeMillis() + name);
        // 文件先写到临时文件
        File file = getOrCreateFile(tempPath);
        if (!writeFile(file, head, data, offset, len, sync)) {
            return false;
        }

        String dstPath = joinPath(dir, name);
        // If the first rename fails, the existing target is moved to dstPath + ".bak" after any
        // older backup is deleted, and the rename is retried. The backup is removed only when the
        // retry succeeds; otherwise false is returned and the previous content stays at the backup
        // path.
        if (!renameFile(file, dstPath)) {
            // 重命名目标失败，先备份原文件，再重命名
            String backup = getBackupPath(dstPath);
            deleteFile(backup);
            renameFile(new File(dstPath), backup);
            // 再次尝试重命名
            if (!renameFile(file, dstPath)) {
                return false;
            }
            deleteFile(backup);
        }

        return true;
    }

    /**
     * 文件重命名
     *
     * @param file    旧文件
     * @param newPath 新路径
     * @return 重命名结果
     */
    public static boolean renameFile(File file, String newPath) {
        File newFile = new File(newPath);
        return file.renameTo(newFile);
    }

    /**
     * 在指定位置写入
     *
     * @param file     随机存取的文件对象
     * @param location 写入位置的偏移
     * @param origin   写入位置偏移方向
     * @param bytes    待写入的数据
     * @return 写入结果
     */
    public static boolean writeAtPosition(RandomAccessFile file, byte origin, int location, byte[] bytes) {
        // Null file or bytes and an empty array give false without moving the file pointer.
        if (file == null || bytes == null || bytes.length == 0)
            return false;

        try {
            // SEEK_START and SEEK_END ignore location, while SEEK_POSITION seeks to location as an
            // absolute byte offset. Any Throwable, e.g. the IOException from a negative seek
            // offset, turns into false. The file pointer ends just past the written bytes.
            switch (origin) {
                case SEEK_START:
                    file.seek(0);
                    break;
                case SEEK_END:
                    file.seek(file.length());
                    break;
                case SEEK_POSITION:
                    file.seek(location);
                    break;
            }
            file.write(bytes);

        } catch (Throwable e) {
            return false;
        }

        return true;
    }

    /**
     * 去掉文件名中的非法字符和surrogates字符
     *
     * @param fileName 给定的文件名
     * @return 处理后的文件名，传入null时返回null
     */
    public static String sanitizeFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        fileName = String.valueOf(fileName);

        // Every occurrence of each illegal character is removed rather than replaced, e.g.
        // "a/b:c?.txt" becomes "abc.txt". Unlike isValidFileName no trimming happens, so the
        // result can be empty or blank.
        String[] illegalChars = ILLEGAL_FILE_CHARS;
        for (String illegalChar : illegalChars) {
            fileName = fileName.replace(illegalChar, "");
        }

        if (containsSurrogate(fileName)) {
            fileName = removeSurrogates(fileName);
        }

        return fileName;
    }

    public static boolean isExistingDirectory(File dir) {
        // A null dir gives false instead of throwing.
        return (dir == null) ? false : dir.exists() && dir.isDirectory();
    }

    /**
     * 读取文件内容到byte数组
     *
     * @param file 文件对象
     * @return 文件内容
     */
    public static byte[] readBytes(File file) {
        // A missing file returns null without opening a stream; the stream is closed here, not by
        // readStream. A null file throws NullPointerException inside the try, which is logged and
        // also gives null.
        byte[] data = null;

        FileInputStream fis = null;
        try {
            if (file.exists()) {
                fis = new FileInputStream(file);
                data = readStream(fis);
            }

        } catch (Exception e) {
            Log.e(TAG, "Empty Catch on readBytes", e);
        } finally {
            closeQuietly(fis);
        }
        return data;
    }

    /**
     * 获取当前目录下的所有文件列表
     *
     * @param dir 目录
     * @return 所有文件列表
     */
    public static List<String> listChildNames(File dir) {
        // Collects bare names, not paths, in whatever order listFiles returns them; subdirectories
        // are included.
        if (dir == null) {
            return null;
        }
        if (!isExistingDirectory(dir)) {
            return null;
        }

        List<String> result = new ArrayList<String>();
        File[] files = dir.listFiles();
        if (files != null && files.length != 0) {
            for (File f : files) {
                result.add(f.getName());
            }
        }
        return result;
    }

    /**
     * 读取输入流的全部内容
     *
     * @param inStream 输入流
     * @return 内容byte数组
     */
    public static byte[] readStream(InputStream inStream) {
        if (inStream == null) {
            return null;
        }

        // Reads in 32768-byte chunks into a growable buffer until the end of the stream, then
        // copies the bytes out. A read error is logged and gives null, discarding anything already
        // read. inStream is not closed here; the caller keeps ownership of it.
        byte[] buffer = new byte[32768];
        byte[] data = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream(2048);
        try {
            int amount;
            while ((amount = inStream.read(buffer, 0, buffer.length)) > 0) {
                bos.write(buffer, 0, amount);
            }

            data = bos.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, "Empty Catch on readFullBytes", e);
        } finally {
            closeQuietly(bos);
        }

        return data;
    }

    /**
     * 计算文件内容的MD5，返回十六进制字符串
     */
    public static String getFileMd5(String fillPath) throws Exception {
        // Streams the file through MD5 in 4096-byte reads and returns the 32-character lowercase
        // hex digest from bytesToHex; an empty file still gives a digest. Open and read errors
        // propagate, and a close failure is only logged.
        if (StringSafeUtils.INSTANCE.isNullOrEmpty(fillPath)) {
            throw new IOException("fillPath empty!");
        }

        String md5 = "";
        FileInputStream fis = null;

        try {
            byte[] buffer = new byte[4096];
            int length = -1;
            fis = new FileInputStream(fillPath);
            MessageDigest md = MessageDigest.getInstance("MD5");
            while ((length = fis.read(buffer)) != -1) {
                md.update(buffer, 0, length);
            }
            byte[] b = md.digest();
            md5 = bytesToHex(b);

        } catch (IOException e) {
            throw e;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Log.e(TAG, "Empty Catch on getFileMd5", e);
                }
            }
        }
        return md5;
    }

    /**
     * 写入buffer byte 到本地文件路径  (文件不存在的新建文件）<br>
     * 注意是本地路径
     *
     * @param dir    文件的目录名称
     * @param name   文件名称
     * @param buffer 写入的数据
     * @param start  写入的起点
     * @param len    写入的长度
     * @return 是否写成功
     */
    public static boolean writeBytesSafely(String dir, String name, byte[] buffer, int start, int len) {
        boolean flag = false;
        try {
            // Passes no head and no sync. IOExceptions from the temp write and rename become false
            // after logging, but an invalid start or len range still throws
            // IndexOutOfBoundsException from FileOutputStream.write.
            flag = safeWriteBytes(dir, name, null, buffer, start, len, false);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Empty Catch on writeBytes", e);
        } catch (IOException e) {
            Log.e(TAG, "Empty Catch on writeBytes", e);
        }
        return flag;
    }

    /**
     * 检查该目录下是否存在有具体的文件
     *
     * @param parentPath  父级目录
     * @param subsnamePath 子文件名
     * @return true 存在， false 不存在
     */
    public static boolean hasDirectChildFile(String parentPath, String subsnamePath) {
        // Matches the exact, case-sensitive name against direct children only, and subdirectories
        // count too. A null parentPath throws inside the try and, like any Throwable here, is
        // logged and gives false.
        boolean result = false;
        try {
            File parent = new File(parentPath);
            if (parent.exists() && parent.isDirectory()) {
                File[] files = parent.listFiles();
                if (null != files && files.length != 0) {
                    String childSubname;
                    for (File file : files) {
                        childSubname = file.getName();
                        if (childSubname.equals(subsnamePath)) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            MLog.error(TAG, "[hasDirectChildSuffixFile] throwable=" + t);
        }
        return result;
    }

    /**
     * 检查该目录下是否存在有具体的文件
     * @param parent  父级目录
     * @param subsnamePath 子文件名
     * @return true 存在， false 不存在
     */
    public static boolean hasDirectChildFile(File parent, String subsnamePath) {
        // Same check as the String overload, but it takes the directory as a File and tests it for
        // null before use.
        boolean result = false;
        try {
            if(null != parent && parent.exists() && parent.isDirectory()){
                File[] files = parent.listFiles();
                if (null != files && files.length!=0) {
                    String childSubname;
                    for (File file : files) {
                        childSubname = file.getName();
                        if(childSubname.equals(subsnamePath)){
                            result = true;
                            break;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            MLog.error(TAG, "[hasDirectChildSuffixFile] throwable=" + t);
        }
        return result;
    }


}
