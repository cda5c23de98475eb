/*
 * Exposes a JS-callable method in the shenqu module that opens the short-video play page for one
 * item of a list sent from H5. The JSON param loses any leading byte-order mark and is parsed.
 * Only its type-1 datalist entries become ShenquDetailMarshall objects, and the caller's index is
 * translated to a position in that filtered list. The chosen item's id, url, aspect ratio and
 * snapshot go to NavigationUtilApi with a play-from extra. Errors are only logged, and nothing is
 * reported back to JS.
 */
package com.yy.mobile.ui.utils.js.v2.v2ApiModule.shenqumodulemethod

import android.content.Context
import com.duowan.mobile.jsannotation.JsMethod
import com.duowan.mobile.jsannotation.Param
import com.duowan.mobile.jsannotation.ParamType
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yy.mobile.ylink.bridge.CoreApiManager
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi
import com.yy.mobile.yyprotocol.core.Int64
import com.garvato.core.shenqu.ShenquDetailMarshall
import com.garvato.core.shenqu.ShenquExtendkeys
import com.garvato.core.shenqu.ShenquUtils
import org.json.JSONArray
import org.json.JSONObject

class StarTabToPlayPage {
  /**
   * 明星Tab跳转播放页
   */
  @JsMethod(description = "明星Tab跳转播放页", methodName = "starTabToPlayPage", module = "shenqu")
  fun starTabToPlayPage(@Param(type = ParamType.CONTEXT) context: Context?, @Param(type = ParamType.JSON_PARAM) param: String?) {
    MLog.info(TAG, "invoke param: $param context: $context")
    // A null param or context ends the call silently after the log above.
    if (null == param || null == context) return
    try {
      val s = if (param.startsWith("\uFEFF")) {
        param.substring(1)
      } else {
        param
      }
      val json = JSONObject(s)
      val dataList: JSONArray = json.getJSONArray("datalist")
      var index = json.getInt("index")
      // The range check uses the unfiltered datalist length, before entries are dropped by type.
      if (index < 0 || index >= dataList.length()) {
        MLog.error(TAG, "starTabToPlayPage index = $index, listSize = ${dataList.length()} ")
        return
      }
      val list = ArrayList<ShenquDetailMarshall>()
      for (i in 0 until dataList.length()) {
        var marshall: ShenquDetailMarshall?
        val obj = dataList[i] as JSONObject
        // Only entries of type 1 go into the play list; the index is remapped onto that list
        if (obj.getInt("type") == 1) {
          // For example, with types [2, 1, 1] and index 2, list.size is 1 when i reaches 2, so
          // index becomes 1. If the entry at index is not type 1, index keeps its original value.
          if (i == index) index = list.size
          marshall = ShenquDetailMarshall()
          marshall.dpi = ShenquUtils.parseAspectRatio(obj.getString("dpi"))
          marshall.resId = Int64(StringUtils.safeParseLong(obj.getString("resid")))
          marshall.resdesc = obj.getString("desc")
          marshall.resurl = obj.getString("resurl")
          marshall.snapshoturl = obj.getString("snapshotUrl")
          // watchCount is read as an int and stored as a string in the extend map.
          marshall.extend[ShenquExtendkeys.ExtendUintKeys.uintKey1004] = obj.getInt("watchCount").toString()
          list.add(marshall)
        }
      }
      MLog.info(TAG, "starTabToPlayPage real index :$index")
      // An index that falls outside the filtered list throws here and is handled by the catch
      // below.
      val detailMarshall: ShenquDetailMarshall = list[index]
      val exts = hashMapOf<String, Any>().apply {
        this["extra_key_play_from"] = 41
      }
      CoreApiManager.getInstance().getApi(NavigationUtilApi::class.java).toShortVideoDisplayActivity(context, detailMarshall.resId.toLong(), detailMarshall.resurl, detailMarshall.dpi, detailMarshall.snapshoturl, exts)
    } catch (ex: Throwable) {
      MLog.errorWithThrowable(TAG, ex)
    }
  }

  companion object {
    const val TAG = "StarTabToPlayPage"
  }
}
