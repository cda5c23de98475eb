/*
 * Makes sure the .a2m animation file for a Y2A download URL is on disk and reports its path
 * through CheckY2AFileListener. checkAndDownloadRes takes the zip's file name from the last URL
 * segment and looks under ANIMATION_RES_DIR. An already extracted .a2m is returned at once, an
 * existing zip is extracted, and otherwise the zip is downloaded first. Extraction runs through
 * unpackInBackground on an RxJava io thread, and its result reaches the listener on the Android
 * main thread. Both the downloaded zip and the extracted directory are registered with
 * BaseLruHelper under LOG_TAG.
 */
package com.yy.live.module.richgroup;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.disk.BaseLruHelper;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.log.MLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import tv.athena.util.FP;

public class Y2APlayerFileCheckUtils {

    public static final String LOG_TAG = "Y2APlayerDownLoadUtils";

    /**
     * Root for all Y2A zips and their extracted directories, read from BasicConfig once when the
     * class is initialized.
     */
    public static final String ANIMATION_RES_DIR = BasicConfig.getInstance().getRootDir() + File.separator + "play_animation_res";

    public static File getA2mFile(File dir) {
        return findA2mFile(dir);
    }

    /**
     * Returns the first entry in dir whose name ends in .a2m, in listFiles order, which Java
     * leaves unspecified. Subdirectories are not searched, and null means dir is missing or holds
     * no such file.
     */
    public static File findA2mFile(File dir) {
        if (dir.exists()) {
            File[] files = dir.listFiles();
            for (File f : files) {
                if (f.getName().endsWith(".a2m")) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * 检查并解压至指定位置
     *
     * @param url      Y2A 下载地址
     * @param fileName Y2A File name
     * @param y2ADir   Y2A 保存目录
     * @param y2ALRU   Y2A 对应的zip文件
     * @param a2mLru   解压zip的目录
     * @param listener callback
     */
    public static void checkAndUnpackAsync(String url, String fileName, String y2ADir, File y2ALRU, File a2mLru, CheckY2AFileListener listener) {
        // Goes straight to unpackInBackground without any check of its own.
        unpackInBackground(url, fileName, y2ADir, y2ALRU, a2mLru, listener);
    }

    /**
     * 解压y2a文件
     */
    public static boolean unpackZip(String fileName, String y2ADir) {
        return unzipArchive(fileName, y2ADir);
    }

    /**
     * 检查a2m动画文件是否存在，不存在从网络下载，解压后返回对应的a2m
     */
    public static void checkAndDownloadRes(final String url, final CheckY2AFileListener listener) {
        // An empty URL returns silently without calling the listener.
        if (FP.empty(url)) {
            return;
        }

        // The length check matters for a URL made only of slashes: "///".split("/") yields an
        // empty array. Trailing empty segments are dropped, so "a/b/" gives the name "b".
        String[] tempPath = url.split("/");
        if (tempPath.length <= 0) {
            return;
        }

        // Y2A文件，文件名带后缀
        final String fileName = tempPath[tempPath.length - 1];

        // Y2A可能存放的目录
        final String y2ADir = ANIMATION_RES_DIR;

        // 下载的Y2A zip 文件
        final File y2AFile = new File(y2ADir, fileName);

        // Y2A解压的目录
        final File a2mDir = new File(y2ADir + File.separator + fileName.replace(".y2a", ""));

        // Example: for a URL ending in /fx.y2a, the zip is ANIMATION_RES_DIR/fx.y2a and the .a2m
        // is searched for in ANIMATION_RES_DIR/fx. replace removes every ".y2a" in the name, not
        // just the suffix.
        File a2mFile = findA2mFile(a2mDir);
        // A zip that is present but not extracted is unpacked, and an extracted file returns its
        // path at once. Anything else, including neither being present, downloads to the zip path.
        if (a2mFile == null && y2AFile.exists()) {
            unpackInBackground(url, fileName, y2ADir, y2AFile, a2mDir, listener);
        } else if (a2mFile != null && a2mFile.exists()) {
            if (listener != null) {
                listener.onSuccess(url, a2mFile.getAbsolutePath());
            }
        } else {
            // The download target is the same path as y2AFile, so the success handler can unpack
            // it directly. A failure reaches the listener only as onError with the URL, and
            // progress is ignored.
            RequestManager.getInstance().downloadFile(url, y2ADir + File.separator + fileName,
                    new ResponseListener<String>() {
                        @Override
                        public void onResponse(String response) {
                            MLog.info(LOG_TAG, "download success  = " + url + ", " + response);
                            // The response string is passed to BaseLruHelper.putGiftLru under
                            // LOG_TAG before unpacking starts.
                            BaseLruHelper.INSTANCE.putGiftLru(response, LOG_TAG);
                            checkAndUnpackAsync(url, fileName, y2ADir, y2AFile, a2mDir, listener);
                        }
                    }, new ResponseErrorListener() {
                        @Override
                        public void onErrorResponse(RequestError error) {
                            MLog.error(LOG_TAG, "download error  =" + error + ", " + url);
                            if (listener != null) {
                                listener.onError(url);
                            }
                        }
                    }, new ProgressListener() {
                        @Override
                        public void onProgress(ProgressInfo progressInfo) {
                        }
                    });
        }
    }

    /**
     * url is the emitted value only so it can reach the listener; the work itself uses y2ALRU and
     * a2mLru.
     */
    public static void unpackInBackground(final String url, final String fileName, final String y2ADir, final File y2ALRU, final File a2mLru, final CheckY2AFileListener listener) {

        Observable.just(url)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String url) throws Exception {
                        // Success is judged by whether an .a2m is found in a2mLru afterwards. Its
                        // parent directory is then registered with the LRU helper and its absolute
                        // path is emitted.
                        unpackZip(y2ALRU.getAbsolutePath(), a2mLru.getAbsolutePath());
                        File file = getA2mFile(a2mLru);
                        if (file.exists()) {
                            BaseLruHelper.INSTANCE.putGiftLru(file.getParent(), LOG_TAG);
                            return file.getAbsolutePath();
                        }
                        // An empty string is still delivered to onSuccess, not to onError.
                        return "";
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String a2mPath) throws Exception {
                        if (listener != null) {
                            listener.onSuccess(url, a2mPath);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any exception thrown during unpacking ends up here, and the listener
                        // receives onError with the original URL.
                        MLog.error(LOG_TAG, "checkAndDownLoadAnimationRes error " + throwable + ", " + url);
                        if (listener != null) {
                            listener.onError(url);
                        }
                    }
                });
    }

    /**
     * @param zipFileName zip压缩包
     * @param targetDir   解压缩路径
     * @return 解压是否成功
     */
    public static boolean unzipArchive(String zipFileName, String targetDir) {
        // Null or empty arguments return false before any directory is created.
        if (FP.empty(zipFileName) || FP.empty(targetDir)) {
            return false;
        }

        // 先创建目录
        File targetFile = new File(targetDir);
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }

        FileInputStream fis = null;
        FileInputStream fileInputStream = null;
        ZipInputStream zis = null;
        FileOutputStream fout = null;
        try {
            fileInputStream = new FileInputStream(zipFileName);
            zis = new ZipInputStream(fileInputStream);
            byte[] buffer = new byte[1024];
            ZipEntry entry = null;
            // Entries are processed in archive order, each resolved against targetFile using its
            // stored name.
            while ((entry = zis.getNextEntry()) != null) {
                String entryName = entry.getName();
                if (entry.isDirectory()) {
                    new File(targetFile, entryName).mkdirs();
                } else {
                    // entry.getSize() is -1 when the archive does not record a size. That never
                    // equals the existing length, so such entries are always rewritten.
                    long size = entry.getSize();
                    long alreadyExitFileSize = 0;
                    File file = new File(targetFile, entryName);
                    // 跳过会写到解压目录之外的条目
                    if (!file.getCanonicalPath().startsWith(targetFile.getCanonicalPath() + File.separator)) {
                        zis.closeEntry();
                        continue;
                    }
                    // The existing length comes from FileInputStream.available(), which for a
                    // freshly opened local file is its byte count; a missing file counts as 0.
                    if (file.exists()) {
                        fis = new FileInputStream(file);
                        alreadyExitFileSize = fis.available();
                        fis.close();
                    }

                    // a2m相同名称文件 若size相同 为该文件 不需要解压 加快解压速度
                    if (alreadyExitFileSize != size) {
                        // Writes to the same location as file, built from the absolute path
                        // instead of the File object.
                        fout = new FileOutputStream(targetFile.getAbsolutePath() + File.separator + entryName);
                        int length;
                        while ((length = zis.read(buffer)) != -1) {
                            fout.write(buffer, 0, length);
                        }
                        fout.close();
                    }
                    zis.closeEntry();
                }
            }
        } catch (IOException e) {
            // On any IOException, the whole target directory is emptied, including files kept from
            // earlier runs, and false is returned.
            MLog.errorWithThrowableTag(LOG_TAG, "chenckAndUnpackZip ", e);
            // clear
            FileUtil.clearDirectory(targetDir);
            return false;
        } finally {
            // Each stream is closed in its own try so that one failing close does not stop the
            // others; fis and fout may already be closed by this point.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ie) {
                    MLog.errorWithThrowableTag(LOG_TAG, "close fileInputStream: ", ie);
                }
            }
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException ie) {
                    MLog.errorWithThrowableTag(LOG_TAG, "close zis: ", ie);
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ie) {
                    MLog.errorWithThrowableTag(LOG_TAG, "close fis: ", ie);
                }
            }
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException ie) {
                    MLog.errorWithThrowableTag(LOG_TAG, "close fout: ", ie);
                }
            }

        }
        // true is returned even when entries were skipped for lying outside the target directory
        // or for being unchanged.
        return true;
    }

    /**
     * onSuccess receives the requested URL and the absolute .a2m path, or an empty string from the
     * unpack step; onError receives only the URL.
     */
    public interface CheckY2AFileListener {
        void onError(String url);

        void onSuccess(String source, String aimFilePath);
    }

}
