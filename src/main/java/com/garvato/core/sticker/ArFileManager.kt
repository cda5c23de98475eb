/*
 * Fetches AR effect packages by URL and caches each one as an unzipped resource directory under
 * the app root dir, returning the paths of its effect entries. getArFiles first asks
 * loadCachedFiles. Only on an empty result does it chain downloadIfNeeded, decompressZip and
 * loadEffectFiles, each step receiving the previous step's path. A cached directory counts only
 * while the digest stored in SharedPreferences at unzip time matches one recomputed from its
 * files; otherwise it is deleted and fetched again. downloadingUrls, together with the
 * @Synchronized getArFiles, keeps the same URL from running through this chain twice at once.
 */
package com.garvato.core.sticker

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.yy.mobile.config.BasicConfig
import com.yy.mobile.disk.BaseLruHelper
import com.yy.mobile.http.ProgressListener
import com.yy.mobile.http.RequestError
import com.yy.mobile.http.RequestManager
import com.yy.mobile.http.ResponseErrorListener
import com.yy.mobile.http.ResponseListener
import com.yy.mobile.http.download.utils.FileU
import com.yy.mobile.pref2.SharedPreferencesUtils
import com.yy.mobile.util.FileUtil
import com.yy.mobile.util.log.MLog
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Collections

/**
 * dirName is the subfolder of the root dir that holds this manager's zips and resource dirs, and
 * it also suffixes the prefs file name, so managers with different dirName values keep separate
 * digests.
 */
class ArFileManager(private val dirName: String) {

    //res dir path to md5
    private val ARFileCheckerPrefLazy = lazy {
        // Evaluated on first access, so the prefs file PREF_NAME + dirName is only opened once a
        // digest is read or stored.
        val instance = BasicConfig.getInstance()
        SharedPreferencesUtils.getSharedPreferences(instance.getAppContext(), PREF_NAME + dirName, Context.MODE_PRIVATE)
    }

    /**
     * URLs whose chain is in flight. getArFiles adds an entry and its doFinally removes it.
     */
    private val downloadingUrls = Collections.synchronizedList(arrayListOf<String>())


    private fun loadCachedFiles(url: String): Single<List<String>> {
        return Single.create(SingleOnSubscribe { emitter ->
            val fileName = getFileName(url)
            // For url a/b/effect.zip this gives <root>/<dirName>/effect.zip_res, the same path
            // decompressZip unpacks into.
            val resDirPath = getResDirPath(fileName)
            val cachedFiles = collectEffectFiles(resDirPath)
            // A missing or empty dir falls through to an empty list. A non-empty dir that fails
            // the digest check is deleted first, so the download branch in getArFiles rebuilds it.
            if (cachedFiles != null && cachedFiles.isNotEmpty()) {
                if (isValidResDir(resDirPath)) {
                    MLog.infoTagged(TAG, "found cached VR file:%s", cachedFiles)
                    emitter.onSuccess(cachedFiles)
                    return@SingleOnSubscribe
                } else {
                    deleteDir(resDirPath)
                }
            }
            MLog.info(TAG, "not found cached VR file")
            emitter.onSuccess(Collections.emptyList())
        })
    }

    private fun loadEffectFiles(dirPath: String): Single<List<String>> {
        return Single.create(SingleOnSubscribe { emitter ->
            val files = collectEffectFiles(dirPath)
            // Emits an empty list rather than an error, so the chain can still succeed with no
            // effects.
            if (files == null) {
                MLog.info(TAG, "not found Ar effect files")
                emitter.onSuccess(Collections.emptyList())
            } else {
                MLog.info(TAG, "found Ar effect files: $files")
                emitter.onSuccess(files)
            }
        })
    }

    private fun collectEffectFiles(dirName: String): List<String>? {
        val file = File(dirName)
        if (!file.exists()) {
            return null
        }
        // Keeps only subdirectories and .ofeffect files. The result is null when the directory is
        // missing or listing fails.
        val listFiles = file.listFiles({ f -> f.isDirectory || f.name.endsWith(".ofeffect") })
        return listFiles?.mapTo(ArrayList(listFiles.size), File::getAbsolutePath)
    }

    @Synchronized
    fun getArFiles(url: String): Single<List<String>>? {
        // Returns null instead of a Single while the same URL is in progress, so callers must
        // handle null.
        if (downloadingUrls.contains(url)) {
            MLog.info(TAG, "getArFiles, already downloading url: $url")
            return null
        }
        // The URL is marked before the Single is subscribed. doFinally clears it on success, error
        // or disposal.
        downloadingUrls.add(url)
        return loadCachedFiles(url).flatMap { list ->
            if (list.isEmpty()) {
                downloadIfNeeded(url).flatMap(::decompressZip).flatMap(::loadEffectFiles)
            } else {
                Single.just(list)
            }
        }.doFinally {
            downloadingUrls.remove(url)
        }
    }

    private fun downloadIfNeeded(realUrl: String): Single<String> {
        return Single.create(SingleOnSubscribe<String> { emitter ->
            val fileName = getFileName(realUrl)
            // getFileName yields an empty name when the URL ends with a slash, and such a URL is
            // rejected here.
            if (TextUtils.isEmpty(fileName)) {
                MLog.error(TAG, "AR File url invalid:$realUrl")
                if (!emitter.isDisposed) {
                    emitter.onError(Exception("AR File url invalid:$realUrl"))
                }
                return@SingleOnSubscribe
            }
            val localFileName = ensureBaseDir() + File.separator + fileName
            // A zip already present in the base dir is reused without a new request.
            if (!File(localFileName).exists()) {
                RequestManager.getInstance()
                        .downloadFile(
                                realUrl,
                                localFileName,
                                ResponseListener { dir ->
                                    MLog.infoTagged(TAG, "download (%s) to (%s) success", realUrl, localFileName)
                                    BaseLruHelper.putGiftLru(dir, TAG)
                                    emitter.onSuccess(localFileName)
                                },
                                ResponseErrorListener { t: RequestError ->
                                    MLog.errorWithThrowableTag(TAG, "download file failed.", t)
                                    if (!emitter.isDisposed) {
                                        emitter.onError(t)
                                    }
                                },
                                ProgressListener
                                { },
                                false,
                                false)
            } else {
                emitter.onSuccess(localFileName)
            }
        })
    }

    private fun decompressZip(zipFileName: String): Single<String> {
        return Single.create(SingleOnSubscribe<String> { emitter ->
            val zipPath = File(zipFileName)
            if (!zipPath.exists()) {
                if (!emitter.isDisposed) {
                    MLog.error(TAG, "decompress Zip File not exist:" + zipFileName)
                    emitter.onError(Exception("Zip File not exist"))
                }
                return@SingleOnSubscribe
            }

            // zipFileName ends with the URL's file name, so name equals what loadCachedFiles
            // derives and both use the same res dir.
            val name = getFileName(zipFileName)
            val targetPath = getResDirPath(name)
            FileUtil.unzipFile(zipPath, targetPath, "")
            // The zip is deleted after unpacking and its BaseLruHelper entry is swapped for the
            // res dir. A res dir that later fails the digest check therefore needs a fresh
            // download.
            zipPath.delete()
            BaseLruHelper.removeGiftLru(zipPath.absolutePath, "delete AiFileManager")
            BaseLruHelper.putGiftLru(targetPath, "AiFileManager")
            // The digest is taken right after unpacking, and isValidResDir later compares against
            // it.
            storeMd5(targetPath, computeDirMd5(targetPath))
            MLog.info(TAG, "decompressed dir: $targetPath")
            emitter.onSuccess(targetPath)
        })
    }

    private fun isValidResDir(path: String): Boolean {
        var result = false
        if (!TextUtils.isEmpty(path) && File(path).exists()) {
            val storedMd5 = getStoredMd5(path)
            val computeMd5 = computeDirMd5(path)
            // Requires a stored digest that is non-empty and equal to a fresh one. A dir with no
            // entries computes an empty digest and so never passes.
            result = storedMd5 == computeMd5 && storedMd5 != ""
            MLog.info(TAG, path + " is valid? $result")
        } else {
            MLog.info(TAG, "$path is not valid?")
        }
        return result
    }


    private fun ensureBaseDir(): String {
        val instance = BasicConfig.getInstance()
        var dir = instance.getRootDir()
        // mkdir creates one level only, so the root dir is made before the subfolder.
        if (!dir.exists()) {
            dir.mkdir()
        }

        var dirPath = dir.absolutePath + File.separator + dirName
        dir = File(dirPath)

        if (!dir.exists()) {
            dir.mkdir()
        }
        // A .nomedia file keeps Android media scanning out of this folder. Failure to create it is
        // only logged.
        var noMediaPath = dir.absolutePath + File.separator + NO_MEDIA_FILE
        var noMedia = File(noMediaPath)
        if (!noMedia.exists()) {
            try {
                noMedia.createNewFile()
            } catch (e: IOException) {
                MLog.warn(TAG, "Face checkPathAndNoMedia error  " + e)
            }
        }
        return dir.absolutePath
    }

    private fun getResDirPath(name: String): String {
        val rootDir = BasicConfig.getInstance().getRootDir()
        val absolutePath = rootDir.absolutePath
        return File("$absolutePath${File.separator}$dirName${File.separator}${name}_res").absolutePath
    }

    private fun getFileName(realUrl: String): String {
        // With no slash, lastIndexOf is -1 and the whole string is kept. For a/b/c.zip the index
        // is 3, so substring starts at 4 and returns c.zip.
        val lastIndexOf = realUrl.lastIndexOf("/") + 1
        return realUrl.substring(lastIndexOf)
    }

    private fun deleteDir(path: String) {
        if (!TextUtils.isEmpty(path) && File(path).exists()) {
            FileUtil.deleteFile(path)
        }
    }


    private fun md5Key(key: String?): String {
        // One key per res dir: MD5_KEY_PREFIX plus its absolute path. An empty path gives an empty
        // key.
        return if (TextUtils.isEmpty(key)) "" else MD5_KEY_PREFIX + key
    }

    private fun getStoredMd5(path: String?): String {
        // An empty path or a missing key both give an empty string.
        return if (TextUtils.isEmpty(path)) "" else getPrefs().getString(md5Key(path), "")!!
    }


    private fun computeDirMd5(filePath: String): String {
        val listFiles = File(filePath).listFiles()
        // Only direct children are passed to FileU.filesMd5. An empty or unlistable dir gives an
        // empty string.
        return if (listFiles != null && listFiles.isNotEmpty()) FileU.filesMd5(listFiles) else ""
    }

    private fun storeMd5(path: String?, md5: String?) {
        if (!TextUtils.isEmpty(path)) {
            getPrefs().edit().putString(md5Key(path), md5).apply()
        }
    }

    /**
     * Backed by ARFileCheckerPrefLazy, so the prefs are opened once per manager and then reused.
     */
    private val prefs by ARFileCheckerPrefLazy

    @JvmName("prefsOf") // the delegated property's getter has the plain name
    private fun getPrefs(): SharedPreferences {
        return prefs
    }

    companion object {
        const val TAG = "ArFileManager"
        const val PREF_NAME = "ARResPreferences"
        const val MD5_KEY_PREFIX = "res_md5_"
        const val NO_MEDIA_FILE = ".nomedia"
    }

}
