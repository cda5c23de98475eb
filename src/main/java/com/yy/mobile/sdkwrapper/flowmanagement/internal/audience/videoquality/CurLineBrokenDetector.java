/*
 * Detects that the line being played has dropped out of the stream layer's list of available
 * lines, and reports its number through a LineBrokenCallback. Each updateLineState call first
 * checks the new list against the line stored by the previous call, and only then stores the new
 * current line. Leaving the channel or a switch between audience and anchor role drops the stored
 * list, so the next report cannot raise a break.
 */
package com.yy.mobile.sdkwrapper.flowmanagement.internal.audience.videoquality;

import com.yy.android.sniper.api.event.EmptyEventCompat;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelState;
import com.yy.mobile.sdkwrapper.flowmanagement.base.channel.FlowChannelStatusObservable;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.Observer;
import com.yy.mobile.sdkwrapper.flowmanagement.internal.common.RoleManager;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;
import java.util.List;

import tv.athena.live.api.util.StringUtils;
import tv.athena.live.streamaudience.audience.streamline.YLKLine;
import tv.athena.live.streamaudience.audience.streamline.YLKLineInfo;
import tv.athena.live.streamaudience.model.VideoGearInfo;

/**
 * 确切的说是检测当前视频流断开掉线了。
 */
public class CurLineBrokenDetector extends EmptyEventCompat implements Observer {
    public static final String TAG = "CurLineBrokenDetector";

    interface LineBrokenCallback{
        void onLineBroken(int line);
    }

    public YLKLine currentLine;
    public List<YLKLineInfo> currentLineInfos = new ArrayList<>();
    public LineBrokenCallback callback;

    /**
     * Captured at construction; checkRoleChange compares the role on each list update against this
     * value.
     */
    public int lastRole = (RoleManager.getInstance().isAudience() ? 0 : 1);

    public CurLineBrokenDetector(LineBrokenCallback callback) {
        this.callback = callback;
        FlowChannelStatusObservable.getInstance().addObserver(this);
        onEventBind();
    }

    private void updateCurrentLine(YLKLine currentLine) {
        MLog.infoTagged(TAG, "updateCurrentLine,curLine=%s", currentLine);
        this.currentLine = currentLine;
    }

    private void updateStreamLineInfo(List<YLKLineInfo> curLineQuality) {
        checkRoleChange();

        MLog.info(TAG, "[updateStreamLineInfo] curLineQuality=" + curLineQuality);
        List<YLKLineInfo> preLineQuality = currentLineInfos;
        MLog.info(TAG, "[updateStreamLineInfo] preLineQuality=" + preLineQuality);

        currentLineInfos = curLineQuality;

        MLog.info(TAG, "mCurrentLine=" + currentLine);

        if (containsLine(preLineQuality, currentLine) && !containsLine(curLineQuality, currentLine)) {
            MLog.infoTagged(TAG, "notifyLineBroken, mCurrentLine=%s, preFullLine=%s", currentLine, preLineQuality);
            int lineNo = getLineNo(currentLine);
            callback.onLineBroken(lineNo);
        }
    }

    private void checkRoleChange() {
        // 0是观众，1是主播
        int role = (RoleManager.getInstance().isAudience() ? 0 : 1);
        if (role != lastRole) {
            MLog.infoTagged(TAG, "Role changed, pre=%d, cur=%d", lastRole, role);
            currentLineInfos = null;
            lastRole = role;
        }
    }

    public void updateLineState(VideoGearInfo currentQuality, int curLine, int curSource,
                                List<YLKLineInfo> lineInfos, String lineName) {
        // A null list becomes an empty one, so a report with no lines counts as the current line
        // vanishing.
        List<YLKLineInfo> lines = lineInfos;
        if (lines == null) {
            lines = new ArrayList<>();
        }

        updateStreamLineInfo(lines);
        updateCurrentLine(new YLKLine(0, curLine, lineName, curSource));
    }

    @Override
    public void onChange(String event) {
        FlowChannelState state = FlowChannelStatusObservable.getInstance().getState();
        MLog.info(TAG, "channel state change: " + event + ", state=" + state);
        if (state == FlowChannelState.LEAVED) {
            currentLine = null;
            currentLineInfos = null;
        }
    }

    /**
     * Prefers the number in the line name: stripping 线路 from "线路3" leaves "3", giving 3. Otherwise
     * line.getLineNo() is passed as safeParseInt's fallback, and a null name throws inside the try
     * and also returns the line number.
     */
    private int getLineNo(YLKLine line) {
        try {
            String lineName = line.getLineName();
            lineName = lineName.replace("线路", "");
            return StringUtils.safeParseInt(lineName, line.getLineNo());
        } catch (Exception e) {
            MLog.errorWithThrowableTag(TAG, "getLineNo failed, return line no, line:" + line, e);
            return line.getLineNo();
        }
    }

    //排除线路名称字段对比
    private boolean containsLine(List<YLKLineInfo> lineInfos, YLKLine curLine) {
        if (lineInfos != null && curLine != null) {
            for (YLKLineInfo lineInfo : lineInfos) {
                YLKLine line = lineInfo.getLine();
                if (line.getLineNo() == curLine.getLineNo() &&
                        line.getSource() == curLine.getSource()) {
                    return true;
                }
            }
        }
        return false;
    }

}
