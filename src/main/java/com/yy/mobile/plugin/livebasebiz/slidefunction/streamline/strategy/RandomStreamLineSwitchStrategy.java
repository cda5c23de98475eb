/*
 * Moves playback to a randomly chosen line while keeping the current quality. It takes every
 * line-quality entry from AudienceVideoQualityManager and picks one uniformly. It returns false if
 * the list is empty or the pick matches both the current line and source. Otherwise it applies
 * that line and source with the unchanged quality, saves the quality, and returns true.
 */
package com.yy.mobile.plugin.livebasebiz.slidefunction.streamline.strategy;

import com.yy.mobile.plugin.livebasebiz.slidefunction.util.QualityUtils;
import com.yy.mobile.sdkwrapper.flowmanagement.api.audience.videoquality.AudienceVideoQualityManager;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.AudienceVideoQuality;
import com.yy.mobile.sdkwrapper.flowmanagement.base.entity.LineQualityObj;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;

import java.util.Collection;
import java.util.List;
import java.util.Random;

import tv.athena.util.toast.ToastUtil;

/**
 * 轮播线路
 */
public class RandomStreamLineSwitchStrategy extends BaseStreamLineSwitchStrategy {
    public static final String TAG = "RandomStreamLineSwitchStrategy";

    @Override
    public boolean switchToRandomLine() {
        List<LineQualityObj> linesQualities = AudienceVideoQualityManager.getInstance().getAllLineQualityList();
        // The raw Collection cast matches the FP helper's parameter type.
        if (FP.isNullOrEmpty((Collection) linesQualities)) {
            MLog.error(TAG, "linesQualities is empty!!!");
            return false;
        }
        int size = linesQualities.size();
        AudienceVideoQuality currentQuality = AudienceVideoQualityManager.getInstance().getCurrentQuality();
        Random random = new Random();
        // nextInt(size) yields 0 to size-1. With 3 entries any index 0, 1 or 2 can come up,
        // including the line already playing.
        LineQualityObj lineQualityObj = linesQualities.get(random.nextInt(size));

        int curLine = AudienceVideoQualityManager.getInstance().getCurrentVideoLine();
        int curOrg = AudienceVideoQualityManager.getInstance().getCurrentVideoSource();

        MLog.info(TAG, "switchStreamLine called, quality = " + currentQuality + ", curLine = " + curLine + ", newLine = " + lineQualityObj.line + ", curSource = " + curOrg + ", newSource = " + lineQualityObj.source);
        // A match needs both line and source equal; a same-line pick from another source still
        // switches.
        if (curLine == lineQualityObj.line && curOrg == lineQualityObj.source) {
            MLog.info(TAG, "line and source equals, ignore!");
            // The success toast still shows here although nothing changes, and the method returns
            // false.
            ToastUtil.showToast("线路切换成功");
            return false;
        }
        // Only line and source change; the quality read above is reapplied and then saved
        // unchanged.
        AudienceVideoQualityManager.getInstance().setVideoQuality(currentQuality, lineQualityObj.line, lineQualityObj.source);
        QualityUtils.INSTANCE.saveSelectedQuality(currentQuality);
        return true;
    }
}
