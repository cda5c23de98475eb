/*
 * Wraps a toast's context so that window additions made through the application context's window
 * manager cannot crash the app. getApplicationContext hands out a wrapper whose WINDOW_SERVICE is
 * a WindowManagerWrapper. That wrapper's addView catches any failure, reports a BadTokenException
 * to the registered listener along with the toast, and removes the half-added view. The toast is
 * held weakly, so this context does not keep it alive.
 */
package com.yy.mobile.ui.widget.toast;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.log.MLog;

import java.lang.ref.WeakReference;

public final class SafeToastContext extends ContextWrapper {

	public BadTokenListener badTokenListener;
	public WeakReference<android.widget.Toast> toastRef;

	public SafeToastContext(Context base, android.widget.Toast toast) {
		// The base is the application context, so getBaseContext below already returns it and no
		// activity is retained.
		super(base.getApplicationContext());
		toastRef = new WeakReference<android.widget.Toast>(toast);
	}

	private android.widget.Toast getToast() {
		return toastRef.get();
	}

	public void setBadTokenListener(BadTokenListener badTokenListener) {
		this.badTokenListener = badTokenListener;
	}

	@Override
	public Context getApplicationContext() {
		// A new wrapper is created on every call, and only WINDOW_SERVICE lookups made through it
		// are intercepted.
		return new ApplicationContextWrapper(getBaseContext().getApplicationContext());
	}

	private final class ApplicationContextWrapper extends ContextWrapper {
		private ApplicationContextWrapper(Context base) {
			super(base);
		}

		@Override
		public Object getSystemService(String name) {
			if (Context.WINDOW_SERVICE.equals(name)) {
				return new WindowManagerWrapper((WindowManager) getBaseContext()
						.getSystemService(name));
			}
			return super.getSystemService(name);
		}
	}

	private final class WindowManagerWrapper implements WindowManager {

		public static final String TAG = "WindowManagerWrapper";
		public final WindowManager base;

		private WindowManagerWrapper(WindowManager base) {
			this.base = base;
		}

		@Override
		public void addView(View view, ViewGroup.LayoutParams params) {
			try {
				Log.d(TAG, "WindowManager's addView(view, params) has been hooked.");
				base.addView(view, params);
			} catch (Throwable t) {
				Log.i(TAG, t.getMessage());
				android.widget.Toast toast = getToast();
				boolean isBadTokenException = t instanceof WindowManager.BadTokenException;
				if (isBadTokenException && badTokenListener != null && toast != null) {
					badTokenListener.onBadTokenCaught(toast);
				}
				// Removes a view that may have been partly attached; a failure here is logged and
				// ignored too.
				if (view != null) {
					try {
						base.removeViewImmediate(view);
					} catch (Throwable ignored) {
						MLog.info(TAG, "t:" + ignored);
					}
				}
				if (BasicConfig.getInstance().isDebuggable()) {
					if (!isBadTokenException) {
						MLog.info(TAG, "问题解决了");
					}
				}
			}
		}

		@Override
		public Display getDefaultDisplay() {
			return base.getDefaultDisplay();
		}

		@Override
		public void requestAppKeyboardShortcuts(KeyboardShortcutsReceiver receiver, int deviceId) {
			base.requestAppKeyboardShortcuts(receiver, deviceId);
		}

		@Override
		public android.graphics.Region getCurrentImeTouchRegion() {
			return base.getCurrentImeTouchRegion();
		}

		/**
		 * These delegates swallow any failure, so removing or updating a view that was never
		 * attached does not throw.
		 */
		@Override
		public void removeViewImmediate(View view) {
			try {
				base.removeViewImmediate(view);
			} catch (Throwable t) {
				Log.d("", "");
			}
		}

		@Override
		public void removeView(View view) {
			try {
				base.removeView(view);
			} catch (Throwable t) {
				Log.d("", "");
			}
		}

		@Override
		public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
			try {
				base.updateViewLayout(view, params);
			} catch (Throwable t) {
				Log.d("", "");
			}
		}
	}

}
