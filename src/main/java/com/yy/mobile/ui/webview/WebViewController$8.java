/*
 * Reacts to a native fragment's view being created or destroyed, but only for the fragment whose
 * tag equals val$tag. On creation it stores the fragment's view. If the controller's views map has
 * no entry for that tag yet, it hides the view, puts it in the map, and attaches a touch listener
 * and the global layout listener. It then asks the controller to update its native views. On
 * destruction it takes the same layout listener off the stored view.
 */
package com.yy.mobile.ui.webview;

import android.view.View;
import android.view.ViewTreeObserver;

import com.yy.mobile.ui.NativeActivityFragment;
import com.yy.mobile.ui.widget.BaseFragment;

public class WebViewController$8 implements NativeActivityFragment.INativeViewLifyCycleListener {
    public View view;
    public final WebViewController this$0;
    public final String val$tag;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public WebViewController$8(final WebViewController webViewController, final String tag) {
        this.this$0 = webViewController;
        this.val$tag = tag;
        // The listener is built once here so the instance removed in onFragmentViewDestroyed is
        // the same one added in onFragmentViewCreated. A fresh instance would not match the
        // registered one, so removal would not detach it.
        this.layoutListener = new WebViewController$8$1(this);
    }

    /**
     * Static accessor for the view field. It returns null until a fragment with a matching tag has
     * had its view created.
     */
    public static View getView(WebViewController$8 listener) {
        return listener.view;
    }

    @Override // com.yy.mobile.ui.NativeActivityFragment.INativeViewLifyCycleListener
    public void onFragmentViewDestroyed(BaseFragment baseFragment) {
        // The comparison is called on val$tag, so a fragment with a null tag just fails the match
        // and is ignored.
        if (!this.val$tag.equals(baseFragment.getTag())) {
            return;
        }
        View view = this.view;
        if (view != null) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this.layoutListener);
        }
    }

    @Override // com.yy.mobile.ui.NativeActivityFragment.INativeViewLifyCycleListener
    public void onFragmentViewCreated(BaseFragment baseFragment) {
        if (!this.val$tag.equals(baseFragment.getTag())) {
            return;
        }
        this.view = baseFragment.getView();
        // The containsKey check means a second creation for the same tag adds no listeners and
        // keeps the first view in the map. The view field is still overwritten above.
        if (this.view != null && !this.this$0.views.containsKey(this.val$tag)) {
            // Keep the native view hidden until its layout has been measured
            this.view.setVisibility(4);
            this.this$0.views.put(this.val$tag, this.view);
            this.view.setOnTouchListener(new WebViewController$8$2(this));
            this.view.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        }
        // This runs for every matching fragment, even when the view is null or was already
        // registered.
        WebViewController.updateNativeViews(this.this$0);
    }
}
