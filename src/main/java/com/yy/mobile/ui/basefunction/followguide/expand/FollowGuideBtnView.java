/*
 * A follow-guide bar that inflates its layout into itself, starts hidden, and shows or hides that
 * layout on request. Clicks on the follow button record a statistic and are passed to a presenter
 * that init creates last. An orientation change goes to the presenter first; in the entertainment
 * scene the tip text's top margin is then moved. Detaching from the window calls release, which
 * hides the layout, drops rootView and the presenter. After that, show and clicks do nothing
 * because of the null checks.
 */
package com.yy.mobile.ui.basefunction.followguide.expand;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.livebizwrapper.guideview.followguide.FollowGuideExpandHelper;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

public class FollowGuideBtnView extends RelativeLayout implements IFollowGuideBtn {
  public static final String TAG = "FollowGuideBtnController";

  public View rootView;
  public TextView tipText;
  public Button followButton;

  public FollowGuideBtnPresenter presenter;

  public FollowGuideBtnView(Context context) {
    super(context);
    init();
  }

  public FollowGuideBtnView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public FollowGuideBtnView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  /**
   * Returns null once release has run, so callers must check the result.
   */
  public static FollowGuideBtnPresenter getPresenter(FollowGuideBtnView view) {
    return view.presenter;
  }

  /**
   * initViews has to run first because it assigns followButton, which bindClickListener uses.
   */
  public void init() {
    MLog.info(TAG, "init");
    initViews();
    bindClickListener();
    presenter = new FollowGuideBtnPresenter(this);
  }

  /**
   * A second call does nothing extra: hideRootView skips a null rootView and the presenter is
   * already null.
   */
  public void release() {
    MLog.info(TAG, "release called");
    hideRootView();
    rootView = null;
    if (presenter != null) {
      presenter.release();
      presenter = null;
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // After a detach the view stays inert even if it is attached again, because init does not run
    // again.
    release();
  }

  /**
   * Margins are still updated after release, since tipText is kept while the presenter is not.
   */
  public void onOrientationChange(boolean isOrientationVertical) {
    if (presenter != null) {
      presenter.onOrientationChange(isOrientationVertical);
    }
    updateViewPosition(isOrientationVertical);
  }

  /**
   * true applies the 180dp portrait margin and false the 135dp landscape margin; both are skipped
   * outside the entertainment scene.
   */
  private void updateViewPosition(boolean isPortrait) {
    MLog.infoTagged(TAG, "updateViewPosition: isOrientationVertical = %b", isPortrait);
    if (isPortrait) {
      applyPortraitTipMargin();
    } else {
      applyLandscapeTipMargin();
    }
  }

  /**
   * 横屏
   */
  private void applyLandscapeTipMargin() {
    if (FollowGuideExpandHelper.isEntertainmentScene()) {
      // The cast needs the tip's parent in layout_follow_btn to be a RelativeLayout, or it throws
      // ClassCastException.
      RelativeLayout.LayoutParams tipParams = (LayoutParams) tipText.getLayoutParams();
      tipParams.topMargin = (int) ResolutionUtils.convertDpToPixel(135f, getContext());
      tipText.setLayoutParams(tipParams);
    }
  }

  /**
   * 竖屏
   */
  private void applyPortraitTipMargin() {
    if (FollowGuideExpandHelper.isEntertainmentScene()) {
      RelativeLayout.LayoutParams tipParams = (LayoutParams) tipText.getLayoutParams();
      tipParams.topMargin = (int) ResolutionUtils.convertDpToPixel(180f, getContext());
      tipText.setLayoutParams(tipParams);
    }
  }

  @Override
  public void show() {
    MLog.info(TAG, "showFollowBtn: ");
    showRootView();
  }

  private void hideRootView() {
    // Only a VISIBLE root is changed, so a repeated hide logs once and an INVISIBLE root is left
    // as it is.
    if (rootView != null && rootView.getVisibility() == VISIBLE) {
      MLog.info(TAG, "hideRootView: ");
      rootView.setVisibility(GONE);
    }
  }

  @Override
  public void hide() {
    MLog.info(TAG, "hideFollowBtn: ");
    hideRootView();
  }

  private void bindClickListener() {
    followButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        FollowGuideExpandStatistic.reportBtnClick();
        // The click statistic is reported even when the presenter is already released.
        if(getPresenter(FollowGuideBtnView.this) != null){
          getPresenter(FollowGuideBtnView.this).clickBtnFollow();
        }
      }
    });
  }

  private void initViews() {
    // Because View.inflate attaches to this, it returns this, so rootView is this view and hiding
    // it hides the whole bar.
    rootView = inflate(getContext(), R.layout.layout_follow_btn, this);
    // Starting as GONE lets the first showRootView pass its GONE check and report the tip-show
    // statistic.
    rootView.setVisibility(GONE);
    tipText = rootView.findViewById(R.id.text_tip);
    followButton = rootView.findViewById(R.id.btn_follow);
    //初始化所在位置
    updateViewPosition(isPortrait());
  }

  private boolean isPortrait() {
    try {
      // Reads the orientation from the application context's configuration, not from this view's
      // context.
      int ori = BasicConfig.getInstance().getAppContext().getResources().getConfiguration().orientation;
      return ori == Configuration.ORIENTATION_PORTRAIT;
    } catch (Exception e) {
      MLog.errorWithThrowableTag(TAG, "isPortrait: see error below", e);
    }
    // Any failure counts as landscape, so the 135dp margin applies.
    return false;
  }

  private void showRootView() {
    MLog.info(TAG, "showRootView mRootView == " + rootView);
    // Only a GONE to VISIBLE transition reports tip-show, so one report is sent per hide/show
    // cycle.
    if (rootView != null && rootView.getVisibility() == GONE) {
      MLog.info(TAG, "showRootView: show");
      FollowGuideExpandStatistic.reportTipShow();
      rootView.setVisibility(VISIBLE);
    }
  }

}
