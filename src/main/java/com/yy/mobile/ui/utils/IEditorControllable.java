package com.yy.mobile.ui.utils;

import android.widget.TextView;

/**
 * This interface declares methods for a text editor control.
 *
 */
public interface IEditorControllable {
    /**
     * Attach the TextView instance.
     *
     * @param textView The TextView instance.
     */
    public void attachTextView(TextView textView);

    /**
     * Detach the TextView instance.
     *
     * @param textView The TextView instance.
     */
    public void detachTextView(TextView textView);

    /**
     * Notified when the TextView's focus changed.
     *
     * @param textView The TextView instance.
     */
    public void onFocusChanged(TextView textView);

    /**
     * Notified when the TextView's text changed.
     *
     * @param textView The TextView instance.
     */
    public void onTextChanged(TextView textView);

    /**
     * Notified when the edit action starts.
     *
     * @param textView The TextView instance.
     */
    public void onEditStart(TextView textView);

    /**
     * Notified when the edit action ends.
     *
     * @param textView The TextView instance.
     */
    public void onEditEnd(TextView textView);
}
