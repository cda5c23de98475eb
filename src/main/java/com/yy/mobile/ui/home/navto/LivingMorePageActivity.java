/*
 * Hosts one content fragment, chosen from intent extras, under a title bar, and manages a
 * back-to-third-party deep link popup. onCreate reads the fragment type, style and title from the
 * extras. It then builds either a LivingMorePageFragment (for any type other than 1) or a
 * standalone SubNavHomeFragment from the same nav and sub-nav extras, and keeps it as
 * refreshToHead when it supports scroll-to-head. The link-back presenter created at the end of
 * onCreate is shared by back-key handling, the delayed popup show in onResume and the hide in
 * onDestroy.
 */
package com.yy.mobile.ui.home.navto;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.homepage.ui.event.HideDeeplinkChannel_EventArgs;
import com.yy.mobile.plugin.homepage.ui.widget.pager.PagerFragment;
import com.yy.mobile.ui.baseact.BaseDarkModeActivity;
import com.yy.mobile.ui.deeplink.DeepLinkBackManager;
import com.yy.mobile.ui.deeplink.LinkBackToThirdPresenter;
import com.yy.mobile.ui.home.SubNavHomeFragment;
import com.yy.mobile.ui.refreshutil.IRefreshToHead;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.util.ObjectTimeslotTool;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;
import com.yy.union.builtin.R;
import com.garvato.core.live.livenav.LiveNavInfo;
import com.garvato.core.live.livenav.SubLiveNavItem;

public class LivingMorePageActivity extends BaseDarkModeActivity {

    public static final String TAG = "LivingMorePageActivity";

    /**
     * Read from FRAGMENT_TYPE_KEY and -1 when that extra is absent; only SUB_NAV_HOME_TYPE selects
     * the sub-nav home fragment, and every other value builds a LivingMorePageFragment.
     */
    public int fragmentType;

    public static final String TAB_NAME_KEY = "live_tab_name";

    public static final String NAV_INFO_KEY = "live_nav_info";

    public static final String SUB_NAV_INFO_KEY = "live_sub_nav_info";

    public static final String MODULE_ID_KEY = "live_module_id";

    public static final String FRAGMENT_TYPE_KEY = "fragment_type";

    public static final int SUB_NAV_HOME_TYPE = 1;

    public static final String SUB_NAV_STYLE_KEY = "new_subnavfragment_style";

    /**
     * Overwritten in onCreate with the extra, which may be null; only the value "1" changes the
     * sub-nav fragment's position.
     */
    public String styleType = "";

    public IRefreshToHead refreshToHead;

    public LinkBackToThirdPresenter linkBackPresenter;

    /**
     * Consulted on each title tap; a tap is dropped while isWithinTimeslot reports true.
     */
    public ObjectTimeslotTool timeslotTool = new ObjectTimeslotTool();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_living_other_page);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        PagerFragment fragment = null;
        // getExtras() is dereferenced directly on every read, so the launching intent must carry
        // extras.
        fragmentType = getIntent().getExtras().getInt(FRAGMENT_TYPE_KEY, -1);
        styleType=getIntent().getExtras().getString(SUB_NAV_STYLE_KEY);
        // The title falls back to a fixed default string when the tab name extra is missing.
        initTitleBar(getIntent().getExtras().getString(TAB_NAME_KEY, "其他"));

        if (fragmentType != SUB_NAV_HOME_TYPE) {
            fragment = LivingMorePageFragment.newInstance(
                    (LiveNavInfo) getIntent().getExtras().get(NAV_INFO_KEY),
                    (SubLiveNavItem) getIntent().getExtras().get(SUB_NAV_INFO_KEY),
                    getIntent().getExtras().getInt(MODULE_ID_KEY)
            );

        } else {
            SubNavHomeFragment subNavHomeFragment = SubNavHomeFragment.newAloneInstance(
                    (LiveNavInfo) getIntent().getExtras().get(NAV_INFO_KEY),
                    (SubLiveNavItem) getIntent().getExtras().get(SUB_NAV_INFO_KEY));
            fragment = subNavHomeFragment;
            // styleType is null when the style extra is missing, hence the null check before the
            // comparison.
            if(styleType!=null&&styleType.equals("1")){
                subNavHomeFragment.setPosition(1);
            }
        }

        if (fragment != null) {
            // Only fragments that implement IRefreshToHead are wired to title taps; otherwise
            // refreshToHead stays null and taps do nothing.
            if (fragment instanceof IRefreshToHead) {
                refreshToHead = (IRefreshToHead) fragment;
            }

            // commitAllowingStateLoss lets the replace run even after state was saved, at the cost
            // of the transaction not being kept if that state is restored.
            getSupportFragmentManager().beginTransaction().replace(R.id.living_other_page_content,
                    fragment)
                    .commitAllowingStateLoss();
        }
        // Created after the fragment, so it exists before onResume's delayed show and before any
        // back key is handled.
        linkBackPresenter = new LinkBackToThirdPresenter();
    }

    private void initTitleBar(String title) {


        SimpleTitleBar titleBar = (SimpleTitleBar) findViewById(R.id.living_other_page_bar);
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setCenterOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(timeslotTool.isWithinTimeslot()) {
                    return;
                }
                if (refreshToHead != null) {
                    refreshToHead.scrollToHead();
                }
            }
        });
        titleBar.setTitlte(title);
    }

    /**
     * Delegates the back-to-third-party action to the presenter; it does nothing if the presenter
     * is absent.
     */
    public void goBackToThirdParty(){
        if(linkBackPresenter != null){
            linkBackPresenter.doOnClick(this);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup is hidden after the super call, through the same path as hideDeeplinkView's
        // RxBus event.
        hideDeeplinkView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in a fixed order: the deep-link intercept first, then a fragment
        // back-stack pop, then the choose_locate dialog, and finally finish.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // While the deep-link manager intercepts, back goes to the third party instead of
            // popping or finishing, and the key is consumed.
            if(DeepLinkBackManager.Companion.getInstance().isDeeplinkIntercept() && linkBackPresenter != null){
                MLog.debug(TAG, "返回浏览器");
                goBackToThirdParty();
                return true;
            }
            boolean hasSuperPopBackStack;
            try {
                // popBackStackImmediate can throw IllegalStateException after state is saved; in
                // that case the error is logged and the key is left unconsumed.
                hasSuperPopBackStack = getSupportFragmentManager().popBackStackImmediate();
            } catch (IllegalStateException e) {
                MLog.error(TAG, e.toString());
                return false;
            }

            // If an entry was popped, false is returned without finishing the activity.
            if (hasSuperPopBackStack) {
                return false;
            }

            // The dialog is looked up by tag; if it exists it is notified and the activity stays
            // open.
            ChooseLocateDialog chooseLocateDialog = (ChooseLocateDialog) getSupportFragmentManager().findFragmentByTag("choose_locate");

            if (null != chooseLocateDialog) {
                chooseLocateDialog.dispatchFragmentChange();
                return false;
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The popup is shown 500 ms after each resume on the main thread; the presenter's showing
        // check in showDeepLinkBackView stops a second popup.
        YYTaskExecutor.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                showDeepLinkBackView();
            }
        },500);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 隐藏深度链接弹窗
     */
    public void hideDeeplinkView() {
        MLog.info(TAG, "hideDeeplinkView");
        // Only a non-empty back URL together with a visible popup leads to the hide, which is done
        // indirectly by posting HideDeeplinkChannel_EventArgs on RxBus.
        String url = DeepLinkBackManager.Companion.getInstance().getDpChannel().getBackUrl();
        if(!TextUtils.isEmpty(url)){
            if(linkBackPresenter != null && linkBackPresenter.isPopViewShowing()) {
                RxBus.getDefault().post(new HideDeeplinkChannel_EventArgs());
            }
        }
    }

    /**
     * 显示深度链接弹窗
     */
    public void showDeepLinkBackView(){
        MLog.info(TAG, "showDeepLinkBackView");
        if(linkBackPresenter != null && !linkBackPresenter.isPopViewShowing()){
            linkBackPresenter.showBackPopView(this);
        }
    }
}
