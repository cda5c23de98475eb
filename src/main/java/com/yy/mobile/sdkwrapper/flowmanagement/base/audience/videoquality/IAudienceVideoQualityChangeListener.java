/*
 * Callback that receives the full per-line quality list, one entry per line with that line's
 * source, name and available qualities.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.audience.videoquality;

import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.LineQualityObj;

import java.util.List;

public interface IAudienceVideoQualityChangeListener {

    void onQualityChanged(List<LineQualityObj> allLineQualityList);
}
