/*
 * A WebView that stops a scrollable ancestor from stealing touches while the page handles them,
 * and hands them back once the page hits its horizontal edge. On ACTION_DOWN it asks the nearest
 * scrollable parent not to intercept. When an over-scroll is clamped in X, it allows interception
 * again, so a parent such as a ViewPager can take the swipe. The connectParentTouchEvent flag
 * turns off both steps. startActionMode and onCheckIsTextEditor log exceptions instead of letting
 * them escape.
 */
package com.yy.mobile.ui.webviewutil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.viewpager.widget.ViewPager;

import com.yy.mobile.util.log.MLog;

/**
 * WebView that catches exceptions thrown by some system calls so the app does not crash.
 */
public class SafetyWebView extends WebView {

  public static String TAG = "SafetyWebView";

  //是否让可滚动的父容器配合处理触摸事件，默认为true
  public Boolean connectParentTouchEvent = true;


  /**
   * Can be changed at any time; the flag is read again on each touch-down and each over-scroll.
   */
  public void setConnectWebViewParentTouchEvent(Boolean connectParentTouchEvent) {
    this.connectParentTouchEvent = connectParentTouchEvent;
  }

  public Boolean getConnectWebViewParentTouchEvent() {
    return connectParentTouchEvent;
  }

  public SafetyWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
    super(context, attrs, defStyleAttr, privateBrowsing);
  }

  public SafetyWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public SafetyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public SafetyWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SafetyWebView(Context context) {
    super(context);
  }

  @Override
  public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
    MLog.debug(TAG, "onOverScrolled scrollX=" + scrollX + ";scrollY=" + scrollY + ";clampedX=" + clampedX + ";clampedY=" + clampedY);

    // clampedX means the page could not scroll any further horizontally, for example at its left
    // or right edge, so the rest of the swipe is offered to the parent.
    if (clampedX && connectParentTouchEvent) {
      ViewParent parent_pager = findScrollableParent(this);
      if (parent_pager != null) {
        MLog.debug(TAG, "requestDisallowInterceptTouchEvent false");
        parent_pager.requestDisallowInterceptTouchEvent(false);
      }

    }

    super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
  }

  @Override
  public ActionMode startActionMode(final ActionMode.Callback callback, int type) {
    try {
      return super.startActionMode(callback, type);
    } catch (IndexOutOfBoundsException e) {
      // If the default call throws IndexOutOfBoundsException, it is retried once with a wrapper
      // callback. The wrapper forwards each step to the caller's callback and catches any
      // Throwable from it, returning false when the callback is null or fails.
      return super.startActionMode(new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
          try {
            if (callback != null) {
              return callback.onCreateActionMode(mode, menu);
            }
          } catch (Throwable t) {
            MLog.error(TAG, "onCreateActionMode: t=" + t);
          }

          return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
          try {
            if (callback != null) {
              return callback.onPrepareActionMode(mode, menu);
            }
          } catch (Throwable t) {
            MLog.error(TAG, "onPrepareActionMode: t=" + t);
          }

          return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
          try {
            if (callback != null) {
              return callback.onActionItemClicked(mode, item);
            }
          } catch (Throwable t) {
            MLog.error(TAG, "onActionItemClicked: t=" + t);
          }

          return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
          try {
            if (callback != null) {
              callback.onDestroyActionMode(mode);
            }
          } catch (Throwable t) {
            MLog.error(TAG, "onDestroyActionMode: t=" + t);
          }
        }
      }, type);
    }
  }

  @Override
  public boolean onCheckIsTextEditor() {
    // Any Throwable is logged, and the view then reports that it is not a text editor.
    try {
      return super.onCheckIsTextEditor();
    } catch (Throwable e) {
      MLog.error(TAG, e);
    }

    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Only the first event of a gesture makes the request, and every event still goes on to
    // WebView's own handling.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      ViewParent parent_pager = findScrollableParent(this);
      if (parent_pager != null && connectParentTouchEvent) {
        MLog.debug(TAG, "requestDisallowInterceptTouchEvent true");
        parent_pager.requestDisallowInterceptTouchEvent(true);
      }
    }

    return super.onTouchEvent(event);
  }

  /**
   * Walks up the parent chain and returns the first ViewPager, list, scroll view or ScrollingView.
   * If it reaches a parent that is not a View, such as the view root at the top of an attached
   * hierarchy, that parent is returned instead. So the result is null only when a view in the
   * chain has no parent.
   */
  private ViewParent findScrollableParent(View child) {
    ViewParent parent = child.getParent();
    if (parent == null) {
      return null;
    }
    if (parent instanceof ViewPager ||
            parent instanceof AbsListView ||
            parent instanceof ScrollView ||
            parent instanceof HorizontalScrollView ||
            parent instanceof ScrollingView) {
      MLog.debug(TAG, "parent class:" + parent.getClass());
      return parent;
    } else if (parent instanceof View) {
      return findScrollableParent((View) parent);
    }
    MLog.debug(TAG, "parent class:" + parent.getClass());
    return parent;
  }
}
