/*
 * One tracked event. The constructors fix traceType and, for activities and fragments, fill class
 * names, display names, pageId and eventId from the component. Satellite then adds a device header
 * and extra properties, and toMap flattens everything, together with the BaseProperties statics,
 * into a key-sorted string map. An exit event computes pageDuration from its matching enter
 * event's timestamp. seqNo and relativeTime have setters and stay 0 until set.
 */
package satellite.yy.com.data;

import android.app.Activity;
import android.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Map;
import java.util.TreeMap;

import satellite.yy.com.Satellite;
import satellite.yy.com.lifecycle.ISatelliteInformation;
import satellite.yy.com.utils.EquipmentInfoCollector;
import satellite.yy.log.SLog;

public class TrackEvent {

    /**
     * Set when the object is built; calcDuration and pageStamp both rely on it.
     */
    public long timestamp = System.currentTimeMillis();
    public int traceType;
    public int seqNo;
    public long relativeTime;
    public long pageStamp;
    public String pageId;
    public String eventId;
    public String trackNickname;
    public long pageDuration;
    public String resName;
    public Header header;
    public Map<String, String> extraProperties;
    public Gson gson = new GsonBuilder().create();

    public String activityClass;
    public String fragmentClass;
    public String activityInfo;
    public String fragmentInfo;

    public void setExtraProperties(Map<String, String> extraProperties) {
        this.extraProperties = extraProperties;
    }

    /**
     * Source-only marker: the compiler enforces nothing, so any int is accepted where it is used.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD})
    public @interface EventType {

    }

    public TrackEvent(@EventType int traceType) {
        this.traceType = traceType;
    }

    public TrackEvent(Fragment fragment, boolean enter) {
        // Enter and exit map to FRAGMENT_ENTER (40) and FRAGMENT_EXIT (41); the activity
        // constructor uses 20 and 21 the same way.
        this.traceType = enter ? TrackType.FRAGMENT_ENTER : TrackType.FRAGMENT_EXIT;
        setFragment(fragment);
    }

    public TrackEvent(androidx.fragment.app.Fragment fragment, boolean enter) {
        this.traceType = enter ? TrackType.FRAGMENT_ENTER : TrackType.FRAGMENT_EXIT;
        setFragment(fragment);
    }

    public TrackEvent(Activity activity, boolean enter) {
        this.traceType = enter ? TrackType.ACTIVITY_ENTER : TrackType.ACTIVITY_EXIT;
        setActivity(activity);
    }

    /**
     * Subtracts the given event's timestamp from this one's, e.g. 4500 - 1500 = 3000 ms; it is
     * meant to be called on the exit event with its enter event.
     */
    public void calcDuration(TrackEvent object) {
        this.pageDuration = this.timestamp - object.timestamp;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setFragment(Fragment fragment) {
        // The owning activity comes from the fragment itself, so activity fields are filled along
        // with the fragment fields.
        fillInfo(fragment, fragment.getActivity());
    }

    public void setFragment(androidx.fragment.app.Fragment fragment) {
        fillInfo(fragment, fragment.getActivity());
    }

    private String joinKey(String activityName, String fragmentName) {
        StringBuilder builder = new StringBuilder();
        builder.append(activityName);
        if (fragmentName == null || "".equals(fragmentName)) {
            return builder.toString();
        } else {
            builder.append("_").append(fragmentName);
        }
        return builder.toString();
    }

    public int getSeqNo() {
        return seqNo;
    }

    public int getTraceType() {
        return traceType;
    }

    /**
     * setActivity runs first so activityInfo is ready for joinName. If no track name is given,
     * fragmentInfo falls back to the class name and trackNickname keeps whatever setActivity set.
     * If a track name is given and the activity has none, the nickname becomes the activity class
     * name, "_" and that track name.
     */
    private void fillInfo(Object object, Activity activity) {
        setActivity(activity);
        this.fragmentClass = object.getClass().getCanonicalName();
        if (object instanceof ISatelliteInformation) {
            ISatelliteInformation info = (ISatelliteInformation) object;
            this.fragmentInfo = info.getTrackName(activity);
        }
        if (this.fragmentInfo == null || "".equals(this.fragmentInfo)) {
            this.fragmentInfo = fragmentClass;
        } else {

            this.trackNickname = joinName(this.activityInfo, this.fragmentInfo);
        }
        // pageId is the activity class, eventId is the fragment class, and pageStamp is this
        // event's own creation time.
        this.pageId = this.activityClass;
        this.eventId = this.fragmentClass;
        this.pageStamp = this.timestamp;
    }

    /**
     * Joins names with "_", e.g. "Main" and "List" give "Main_List"; an empty or null fragment
     * name returns the activity name alone.
     */
    private String joinName(String activityName, String fragmentName) {

        StringBuilder builder = new StringBuilder();
        builder.append(activityName);
        if (fragmentName == null || "".equals(fragmentName)) {
            return builder.toString();
        } else {
            builder.append("_").append(fragmentName);
        }
        return builder.toString();
    }

    /**
     * trackNickname is set only for an activity with a non-empty track name; otherwise
     * activityInfo falls back to the canonical class name.
     */
    public void setActivity(Activity activity) {
        this.activityClass = activity.getClass().getCanonicalName();
        if (activity instanceof ISatelliteInformation) {
            ISatelliteInformation activityInfo1 = (ISatelliteInformation) activity;
            this.activityInfo = activityInfo1.getTrackName(activity);
        }

        if (activityInfo == null || "".equals(activityInfo)) {
            this.activityInfo = activityClass;
        } else {
            this.trackNickname = activityInfo;
        }
        this.pageId = activityClass;
    }

    //判断两个事件是否属于同一个 activity
    public boolean isSameActivity(TrackEvent event) {
        // Compares the String hash codes of the two class names; the result is false if either
        // name is null.
        if (this.activityClass != null && event.activityClass != null) {
            if (event.activityClass.hashCode() == this.activityClass.hashCode()) {
                return true;
            }
        }
        return false;
    }

    public boolean isSameFragment(TrackEvent event) {
        if (this.fragmentClass != null && event.fragmentClass != null) {
            return event.fragmentClass.hashCode() == this.fragmentClass.hashCode();
        }
        return false;
    }

    public void setEventId(String eventId) {
        SLog.info("Satellite", "eventid:" + eventId);
        this.eventId = eventId;
    }

    public void setRelativeTime(long relativeTime) {
        this.relativeTime = relativeTime;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(" Activity class:").append(activityClass);
        builder.append(" Fragment class:").append(fragmentClass);
        builder.append(" duration:").append(pageDuration);
        return builder.toString();
    }

    /**
     * Builds a new Header on every call, which replaces any earlier one; CPU usage is read only
     * when Satellite's CPU flag is on.
     */
    public void fillHeader(EquipmentInfoCollector collection) {
        Header header = new Header();
        header.setBatteryRate(collection.getBatteryLevel());
        if (Satellite.INSTANCE.isCpuGet()) {
            header.setCpuRate(collection.getCpuUsage());
        }
        header.setNetwork(collection.getNetworkType());
        header.setMemoryUsage(collection.getMemoryUsage());
        this.header = header;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Fills in only the fragment and activity fields that are still null, taking them from the
     * argument. pageId is then reset to the activity class, and pageStamp becomes the argument's
     * timestamp.
     */
    public void copyPageInfo(TrackEvent child) {

        if (this.fragmentClass == null) {
            this.fragmentClass = child.fragmentClass;
            this.fragmentInfo = child.fragmentInfo;
        }
        if (this.activityClass == null) {
            this.activityClass = child.activityClass;
            this.activityInfo = child.activityInfo;
        }

        this.pageId = this.activityClass;
        this.pageStamp = child.timestamp;
    }

    /**
     * A TreeMap keeps the keys in alphabetical order. extend and header are JSON strings, and Gson
     * writes a null map or header as "null". The app, trace and version values come from the
     * BaseProperties statics.
     */
    public TreeMap toMap() {
        TreeMap<String, String> treeMap = new TreeMap<>();

        treeMap.put("appid", BaseProperties.getAppId());
        treeMap.put("userid", String.valueOf(BaseProperties.getUserId()));
        treeMap.put("traceid", BaseProperties.getTraceId());
        treeMap.put("tracetype", String.valueOf(traceType));
        treeMap.put("seqno", String.valueOf(seqNo));
        treeMap.put("relativetime", String.valueOf(relativeTime));
        treeMap.put("pagestamp", String.valueOf(pageStamp));
        treeMap.put("timestamp", String.valueOf(timestamp));
        treeMap.put("pageid", pageId);
        treeMap.put("eventid", eventId);
        treeMap.put("tracknickname", trackNickname);
        treeMap.put("resname", resName);
        treeMap.put("protocolver", BaseProperties.getProtocolVer());
        treeMap.put("appver", BaseProperties.getAppVer());
        treeMap.put("extend", gson.toJson(extraProperties));
        treeMap.put("pageduration", String.valueOf(pageDuration));
        treeMap.put("header", gson.toJson(header));
        return treeMap;

    }
}
