/*
 * Shows a flat, letter-grouped city list in which every row is a city item and adapter positions
 * equal indexes into the given list. The constructor records the first index of each pinyin index
 * letter, which getIndexTitles and getPositionForLetter expose to a side index. Binding shows a
 * letter header on the first city of each group and a spacer only on the very first row. On tap it
 * reports the city name and then calls clickListener. The item layout is picked by
 * CityFilterSytleAbTest.isEnabled().
 */
package com.yy.mobile.ui.cityselect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.mobile.nearby.CityFilterSytleAbTest;
import com.yy.mobile.ui.cityselect.NearByHiidoReport;
import com.yy.mobile.ui.cityselect.bean.City;
import com.yy.mobile.ui.cityselect.helper.OnCityClickListener;
import com.yy.mobile.ui.cityselect.helper.PinyinUtils;
import com.yy.union.builtin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p> 城市显示适配器
 */
public class CityShowAdapterV80 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * letter : position
     */
    public HashMap<String, Integer> positionByLetter;

    /** 字母 */
    public List<String> letters;

    /** 城市点击回调 */
    public OnCityClickListener clickListener;

    public List<City> cities;

    public LayoutInflater inflater;

    public Context context;

    /**
     * 构造方法
     *
     * @param context   上下文
     * @param cities    城市列表
     */
    public CityShowAdapterV80(Context context, List<City> cities) {
        this.context = context;
        this.cities = cities;
        inflater = LayoutInflater.from(context);
        positionByLetter = new HashMap<>();
        letters = new ArrayList<>();
        // No offset applies because there are no placeholder rows, so Anshan, Beijing, Baoding
        // give A→0 and B→1. The input must already be sorted for each letter to form one group.
        for (int i = 0; i < this.cities.size(); i++) {
            City city = this.cities.get(i);
            String letter = PinyinUtils.getIndexLetter(city.getPinyin());
            String lastLetter = "";
            if (i >= 1) {
                lastLetter = PinyinUtils.getIndexLetter(this.cities.get(i - 1)
                    .getPinyin());
            }
            if (!TextUtils.equals(letter, lastLetter)) {
                positionByLetter.put(letter, i);
                letters.add(letter);
            }
        }
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because onCreateViewHolder only creates CityShowHolder.
        final City city = cities.get(position);
        CityShowHolder holder1 = (CityShowHolder) holder;
        holder1.nameView.setText(city.getName());
        String letter = PinyinUtils.getIndexLetter(city.getPinyin());
        String lastLetter = "";
        if (position >= 1) {
            lastLetter = PinyinUtils.getIndexLetter(cities.get(position - 1)
                .getPinyin());
        }
        // Row 0 is compared against an empty string, and every later row against the previous
        // city's letter.
        if (!TextUtils.equals(letter, lastLetter)) {
            holder1.letterView.setVisibility(View.VISIBLE);
            holder1.letterView.setText(letter);
        } else {
            holder1.letterView.setVisibility(View.GONE);
        }

        // The report is sent even when no listener is set.
        holder1.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NearByHiidoReport.reportAllCityItemTap(city.name);
                if (clickListener != null) {
                    clickListener.onCityClick(city);
                }

            }
        });

        // Visibility is set in both branches because recycled holders would otherwise keep the
        // spacer state from their last row.
        if (position == 0) {
            holder1.spaceView.setVisibility(View.VISIBLE);
        } else {
            holder1.spaceView.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The flag is read on each holder creation. Both layouts are read through the same three
        // view ids.
        if (CityFilterSytleAbTest.isEnabled()) {
            View view = inflater.inflate(R.layout.item_city_listview_v80, parent, false);
            return new CityShowHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_city_listview_new, parent, false);
            return new CityShowHolder(view);
        }

    }

    /**
     * 字母
     *
     * @return 字母列表
     */
    public List<String> getIndexTitles() {
        return letters;
    }

    /**
     * 根据字母获取位置
     *
     * @param letter 字母
     * @return position
     */
    public int getPositionForLetter(String letter) {
        Integer integer = positionByLetter.get(letter);
        // Returns -1 when no group starts with that letter.
        return integer == null ? -1 : integer;
    }

    /**
     * 城市点击回调
     *
     * @param clickListener click listener.
     */
    public void setOnCityClickListener(OnCityClickListener clickListener) {
        // The listener is read at tap time, so setting it after binding still takes effect.
        this.clickListener = clickListener;
    }

    /**
     * 城市 模型
     */
    static class CityShowHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView letterView;
        public View spaceView;

        public CityShowHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_item_city_listview_name);
            letterView = itemView.findViewById(R.id.tv_item_city_listview_letter);
            spaceView = itemView.findViewById(R.id.v20DpSpace);
        }
    }

    /**
     * 热门城市 模型
     */
    static class HotCityHolder extends RecyclerView.ViewHolder {

        public RecyclerView gridView;

        public HotCityHolder(View itemView) {
            super(itemView);
            gridView = itemView.findViewById(R.id.gridview_hot_city);
        }
    }



}
