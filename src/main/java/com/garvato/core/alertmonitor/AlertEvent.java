/*
 * Base for alert events that pair a kind (protocol or function) with an error type and carry a
 * description, enabled and reported flags, a timeout and a start time. Subclasses supply getSubKey
 * and appendFields; getFullKey joins the class name, both enum names and the subkey, while
 * buildJsonBody writes the two enum names and then lets the subclass append its own pairs. The
 * extras map is only created when a first non-blank pair is added.
 */
package com.garvato.core.alertmonitor;

import android.os.SystemClock;

import com.yy.mobile.util.valid.BlankUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

public abstract class AlertEvent {
    public static final int DEFAULT_TIMEOUT_MS = 30000;
    public final AlertEventErrorType errorType;
    public Map<String, String> extras;
    public String alertDesc;
    public boolean enabled = true;
    /**
     * Same 30000 ms as DEFAULT_TIMEOUT_MS, written as a literal.
     */
    public long timeoutMs = 30000;
    /**
     * Captured when the object is built, from the uptime clock, which ignores wall-clock changes
     * and stops during deep sleep.
     */
    public long startTimeMs = SystemClock.uptimeMillis();
    public final AlertEventType type;
    public boolean reported;

    public AlertEvent(AlertEventType type, AlertEventErrorType errorType) {
        this.type = type;
        this.errorType = errorType;
    }

    private String buildName() {
        return getClass().getSimpleName() + "-" + type.name() + "-" + errorType.name();
    }

    public abstract void appendFields(StringBuilder builder) throws JSONException;

    public abstract String getSubKey();

    public void setTimeoutMs(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public String getAlertDesc() {
        return this.alertDesc;
    }

    public AlertEventErrorType getErrorType() {
        return this.errorType;
    }

    public String getFullKey() {
        // A function event for PLAY_VIDEO with PLAY_VIDEO_FAIL yields
        // FuncAlertEvent-FUNCTION-PLAY_VIDEO_FAIL-PLAY_VIDEO, since buildName uses the runtime
        // subclass name.
        return buildName() + "-" + getSubKey();
    }

    public AlertEventType getType() {
        return this.type;
    }

    public long getStartTimeMs() {
        return this.startTimeMs;
    }

    public long getTimeoutMs() {
        return this.timeoutMs;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isReported() {
        return this.reported;
    }

    public String toString() {
        // Prints enum ordinals rather than names, so the output changes if the enum constants are
        // reordered.
        return "mAlertEventType:" + this.type.ordinal() + ", mAlertEventErrorType:" + this.errorType.ordinal() + ", mAlertEventDesc:" + this.alertDesc;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String buildJsonBody() throws JSONException {
        StringBuilder sb = new StringBuilder();
        // The result is comma-joined key:value text that still ends in a comma, e.g.
        // alert_type:PROTOCOL,alert_error_type:PROTOCOL_NOT_ACK, when appendFields adds the
        // subclass pairs.
        sb.append("alert_type").append(":").append(this.type.name()).append(",");
        sb.append("alert_error_type").append(":").append(this.errorType.name()).append(",");
        appendFields(sb);
        return sb.toString();
    }

    public void addExtra(String key, String desc) {
        // A pair is dropped when BlankUtil finds either part blank, and a later put with the same
        // key replaces the earlier value.
        if (!(BlankUtil.isBlank(key) || BlankUtil.isBlank(desc))) {
            if (this.extras == null) {
                this.extras = new HashMap<>();
            }
            this.extras.put(key, desc);
        }
    }

    public void setAlertDesc(String alertDesc) {
        this.alertDesc = alertDesc;
    }

    public String getExtrasString() throws JSONException {
        // Returns null rather than an empty string when no pair was ever added.
        if (BlankUtil.isEmpty(this.extras)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = this.extras.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = this.extras.get(key);
            sb.append(key).append(":").append(value);
            // Commas go only between pairs; HashMap order is not fixed, so extras a=1 and b=2 may
            // come out as a:1,b:2 or b:2,a:1.
            if (iterator.hasNext()) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    public enum AlertEventType {
        PROTOCOL,
        FUNCTION
    }

    public enum AlertEventErrorType {
        PROTOCOL_NOT_ACK,
        PROTOCOL_RESULT_ABNORMAL,
        UPLOAD_VIDEO_FAIL,
        UPLOAD_LOG_FAIL,
        TRANS_CODE_FAIL,
        RECORD_VIDEO_FAIL,
        PLAY_VIDEO_FAIL,
        EDIT_VIDEO_FAIL,
        RECORD_AUDIO_FAIL,
        DOWNLOAD_MUSIC_FAIL,
        TRANSCODE_VIDEO_STATISTIC,
        SEND_PM_FAIL,
        SYNC_PM_FAIL,
        PM_BLOCK_SOMEONE_FAIL,
        PM_UPDATE_SWITCH_FAIL,
        PM_QUERY_BLOCK_FAIL,
        PM_QUERY_MASTER_BLOCK_FAIL
    }
}
