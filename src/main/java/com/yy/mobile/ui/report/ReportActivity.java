/*
 * Hosts a three-page report flow: page 0 picks a report style, page 1 takes a description and
 * submits, page 2 shows feedback. The pages talk back only through pageChangedListener, which the
 * adapter gives each fragment as the pager creates it. A style choice is stored and the pager
 * moves on; a description is stored and then submitReport checks the screenshot path and text
 * before handing them to ReportModule. The module's listener toasts on error codes, or on success
 * sends a statistic event, optionally queues a blacklist request and moves to the feedback page.
 * Leaving from page 0 or 2 deletes the screenshot file before finishing.
 */
package com.yy.mobile.ui.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.ui.baseact.BaseDarkModeActivity;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.report.listener.ReportViewPageChangedListener;
import com.yy.mobile.ui.report.module.ReportModule;
import com.yy.mobile.ui.report.module.ReportModuleListener;
import com.yy.mobile.ui.report.utils.ReportScreenShot;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.ui.widget.pager.FixedFragmentStatePagerAdapter;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.im.request.AddToBlackListAction;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;

public class ReportActivity extends BaseDarkModeActivity{
    public static final String TAG = "ReportActivity";
    public static final String KEY_REPORT_STYLE = "report_style";
    public static final String KEY_REPORT_CONTENT = "report_content";

    /**
     * mineUid and userUid come from the intent or the saved bundle; userUid is passed to the
     * submit and feedback pages and to the blacklist request.
     */
    public long mineUid;
    public long userUid;
    /**
     * May start empty; submitReport then captures the screen and stores the new path here, and
     * every exit path deletes this file.
     */
    public String screenShotPath;
    public int reportStyle;
    public String reportContent;
    /**
     * Written only by submitReport once validation passes, and read later in onSubmitted, so it
     * reflects the choice made on the latest accepted submit.
     */
    public boolean addToBlackList = false;
    /**
     * Read only from the intent and not written to the saved bundle, so after recreation it keeps
     * whatever the intent carries.
     */
    public int source;

    public SimpleTitleBar titleBar;
    public ReportViewPager viewPager;
    public ImReportAdapter adapter;

    public ReportModule reportModule;
    public List<ReportPagerFragment> fragments = new ArrayList<>();

    public static final String STATISTIC_APP_ID = "56502";
    public static final String STATISTIC_EVENT_ID = "0017";

    /**
     * The order of adds fixes the page indexes that gotoPage and the back button rely on: 0 type,
     * 1 submit, 2 feedback.
     */
    private void initFragments(){
        fragments.clear();
        fragments.add(ReportTypeFragment.newInstance(source));
        fragments.add(ReportSubmitFragment.newInstance(userUid));
        fragments.add(ReportFeedbackFragment.newInstance(userUid));
    }

    /**
     * The single channel from the pages back to the activity; the adapter attaches it to each
     * fragment in getItem.
     */
    public ReportViewPageChangedListener pageChangedListener = new ReportViewPageChangedListener() {

        @Override
        public void onPageChanged(int toPage, int reportStyle) {
            // The style is stored before the page moves, so a later submit uses the style picked
            // on page 0.
            setReportStyle(reportStyle);
            gotoPage(toPage);
        }

        @Override
        public void onPageResult(int toPage, boolean isAddBlack, String desc) {
            // The text must be stored first because submitReport validates and sends reportContent
            // rather than its argument.
            setReportContent(desc);
            submitReport(isAddBlack);
        }

        @Override
        public void onPageRefresh() {
            FileUtil.deleteFile(screenShotPath);
            finish();
        }
    };

    /**
     * Serves the fragments list by index; pageCount must stay equal to the number of fragments
     * added in initFragments, otherwise getItem returns null for the missing pages.
     */
    public class ImReportAdapter extends FixedFragmentStatePagerAdapter{

        public final int pageCount = 3;

        public ImReportAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return pageCount;
        }


        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every existing item as gone whenever
            // the adapter reports a data change.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

        @Override
        public BaseLinkFragment getItem(int position) {
            // The list is filled in onCreate before the adapter is set, so in normal flow index 0
            // to 2 each find a fragment.
            if(fragments != null && fragments.size() > position){
                ReportPagerFragment fragment = fragments.get(position);
                if (fragment != null){
                    fragment.setPageChangedListener(pageChangedListener);
                    return fragment;
                }else{
                    MLog.debug(TAG, "ReportPagerFragment is null!");
                }
            }
            return null;
        }

    }


    /**
     * Moves with animation and sets the matching title; the title starts as the type title, so
     * positions outside 0 to 2 show it.
     */
    private void gotoPage(int position) {
        if(viewPager != null ){
            viewPager.setCurrentItem(position,true);
        }
        String title = getString(R.string.str_report_type);
        if(position==0){
            title = getString(R.string.str_report_type);
        }else if(position==1){
            title = getString(R.string.str_report_cause);
        }else if(position==2){
            title = getString(R.string.str_report_title);
        }
        if(titleBar != null){
            titleBar.setTitlte(title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intent extras are read first, then the saved bundle, when present, restores the saved
        // state including reportStyle and reportContent. Missing uids
        // default to 0.
        if (getIntent() != null){
            // Missing uid and source extras default to 0 and a missing path gives null, which
            // submitReport later replaces with a fresh capture.
            mineUid = getIntent().getLongExtra("report_mine_uid", 0);
            userUid = getIntent().getLongExtra("report_user_uid", 0);
            screenShotPath = getIntent().getStringExtra("report_file_path");
            source = getIntent().getIntExtra("source", 0);
        }
        if (savedInstanceState != null){
            mineUid = savedInstanceState.getLong("report_mine_uid");
            userUid = savedInstanceState.getLong("report_user_uid");
            reportStyle = savedInstanceState.getInt(KEY_REPORT_STYLE);
            reportContent = savedInstanceState.getString(KEY_REPORT_CONTENT);
            screenShotPath = savedInstanceState.getString("report_file_path");
        }
        MLog.info(TAG, "loginUid:%s anchorUid:%s screenShotPath:%s", mineUid, userUid, screenShotPath);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.common_f1_color));

        setContentView(R.layout.activity_report);
        titleBar = (SimpleTitleBar) findViewById(R.id.im_report_title_bar);
        titleBar.setTitlte(getString(R.string.str_report_type));
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the submit page, back steps to the type page; from pages 0 and 2 it
                // discards the screenshot and closes.
                if (getViewPager() != null && getViewPager().getCurrentItem() == 1){
                    gotoPage(0);
                }else {
                    FileUtil.deleteFile(screenShotPath);
                    finish();
                }

            }
        });
        // Fragments must exist before the adapter is attached, because the pager asks getItem for
        // them once it has an adapter.
        initFragments();
        viewPager = (ReportViewPager) findViewById(R.id.im_report_fragment_pager);
        adapter = new ImReportAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(true, new ReportPageTransformer());

        // Built after the uids are final, so the module gets the restored values when the activity
        // is recreated.
        reportModule = new ReportModule(mineUid, userUid);
        reportModule.setListener(new ReportModuleListener() {

            @Override
            public void onResult(int errcode) {
                // -1, -2 and 1 each show their own toast; any other code shows nothing and leaves
                // the page where it is.
                if(errcode == -1){
                    Toast.makeText(getContext(),R.string.main_str_report_fail ,
                            Toast.LENGTH_SHORT).show();
                    return;
                }else if(errcode == -2){
                    Toast.makeText(getContext(),R.string.str_report_exception ,
                            Toast.LENGTH_SHORT).show();
                    return;
                }else if(errcode == 1){
                    Toast.makeText(getContext(),R.string.str_report_repeat ,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            @Override
            public void onSubmitted() {
                Property bp = new Property();
                // key1 is the current login uid and key2 the reported uid, both as decimal
                // strings.
                bp.putString("key1", String.valueOf(LoginUtil.getCurrentUid()));
                bp.putString("key2", String.valueOf(getUserUid()));
                bp.putString("key3", "2");
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(STATISTIC_APP_ID, STATISTIC_EVENT_ID, bp);
                // The blacklist request is queued only after the report is accepted, and it does
                // not hold back the move to the feedback page.
                if (addToBlackList){
                    YYStore.INSTANCE.requestAsync(new AddToBlackListAction(getUserUid()));
                }
                // The feedback page updates itself if a matching AddToBlackListEventArgs arrives
                // on RxBus.
                gotoPage(2);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reportModule != null){
            reportModule.destroy();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        checkNetToast();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the fields that onCreate restores, so a recreated activity keeps the chosen style,
        // the typed text and the screenshot path.
        outState.putInt(KEY_REPORT_STYLE, reportStyle);
        outState.putLong("report_mine_uid", mineUid);
        outState.putLong("report_user_uid", userUid);
        outState.putString(KEY_REPORT_CONTENT, reportContent);
        outState.putString("report_file_path", screenShotPath);
    }

    /**
     * Checks run in order and stop at the first failure with a toast: capture a screenshot if none
     * was given, then require a path, a non-empty description and at most 200 characters. For
     * example, a 200-character text is sent, while a 201-character one is rejected and
     * addToBlackList keeps its old value.
     */
    private void submitReport(boolean isAddBlackList){
        if(reportModule != null){
            if(TextUtils.isEmpty(screenShotPath)){
                screenShotPath = ReportScreenShot.captureScreen(this);
            }
            if(StringUtils.isNullOrEmpty(screenShotPath)){
                Toast.makeText(getContext(),R.string.str_report_submit_photo_path_null ,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            if(StringUtils.isNullOrEmpty(reportContent )){
                Toast.makeText(getContext(),R.string.str_report_submit_desc_null ,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            if (reportContent.length() > 200){
                Toast.makeText(getContext(),R.string.str_report_submit_desc_nums_limit ,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Stored here because the module reports success asynchronously through onSubmitted,
            // which reads this flag.
            addToBlackList = isAddBlackList;
            reportModule.submit(reportStyle,reportContent,screenShotPath);
        }
    }

    private ReportViewPager getViewPager(){
        return viewPager;
    }

    private int setReportStyle(int reportStyle){
        this.reportStyle = reportStyle;
        return reportStyle;
    }

    private String setReportContent(String reportContent){
        this.reportContent = reportContent;
        return reportContent;
    }

    private long getUserUid(){
        return userUid;
    }
}
