package com.yy.mobile.basemedia.basemediadeversityapi.api

import com.yy.android.sniper.annotation.flavordiff.FlavorDiffApi
import java.util.HashMap

/**
 * bizReportExtraMap is typed as a mutable java.util.HashMap, so callers must pass a HashMap rather
 * than a read-only Map.
 */
@FlavorDiffApi
interface IUnionJoinChannelCore {
  /**
   * Join a ennead channel
   * @param topSid top-sid
   * @param subSid sub-sid
   * @param bizReportExtra event_report
   * @param originalBizType original bizType. sid header in upload stream.
   * @param bizReportExtraMap bizReportExtra other params。
   */
  fun joinChannel3(
    topSid: Long, subSid: Long, bizReportExtra: String,
    originalBizType: String, bizReportExtraMap: HashMap<String, String>
  )
}
