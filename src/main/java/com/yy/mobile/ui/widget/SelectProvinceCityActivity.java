/*
 * Runs a two-level location picker in one ListView. It first lists provinces, then the cities of
 * the tapped province, and one adapter switches what it returns through its inProvinceLevel flag.
 * Tapping a city packs the province and city names and ids into a result intent and finishes. The
 * result code depends on mFrom, which onCreate reads from the launching intent. Back, from the
 * title button or the hardware key, goes from the city list to the province list, or closes the
 * page when already at provinces.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.mobile.ui.baseact.BaseDarkModeActivity;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.provincecity.Province;
import com.yy.mobile.util.provincecity.ProvinceCityUtil;
import com.yy.union.builtin.R;

import java.util.List;

import tv.athena.util.FP;

public class SelectProvinceCityActivity extends BaseDarkModeActivity {
    public static final String TAG = "SelectProvinceCityActiv";

    // 用于保存选择的省市信息
    public static final String provinceNameExtra = "selected_province_str";
    public static final String cityNameExtra = "selected_city_str";
    public static final String provinceIdExtra = "selected_province_int";
    public static final String cityIdExtra = "selected_city_int";

    public static final String fromCityValue = "from_city";
    public static final String fromHometownValue = "from_hometown";
    /**
     * Only an mFrom equal to fromCityValue yields cityResultCode (8). Hometown, any other value or
     * an empty mFrom all yield provinceResultCode (7).
     */
    public static final int provinceResultCode = 7;
    public static final int cityResultCode = 8;

    public String mFrom = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_province_city);

        // Overwrites any injected value with the raw extra. getStringExtra returns null when the
        // extra is absent.
        mFrom = getIntent().getStringExtra("from");
        MLog.error(TAG, "mFrom:%s", mFrom);
        // The adapter holds the province list from the ProvinceCityUtil instance, and every city
        // list is read through it.
        listAdapter = new ProvinceListAdapter(this, ProvinceCityUtil.getInstance(this).getProvinceList());

        ListView listView = (ListView) findViewById(R.id.lv_province);
        listView.setAdapter(listAdapter);

        SimpleTitleBar titleBar = (SimpleTitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftBtnWithListener(R.drawable.icon_nav_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        titleBar.setTitlte("选择所在地");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key is reported as handled, and only back does anything. Back goes to handleBack
        // instead of the default finish, so the city level can step back first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        }
        return true;
    }

    /**
     * 城市列表时返回省份列表，省份列表时关闭页面。
     */
    public void handleBack() {

        // At the city level this only flips the flag and refreshes, so getCount and getItem return
        // the province rows again. selectedProvinceIndex is kept until the next province tap
        // overwrites it.
        if (listAdapter.inProvinceLevel) {
            finish();
        } else {
            listAdapter.inProvinceLevel = true;
            listAdapter.notifyDataSetChanged();
        }
    }

    public ProvinceListAdapter listAdapter;

    private class ProvinceListAdapter extends BaseAdapter {

        public Context context;
        public List<Province> provinces;
        /**
         * True lists provinces. False lists the cities of the province at selectedProvinceIndex.
         */
        public boolean inProvinceLevel = true;
        public int selectedProvinceIndex = 0;

        public ProvinceListAdapter(Context context, List<Province> provinces) {
            this.context = context;
            this.provinces = provinces;
        }


        @Override
        public int getCount() {
            if (inProvinceLevel) {
                return provinces.size();
            } else {
                // At the city level the row count is the selected province's city count, so a
                // province with 12 cities gives 12 rows.
                return provinces.get(selectedProvinceIndex).getCityList().size();
            }
        }

        @Override
        public Object getItem(int position) {
            if (inProvinceLevel) {
                // Items are name strings, and getView shows them through toString.
                return provinces.get(position).getName();
            } else {
                return provinces.get(selectedProvinceIndex).getCityList().get(position).getName();
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater;
            // Prefers the adapter's own context, falls back to the parent's context, and returns
            // no view when neither exists.
            if (context != null) {
                layoutInflater = LayoutInflater.from(context);
            } else if (parent != null) {
                layoutInflater = LayoutInflater.from(parent.getContext());
            } else {
                return null;
            }

            // A holder is built only for a freshly inflated row. Recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.layout_select_province_city_item, null);
                holder.titleView = (TextView) convertView.findViewById(R.id.item_name);
                holder.iconView = convertView.findViewById(R.id.item_icon);
                holder.dividerView = convertView.findViewById(R.id.divider);
                convertView.setTag(holder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            // The icon shows only on province rows. INVISIBLE keeps its space, so the text does
            // not shift between levels.
            holder.iconView.setVisibility(inProvinceLevel ? View.VISIBLE : View.INVISIBLE);
            // The divider is hidden on the first row, so dividers appear only between rows.
            holder.dividerView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            holder.titleView.setText(getItem(position).toString());

            // A new listener is set on every bind and captures this position, so a recycled row
            // always acts on the item it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A province tap switches to the city level for that province. The selection
                    // is finished only by a city tap.
                    if (inProvinceLevel) {
                        inProvinceLevel = false;
                        selectedProvinceIndex = position;
                        notifyDataSetChanged();
                    } else {
                        if (selectedProvinceIndex < provinces.size() && position < provinces.get(selectedProvinceIndex).getCityList().size()) {
                            Intent intent = new Intent();
                            intent.putExtra(provinceNameExtra, provinces.get(selectedProvinceIndex).getName());
                            // Province and city ids must be decimal strings. Integer.parseInt
                            // throws NumberFormatException for anything else.
                            intent.putExtra(provinceIdExtra, Integer.parseInt(provinces.get(selectedProvinceIndex).getId()));

                            intent.putExtra(cityNameExtra, provinces.get(selectedProvinceIndex).getCityList().get(position).getName());
                            intent.putExtra(cityIdExtra, Integer.parseInt(provinces.get(selectedProvinceIndex).getCityList().get(position).getId()));

                            // Example: mFrom "from_city" returns code 8 with the intent.
                            // "from_hometown", any other text or an empty value returns code 7.
                            if (!FP.empty(mFrom)) {
                                switch (mFrom) {
                                    case fromCityValue:
                                        setResult(cityResultCode, intent);
                                        break;
                                    case fromHometownValue:
                                        setResult(provinceResultCode, intent);
                                        break;
                                    default:
                                        setResult(provinceResultCode, intent);
                                        break;
                                }
                            } else {
                                setResult(provinceResultCode, intent);
                            }
                        }
                        // Runs even when the bounds check fails, so the page then closes without
                        // setting a result.
                        finish();
                    }
                }
            });

            return convertView;
        }

        private class ViewHolder {
            public TextView titleView;
            public View iconView;
            public View dividerView;
        }
    }
}
