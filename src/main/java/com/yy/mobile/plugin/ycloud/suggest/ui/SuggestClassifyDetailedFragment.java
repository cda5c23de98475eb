/*
 * Runs the detailed step of a feedback form. It is a ListView whose header shows the chosen
 * category's sub-type chips and whose footer holds the date and hour pickers, the text box, the
 * contact fields, the photo slot and the submit button. The category comes from ISuggestCore or
 * from setClassify. refreshSubTypes and applySelection fill the adapter for chip-style categories,
 * and list taps set checkedPosition. On submit, submitClickListener validates the input, joins the
 * pieces into one '#'-separated string, sends it to IBugReport or ISuggestCore, and disables the
 * button until onSendFeedback, onResume or onDestroyView enables it again.
 */
package com.yy.mobile.plugin.ycloud.suggest.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayout;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.image.PressedRecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener;
import com.yy.mobile.plugin.main.events.ISuggestClient_onSendFeedback_EventArgs;
import com.yy.mobile.plugin.ycloud.suggest.SuggestConstant;
import com.yy.mobile.ui.BaseLinkFragment;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.widget.datetimepicker.DatePickerDialog;
import com.yy.mobile.ui.widget.dialog.TitleMessageClickableOkDialog;
import com.yy.mobile.ui.widget.extend.RxViewExt;
import com.yy.mobile.util.CommonUtils;
import com.yy.mobile.util.DimenConverter;
import com.yy.mobile.util.ImeUtil;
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

public class SuggestClassifyDetailedFragment extends BaseLinkFragment
        implements DatePickerDialog.OnDateSetListener, View.OnLayoutChangeListener, View.OnTouchListener {

    public static final String TAG = "SuggestClassifyDetailedFragment";

    public static final int SINGLE_PICK_COUNT = 1;
    /**
     * The photo picker allows MULTI_PICK_COUNT images only in bug-report mode; otherwise it allows
     * SINGLE_PICK_COUNT.
     */
    public static final int MULTI_PICK_COUNT = 10;
    /**
     * Works out to 5242880 and is passed to both the picker and the preview screen as their
     * picture size limit.
     */
    public static final int MAX_PICTURE_SIZE = 5 * 1024 * 1024;

    public static final String BUNDLE_KEY = "SUGGEST_CLASSIFYDETAILED_FRAGMENT_BUNDLE";
    public static final String CHECKBOX_POSITION_KEY = "SUGGEST_CLASSIFYDETAILED_CHECKBOXPOSITION";
    public static final String PREFIX_MODULE_KEY = "content_prefix_module";

    public View rootView;
    public View headerView;
    public View dividerView;
    public View footerView;

    public ListView listView;
    public SuggestClassifyDetailedListAdapter adapter;
    public EditText suggestEdit;
    public TextView textNumView;
    public EditText contactEdit;
    public View photoLimitTipView;
    public View additionalContactLayout;
    public EditText phoneEdit;
    public EditText yyNumberEdit;
    public View addPhotoView;
    public View removePhotoView;
    /**
     * Holds the currently chosen photos. Every picker or preview result replaces the whole list.
     * Bug reports upload all of them, while suggestions send only the first.
     */
    public ArrayList<String> photoPaths = new ArrayList<>();

    public View imageContainer;
    public PressedRecycleImageView photoImageView;

    public TextView startDateView;
    public TextView startTimeView;

    public DatePickerDialog datePickerDialog;
    public SuggestClassify classify;
    public TextView commitView;
    public TextView tipsView;//反馈说明
    public DialogLinkManager dialogManager;

    public TextView headerTipsText;
    public View headerRootView;
    public View.OnClickListener subTypeClickListener;

    public LayoutInflater mLayoutInflater;
    /**
     * Adapter row index of the ticked list item, not counting header views; -1 means nothing is
     * ticked. It is saved under CHECKBOX_POSITION_KEY and restored in onCreate.
     */
    public int checkedPosition = -1;
    public Boolean isBugReport = false;
    public FlexboxLayout subTypesLayout;
    /**
     * The sub-type chip currently selected in chip-style categories; refreshSubTypes clears it
     * before rebuilding the chips.
     */
    public SuggestInfo selectedInfo;
    public View selectedView;
    /**
     * Set by onTouch to the field the user last touched, so onLayoutChange can give focus back to
     * it.
     */
    public EditText focusedEdit = null;

    /**
     * Module label from the arguments. When it is not blank, it becomes the first segment of the
     * submitted text.
     */
    public String contentPrefix = "";
    public SuggestActivity.IKeyInterface keyInterface;
    public EventBinder eventBinder;

    /**
     * Stores currentModule under PREFIX_MODULE_KEY; onCreate reads it back into contentPrefix.
     */
    public static SuggestClassifyDetailedFragment newInstance(final String currentModule) {
        SuggestClassifyDetailedFragment fragment = new SuggestClassifyDetailedFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PREFIX_MODULE_KEY, currentModule);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The back-key hook casts to SuggestActivity, so it is registered only when hosted there.
        if (getActivity() instanceof SuggestActivity) {
            registerKeyInterface();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2010 is the one openPhotoPicker passes to takePhoto. The branch for 2011
        // does the same work, and 3000 is the preview screen. In each case the returned list
        // replaces photoPaths, and a missing array leaves it empty.
        if (requestCode == 2010 && resultCode == Activity.RESULT_OK && data != null) {
            photoPaths.clear();
            String[] photoList = data.getStringArrayExtra("portrait_clip_key");
            if (photoList != null) {
                photoPaths.addAll(Arrays.asList(photoList));
            }
            updatePhotoPreview(photoPaths);
            // The upload-limit tip shows only when no photo is selected.
            photoLimitTipView.setVisibility(photoPaths.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (requestCode == 2011 && resultCode == Activity.RESULT_OK && data != null) {
            photoPaths.clear();
            String[] photoList = data.getStringArrayExtra("portrait_clip_key");
            if (photoList != null) {
                photoPaths.addAll(Arrays.asList(photoList));
            }
            updatePhotoPreview(photoPaths);
            photoLimitTipView.setVisibility(photoPaths.isEmpty() ? View.VISIBLE : View.GONE);
        } else if (requestCode == 3000 && resultCode == Activity.RESULT_OK && data != null) {
            // The preview screen returns the list the user kept, so photos deleted there drop out
            // of photoPaths.
            ArrayList<String> previewPaths = data.getStringArrayListExtra("result_preview_photos");
            photoPaths.clear();
            if (previewPaths != null) {
                photoPaths.addAll(previewPaths);
            }
            updatePhotoPreview(photoPaths);
            photoLimitTipView.setVisibility(photoPaths.isEmpty() ? View.VISIBLE : View.GONE);
        }
        MLog.infoTagged(TAG, "mUploadPhotoPaths:%s", photoPaths);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            contentPrefix = getArguments().getString(PREFIX_MODULE_KEY);
        }
        // On re-creation only the tick position is restored; the category is fetched again from
        // the core instead of from the bundle.
        if (savedInstanceState != null) {
            checkedPosition = savedInstanceState.getInt(CHECKBOX_POSITION_KEY, -1);
            classify = CoreFactory.getCore(ISuggestCore.class).getClassify();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        // The layout is mostly the list itself. Everything else lives in the header and footer
        // views added to it below.
        rootView = inflater.inflate(R.layout.ycloud_fragment_layout_suggest_classify_detailed, container, false);
        listView = rootView.findViewById(R.id.list_suggest_classify_detailed);
        listView.setLongClickable(false);

        // head
        headerView = inflater.inflate(R.layout.ycloud_layout_suggest_classifylist_detailed_head, null);
        headerTipsText = headerView.findViewById(R.id.suggest_detailed_list_tips);
        headerRootView = headerView.findViewById(R.id.suggest_detailed_list_head_rootview);
        // Header views take up adapter positions, so item clicks subtract getHeaderViewsCount to
        // get the row index.
        listView.addHeaderView(headerView);
        listView.setHeaderDividersEnabled(false);
        listView.setSelector(R.color.transparent);
        dividerView = headerView.findViewById(R.id.suggest_detailed_list_divider);

        // foot
        footerView = inflater.inflate(R.layout.ycloud_layout_suggest_classifylist_detailed_foot, null);
        startDateView = footerView.findViewById(R.id.start_date);
        startTimeView = footerView.findViewById(R.id.start_time);
        View timeView = footerView.findViewById(R.id.date_picker_view);
        timeView.setVisibility(View.VISIBLE);

        startDateView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        startDateView.getPaint().setAntiAlias(true);
        startTimeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        startTimeView.getPaint().setAntiAlias(true);

        // Both pickers start at the current date and hour; submit later joins these two texts into
        // the reported time.
        startDateView.setText(TimeUtils.formatTime(System.currentTimeMillis(), "year-mon-day"));
        startTimeView.setText(TimeUtils.formatTime(System.currentTimeMillis(), "hour"));

        datePickerDialog = new DatePickerDialog();

        final String currentStr = CommonUtils.getSimpleDateFormat("yyyy").format(System.currentTimeMillis());

        // Limits date selection to years from 1970 through the current year; onDateSet also
        // rejects days later than today.
        datePickerDialog.init(this, getActivity(), startDateView, 1970, Integer.valueOf(currentStr));

        View selectTime = footerView.findViewById(R.id.timeView);
        selectTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The chosen date text is passed along so the hour picker knows which day it is
                // working on.
                TimePickerUtils.showTimePicker(SuggestClassifyDetailedFragment.this.getActivity(),
                        startTimeView, startDateView.getText().toString());
            }
        });

        suggestEdit = footerView.findViewById(R.id.edt_suggest);
        textNumView = footerView.findViewById(R.id.tv_text_num);
        contactEdit = footerView.findViewById(R.id.edt_contact);
        commitView = footerView.findViewById(R.id.txt_commit);
        tipsView = footerView.findViewById(R.id.txt_tips);
        photoLimitTipView = footerView.findViewById(R.id.photo_upload_limit_tip);
        additionalContactLayout = footerView.findViewById(R.id.additional_contact_info_layout);
        phoneEdit = footerView.findViewById(R.id.edit_phone_number);
        yyNumberEdit = footerView.findViewById(R.id.edit_yy_number);
        // The flavor helper picks which of the two hint strings to use; bug-report mode replaces
        // this hint further down.
        contactEdit.setHint(getResources().getString(ProductFlavorStringReplace.INSTANCE.pickForFlavor(R.string.ycloud_str_feedback_contact_hint, R.string.ycloud_str_feedback_contact_hint_union)));
        addPhotoView = footerView.findViewById(R.id.iv_add);
        RxViewExt.safelyClicks(addPhotoView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                openPhotoPicker();
            }
        });
        removePhotoView = footerView.findViewById(R.id.iv_remove);
        removePhotoView.setOnClickListener(clearClickListener);
        imageContainer = footerView.findViewById(R.id.rl_image);

        photoImageView = footerView.findViewById(R.id.iv_show);
        // Shows a placeholder color until updatePhotoPreview loads a real image.
        photoImageView.setImageResource(R.color.ycloud_gallery_loading);
        photoImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RxViewExt.safelyClicks(photoImageView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // With no photo, tapping the slot opens the picker. With photos, it opens the
                // preview at the first photo, and the result comes back as request 3000.
                if (photoPaths.isEmpty()) {
                    openPhotoPicker();
                } else {
                    ARouter.getInstance().build("/gallery/PhotoUploadPreviewActivity")
                            .withBoolean("params_with_back_nav", true)
                            .withSerializable("params_preview_photos", photoPaths)
                            .withInt("params_picture_max_size", MAX_PICTURE_SIZE)
                            .withInt("params_preview_position", 0)
                            .navigation(getActivity(), 3000);
                }
            }
        });

        listView.addFooterView(footerView);
        listView.setFooterDividersEnabled(false);

        // Reads the category from the core again, replacing any value that setClassify stored
        // before the views existed. With no category, the header is hidden.
        classify = CoreFactory.getCore(ISuggestCore.class).getClassify();
        if (classify == null) {
            headerRootView.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(classify.getSuperMessageTips())) {
                setTipsText(classify.getSuperMessageTips());
            }
            if (!TextUtils.isEmpty(classify.getSuperClassify())) {
                headerTipsText.setText(classify.getSuperClassify());
            }
            headerRootView.setVisibility(View.VISIBLE);
        }
        adapter = new SuggestClassifyDetailedListAdapter(getActivity());
        listView.setAdapter(adapter);
        if (classify != null) {
            adapter.setClassify(classify);
        }

        // Reapplies a tick position restored in onCreate, or -1 on first creation.
        adapter.setSelectedPosition(checkedPosition);
        adapter.notifyDataSetChanged();

        commitView.setOnClickListener(submitClickListener);
        suggestEdit.addTextChangedListener(textWatcher);
        listView.setOnItemClickListener(itemClickListener);

        if (getActivity() instanceof SuggestActivity) {
            // In bug-report mode the contact field takes plain text, and submit requires it and
            // adds it to the message.
            isBugReport = ((SuggestActivity) getActivity()).mIsBugReport;
        }

        if (isBugReport) {
            contactEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            contactEdit.setHint(R.string.ycloud_str_feedback_edit_concat_hint);
        }
        // These three calls read classify and the views, so they must run after both are set up
        // above.
        updateInputHint();
        addListeners();
        refreshSubTypes();
        return rootView;
    }

    /**
     * Every text field routes touches through onTouch, and the root's layout changes go to
     * onLayoutChange, so that focus can follow the keyboard.
     */
    private void addListeners() {
        rootView.addOnLayoutChangeListener(this);
        contactEdit.setOnTouchListener(this);
        suggestEdit.setOnTouchListener(this);
        phoneEdit.setOnTouchListener(this);
        yyNumberEdit.setOnTouchListener(this);
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, final int year, final int month,
                          final int day) {
        Date dt = new Date();
        Calendar gc = new GregorianCalendar();
        gc.setTime(dt);

        final int currYear = gc.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to compare with the picker's month, which runs
        // from 1 to 12.
        final int currMonth = gc.get(Calendar.MONTH) + 1;
        final int currDay = gc.get(Calendar.DAY_OF_MONTH);

        // Rejects any date after today, comparing year, then month, then day. The field keeps its
        // old value and a toast is shown.
        if (year > currYear || (year == currYear && month > currMonth)
                || (year == currYear && month == currMonth && day > currDay)) {
            toast(R.string.ycloud_str_set_invalid_date);
            return;
        }

        // Pads to two digits: month 3 and day 7 become "03" and "07".
        final String monthStr = ((month < 10) ? "0" : "") + month;
        final String dayStr = ((day < 10) ? "0" : "") + day;
        startDateView.setText(year + "-" + monthStr + "-" + dayStr);
    }

    @Override
    public void onDestroyView() {
        if (getActivity() instanceof SuggestActivity) {
            unregisterKeyInterface();
        }
        // Closes any open dialog and enables submit again, so a pending submit does not leave the
        // button dead when the view comes back.
        if (dialogManager != null && dialogManager.isDialogShowing()) {
            dialogManager.hideProgressDialog();
            dialogManager.dismissDialog();
        }
        if (commitView != null) {
            commitView.setEnabled(true);
            commitView.setClickable(true);
        }
        super.onDestroyView();
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // the layout shrank noticeably (soft keyboard shown): give focus back to the touched field
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > 150) {
            // The refocus is posted with a 500 ms delay and only happens if a field was touched
            // before. Both bottoms must be non-zero, so the first layout pass never triggers it.
            if (focusedEdit != null) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        focusedEdit.setFocusable(true);
                        focusedEdit.setFocusableInTouchMode(true);
                        focusedEdit.requestFocus();
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same cleanup as onDestroyView: returning to the screen always leaves submit clickable
        // and no dialog showing.
        if (dialogManager != null && dialogManager.isDialogShowing()) {
            dialogManager.hideProgressDialog();
            dialogManager.dismissDialog();
        }
        if (commitView != null) {
            commitView.setEnabled(true);
            commitView.setClickable(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CHECKBOX_POSITION_KEY, checkedPosition);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int viewId = view.getId();
        // Touching the contact field makes the suggestion box unfocusable, and touching any other
        // field makes it focusable again. Returning false lets the field handle the touch
        // normally.
        if (viewId == R.id.edt_suggest) {
            focusedEdit = suggestEdit;
            focusedEdit.setFocusable(true);
            suggestEdit.setFocusableInTouchMode(true);
        } else if (viewId == R.id.edt_contact) {
            focusedEdit = contactEdit;
            suggestEdit.setFocusable(false);
            suggestEdit.setFocusableInTouchMode(false);
        } else if (viewId == R.id.edit_phone_number) {
            focusedEdit = phoneEdit;
            suggestEdit.setFocusable(true);
            suggestEdit.setFocusableInTouchMode(true);
        } else if (viewId == R.id.edit_yy_number) {
            focusedEdit = yyNumberEdit;
            suggestEdit.setFocusable(true);
            suggestEdit.setFocusableInTouchMode(true);
        }
        return false;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void setTextNum(String num) {
        textNumView.setText(num);
    }

    //设置tips
    public void setTipsText(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            tipsView.setVisibility(View.VISIBLE);
            // The first 5 characters of the combined text, which come from the description prefix
            // string, are drawn in yellow.
            String content = getResources().getString(R.string.ycloud_str_feedback_suggestion_description3) + tips;
            SpannableStringBuilder style = new SpannableStringBuilder(content);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.color_yellow));
            style.setSpan(span, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tipsView.setText(style);
        } else {
            tipsView.setVisibility(View.GONE);
        }
    }

    private void openPhotoPicker() {
        // Both modes pass the current photoPaths to the picker and use request code 2010; only the
        // allowed count differs.
        if (isBugReport) {
            SuggestConstant.takePhoto(null, this, 2010, 3, 1, photoPaths, MULTI_PICK_COUNT, MAX_PICTURE_SIZE);
        } else {
            SuggestConstant.takePhoto(null, this, 2010, 3, 1, photoPaths, SINGLE_PICK_COUNT, MAX_PICTURE_SIZE);
        }
    }

    /**
     * Only the first path is shown. An empty or null list brings back the add button and clears
     * the image.
     */
    private void updatePhotoPreview(List<String> urls) {
        if (urls != null && !urls.isEmpty()) {
            String firstPath = urls.get(0);
            ImageLoader.loadImageWithPlaceholder(photoImageView, firstPath,
                    new ColorDrawable(getResources().getColor(R.color.ycloud_gallery_loading)));
            addPhotoView.setVisibility(View.GONE);
            imageContainer.setVisibility(View.VISIBLE);
        } else {
            addPhotoView.setVisibility(View.VISIBLE);
            imageContainer.setVisibility(View.GONE);
            photoImageView.setImageDrawable(null);
        }
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (!checkActivityValid()) {
                return;
            }
            if (!checkActivityValid()) {
                return;
            }

            // Clicks on the footer are ignored. For example, with 1 header and 4 rows, the footer
            // is at position 5, and 5 - 1 = 4 is not less than 4.
            if (position - listView.getHeaderViewsCount() >= adapter.getCount()) {
                return;
            }

            SuggestClassifyDetailedListAdapter.ViewHolder holder = (SuggestClassifyDetailedListAdapter.ViewHolder) view.getTag();
            if (holder != null) {
                // Tapping the ticked row unticks it and sets the position to -1. Tapping another
                // row ticks it, and redrawing the adapter clears the old tick, so at most one row
                // stays ticked.
                if (holder.checkBox.isChecked()) {
                    holder.checkBox.setChecked(false);
                    checkedPosition = -1;
                    adapter.setSelectedPosition(checkedPosition);
                } else {
                    holder.checkBox.setChecked(true);
                    checkedPosition = position - listView.getHeaderViewsCount();
                    adapter.setSelectedPosition(checkedPosition);
                }
                adapter.notifyDataSetChanged();

                // The chosen row's sms flag decides whether the phone fields replace the contact
                // field.
                updateSubmitVisibility();
            }
        }

    };

    public TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the length of the whole text, not the change: typing "abc" shows 3.
            setTextNum(String.valueOf(suggestEdit.getText().toString().length()));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public View.OnClickListener clearClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Removes every selected photo and shows the add button and the limit tip again.
            photoPaths.clear();
            updatePhotoPreview(photoPaths);
            photoLimitTipView.setVisibility(photoPaths.isEmpty() ? View.VISIBLE : View.GONE);
        }
    };

    public View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!checkNetToast()) {
                return;
            }

            if (suggestEdit == null) {
                return;
            }

            if (!checkActivityValid()) {
                return;
            }

            // found decides whether the 5 to 200 character limit on the text applies. It becomes
            // true for the literal "其他问题" title, for a missing category title, or for a chip with
            // joinText 1.
            boolean found = false;
            StringBuilder sb = new StringBuilder();

            if (!BlankUtil.isBlank(contentPrefix)) {
                sb.append(contentPrefix);
            }

            // Builds '#'-separated segments. For example, prefix "M", category "S" and ticked row
            // "T" give "M#S#T#", and the cleaned text is added after that.
            if (classify != null && classify.getSuperClassify() != null && classify.getSuperClassify().length() > 0) {
                String superTitle = classify.getSuperClassify();
                if ("其他问题".equals(superTitle)) {
                    found = true;
                }
                sb.append("#").append(superTitle).append("#");
            } else {
                found = true;
            }

            // If the list has rows, one of them must be ticked before anything else is checked.
            if (adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0
                    && adapter.getSelectedPosition() == -1) {
                toast(R.string.ycloud_str_feedback_choice_tips);
                return;
            }

            boolean needJoinText = false;
            if (selectedInfo != null && !TextUtils.isEmpty(selectedInfo.title)) {
                // A chip with joinText 1 adds its own title as a segment, and any ticked row then
                // counts as needing the text-length check.
                if (selectedInfo.joinText == 1) {
                    sb.append(selectedInfo.title).append("#");
                    needJoinText = true;
                    MLog.debug(TAG, "[ onSubmit ] title: " + selectedInfo.title
                            + ", joinText: " + selectedInfo.joinText);

                }
                if ("其他问题".equals(selectedInfo.title)) {
                    found = true;
                    sb.append(selectedInfo.title).append("#");
                    MLog.debug(TAG, "[ onSubmit ] title: " + selectedInfo.title);

                }
            }

            if (adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0
                    && adapter.getSelectedPosition() != -1) {
                SuggestInfo info = adapter.getItems().get(adapter.getSelectedPosition());
                String title = info.title;
                if (!TextUtils.isEmpty(title)) {
                    // A ticked row decides found again, which replaces what the category set: it
                    // is true only for the "其他问题" title or when the chip asked for joined text.
                    if ("其他问题".equals(title) || needJoinText) {
                        found = true;
                    } else {
                        found = false;
                    }
                    sb.append(title).append("#");
                }
                // Rows with sms 1 require an 11-character phone number, for example "13800000000",
                // which is appended as "#phone=...#". A filled YY number is appended as "yy=...#".
                // In both, '#' is swapped for a space so it cannot split segments.
                if (info.sms == 1) {
                    if (TextUtils.isEmpty(phoneEdit.getText())) {
                        toast(R.string.ycloud_str_feedback_phone_tips);
                        return;
                    } else {
                        String phoneNum = phoneEdit.getText().toString().trim();
                        if (phoneNum.length() != 11) {
                            toast(R.string.ycloud_str_feedback_phone_len_tips);
                            return;
                        } else {
                            String escapePhone = phoneNum.replace("#", " ");
                            sb.append("#").append("phone=").append(escapePhone).append("#");
                            if (!TextUtils.isEmpty(yyNumberEdit.getText())) {
                                String yyNumber = yyNumberEdit.getText().toString().trim();
                                String escapeYY = yyNumber.replace("#", " ");
                                sb.append("yy=").append(escapeYY).append("#");
                            }
                        }
                    }
                }
            }

            String text = suggestEdit.getText().toString().trim();
            if (MLog.isDebuggable3()) {
                MLog.debug(getActivity(), "suggest_txt =" + ((text == null) ? "null" : text));
            }

            if (!TextUtils.isEmpty(text)) {
                // Line breaks become spaces, so the text stays on one line inside the joined
                // string.
                text = text.replace('\r', ' ');
                text = text.replace('\n', ' ');
            }

            // In both branches, the text keeps its '#' swapped for spaces and becomes the last
            // segment. The length check only applies when found is true.
            if (!TextUtils.isEmpty(sb)) {
                if (found) {
                    if (text.length() < 5) {
                        toast(getString(R.string.ycloud_str_input_exceed_min, 5));
                        return;
                    } else if (text.length() > 200) {
                        toast(getString(R.string.ycloud_str_input_exceed_max, 200));
                        return;
                    }
                }
                if (!TextUtils.isEmpty(text)) {
                    text = text.replace('#', ' ');
                    sb.append(text);
                }
            } else {
                if (found) {
                    if (text.length() < 5) {
                        toast(getString(R.string.ycloud_str_input_exceed_min, 5));
                        return;
                    } else if (text.length() > 200) {
                        toast(getString(R.string.ycloud_str_input_exceed_max, 200));
                        return;
                    }
                }
                text = text.replace('#', ' ');
                if (adapter != null && adapter.getSelectedPosition() == -1 && classify != null) {
                    String superTitle = classify.getSuperClassify();
                    if (!TextUtils.isEmpty(superTitle)) {
                        sb.append("#").append(superTitle).append("#");
                    }
                }
                sb.append(text);
            }

            String contact = contactEdit.getText().toString().trim();

            // An empty contact is allowed here; a filled one must be 5 to 50 characters long after
            // trimming.
            if (!TextUtils.isEmpty(contact)) {
                if (contact.length() < 5) {
                    toast(getString(R.string.ycloud_str_feedback_input_exceed_min, 5));
                    return;
                }

                if (contact.length() > 50) {
                    toast(getString(R.string.ycloud_str_feedback_input_exceed_max, 50));
                    return;
                }
            }

            // Bug reports reject text that SuggestConstant.hasInvalidChar flags, require a
            // contact, and add the contact to the message after a '#'. Ordinary suggestions pass
            // the contact as its own argument instead.
            if (isBugReport) {
                if (SuggestConstant.hasInvalidChar(text)) {
                    toast(R.string.ycloud_str_feedback_no_emoji_tips);
                    return;
                }

                if (TextUtils.isEmpty(contact)) {
                    if (dialogManager == null) {
                        dialogManager = new DialogLinkManager(getActivity());
                    }
                    // Shows the missing-contact dialog at most once at a time. Submit stops here
                    // either way.
                    if (!dialogManager.isDialogShowing()) {
                        dialogManager.showDialog(new TitleMessageClickableOkDialog(getString(R.string.ycloud_str_feedback_dialog_title),
                                true, true, getString(R.string.ycloud_str_feedback_dialog_content),
                                false, getString(R.string.ycloud_str_feedback_dialog_ok_btn),
                                true, true, new OkDialogListener() {
                            @Override
                            public void onOk() {
                                dialogManager.dismissDialog();
                            }
                        }));
                    }
                    return;
                }

                contact = contact.replace("#", " ");
                sb.append("#").append(contact);
            }
            if (MLog.isDebuggable3()) {
                MLog.debug(getActivity(), "suggest_stringBuilder =" + sb.toString());
            }

            // Disabled to block repeat submits; onSendFeedback, onResume and onDestroyView enable
            // it again.
            if (commitView != null) {
                commitView.setEnabled(false);
                commitView.setClickable(false);
            }

            // Joins the picked date and hour into a full timestamp: hour "14" becomes "<date>
            // 14:00:00".
            String dateTime = startDateView.getText().toString() + " " + startTimeView.getText().toString() + ":00:00";
            MLog.info(TAG, "anwei-sendFeedback timeFormat = " + dateTime);
            if (!BlankUtil.isBlank(dateTime)) {
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("50206", "0004");

                String firstPhotoPath = "";
                if (!photoPaths.isEmpty()) {
                    firstPhotoPath = photoPaths.get(0);
                }
                // Bug reports send all photos through IBugReport, and nothing is sent if that core
                // is missing. Suggestions send only the first path, or "" when there is none.
                if (isBugReport) {
                    IBugReport bugService = CoreFactory.getCore(IBugReport.class);
                    if (bugService != null) {
                        bugService.sendFeedback(sb.toString(), dateTime, photoPaths);
                    }
                } else {
                    CoreFactory.getCore(ISuggestCore.class).submitSuggestion(getActivity(), dateTime, "", sb.toString(), SuggestActivity.appId, contact, firstPhotoPath);
                }
            }
            ImeUtil.hideIME(requireActivity());
        }
    };

    /**
     * Chips appear only for categories with style 1 and a non-empty sub-type list; any other case
     * hides the chip row. The selection is cleared first, and createSubTypeView selects the first
     * chip again.
     */
    private void refreshSubTypes() {
        selectedInfo = null;
        selectedView = null;
        if (headerView == null || classify == null || classify.getStyle() != 1
                || classify.getmClassify() == null || classify.getmClassify().size() == 0) {
            if (subTypesLayout != null) {
                subTypesLayout.setVisibility(View.GONE);
            }
            return;
        }
        headerTipsText.setText(R.string.ycloud_str_feedback_sub_type_tips);
        if (subTypesLayout == null) {
            subTypesLayout = headerView.findViewById(R.id.suggest_detailed_list_sub_types);
        } else {
            // The chip layout is reused after the first build, so the old chips are removed before
            // new ones are added.
            subTypesLayout.removeAllViews();
        }
        subTypesLayout.setVisibility(View.VISIBLE);
        if (subTypeClickListener == null) {
            subTypeClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SuggestInfo info = (SuggestInfo) v.getTag();
                    // Tapping the chip already selected does nothing. Tapping another chip
                    // deselects the previous one, clears the tick position, and reloads the rows
                    // for the new chip.
                    if (info == null || selectedInfo == info) {
                        return;
                    }
                    if (selectedView != null) {
                        selectedView.setSelected(false);
                    }
                    checkedPosition = -1;
                    applySelection(info, v);
                }
            };
        }
        ArrayList<SuggestInfo> subTypes = classify.getmClassify();
        for (int i = 0; i < subTypes.size(); i++) {
            SuggestInfo info = subTypes.get(i);
            subTypesLayout.addView(createSubTypeView(info, i));
        }
    }

    private View createSubTypeView(SuggestInfo info, int index) {
        TextView item = (TextView) mLayoutInflater.inflate(R.layout.ycloud_layout_suggest_classify_detailed_sub_type_item, null);
        item.setText(info.title);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.rightMargin = DimenConverter.dpToPx(getContext(), 8.0F);
        layoutParams.topMargin = DimenConverter.dpToPx(getContext(), 10.0F);
        item.setLayoutParams(layoutParams);
        if (index == 0) {
            // The first chip is selected as it is built, so a chip-style category always opens
            // with sub-questions loaded.
            applySelection(info, item);
        }
        item.setTag(info);
        item.setOnClickListener(subTypeClickListener);
        return item;
    }

    /**
     * Marks the chip as selected, gives its SuggestInfo to the adapter as the row source, and
     * shows the header divider only when that leaves at least one row.
     */
    private void applySelection(SuggestInfo info, View view) {
        if (view != null) {
            view.setSelected(true);
        }
        selectedView = view;
        selectedInfo = info;
        adapter.setSubQuestions(info);
        adapter.notifyDataSetChanged();
        if (adapter.getCount() != 0) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Before onCreateView this only stores the value, which onCreateView then replaces with the
     * core's category. After it, switching category clears the typed text and the tick position.
     */
    public void setClassify(SuggestClassify classify) {
        this.classify = classify;
        if (this.listView == null || this.adapter == null || this.headerTipsText == null || this.headerRootView == null) {
            return;
        }

        if (classify == null) {
            headerRootView.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);// 隐藏内容说明
            if (suggestEdit != null) {
                // 清空之前输入内容
                suggestEdit.setText(null);
            }
        } else {
            if (!TextUtils.isEmpty(classify.getSuperClassify())) {
                headerTipsText.setText(this.classify.getSuperClassify());
            }
            setTipsText(classify.getSuperMessageTips());
            headerRootView.setVisibility(View.VISIBLE);

            if (suggestEdit != null) {
                // 清空之前输入内容
                suggestEdit.setText(null);
            }
        }

        checkedPosition = -1;
        // Only non-chip categories give their rows straight to the adapter; chip categories get
        // theirs from refreshSubTypes.
        if (this.classify != null && this.classify.getStyle() != 1) {
            this.adapter.setClassify(this.classify);
            this.adapter.setSelectedPosition(checkedPosition);
            this.adapter.notifyDataSetChanged();
        }
        updateInputHint();

        updateSubmitVisibility();
        refreshSubTypes();
    }

    private void unregisterKeyInterface() {
        // Only runs if a hook was registered and the activity is still valid; clearing it lets a
        // later registerKeyInterface make a new one.
        if (keyInterface != null && checkActivityValid()) {
            ((SuggestActivity) getActivity()).removeIKeyEvent(keyInterface);
            keyInterface = null;
        }
    }

    private void registerKeyInterface() {
        if (keyInterface == null) {
            keyInterface = new SuggestActivity.IKeyInterface() {
                @Override
                public boolean handleBackKey() {
                    if (suggestEdit != null) {
                        ImeUtil.hideIMEForView(getActivity(), suggestEdit);
                    }
                    if (!isHidden()) {
                        if (MLog.isDebuggable3()) {
                            MLog.debug(TAG, "SuggestClassifyDetailedFragment is not hideSuggestClassifyDetailed");
                        }
                        ((SuggestActivity) getActivity()).hideDetailedFragment();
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
        if (checkActivityValid()) {
            ((SuggestActivity) getActivity()).addIKeyEvent(keyInterface);
        }
    }


    private void updateSubmitVisibility() {
        boolean showPhoneInputLayout = false;
        // checkedPosition and the adapter's position share one index space, so the ticked row's
        // sms flag can be looked up directly.
        if (adapter != null && !adapter.getItems().isEmpty() && adapter.getSelectedPosition() != -1) {
            int selectedPosition = adapter.getSelectedPosition();
            if (adapter.getItems().get(selectedPosition).sms == 1) {
                showPhoneInputLayout = true;
            }
        }
        if (showPhoneInputLayout) {
            additionalContactLayout.setVisibility(View.VISIBLE);
            contactEdit.setVisibility(View.GONE);
        } else {
            additionalContactLayout.setVisibility(View.GONE);
            contactEdit.setVisibility(View.VISIBLE);
        }
    }

    private void updateInputHint() {
        if (classify != null && suggestEdit != null) {
            // The category titled "开播" gets its own input hint; every other category gets the
            // default hint.
            if ("开播".equals(classify.getSuperClassify())) {
                suggestEdit.setHint(R.string.ycloud_str_feedback_input_hint_for_anchor_live);
            } else {
                suggestEdit.setHint(R.string.ycloud_str_feedback_input_hint);
            }
        }
    }

    /**
     * Runs when the bus reports that feedback was sent. It closes any dialog and enables submit
     * again, unless the activity is no longer valid.
     */
    public void onSendFeedback(ISuggestClient_onSendFeedback_EventArgs event) {
        MLog.info(TAG, "onSendFeedback");
        if (!checkActivityValid()) {
            return;
        }

        if (dialogManager != null && dialogManager.isDialogShowing()) {
            dialogManager.hideProgressDialog();
            dialogManager.dismissDialog();
        }
        if (commitView != null) {
            commitView.setEnabled(true);
            commitView.setClickable(true);
        }
    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // Makes the binder once and reuses it, so binding again after unbinding subscribes through
        // the same proxy.
        if (eventBinder == null) {
            eventBinder = new SuggestClassifyDetailedFragment$$EventBinder();
        }
        eventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (eventBinder != null) {
            eventBinder.unBindEvent();
        }
    }

}
