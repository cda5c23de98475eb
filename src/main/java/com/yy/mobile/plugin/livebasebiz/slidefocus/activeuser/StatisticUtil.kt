/*
 * Sends counted statistics events through HiidoSDK for the popup, recommendations, the top mic and
 * the side bar. Each report builds a fresh Property and sends it with the current login uid, event
 * id "51020" and a label that differs per action. The only shared state is expSrc. The three
 * side-bar reports (item click, anchor exposure, hide) are sent only after updateExpSrc has set
 * expSrc to a non-empty value.
 */
package com.yy.mobile.plugin.livebasebiz.slidefocus.activeuser

import android.text.TextUtils
import com.duowan.mobile.basemedia.api.channel.ChannelApi
import com.yy.hiidostatis.api.HiidoSDK
import com.yy.hiidostatis.defs.obj.Property
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.exposure.InactiveExposureManager
import com.yy.mobile.util.log.MLog

object StatisticUtil {
     /**
      * Starts empty, so the side-bar reports are skipped until updateExpSrc sets a value.
      */
     var expSrc : String = ""

         public fun reportPopupShown() {
              val property: Property = Property()
              // The current top mic id is turned into text by string interpolation.
              property.putString("aid", "${ChannelApi.Factory.get().getCurrentTopMicId()}")
              // The content type is fixed at "1" here, while reportContentType takes it from the
              // caller.
              property.putString("cntn_type", "1")
              HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51020", "0010", property)
          }

         public fun reportContentType(type : String) {
              val property: Property = Property()
              property.putString("aid", "${ChannelApi.Factory.get().getCurrentTopMicId()}")
              property.putString("cntn_type", type)
              HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51020", "0008", property)
          }

      /**
       * Sends only aid, with no content type; the exposure report below differs from it only in
       * its label.
       */
      public fun reportTopMicClick() {
            val property: Property = Property()
            property.putString("aid", "${ChannelApi.Factory.get().getCurrentTopMicId()}")
            HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51020", "0005", property)
        }

      public fun reportTopMicExposure() {
            val property: Property = Property()
            property.putString("aid", "${ChannelApi.Factory.get().getCurrentTopMicId()}")
            HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51020", "0004", property)
        }

         /** 更新expSrc
               * @param type
               */
         public fun updateExpSrc(type : String) {
              // Not checked, so passing an empty string turns the side-bar reports off again.
              expSrc = type
          }

         /** 侧边栏item点击  */
         public fun reportSlideBarItemClick(uid : Long, position : Int) {
              if (!TextUtils.isEmpty(expSrc)) {
                    MLog.info("new_active_StatisticUtil", "staticSlideBarItemClick:" + position)
                    val property: Property = Property()
                    property.putString("aid", "${ChannelApi.Factory.get().getCurrentTopMicId()}")
                    property.putString("exp_src", expSrc)
                    //uid 跟着上报
                    property.putString("obj_uid", "$uid")
                    // Position and uid are sent as decimal text; for example, position 3 becomes
                    // "3".
                    property.putString("pstn_id", "$position")
                    property.putString("stop_type", "0")
                    // This uses the same label as reportSlideBarHide. A click sends the real uid
                    // and position with stop_type "0", and a hide sends "0" for both with the
                    // caller's stopType.
                    HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51020", "0007", property)
                }

          }

         /** 侧边栏主播曝光  */
         public fun reportAnchorExposure(uids : String) {
              if (!TextUtils.isEmpty(expSrc)) {
                    MLog.info("staticSlideBarAnchorExposure", "expSrc=" + expSrc + " uids=" + uids)
                    // The stay length is read from the side-bar exposure tracker at the moment of
                    // reporting.
                    val sideBarExposureTime: Int = InactiveExposureManager.instance.getSidebar().stayLength
                    val property: Property = Property()
                    // Unlike the other reports, aid here carries the caller's uids string, not the
                    // top mic id.
                    property.putString("aid", uids)
                    property.putString("exp_src", expSrc)
                    property.putString("rlae_opty", "$sideBarExposureTime")
                    HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51020", "0006", property)
                }

          }

         /** 侧边栏隐藏
               * @param stopType 消失类型**/
         public fun reportSlideBarHide(stopType : String) {
              if (!TextUtils.isEmpty(expSrc)) {
                    MLog.info("new_active_StatisticUtil", "staticSlideBarHide type=" + stopType)
                    val property: Property = Property()
                    property.putString("aid", "${ChannelApi.Factory.get().getCurrentTopMicId()}")
                    property.putString("exp_src", expSrc)
                    property.putString("obj_uid", "0")
                    property.putString("pstn_id", "0")
                    property.putString("stop_type", stopType)
                    HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51020", "0007", property)
                }

          }

         public fun reportContentTypeClick(type : String) {
              val property: Property = Property()
              property.putString("aid", "${ChannelApi.Factory.get().getCurrentTopMicId()}")
              property.putString("cntn_type", type)
              HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51020", "0012", property)
          }

         public fun reportRecommendShow() {
              val property: Property = Property()
              property.putString("aid", "${ChannelApi.Factory.get().getCurrentTopMicId()}")
              property.putString("cntn_type", "1")
              HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51020", "0011", property)
          }

         /** 推荐item点击  */
         public fun reportRecommendItemClick(type : String, position : Int, uid : Long = 0L) {
              // When the caller leaves out uid, it defaults to 0, so obj_uid is sent as "0".
              MLog.info("staticRecommendItemClick", "type=" + type + " pos=" + position)
              val property: Property = Property()
              property.putString("aid", "${ChannelApi.Factory.get().getCurrentTopMicId()}")
              property.putString("obj_uid", "$uid")
              property.putString("pstn_id", "$position")
              property.putString("cntn_type", type)
              HiidoSDK.instance().reportTimesEvent(LoginUtil.getCurrentUid(), "51020", "0009", property)
          }

  }
