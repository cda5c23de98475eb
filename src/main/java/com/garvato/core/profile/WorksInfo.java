/*
 * Base for work records: holds the works type, a top flag and an aspect ratio. Subclasses fill the
 * ratio by passing a "width*height" string to parseAspectRatio, which returns height over width,
 * or 0.75 on any failure.
 */
package com.garvato.core.profile;

import com.yy.mobile.util.log.MLog;

public class WorksInfo {
    public String worksType;//作品类型
    public float aspectRatio = 0.75F;//宽高比

    public boolean isTop = false;//是否被置顶。默认为false

    public float parseAspectRatio(String aspectRatio) {
        try {
            String[] split = aspectRatio.split("\\*");
            float first = Float.parseFloat(split[0]);
            float second = Float.parseFloat(split[1]);
            return second / first;
        } catch (Throwable e) {
            MLog.errorWithThrowable("WorksInfo", e);
            return 0.75f;
        }
    }
}
