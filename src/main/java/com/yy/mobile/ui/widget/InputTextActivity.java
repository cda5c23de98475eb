/*
 * Provides one text-entry screen whose behaviour depends on a mode string in the launching intent:
 * signature, description, nickname, pass nickname, artist name or remark. onCreate reads the
 * intent extras into fields, sets up the title bar, tips line and EditText, and wires the save
 * button to submitInput. submitInput checks the text for the current mode. It then either returns
 * the text through setResult and finish, or sends an asynchronous request whose answer arrives
 * later in onArtistNameResult or in the remark RxBus subscription. Subscriptions and dialogs are
 * released in onDestroy.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.RxBus;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialog;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.OkDialogListener;
import com.yy.mobile.plugin.homepage.ui.utils.dialog.ProgressDialog;
import com.yy.mobile.plugin.main.events.IArtistNameClient_onSetUserArtistPropRsp_EventArgs;
import com.yy.mobile.ui.baseact.BaseDarkModeActivity;
import com.yy.mobile.ui.dialog.DialogLinkManager;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.NetworkUtils;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.valid.BlankUtil;
import com.yy.mobile.yyprotocol.core.Uint32;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.artist.ArtistNameProtocol;
import com.garvato.core.artist.IArtistNameCore;
import com.garvato.core.im.event.UpdateBuddyRemarkInfoEventArgs;
import com.garvato.core.im.request.UpdateUserRemarkAction;
import com.garvato.core.statistic.IHiidoStatisticCore;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本输入界面（签名、个人介绍、昵称、艺名、备注等）。
 */
public class InputTextActivity extends BaseDarkModeActivity {

    public static final String TAG = "InputTextActivity";

    /**
     * 标题
     */
    public final static String keySetTitle = "key_set_title";
    /**
     * 是否是单行输入, 默认是false
     */
    public final static String keySetSingleLine = "key_set_single_line";
    /**
     * Line count for the EditText; onCreate uses 100 when the extra is absent.
     */
    public final static String keySetLines = "key_set_lines";

    /**
     * Length limit for the text, default 20; onCreate copies it into both maxTextLength and the
     * static maxInputLength.
     */
    public final static String keySetMaxTextNum = "key_set_max_text_num";
    public final static String keySetText = "key_set_text";
    /**
     * Carries the mode string (SIGNATURE, DESCRIPTION, NICKNAME, BY_NICKNAME, ARTIST, ADDREMARKS)
     * that onCreate stores in inputType.
     */
    public final static String keySetOnlySign = "key_set_only_sign";
    /**
     * Extra key under which every path that returns a result puts the entered text.
     */
    public final static String resultInputText = "result_input_text";
    //帮助文字的展示。
    public static final String keyTipsText = "key_tips_text";
    public static final String keyArtistUid = "key_artist_uid"; //艺名传UId
    /**
     * Boolean extra marking the artist-name case; combined with keyArtistNameDate == 1 it makes
     * the screen read-only.
     */
    public static final String keyArtistName = "key_artist_name";
    public static final String keyArtistNameDate = "key_artist_name_date";
    public static final String keySetHint = "key_set_hint";
    public static final String keyAnchorUid = "key_anchor_uid";

    /**
     * Result codes passed to setResult; resultCodeNickname is also used for the pass nickname, the
     * artist name and the case with no mode.
     */
    public static final int resultCodeNickname = 2;
    public static final int resultCodeSignature = 4;
    public static final int resultCodeRemark = 5;
    public static final int resultCodeDescription = 6;

    /**
     * Null when the mode extra is missing; submitInput then returns the trimmed text with
     * resultCodeNickname.
     */
    public String inputType = "";

    public boolean isArtistName = false;
    public String artistUid = "";
    /**
     * Starts as the initial text so an unchanged artist name can be rejected; set to the submitted
     * name before saving so onArtistNameResult can return it.
     */
    public String artistName = "";
    public int artistNameDate;
    /**
     * Static, so it holds the limit written by the most recent onCreate; charCountWatcher reads it
     * for the weighted count.
     */
    public static int maxInputLength = 20;
    public EditText editText;

    public TextView tipsText;
    /**
     * Used for the plain LengthFilter and for the remark length check, both of which count chars,
     * not weighted length.
     */
    public int maxTextLength = 20;

    /**
     * Stays empty unless the text extra is non-empty; the BY_NICKNAME path compares against it to
     * skip unchanged input.
     */
    public String initialText = "";
    public String tipsContent = "";

    /**
     * Target of a remark update; the request is only sent when this is greater than 0.
     */
    public long anchorUid;

    /**
     * Collects RxBus subscriptions so unsubscribeRxEvents can dispose them together in onDestroy.
     */
    public List<Disposable> disposables = new ArrayList<>();


    /**
     * Any remark-update event on the default RxBus returns its remark with resultCodeRemark and
     * closes the screen. This is how the ADDREMARKS path ends, since submitInput only sends the
     * request and stays open.
     */
    private void subscribeUpdateRemark() {
        Disposable disposable = RxBus.getDefault().register(UpdateBuddyRemarkInfoEventArgs.class)
                .subscribe(new Consumer<UpdateBuddyRemarkInfoEventArgs>() {

                    @Override
                    public void accept(UpdateBuddyRemarkInfoEventArgs notifyEventArgs) throws Exception {
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra(resultInputText, notifyEventArgs.getRemark());
                        InputTextActivity.this.setResult(resultCodeRemark, resultIntent);
                        finish();
                    }
                }, RxUtils.errorConsumer("InputTextActivity"));
        disposables.add(disposable);
    }

    private void unsubscribeRxEvents() {
        if (disposables != null) {
            for (Disposable disposable : disposables) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            // Clearing after disposal means a second call finds nothing left to dispose.
            disposables.clear();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribed before any layout work, so a remark response is caught for as long as the
        // activity lives.
        subscribeUpdateRemark();
        setContentView(R.layout.layout_input_text_activity);
        this.getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.common_f5_color));

        boolean isSingleLine = false;
        String title = null;
        String extraEditHint = "";
        int inputLines = 100;
        Intent intent = this.getIntent();
        if (intent != null) {
            anchorUid = intent.getLongExtra(keyAnchorUid, 0);
            artistUid = intent.getStringExtra(keyArtistUid);
            title = intent.getStringExtra(keySetTitle);
            extraEditHint = intent.getStringExtra(keySetHint);
            tipsContent = intent.getStringExtra(keyTipsText);
            inputType = intent.getStringExtra(keySetOnlySign);
            isArtistName = intent.getBooleanExtra(keyArtistName, false);
            isSingleLine = intent.getBooleanExtra(keySetSingleLine, false);
            // The same extra feeds both limits, so the LengthFilter and the weighted counter share
            // one number.
            maxTextLength = maxInputLength = intent.getIntExtra(keySetMaxTextNum, 20);
            inputLines = intent.getIntExtra(keySetLines, 100);
            if (!StringUtils.isEmpty(intent.getStringExtra(keySetText))) {
                initialText = intent.getStringExtra(keySetText);
                artistName = initialText;
            }
            // Only a non-zero value is stored; otherwise artistNameDate keeps its default 0.
            if (intent.getIntExtra(keyArtistNameDate, 0) != 0) {
                artistNameDate = intent.getIntExtra(keyArtistNameDate, 0);
            }
        }

        if ("BY_NICKNAME".equals(inputType)) {
            CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("50214", "0004");
        }

        // An absent or empty title falls back to the default string resource.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.str_input_text_activity_title);
        }

        SimpleTitleBar titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitlte(title);

        // The back arrow hides the keyboard before closing, because finish alone leaves it to the
        // system.
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard(InputTextActivity.this, editText);
                finish();
            }
        });

        View widgetExtra = getLayoutInflater().inflate(R.layout.layout_titlebar_right_text_extra, null);
        TextView justSend = (TextView) widgetExtra.findViewById(R.id.tv_right_button);
        justSend.setText("保存");
        justSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For every mode except signature, description and nickname, line breaks are
                // removed from the visible text first, so submitInput reads one line. The
                // comparisons are on string literals, so a null mode also takes this branch
                // safely.
                if (!"SIGNATURE".equals(getInputType(InputTextActivity.this))
                        && !"DESCRIPTION".equals(getInputType(InputTextActivity.this))
                        && !"NICKNAME".equals(getInputType(InputTextActivity.this))) {
                    getEditText(InputTextActivity.this).setText(getEditText(InputTextActivity.this).getText().toString().replaceAll("\n", ""));
                }

                submitInput();
            }
        });

        titleBar.setRightView(widgetExtra);

        tipsText = (TextView) findViewById(R.id.tips_text);
        // Only the artist and pass-nickname modes show the tips line here; for signature and
        // description the char counter controls it.
        if ("ARTIST".equals(inputType)) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText("温馨提示：每个月仅可修改一次，仅支持中文、英文、数字和下划线(最多5个汉字)");
        } else if ("BY_NICKNAME".equals(inputType)) {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(tipsContent);
        }

        editText = (EditText) findViewById(R.id.edt_input_text);
        if (!FP.isNullOrEmpty(extraEditHint)) {
            editText.setHint(extraEditHint);
        }

        // Signature and description use the weighted counter, which trims any overflow. The other
        // modes, including a null mode, get a plain char-count LengthFilter.
        if (inputType != null && (inputType.equals("SIGNATURE") || inputType.equals("DESCRIPTION"))) {
            editText.addTextChangedListener(charCountWatcher);
        } else {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxTextLength)});
        }

        editText.setLines(inputLines);
        editText.setSingleLine(isSingleLine);
        // The text is set after the watcher or filter is attached, so an initial text over the
        // limit is trimmed and counted right away.
        editText.setText(initialText);

        editText.setSelection(editText.length()); // 将光标移动到文字最后

        // Resizing keeps the EditText and the save button visible above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // A locked artist name is shown but cannot be saved: the save button is hidden and editing
        // is disabled.
        if (isArtistName && artistNameDate == 1) {
            justSend.setVisibility(View.GONE);
            editText.setEnabled(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideSoftInput(editText);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A progress dialog from an unfinished artist save may still be showing; it is closed
        // before the manager reference is dropped.
        if (dialogManager != null && dialogManager.isDialogShowing()) {
            dialogManager.hideProgressDialog();
            dialogManager.dismissDialog();
        }
        this.dialogManager = null;
        unsubscribeRxEvents();
        hideSoftInput(editText);
    }

    public static void hideKeyboard(InputTextActivity activity, View v) {
        activity.hideSoftInput(v);
    }

    /**
     * A null view or a missing InputMethodManager is skipped silently.
     */
    private void hideSoftInput(View v) {
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    /**
     * Live counter for signature and description: it shows how many weighted characters remain and
     * cuts the text back to maxInputLength.
     */
    public final TextWatcher charCountWatcher = new TextWatcher() {
        private final String hintPrefix = "还可以输入";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int count = s.length();
            // Empty text hides the counter instead of showing the full allowance.
            if (count == 0) {
                tipsText.setVisibility(View.GONE);
            } else {
                // With maxInputLength 20 and "ab中" (0.5 + 0.5 + 1 = 2) the tip reads 还可以输入18字. A
                // negative value is replaced on the next pass after trimming.
                tipsText.setText(hintPrefix + String.valueOf(maxInputLength - getTextLength(InputTextActivity.this, s.toString())) + "字");
                tipsText.setVisibility(View.VISIBLE);
            }

            // Chars are dropped from the end one at a time until the weighted length fits,
            // wherever the cursor was. With limit 20, 41 ASCII chars give 20.5, which rounds to
            // 21, so one char is dropped to reach 20.
            if (getTextLength(InputTextActivity.this, s.toString()) > maxInputLength) {
                int selEndIndex = Selection.getSelectionEnd(s);
                String newStr = s.toString();
                while (InputTextActivity.getTextLength(InputTextActivity.this, newStr) > maxInputLength) {
                    newStr = newStr.substring(0, newStr.length() - 1);
                }

                // setText runs this watcher again, but the new text already fits, so the second
                // pass only updates the tip.
                editText.setText(newStr);

                Editable newEditable = editText.getText();
                int newLen = newEditable.length();
                // The old cursor end is kept but clamped to the shorter text, so setSelection
                // never goes past its end.
                if (selEndIndex > newLen) {
                    selEndIndex = newEditable.length();
                }
                Selection.setSelection(newEditable, selEndIndex);
            }
        }
    };


    public static long getTextLength(InputTextActivity activity, CharSequence s) {
        return activity.calculateTextLength(s);
    }

    // ASCII 字符算半个字，其余字符算一个字，结果四舍五入
    private long calculateTextLength(CharSequence text) {
        // Counting is per UTF-16 char: "ab" gives 1, "abc" gives 1.5, which rounds to 2, and "中a"
        // also gives 2. Char 0, char 127 and everything above count as a whole char.
        int length = text.length();
        double x = 0;
        for (int i = 0; i < length; i++) {
            char n = text.charAt(i);
            x += n > 0 && n < 127 ? 0.5 : 1;
        }
        return Math.round(x);
    }

    /**
     * Static accessors used from the anonymous listeners, the watcher and the dialog callback.
     */
    public static EditText getEditText(InputTextActivity activity) {
        return activity.editText;
    }

    public static String getInputType(InputTextActivity activity) {
        return activity.inputType;
    }

    public static TextView getTipsText(InputTextActivity activity) {
        return activity.tipsText;
    }

    public static DialogLinkManager getDialogManager(InputTextActivity activity) {
        return activity.dialogManager;
    }

    /**
     * 获得含中文的字符长度，双字节的算2，单字节的算1
     */
    public static int getWeightedLength(String str) {
        // Null or empty gives 0; otherwise each char counts 1, plus 1 more when countWideChars
        // flags it, so "ab中" gives 4.
        if (str == null || "".equals(str)) return 0;

        return countWideChars(str) + str.length();
    }

    /**
     * 统计宽字符的个数
     */
    public static int countWideChars(String str) {
        char[] c = str.toCharArray();
        int sum = 0;
        for (int n = 0; n < c.length; ++n) {
            // The byte cast keeps the low 8 bits and sign-extends them back, so only 0x00–0x7F and
            // 0xFF80–0xFFFF come back unchanged; 0x80–0xFF and all CJK count as wide.
            char data = (char) (byte) c[n];
            if (data != c[n]) {
                ++sum; // 转型之后数据变了，表示原来不是单字节。
            }
        }
        return sum;
    }

    public static boolean hasWhitespace(String str) {
        // Matches only space, newline, carriage return or tab; other whitespace such as a
        // full-width space passes.
        Pattern pattern = Pattern.compile("[ ]|\n|\r|\t");
        Matcher match = pattern.matcher(str);
        return match.find();
    }

    /**
     * Set lazily in submitInput; showErrorDialog uses it without a null check and is only called
     * after that assignment.
     */
    public DialogLinkManager dialogManager;

    /**
     * 检查一下是否包含空格等空白字符
     */
    private boolean checkNoWhitespace(String text) {
        // Returns true when whitespace was found and the dialog shown, so callers stop on true
        // despite the method's name.
        if (hasWhitespace(text)) {
            showErrorDialog("昵称不允许带有空格、回车等特殊字符");
            return true;
        }
        return false;
    }

    private boolean validateLength(String tips, int limit, String name) {
        String limitChars = "修改%s不能超过%d个字符，一个中文等于两个字符";
        // Uses the weighted length, so a limit of 10 allows five Chinese characters or ten ASCII
        // ones, matching the artist tip text.
        if (getWeightedLength(name) > limit) {
            Toast.makeText(this, String.format(limitChars, tips, limit), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Reads the EditText, checks it by mode and either returns a result and closes, or starts an
     * asynchronous save that finishes the screen later.
     */
    public void submitInput() {

        if (MLog.isDebuggable3()) {
            MLog.debug(TAG, "resultNewIntent = " + inputType);
        }
        hideSoftInput(editText);

        // Created on the first submit; the error dialogs and the progress dialog below depend on
        // it.
        if (dialogManager == null) {
            dialogManager = getDialogLinkManager();
        }

        if (inputType != null) {
            // Signature and description have no checks here, since the watcher has already
            // enforced the weighted limit.
            if (inputType.equals("SIGNATURE")) {
                String currentSignatureStr = editText.getText().toString().trim();
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "qa-- resultNewIntent " + currentSignatureStr);
                }
                Intent resultIntent = new Intent();
                resultIntent.putExtra(resultInputText, currentSignatureStr);
                this.setResult(resultCodeSignature, resultIntent);
                finish();
            } else if (inputType.equals("DESCRIPTION")) {
                String description = editText.getText().toString().trim();
                if (MLog.isDebuggable3()) {
                    MLog.debug(TAG, "qa-- resultNewIntent " + description);
                }

                Intent resultIntent = new Intent();
                resultIntent.putExtra(resultInputText, description);
                this.setResult(resultCodeDescription, resultIntent);
                finish();
            } else if (inputType.equals("NICKNAME")) {
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("51416", "0004");
                String nick = editText.getText().toString().trim();
                MLog.infoTagged(TAG, "input nick:%s", nick);
                // Blank is checked before whitespace so empty input gets its own message; inner
                // spaces left after trim are then rejected.
                if (BlankUtil.isBlank(nick)) {
                    showErrorDialog("昵称不能为空");
                    return;
                }

                if (checkNoWhitespace(nick)) {
                    return;
                }
                Intent resultIntent = new Intent();
                resultIntent.putExtra(resultInputText, nick);
                this.setResult(resultCodeNickname, resultIntent);
                finish();
            } else if (inputType.equals("BY_NICKNAME")) {
                String curInputText = editText.getText().toString();
                MLog.info(TAG, "resultIntent curText = " + curInputText + ", curInputText = " + initialText);
                // The untrimmed text is compared with the initial text; if unchanged the screen
                // closes without setting a result or sending the statistic.
                if (initialText.equals(curInputText)) {
                    finish();
                    return;
                }

                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic("50214", "0006");

                String byNick = editText.getText().toString().trim();
                MLog.infoTagged(TAG, "input byNick:%s", byNick);
                if (BlankUtil.isBlank(byNick)) {
                    showErrorDialog("通行证昵称不能为空");
                    return;
                }

                if (checkNoWhitespace(byNick)) {
                    return;
                }
                Intent resultIntent = new Intent();
                resultIntent.putExtra(resultInputText, byNick);
                this.setResult(resultCodeNickname, resultIntent);
                finish();
            } else if (inputType.equals("ARTIST")) {
                // Stops here when the inherited network check fails.
                if (!checkNetToast()) {
                    return;
                }
                String artistNameEdit = editText.getText().toString().trim();
                // Checks run in order: blank, unchanged from artistName, allowed chars, then a
                // weighted length of at most 10.
                if (BlankUtil.isBlank(artistNameEdit)) {
                    Toast.makeText(this, "艺名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (artistNameEdit.equals(artistName)) {
                    Toast.makeText(this, "艺名没有修改", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!isValidArtistName(artistNameEdit)) {
                    MLog.info("isArtistName validateUserName", artistNameEdit);
                    Toast.makeText(this, "艺名不能包含非法字符", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!validateLength("艺名", 10, artistNameEdit)) {
                    return;
                }

                // Stored before the request so onArtistNameResult can put the saved name into the
                // result.
                artistName = artistNameEdit;
                // The progress dialog stays until onArtistNameResult or onDestroy closes it.
                if (!dialogManager.isDialogShowing()) {
                    dialogManager.showDialog(new ProgressDialog("正在保存", false, true, 0, null));
                }
                saveArtistName(artistName);
            } else if (inputType.equals("ADDREMARKS")) {
                String byNick = editText.getText().toString().trim();
                // The remark limit counts plain chars, unlike the weighted counts used in other
                // modes.
                if (byNick.length() > maxTextLength) {
                    Toast.makeText(this, String.format("修改备注不能超过%d个字", maxTextLength), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    Toast.makeText(this, getString(R.string.str_network_not_capable), Toast.LENGTH_SHORT).show();
                    return;
                }
                // With anchorUid 0 or less nothing is sent and the screen stays open; otherwise
                // the reply comes through subscribeUpdateRemark.
                if (anchorUid > 0) {
                    MLog.infoTagged(this, "dev --  updateRemark  Uid = " + anchorUid + ", remark=" + byNick);
                    YYStore.INSTANCE.requestAsync(new UpdateUserRemarkAction(anchorUid, byNick));
                }
            }
        } else {
            // With no mode, the trimmed text is returned with resultCodeNickname and no checks.
            String responseDate = editText.getText().toString().trim();
            Intent resultIntent = new Intent();
            resultIntent.putExtra(resultInputText, responseDate);
            this.setResult(resultCodeNickname, resultIntent);
            finish();
        }
    }


    /**
     * The OK button only dismisses the dialog, so the user stays on the screen to correct the
     * input.
     */
    private void showErrorDialog(String msg) {
        this.dialogManager.showDialog(new OkDialog(msg, getContext().getString(R.string.str_i_know), 0, false, new OkDialogListener() {
            @Override
            public void onOk() {
                getDialogManager(InputTextActivity.this).dismissDialog();
            }
        }));
    }


    /**
     * The parameter holds the artist name. If it or artistUid is empty, both maps stay empty but
     * updateArtistNames is still called. The response comes back through the event binder to
     * onArtistNameResult.
     */
    private void saveArtistName(String url) {
        Map<Uint32, String> authInfo = new HashMap<>();
        Map<String, String> reportInfo = new HashMap<>();
        if (!StringUtils.isEmpty(url) &&
                !StringUtils.isEmpty(artistUid)) {
            reportInfo.put("uid", artistUid);
            reportInfo.put("artistName", url);
            authInfo.put(ArtistNameProtocol.PSetUserArtistPropReq.typeArtistName, url);
        }
        ICoreManagerBase.getCore(IArtistNameCore.class).updateArtistNames(authInfo, reportInfo);
    }

    private void showArtistFailToast(int result) {
        MLog.infoTagged(TAG, "showArtistFailToast result:%s", result);
        String tipExit = "";
        // Codes 1 to 8 each pick their own message resource; any other value shows the generic
        // failure text.
        switch (result) {
            case 1:
                tipExit = getString(R.string.arist_fail1_tips);
                break;
            case 2:
                tipExit = getString(R.string.arist_fail2_tips);
                break;
            case 3:
                tipExit = getString(R.string.mod_fail_sensitive_word);
                break;
            case 4:
                tipExit = getString(R.string.arist_fail4_tips);
                break;
            case 5:
                tipExit = getString(R.string.arist_fail5_tips);
                break;
            case 6:
                tipExit = getString(R.string.arist_fail6_tips);
                break;
            case 7:
                tipExit = getString(R.string.arist_fail7_tips);
                break;
            case 8:
                tipExit = getString(R.string.arist_fail8_tips);
                break;
            default:
                tipExit = getString(R.string.mod_fail_error);
                break;
        }
        Toast.makeText(this, tipExit, Toast.LENGTH_SHORT).show();
    }

    /**
     * The pattern is compiled on every call, and matches() requires the whole text to match.
     */
    public static boolean matchesRegex(String regex, String text) {
        final Pattern p = Pattern.compile(regex);
        final Matcher m = p.matcher(text);
        return m.matches();
    }

    public static boolean isValidArtistName(String nickName) {
        // The class allows \w (ASCII letters, digits, underscore), ASCII and full-width hyphen,
        // full-width underscore, the CJK range 一 to 龻 and full-width Latin letters. The + rejects
        // an empty string.
        String regex_ArtistName = "^[\\w\\-－＿[0-9]一-龻Ａ-Ｚａ-ｚ]+$";
        return matchesRegex(regex_ArtistName, nickName);
    }

    public void onArtistNameResult(IArtistNameClient_onSetUserArtistPropRsp_EventArgs args) {
        // The value from getUserId is used as the result code: 0 means success and anything else
        // picks a failure toast.
        long result = args.getUserId();
        // The progress dialog is closed before the resumed check, so it never stays up even when
        // the result is ignored.
        if (dialogManager != null && dialogManager.isDialogShowing()) {
            dialogManager.hideProgressDialog();
            dialogManager.dismissDialog();
        }
        if (!this.isResumed()) {
            return;
        }
        if (result == 0) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(resultInputText, artistName);
            this.setResult(resultCodeNickname, resultIntent);
            finish();
        } else {
            showArtistFailToast((int) result);
        }
    }

    public EventBinder mEventBinder;

    /**
     * One binder is kept per activity and reused; its bindEvent only subscribes on its first call.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mEventBinder == null) {
            mEventBinder = new InputTextActivity$$EventBinder();
        }
        mEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mEventBinder != null) {
            mEventBinder.unBindEvent();
        }
    }
}
