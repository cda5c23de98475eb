/*
 * Hosts a Flutter screen inside a fragment and handles the native pages that the Flutter side asks
 * for through a global event listener. onCreate reads a route from the launch intent and finishes
 * at once if there is none. Otherwise it adds the Flutter fragment under a fixed tag, or reuses an
 * existing one, and hands it the pending route. Init and load requests that arrive through the
 * handler while the activity is paused are held and replayed in onResume. Back presses, new
 * intents, permission results, memory trims and user-leave hints are passed on to that fragment
 * once it exists.
 */
package com.baidu.xirang.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.aihome.flutter.login.PassportHelper;
import com.baidu.xirang.R;
import com.baidu.xirang.XRMainActivity;
import com.baidu.xirang.framework.event.EventHelper;
import com.baidu.xirang.framework.service.event.IEventListener;
import com.baidu.xirang.framework.util.FlutterHelper;
import com.baidu.xirang.framework.util.WeakHandler;
import com.baidu.xirang.unity.XRWebViewActivity;
import com.baidu.xirang.utils.ActivityManagerUtil;
import com.baidu.xirang.utils.XRConstants;

import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.android.TransparencyMode;
import io.flutter.embedding.engine.renderer.FlutterUiDisplayListener;

public class XRHomeFlutterActivity extends FragmentActivity implements FlutterUiDisplayListener, WeakHandler.Callback, XRFlashFragment.IFlashListener {
    private static final boolean ENABLE_LOG = false;
    private static final String TAG_FLUTTER_FRAGMENT = "flutter_fragment";
    private static final String TAG_MAIN_FRAGMENT = "main_fragment";

    private static final long TIME_FLASH = 1000L;
    private static final long TIME_INIT_FLUTTER_DELAY = 100L;

    /**
     * Static, so it is shared by every instance in the process. It starts false after a process
     * restart, and in that case onCreate drops the saved state, so no old fragments are restored
     * and a fresh Flutter fragment is built.
     */
    private static boolean sIsFlutterInit = false;

    /**
     * The message codes are 1 and 2, and onResume replays only values in that range.
     */
    private static final int MSG_INIT_FLUTTER = 1;
    private static final int MSG_LOAD_FLUTTER = 1 << 1;

    private String mCurrentUri;
    private String mScheme;
    private final WeakHandler mHandler = new WeakHandler(this);
    /**
     * Holds -1 when nothing is pending, and otherwise the what of the last message that came in
     * while paused; a second deferred message overwrites the first, so only one is replayed.
     */
    private int mPendingMsg = -1;
    private boolean mIsPause = false;
    private boolean mIsStatusBarStyleSet = false;
    /**
     * Acts only on event 13001, whose payload is a plain string naming a native destination; any
     * other event or unknown name is ignored.
     */
    private final IEventListener mEventListener = new IEventListener.Stub() {
        @Override
        public void onEventMsg(int what, String jsonArgs) {
            switch (what) {
                // 全局路由事件
                case 13001:
                    // A null payload has to be caught here, because a switch on a null String
                    // throws NullPointerException.
                    if (jsonArgs == null) {
                        return;
                    }

                    switch (jsonArgs) {
                        case "thirdPartySDKCollect":
                            PassportHelper.gotoDoubleListUserPage();
                            break;
                        case "thirdPartySDKShared":
                            PassportHelper.gotoDoubleListThirdPage();
                            break;
                        case "xirang":
                            Intent i = new Intent(XRHomeFlutterActivity.this, XRMainActivity.class);
                            // The scheme saved from the launch intent goes with the first such
                            // request only, then is cleared, so a later request starts the main
                            // page without it.
                            if (!TextUtils.isEmpty(mScheme)) {
                                i.putExtra("extra_data", mScheme);
                                mScheme = null;
                            }
                            startActivity(i);
                            overridePendingTransition(0, 0);
                            break;
                        case "share":
                            Intent intent = new Intent(XRHomeFlutterActivity.this, XRShareActivity.class);
                            startActivity(intent);
                            break;
                        case "rootNativePage":
                            ActivityManagerUtil.getInstance().finishNoFlutterActivity();
                            break;
                        case "couponCenter":
                            Intent couponIntent = new Intent(XRHomeFlutterActivity.this, XRWebViewActivity.class);
                            couponIntent.putExtra("url", XRConstants.marketCoupon);
                            couponIntent.putExtra("title", getString(R.string.web_coupon));
                            couponIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(couponIntent);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // A null route means there is nothing to show. super.onCreate must still run before
        // finish, since Activity requires it.
        mCurrentUri = FlutterHelper.parserIntent(getIntent());
        if (null == mCurrentUri) {
            super.onCreate(null);
            finish();
            return;
        }
        try {
            // If reading the extra throws, the error is ignored and mScheme stays null.
            mScheme = getIntent().getStringExtra("extra_data");
        } catch (Exception e) {
        }

        super.onCreate(sIsFlutterInit ? savedInstanceState : null);
        setContentView(R.layout.flutter_fragment);

        // Loads the fragment right away here, while later loads go through the handler messages.
        initFlutter();

        // Registration is paired with unregisterListener in onDestroy.
        EventHelper.registerListener(13001, mEventListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Runs on every resume. It first lets the layout extend under a fully transparent status bar.
     * After a 100 ms delay it turns on system bar background drawing and adds the light-status-bar
     * flag, which gives dark icons.
     */
    private void setStatusBarColor() {
        final Window window = getWindow();
        final View decor = window.getDecorView();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decor.setSystemUiVisibility(option);
        // 全透明的白色
        window.setStatusBarColor(0x00FFFFFF);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                int vis = decor.getSystemUiVisibility();
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decor.setSystemUiVisibility(vis);
            }
        }, TIME_INIT_FLUTTER_DELAY);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The extra is overwritten on every new intent, so it becomes null when the new intent has
        // no such extra.
        mScheme = intent.getStringExtra("extra_data");

        String uri = FlutterHelper.parserIntent(intent);
        // A new route is pushed into the running Flutter UI instead of rebuilding the fragment. It
        // is also stored in mCurrentUri, so a later load sets it as the initial route.
        if (uri != null) {
            mCurrentUri = uri;
            FlutterHelper.pushRoute(uri);
        }

        super.onNewIntent(intent);

        if (mFlutterFragment != null) {
            mFlutterFragment.onNewIntent(intent);
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        if (mFlutterFragment != null) {
            mFlutterFragment.onPostResume();
        }
    }

    /**
     * Once Flutter reports that its UI is shown, any fragment under the main tag is removed. If
     * there is none, the transaction is simply not committed.
     */
    @Override
    public void onFlutterUiDisplayed() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag(TAG_MAIN_FRAGMENT);
        if (fragment != null) {
            ft.remove(fragment);
            ft.commit();
        }
    }

    @Override
    public void onFlutterUiNoLongerDisplayed() {
    }

    /**
     * Stays null until loadFlutterFragment runs, which is why every forwarding method checks it
     * first.
     */
    private XRFlutterFragment mFlutterFragment;

    /**
     * When the fragment exists it handles back completely and super is not called, so the activity
     * closes only if the fragment finishes it.
     */
    @Override
    public void onBackPressed() {
        if (mFlutterFragment != null) {
            mFlutterFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Turns off the exit animation, including on the early finish path in onCreate.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        EventHelper.unregisterListener(13001, mEventListener);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {
        if (mFlutterFragment != null) {
            mFlutterFragment.onRequestPermissionsResult(
                    requestCode,
                    permissions,
                    grantResults
            );
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onUserLeaveHint() {
        if (mFlutterFragment != null) {
            mFlutterFragment.onUserLeaveHint();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (mFlutterFragment != null) {
            mFlutterFragment.onTrimMemory(level);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsPause = false;
        // Only codes 1 and 2 pass this check, so the -1 "nothing pending" value is never sent. The
        // slot is reset after it is replayed.
        if (mPendingMsg >= MSG_INIT_FLUTTER && mPendingMsg <= MSG_LOAD_FLUTTER) {
            mHandler.sendEmptyMessage(mPendingMsg);
            mPendingMsg = -1;
        }

        setStatusBarColor();
    }

    @Override
    protected void onPause() {
        mIsPause = true;
        super.onPause();
    }

    /**
     * While paused, the message is only recorded in mPendingMsg, so no fragment transaction is
     * committed until onResume replays it.
     */
    @Override
    public void handleMessage(Message msg) {
        final int what = msg.what;
        if (mIsPause) {
            mPendingMsg = what;
            return;
        }
        switch (what) {
            case MSG_INIT_FLUTTER:
                initFlutter();
                break;
            case MSG_LOAD_FLUTTER:
                loadFlutterFragment();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFlashResume() {
        mHandler.sendEmptyMessageDelayed(MSG_INIT_FLUTTER, TIME_INIT_FLUTTER_DELAY);
    }

    /**
     * The static flag changes only on the first call in a process, but every call goes on to
     * (re)load the fragment.
     */
    private void initFlutter() {
        if (!sIsFlutterInit) {
            sIsFlutterInit = true;
        }
        loadFlutterFragment();
    }

    /**
     * Puts the given fragment into the container under the main tag. That is the fragment
     * onFlutterUiDisplayed removes later.
     */
    private void loadFragment(final Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.flutter_content, fragment, TAG_MAIN_FRAGMENT);
        ft.commit();
    }

    private void loadFlutterFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Looking the fragment up by tag means a restored or repeated load reuses the instance it
        // finds instead of adding a second one.
        mFlutterFragment = (XRFlutterFragment) fm.findFragmentByTag(TAG_FLUTTER_FRAGMENT);
        if (mFlutterFragment == null) {
            // The builder is given an engine name string, texture rendering and transparent mode.
            mFlutterFragment = (XRFlutterFragment) new XRFlutterFragment
                    .AHFlutterFragmentBuilder("AIHomeFlutterEngine")
                    .renderMode(RenderMode.texture)
                    .transparencyMode(TransparencyMode.transparent)
                    .build();

            mFlutterFragment.setRoute(mCurrentUri);
            // The route is used up here. A later load with no new intent then passes null as the
            // route.
            mCurrentUri = null;

            ft.add(R.id.flutter_content, mFlutterFragment, TAG_FLUTTER_FRAGMENT);
        } else {
            mFlutterFragment.setRoute(mCurrentUri);
            mCurrentUri = null;
            // For an existing fragment, replace puts the same instance back into the container
            // with its new route.
            ft.replace(R.id.flutter_content, mFlutterFragment, TAG_FLUTTER_FRAGMENT);
        }
        ft.commit();
    }
}
