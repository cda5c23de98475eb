package satellite.yy.com.service;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import satellite.yy.com.data.TrackEvent;
import satellite.yy.log.SLog;

/**
 * Numbers the events, keeps the open pages (fragments on the primary stack, activities on the
 * secondary one) and hands the events to the report delegate in batches: when `frequency` events
 * wait, or when `updateTime` ms have passed since the last batch.
 */
public class TrackDispatcher {

    public interface ReportDelegate {
        void report(List<Map<String, String>> events);
    }

    private final long updateTime;
    private final int frequency;
    private final long startTime = System.currentTimeMillis();
    private long lastReport = startTime;
    private int seqNo;
    private ReportDelegate reportDelegate;
    private final List<TrackEvent> pending = new ArrayList<>();
    private final LinkedList<TrackEvent> primary = new LinkedList<>();
    private final LinkedList<TrackEvent> secondary = new LinkedList<>();

    public TrackDispatcher(long updateTime, int frequency) {
        this.updateTime = updateTime;
        this.frequency = frequency;
    }

    public synchronized void setReportDelegate(ReportDelegate reportDelegate) {
        this.reportDelegate = reportDelegate;
    }

    /** Gives a view event the page it happens on: the open fragment, else the open activity. */
    public synchronized void attachParent(TrackEvent event) {
        TrackEvent parent = !primary.isEmpty() ? primary.peek() : secondary.peek();
        if (parent != null) {
            event.copyPageInfo(parent);
        }
    }

    public synchronized void pushPrimary(TrackEvent enter) {
        primary.push(enter);
    }

    /** Removes and returns the latest enter of the same fragment, or null. */
    public synchronized TrackEvent popPrimary(TrackEvent exit) {
        for (Iterator<TrackEvent> it = primary.iterator(); it.hasNext(); ) {
            TrackEvent enter = it.next();
            if (enter.isSameFragment(exit)) {
                it.remove();
                return enter;
            }
        }
        return null;
    }

    public synchronized void pushSecondary(TrackEvent enter) {
        secondary.push(enter);
    }

    /** Removes and returns the latest enter of the same activity, or null. */
    public synchronized TrackEvent popSecondary(TrackEvent exit) {
        for (Iterator<TrackEvent> it = secondary.iterator(); it.hasNext(); ) {
            TrackEvent enter = it.next();
            if (enter.isSameActivity(exit)) {
                it.remove();
                return enter;
            }
        }
        return null;
    }

    public synchronized void trackEvent(TrackEvent event) {
        event.setSeqNo(++seqNo);
        event.setRelativeTime(event.getTimestamp() - startTime);
        pending.add(event);
        long now = System.currentTimeMillis();
        if (reportDelegate != null && (pending.size() >= frequency || now - lastReport >= updateTime)) {
            List<Map<String, String>> batch = new ArrayList<>();
            for (TrackEvent e : pending) {
                batch.add(e.toMap());
            }
            pending.clear();
            lastReport = now;
            SLog.debug("TrackDispatcher", "report " + batch.size() + " events");
            reportDelegate.report(batch);
        }
    }
}
