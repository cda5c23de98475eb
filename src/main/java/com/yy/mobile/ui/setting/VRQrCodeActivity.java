/*
 * Displays a QR code built from the "push" intent extra, under a title bar whose text comes from
 * the "title" extra and whose colours come from resources; the back button closes the screen.
 */
package com.yy.mobile.ui.setting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.yy.mobile.main.zxing.IZxingCore;
import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;

public class VRQrCodeActivity extends BaseActivity{

    public ImageView qrCodeView;
    public SimpleTitleBar titleBar;
    public String qrContent;

    private void loadQrCode() {
        // Without extras, qrContent keeps its current value (null on a fresh activity), and that
        // value is still passed to the encoder.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            qrContent = bundle.getString("push");
        }
        IZxingCore zxingCore = ICoreManagerBase.getCore(IZxingCore.class);
        if (zxingCore != null) {
            // Encodes a 320 by 320 bitmap with a null logo argument. If IZxingCore is unavailable,
            // the image view is left empty.
            Bitmap bitmap = zxingCore.encodeWithCenterLogo(qrContent, 320, 320, null);
            qrCodeView.setImageBitmap(bitmap);
        }
    }

    private void initTitleBar() {
        titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            titleBar.setTitleTextWithColor(bundle.getString("title"), getResources().getColor(R.color.tv_vr_code_bar));
        }
        titleBar.setLeftBtnWithListener(R.drawable.icon_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_vr_code));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vr_qr_code);
        qrCodeView = (ImageView) findViewById(R.id.img_qr_code);
        titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        // loadQrCode relies on qrCodeView having been found two lines above.
        initTitleBar();
        loadQrCode();
    }
}
