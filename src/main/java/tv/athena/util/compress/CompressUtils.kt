package tv.athena.util.compress

import java.io.File
import java.io.IOException

/**
 * 描述 ：文件压缩工具
 */
object CompressUtils {

    const val logTag = "CompressUtils"
    
    /**
     * 压缩缓冲区大小
     */
    const val bufferSize = 1024

    /**
     * 压缩文件后缀
     */
    const val zipExtension = ".zip"

    /**
     * 临时文件的后缀
     */
    const val tempExtension = ".tmp"

    /**
     * 压缩源文件，目标文件为原文件名.zip,与源文件在同一目录下
     * @param srcFile 文件资源
     */
    @JvmStatic
    @Throws(IOException::class)
    fun compressFile(srcFile:File){
        // Writes "<name before first dot>.tmp" next to the source, then renames it to ".zip"; e.g.
        // "a.b.log" gives "a.tmp", then "a.zip".
        UtilZip.compressFile(srcFile)
    }

    /**
     * 解压压缩文件，解压到压缩文件的同级目录下
     * @param srcFile 文件资源
     */
    @JvmStatic
    @Throws(Exception::class)
    fun extractToParent(srcFile:File){
        // Entries land in the zip's own directory; entries that resolve outside it are skipped.
        UtilZip.extractToParent(srcFile)
    }


    /**
     * 压缩文件列表
     * @param files 文件列表
     * @param destPath 目标路径
     */
    @JvmStatic
    @Throws(IOException::class)
    fun zipFiles(files:List<File>, destPath:String):String{
        // Returns "" when the list is empty or an entry fails; otherwise returns the zip's
        // absolute path.
        return UtilZip.zipFiles(files,destPath)
    }

    /**
     * 解压文件，文件名与压缩包内条目保持一致
     * @param srcFile 压缩文件
     * @param destFile 解压后的存放目录
     */
    @JvmStatic
    @Throws(Exception::class)
    fun unzip(srcFile:File,destFile:File){
       UtilZip.unzip(srcFile,destFile)
    }

    /**
     * 解压文件，文件名与压缩包内条目保持一致
     * @param srcFile 压缩文件
     * @param destPath 解压后的存放目录
     */
    @JvmStatic
    @Throws(Exception::class)
    fun unzip(srcFile:File,destPath:String){
        UtilZip.unzip(srcFile,destPath)
    }



}
