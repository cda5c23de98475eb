/*
 * Alert event of kind FUNCTION that names the failing app function, used both as its subkey and as
 * a function:NAME field in the body.
 */
package com.garvato.core.alertmonitor;

import org.json.JSONException;

public class FuncAlertEvent extends AlertEvent {
    public UgcFunction function;

    @Override
    public void appendFields(StringBuilder sb) throws JSONException {
        int lastIndex = sb.length() - 1;
        // Adds a separator only when the builder is non-empty and does not already end in a comma,
        // which buildJsonBody's output does.
        if (lastIndex != -1 && sb.charAt(lastIndex) != ',') {
            sb.append(",");
        }
        sb.append("function").append(":").append(this.function.name());
    }

    @Override
    public String getSubKey() {
        return this.function.name();
    }

    public FuncAlertEvent(UgcFunction function, AlertEventErrorType errorType) {
        super(AlertEventType.FUNCTION, errorType);
        this.function = function;
    }

    public enum UgcFunction {
        RECORD_VIDEO,
        PLAY_VIDEO,
        PRIVATE_MSG,
        UPLOAD_VIDEO,
        EDIT_VIDEO,
        RECORD_AUDIO,
        UPLOAD_LOG
    }
}
