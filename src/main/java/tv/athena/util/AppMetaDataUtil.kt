/*
 * Reads distribution info for the app: the channel name written by PackerNg, and an integer
 * SvnBuildVersion from the application's manifest meta-data. Both methods catch exceptions, log
 * them and return a fixed default instead.
 */
package tv.athena.util

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.mcxiaoke.packer.helper.PackerNg

@Deprecated("PackerNG在1.0.0升级到2.0.0后获取方式已经改变，每个app获取渠道包情况不一样，请各自维护，后续会删除该文件")
object AppMetaDataUtil {

    @JvmStatic
    fun getChannel(context: Context?): String {
        var channel: String? = null
        try {
            context?.let {
                // Debuggable builds skip PackerNg, so they always report the default channel.
                if (!RuntimeInfo.sIsDebuggable) {
                    channel = PackerNg.getChannel(context)
                }
            }
        } catch (e: Exception) {
            Log.e("", e.toString())
        }
        // A null context, a debuggable build, a null channel and an exception all end up as
        // "official".
        return channel ?: "official"
    }

    @JvmStatic
    fun getSvnBuildVersion(context: Context?): Int {
        var svnBuildVersion = 0
        try {
            val packageName = context?.packageName
            // A null context returns 0 at once. A missing key gives 0 from Bundle.getInt, and a
            // null metaData bundle throws, is caught, and also leaves 0.
            with(context ?: return svnBuildVersion) {
                svnBuildVersion = packageManager
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                    .metaData
                    .getInt("SvnBuildVersion")
            }
        } catch (e: Exception) {
            Log.e("", e.toString())
        }
        return svnBuildVersion
    }
}
