/*
 * Fills a grid of hot-city cells from a list and forwards taps to an OnCityClickListener.
 * CityShowAdapter creates one on each bind of its hot row, passes it a non-empty list through
 * setCities, and then sets the listener. Each bind writes the name, sends a report for the shown
 * city, and attaches a tap handler that sends a hot-city report before calling the listener. The
 * cell layout is picked by CityFilterSytleAbTest.isEnabled().
 */
package com.yy.mobile.ui.cityselect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.mobile.nearby.CityFilterSytleAbTest;
import com.yy.mobile.ui.cityselect.NearByHiidoReport;
import com.yy.mobile.ui.cityselect.bean.City;
import com.yy.mobile.ui.cityselect.helper.OnCityClickListener;
import com.yy.union.builtin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门城市适配器
 */
public class HotCityAdapter extends RecyclerView.Adapter<HotCityAdapter.HotCityViewHolder> {
    public OnCityClickListener clickListener;
    public Context context;
    public List<City> cities;
    public LayoutInflater inflater;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public HotCityAdapter(Context context) {
        this.context = context;
        // Starts empty, so getItemCount returns 0 until setCities is called.
        cities = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    /**
     * city click回调
     *
     * @param clickListener click回调
     */
    public void setOnCityClickListener(OnCityClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public HotCityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (CityFilterSytleAbTest.isEnabled()) {
            return new HotCityViewHolder(inflater.inflate(R.layout.item_hot_city_gridview_v80, parent, false));
        } else {
            return new HotCityViewHolder(inflater.inflate(R.layout.item_hot_city_gridview_new, parent, false));
        }

    }

    /**
     * 设置城市列表
     *
     * @param cities 城市列表
     */
    public void setCities(List<City> cities) {
        // Stores the list reference as given and redraws every cell.
        this.cities = cities;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(HotCityViewHolder holder, final int position) {
        holder.nameView.setText(cities.get(position)
            .getName());
        // This report is sent on every bind, including when a recycled cell is bound again, not on
        // taps.
        NearByHiidoReport.reportAllCityItemClick(cities.get(position)
            .getName());
        // The handler looks up the city by the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NearByHiidoReport.reportHotCityClick(cities.get(position).name);

                // The hot-city report above is sent even when no listener is set.
                if (clickListener != null) {
                    clickListener.onCityClick(cities.get(position));
                }
            }
        });
    }

    /**
     * 热门城市 模型
     */
    static class HotCityViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public HotCityViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_hot_city_name);
        }
    }
}
