/*
 * Event payload holding one report text, set by the constructor and replaceable later through
 * setReportText.
 */
package com.yy.mobile.event;

public class VoiceReportEvent {

    public String reportText;

    public VoiceReportEvent(String text) {
        this.reportText = text;
    }

    public String getReportText() {
        return reportText;
    }

    public void setReportText(String reportText) {
        this.reportText = reportText;
    }
}
