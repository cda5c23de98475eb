/*
 * Shows a dimmed, centered popup that plays the wall-thump gift GIF and offers two choices:
 * buy-and-send or close. The GIF URL and the gift type both come from IGiftCore's wall-thump
 * condition. Buying requires login. Logged-out users are sent to the login flow. Logged-in users
 * set two static flags on WallThumpController, then open the gift sticker for the current top mic.
 * Closing dismisses the popup and asks WallThumpController to show the give-up dialog. Both
 * buttons send a statistic event before doing anything else.
 */
package com.yy.live.module.giftmodule;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.liveapi.gift.IArGiftCore;
import com.yy.mobile.ui.basicchanneltemplate.component.PopupComponent;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.gift.IGiftCore;
import com.garvato.core.statistic.IHiidoStatisticCore;

/**
 * 顶部点赞充值礼物的弹窗
 */
public class BuyWallThumpGiftDialog extends PopupComponent {

    public static final String TAG = "BuyWallThumpGiftDialog";

    /**
     * Assigned in onViewCreated and used as the Glide target for the GIF.
     */
    public ImageView gifPlayer;

    public static BuyWallThumpGiftDialog newInstance() {
        return new BuyWallThumpGiftDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is the normal dialog style, combined with a full-screen, no-title theme.
        setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touches outside the window do not dismiss the popup.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setFlags(WindowManager.LayoutParams
                .FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window wraps its content, and the center gravity set above keeps it in the middle of
        // the screen.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        //弹窗背景不透明 0.5， 设置前景暗度 0.5，
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.50f;
        dialog.getWindow().setAttributes(lp);
        // The 0.5 dimAmount only takes effect once FLAG_DIM_BEHIND is added.
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = null;
        // If inflation fails, the error is logged and null is returned; the fragment then has no
        // view, so onViewCreated is not called.
        try {
            root = inflater.inflate(R.layout.dialog_buy_wall_thump_gift, container);
        } catch (Exception e) {
            MLog.info(TAG, e.toString());
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MLog.info(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        this.gifPlayer = (ImageView) view.findViewById(R.id.gif_player);
        //初始化充值点赞礼物信息
        IGiftCore giftCore = CoreFactory.getCore(IGiftCore.class);

        //充值点赞礼物(顶部点赞)的gif特效链接
        String wallThumpWebUrl = giftCore.getWallThumpCondition().giftUrl;
        // The GIF is loaded only for a non-empty URL. Otherwise the player stays empty, but both
        // buttons are still wired below.
        if (!TextUtils.isEmpty(wallThumpWebUrl)) {
            // AUTOMATIC lets Glide choose the disk caching strategy based on where the data comes
            // from.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            Glide.with(getActivity())
                    .asGif()
                    .load(wallThumpWebUrl)
                    .apply(requestOptions)
                    .listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            MLog.error(TAG, "glide load wall thump gif error");
                            // Returning false lets Glide continue its default failure handling on
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide set the GIF into gifPlayer itself.
                            return false;
                        }
                    })
                    .into(this.gifPlayer);
        } else {
            MLog.error("BuyWallThumpGiftDialog", "wall thump web url is empty");
        }


        //立即购买并发送
        view.findViewById(R.id.buy_and_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reported on every tap, before the login check, with the current uid.
                CoreFactory.getCore(IHiidoStatisticCore.class)
                        .sendEventStatistic(LoginUtil.getUid(), "51720", "0003");

                if (!LoginUtil.isLogined()) { //判断是否登录
                    // The manager and the navigation API are both checked; if either is missing,
                    // the tap only sends the statistic.
                    if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(NavigationUtilApi.class) != null) {
                        CoreApiManager.getInstance().getApi(NavigationUtilApi.class).toLoginFrom(getActivity(), "MAIN_ON_LOGIN_SUCCEED_FROM_MOBILE_LIVE");
                    }
                } else {
                    // Both static flags are set to true before the sticker opens, so they are
                    // already in place when that flow starts.
                    WallThumpController.mWallThumpCharge = true;
                    WallThumpController.mPendingPayDialog = true;

                    IGiftCore core = CoreFactory.getCore(IGiftCore.class);
                    int wallThumpGiftId = core.getWallThumpCondition().giftType;
                    // The sticker targets the current top mic with the gift type from the same
                    // wall-thump condition used for the GIF.
                    CoreFactory.getCore(IArGiftCore.class).showGiftSticker(ChannelApi.Factory.get().getCurrentTopMicId(), wallThumpGiftId);
                }
            }
        });

        //关闭dialog
        view.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CoreFactory.getCore(IHiidoStatisticCore.class)
                        .sendEventStatistic(LoginUtil.getUid(), "51720", "0002");

                // Dismisses with state loss allowed, so the close works even after the activity
                // has saved its state; the controller's follow-up dialog is shown afterward.
                dismissAllowingStateLoss();
                WallThumpController.getInstance().showGiveupBuyWallThumpGiftDialog();
            }
        });
    }
}
