/*
 * Builds and extracts zip archives with java.util.zip. compressFile streams a file or folder tree
 * into a temporary ".tmp" archive through writeZip and addToZip, then renames it to ".zip".
 * zipFiles packs a list of files, plus the top-level files of any listed folder, into one archive
 * via addFileEntry. Both unzip overloads and extractToParent funnel into extractEntries, which
 * creates folders with ensureParentDirs and copies each entry with writeStreamToFile.
 */
package tv.athena.util.compress

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.CRC32
import java.util.zip.CheckedInputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

import tv.athena.util.log.ULog

object UtilZip {
    const val logTag = "UtilZip"

    /**
     * Opens an output on destPath unless a stream is passed in, and flushes and closes it either
     * way. Exceptions from addToZip are logged, not thrown.
     */
    private fun writeZip(
        zipOutputStream: ZipOutputStream? = null,
        srcFile: File,
        destPath: String
    ) {
        val zipFile = File(destPath)
        var out: ZipOutputStream? =
            zipOutputStream ?: ZipOutputStream(FileOutputStream(zipFile))
        try {
            addToZip(srcFile, out!!, srcFile.name)
        } catch (e: Exception) {
            ULog.errorFormat(logTag, "compressFile", e)
        } finally {
            out!!.flush()
            out.close()
            out = null
        }
    }

    /**
     * Recurses upward before calling mkdir, so each missing ancestor exists before its child is
     * created.
     */
    private fun ensureParentDirs(mFile: File) {
        val mParent = mFile.parentFile
        if (!mParent.exists()) {
            ensureParentDirs(mParent)
            mParent.mkdir()
        }
    }

    /**
     * Names use the text before the first dot. For example, "app.log.txt" in /d gives /d/app.tmp
     * and then /d/app.zip. An existing zip is deleted only after writeZip returns.
     */
    @Throws(IOException::class)
    fun compressFile(srcFile: File) {
        val fileName = srcFile.name
        val dirPath = srcFile.parent
        val tempDirFilePath =
            dirPath + File.separator + fileName.substringBefore(".") + CompressUtils.tempExtension
        writeZip(null, srcFile, tempDirFilePath)
        val tempFile = File(tempDirFilePath)
        val zipPath =
            dirPath + File.separator + fileName.substringBefore(".") + CompressUtils.zipExtension
        val destFile = File(zipPath)
        replaceFile(tempFile, destFile)
    }

    /**
     * Does nothing if the temp archive was never created. Otherwise the old target is deleted
     * first, because renameTo onto an existing file is platform-dependent.
     */
    private fun replaceFile(tempFile: File, destFile: File) {
        if (!tempFile.exists()) {
            return
        }
        if (destFile.exists()) {
            destFile.delete()
        }
        tempFile.renameTo(destFile)
    }

    /**
     * baseName is the full entry path. For example, folder "logs" holding "a.txt" yields the entry
     * "logs/a.txt" where the separator is "/".
     */
    private fun addToZip(
        srcFile: File,
        zipOut: ZipOutputStream,
        baseName: String
    ) {
        val data = ByteArray(CompressUtils.bufferSize)
        if (srcFile.isFile) { //判断是否为文件,是文件,生成ZipEntry,放入到zip中
            val entry = ZipEntry(baseName)
            zipOut.putNextEntry(entry)
            var count: Int
            val bis = BufferedInputStream(FileInputStream(srcFile))
            while (bis.read(data, 0, CompressUtils.bufferSize).also { count = it } != -1) {
                zipOut.write(data, 0, count)
            }
            bis.close()
            zipOut.closeEntry()
        } else { //如果是文件夹，递归调用addToZip方法,直至把文件夹内的内容都放入到zip文件里面
            val fl = srcFile.listFiles()
            // listFiles returns null for an unreadable folder, so that folder is stored like an
            // empty one, as a single entry ending in the separator.
            if (fl.isNullOrEmpty()) {
                //如果为空文件夹
                val entry =
                    ZipEntry(baseName + File.separator)
                zipOut.putNextEntry(entry)
                zipOut.closeEntry()
            } else {
                for (i in fl.indices) {
                    addToZip(fl[i], zipOut, baseName + File.separator + fl[i].name)
                }
            }
        }
    }

    /**
     * 解压一个压缩文档 到当前文件夹
     *
     * @param srcFile 要解压的压缩文档
     */
    @Throws(Exception::class)
    fun extractToParent(srcFile: File) {
        // The trailing separator does no harm, because extractEntries compares canonical paths.
        val parentPath = srcFile.parent + File.separator
        unzip(srcFile, parentPath)
    }

    private fun writeStreamToFile(
        file: File,
        zis: ZipInputStream
    ) {
        var bos: BufferedOutputStream? =
            BufferedOutputStream(FileOutputStream(file))
        val buf = ByteArray(CompressUtils.bufferSize)
        //写入文件
        var n = 0
        // ZipInputStream.read returns -1 at the end of the current entry, so only that entry's
        // bytes land in the file.
        while (zis.read(buf, 0, CompressUtils.bufferSize).also { n = it } != -1) {
            bos!!.write(buf, 0, n)
        }
        bos!!.close()
        bos = null
    }

    /**
     * 压缩文件,将files中的文件及文件夹第一级目录下的文件打包到一个压缩包里
     * @param files List<File>
     * @param zipPath String 压缩包的路径
     * @return String 压缩成功返回压缩包路径,压缩失败返回空字符串
     */
    @Throws(IOException::class)
    fun zipFiles(files: List<File>, zipPath: String): String {
        // An empty list returns "" without creating any file.
        if (files.isEmpty()) {
            return ""
        }
        val destFile = File(zipPath)
        if (destFile.exists()) {
            destFile.delete()
        }
        // Any earlier archive at zipPath is discarded, so the result holds only these entries.
        destFile.createNewFile()
        val fos = FileOutputStream(zipPath)
        val zipos = ZipOutputStream(fos)
        for (file in files) {
            val f = file
            if (!f.exists()) {
                continue
            }
            //如果是文件夹的，只把第一级目录下的文件加入到压缩包中
            if (f.isDirectory) {
                // Only direct children are added, each under "folderName/childName", and
                // subfolders are skipped.
                for (item in f.listFiles()) {
                    if (item.isDirectory) { //如果是文件夹则直接跳过
                        continue
                    }

                    //以所在文件夹名作为条目前缀
                    val entryName = f.name + File.separator + item.name
                    try {
                        addFileEntry(zipos, item, entryName)
                    } catch (e: Exception) {
                        ULog.errorFormat(logTag, "printStackTrace", e)
                        // If any entry fails, the partial archive is deleted and "" is returned.
                        if (destFile.exists()) {
                            destFile.delete()
                        }
                        return ""
                    }
                }
            } else { //不是文件夹的，则直接加入到压缩包中
                try {
                    val entryName = f.name
                    addFileEntry(zipos, f, entryName)
                } catch (e: Exception) {
                    ULog.errorFormat(logTag, "printStackTrace", e)
                    if (destFile.exists()) {
                        destFile.delete()
                    }
                    return ""
                }
            }
        }
        try {
            // addFileEntry never closes its entries; each putNextEntry closes the previous one,
            // and this call closes the last.
            zipos.closeEntry()
            zipos.close()
        } catch (e: IOException) {
            ULog.errorFormat(logTag, "printStackTrace", e)
        }
        // A failure while closing is only logged, so the path is still returned.
        return destFile.absolutePath
    }

    private fun addFileEntry(
        zos: ZipOutputStream,
        srcFile: File,
        entryName: String
    ) {
        val entry = ZipEntry(entryName)
        val buffer = ByteArray(CompressUtils.bufferSize)
        zos.putNextEntry(entry)
        val fis = FileInputStream(srcFile)
        var len: Int
        while (fis.read(buffer).also { len = it } > 0) {
            zos.write(buffer, 0, len)
        }
        fis.close()
    }

    @Throws(Exception::class)
    fun unzip(srcFile: File, destFile: File) {
        // Closing zis also closes the wrapped streams.
        val cis = CheckedInputStream(FileInputStream(srcFile), CRC32())
        val zis = ZipInputStream(cis)
        extractEntries(destFile, zis)
        zis.close()
    }


    /**
     * 解压缩 zip 文档到指定路径
     *
     * @param srcFile  zip 文件
     * @param destPath 解压目录的完整路径
     */
    @Throws(Exception::class)
    fun unzip(srcFile: File, destPath: String) {
        unzip(srcFile, File(destPath))
    }


    private fun extractEntries(
        destDir: File,
        zis: ZipInputStream
    ) {
        var zipEntry: ZipEntry? = null
        // nextEntry returns null after the last entry, which ends the loop.
        while (zis.nextEntry.also { zipEntry = it } != null) {
            val fileName = zipEntry!!.name
            val file =
                File(destDir.path + File.separator.toString() + fileName)
            //跳过解压后会落在目标目录之外的条目
            if (!file.canonicalPath.startsWith(destDir.canonicalPath + File.separator)) {
                zis.closeEntry()
                continue
            }
            // Parent folders are made for every entry; directory entries then get their own folder
            // from mkdirs.
            ensureParentDirs(file)
            if (zipEntry!!.isDirectory) {
                file.mkdirs()
            } else {
                writeStreamToFile(file, zis)
            }
            zis.closeEntry()
        }
    }

}
