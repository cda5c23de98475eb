/*
 * Builds and runs the detailed feedback-category view shown inside a SuggestHalfDialog.
 * onCreateView inflates a list whose header holds sub-type chips and whose footer holds date and
 * hour pickers, text inputs, one photo slot and the commit button. The SuggestClassify taken from
 * ISuggestCore feeds the header, the chips and the list adapter. Picking a chip or a list row
 * updates the shared selection state (selectedInfo, checkBoxPosition), which decides which contact
 * fields appear and whether description text is required. Submitting validates the inputs,
 * assembles a '#'-delimited content string, disables the commit button and hands the data to
 * IBugReport or ISuggestCore; resetCommitState, onSendFeedback and onDestroy enable the button
 * again.
 */
package com.yy.mobile.plugin.ycloud.suggest.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayout;
import com.yy.mobile.image.PressedRecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener;
import com.yy.mobile.plugin.main.events.ISuggestClient_onSendFeedback_EventArgs;
import com.yy.mobile.plugin.ycloud.suggest.SuggestConstant;
import com.yy.mobile.sdkwrapper.flowmanagement.base.util.ActivityCheckUtils;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.widget.datetimepicker.DatePickerDialog;
import com.yy.mobile.ui.widget.dialog.TitleMessageClickableOkDialog;
import com.yy.mobile.ui.widget.extend.RxViewExt;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.ProductFlavorStringReplace;
import com.yy.mobile.util.TimeUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.bugreport.IBugReport;
import com.garvato.core.setting.ISuggestCore;
import com.garvato.core.setting.SuggestClassify;
import com.garvato.core.setting.SuggestInfo;
import com.garvato.core.statistic.IHiidoStatisticCore;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 意见反馈界面，反馈分类详细选择页面
 *
 */
public class SuggestClassifyDetailedFakeView implements DatePickerDialog.OnDateSetListener, View.OnLayoutChangeListener, View.OnTouchListener{
    /**
     * Used as the log tag for the debug, info and error messages written by this class.
     */
    public static final String TAG = "SuggestClassifyDetailedFragment";

    // 反馈问题描述最多几张图
    public static final int MAX_PHOTO_COUNT = 1;

    // bug反馈最多几张图
    public static final int MAX_BUG_PHOTO_COUNT = 10;

    // 单张图片最大字节数
    public static final int MAX_PICTURE_SIZE = 5 * 1024 * 1024;

    public static final String BUNDLE_KEY = "SUGGEST_CLASSIFYDETAILED_FRAGMENT_BUNDLE";

    /**
     * Bundle key under which onSaveInstanceState stores checkBoxPosition; restoreState reads it
     * back with -1 as the default.
     */
    public static final String CHECKBOX_POSITION_KEY = "SUGGEST_CLASSIFYDETAILED_CHECKBOXPOSITION";

    public static final String CONTENT_PREFIX_KEY = "content_prefix_module";

    /**
     * Host activity used for resources, validity checks, picker launches and navigation;
     * getActivity simply returns it.
     */
    public FragmentActivity activity;

    /**
     * Owning dialog that supplies the Context, the validation toasts, the bug-report flag, the
     * bank card number and back-key registration; getContext and the toasts call it without a null
     * check.
     */
    public SuggestHalfDialog halfDialog;

    public LayoutInflater inflater;
    public ListView listView;
    /**
     * Adapter whose selected position mirrors checkBoxPosition, with indexes that exclude the list
     * header row.
     */
    public SuggestClassifyDetailedListAdapter adapter;
    public View headView;
    public TextView subTypeTips;
    public View headRootView;
    public View footView;
    public View rootView;
    public TextView startDate;
    public TextView startTime;

    public TextView tipsText;
    public DatePickerDialog datePickerDialog;
    public EditText edtContact, edtSuggest;
    public TextView textNumText;
    public FlexboxLayout subTypesLayout;
    public View dividerView;
    /**
     * Current category, fetched from ISuggestCore or set through updateClassify; when it is null
     * the header is hidden.
     */
    public SuggestClassify classify;
    /**
     * Chip chosen in the sub-type row; the chip click listener compares it by identity so that
     * re-tapping the same chip is ignored.
     */
    public SuggestInfo selectedInfo;
    public View selectedView;
    /**
     * Created lazily on the first chip build and reused each time initSubTypes rebuilds the chips.
     */
    public View.OnClickListener subTypeClickListener;

    public View photoUploadLimitTip;
    public View ivAdd;
    public View ivRemove;
    public View rlImage;
    public PressedRecycleImageView ivShow;
    /**
     * Chosen photo paths. Only the first path is displayed and passed to ISuggestCore, while the
     * whole list goes to IBugReport and back to the picker as the current selection.
     */
    public ArrayList<String> uploadPhotoPaths = new ArrayList<>();

    /**
     * Shown in place of edtContact only while the selected list row has sms == 1 (see
     * updateContactLayout).
     */
    public View additionalContactInfoLayout;
    public EditText editPhoneNumber;
    public EditText editYyNumber;

    /**
     *仅记录当前被选中的checkbox的位置
     */
    public int checkBoxPosition = -1;
    /**
     * Copied from halfDialog.isReport in onCreateView; it switches the photo limit, the submit
     * target and the contact rules.
     */
    public Boolean isBugReport = false;

    /**
     * Created lazily the first time a bug report is submitted with an empty contact field.
     */
    public DialogLinkManager dialogLinkManager;
    /**
     * Disabled while a submission is in flight and enabled again by resetCommitState,
     * onSendFeedback or onDestroy.
     */
    public TextView txtCommit;

    /**
     * Back-key handler that setKeyInterface registers with halfDialog and clearKeyInterface
     * removes.
     */
    public SuggestActivity.IKeyInterface keyInterface;

    /**
     * Last input the user touched; onLayoutChange gives it focus again after the keyboard opens.
     */
    public EditText currentEdit = null;
    public String contentPrefix = "";
    public int initialSelection = 0;

    /**
     * Only stores the arguments; no view exists until onCreateView runs, so checkBoxPosition and
     * initialSelection take effect when the adapter and the chips are built there.
     */
    public SuggestClassifyDetailedFakeView(final FragmentActivity activity, final String contentPrefix, final SuggestHalfDialog halfDialog, final int initialSelection, int checkBoxPosition){
        this.activity = activity;
        this.contentPrefix = contentPrefix;
        this.halfDialog = halfDialog;
        this.initialSelection = initialSelection;
        this.checkBoxPosition = checkBoxPosition;
    }

    private void setTextNum(String str) {
        textNumText.setText(str);
    }

    /**
     * Displays only the first path. A null or empty list shows the add button instead, hides the
     * image container and clears the drawable so that a removed photo is not left on screen.
     */
    private void showUploadPhotos(final List<String> paths) {
        if (paths != null && !paths.isEmpty()) {
            String firstPhotoPath = paths.get(0);

            ImageLoader.loadImageWithPlaceholder(ivShow,
                    firstPhotoPath,
                    new ColorDrawable(getActivity().getResources().getColor(R.color.ycloud_gallery_loading)));
            ivAdd.setVisibility(View.GONE);
            rlImage.setVisibility(View.VISIBLE);
        } else {
            ivAdd.setVisibility(View.VISIBLE);
            rlImage.setVisibility(View.GONE);
            ivShow.setImageDrawable(null);
        }
    }

    @Override
    public void onDateSet(final DatePickerDialog view,
                          final int year,
                          final int monthOfYear,
                          final int dayOfMonth) {
        // Rejects any picked date later than today, checking year, then month, then day. On
        // rejection the earlier date text stays in place.
        Date currentTime = new Date();
        Calendar calender = new GregorianCalendar();
        calender.setTime(currentTime);
        int currentYear = calender.get(Calendar.YEAR);
        int currentMonth = calender.get(Calendar.MONTH) + 1;// 现在月份是从零月开始
        int currentDay = calender.get(Calendar.DAY_OF_MONTH);

        // The current month was made 1-based above, and monthOfYear is compared against it and
        // also written directly into the date text, so both are treated as 1-based here.
        if (year > currentYear || (year == currentYear && monthOfYear > currentMonth)
                || (year == currentYear && monthOfYear == currentMonth && dayOfMonth > currentDay)) {
            halfDialog.toast(R.string.ycloud_str_set_invalid_date);
            return;
        }
        String monthString;
        String dayString;
        // Pads month and day to two digits; for example, month 3 and day 5 produce the suffix
        // "-03-05".
        if (monthOfYear < 10) {
            monthString = "0" + monthOfYear;
        } else {
            monthString = "" + monthOfYear;
        }

        if (dayOfMonth < 10) {
            dayString = "0" + dayOfMonth;
        } else {
            dayString = dayOfMonth + "";
        }

        startDate.setText(year + "-" + monthString + "-" + dayString);
    }

    @Override
    public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
        // A bottom edge that shrinks by more than 150 px is taken as the soft keyboard opening.
        // Zero bottoms are excluded so that the first layout pass, where oldBottom is 0, does not
        // trigger a refocus.
        if(oldBottom != 0 && bottom !=0 && (oldBottom - bottom > 150)){//键盘弹起了,延时500ms以保证光标定位在需输入的EditText前
            if(currentEdit!=null){
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        currentEdit.setFocusable(true);
                        currentEdit.setFocusableInTouchMode(true);
                        currentEdit.requestFocus();
                    }
                },500);
            }
        }
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        // Records which input was touched. Touching the contact field makes edtSuggest unfocusable
        // and touching any other field restores it. Returning false lets the EditText still handle
        // the touch normally.
        int id = v.getId();
        if (id == R.id.edit_phone_number) {
            currentEdit = editPhoneNumber;
            edtSuggest.setFocusable(true);
            edtSuggest.setFocusableInTouchMode(true);
        } else if (id == R.id.edt_contact) {
            currentEdit = edtContact;
            edtSuggest.setFocusable(false);
            edtSuggest.setFocusableInTouchMode(false);
        } else if (id == R.id.edt_suggest) {
            currentEdit = edtSuggest;
            edtSuggest.setFocusable(true);
            edtSuggest.setFocusableInTouchMode(true);
        } else if (id == R.id.edit_yy_number) {
            currentEdit = editYyNumber;
            edtSuggest.setFocusable(true);
            edtSuggest.setFocusableInTouchMode(true);
        }

        return false;
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        // List positions count the header row, so the header count is subtracted to get an adapter
        // index. Positions at or past the adapter count belong to the footer and are ignored. For
        // example, with one header, a tap at position 3 selects row 2.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (!checkActivityValid()) {
                return;
            }

            if ((position - listView.getHeaderViewsCount()) >= adapter
                    .getCount()) {
                return;
            }
            SuggestClassifyDetailedListAdapter.ViewHolder holder = (SuggestClassifyDetailedListAdapter.ViewHolder) view.getTag();
            if (holder != null) {
                // Acts as a single-choice toggle: tapping the checked row clears the choice to -1,
                // and tapping any other row moves the choice there. The contact layout is then
                // refreshed because the chosen row's sms flag may differ.
                if (holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(false);

                    checkBoxPosition = -1;
                    adapter.setSelectedPosition(checkBoxPosition);
                } else {
                    holder.checkBox.setChecked(true);
                    checkBoxPosition = position - listView.getHeaderViewsCount();
                    adapter.setSelectedPosition(checkBoxPosition);
                }
                adapter.notifyDataSetChanged();
                updateContactLayout();
            }
        }
    };

    /**
     * Reads the choice from the adapter rather than from checkBoxPosition. With no adapter, no
     * items or no choice, the generic contact field is shown; only sms == 1 on the chosen row
     * switches to the phone and YY number layout.
     */
    private void updateContactLayout() {
        //如果需要填写其他联系方式,就显示额外联系方式输入布局
        boolean isShowAdditionalContact = false;
        if(adapter != null){
            if(!adapter.getItems().isEmpty()){
                if(adapter.getSelectedPosition() != -1){
                    int selectItem = adapter.getSelectedPosition();
                    SuggestInfo suggestInfo = adapter.getItems().get(selectItem);
                    isShowAdditionalContact = suggestInfo.sms == 1;
                }
            }
        }

        if(isShowAdditionalContact){
            additionalContactInfoLayout.setVisibility(View.VISIBLE);
            edtContact.setVisibility(View.GONE);
        }else{
            additionalContactInfoLayout.setVisibility(View.GONE);
            edtContact.setVisibility(View.VISIBLE);
        }
    }

    public TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Counts the text of edtSuggest, the only field this watcher is attached to, and shows
            // its character count in the counter view.
            String strTextNum = "" + edtSuggest.getText().toString().length();
            setTextNum(strTextNum);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Removes every chosen photo. Because the list is then empty, the upload-limit tip
            // always becomes visible again.
            uploadPhotoPaths.clear();
            showUploadPhotos(uploadPhotoPaths);

            photoUploadLimitTip.setVisibility(uploadPhotoPaths.isEmpty() ? View.VISIBLE : View.GONE);
        }
    };

    public View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The network, view and activity checks come before any state changes, so failing one
            // only shows a toast, or nothing.
            if (!checkNetwork()) {
                return;
            }

            if (edtSuggest == null) {
                return;
            }

            if (!checkActivityValid()) {
                return;
            }

            // The content is built in this order: optional prefix, "#super#", an optional chip
            // title followed by "#", an optional row title followed by "#", optional phone and YY
            // parts, the description, and for bug reports "#contact". For example, super "A", row
            // "B" with sms 0 and text "hello" give "#A#B#hello".
            StringBuilder stringBuilder = new StringBuilder();

            if (!BlankUtil.isBlank(contentPrefix)) {
                stringBuilder.append(contentPrefix);
            }

            // Starts as required only when the super-classify is missing or equals the fixed title
            // literal; the chip and row steps below may change it.
            boolean isContentRequired;

            if (classify != null && classify.getSuperClassify() != null && classify.getSuperClassify().length() > 0) {
                String classify_super_name = classify.getSuperClassify();

                isContentRequired = "其他问题".equals(classify_super_name);

                stringBuilder.append("#");
                stringBuilder.append(classify_super_name);
                stringBuilder.append("#");
            } else {
                isContentRequired = true;
            }

            // If the category has rows but none is chosen, the submission stops and a toast asks
            // the user to pick one.
            if (adapter != null && adapter.getItems() != null
                    && adapter.getItems().size() > 0 && adapter.getSelectedPosition() == -1) {
                halfDialog.toast(R.string.ycloud_str_feedback_choice_tips);
                return;
            }

            // Set when the chip has joinText == 1; the row step below then keeps the description
            // required.
            boolean is_joined = false;
            // add sub type string
            if (selectedInfo != null && !TextUtils.isEmpty(selectedInfo.title)) {
                if (selectedInfo.joinText == 1) {
                    is_joined = true;
                    stringBuilder.append(selectedInfo.title);
                    stringBuilder.append("#");
                    MLog.debug(TAG, "[ onSubmit ] title: " + selectedInfo.title + ", joinText: " + selectedInfo.joinText);
                }
                // A chip whose title equals the fixed literal always makes the description
                // required and appends its title, whatever its joinText value.
                if ("其他问题".equals(selectedInfo.title)) {
                    isContentRequired = true;
                    stringBuilder.append(selectedInfo.title);
                    stringBuilder.append("#");
                    MLog.debug(TAG, "[ onSubmit ] title: " + selectedInfo.title);
                }
            }

            // When a row is chosen it decides the final requirement: the literal title or a joined
            // chip makes the description required, and any other titled row makes it optional. A
            // row with an empty title leaves the earlier value unchanged.
            if (adapter != null && adapter.getItems() != null
                    && adapter.getItems().size() > 0 && adapter.getSelectedPosition() != -1) {
                int selectItem = adapter.getSelectedPosition();
                SuggestInfo suggestInfo = adapter.getItems().get(selectItem);

                String id = suggestInfo.title;

                if (!TextUtils.isEmpty(id)) {
                    if ("其他问题".equals(id) || is_joined) {
                        isContentRequired = true;
                    } else {
                        isContentRequired = false;
                    }
                    stringBuilder.append(id);
                    stringBuilder.append("#");
                }

                // Rows with sms == 1 need a phone number of exactly 11 characters after trimming.
                // '#' characters are replaced by spaces in both the phone and YY fields so they
                // cannot add extra delimiters; the YY number is optional.
                if(suggestInfo.sms == 1){
                    //检查手机号
                    if(TextUtils.isEmpty(editPhoneNumber.getText())){
                        halfDialog.toast(R.string.ycloud_str_feedback_phone_tips);
                        return;
                    }

                    String phoneNumber = editPhoneNumber.getText().toString().trim();
                    if(phoneNumber.length() != 11){
                        halfDialog.toast(R.string.ycloud_str_feedback_phone_len_tips);
                        return;
                    }

                    //拼接手机号
                    phoneNumber = phoneNumber.replace("#", " ");
                    stringBuilder.append("#phone=");
                    stringBuilder.append(phoneNumber);
                    stringBuilder.append("#");

                    if(!TextUtils.isEmpty(editYyNumber.getText())){
                        String yyNumber = editYyNumber.getText().toString().trim();
                        yyNumber = yyNumber.replace("#", " ");
                        stringBuilder.append("yy=");
                        stringBuilder.append(yyNumber);
                        stringBuilder.append("#");
                    }
                }
            }

            //slashs掉所有#符号
            String suggestText = edtSuggest.getText().toString().trim();

            if (MLog.isDebuggable3()) {
                MLog.debug(getActivity(), "suggest_txt =" + ((suggestText == null) ? "null" : suggestText));
            }

            // Line breaks become spaces so that the description stays on one line inside the
            // content string.
            if (!TextUtils.isEmpty(suggestText)) {
                suggestText = suggestText.replace('\r', ' ').replace('\n', ' ');
            }

            if (!TextUtils.isEmpty(stringBuilder)) {
                // The 5 to 200 character range is checked after trimming and line-break
                // replacement and before '#' is replaced. When the description is optional, empty
                // text passes and nothing is appended.
                if (isContentRequired) {
                    if (suggestText.length() < 5) {
                        halfDialog.toast(getActivity().getString(R.string.ycloud_str_input_exceed_min,
                                5));
                        return;
                    }

                    if (suggestText.length() > 200) {
                        halfDialog.toast(getActivity().getString(R.string.ycloud_str_input_exceed_max,
                                200));
                        return;
                    }
                }

                if (!TextUtils.isEmpty(suggestText)) {
                    // '#' is the field delimiter, so any '#' in the user's text becomes a space
                    // before it is appended.
                    suggestText = suggestText.replace('#', ' ');
                    stringBuilder.append(suggestText);
                }
            } else {
                if (isContentRequired) {
                    if (suggestText.length() < 5) {
                        halfDialog.toast(getActivity().getString(R.string.ycloud_str_input_exceed_min,
                                5));
                        return;
                    }

                    if (suggestText.length() > 200) {
                        halfDialog.toast(getActivity().getString(R.string.ycloud_str_input_exceed_max,
                                200));
                        return;
                    }
                }
                // This branch runs only when nothing at all was appended above; the text is still
                // length-checked and appended, even when empty.
                suggestText = suggestText.replace('#', ' ');
                if (adapter != null
                        && adapter.getSelectedPosition() == -1) {
                    if (classify != null) {
                        String superClassify = classify.getSuperClassify();
                        if(!TextUtils.isEmpty(superClassify)){
                            stringBuilder.append("#").append(superClassify).append("#");
                        }
                    }
                }
                stringBuilder.append(suggestText);
            }

            // A non-empty contact must be 5 to 50 characters after trimming, and an empty one is
            // accepted at this point. For non-bug reports the contact is passed to
            // submitSuggestion separately instead of being appended.
            String contactText = edtContact.getText().toString().trim();

            if(!TextUtils.isEmpty(contactText)){
                if(contactText.length() < 5){
                    halfDialog.toast(getActivity().getString(R.string.ycloud_str_feedback_input_exceed_min,
                            5));
                    return;
                }
            }

            if(!TextUtils.isEmpty(contactText)){
                if(contactText.length() > 50){
                    halfDialog.toast(getActivity().getString(R.string.ycloud_str_feedback_input_exceed_max,
                            50));
                    return;
                }
            }

            //Bug 上报则不允许存在特殊符号
            if(isBugReport) {
                // Bug reports reject text that SuggestConstant.hasInvalidChar flags and require a
                // contact. An empty contact opens an explanatory dialog once, since a second
                // dialog is not stacked while one is showing, and aborts the submission.
                if(SuggestConstant.hasInvalidChar(suggestText)){
                    halfDialog.toast(R.string.ycloud_str_feedback_no_emoji_tips);
                    return;
                }
                //bug上报但是联系方式是空的
                if(TextUtils.isEmpty(contactText)){
                    if(dialogLinkManager==null){
                        dialogLinkManager = new DialogLinkManager(getActivity());
                    }
                    if (!dialogLinkManager.isDialogShowing()) {
                        dialogLinkManager
                                .showDialog(
                                        new TitleMessageClickableOkDialog(getActivity().getString(R.string.ycloud_str_feedback_dialog_title),
                                                true, true, getActivity().getString(R.string.ycloud_str_feedback_dialog_content),
                                                false, getActivity().getString(R.string.ycloud_str_feedback_dialog_ok_btn), true, true,
                                                new OkDialogListener() {
                                                    @Override
                                                    public void onOk() {
                                                        dialogLinkManager.dismissDialog();
                                                    }
                                                }
                                        )
                                );
                    }
                    return;
                }else{
                    contactText = contactText.replace("#", " ");
                    stringBuilder.append("#");
                    stringBuilder.append(contactText);
                }
            }

            if (MLog.isDebuggable3()) {
                MLog.debug(getActivity(), "suggest_stringBuilder =" + stringBuilder.toString());
            }
            // Disabling the button before dispatch blocks repeated submissions until a reset path
            // enables it again.
            if (txtCommit != null) {
                txtCommit.setEnabled(false);
                txtCommit.setClickable(false);
            }

            // Joins the date text and the hour text into a timestamp; for example, hour text "09"
            // gives the suffix " 09:00:00".
            String timeFormat = startDate.getText().toString() + " " + startTime.getText().toString() + ":00:00";
            MLog.info(TAG, "jdoe-sendFeedback timeFormat = " + timeFormat);

            if (!BlankUtil.isBlank(timeFormat)) {
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("50206", "0004");

                // ISuggestCore receives only the first photo path, while IBugReport below receives
                // the whole list.
                String photoPath = "";
                if(!uploadPhotoPaths.isEmpty()){
                    photoPath = uploadPhotoPaths.get(0);
                }
                if (isBugReport) {
                    IBugReport iReportCore = CoreFactory.getCore(IBugReport.class);

                    if (iReportCore != null) {
                        iReportCore.sendFeedback(stringBuilder.toString(), timeFormat, uploadPhotoPaths);
                    }
                } else {
                    // The bank card number comes from the owning dialog and stays empty when there
                    // is none.
                    String bankCardNumber = "";
                    if(halfDialog != null) {
                        bankCardNumber = halfDialog.bankCardNumber;
                    }
                    CoreFactory.getCore(ISuggestCore.class).submitSuggestion(getActivity(), timeFormat,"", stringBuilder.toString(), bankCardNumber, contactText,photoPath);
                }
            }

            // The keyboard is hidden only after a dispatch; every early return above leaves it as
            // it was.
            ImeUtil.hideIME(rootView.getContext(), txtCommit);
        }
    };

    /**
     * 点击次级标签后，更新选中状态
     * @param info
     * @param v
     */
    private void selectSubType(SuggestInfo info, View v) {
        // Marks the chip, hands it to the adapter as the source of sub-questions and re-applies
        // checkBoxPosition. When a user taps a chip, the caller has already reset that value to
        // -1, but during the first chip build a restored or constructor value is kept. The divider
        // shows only when the adapter ends up with rows.
        if (v != null) {
            v.setSelected(true);
        }
        selectedView = v;
        selectedInfo = info;
        adapter.setSubQuestions(selectedInfo);
        adapter.setSelectedPosition(checkBoxPosition);
        adapter.notifyDataSetChanged();

        if (adapter.getCount() != 0) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the chip selection and rebuilds the chips only for style 1 categories with a
     * non-empty list; every other case hides the chip layout. The layout is looked up the first
     * time and emptied on later rebuilds, and the early return keeps it visible.
     */
    private void initSubTypes() {
        selectedInfo = null;
        selectedView = null;
        if (headView != null) {
            if (classify != null && classify.getStyle() == 1 && classify.getmClassify() != null && classify.getmClassify().size() != 0) {
                subTypeTips.setText(R.string.ycloud_str_feedback_sub_type_tips);
                if (subTypesLayout == null) {
                    subTypesLayout = (FlexboxLayout) headView.findViewById(R.id.suggest_detailed_list_sub_types);
                } else {
                    subTypesLayout.removeAllViews();
                }
                subTypesLayout.setVisibility(View.VISIBLE);

                // The shared listener ignores a tap on the chip that is already selected,
                // deselects the previous chip view and resets the row choice before selecting the
                // new chip.
                if (subTypeClickListener == null) {
                    subTypeClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SuggestInfo info = (SuggestInfo) v.getTag();
                            if (info != null) {
                                if (selectedInfo == info) {
                                    return;
                                }
                                if (selectedView != null) {
                                    selectedView.setSelected(false);
                                }
                                checkBoxPosition = -1;
                                selectSubType(info, v);

                            }
                        }
                    };
                }

                ArrayList<SuggestInfo> typeList = classify.getmClassify();
                for (int index = 0; index < typeList.size(); index++) {
                    SuggestInfo info = typeList.get(index);
                    subTypesLayout.addView(createSubTypeView(info, index));
                }
                return;
            }
        }
        if (subTypesLayout != null) {
            subTypesLayout.setVisibility(View.GONE);
        }
    }

    private View createSubTypeView(SuggestInfo info, int index) {
        // The view is inflated with no parent, so its XML layout params are lost; explicit Flexbox
        // params with an 8dp right margin and a 10dp top margin replace them.
        TextView itemView = (TextView) inflater.inflate(R.layout.ycloud_layout_suggest_classify_detailed_sub_type_item, null);
        itemView.setText(info.title);

        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DimenConverter.dip2px(getContext(), (float) 8.0);
        layoutParams.topMargin = DimenConverter.dip2px(getContext(), (float) 10.0);
        itemView.setLayoutParams(layoutParams);

        // The chip at initialSelection is selected while it is being built, before its tag and
        // listener are set; selectSubType does not need either. An index outside the list selects
        // no chip.
        if (index == initialSelection) {
            selectSubType(info, itemView);
        }
        itemView.setTag(info);
        itemView.setOnClickListener(subTypeClickListener);
        return itemView;
    }


    /**
     * 监听器注册方法
     */
    private void registerListeners() {
        // This object serves as the layout listener for the root view and as the touch listener
        // for the four inputs, so this call needs the view lookups in onCreateView to have
        // finished.
        rootView.addOnLayoutChangeListener(this);
        edtContact.setOnTouchListener(this);
        edtSuggest.setOnTouchListener(this);
        editPhoneNumber.setOnTouchListener(this);
        editYyNumber.setOnTouchListener(this);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Only the row choice is saved. Because onCreateView passes checkBoxPosition to the adapter,
     * calling restoreState before onCreateView makes the saved choice reappear.
     */
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putInt(CHECKBOX_POSITION_KEY, checkBoxPosition);
    }

    public void restoreState(Bundle savedState) {
        if (savedState != null) {
            checkBoxPosition = savedState.getInt(CHECKBOX_POSITION_KEY, -1);
            classify = CoreFactory.getCore(ISuggestCore.class).getClassify();
        }
    }

    /**
     * The Context comes from the dialog rather than from the activity.
     */
    private Context getContext() {
        return halfDialog.getContext();
    }

    private boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkStrictlyAvailable(getContext());
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewgroup, Bundle bundle) {
        inflater = layoutInflater;
        // The layout is inflated without attaching it; the caller decides where rootView goes.
        rootView = inflater.inflate(R.layout.ycloud_fragment_layout_suggest_classify_detailed, viewgroup, false);

        listView = (ListView) rootView.findViewById(R.id.list_suggest_classify_detailed);
        listView.setLongClickable(false);

        // Header and footer are both added before setAdapter, so list positions always count the
        // single header row that itemClickListener subtracts.
        headView = layoutInflater.inflate(R.layout.ycloud_layout_suggest_classifylist_detailed_head, null);
        subTypeTips = (TextView) headView.findViewById(R.id.suggest_detailed_list_tips);
        headRootView = headView.findViewById(R.id.suggest_detailed_list_head_rootview);

        listView.addHeaderView(headView);
        listView.setHeaderDividersEnabled(false);
        listView.setSelector(R.color.transparent);
        dividerView = headView.findViewById(R.id.suggest_detailed_list_divider);

        footView = layoutInflater.inflate(R.layout.ycloud_layout_suggest_classifylist_detailed_foot, null);
        startDate = (TextView) footView.findViewById(R.id.start_date);
        startTime = (TextView) footView.findViewById(R.id.start_time);
        footView.findViewById(R.id.date_picker_view).setVisibility(View.VISIBLE);

        // setFlags replaces every paint flag, so
        // anti-aliasing is turned back on right after it.
        startDate.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // Date and hour default to the current time, formatted with TimeUtils patterns.
        startDate.getPaint().setAntiAlias(true);
        startTime.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        startTime.getPaint().setAntiAlias(true);

        startDate.setText(TimeUtils.formatTime(System.currentTimeMillis(), "year-mon-day"));
        startTime.setText(TimeUtils.formatTime(System.currentTimeMillis(), "hour"));

        datePickerDialog = new DatePickerDialog();
        // The date picker spans from 1970 to the current year, and onDateSet additionally rejects
        // days in the future.
        String year = CommonUtils.getSimpleDateFormat("yyyy").format(System.currentTimeMillis());
        datePickerDialog.init(this, getActivity(), startDate, 1970, Integer.valueOf(year));

        footView.findViewById(R.id.timeView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The time picker receives the currently shown date text together with the hour
                // view it updates.
                TimePickerUtils.showTimePicker(getActivity(),startTime,startDate.getText().toString());
            }
        });

        edtSuggest = (EditText) footView.findViewById(R.id.edt_suggest);
        textNumText = (TextView) footView.findViewById(R.id.tv_text_num);
        edtContact = (EditText) footView.findViewById(R.id.edt_contact);
        txtCommit = (TextView) footView.findViewById(R.id.txt_commit);
        tipsText = (TextView) footView.findViewById(R.id.txt_tips);

        photoUploadLimitTip = footView.findViewById(R.id.photo_upload_limit_tip);

        additionalContactInfoLayout = footView.findViewById(R.id.additional_contact_info_layout);
        editPhoneNumber = (EditText)footView.findViewById(R.id.edit_phone_number);
        editYyNumber = (EditText)footView.findViewById(R.id.edit_yy_number);

        // The contact hint resource is chosen per product flavor; bug reports replace it further
        // below.
        edtContact.setHint(getActivity().getResources().getString(ProductFlavorStringReplace.INSTANCE.pickForFlavor(R.string.ycloud_str_feedback_contact_hint, R.string.ycloud_str_feedback_contact_hint_union)));

        ivAdd = footView.findViewById(R.id.iv_add);
        RxViewExt.safelyClicks(ivAdd, new Consumer<Object>(){

            @Override
            public void accept(Object o) {
                choosePhoto();
            }
        });

        ivRemove = footView.findViewById(R.id.iv_remove);
        ivRemove.setOnClickListener(clearClickListener);

        rlImage = footView.findViewById(R.id.rl_image);
        ivShow = (PressedRecycleImageView) footView.findViewById(R.id.iv_show);
        ivShow.setImageResource(R.color.ycloud_gallery_loading);
        ivShow.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With no photo, a tap opens the picker. Otherwise it opens the preview screen with
        // request code 3000 and the same 5 MiB limit, and onActivityResult applies any photos
        // removed there.
        RxViewExt.safelyClicks(ivShow, new Consumer<Object>(){

            @Override
            public void accept(Object o) {
                if(uploadPhotoPaths.isEmpty()){
                    //点击加号添加照片
                    choosePhoto();
                }else {
                    //已经存在照片, 打开预览
                    ARouter.getInstance()
                            .build("/gallery/PhotoUploadPreviewActivity")
                            .withBoolean("params_with_back_nav", true)
                            .withSerializable("params_preview_photos", uploadPhotoPaths)
                            .withInt("params_picture_max_size", 5 * 1024 * 1024)
                            .withInt("params_preview_position", 0)
                            .navigation(getActivity(), 3000);
                }
            }
        });

        listView.addFooterView(footView);
        listView.setFooterDividersEnabled(false);

        // 获取意见反馈类型列表
        classify = CoreFactory.getCore(ISuggestCore.class).getClassify();
        // A missing category hides the whole header; otherwise the tip text and the super-classify
        // title are shown when present.
        if (classify == null) {
            headRootView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(classify.getSuperMessageTips())) {
                showTips(classify.getSuperMessageTips());
            }
            if (!TextUtils.isEmpty(classify.getSuperClassify())) {
                subTypeTips.setText(classify.getSuperClassify());
            }
            headRootView.setVisibility(View.VISIBLE);
        }

        adapter = new SuggestClassifyDetailedListAdapter(getActivity());
        listView.setAdapter(adapter);
        if (classify != null) {
            adapter.setClassify(classify);
        }
        // Applies the restored or constructor row choice before the first draw.
        adapter.setSelectedPosition(checkBoxPosition);
        adapter.notifyDataSetChanged();

        txtCommit.setOnClickListener(submitClickListener);
        edtSuggest.addTextChangedListener(textWatcher);
        listView.setOnItemClickListener(itemClickListener);

        // The bug-report flag must be set before the contact field setup below and before any
        // photo is chosen, because both depend on it.
        if (halfDialog != null) {
            isBugReport = halfDialog.isReport;
        }

        if (isBugReport) {
            edtContact.setInputType(InputType.TYPE_CLASS_TEXT);
            edtContact.setHint(R.string.ycloud_str_feedback_edit_concat_hint);
        }

        // initSubTypes runs last because selecting the initial chip calls into the adapter created
        // above.
        updateSuggestHint();
        registerListeners();
        initSubTypes();

        return rootView;
    }

    /**
     * 根据选中的分类名称刷新提示的内容
     **/
    private void updateSuggestHint() {
        // A super-classify equal to the fixed literal gets its own description hint; every other
        // category gets the default hint.
        if(classify != null && edtSuggest != null) {
            if ("开播".equals(classify.getSuperClassify())) {
                edtSuggest.setHint(R.string.ycloud_str_feedback_input_hint_for_anchor_live);
            } else {
                edtSuggest.setHint(R.string.ycloud_str_feedback_input_hint);
            }
        }
    }

    /**
     * Intentionally does nothing.
     */
    public void onViewCreated(View view, Bundle bundle) {
    }

    /**
     * Registers the back-key handler once the dialog exists.
     */
    public void onActivityCreated(Bundle savedState) {
        if (halfDialog != null) {
            setKeyInterface();
        }
    }

    /**
     * 切换反馈分类后刷新界面
     */
    public void updateClassify(SuggestClassify newClassify) {
        // Does nothing until onCreateView has built the views. The description is cleared on every
        // switch, and checkBoxPosition is reapplied as it stands. Style 1 categories leave the
        // adapter contents to the chip selected by initSubTypes, while other styles load the rows
        // directly.
        classify = newClassify;
        if (listView != null && adapter != null && subTypeTips != null) {
            if (headRootView != null) {
                if (newClassify == null) {
                    headRootView.setVisibility(View.GONE);
                    tipsText.setVisibility(View.GONE);
                    if (edtSuggest != null) {
                        edtSuggest.setText(null);
                    }
                } else {
                    if (!TextUtils.isEmpty(newClassify.getSuperClassify())) {
                        subTypeTips.setText(classify.getSuperClassify());
                    }
                    showTips(newClassify.getSuperMessageTips());
                    headRootView.setVisibility(View.VISIBLE);
                    if (edtSuggest != null) {
                        edtSuggest.setText(null);
                    }
                }
                if (classify != null && classify.getStyle() != 1) {
                    adapter.setClassify(classify);
                    adapter.setSelectedPosition(checkBoxPosition);
                    adapter.notifyDataSetChanged();
                }
                updateSuggestHint();
                updateContactLayout();
                initSubTypes();
            }
        }
    }

    /**
     * Closes any dialog or progress indicator and enables the commit button again.
     */
    public void resetCommitState() {
        if (dialogLinkManager != null && dialogLinkManager.isDialogShowing()) {
            dialogLinkManager.hideProgressDialog();
            dialogLinkManager.dismissDialog();
        }
        if (txtCommit != null) {
            txtCommit.setEnabled(true);
            txtCommit.setClickable(true);
        }
    }

    /**
     * Unregisters the back-key handler and leaves the commit button enabled and any dialog
     * dismissed.
     */
    public void onDestroy() {
        if (getActivity() instanceof SuggestActivity || halfDialog != null) {
            clearKeyInterface();
        }
        if (dialogLinkManager != null && dialogLinkManager.isDialogShowing()) {
            dialogLinkManager.hideProgressDialog();
            dialogLinkManager.dismissDialog();
        }
        if (txtCommit != null) {
            txtCommit.setEnabled(true);
            txtCommit.setClickable(true);
        }
    }

    private boolean checkActivityValid() {
        return ActivityCheckUtils.isActivityValid(getActivity());
    }

    /**
     * Shows a toast only when the activity is valid and a Context exists, but returns the network
     * state in every case.
     */
    private boolean checkNetwork() {
        boolean result = isNetworkAvailable();
        if (checkActivityValid() && !result && getContext() != null) {
            Toast.makeText(getContext(), R.string.str_network_not_capable, Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    private FragmentActivity getActivity() {
        return activity;
    }

    /**
     * Empty tips hide the view. Otherwise a description string resource is prepended and the first
     * five characters of the combined text are coloured yellow.
     */
    public void showTips(String tipsStr) {
        if (!TextUtils.isEmpty(tipsStr)) {
            tipsText.setVisibility(View.VISIBLE);
        } else {
            tipsText.setVisibility(View.GONE);
            return;
        }

        String tipsString = getActivity().getResources()
                .getString(R.string.ycloud_str_feedback_suggestion_description3) + tipsStr;
        SpannableStringBuilder spannable = new SpannableStringBuilder(tipsString);

        // 标识色
        spannable.setSpan(new ForegroundColorSpan(getActivity().getResources()
                        .getColor(R.color.color_yellow)), 0, 5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsText.setText(spannable);
    }

    private void clearKeyInterface() {
        // Removal is skipped while the activity is invalid, and keyInterface then stays set.
        if (keyInterface != null && checkActivityValid()) {
            if (halfDialog != null) {
                halfDialog.removeIKeyEvent(keyInterface);
            }

            keyInterface = null;
        }
    }

    private void setKeyInterface() {
        // The handler is created once. On back it hides the keyboard; if this view is visible it
        // asks the dialog to hide it and consumes the key, otherwise it returns false so other
        // handlers can run.
        if (keyInterface == null) {
            keyInterface = new SuggestActivity.IKeyInterface() {
                @Override
                public boolean handleBackKey() {

                    if (edtSuggest != null) {
                        ImeUtil.hideIME(getActivity(), edtSuggest);
                    }

                    if (rootView.getVisibility() == View.VISIBLE) {
                        if (MLog.isDebuggable3()) {
                            MLog.debug(TAG, "SuggestClassifyDetailedFragment is not hideSuggestClassifyDetailed");
                        }
                        if (halfDialog != null) {
                            halfDialog.hideDetailedFragment();
                        }
                        return true;
                    } else {
                        if (MLog.isDebuggable3()) {
                            MLog.debug(TAG, "SuggestClassifyDetailedFragment is hideSuggestClassifyDetailed");
                        }
                        return false;
                    }
                }
            };
        }

        // When the activity is invalid the handler is built but not registered.
        if (!checkActivityValid()) {
            return;
        }

        if (halfDialog != null) {
            halfDialog.addIKeyEvent(keyInterface);
        }
    }

    /**
     * Completion callback for a sent feedback: it closes the dialog and enables the commit button
     * again, doing nothing when the activity is no longer valid.
     */
    public void onSendFeedback(ISuggestClient_onSendFeedback_EventArgs arg) {
        MLog.info("SuggestClassifyDetailedFragment", "onSendFeedback");
        if (!checkActivityValid()) {
            return;
        }

        if (dialogLinkManager != null && dialogLinkManager.isDialogShowing()) {
            dialogLinkManager.hideProgressDialog();
            dialogLinkManager.dismissDialog();
        }
        if (txtCommit != null) {
            txtCommit.setEnabled(true);
            txtCommit.setClickable(true);
        }

    }


    private void choosePhoto() {
        // Bug reports allow up to 10 photos and other feedback allows 1, each capped at
        // MAX_PICTURE_SIZE. The picker result returns under request code 2010, and the current
        // paths are passed in as the existing selection.
        if (isBugReport) {
            SuggestConstant.takePhoto(getActivity(), null, 2010, 3, 1, uploadPhotoPaths, MAX_BUG_PHOTO_COUNT, MAX_PICTURE_SIZE);
        } else {
            SuggestConstant.takePhoto(getActivity(), null, 2010, 3, 1, uploadPhotoPaths, MAX_PHOTO_COUNT, MAX_PICTURE_SIZE);
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each accepted result replaces the whole path list. Codes 2010 and 2011 read a string
        // array from the picker, and 3000 reads the list left after the preview. Cancelled results
        // or null data leave the list unchanged.
        switch (requestCode) {
            case 2010:
            case 2011:
                if(resultCode == Activity.RESULT_OK && data != null){
                    //手动选择新的图片, 重新设置图片显示
                    uploadPhotoPaths.clear();

                    String[] picks = data.getStringArrayExtra("portrait_clip_key");
                    if(picks != null){
                        uploadPhotoPaths.addAll(Arrays.asList(picks));
                    }

                    showUploadPhotos(uploadPhotoPaths);

                    photoUploadLimitTip.setVisibility(uploadPhotoPaths.isEmpty() ? View.VISIBLE : View.GONE);
                }
                break;
            case 3000:
                if(resultCode == Activity.RESULT_OK && data != null){
                    ArrayList<String> previewPhotos = data.getStringArrayListExtra("result_preview_photos");
                    uploadPhotoPaths.clear();
                    if(previewPhotos != null){
                        uploadPhotoPaths.addAll(previewPhotos);
                    }
                    showUploadPhotos(uploadPhotoPaths);


                    photoUploadLimitTip.setVisibility(uploadPhotoPaths.isEmpty() ? View.VISIBLE : View.GONE);
                }
                break;
            default:
                break;
        }

        // Logs the path list after every result, whatever the request code.
        MLog.error(TAG, "mUploadPhotoPaths:%s", uploadPhotoPaths);
    }
}
