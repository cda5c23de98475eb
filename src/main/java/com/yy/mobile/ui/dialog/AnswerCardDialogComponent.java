/*
 * Shows a web page in a borderless, transparent popup whose web container is sized from arguments.
 * newInstance packs url, width and height into the argument Bundle, onCreateDialog copies them
 * into the public fields, and onCreateView then sizes the container and adds a child web fragment
 * for the url. Each time a page finishes loading, the registered auto-dismiss listener is called;
 * the popup does not close itself.
 */
package com.yy.mobile.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.sharpgirls.BaseWebViewFragment;
import com.yy.union.builtin.R;

public class AnswerCardDialogComponent extends BasePopupComponent {
    public String url;
    public int width;
    public int height;
    public OnAutoDismissListener mOnAutoDismissListener;

    public interface OnAutoDismissListener {
        void onAutoDismiss();
    }

    public AnswerCardDialogComponent() {
    }

    /**
     * The values travel through the argument Bundle and are read back into the fields in
     * onCreateDialog, not set on the fields here.
     */
    public static AnswerCardDialogComponent newInstance(String url, int width, int height) {
        Bundle bundle = new Bundle();
        AnswerCardDialogComponent fragment = new AnswerCardDialogComponent();
        bundle.putString("url", url);
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCanceledOnTouchOutside(true);
        // The window spans the full width and its height follows the content; the requested width
        // and height go to the inner web container in onCreateView instead.
        dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Each key is read only if present, so a missing width or height leaves the field at 0,
        // and the web container is then laid out 0 pixels in that direction.
        Bundle args = getArguments();
        if (args != null && args.containsKey("url")) {
            url = args.getString("url");
        }
        if (args != null && args.containsKey("width")) {
            width = args.getInt("width");
        }
        if (args != null && args.containsKey("height")) {
            height = args.getInt("height");
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ac_web_popup_dialog, container, false);
        // Relies on width and height already filled in by onCreateDialog, so that method must have
        // run before this one.
        view.findViewById(R.id.webview_layout).setLayoutParams(new LinearLayout.LayoutParams(width, height));
        BaseWebViewFragment fragment = BaseWebViewFragment.createSimpleFragment(url, true);
        fragment.setEnablePullRefresh(false);
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Attaches the child if it is detached, adds it if it is not yet added, and otherwise
        // commits nothing; commitAllowingStateLoss lets the commit proceed even after state has
        // been saved, and such a commit can be lost on restore.
        if (fragment.isDetached()) {
            ft.attach(fragment);
            ft.commitAllowingStateLoss();
        } else if (!fragment.isAdded()) {
            ft.add(R.id.webview_layout, fragment);
            ft.commitAllowingStateLoss();
        }
        // mOnAutoDismissListener is read at each page finish, so it may be set after the view is
        // built; with no listener, finished loads have no effect.
        fragment.setOnPageFinishListener(new BaseWebViewFragment.OnPageFinishListener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (mOnAutoDismissListener != null) {
                    mOnAutoDismissListener.onAutoDismiss();
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void setOnAutoDismissListener(OnAutoDismissListener onAutoDismissListener) {
        mOnAutoDismissListener = onAutoDismissListener;
    }
}
