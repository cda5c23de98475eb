/*
 * Shows the noble chat emotions in a paged grid with a row of page dots, and checks each tap
 * before the emotion's shortcut is put into the chat input. onCreateView builds the pager and
 * adapter and fills it from the shared emotion parser, or shows a message when the user is logged
 * out or no emotions are loaded. The page listener and updateCursorLayout share currentPage to
 * redraw the dots. A tap goes through the noble-state check, the channel check and a per-type id
 * limit; then countEmotionTags counts the tags already typed and sendEmotion inserts the shortcut
 * only below three. A tip window is created shortly after the view exists and released with the
 * view.
 */
package com.yy.live.module.nobleemotion;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.duowan.mobile.basemedia.api.channel.ChannelApi;
import com.duowan.mobile.basemedia.api.channel.basechannel.ChannelInfoSupportUtil;
import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.live.statistic.LiveStatistic;
import com.yy.mobile.livebizwrapper.chatscreen.parser.ChatEmotion;
import com.yy.mobile.livebizwrapper.chatscreen.parser.NobleEmotionParser;
import com.yy.mobile.ui.basicchanneltemplate.component.Component;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.noble.EntIdentity;
import com.garvato.core.noble.INNobleCore;
import com.garvato.core.noble.bean.NobleInfoBean;
import com.garvato.core.statistic.IHiidoStatisticCore;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NobleEmotionFragment extends Component {

    public static final String TAG = "NobleEmotionFragment";

    public ViewPager viewPager;
    public LinearLayout cursorLayout;
    /**
     * Holds the dot views in page order, cleared and refilled together with cursorLayout on each
     * redraw.
     */
    public List<ImageView> cursorImages = new ArrayList<ImageView>();
    public ChatEmotionViewPagerAdapter adapter;
    /**
     * Index of the selected page, starting at 0; written by onPageSelected and read by
     * updateCursorLayout to pick the highlighted dot.
     */
    public int currentPage = 0;
    /**
     * Created at most once per view by createTipWindow and set back to null in onDestroyView.
     */
    public NobleChatEmotionTipWindow tipWindow;

    public View rootView;

    public static NobleEmotionFragment newInstance() {
        return new NobleEmotionFragment();
    }

    public NobleEmotionFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the view is not attached here; the caller adds the returned
        // view to the container.
        rootView = inflater.inflate(R.layout.fragment_nobel_emotion, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.chat_emotion_viewpager);
        // pageChangeListener is a field initialised at construction, so it is already non-null
        // when this runs.
        viewPager.setOnPageChangeListener(pageChangeListener);
        cursorLayout = (LinearLayout) rootView.findViewById(R.id.chat_emotion_cursor_layout);
        adapter = new ChatEmotionViewPagerAdapter(getActivity(), new OnEmotionItemClickListener() {

            @Override
            public void onEmotionItemClick(ChatEmotion emotion,int frameIndex) {
                // This statistic is sent on every tap before any check, so taps that are later
                // refused are counted too.
                Property prop = new Property();
                prop.putString("key1", emotion.getShortcut());
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(),
                        "51716", "0014", prop);
                if (MLog.isDebuggable3()) {
                    MLog.debugWithObject(NobleEmotionFragment.this, "onEmotionItemClickListener key=%s,uri=%s,id=%s,png=%s",
                            emotion.getShortcut(), emotion.getUrlGifMob(), emotion.getId(), emotion.getUrlPngMob());
                }
                if (MLog.isDebuggable3()) {
                    MLog.debugWithObject(NobleEmotionFragment.this, "[onEmotionItemClickListener],isUse=" + NobleChatEmotionTipWindow.shouldShow);
                }
                boolean isEffectiveNoble = isEffectiveNoble();
                if (MLog.isDebuggable3()) {
                    MLog.debugWithObject(NobleEmotionFragment.this, "[onEmotionItemClickListener],isEffectiveNoble=" + isEffectiveNoble);
                }
                // On this path the tap is dropped with no toast or statistic beyond the one sent
                // above.
                if (!isEffectiveNoble) {
                    return;
                }

                ChannelInfo currentChannelInfo = ChannelApi.Factory.get().getCurrentChannelInfo();
                // A null channel info skips this whole block and falls through to the "not
                // supported" toast at the end of the callback.
                if (currentChannelInfo != null) {
                    // Sending is allowed in entertainment or party channels, and also in channels
                    // whose type is FRIEND.
                    if (!ChannelInfoSupportUtil.isEntertainmentOrParty()
                            && currentChannelInfo.channelType != ChannelInfo.ChannelType.FRIEND) {
                        Toast.makeText(BasicConfig.getInstance().getAppContext(), "抱歉，该频道不支持发贵族表情", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    NobleInfoBean nobleInfoBean = CoreFactory.getCore(INNobleCore.class).getNobleInfoBean();
                    // A type above 5 may send only the ids garvaTo_01, garvaTo_02 and
                    // garvaTo_05. Every other emotion is refused with a toast.
                    if (nobleInfoBean!=null&&nobleInfoBean.type>5&&!(emotion.getId().equals("garvaTo_05")||emotion.getId().equals("garvaTo_01")||emotion.getId().equals("garvaTo_02"))) {
                        Toast.makeText(getActivity(), "该表情仅子爵及以上贵族用户使用", Toast.LENGTH_SHORT).show();
                        return ;
                    }

                        // Counts the noble tags already in the input box so sendEmotion can
                        // enforce the limit of three.
                        CharSequence content = CoreFactory.getCore(IChatEmotionCore.class).getInputContent();
                        int nobleNum = countEmotionTags(content);
                        long honourLevel = EntIdentity.userGrowthInfo.honourLevel;
                        if (MLog.isDebuggable3()) {
                            MLog.debugWithObject(NobleEmotionFragment.this, "[onEmotionItemClickListener],nobleNum==" + nobleNum + "=honourLevel==" + honourLevel);
                        }
                        // The statistics below are sent even when sendEmotion refuses the emotion
                        // because the limit is reached.
                        sendEmotion(honourLevel, emotion, nobleNum);
                    CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "51007",
                            "0037", LiveStatistic.buildParams());
                    recordEmotionStat(emotion.getId());
                    return;
                }
                Toast.makeText(BasicConfig.getInstance().getAppContext(), "抱歉，该频道不支持发贵族表情", Toast.LENGTH_SHORT).show();
            }

        });
        TextView empty = (TextView) rootView.findViewById(R.id.show_noble_empty);
        // The logged-out message takes priority; a logged-in user with no loaded emotions sees the
        // network message instead.
        if (LoginUtil.isLogined()) {
            if (NobleEmotionParser.getInstance().getChatEmotions() != null) {
                if (MLog.isDebuggable3()) {
                    MLog.debugWithObject(this, "setChatEmotion");
                }
                empty.setVisibility(View.GONE);
                adapter.setEmotions(NobleEmotionParser.getInstance().getChatEmotions());
            } else {
                empty.setText("当前网络条件不好，请稍后重试！");
                empty.setVisibility(View.VISIBLE);
            }
        } else {
            empty.setText("登录后才能查看哦~");
            empty.setVisibility(View.VISIBLE);
        }

        // The adapter is attached even when the empty message is shown, in which case it holds no
        // emotions.
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Dots are drawn only for more than one page, so a single page leaves cursorLayout empty.
        if (adapter.getCount() > 1) {
            updateCursorLayout();
        }
        return rootView;
    }

    /**
     * Returns false when there is no noble info. Otherwise it evaluates the combined condition and
     * returns its negation, so a type equal to the honour value, a negative type, or a type
     * between 0 and the honour value while noble status is not active returns true.
     */
    private boolean isEffectiveNoble() {
        NobleInfoBean myNobleInfo = CoreFactory.getCore(INNobleCore.class).getNobleInfoBean();
        boolean isEffectiveNoble = false;
        if (myNobleInfo != null) {
            if ((myNobleInfo.type > 0 && myNobleInfo.type < CoreFactory.getCore(INNobleCore.class).getNobleHonourValue()
                    && EntIdentity.isNobleActive())
                    || myNobleInfo.type == 0
                    || myNobleInfo.type > CoreFactory.getCore(INNobleCore.class).getNobleHonourValue()) {
                isEffectiveNoble = true;
            }

            isEffectiveNoble = !isEffectiveNoble;

            MLog.info(TAG, "isEffectiveNoble: " + isEffectiveNoble);
        }
        return isEffectiveNoble;
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int page) {
            // currentPage is stored before the redraw so that the new page's dot is drawn as
            // selected.
            currentPage = page;
            if (adapter.getCount() > 1) {
                updateCursorLayout();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Setting the field to null lets createTipWindow build a fresh window for the next view.
        if (tipWindow != null) {
            tipWindow.release();
            tipWindow = null;
        }
    }

    private void createTipWindow() {
        // The delayed runnable may run after the view is gone, in which case nothing is created.
        if (getView() == null) {
            return;
        }
        // An existing window is kept as is and not shown again here; resetTipWindow re-shows it.
        if (tipWindow == null) {
            tipWindow = new NobleChatEmotionTipWindow(getActivity(), getView(), getHandler());
        } else {
            return;
        }
        // The tip is shown only once the emotion list is loaded; otherwise the window exists but
        // stays hidden.
        if (NobleEmotionParser.getInstance().getChatEmotions() != null) {
            tipWindow.showWithType(NobleChatEmotionTipWindow.ShowType.NOBLE_NOT);
        }
    }

    /**
     * Does nothing before the window is created or after the view is destroyed, since tipWindow is
     * null then.
     */
    public void resetTipWindow() {
        if (tipWindow != null) {
            tipWindow.showWithType(NobleChatEmotionTipWindow.ShowType.NOBLE_NOT);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs each time the view is created, before the tip window is posted.
        CoreFactory.getCore(INNobleCore.class).notifyNobleChanged();
        // Posting through the handler defers creation until after onViewCreated returns, when
        // getView() already returns the new view.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                createTipWindow();
            }
        }, 5);//5毫秒时候后执行Runnable中的run方法
    }

    /**
     * 更新光标位置
     */
    private void updateCursorLayout() {
        // Every call rebuilds all dots from scratch; with 3 pages and currentPage 1, the second
        // dot gets the selected image and the other two the unselected one.
        int count = adapter.getCount();
        if (MLog.isDebuggable3()) {
            MLog.debug("NobleEmotionFragment", "[updateCursorLayout],count:" + count + "mCurrentPage:" + currentPage);
        }
        cursorLayout.removeAllViews();
        cursorImages.clear();
        ImageView cursor;
        for (int i = 0; i < count; i++) {
            cursor = new ImageView(getActivity());
            if (i == currentPage) {
                cursor.setImageResource(R.drawable.dot_xuanzhong);
            } else {
                cursor.setImageResource(R.drawable.dot_weixuanzhong);
            }
            LinearLayout.LayoutParams cursor_params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            // Margins are in pixels, giving 20 px between neighbouring dots.
            cursor_params.leftMargin = 10;
            cursor_params.rightMargin = 10;
            cursor_params.gravity = Gravity.TOP;
            cursorLayout.addView(cursor, cursor_params);
            cursorImages.add(cursor);
        }
        cursorLayout.setPadding(0, 0, 0, 20);
        cursorLayout.setBackgroundColor(Color.WHITE);

    }

    /**
     * Ids outside garvaTo_01 to garvaTo_06 send no statistic.
     */
    private void recordEmotionStat(String id) {
        // Each known id maps to its own event code under the same event id, and the codes do not
        // follow the id order, for example garvaTo_02 sends 0001.
        switch (id) {
            case "garvaTo_01":
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1602",
                        "0004", LiveStatistic.buildParams());
                break;
            case "garvaTo_02":
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1602",
                        "0001", LiveStatistic.buildParams());
                break;
            case "garvaTo_03":
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1602",
                        "0005", LiveStatistic.buildParams());
                break;
            case "garvaTo_04":
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1602",
                        "0002", LiveStatistic.buildParams());
                break;
            case "garvaTo_05":
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1602",
                        "0006", LiveStatistic.buildParams());
                break;
            case "garvaTo_06":
                CoreFactory.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getCurrentUid(), "1602",
                        "0003", LiveStatistic.buildParams());
                break;
        }
    }

    public interface OnEmotionItemClickListener {
        void onEmotionItemClick(ChatEmotion emotion,int frameIndex);
    }

    public void sendEmotion(long value, ChatEmotion emotion, int nobleNumber) {
        // At three or more tags the input is left unchanged and only the toast is shown.
        if (nobleNumber >= 3) {
            //如果已经有3个贵族表情，就弹出提示信息
            Toast.makeText(getActivity(), "只能同时发送3个哦~", Toast.LENGTH_SHORT).show();
        } else {
            CoreFactory.getCore(IChatEmotionCore.class).setPlaceholder(emotion.getShortcut());
        }
    }

    /**
     * Returns 0 for null or empty content or when no emotions are loaded. For example, "hi#01 #02
     * #1" gives the matches "#01" and "#02" ("#1" has one digit), so the result is 2 if both are
     * known shortcuts.
     */
    public int countEmotionTags(CharSequence content) {
        List<ChatEmotion> emotions = NobleEmotionParser.getInstance().getChatEmotions();
        int number = 0;
        if (TextUtils.isEmpty(content) || emotions == null) {
            return 0;
        }
        // Matches '#' followed by exactly two digits; in "#012" only "#01" is matched and the
        // trailing digit is ignored.
        Pattern pattern = Pattern.compile("#\\d{2}");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            for (int i = 0; i < emotions.size(); i++) {
                // Each match is compared with every emotion, so a shortcut that appears twice in
                // the list counts twice for one tag.
                if (emotions.get(i).getShortcut().equalsIgnoreCase(matcher.group())) {
                    number++;
                }
            }
        }
        return number;
    }
}
