/*
 * Spreads a flat list of ChatEmotion items across ViewPager pages of pageSize cells each, with
 * each page being a CustomGridLayout inflated on demand. instantiateItem inflates and binds a
 * page. bindPage maps each grid cell to a list position, loads that emotion's image, and puts a
 * delete icon in the last cell when that cell falls past the end of the list. Taps on visible
 * cells that carry an emotion tag go to the item click listener. The delete icon hides the
 * keyboard through IChatEmotionCore. setEmotions copies the given list but does not notify the
 * pager itself.
 */
package com.yy.live.module.nobleemotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.duowan.mobile.livebasebiz.privatechat.IChatEmotionCore;
import com.yy.mobile.image.ImageConfig;
import com.yy.mobile.image.RecycleImageView;
import com.yy.mobile.imageloader.ImageLoader;
import com.yy.mobile.livebizwrapper.chatscreen.parser.ChatEmotion;
import com.yy.mobile.ui.widget.CustomGridLayout;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;

import java.util.ArrayList;
import java.util.List;

public class ChatEmotionViewPagerAdapter extends PagerAdapter {

    public Context context;
    public ArrayList<ChatEmotion> emotions = new ArrayList<ChatEmotion>();
    public NobleEmotionFragment.OnEmotionItemClickListener itemClickListener;
    /**
     * Number of grid cells on each page; used both for the page count and by each page's grid
     * adapter.
     */
    public int pageSize = 15;
    public int columnCount = 1;

    /**
     * 点击删除图标,隐藏键盘
     */
    public View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CoreFactory.getCore(IChatEmotionCore.class).hideKeyboard();
        }
    };


    public ChatEmotionViewPagerAdapter(Context context, NobleEmotionFragment.OnEmotionItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Rounds up the page count: 31 emotions give 2 full pages plus 1, so 3 pages; 30 give 2
        // pages; an empty list gives 0.
        if (emotions.size() % pageSize == 0) {
            return emotions.size() / pageSize;
        } else {
            return (emotions.size() / pageSize) + 1;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent, so the layout params from the XML root are not applied; addView
        // gives the page the container's default params.
        CustomGridLayout page = (CustomGridLayout) LayoutInflater.from(context).inflate(R.layout.layout_noble_emotion_pager_item, null);
        container.addView(page);
        bindPage(page, position);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object returned by instantiateItem, so identity
        // comparison is enough.
        return view == object;
    }

    public void setEmotions(List<ChatEmotion> emotions) {
        this.emotions.clear();
        if (emotions != null) {
            this.emotions.addAll(emotions);
        }
    }

    public void bindPage(CustomGridLayout page, final int pageIndex) {
        page.setGridAdapter(new CustomGridLayout.GridAdatper() {
            @Override
            public int getCount() {
                return pageSize;
            }

            @Override
            public View getView(int index) {
                // Converts the cell position to a list position: page 2, cell 3 gives 2*15+3 = 33.
                final int start = pageIndex * pageSize + index;
                View view = LayoutInflater.from(context).inflate(R.layout.layout_noble_emotion_item, null);
                RecycleImageView imageView = view.findViewById(R.id.iv_emotion);

                if (start < emotions.size()) {
                    view.setTag(emotions.get(start));
                    if (MLog.isDebugEnabled()) {
                        MLog.debugWithObject(ChatEmotionViewPagerAdapter.this, "getView start=%d,url=%s",
                                start, emotions.get(start).getUrlPngMob());
                    }
                    imageView.setVisibility(View.VISIBLE);
                    ImageLoader.displayImage(emotions.get(start)
                                    .getUrlPngMob(), imageView,
                            ImageConfig.defaultImageConfig(),
                            R.drawable.noble_flow_facecoder_boy);
                }
                else {
                    if (MLog.isDebugEnabled()) {
                        MLog.debugWithObject(ChatEmotionViewPagerAdapter.this, "getView INVISIBLE");
                    }
                    // This getCount() is the grid adapter's, which returns pageSize, so the
                    // condition picks the last cell, index 14. On a full page, such as page 1 of
                    // 30 emotions where start 29 < 30, that cell shows an emotion instead.
                    if (getCount() - 1 == index) {
                        imageView.setVisibility(View.VISIBLE);
                        //最后一格显示删除按钮
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.leftMargin = (int) ResolutionUtils.dpToPx(10, context);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                        imageView.setImageResource(R.drawable.icon_noble_emo_del);
                        imageView.setOnClickListener(deleteClickListener);
                    } else {
                        imageView.setVisibility(View.INVISIBLE);
                    }

                }
                return view;
            }
        });

        page.setOnItemClickListener(new CustomGridLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int index) {
                if (MLog.isDebugEnabled()) {
                    MLog.debugWithObject(ChatEmotionViewPagerAdapter.this, "onItemClick index=%d", index);
                }
                // Cells past the end are invisible and the delete cell carries no tag, so neither
                // is forwarded as an emotion click.
                if (itemView.findViewById(R.id.iv_emotion).getVisibility() == View.VISIBLE) {
                    if (itemClickListener != null && itemView.getTag() != null) {
                        // The index passed is the cell position within the page, not the list
                        // position: page 1, cell 0 passes 0, not 15.
                        itemClickListener.onEmotionItemClick((ChatEmotion) itemView.getTag(), index);
                    }
                }
            }
        });
    }
}
