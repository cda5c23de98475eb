/*
 * Wraps an InputConnection so that text commits can be switched off. While commitEnabled is false,
 * commitText still logs the text but returns false without passing it to the target.
 */
package com.yy.mobile.livebizwrapper.chatinput.view;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.yy.mobile.util.log.MLog;

public class EmotionInputConnection extends InputConnectionWrapper implements InputConnection {
	public static final String TAG = "YYInputConnection";
	public boolean commitEnabled = true;

	public EmotionInputConnection(InputConnection target, boolean mutable) {
		super(target, mutable);
	}

	public void setCommitEnabled(boolean enabled) {
		commitEnabled = enabled;
	}

	@Override
	public boolean commitText(CharSequence text, int newCursorPosition) {
		MLog.debugWithObject(TAG, "text :%s", new Object[]{text});
		// The short-circuit skips super.commitText entirely when commits are disabled.
		return commitEnabled && super.commitText(text, newCursorPosition);
	}
}
