/*
 * Shows the app's current log file as a paged, searchable list. loadLogFile reads the file on the
 * IO scheduler and posts MSG_LOAD_LOG to LogHandler, which on its thread splits the text into
 * pages of 900 characters and hands them to the adapter. A search resets the match state, then
 * runs findMatches on the computation scheduler. findMatches builds one SpannableStringBuilder per
 * page, colours every case-insensitive match red and gives the first match a blue background. On
 * MSG_LOAD_LOG_FINISH the handler clears the searching flag, shows the count and scrolls to the
 * first matched page. nextMatch and previousMatch then walk matchCursor (which matched page),
 * matchOffset (which match on that page) and matchNumber (the shown count) together, moving the
 * single blue highlightSpan.
 */
package com.yy.mobile.ui.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.mobile.ui.BaseActivity;
import com.yy.mobile.ui.setting.adpater.LogAdapter;
import com.yy.mobile.ui.widget.EasyClearEditText;
import com.yy.mobile.ui.widget.SimpleTitleBar;
import com.yy.mobile.util.ImeUtil;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.YYFileUtils;
import com.yy.mobile.util.YYSchedulers;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 查看日志界面
 */
public class LogActivity extends BaseActivity {
    public static final String TAG = "LogActivity";

    private static final int MSG_LOAD_LOG = 1;
    private static final int MSG_LOAD_LOG_FINISH = 2;
    /**
     * Page length in characters. For example, a 2000-character log becomes pages of 900, 900 and
     * 200 characters.
     */
    private static final int MAX_PAGE_SIZE = 900;

    public SimpleTitleBar titleBar;
    /**
     * LogHandler holds this activity only through a WeakReference, so messages that arrive after
     * the activity has been collected are dropped.
     */
    public Handler mHandler = new LogHandler(this);
    public String keyword;
    /**
     * 搜索输入框
     */
    public EasyClearEditText searchInput;
    /**
     * 搜索图标
     */
    public View searchImage;

    /**
     * 日志内容总数据
     */
    public String logContent;

    /**
     * 日志内容分页数据，每一个分页将来由一个ListView的item展示
     */
    public List<String> pages;
    /**
     * 日志列表
     */
    public ListView listView;

    /**
     * 列表适配器
     */
    public LogAdapter adapter;

    /**
     * 下一条按钮
     */
    public Button nextButton;
    /**
     * 上一条按钮
     */
    public Button preButton;
    /**
     * 结果显示文字
     */
    public TextView resultText;
    /**
     * 当前指向的匹配页在结果页码集合中的索引
     */
    public int matchCursor;
    /**
     * 当前是第几条结果，用于显示页面"2/7条"
     */
    public int matchNumber;
    /**
     * 当前高亮显示的页面索引，默认值为0
     */
    public int currentPage;

    /**
     * 当前匹配项在当前页内的索引
     */
    public int matchOffset;

    /**
     * 总共有多少条结果，用于显示页面"3/7条"
     */
    public int totalMatches;

    /**
     * 高亮的结果位置
     */
    public HashMap<String, List<String>> matchPositions;

    /**
     * 高亮的结果页码集合
     */
    public List<String> matchedIndexes;

    /**
     * 当前高亮着色组件
     */
    public CharacterStyle highlightSpan;

    /**
     * 后台搜索是否正在进行
     */
    private boolean searching;

    /**
     * 每页加上前景色背景色之后的文字
     */
    public List<SpannableStringBuilder> backGroundSpans;

    /**
     * 搜索输入框文字监听
     */
    public TextWatcher textWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            // This trimmed text only switches the search box background and the search icon; the
            // keyword itself is read again from the box in onSearch.
            String input = s.toString().trim();
            //全角空格在最前或者最后，需要去除
            try {
                while (input.startsWith("　")) {
                    input = input.substring(1, input.length()).trim();
                }
                while (input.endsWith("　")) {
                    input = input.substring(0, input.length() - 1).trim();
                }
            } catch (Exception e) {
                MLog.errorWithThrowableTag("[AboutActivity]", "数据越界异常: ", e);
            }
            // The input is not null at this point. An all-whitespace entry trims to length 0, so
            // the icon is hidden.
            if (input != null && input.length() > 0) {
                searchInput.setBackgroundResource(R.drawable.bg_search_top_btn_actived);
                searchImage.setVisibility(View.VISIBLE);
            } else {
                searchInput.setBackgroundResource(R.drawable.bg_search_top_btn_unactived);
                searchImage.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        matchCursor = 0;

        //初始化标题布局
        initTitleBar();

        // Reading runs off the main thread. The loaded text is not used here; it comes back
        // through mHandler as MSG_LOAD_LOG.
        loadLogFile();

        listView = (ListView) findViewById(R.id.log_listview);
        adapter = new LogAdapter(this);
        listView.setAdapter(adapter);

        resultText = (TextView) findViewById(R.id.result_textview);

        searchImage = findViewById(R.id.search_img);
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearch();
            }
        });

        searchInput = (EasyClearEditText) findViewById(R.id.search_input);
        searchInput.setSmartIconClickListener(EasyClearEditText.getDefaultSmartIconClickListener());
        searchInput.setBackgroundResource(R.drawable.bg_search_top_btn_unactived);

        searchInput.addTextChangedListener(textWatcher);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The searching check stops the keyboard's search action from starting a second
                // search while one is running; onSearch checks the flag again and reads the
                // keyword itself.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !searching) {
                    keyword = searchInput.getText().toString();
                    onSearch();
                }
                // Returning false leaves the default editor-action handling in place after the
                // search starts.
                return false;
            }
        });

        preButton = (Button) findViewById(R.id.pre_btn);
        nextButton = (Button) findViewById(R.id.next_btn);
        preButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previousMatch();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextMatch();
            }
        });
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitlte("Log");
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 去后台线程读取Log日志
     */
    public void loadLogFile() {
        // The whole file is read into memory. If readFileBytes returns null, no message is posted
        // and the list stays empty.
        YYSchedulers.ioScheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                //按照指定路径，加载本地的日志文件
                MLog.info("[LogActivity]", "is reading log");
                String logFolder = MLog.getLogDirectory();
                MLog.LogOptions options = MLog.getOptions();
                String fileName = logFolder + File.separator + options.logFileName;
                MLog.info("[LogActivity]", fileName);
                byte[] data = YYFileUtils.readFileBytes(fileName);
                if (data != null) {
                    // new String(byte[]) decodes with the platform default charset. logContent is
                    // written on the IO thread and read later by splitLogIntoPages after the
                    // message is handled.
                    logContent = new String(data);
                    Message msg = new Message();
                    msg.what = MSG_LOAD_LOG;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 解析和分割数据消息
     */
    public void splitLogIntoPages() {
        // A null or empty log leaves pages as it was, which is null if no load has succeeded yet.
        if (logContent != null && logContent.length() > 0) {
            //分割
            if (pages == null) {
                pages = new ArrayList<>();
            } else pages.clear();

            // This is ceiling division. For a 1801-character log, 1801 / 900 = 2 with remainder 1,
            // so pageSize becomes 3.
            int pageSize = logContent.length() / MAX_PAGE_SIZE;
            if ((logContent.length() % MAX_PAGE_SIZE) != 0) {
                pageSize++;
            }
            for (int i = 0; i < pageSize; i++) {
                String substring;
                // The last page runs to the end of the text. When the length is an exact multiple
                // of 900, this end equals MAX_PAGE_SIZE * (i + 1) anyway.
                if (i == pageSize - 1) {
                    substring = logContent.substring(i * MAX_PAGE_SIZE, logContent.length());
                } else {
                    substring = logContent.substring(i * MAX_PAGE_SIZE, MAX_PAGE_SIZE * (i + 1));
                }
                if (substring != null && substring.length() > 0) {
                    pages.add(substring);
                }
            }
        }
    }

    /**
     * 监听搜索按钮
     */
    public void onSearch() {
        if (searching) {
            return;
        }
        ImeUtil.hideIME(this);
        // resetSearch must run before searchInBackground, because findMatches only appends to
        // matchedIndexes, matchPositions and backGroundSpans and only increments totalMatches.
        resetSearch();
        keyword = searchInput.getText().toString();
        // Unlike the text watcher, the keyword is not trimmed here, so surrounding spaces become
        // part of the search.
        if (keyword != null && keyword.length() > 0) {
            searchInput.setBackgroundResource(R.drawable.bg_search_top_btn_actived);
            searchImage.setVisibility(View.VISIBLE);
            searchInBackground(keyword);
        } else {
            searchInput.setBackgroundResource(R.drawable.bg_search_top_btn_unactived);
            searchImage.setVisibility(View.GONE);
        }
    }

    /**
     * 重置所有数据
     */
    public void resetSearch() {
        // matchNumber restarts at 1 because it counts matches from one for the "n/total" text.
        // matchCursor and matchOffset are zero-based indexes.
        matchOffset = 0;
        matchCursor = 0;
        totalMatches = 0;
        matchNumber = 1;

        if (matchedIndexes == null) {
            matchedIndexes = new ArrayList<>();
        } else {
            matchedIndexes.clear();
        }
        if (backGroundSpans == null) {
            backGroundSpans = new ArrayList<>();
        } else backGroundSpans.clear();
        if (matchPositions == null) {
            matchPositions = new HashMap<>();
        } else matchPositions.clear();
    }

    /**
     * 去后台搜索某个词
     */
    public void searchInBackground(final String keyword) {
        // searching is set before the task is scheduled, so onSearch, nextMatch and previousMatch
        // ignore input until LogHandler clears it on MSG_LOAD_LOG_FINISH.
        searching = true;
        YYSchedulers.computationScheduler.scheduleDirect(new Runnable() {
            @Override
            public void run() {
                //开始搜索，并且存储结果位置，索引从0开始
                findMatches(keyword);
                // The finish message is posted even when nothing matched or pages is null, so
                // searching is always cleared.
                Message msg = new Message();
                msg.what = MSG_LOAD_LOG_FINISH;
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 加载结果完毕
     */
    public void jumpToFirstMatch() {
        //如果前面没有找到结果，则不跳转
        if (matchedIndexes != null && matchedIndexes.size() > 0) {
            // Page numbers are stored as strings and parsed back here. Entry 0 is the lowest
            // matched page, because findMatches walks pages in order.
            currentPage = Integer.parseInt(matchedIndexes.get(0));
            // The builders already carry the first match's blue background, set in findMatches, so
            // no highlightCurrentMatch call is needed.
            adapter.setSpannedItems(backGroundSpans);
            scrollToPage(currentPage);
        }
    }

    /**
     * 清空当前界面结果与数据
     */
    public void clearResults() {
        // This is called when a search finds nothing. Clearing the builders and handing the empty
        // list to the adapter removes the colouring left by earlier results.
        backGroundSpans.clear();
        adapter.setSpannedItems(backGroundSpans);
    }

    /**
     * 取下一条结果
     */
    public void nextMatch() {
        if (searching || matchedIndexes == null || matchedIndexes.size() == 0) {
            return;
        }
        // These are the match start offsets on the page currently shown, in the order they were
        // found.
        List<String> positions = getPositionsForPage(currentPage);
        if (positions == null) {
            MLog.info("[LogActivity]", "not exit subList:");
            return;
        }
        //如果只有一条结果，则无需滑动
        if ((matchedIndexes.size() == 1) && (positions.size() == 1)) {
            return;
        }
        //去除当前高亮
        removeHighlight();
        //如果是当前页最后一条结果，则跳到下一个匹配页
        if (matchOffset == positions.size() - 1) {
            // After the last match on the last matched page, navigation wraps to the first matched
            // page. Example: matchedIndexes ["0","3"], page 3 positions ["10","50"], matchOffset 1
            // → matchCursor 0, currentPage 0, matchOffset 0.
            if (matchCursor == matchedIndexes.size() - 1) {
                matchCursor = 0;
            } else {
                matchCursor++;
            }
            String matchedPageIndex = getMatchedPageIndex(matchCursor);
            currentPage = Integer.parseInt(matchedPageIndex);
            matchOffset = 0;
        } else {
            matchOffset++;
        }
        // matchNumber wraps from totalMatches back to 1 in step with the page wrap above.
        if (matchNumber == totalMatches) {
            matchNumber = 1;
        } else {
            matchNumber++;
        }
        highlightCurrentMatch();
        updateResultText();
        scrollToPage(currentPage);
    }

    /**
     * 取前一条结果
     */
    public void previousMatch() {
        if (searching || matchedIndexes == null || matchedIndexes.size() == 0) {
            return;
        }
        List<String> positions = getPositionsForPage(currentPage);
        if (positions == null) {
            MLog.info("[LogActivity]", "not exit subList:");
            return;
        }
        //如果只有一条结果，则无需滑动
        if ((matchedIndexes.size() == 1) && (positions.size() == 1)) {
            return;
        }
        //去除当前高亮
        removeHighlight();
        // At the first match on a page, navigation moves to the previous matched page, wrapping
        // from the first to the last, and lands on that page's last match.
        if (matchOffset == 0) {
            if (matchCursor == 0) {
                matchCursor = matchedIndexes.size() - 1;
            } else {
                matchCursor--;
            }
            String matchedPageIndex = getMatchedPageIndex(matchCursor);
            currentPage = Integer.parseInt(matchedPageIndex);
            // Positions are looked up again for the new page, so matchOffset points at its last
            // match rather than at the old page's count.
            positions = getPositionsForPage(currentPage);
            if (positions != null) {
                matchOffset = positions.size() - 1;
            }
        } else {
            matchOffset--;
        }
        // matchNumber wraps from 1 up to totalMatches in step with the cursor.
        if (matchNumber == 1) {
            matchNumber = totalMatches;
        } else {
            matchNumber--;
        }
        highlightCurrentMatch();
        updateResultText();
        scrollToPage(currentPage);
    }

    /**
     * 滚动列表到指定页
     */
    public void scrollToPage(int matchedPageIndex) {
        // Each page is one list item, so the page index is also the item position.
        listView.setSelection(matchedPageIndex);
    }

    /**
     * 取结果有哪几项
     */
    public String getMatchedPageIndex(int matchCursor) {
        // An out-of-range cursor gives null instead of throwing.
        if (matchedIndexes == null || matchCursor < 0 || matchCursor >= matchedIndexes.size()) {
            return null;
        }
        return matchedIndexes.get(matchCursor);
    }

    /**
     * 取现有页码内所有的搜索项
     */
    public List<String> getPositionsForPage(int currentPage) {
        if (matchPositions == null) {
            return null;
        }
        // Keys are page numbers converted with String.valueOf, matching how findMatches stores
        // them.
        return matchPositions.get(String.valueOf(currentPage));
    }

    /**
     * 在索引页面顶部展示搜索结果
     */
    public void updateResultText() {
        // With no matches, the "0 results" text is shown and the coloured builders are cleared
        // from the adapter.
        if (totalMatches == 0) {
            resultText.setText("共0条结果");
            clearResults();
        } else {
            resultText.setText("匹配结果：" + matchNumber
                    + "/" + totalMatches + "条");
        }
    }

    /**
     * 去除高亮背景色
     */
    public void removeHighlight() {
        SpannableStringBuilder backGroundSpan = getBackGroundSpan(currentPage);
        if (backGroundSpan != null) {
            // Only the one span kept in highlightSpan is removed, taken from the builder of
            // currentPage. This must run before currentPage changes, because the span sits on the
            // old page's builder.
            backGroundSpan.removeSpan(highlightSpan);
        }
    }

    /**
     * 默认高亮数据为当前指向结果第几条
     */
    public void highlightCurrentMatch() {
        int foregroundStartPosition;
        // This converts the per-page match index into a character start offset. It returns -1 for
        // an invalid index, and then nothing is highlighted.
        int matchOffset = getMatchOffset(currentPage, this.matchOffset);
        if (matchOffset == -1) {
            return;
        } else {
            foregroundStartPosition = matchOffset;
        }
        // The highlight covers keyword.length() characters from the stored start.
        int foregroundEndPosition = foregroundStartPosition + keyword.length();
        //设置高亮背景色
        SpannableStringBuilder backGroundSpan = getBackGroundSpan(currentPage);
        if (backGroundSpan != null) {
            BackgroundColorSpan highlightSpan = new BackgroundColorSpan(Color.BLUE);
            backGroundSpan.setSpan(highlightSpan, foregroundStartPosition,
                    foregroundEndPosition,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.highlightSpan = highlightSpan;
        }
        // The full list is passed to the adapter again so the changed builder is redrawn.
        adapter.setSpannedItems(backGroundSpans);
    }

    /**
     * 取指定页中第几条匹配项在该页内的起始位置
     */
    public int getMatchOffset(int currentPage, int matchOffset) {
        if (matchPositions == null) {
            return -1;
        }
        List<String> matchedPageIndex = matchPositions.get(String.valueOf(currentPage));
        if (matchOffset < 0 || matchOffset >= matchedPageIndex.size()) {
            return -1;
        }
        // The offset is relative to the page, not the whole log. For example, a match at log
        // character 1850 lies on page 2 and is stored as 50.
        return Integer.parseInt(matchedPageIndex.get(matchOffset));
    }

    /**
     * 取指定页的SpannableStringBuilder
     */
    public SpannableStringBuilder getBackGroundSpan(int pageNumber) {
        if (backGroundSpans == null || pageNumber < 0 || pageNumber >= backGroundSpans.size()) {
            return null;
        }
        return backGroundSpans.get(pageNumber);
    }

    /**
     * 搜索关键字，记录匹配位置，并设置前景色和首个结果的背景色
     */
    public void findMatches(String keyword) {
        // firstMatch is declared outside the page loop, so only one blue background is set per
        // search, on the earliest match.
        boolean firstMatch = true;
        if (pages == null) {
            return;
        }
        for (int i = 0; i < pages.size(); i++) {
            String page = pages.get(i);
            // Pattern.quote makes the keyword literal, so characters such as "." or "(" match
            // themselves. CASE_INSENSITIVE ignores letter case.
            Pattern pattern = Pattern.compile(Pattern.quote(keyword),
                    Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(page);
            int pageNumber = i;
            String currentPage = String.valueOf(pageNumber);
            SpannableStringBuilder backGroundSpanString = new SpannableStringBuilder(page);
            // A builder is added for every page, even one with no match, so an index into
            // backGroundSpans equals the page number; getBackGroundSpan relies on this.
            backGroundSpans.add(backGroundSpanString);
            while (matcher.find()) {
                totalMatches++;
                // The contains check keeps each matched page in matchedIndexes once, in ascending
                // page order.
                if (!matchedIndexes.contains(currentPage)) {
                    matchedIndexes.add(currentPage);
                }
                List<String> linkedList = matchPositions.get(currentPage);
                if (linkedList == null) {
                    linkedList = new ArrayList<>();
                    matchPositions.put(currentPage, linkedList);
                }
                // Match starts are stored as strings, in the order found, under the page's key.
                linkedList.add(String.valueOf(matcher.start()));
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.RED);
                if (firstMatch) {
                    firstMatch = false;
                    //设置背景色
                    BackgroundColorSpan highlightSpan = new BackgroundColorSpan(Color.BLUE);
                    backGroundSpanString.setSpan(highlightSpan, matcher.start(),
                            matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // This span is kept so that removeHighlight can later take it off when
                    // navigation moves away.
                    this.highlightSpan = highlightSpan;
                }
                backGroundSpanString.setSpan(foregroundColorSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Handler功能
     */
    private static class LogHandler extends SafeDispatchHandler {
        /**
         * A weak reference, so a queued message does not keep a finished activity in memory.
         */
        public WeakReference<LogActivity> activityRef;

        public LogHandler(LogActivity activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LogActivity activity = activityRef.get();
            // If the activity has been collected, the message is ignored.
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case MSG_LOAD_LOG:
                    // The log is split and shown as pages once its text has loaded.
                    activity.splitLogIntoPages();
                    activity.adapter.setItems(activity.pages);
                    break;
                case MSG_LOAD_LOG_FINISH:
                    // The search has ended: the flag is cleared first so the buttons work again,
                    // then the count is shown and the list scrolls to the first hit.
                    activity.searching = false;
                    activity.updateResultText();
                    activity.jumpToFirstMatch();
                    break;
            }

            super.handleMessage(msg);
        }
    }

}
