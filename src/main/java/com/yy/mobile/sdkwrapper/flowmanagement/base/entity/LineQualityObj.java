/*
 * Groups the qualities offered on one playback line with its line number, source and display name.
 * The list passed in is stored by reference, so later changes to it show through this object.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.base.entity;

import java.util.List;

public class LineQualityObj {
    public int line;
    public int source;
    public String lineName;
    public List<AudienceVideoQuality> qualities;


    public LineQualityObj(int line, int source, String lineName, List<AudienceVideoQuality> qualities) {
        this.line = line;
        this.source = source;
        this.lineName = lineName;
        this.qualities = qualities;
    }

    @Override
    public String toString() {
        return "LineQualityObj{" +
                "line=" + line +
                ", source=" + source +
                ", lineName='" + lineName + '\'' +
                ", qualities=" + qualities +
                '}';
    }
}
