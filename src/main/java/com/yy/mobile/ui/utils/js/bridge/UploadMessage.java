package com.yy.mobile.ui.utils.js.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * A web page's pending file choice: builds the chooser intent and hands the picked file back to
 * the page's callback (null when the user cancels). Each callback is answered once.
 */
public class UploadMessage {
    private ValueCallback<Uri> fileCallback;
    private ValueCallback<Uri[]> filesCallback;

    public void setFileCallback(ValueCallback<Uri> callback) {
        fileCallback = callback;
    }

    public void setFilesCallback(ValueCallback<Uri[]> callback) {
        filesCallback = callback;
    }

    public Intent createChooserIntent(String acceptType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType);
        return Intent.createChooser(intent, null);
    }

    public Intent createChooserIntentForTypes(String[] acceptTypes) {
        return createChooserIntent(acceptTypes != null && acceptTypes.length > 0 ? acceptTypes[0] : null);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (fileCallback != null) {
            fileCallback.onReceiveValue(uri);
            fileCallback = null;
        }
        if (filesCallback != null) {
            filesCallback.onReceiveValue(uri != null ? new Uri[]{uri} : null);
            filesCallback = null;
        }
    }
}
