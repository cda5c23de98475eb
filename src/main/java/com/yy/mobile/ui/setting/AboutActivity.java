/*
 * Shows the About screen, with a title bar, a version line, a button that runs the inherited
 * update check, and a privacy-policy link. The policy link opens an offline privacy page when
 * there is no network. Otherwise it opens a view intent for the notice URI with the channel id
 * appended after "#". Views whose tag is a digit string feed `checkSecretCode`, a hidden entry to
 * `LogActivity`. Dark mode gets its own status bar setup.
 */
package com.yy.mobile.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.immersion.ImmersionBar;
import com.yy.mobile.plugin.homeapi.ui.home.UpdateActivity;
import com.yy.mobile.ui.utils.NavigationUtils;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.extend.RxViewExt;
import com.yy.mobile.util.AppMetaDataUtil;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.VersionUtil;
import com.yy.union.builtin.R;
import com.garvato.core.UriProvider;

import io.reactivex.functions.Consumer;

import java.util.Date;

/** 关于我们 */
public class AboutActivity extends UpdateActivity {

    /**
     * Collects every tapped tag value; it is cleared only after a match, and only its last four
     * characters are ever compared.
     */
    public String inputBuffer;

    public SimpleTitleBar titleBar;
    public View checkVersionButton;
    public View policyView;

    /**
     * Formats now as "HH:mm" and drops the colon, so 09:05 becomes "0905"; the key is always four
     * digits.
     */
    private String getCurrentTimeKey() {
        String date = CommonUtils.getSimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis()));
        date = date.replace(":", "");
        return date;
    }

    private void openLogActivity() {
        Intent intent = new Intent(this, LogActivity.class);
        startActivity(intent);
    }

    private void initTitleBar() {
        titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitlte(getString(R.string.str_about));
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean handleStatusBar() {
        // Returns true only in dark mode, after building the immersion bar with white colour
        // resources; otherwise it returns false and does nothing.
        boolean handled = false;
        if (ScreenUtil.isDarkMode()) {
            immersionBar = ImmersionBar.j(this)
                    .a(true)
                    .l(R.color.color_white)
                    .h(R.color.color_white)
                    .d();
            handled = true;
        }
        return handled;
    }

    /** The last four tapped digits must match the current HHmm; a '0' digit in the time matches anything. */
    private void checkSecretCode(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Created lazily on the first non-empty tap.
        if (inputBuffer == null) {
            inputBuffer = new String();
        }
        inputBuffer += value;
        int bufferSize = inputBuffer.length();
        // Nothing is compared until four characters have been tapped.
        if (bufferSize < 4) {
            return;
        }
        // Example: at 10:30 the key is "1030", so positions 1 and 3 are free and taps "1534" match
        // while "2030" fails at position 0.
        String currentTime = getCurrentTimeKey();
        String keyPart = inputBuffer.substring(bufferSize - 4, bufferSize);
        boolean matched = true;
        for (int i = 0; i < keyPart.length(); i++) {
            if (currentTime.charAt(i) != '0') {
                if (keyPart.charAt(i) != currentTime.charAt(i)) {
                    matched = false;
                    break;
                }
            }
        }
        if (matched) {
            openLogActivity();
            // Clearing the buffer makes the next match need four fresh taps.
            inputBuffer = "";
        }
    }

    /**
     * The tapped view's tag must be a String; a null or empty tag is ignored by `checkSecretCode`.
     */
    public void onClickButton(View view) {
        String value = (String) view.getTag();
        checkSecretCode(value);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initTitleBar();
        policyView = findViewById(R.id.policy);
        RxViewExt.safelyClicks(policyView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(!NetworkUtils.isNetworkAvailable(AboutActivity.this)) {
                    NavigationUtils.toOfflinePrivacy(AboutActivity.this);
                    return;
                }
                Uri uri = Uri.parse(UriProvider.declareNotice + "#" + AppMetaDataUtil.getChannelId(AboutActivity.this));

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });


        // Shows the resource prefix followed by the locally installed version in its internal
        // format.
        TextView versionView = (TextView) findViewById(R.id.version);
        VersionUtil.Ver version = VersionUtil.getLocalVer(this);
        versionView.setText(getString(R.string.str_about_version_str_prefix) + version.formatInternalVersion(this));

        checkVersionButton = findViewById(R.id.btn_check_new_version);
        RxViewExt.safelyClicks(checkVersionButton, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                checkUpdate();
            }
        });

        ImageView aboutLogo = (ImageView) findViewById(R.id.about_logo);
        // Returning false leaves the long press unconsumed, so it has no effect here.
        aboutLogo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return false;
            }
        });
      
    }
}
