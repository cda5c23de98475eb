/*
 * Shows a full-screen share card built by ShareModuleFactory from a biz string, a module type and
 * optional JSON, all passed as fragment arguments. The card can be shared to QQ, QZone, WeChat,
 * WeChat Moments or Sina Weibo. onCreate builds the module and a SharePresenter, and onCreateView
 * inflates the card into a placeholder and wires the icons. A platform tap snapshots the
 * placeholder, writes a PNG on an IO thread, passes the file to the presenter and dismisses. There
 * is no result listener, statistics or RxBus event; the close icon only dismisses.
 */
package com.yy.mobile.ui.share.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.yy.immersion.ImmersionBar;
import com.yy.mobile.share.SharePlatform;
import com.yy.mobile.ui.share.model.ShareModule;
import com.yy.mobile.ui.share.model.ShareModuleFactory;
import com.yy.mobile.ui.share.presenter.SharePresenter;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.shenqu.ShenquUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class ShareComponent extends DialogFragment{
	
	public static final String TAG = "ShareComponent";
	/**
	 * Argument-bundle keys written by showDialog and read in onCreate.
	 */
	public static final String SHARE_MODULE_ARGS_TYPE = "SHARE_MODULE_ARGS_TYPE";
	public static final String SHARE_MODULE_ARGS_BIZ = "SHARE_MODULE_ARGS_BIZ";
	public static final String SHARE_MODULE_ARGS_JSON = "SHARE_MODULE_ARGS_JSON";
	/**
	 * Stays null if the fragment has no arguments, or if the factory returns null.
	 */
	public ShareModule shareModule;
	public RelativeLayout placeHolderLayout;
	public ImageView qqImage;	// qq
	public ImageView wechatImage;	// 微信
	public ImageView momentsImage;	// 朋友圈
	public ImageView qzoneImage;	// qq 空间
	public ImageView sinaImage;	// 微博
	public ImageView closeImage;	// 关闭
	public SharePresenter sharePresenter;
	public String biz;
	public int moduleType;
	/**
	 * May be null when showDialog was given no JSON.
	 */
	@Nullable
	public String json;

	/**
	 * Five share icons plus the close icon; any other id does nothing.
	 */
	public View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.img_qq) {
				handleShare(SharePlatform.QQ);
			}else if (v.getId() == R.id.img_wechat) {
				handleShare(SharePlatform.Wechat);
			}else if (v.getId() == R.id.img_comment) {
				handleShare(SharePlatform.WechatMoments);
			}else if (v.getId() == R.id.img_qzone) {
				handleShare(SharePlatform.QZone);
			}else if (v.getId() == R.id.img_sina) {
				handleShare(SharePlatform.Sina_Weibo);
			}else if (v.getId() == R.id.iv_close) {
				dismiss();
			}
		}
	};

	/**
	 * 返回分享模块，可能为null
	 */
	public ShareModule getShareModule(){
		return shareModule;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if(getArguments() != null){
        	json = getArguments().getString(SHARE_MODULE_ARGS_JSON);
	        biz = getArguments().getString(SHARE_MODULE_ARGS_BIZ);
	        moduleType = getArguments().getInt(SHARE_MODULE_ARGS_TYPE);

        	// The biz, type and JSON together choose and fill the card. An int missing from the
        	// arguments reads as 0.
        	shareModule = ShareModuleFactory.create(biz, moduleType, json);
       		sharePresenter = new SharePresenter(getContext(), shareModule);
        }
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(DialogFragment.STYLE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
        // A colour of 0 is fully transparent, so only the inflated card shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// Lets the layout extend under the status and navigation bars and hides the navigation bar
		// in sticky immersive mode.
		dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(params);

        // Only when ImmersionBar.g() returns true on Lollipop or later. Drawing the bar
        // backgrounds itself allows a transparent status-bar colour instead of the translucent
        // overlay.
        if (ImmersionBar.g() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			dialog.getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
		}
        
        return dialog;
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_game_share_component, container, false);
		placeHolderLayout = rootView.findViewById(R.id.rl_place_holder);
		if (shareModule != null) {
			// The card is drawn into placeHolderLayout, the view that handleShare captures.
			shareModule.createView(getContext(), inflater, placeHolderLayout);
		}
		closeImage = rootView.findViewById(R.id.iv_close);
		qqImage = rootView.findViewById(R.id.img_qq);
		qzoneImage = rootView.findViewById(R.id.img_qzone);
		wechatImage = rootView.findViewById(R.id.img_wechat);
		momentsImage = rootView.findViewById(R.id.img_comment);
		sinaImage = rootView.findViewById(R.id.img_sina);

		closeImage.setOnClickListener(clickListener);
		qqImage.setOnClickListener(clickListener);
		qzoneImage.setOnClickListener(clickListener);
		wechatImage.setOnClickListener(clickListener);
		momentsImage.setOnClickListener(clickListener);
		sinaImage.setOnClickListener(clickListener);
		return rootView;
	}

	/**
	 * 弹出窗
	 * @param biz biz
	 * @param imgRes 分享模块类型
	 * @param manager fm
	 */
	public static void showDialog(String biz, int imgRes, String json, FragmentManager manager) {
		ShareComponent component = new ShareComponent();
		Bundle args = new Bundle();
		args.putString(SHARE_MODULE_ARGS_BIZ, biz);
		args.putInt(SHARE_MODULE_ARGS_TYPE, imgRes);
		args.putString(SHARE_MODULE_ARGS_JSON, json);
		component.setArguments(args);
		component.show(manager, "啦啦啦啦");
	}

	/**
	 * Same save-then-share flow as the game share popup, but the platform goes only to share; the
	 * presenter is not told the platform or a share type.
	 */
	private void handleShare(final SharePlatform platform) {
		MLog.info(TAG, "handleShare " + platform.name());
		long timeStamp = System.currentTimeMillis();
		File screenDir = new File(ShenquUtils.getVideoScreenDir());
		// For example, a timestamp of 12345 gives "<screen dir>/game_share_12345.png".
		final String filePath = screenDir.getAbsolutePath() + File.separator + "game_share_" + timeStamp + ".png";
		// Taken on the main thread before dismiss detaches the view.
		final Bitmap bitmap = sharePresenter.getCacheBitmapFromView(placeHolderLayout);

		// The emitted value is unused; it only moves saving and sharing onto an IO thread. A
		// failed save or a null bitmap is logged and nothing is shared.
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
		// Closes immediately without waiting for the background save.
		dismiss();
	}

}
