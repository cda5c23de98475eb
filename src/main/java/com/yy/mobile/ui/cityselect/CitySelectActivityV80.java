/*
 * Shows the city picker: a grid of hot cities above a lettered list of all cities, with the
 * current location label and a close button. onCreate starts a background load of the
 * CityListEntity and then finds the views. The result, handled on the main thread, builds both
 * adapters. Both adapters share one click listener that saves the picked city as the nearby
 * location, posts it on RxBus and closes the page. Subscriptions are collected in a
 * CompositeDisposable that onDestroy disposes.
 */
package com.yy.mobile.ui.cityselect;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.mobile.RxBus;
import com.yy.mobile.ui.baseact.BaseDarkModeActivity;
import com.yy.mobile.ui.cityselect.adapter.CityShowAdapterV80;
import com.yy.mobile.ui.cityselect.adapter.HotCityAdapter;
import com.yy.mobile.ui.cityselect.bean.City;
import com.yy.mobile.ui.cityselect.bean.CityListEntity;
import com.yy.mobile.ui.cityselect.db.CityDataManager;
import com.yy.mobile.ui.cityselect.helper.OnCityClickListener;
import com.yy.mobile.ui.cityselect.view.SideLetterBar;
import com.yy.mobile.ui.widget.extend.RxViewExt;
import com.yy.mobile.util.log.MLog;
import com.yy.union.builtin.R;
import com.garvato.core.CoreFactory;
import com.garvato.core.ICoreManagerBase;
import com.garvato.core.foundation.ILocationCore;
import com.garvato.core.foundation.LocationCache;
import com.garvato.core.social.INearCore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class CitySelectActivityV80 extends BaseDarkModeActivity {
    public static final String TAG="CitySelectActivity";

    public RecyclerView allCityRecyclerView;
    public RecyclerView hotCityRecyclerView;
    public CityShowAdapterV80 adapter;
    public SideLetterBar sideLetterBar;
    public CityListEntity cityList;
    public CompositeDisposable disposables;
    public TextView locationView;
    public View closeView;

    /**
     * Shared by the all-city and hot-city adapters, so a pick from either list saves and
     * broadcasts the city the same way. A city with an empty code only closes the page.
     */
    public OnCityClickListener cityClickListener=new OnCityClickListener() {
        @Override
        public void onCityClick(City city) {
            if (TextUtils.isEmpty(city.getCode())) {
                finish();
                return;
            }
            //保存城市code
            ICoreManagerBase.getCore(INearCore.class).saveLocation(city.getCode(),city.getName());
            //通知修改附近页面 变更ui数据
            ChangeHomeNearByCityEvent changeHomeNearByCityEvent = new ChangeHomeNearByCityEvent();
            changeHomeNearByCityEvent.city = city;
            RxBus.getDefault().post(changeHomeNearByCityEvent);

            finish();
        }
    };

    /**
     * Prefers the city name stored by INearCore and falls back to the city of the last cached
     * location. The cache is read only when the stored name is null, not when it is an empty
     * string. If neither gives a name, the label is left unchanged.
     */
    private void updateLocation() {

        String curLocation = ICoreManagerBase.getCore(INearCore.class).getCityName();

        if (TextUtils.isEmpty(curLocation)) {
            ILocationCore locationCore = CoreFactory.getCore(ILocationCore.class);
            LocationCache cache = locationCore.getLastLocation();
            if (curLocation == null && cache != null) {
                curLocation = cache.city;
            }

        }

        if (!TextUtils.isEmpty(curLocation)) {
            // For example, a stored name of Guangzhou makes the label read "当前定位 ：Guangzhou".
            locationView.setText("当前定位 ："+curLocation);
        }
    }

    /**
     * Called from onCreate after loadCityList. Every view found here must exist before the load
     * result arrives, since setupAdapters and the letter listener use them.
     */
    private void initViews() {

        hotCityRecyclerView = (RecyclerView) findViewById(R.id.rvHotCity);
        allCityRecyclerView = (RecyclerView) findViewById(R.id.recycler_all_city);
        locationView = (TextView) findViewById(R.id.tvLocation);
        sideLetterBar = (SideLetterBar) findViewById(R.id.side_letter_bar);
        closeView = findViewById(R.id.ivClose);
        // Both letter-bar colors come from the same nearby_t3 resource.
        sideLetterBar.setColors(getResources().getColor(R.color.nearby_t3),getResources().getColor(R.color.nearby_t3));
        // Hot cities are laid out four to a row. The all-city list must keep a
        // LinearLayoutManager, because the letter listener casts its layout manager to that type.
        hotCityRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        allCityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        TextView letterOverLay = (TextView) findViewById(R.id.tv_letter_overlay);

        sideLetterBar.setOverlay(letterOverLay);
        sideLetterBar.setOnLetterChangedListener(new SideLetterBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String firstLetter) {
                // Touching the bar before the data has loaded does nothing, because no adapter
                // exists yet.
                if (adapter == null) return;
                int position = adapter.getPositionForLetter(firstLetter);
                LinearLayoutManager manager = (LinearLayoutManager) allCityRecyclerView.getLayoutManager();
                if (manager != null) {
                    manager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

        // Each click handled through RxViewExt.safelyClicks reports the close event before
        // finishing the page.
        RxViewExt.safelyClicks(closeView, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                NearByHiidoReport.reportCloseCityPage();
                finish();
            }
        });
        // The location label is filled from local state right away, without waiting for the city
        // list.
        updateLocation();
    }

    /**
     * Runs only from the load callback, once cityList is set. The all-city adapter gets only
     * cityList.all and supplies the letter bar's index titles, while the hot cities go to their
     * own adapter.
     */
    private void setupAdapters() {
         adapter = new CityShowAdapterV80(this,cityList.all);
         adapter.setOnCityClickListener(cityClickListener);
         allCityRecyclerView.setAdapter(adapter);
         sideLetterBar.setIndicators(adapter.getIndexTitles());

         HotCityAdapter hotCityAdapter = new HotCityAdapter(this);
         hotCityAdapter.setCities(cityList.hot);
         hotCityRecyclerView.setAdapter(hotCityAdapter);
         // Stops the hot-city grid from taking part in nested scrolling with its parent.
         hotCityRecyclerView.setNestedScrollingEnabled(false);

         hotCityAdapter.setOnCityClickListener(cityClickListener);
    }

    /**
     * Shows the loading state, loads the list on the io scheduler and delivers it on the main
     * thread. On success it stores the list, builds both adapters and clears the status. On
     * failure it shows the network error state and logs the throwable.
     */
    private void loadCityList() {
        showLoading();;
        Disposable disposable = CityDataManager.loadCityList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CityListEntity>() {
                    @Override
                    public void accept(CityListEntity cityListEntity) throws Exception {
                        cityList = cityListEntity;
                        setupAdapters();
                        hideStatus();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showNetworkErr();
                        MLog.errorWithThrowable("CitySelect",throwable);
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Delivery to the main thread is posted, so the load callback runs after initViews even though
     * loadCityList is called first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_city_list_v80);
        disposables = new CompositeDisposable();

        loadCityList();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending load so its callback cannot reach the views of a destroyed activity.
        if(disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
    }
}
