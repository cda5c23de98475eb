/*
 * Base for share cards that render a player's score, defeat rate, rank, nickname and a QR code
 * into an inflated layout. Callers feed JSON to loadData, which hands it to the subclass's
 * parseData and keeps the result in data. createView then inflates the layout into the container,
 * looks up the views in bindViews and fills them in bindData. Subclasses supply parseData and
 * getShareContext, and they can swap the layout through getLayoutResId.
 */
package com.yy.mobile.ui.share.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.main.zxing.IZxingCore;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;

public abstract class BaseShareModule<T extends BaseShareData, S extends BaseShareContext> implements ShareModule<T, S> {
    public Context context;
    public T data;

    public RelativeLayout rootLayout;
    public ImageView logoView;
    public ImageView qrCodeView;
    public TextView totalScoreText;
    public TextView defeatText;
    public TextView rankText;
    public TextView nicknameText;
    public View rankLayout;


    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        // Stored here because loadQrCode later reads resources from it, which means createView has
        // to run before loadQrCode.
        this.context = context;
        View itemView = inflater.inflate(getLayoutResId(), container, true);
        bindViews(itemView);
        // data comes from the last loadData call, and bindData reads its fields directly, so
        // loadData has to run before createView.
        bindData(itemView, data);
        return itemView;
    }

    public void loadData(String jsonData) {
        data = parseData(jsonData);
    }

    @Override
    public T getData() {
        return data;
    }

    public abstract T parseData(String jsonData);

    public int getLayoutResId() {
        return R.layout.layout_share_contain;
    }

    public void bindViews(View rootView) {
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl_share_root);
        logoView = (ImageView) rootView.findViewById(R.id.iv_share_logo);
        qrCodeView = rootView.findViewById(R.id.iv_share_qrcode);

        defeatText = rootView.findViewById(R.id.tv_game_share_defeat);
        rankText = rootView.findViewById(R.id.tv_game_share_rank);
        totalScoreText = rootView.findViewById(R.id.tv_total_score);
        rankLayout = rootView.findViewById(R.id.ll_game_share_rank_layout);

        nicknameText = (TextView) rootView.findViewById(R.id.tv_game_share_nickname);
    }

    public void bindData(View rootView, T t) {
        // Rounds the rate to a whole percent, treating the value as already in percent units: 87.6
        // becomes "88%".
        defeatText.setText(String.format("%.0f%%", t.defeatRate));
        rankText.setText(String.valueOf(t.ranking));
        totalScoreText.setText(String.valueOf(t.score));
        nicknameText.setText(t.nick);
        // Hides the rank row for 0, for negative values and for anything above 50, such as a
        // ranking of 51; nothing in this class makes the row visible again.
        if (t.ranking <= 0 || t.ranking>50) {
            rankLayout.setVisibility(View.GONE);
        }

        final ImageView iv = qrCodeView;

        if (!TextUtils.isEmpty(t.qrCodeUrl)) {
            loadQrCode(iv, t.qrCodeUrl);
        } else {
            iv.setImageResource(t.qrCodeResId);
        }
    }

    public void loadQrCode(final ImageView imageView, final String url) {
        // The launcher icon is drawn in the middle of the QR code, and the cast requires that
        // drawable to be a BitmapDrawable.
        final Bitmap logo = ((BitmapDrawable) (context.getResources().getDrawable(R.mipmap.ic_launcher_yy))).getBitmap();
        // Encoding waits for a layout pass because the code is sized to the view's width. Every
        // later layout with a positive width encodes it again at the new width.
        imageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int width = right - left;
                if (width > 0) {
                    // Nothing is drawn when no IZxingCore is registered. Otherwise the view width
                    // is passed as the code size, so a view 300 pixels wide asks for a 300-pixel
                    // code.
                    IZxingCore core = ICoreManagerBase.getCore(IZxingCore.class);
                    if (core != null) {
                        // 黑色二维码，透明的白色背景
                        Bitmap bm = core.encodeWithLogo(url, width, Color.BLACK, 0x00FFFFFF, logo);
                        imageView.setImageBitmap(bm);
                    }
                }
            }
        });
    }
}
