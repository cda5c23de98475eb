/*
 * Alert event of kind PROTOCOL that identifies a message by its maxType and minType pair.
 */
package com.garvato.core.alertmonitor;

import org.json.JSONException;

public class ProtocolAlertEvent extends AlertEvent {
    public final int maxType;
    public final int minType;

    @Override
    public void appendFields(StringBuilder sb) throws JSONException {
        int lastIndex = sb.length() - 1;
        // Adds a separator only if the builder is non-empty and lacks a trailing comma.
        if (lastIndex != -1 && sb.charAt(lastIndex) != ',') {
            sb.append(",");
        }
        sb.append("maxType").append(":").append(this.maxType).append(",");
        sb.append("minType").append(":").append(this.minType);
    }

    @Override
    public String getSubKey() {
        // maxType 12 and minType 3 give the subkey 12:3.
        return String.valueOf(this.maxType) + ":" + String.valueOf(this.minType);
    }

    public ProtocolAlertEvent(int maxType, int minType, AlertEventErrorType errorType) {
        super(AlertEventType.PROTOCOL, errorType);
        this.maxType = maxType;
        this.minType = minType;
    }
}
