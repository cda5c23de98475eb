/*
 * Collects alert events in memory and sends them in batches over HTTP once a key repeats.
 * report(), submit() and clear2() only post tasks to the computation scheduler. Those tasks update
 * the per-key event lists and counts and arm or cancel per-event expiry timers; when any key's
 * count reaches the threshold, that key's events become report wraps on a shared waiting list.
 * Events already marked reported skip counting and go straight onto that list. One pending report
 * task, rescheduled on each trigger and held back by the strategy's interval since the last send,
 * turns the waiting list into one JSON body, posts it and clears the list.
 */
package com.yy.mobile.plugin.ycloud.alertmonitor;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.DefaultRequestParam;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.http.StringPostRequest;
import com.yy.mobile.util.AppMetaDataUtil;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.TelephonyUtils;
import com.yy.mobile.util.VersionUtil;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.garvato.core.UriProvider;
import com.garvato.core.alertmonitor.AlertEvent;
import com.garvato.core.alertmonitor.IAlertEventManager;
import com.garvato.core.alertmonitor.ProtocolAlertEvent;
import com.garvato.core.utils.CommonParamUtil;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 告警事件上报：同一 key 的告警累计达到2次才进行上报，key 由 AlertEvent#getFullKey() 得到。
 */
public class AlertEventManager implements IAlertEventManager {
    public static final String TAG = "AlertEventManager";

    /**
     * Handle of the one pending ReportAlertEventRunnable; scheduleReport disposes it before
     * replacing it, so at most one report task is pending at a time.
     */
    public Disposable reportDisposable;
    /**
     * SystemClock.uptimeMillis() taken after each report run, including runs that sent nothing; it
     * starts at 0, so the first computed delay is usually 0.
     */
    public long lastReportUptime;//上次上报的时刻

    /**
     * Events per getFullKey() that have not yet reached the threshold; entries are removed when
     * the key is reported, submitted or cleared.
     */
    public Map<String, List<AlertEvent>> cachedAlertEvents = new HashMap<>();
    /**
     * Occurrence count per key, compared against alertCountThreshold; it rises by one on each add
     * and falls by one on each submit.
     */
    public Map<String, Integer> alertEventCounts = new HashMap<>();

    /**
     * Expiry timers per key, then per event start time, so each event's timer can be cancelled on
     * its own.
     */
    public Map<String, Map<Long, Disposable>> expireDisposables = new HashMap<>();

    /**
     * Report wraps built but not yet sent; the next reportByHttp reads it and clears it.
     */
    public List<ReportDataWrap> waitingReportList = new ArrayList<>();

    public static final int alertCountThreshold = 2;

    /**
     * Sent as the "version" field of every report body.
     */
    public static int reportVersion = 2;

    public AlertEventReportStrategy reportStrategy = new AlertEventReportStrategy();

    public AlertEventManager() {

    }

    @Override
    public void flush() {
        // 当前未实现
    }


    @Override
    public boolean isEnabled() {
        // Checked on every report run, so switching off or losing the network stops sending
        // without touching the cached events.
        return reportStrategy.canReport(BasicConfig.getInstance().getAppContext());
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Persists the flag through the strategy's preference, so the choice outlasts this
        // instance.
        reportStrategy.setReportEnabled(enabled);
    }

    @Override
    public void report(AlertEvent alertEvent) {
        MLog.info(TAG, "[Shenqu].[AlertEventManager].[addAlertEvent]  alertEvent = " + alertEvent);

        // Null events are dropped before anything is posted, so the scheduled tasks can assume a
        // non-null event.
        if (BlankUtil.isNull(alertEvent)) {
            return;
        }
        // Caller threads never touch the maps; the add runs later as a scheduler task, and no
        // handle is kept, so it cannot be cancelled.
        Runnable runnable = new AddAlertEventRunnable(alertEvent);
        YYSchedulers.computationScheduler.scheduleDirect(runnable);
    }

    @Override
    public void submit(AlertEvent alertEvent) {
        MLog.info(TAG, "[Shenqu].[AlertEventManager].[removeAlertEvent] alertEvent = " + alertEvent);
        if (BlankUtil.isNull(alertEvent)) {
            return;
        }
        // Posts a removal for the event's key; it is not matched to this exact event instance.
        Runnable runnable = new RemoveAlertEventRunnable(alertEvent);
        YYSchedulers.computationScheduler.scheduleDirect(runnable);
    }

    @Override
    public void clear2() {
        MLog.info(TAG, "[Shenqu].[AlertEventManager].[removeAlertEvent]");
        // Posts the clear-all task; the waiting report list and the pending report task are left
        // as they are.
        Runnable runnable = new CleanAllAlertEventRunnable();
        YYSchedulers.computationScheduler.scheduleDirect(runnable);
    }


    /**
     * For counted events, appends the event to its key's list, raises the count, starts an expiry
     * timer when the event is enabled, then triggers a report if any key, not just this one, is at
     * the threshold. Example: the first event for key K leaves count 1 and nothing is sent; the
     * second makes it 2 and K is collected.
     */
    private void addAlertEventInternal(AlertEvent alertEvent) {
        // 直接上报，不需要执行后面的逻辑了
        if (alertEvent.isReported()) {
            triggerAlertImmediately(alertEvent);
            return;
        }

        String key = alertEvent.getFullKey();
        List<AlertEvent> alertEvents = cachedAlertEvents.get(key);
        if (alertEvents == null) {
            alertEvents = new ArrayList<>();
        }
        alertEvents.add(alertEvent);
        // The put is needed because a new list was only created locally above.
        cachedAlertEvents.put(key, alertEvents);
        int eventCount = 0;
        if (alertEventCounts.containsKey(key)) {
            eventCount = alertEventCounts.get(key);
        }
        eventCount ++;
        alertEventCounts.put(key, eventCount);

        if (!MLog.isDebugMode()) {
            MLog.verbose(TAG, "addAlertEventInternal : eventKey = " + key + ", eventCount = " + eventCount);
        }

        // Expiry only runs for enabled events; scheduleExpire checks the same flag again.
        if (alertEvent.isEnabled()) {
            scheduleExpire(key, alertEvent);
        }

        printCacheSize("addAlertEventInternal");

        if (hasReportableAlert()) {
            triggerAlert();
        }
    }

    /**
     * 在调度线程中添加告警事件
     */
    private class AddAlertEventRunnable implements Runnable {
        public AlertEvent alertEvent;

        public AddAlertEventRunnable(AlertEvent alertEvent) {
            this.alertEvent = alertEvent;
        }

        @Override
        public void run() {
            AlertEventManager manager = AlertEventManager.this;
            manager.addAlertEventInternal(alertEvent);
        }
    }

    /**
     * 当前添加告警是否达到上报阈值
     */
    private boolean hasReportableAlert() {
        // Scans every key, so a key left at the threshold by an earlier call also triggers a
        // report here.
        for (String key : alertEventCounts.keySet()) {
            Integer count = alertEventCounts.get(key);
            if (count >= alertCountThreshold) {
                return true;
            }
        }
        return false;
    }

    /**
     * 告警逻辑
     * <ol>
     *     <li>收集达到阈值的告警</li>
     *     <li>把告警转成上报数据</li>
     *     <li>调度上报</li>
     * </ol>
     */
    private void triggerAlert() {
        if (!MLog.isDebugMode()) {
            MLog.verbose(TAG, "triggerAlert");
        }
        // Threshold keys are moved out of the caches before scheduling, so the same events are not
        // collected twice.
        List<ReportDataWrap> toReportDatas = collectReportDatas();
        mergeWaitingReports(toReportDatas);
        scheduleReport();
    }


    private List<ReportDataWrap> collectReportDatas() {
        // When no key qualifies this returns null, and mergeWaitingReports receives null.
        List<String> toReportKeys = collectReportableKeys();
        if (BlankUtil.isEmpty(toReportKeys)) {
            if (!MLog.isDebugMode()) {
                MLog.verbose(TAG, "doAlert but waiting report alert event lists size 0");
            }
            return null;
        }

        List<ReportDataWrap> toReportDatas = null;
        try {
            // A JSON failure here leaves toReportDatas null, yet the keys below are still removed,
            // so their events are dropped rather than retried.
            toReportDatas = buildReportDatas(toReportKeys);
        } catch (Exception e) {
            MLog.errorWithThrowableTag(TAG, "triggerAlert : error ", e);
        }
        if (!MLog.isDebugMode()) {
            MLog.verbose(TAG, "triggerAlert : toReportDatas.size = " + (toReportDatas != null ? toReportDatas.size() : 0));
        }
        // Also disposes the expiry timers of the removed events, so they cannot later submit a key
        // that is already gone.
        removeReportedKeys(toReportKeys);
        printCacheSize("reportAlertEventInternal");
        return toReportDatas;
    }

    /**
     * 获取当前满足上报条件的key
     */
    private List<String> collectReportableKeys() {
        List<String> toReportKeys = new ArrayList<>();
        // Iterates over a copy of the counts map.
        Map<String, Integer> tempMap = new HashMap<>(alertEventCounts);
        for (String key : tempMap.keySet()) {
            int count = tempMap.get(key);
            if (count >= alertCountThreshold) {
                toReportKeys.add(key);
            }
        }
        return toReportKeys;
    }

    /**
     * 清除对应的缓存
     */
    private void removeReportedKeys(List<String> keys) {
        if (BlankUtil.isEmpty(keys)) {
            return;
        }
        for (String key : keys) {
            List<AlertEvent> alertEvents = cachedAlertEvents.remove(key);
            alertEventCounts.remove(key);
            cancelExpireEvents(alertEvents);
        }
    }

    /**
     * Builds one wrap per key: its alertKey is the JSON body of the key's first event, and it
     * holds one content item per cached event in insertion order. Keys whose list is empty or
     * missing are skipped.
     */
    private List<ReportDataWrap> buildReportDatas(List<String> reportKeys) throws JSONException {
        if (BlankUtil.isEmpty(reportKeys)) {
            return null;
        }

        List<ReportDataWrap> reportDatas = new ArrayList<>();
        for (String key : reportKeys) {
            List<AlertEvent> alertEvents = cachedAlertEvents.get(key);
            if (BlankUtil.isEmpty(alertEvents)) {
                continue;
            }
            ReportDataWrap reportData = new ReportDataWrap();

            // 首个事件的key作为上报key
            reportData.alertKey = alertEvents.get(0).buildJsonBody();

            for (AlertEvent alertEvent : alertEvents) {
                ReportContentItem item = new ReportContentItem();
                item.description = alertEvent.alertDesc;
                item.content = alertEvent.getExtrasString();

                reportData.addContentItem(item);
            }

            // 合并上报
            reportDatas.add(reportData);
        }
        return reportDatas;
    }


    /**
     * 单个内容
     */
    private static class ReportContentItem {
        /**
         * Taken from the event's alertDesc.
         */
        public String description;
        /**
         * Taken from getExtrasString() and appended as-is inside the braces.
         */
        public String content;

        /**
         * Builds "{description:<desc>,<content>}", omitting either part when blank and the comma
         * when only one is present; returns null when both are blank.
         */
        public String toJsonFragment() throws JSONException {
            boolean flagDescription = !BlankUtil.isBlank(description);
            boolean flagContent = !BlankUtil.isBlank(content);
            if (flagDescription || flagContent) {
                StringBuilder itemBuilder = new StringBuilder();
                itemBuilder.append("{");
                if (flagDescription) {
                    itemBuilder.append("description").append(":").append(description);
                }

                if (flagContent) {
                    if (flagDescription) {
                        itemBuilder.append(",");
                    }
                    itemBuilder.append(content);
                }
                itemBuilder.append("}");
                return itemBuilder.toString();
            }
            return null;
        }

        @Override
        public boolean equals (Object o){
            if (o == null) {
                return false;
            }
            if (o == this) {
                return true;
            }
            if (ReportContentItem.class != o.getClass()) {
                return false;
            }
            ReportContentItem item = (ReportContentItem) o;
            return TextUtils.equals(description, item.description)
                    && TextUtils.equals(this.content, item.content);

        }

        public static final int HASH_SEED = 31;

        @Override
        public int hashCode(){
            return ((description == null ? "" : description)
                    + (content == null ? "" : content)).hashCode() + HASH_SEED;
        }
    }


    /**
     * 所有上报内容包装
     */
    private static class ReportDataWrap {
        /**
         * Wraps are compared and merged only by this value.
         */
        public String alertKey; // key--AlertEvent.buildJsonBody
        public List<ReportContentItem> contentItems; // value--AlertEvent.getExtrasString

        public void addContentItem(ReportContentItem contentItem){
            if (contentItems == null) {
                contentItems = new ArrayList<>();
            }
            contentItems.add(contentItem);
        }

        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if (o == this) {
                return true;
            }
            if (ReportDataWrap.class != o.getClass()) {
                return false;
            }
            ReportDataWrap alertWrap = (ReportDataWrap) o;
            return TextUtils.equals(alertKey, alertWrap.alertKey);
        }

        public static final int HASH_SEED = 31;
        @Override
        public int hashCode(){
            return (alertKey == null ? 0 : alertKey.hashCode()) + HASH_SEED;
        }

        /**
         * Writes alert_key when present, content as one string of distinct item fragments in
         * first-seen order, and count as the total number of items including repeats. Example:
         * items A, A, B give content "[fragA,fragB]" and count 3. Returns null when the key is
         * blank and there are no items.
         */
        public String toJson() throws JSONException {
            boolean flagAlertKey = !BlankUtil.isBlank(alertKey);
            boolean flagAlertContentItem = !BlankUtil.isEmpty(contentItems);
            if (flagAlertKey || flagAlertContentItem) {
                JSONObject json = new JSONObject();
                if (flagAlertKey) {
                    json.put("alert_key", alertKey);
                }
                if (flagAlertContentItem) {
                    Set<ReportContentItem> contents = new HashSet<>();
                    Iterator<ReportContentItem> itemIterator = contentItems.iterator();
                    StringBuilder contentBuilder = new StringBuilder();
                    contentBuilder.append("[");
                    while (itemIterator.hasNext()) {
                        ReportContentItem item = itemIterator.next();
                        if (contents.contains(item)) {
                            continue;
                        }
                        // The set is empty only before the first written item, so commas go only
                        // between fragments.
                        if (!contents.isEmpty()) {
                            contentBuilder.append(",");
                        }
                        contentBuilder.append(item.toJsonFragment());
                        contents.add(item);
                    }
                    contentBuilder.append("]");
                    json.put("content", contentBuilder.toString());
                    contents.clear();
                    json.put("count", contentItems.size());
                }

                return json.toString();
            }

            return null;
        }
    }

    /**
     * 上报告警任务
     */
    private class ReportAlertEventRunnable implements Runnable {
        public ReportAlertEventRunnable() {

        }

        @Override
        public void run() {
            // lastReportUptime is set after the attempt, so the next delay is measured from this
            // run even when nothing was sent.
            reportByHttp();
            lastReportUptime = SystemClock.uptimeMillis();
        }
    }

    /**
     * 立即触发告警(添加单个后立即做上报)
     */
    private void triggerAlertImmediately(AlertEvent alertEvent) {
        if (!MLog.isDebugMode()) {
            MLog.verbose(TAG, "triggerAlertImmediately : eventKey = " + alertEvent.getFullKey());
        }

        List<ReportDataWrap> toReportDatas = collectReportDatas();
        mergeWaitingReports(toReportDatas);
        addToWaitingReportList(alertEvent);
        scheduleReport();
    }

    /**
     * Adds the event as one content item to the waiting wrap whose alertKey equals its JSON body,
     * or to a new wrap when none matches; an empty body or a JSONException adds nothing.
     */
    private void addToWaitingReportList(AlertEvent alertEvent) {
        if (BlankUtil.isNull(alertEvent)) {
            return;
        }
        try {
            String key = alertEvent.buildJsonBody();
            if (TextUtils.isEmpty(key)) {
                return;
            }
            ReportContentItem item = new ReportContentItem();
            item.content = alertEvent.getExtrasString();
            item.description = alertEvent.alertDesc;
            for(ReportDataWrap wrap : waitingReportList){
                if (TextUtils.equals(wrap.alertKey, key)) {
                    wrap.addContentItem(item);
                    return;
                }
            }
            ReportDataWrap reportDataWrap = new ReportDataWrap();
            reportDataWrap.alertKey = key;
            reportDataWrap.addContentItem(item);
            waitingReportList.add(reportDataWrap);
        } catch (JSONException e) {
            MLog.errorWithThrowableTag(TAG, "addToWaitingReportList error", e);
        }
    }

    /**
     * 合并待上报的数据对象到结构中
     */
    private void mergeWaitingReports(List<ReportDataWrap> currentReportList) {
        if (BlankUtil.isEmpty(currentReportList)) {
            return;
        }
        for (ReportDataWrap reportData : currentReportList) {
            // Uses ReportDataWrap.equals, so this is a match on alertKey only.
            if (!waitingReportList.contains(reportData)) {
                waitingReportList.add(reportData);
            }
        }
    }

    /**
     * 清空缓存
     */
    private void clearWaitingReports() {
        waitingReportList.clear();
    }

    /**
     * 生成并上报
     */
    private void reportByHttp() {
        if (!MLog.isDebugMode()) {
            MLog.verbose(TAG, "reportByHttp");
        }
        if (!isEnabled()) {
            // Clearing here keeps the waiting list from growing while reporting is off.
            clearWaitingReports();
            if (!MLog.isDebugMode()) {
                MLog.verbose(TAG, "reportByHttp but should not report");
            }
            return;
        }

        String reportJson = buildReportJson();
        if (BlankUtil.isBlank(reportJson)) {
            if (!MLog.isDebugMode()) {
                MLog.verbose(TAG, "reportByHttp but report content null");
            }
            return;
        }

        DefaultRequestParam requestParam = new DefaultRequestParam();
        // Posts the report body as application/json to UriProvider.logReport; both callbacks only
        // log.
        StringPostRequest stringRequest = new StringPostRequest<>(UriProvider.logReport, requestParam,
                new ResponseListener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (!MLog.isDebugMode()) {
                            MLog.verbose(TAG, "reportByHttp : onResponse : " + response);
                        }
                    }
                },
                new ResponseErrorListener() {
                    @Override
                    public void onErrorResponse(RequestError error) {
                        if (!MLog.isDebugMode()) {
                            MLog.error(TAG, "reportByHttp : onErrorResponse", error);
                        }
                    }
                });
        stringRequest.setContentType("application/json");
        stringRequest.setBody(reportJson);
        if (!MLog.isDebugMode()) {
            MLog.verbose(TAG, "reportByHttp : reportJson.len = " + reportJson.length() + ", reportJson = " + reportJson);
        }
        RequestManager.getInstance().addRequest(stringRequest);

        // The list is cleared as soon as the request is queued, so a failed response does not
        // bring the data back.
        clearWaitingReports();
    }

    /**
     * Any exception while gathering device fields or events is logged and gives null, which
     * reportByHttp treats as nothing to send.
     */
    private String buildReportJson() {
        String result = null;
        try {
            JSONObject json = new JSONObject();
            json.put("os", "android");
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("yyVersion", VersionUtil.getLocalVer(BasicConfig.getInstance().getAppContext()).getVersionName());
            json.put("ispType",
                    String.valueOf(CommonParamUtil.getIspType()));
            json.put("netType",
                    String.valueOf(CommonParamUtil.getNetType()));
            json.put("model", CommonParamUtil.getModel());
            json.put("channel", AppMetaDataUtil.getChannelId(BasicConfig.getInstance().getAppContext()));
            json.put("uid", String.valueOf(LoginUtil.getCurrentUid()));
            // The "imei" field takes its value from TelephonyUtils.getSubscriberId.
            json.put("imei", TelephonyUtils.getSubscriberId(BasicConfig.getInstance().getAppContext()));
            json.put("version", reportVersion);

            json.put("alertevents", buildEventsArray());
            result = json.toString();
        } catch (Exception e) {
            MLog.errorWithThrowableTag(TAG, "buildReportJson", e);
        }

        return result;
    }

    /**
     * Puts at most getMaxReportEvents() wraps into the array, counting only those with a non-blank
     * JSON form. Example: with a cap of 15 and 20 waiting wraps, the first 15 go out and
     * reportByHttp then clears all 20.
     */
    private JSONArray buildEventsArray() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        Iterator<ReportDataWrap> iterator = waitingReportList.iterator();
        int i = 0;
        int maxCount = reportStrategy.getMaxReportEvents();
        while (iterator.hasNext() && i < maxCount) {
            String result = iterator.next().toJson();
            if (!BlankUtil.isBlank(result)) {
                jsonArray.put(new JSONObject(result));
                i++;
            }
        }
        return jsonArray;
    }


    /**
     * 删除
     */
    private class RemoveAlertEventRunnable implements Runnable {
        public AlertEvent alertEvent;

        public RemoveAlertEventRunnable(AlertEvent alertEvent) {
            this.alertEvent = alertEvent;
        }

        /**
         * Removes the key's whole cached list at once but lowers its count by only one, dropping
         * the count entry when it would reach 0; expiry timers for the key are not cancelled here.
         */
        @Override
        public void run() {
            printCacheSize("RemoveAlertEventRunnable before");
            String key = alertEvent.getFullKey();
            cachedAlertEvents.remove(key);
            if (alertEventCounts.containsKey(key)) {
                int eventCount = alertEventCounts.get(key);
                if (eventCount > 1) {
                    eventCount --;
                    alertEventCounts.put(key, eventCount);
                } else {
                    alertEventCounts.remove(key);
                }
            }

            printCacheSize("RemoveAlertEventRunnable after");
        }
    }

    /**
     * 超时过期异步任务
     */
    private class RemoveExpireAlertEventRunnable implements Runnable {
        /**
         * The event whose timeout fired; its key and start time locate its own timer entry.
         */
        public AlertEvent alertEvent;

        public RemoveExpireAlertEventRunnable(AlertEvent alertEvent) {
            this.alertEvent = alertEvent;
        }

        @Override
        public void run() {
            if (!MLog.isDebugMode()) {
                MLog.verbose(TAG, "RemoveExpireAlertEventRunnable run");
            }
            // submit() posts another task, so the cache update runs after this one.
            // cancelExpire() only drops this event's own fired timer entry.
            submit(alertEvent);
            cancelExpire(alertEvent);
            printCacheSize("RemoveExpireAlertEventRunnable");
        }
    }


    /**
     * Cancels the timer of each event in a key's removed list.
     */
    private void cancelExpireEvents(List<AlertEvent> events) {
        if (BlankUtil.isEmpty(events)) {
            return;
        }
        for (AlertEvent alertEvent : events) {
            cancelExpire(alertEvent);
        }
    }

    /**
     * Looks up the timer by key and the event's start time, disposes it, and removes the key's map
     * once it holds no timers.
     */
    private void cancelExpire(AlertEvent event) {
        if (!MLog.isDebugMode()) {
            MLog.verbose(TAG, "cancelExpire : eventKey = " + event.getFullKey() + ", event.id = " + event.getStartTimeMs());
        }

        String eventKey = event.getFullKey();
        if (expireDisposables.containsKey(eventKey)) {
            Map<Long, Disposable> map = expireDisposables.get(eventKey);
            if (map != null) {
                Disposable disposable = map.remove(event.getStartTimeMs());
                RxUtils.dispose(disposable);
                if (map.size() == 0) {
                    expireDisposables.remove(eventKey);
                }
            } else {
                // A key mapped to null is simply dropped.
                expireDisposables.remove(eventKey);
            }
        }
        printCacheSize("cancelExpire");
    }

    /**
     * 清空任务
     */
    private class CleanAllAlertEventRunnable implements Runnable {

        @Override
        public void run() {
            if (!MLog.isDebugMode()) {
                MLog.verbose(TAG, "cleanAllAlertEvent");
            }
            cachedAlertEvents.clear();
            alertEventCounts.clear();
            for (String key : expireDisposables.keySet()) {
                Map<Long, Disposable> event = expireDisposables.get(key);
                if (event != null) {
                    for (Disposable disposable : event.values()) {
                        if (disposable != null) {
                            RxUtils.dispose(disposable);
                        }
                    }
                }
            }
            expireDisposables.clear();
            printCacheSize("CleanAllAlertEventRunnable");
        }
    }


    /**
     * Delay is the strategy interval minus the time since the last report, never below 0. Example:
     * on Wi-Fi the interval is 60000 ms; a last report 20000 ms ago gives 40000, and one 90000 ms
     * ago gives 0.
     */
    private long computeReportDelay() {
        long currentUptime = SystemClock.uptimeMillis();
        return Math.max(0, reportStrategy.getReportInterval(BasicConfig.getInstance().getAppContext()) - (currentUptime - lastReportUptime));
    }

    /**
     * 调度上报
     */
    private void scheduleReport() {
        // Rescheduling always measures from lastReportUptime, so repeated triggers do not push the
        // send later than one interval after the last report.
        RxUtils.dispose(reportDisposable);
        reportDisposable = YYSchedulers.computationScheduler.scheduleDirect(
                new ReportAlertEventRunnable(),
                computeReportDelay(), TimeUnit.MILLISECONDS);
    }

    private void printCacheSize(String msg) {
        int cacheAlertEventSize = cachedAlertEvents.size();
        int alertEventCountSize = alertEventCounts.size();
        int expireRunnableSize = expireDisposables.size();
        int waitingReportAlertSize = waitingReportList.size();
        if (!MLog.isDebugMode()) {
            MLog.verbose(TAG, "printCacheSize : " + msg + " : cacheAlertEventSize = " + cacheAlertEventSize + ", alertEventCountSize = " + alertEventCountSize + ", expireRunnableSize = " + expireRunnableSize
                    + ", waitingReportAlertSize = " + waitingReportAlertSize);
        }
    }

    /**
     * Reports a ProtocolAlertEvent with protocol 0 to 4, uri 0 to 9 and description "0" to "4", so
     * repeated calls soon produce repeats of the same values.
     */
    public void simulateAlertEvent() {
        int protocol = (int) (Math.random() * 5);
        int uri = (int) (Math.random() * 10);
        AlertEvent event = new ProtocolAlertEvent(protocol, uri, AlertEvent.AlertEventErrorType.PROTOCOL_NOT_ACK);
        event.setAlertDesc(String.valueOf((int) (Math.random() * 5)));
        event.addExtra("code", "1");
        report(event);
    }

    /**
     * Starts a timer that submits the event after getTimeoutMs(), which lowers its key's count
     * unless the key is reported or cleared first. Handles are stored by start time, so two events
     * of one key with the same start time share one slot.
     */
    private void scheduleExpire(String key, AlertEvent alertEvent) {
        if (!MLog.isDebugMode()) {
            MLog.verbose(TAG, "scheduleExpire() : eventKey = " + key + ", event.id = " + alertEvent.getStartTimeMs());
        }
        if (!alertEvent.isEnabled()) {
            return;
        }

        Runnable runnable = new RemoveExpireAlertEventRunnable(alertEvent);
        Map<Long, Disposable> disposables = expireDisposables.get(key);
        if (disposables == null) {
            disposables = new HashMap<>();
        }
        Disposable disposable = YYSchedulers.computationScheduler.scheduleDirect(runnable, alertEvent.getTimeoutMs(), TimeUnit.MILLISECONDS);
        // 不只一个告警
        disposables.put(alertEvent.getStartTimeMs(), disposable);
        // The put is needed because a new inner map was only created locally above.
        expireDisposables.put(key, disposables);
        printCacheSize("scheduleExpire");
    }


}
