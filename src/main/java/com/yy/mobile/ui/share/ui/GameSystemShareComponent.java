/*
 * Shows a game-result share card as a full-screen popup and shares a PNG snapshot of it to QQ,
 * WeChat or WeChat Moments. showDialogWithResult packs share type, rank, score and rank percent
 * into the fragment arguments. onCreate turns them into a GameSystemShareModule and a
 * SharePresenter, and onCreateView draws the module's card into a placeholder and wires the
 * buttons. A platform tap snapshots the placeholder, saves it on an IO thread and hands the file
 * to the presenter. The close button posts a CANCELED RxBus event, and every destroy posts
 * IGameSystemShareResult_EventArgs.
 */
package com.yy.mobile.ui.share.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.trello.rxlifecycle3.components.support.RxFragmentActivity;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IGameSystemShareResult_EventArgs;
import com.yy.mobile.share.SharePlatform;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.ui.share.gamesystem.GameSystemShareModule;
import com.yy.mobile.ui.share.gamesystem.GameSystemShareResultManager;
import com.yy.mobile.ui.share.model.ShareModule;
import com.yy.mobile.ui.share.presenter.SharePresenter;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.share.GameSystemShareResultEvent;
import com.garvato.core.share.IGameSystemShareCore;
import com.garvato.core.shenqu.ShenquUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 *  分享弹窗
 */
public class GameSystemShareComponent extends PopupComponent {
    /**
     * Argument-bundle keys written by showDialogWithResult and read back in onCreate.
     */
    public static final String TAG = "GameSystemShareComponent";
    public static final String SHARE_RANKING = "SHARE_RANKING";
    public static final String SHARE_SCORE = "SHARE_SCORE";
    public static final String SHARE_RANKING_PERCENT = "SHARE_RANKING_PERCENT";
    public static final String SHARE_TYPE = "SHARE_TYPE";
    /**
     * Stays null when the arguments carry no SHARE_TYPE.
     */
    public GameSystemShareModule shareModule;  // 分享模块
    public RelativeLayout placeHolderLayout;
    public ImageView qqImage;    // qq
    public ImageView wechatImage;    // 微信
    public ImageView momentsImage;    // 朋友圈
    public ImageView closeImage;    // 关闭
    public TextView titleText; // 标题栏
    public SharePresenter sharePresenter;
    /**
     * Platform of the most recent tap, set in handleShare.
     */
    public SharePlatform sharePlatform;
    public IGameSystemShareCore.ShareType shareType;
    /**
     * Kept so onCreate can forward a listener that was set before the presenter existed.
     */
    public IGameSystemShareCore.ShareResultListener resultListener;

    /**
     * Dialog点击事件
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each share icon maps to one SharePlatform; any other view id is ignored.
            if (v.getId() == R.id.img_qq) {
                // 选择qq
                handleShare(SharePlatform.QQ);
            } else if (v.getId() == R.id.img_wechat) {
                // 微信
                handleShare(SharePlatform.Wechat);
            } else if (v.getId() == R.id.img_comment) {
                handleShare(SharePlatform.WechatMoments);
            } else if (v.getId() == R.id.ivClose) {
                // 发布取消
                RxBus.getDefault().post(new GameSystemShareResultEvent(null, GameSystemShareResultEvent.ResultStatus.CANCELED, 0));
                dismiss();
            }
        }
    };


    /**
     * 返回分享模块，可能为null
     * @return 分享对象
     */
    public ShareModule getShareModule(){
        return shareModule;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            shareType = (IGameSystemShareCore.ShareType) getArguments().getSerializable(SHARE_TYPE);
            if (shareType != null) {
                // Missing int keys fall back to 0; a missing rank percent is read as null.
                shareModule = new GameSystemShareModule(shareType, getArguments().getInt(SHARE_RANKING, 0),
                        getArguments().getInt(SHARE_SCORE, 0),getArguments().getString(SHARE_RANKING_PERCENT));
            }
            // The presenter is built even when shareModule is null, so handleShare can still reach
            // it.
            sharePresenter = new SharePresenter(getContext(), shareModule);
            //设置回调
            setResultListener(resultListener);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A bare dialog with a transparent, full-screen window, so only the inflated card is
        // visible, centred over the screen.
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close it; only the close icon or a share tap dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The module's card is drawn into placeHolderLayout, which is the exact view that
        // handleShare snapshots.
        View rootView = inflater.inflate(R.layout.fragment_quiz_share_component, container, false);
        placeHolderLayout = rootView.findViewById(R.id.view_place_holder);
        if (shareModule != null) {
            shareModule.createView(getContext(), inflater, placeHolderLayout);
        }
        closeImage = rootView.findViewById(R.id.ivClose);
        qqImage = rootView.findViewById(R.id.img_qq);
        wechatImage = rootView.findViewById(R.id.img_wechat);
        momentsImage = rootView.findViewById(R.id.img_comment);
        titleText = rootView.findViewById(R.id.tv_title);
        // Needs the view references above, and a non-null shareType.
        updateTitle();

        // Reported each time the view is created, for example again after the view is recreated.
        GameSystemShareStatisticUtil.INSTANCE.reportShareStart(shareType);
        closeImage.setOnClickListener(clickListener);
        qqImage.setOnClickListener(clickListener);
        wechatImage.setOnClickListener(clickListener);
        momentsImage.setOnClickListener(clickListener);
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (shareModule != null) {
            shareModule.dispose();
        }
        // Posted on every destroy, whether the user shared, cancelled or neither.
        RxBus.getDefault().post(new IGameSystemShareResult_EventArgs());
        super.onDestroy();
    }

    /**
     * Picks the title from the share type's enum. Both daily-share types give "每日分享", and
     * APPRENTICE_SHARE gives "招收跟班". Any type not listed gives "分享领好礼".
     */
    private void updateTitle(){
        if (shareType.getEnumType() == IGameSystemShareCore.ShareType.H5ShareType.EVERY_DAY_SHARE || shareType.getEnumType() == IGameSystemShareCore.ShareType.H5ShareType.ROSHAMBO_EVERY_DAY_SHARE) {
            titleText.setText("每日分享");
        }else if (shareType.getEnumType() == IGameSystemShareCore.ShareType.H5ShareType.APPRENTICE_SHARE){
            titleText.setText("招收跟班");
        }else if (shareType.getEnumType() == IGameSystemShareCore.ShareType.H5ShareType.OTHER_SHARE_TYPE){
            titleText.setText("分享");
        }else {
            titleText.setText("分享领好礼");
        }
    }

    /**
     * 弹出窗
     * @param manager fm
     */
    public static GameSystemShareComponent showDialog(IGameSystemShareCore.ShareType shareType, FragmentManager manager) {
        // Rank and score are 0, the percent is an empty string and there is no result listener.
        return GameSystemShareComponent.showDialogWithResult(shareType, manager, 0, 0, "", null);
    }

    /**
     * 带分享结果回调的弹窗
     *
     * @param rank        排名
     * @param score       得分
     * @param rankPercent 排名百分比
     * @param listener    分享结果的回调
     */
    public static GameSystemShareComponent showDialogWithResult(IGameSystemShareCore.ShareType shareType,
                                                                FragmentManager manager, int rank, int score,
                                                                String rankPercent, IGameSystemShareCore.ShareResultListener listener) {
        GameSystemShareComponent shareComponent = new GameSystemShareComponent();
        Bundle args = new Bundle();
        args.putSerializable(SHARE_TYPE, shareType);
        args.putInt(SHARE_RANKING, rank);
        args.putInt(SHARE_SCORE, score);
        args.putString(SHARE_RANKING_PERCENT, rankPercent);
        shareComponent.setArguments(args);
        // show only schedules the fragment transaction, so onCreate has normally not run yet at
        // this point.
        shareComponent.show(manager, "");
        //额外设置回调
        shareComponent.setResultListener(listener);
        return shareComponent;
    }


    /**
     * Always stores the listener. Only when a presenter exists does it also install a
     * ShowShareResultListener, which opens the result popup and reports successful shares.
     */
    public void setResultListener(IGameSystemShareCore.ShareResultListener listener) {
        resultListener = listener;
        if (sharePresenter != null) {
            sharePresenter.setResultListener(listener);
            sharePresenter.setShowResultListener(new ShowShareResultListener() {
                @Override
                public void onShareResult(Context context, boolean result, SharePlatform platform, IGameSystemShareCore.ShareType type) {
                    // The result popup needs an RxFragmentActivity, and other contexts skip it.
                    if (context != null && context instanceof RxFragmentActivity) {
                        // 分享结果弹窗
                        new GameSystemShareResultManager((RxFragmentActivity) context, result, platform,type);
                    }
                    if (result) {
                        // Uses this component's shareType field rather than the callback's type
                        // argument.
                        GameSystemShareStatisticUtil.INSTANCE.reportShareClick(shareType, platform);
                    }
                }

                @Override
                public void onShareHint() {
                    // Hint shown when the presenter asks for it, telling the user to come back to
                    // the app to collect the reward.
                    SingleToastUtil.showToast("分享之后需返回YY才可获得金币");
                }
            });
        }
    }

    /**
     * 分享结果的回调接口
     */
    public interface ShowShareResultListener {

        /**
         * 分享结果回调
         */
        void onShareResult(Context context, boolean result, SharePlatform platform, IGameSystemShareCore.ShareType type);

        /**
         * 分享结果提示
         */
        void onShareHint();
    }

    /**
     * Sends the "success" statistic at tap time, before the image is saved or shared.
     */
    private void handleShare(final SharePlatform platform) {
        GameSystemShareStatisticUtil.INSTANCE.reportShareSuccess(shareType, platform);
        sharePlatform = platform;
        sharePresenter.setPlatform(platform);
        sharePresenter.setShareType(shareType);
        MLog.info(TAG, "handleShare " + platform.name());
        long timeStamp = System.currentTimeMillis();
        File screenDir = new File(ShenquUtils.getVideoScreenDir());
        // For example, a timestamp of 12345 gives "<screen dir>/game_share_12345.png", so repeated
        // taps produce distinct files.
        final String filePath = screenDir.getAbsolutePath() + File.separator + "game_share_" + timeStamp + ".png";
        // Captured on the main thread before dismiss, while the card view is still attached.
        final Bitmap bitmap = sharePresenter.getCacheBitmapFromView(placeHolderLayout);

        // The emitted value is ignored; it only moves the disk write and the share call onto an IO
        // thread. Errors thrown inside go to RxUtils.errorConsumer.
        Observable.just("").observeOn(Schedulers.io()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                MLog.info(TAG, "mFilePath:" + filePath);
                if (bitmap != null) {
                    if (sharePresenter.saveBitmapToSdCard(bitmap, filePath)) {
                        sharePresenter.share(filePath, platform);
                    } else {
                        MLog.error(TAG, "saveBitmapToSdCard failed ");
                    }
                } else {
                    MLog.error(TAG, "sharePic,bitmap == null ");
                }
            }
        }, RxUtils.errorConsumer(TAG));
        // Dismisses at once without waiting for the save. The bitmap has already been captured, so
        // the background work does not need the view.
        dismiss();
    }

}
