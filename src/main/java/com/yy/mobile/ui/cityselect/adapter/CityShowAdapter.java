/*
 * Builds a sectioned city list for a RecyclerView. Position 0 is a locate row, position 1 is a
 * hot-cities row when hot cities are given, and the supplied cities follow, each row typed through
 * viewTypes. The constructor groups cities by the index letter of their pinyin and records where
 * each group starts, so a side index can jump there through getIndexTitles and
 * getPositionForLetter. Binding fills the locate row from the near core or the last cached
 * location, and hosts a three-column HotCityAdapter grid in the hot row. It also shows a letter
 * header on the first city of each group and forwards city taps to clickListener.
 */
package com.yy.mobile.ui.cityselect.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.mobile.ui.cityselect.bean.City;
import com.yy.mobile.ui.cityselect.helper.OnCityClickListener;
import com.yy.mobile.ui.cityselect.helper.PinyinUtils;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.foundation.ILocationCore;
import com.garvato.core.foundation.LocationCache;
import com.garvato.core.social.INearCore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 城市显示适配器
 */
public class CityShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 定位城市
    public static final int LOCATE_TYPE = 111;
    // 热门城市
    public static final int HOT_TYPE = 222;
    // 普通城市
    public static final int CITY_TYPE = 333;
    public final Context context;
    /**
     * This is the caller's list itself, not a copy, so the placeholder rows the constructor
     * inserts also appear in the caller's list.
     */
    public final List<City> cities;
    public final LayoutInflater inflater;
    /**
     * Holds the row type for each City object. Every row in cities needs an entry, because
     * getItemViewType unboxes the looked-up value.
     */
    public final Map<City, Integer> viewTypes;
    /**
     * letter : position
     */
    public final HashMap<String, Integer> positionByLetter;
    /**
     * 字母
     */
    public final List<String> letters;
    /**
     * Stored as given, whether null, empty or filled; each bind of the hot row hands it to a fresh
     * HotCityAdapter.
     */
    public List<City> hotCities;
    /**
     * 城市点击回调
     */
    public OnCityClickListener clickListener;

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param cities   城市列表
     * @param hotCites 热门城市
     */
    public CityShowAdapter(Context context, List<City> cities, List<City> hotCites) {
        this.context = context;
        this.cities = cities;
        inflater = LayoutInflater.from(context);
        viewTypes = new HashMap<>();
        positionByLetter = new HashMap<>();
        letters = new ArrayList<>();
        // A letter starts a new group when a city's initial differs from the previous city's. The
        // recorded positions are indexes into cities after the locate and hot rows are inserted.
        int offset = (hotCites != null && !hotCites.isEmpty()) ? 2 : 1;
        // Grouping relies on the cities already being sorted by pinyin. A letter that comes back
        // after another group is added to letters again, and its later position overwrites the
        // earlier one in positionByLetter.
        for (int i = 0; i < this.cities.size(); i++) {
            City city = this.cities.get(i);
            // Every supplied city is a plain city row; only the two placeholders inserted below
            // get other types.
            viewTypes.put(city, CITY_TYPE);
            String letter = PinyinUtils.getIndexLetter(city.getPinyin());
            String lastLetter = "";
            if (i >= 1) {
                lastLetter = PinyinUtils.getIndexLetter(this.cities.get(i - 1)
                    .getPinyin());
            }
            if (!TextUtils.equals(letter, lastLetter)) {
                // With hot cities the offset is 2, so Beijing, Baoding, Changsha give B→2 and C→4.
                // These are their indexes once the locate and hot rows sit at 0 and 1.
                positionByLetter.put(letter, i + offset);
                letters.add(letter);
            }
        }
        // Order matters: the locate row must be at index 0 before the hot row is inserted at index
        // 1, matching the offset used above.
        this.insertLocateCity();
        this.setHotCities(hotCites);
    }

    /**
     * 插入定位城市
     */
    private void insertLocateCity() {
        //默认占位城市
        City locateCity = new City("定位", "0", "0");
        // The placeholder is a new object, so its map entry is separate from any supplied city's
        // entry.
        viewTypes.put(locateCity, LOCATE_TYPE);
        this.cities.add(0, locateCity);
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypes.get(cities.get(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (LOCATE_TYPE == getItemViewType(position)) {
            INearCore coreNear = ICoreManagerBase.getCore(INearCore.class);
            String cityName = coreNear.getCityName();
            if (TextUtils.isEmpty(cityName)) {
                // 从缓存里拿上一次的城市名字
                ILocationCore core = CoreFactory.getCore(ILocationCore.class);
                LocationCache locationCache = core.getLastLocation();
                // The cache is consulted only when the near core returned null. An empty string
                // skips the cache and leaves cityName empty.
                if (cityName == null && locationCache != null) {
                    cityName = locationCache.city;
                }
            }
            // When no name is found, the text is not set, so the row keeps the text it already
            // shows.
            if (!TextUtils.isEmpty(cityName)) {
                LocateCityHolder locateCityHolder = (LocateCityHolder) holder;
                locateCityHolder.cityNameView.setText(cityName);
            }
        } else if (HOT_TYPE == getItemViewType(position)) {
            // A new adapter and layout manager are attached on each bind, so a rebind rebuilds the
            // grid with the current hotCities and clickListener.
            HotCityAdapter adapter = new HotCityAdapter(context);
            adapter.setCities(hotCities);
            HotCityHolder hotCityHolder = (HotCityHolder) holder;
            hotCityHolder.gridView.setLayoutManager(new GridLayoutManager(context, 3));
            hotCityHolder.gridView.setAdapter(adapter);
            // Nested scrolling is off so the grid does not scroll on its own inside the outer
            // list.
            hotCityHolder.gridView.setNestedScrollingEnabled(false);
            adapter.setOnCityClickListener(clickListener);
        } else {
            // City rows start at position 1 or later, and this guard keeps the lookup of the
            // previous row in range.
            if (position >= 1) {
                final City city = cities.get(position);
                CityShowHolder holder1 = (CityShowHolder) holder;
                holder1.nameView.setText(city.getName());
                String letter = PinyinUtils.getIndexLetter(city.getPinyin());
                String lastLetter = "";
                if (position >= 1) {
                    lastLetter = PinyinUtils.getIndexLetter(cities.get(position - 1)
                        .getPinyin());
                }
                // A header shows only on the first row of a group. The previous row may be a
                // placeholder, whose pinyin is compared the same way.
                if (!TextUtils.equals(letter, lastLetter)) {
                    holder1.letterView.setVisibility(View.VISIBLE);
                    holder1.letterView.setText(letter);
                } else {
                    holder1.letterView.setVisibility(View.GONE);
                }

                // A new listener is attached on each bind and captures this row's city, replacing
                // the one from an earlier bind of the recycled view.
                holder1.nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onCityClick(city);
                        }
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row type inflates its own layout, and the holder class must match the cast done in
        // onBindViewHolder for that type.
        if (viewType == LOCATE_TYPE) {
            View view = inflater.inflate(R.layout.view_locate_city_new, parent, false);
            return new LocateCityHolder(view);
        } else if (viewType == HOT_TYPE) {
            View view = inflater.inflate(R.layout.view_hot_city_new, parent, false);
            return new HotCityHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_city_listview_new, parent, false);
            return new CityShowHolder(view);
        }

    }

    /**
     * 设置热门城市，非空时插入热门城市条目
     */
    private void setHotCities(List<City> hotCities) {
        // Kept even when null or empty; only a non-empty list adds the hot row.
        this.hotCities = hotCities;
        //add hot cities
        if (hotCities != null && !hotCities.isEmpty()) {
            City hotCity = new City("热门", "1", "1");
            // Index 1 is right after the locate row, which insertLocateCity has already placed.
            cities.add(1, hotCity);
            viewTypes.put(hotCity, HOT_TYPE);
            // The star points at the hot row, and putting it first makes it lead the letter index.
            positionByLetter.put("★", 1);
            letters.add(0, "★");
        }
    }

    /**
     * 字母
     *
     * @return 字母列表
     */
    public List<String> getIndexTitles() {
        // Returns the live list rather than a copy.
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
        this.clickListener = clickListener;
    }

    /**
     * 城市 模型
     */
    static class CityShowHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView letterView;

        public CityShowHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_item_city_listview_name);
            letterView = itemView.findViewById(R.id.tv_item_city_listview_letter);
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

    /**
     * 定位城市 模型
     */
    static class LocateCityHolder extends RecyclerView.ViewHolder {

        public TextView cityNameView;

        public LocateCityHolder(View itemView) {
            super(itemView);
            cityNameView = itemView.findViewById(R.id.city_name);
        }
    }
}
