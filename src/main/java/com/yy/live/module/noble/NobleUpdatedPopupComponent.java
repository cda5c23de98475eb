/*
 * Shows a full-screen popup announcing a noble upgrade, opened through show() under a fixed
 * fragment tag. onCreate sets the style, and onCreateDialog configures a transparent, undimmed
 * window anchored at the bottom that ignores outside touches and the back key. onCreateView
 * inflates rootView, and onActivityCreated then wires its two controls. In the code shown, the
 * close view is the only way to dismiss the popup; the other button opens a web page.
 */
package com.yy.live.module.noble;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.memoryrecycle.views.YYButton;
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.util.YYJumpWebUtils;
import com.yy.union.builtin.R;

public class NobleUpdatedPopupComponent extends BasePopupComponent {

  /**
   * Assigned in onCreateView; onActivityCreated runs later and looks up its children.
   */
  public View rootView;

  public static void show(FragmentActivity activity) {
    ViewUtils.showPopupComponent(activity, activity.getSupportFragmentManager(),
        NobleUpdatedPopupComponent.class, "NobleUpdatedPopupComponent");
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    YYButton btn = (YYButton) rootView.findViewById(R.id.noble_update_btn);
    btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // mContext comes from the base class and is cast to Activity here, so the component must
        // be hosted by an Activity.
        YYJumpWebUtils.toWindowWithDefaultRatio((Activity) mContext, "https://web.example/noble_club_exclusive/");
      }
    });

    RecycleImageView closeView = (RecycleImageView) rootView.findViewById(R.id.noble_update_close);
    closeView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int style = BasePopupComponent.STYLE_NO_TITLE;
    int theme = android.R.style.Theme_Light_NoTitleBar;
    setStyle(style, theme);
    // Changes the host activity's window, not the dialog's; the dialog window gets its own
    // soft-input mode in onCreateDialog.
    Window window = getActivity().getWindow();
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    final Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setCanceledOnTouchOutside(false);
    dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true for back consumes the key so it cannot cancel the dialog; every other key
        // returns false and keeps its default handling.
        return keyCode == KeyEvent.KEYCODE_BACK;
      }
    });

    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.getWindow().setWindowAnimations(R.style.slide_shake_animation);
    dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    // Only in landscape is the window made fullscreen, which hides the status bar.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    // Clears dimming so the screen behind stays fully visible through the transparent background.
    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    dialog.getWindow().setGravity(Gravity.BOTTOM);
    int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    dialog.getWindow().setSoftInputMode(softInputMode);
    // The window fills the screen, while bottom gravity and the layout decide where the visible
    // content sits.
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.noble_updated_dialog, container, false);
    return rootView;
  }
}
